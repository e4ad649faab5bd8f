/*
 * Lists Elu entries fetched from the web service in a ListView inside the inherited drawerLayout,
 * with a shimmer placeholder shown until the request ends. onCreate inflates and binds the
 * content, sets up the toolbar and the drawer toggle, builds the Retrofit service and starts
 * getElus right away. The callback copies the reply into eluList, attaches an EluAdapter and a
 * scroll listener that toggles the bottom shadow, then hides the shimmer. A failure hides the
 * shimmer too and shows a short message. The shimmer animation is started in onResume and stopped
 * in onPause.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.EluAdapter;
import com.tordarel.bonnevillesuriton.interfaces.ElusService;
import com.tordarel.bonnevillesuriton.model.Elu;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EluActivity extends BaseActivity {
    @BindView(R.id.list_elu)
    ListView listItem;
    @BindView(R.id.bottomShadow)
    View bottomShadow;

    /**
     * Looked up with findViewById rather than bound. It is used by onResume, onPause and both
     * callback paths.
     */
    private ShimmerFrameLayout mShimmer;
    private ElusService eluApi;
    /**
     * Rebuilt as a new list on each response before being handed to a new adapter.
     */
    private ArrayList<Elu> eluList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View contentView = inflater.inflate(R.layout.elu_activity, null, false);
        // Index 0 puts the content first among drawerLayout's children, drawn beneath the rest.
        // Binding must come after this so the required views exist.
        drawerLayout.addView(contentView,0);
        
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.elutitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView icMenu = findViewById(R.id.menuR);
        icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        // Must be assigned before onResume, which runs after onCreate, or startShimmerAnimation
        // would hit null.
        mShimmer = findViewById(R.id.shimmer_view_container);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        eluApi = retrofit.create(ElusService.class);

        // The request is fired from onCreate, so the list loads once per activity creation, not on
        // each resume.
        getElus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the placeholder animation while the screen is visible. onPause stops it before the
        // superclass pauses.
        mShimmer.startShimmerAnimation();


    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    public void getElus(){
        Call<List<Elu>> call = eluApi.getElus();
        call.enqueue(new Callback<List<Elu>>() {
            @Override
            public void onResponse(Call<List<Elu>> call, Response<List<Elu>> response) {
                try {
                    // A null body (an unsuccessful status) still gives an empty list and an
                    // adapter, so the shimmer is hidden over an empty list.
                    List<Elu> eluRep = response.body();
                    eluList = new ArrayList<>();

                    if (eluRep != null) {
                        for (int i = 0; i < eluRep.size(); i++) {
                            // Only nom, prenom, info, image and poste are copied into each new
                            // Elu.
                            eluList.add(new Elu(eluRep.get(i).getNom(),eluRep.get(i).getPrenom(),eluRep.get(i).getInfo(),eluRep.get(i).getImage(),eluRep.get(i).getPoste()));
                        }
                    }
                    EluAdapter elusAdapter = new EluAdapter(EluActivity.this, eluList);
                    // Setting a new adapter on each response replaces whatever the list showed
                    // before.
                    listItem.setAdapter(elusAdapter);

                    // Registered after the adapter is set, so getAdapter() inside onScroll returns
                    // it.
                    listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {

                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            // An empty list has no child to measure: nothing to scroll, so no shadow
                            if (listItem.getChildCount() == 0 || ((listItem.getLastVisiblePosition() == listItem.getAdapter().getCount() -1) &&
                                    (listItem.getChildAt(listItem.getChildCount() - 1).getBottom() <= listItem.getHeight()))) {
                                // Example: with 12 items, last visible position 11 and that
                                // child's bottom at 700 within a list height of 720, the shadow is
                                // hidden. If position 10 is the last visible, the shadow is shown.
                                bottomShadow.setVisibility(View.INVISIBLE);
                            }else{
                                bottomShadow.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    // Reached only on a response without exception. onFailure also ends the
                    // shimmer, with a message.
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                } catch(Exception e) {
                    // Logged and swallowed, so an exception does not leave the callback.
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Elu>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                // On a network failure no adapter is set, and the user gets a short toast.
                Toast.makeText(EluActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls the superclass back handling directly, skipping the drawer check in onBackPressed,
     * then plays the reverse transition.
     */
    public void ReturnHome(View v) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Only when the drawer is closed does back
        // leave the screen, with the reverse animation.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

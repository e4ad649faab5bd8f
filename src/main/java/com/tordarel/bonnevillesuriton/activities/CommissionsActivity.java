/*
 * Loads the list of commissions from a JSON web service and shows each one as an expandable title
 * whose children are persons, using CommissionAdapter. A shimmer placeholder runs from resume
 * until the reply or a failure arrives. The reply is copied into commList, each person is copied
 * in the same order into descList, and getListComm groups those two lists into TitleComm entries
 * for the adapter. A bottom shadow tells whether more rows lie below.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.CommissionsService;
import com.tordarel.bonnevillesuriton.model.Commission;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommissionsActivity extends BaseActivity implements CommissionAdapter.ItemCommClickChild {

    private CommissionsService commApi;

    private ShimmerFrameLayout mShimmer;
    /**
     * Holds getPersonne of each commission at the same index as in commList.
     */
    private ArrayList<String> descList = new ArrayList<>();
    private ArrayList<Commission> commList = new ArrayList<>();
    /**
     * Created anew on each handled reply.
     */
    private CommissionAdapter adapter;

    @BindView(R.id.recyclerViewCommission)
    RecyclerView recyclerViewComm;

    /**
     * Shown while the list can scroll further down.
     */
    @BindView(R.id.bottomShadow)View bottomShadow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.commission_activity, null, false);
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = findViewById(R.id.toolbarTitle);
        title.setText(getResources().getString(R.string.commissionstitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        // Looked up in onCreate, which runs before onResume starts the animation.
        mShimmer = findViewById(R.id.shimmer_view_container);

        // Same slash rule as any Retrofit base URL: urlWS must end with one.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        commApi = retrofit
                .create(CommissionsService.class);

        // Returns at once; the list is filled when the callback runs on the main thread.
        getCommissions();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter only exists once the commissions have been loaded
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the stop in onPause, so the animation runs only while the screen is in the
        // foreground.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    public void getCommissions() {
        Call<List<Commission>> commissionCall = commApi.getCommissions();

        commissionCall.enqueue(new Callback<List<Commission>>() {
            @Override
            public void onResponse(Call<List<Commission>> call, Response<List<Commission>> response) {
                try {
                    // A null body, as on an HTTP error status, skips the copies; an empty adapter
                    // is still installed and the shimmer still hidden.
                    List<Commission> comms = response.body();

                    if (comms != null) {
                        // Items are appended, so each call to getCommissions adds to what earlier
                        // calls left in both lists.
                        for (int i = 0; i < comms.size(); i++) {
                            commList.add(new Commission(comms.get(i).getTitre(),comms.get(i).getPersonne(),comms.get(i).getResponsable()));
                        }
                        for (int j = 0; j < commList.size(); j++){
                            // Index j in descList matches index j in commList, which getListComm
                            // relies on.
                            descList.add(commList.get(j).getPersonne());
                            String idcomm;
                            if (comms.get(j).getResponsable() != null) {
                                idcomm = comms.get(j).getResponsable();
                            }
                        }
                    }
                    List<TitleComm> commTitle = getListComm();
                    // The activity is passed as the Activity argument too, since the adapter casts
                    // it to ItemCommClickChild.
                    adapter = new CommissionAdapter(CommissionsActivity.this, commTitle,CommissionsActivity.this);
                    recyclerViewComm.setLayoutManager(new LinearLayoutManager(CommissionsActivity.this));
                    recyclerViewComm.setAdapter(adapter);
                    // A new scroll listener is added with each reply handled.
                    recyclerViewComm.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);

                            // Show the bottom shadow while more content lies below
                            if (recyclerView.canScrollVertically(1)) {
                                bottomShadow.setVisibility(View.VISIBLE);
                            } else {
                                bottomShadow.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    // onFailure also hides the shimmer, with a message.
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                } catch (Exception pE) {
                    Log.d("onResponse", "Error :" + response.message());
                    pE.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Commission>> call, Throwable t) {
                // Network errors and JSON conversion errors both end here.
                Log.d("OnFailure", t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(CommissionsActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();


            }
        });
    }

    /**
     * Builds one group per commission, titled with its titre. Its children are built from the
     * personne and responsable of each commission j whose descList entry is the same object as
     * commission i's personne, since == compares references. For example, if commissions 0 and 2
     * hold the same personne object, groups 0 and 2 both list commissions 0 and 2.
     */
    public List getListComm() {
        List<TitleComm> commTitle = new ArrayList<>();

        for (int i = 0; i < commList.size(); i++) {
            List<PersComm> desc = new ArrayList<>();
            for (int j = 0; j < descList.size(); j++) {
                if (commList.get(i).getPersonne() == descList.get(j)) {
                    desc.add(new PersComm(commList.get(j).getPersonne(),commList.get(j).getResponsable()));
                }
            }
            commTitle.add(new TitleComm(commList.get(i).getTitre(), desc,null));
        }
        return commTitle;
    }

    @Override
    public void onCommChildClick(int pPosition) {

        final String desc = descList.get(pPosition);
    }

    /**
     * Takes a View so it can act as a click handler; it leaves even with the drawer open, unlike
     * onBackPressed.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

     @Override
    public void onBackPressed() {
        // Back first closes an open drawer; leaving takes a second press.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }


}

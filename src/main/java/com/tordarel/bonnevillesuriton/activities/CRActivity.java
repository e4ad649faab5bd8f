/*
 * Shows reports grouped by year in an expandable list and opens a tapped report's URL in another
 * app. onCreate puts the layout inside the inherited drawer, sets up the toolbar and the drawer
 * toggle, builds a Retrofit client and calls getCR. The callback appends each report to crList and
 * its year to crListAnnee, and getListCR then turns those lists into AnneeCR groups for a
 * CRAdapter. CRAdapter reports child taps back through onCRChildClick, which looks the URL up by
 * title in crList.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.CRService;
import com.tordarel.bonnevillesuriton.model.CR;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CRActivity extends BaseActivity implements CRAdapter.ItemCRClickChild{

    @BindView(R.id.recyclerViewCR)
    RecyclerView recyclerViewCR;
    private CRService crApi;
    private CRAdapter crAdapter;
    /**
     * Reports in response order. Each response appends to this list, and getListCR and
     * onCRChildClick read it again later.
     */
    ArrayList<CR> crList = new ArrayList<>();
    private ArrayList<String> crListAnnee = new ArrayList<>();
    /**
     * URL of the most recently tapped report, kept from one tap to the next.
     */
    private String url;
    private ShimmerFrameLayout mShimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.cr_activity, null, false);
        // Index 0 keeps this content as the drawer layout's main child, and ButterKnife binds only
        // after the content is attached.
        drawerLayout.addView(contentView, 0);

        ButterKnife.bind(this);

        // Set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.CRtitle));
        //Set burger menu
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.END))
                    drawerLayout.closeDrawer(Gravity.END);
                else
                    drawerLayout.openDrawer(Gravity.END);
            }
        });

        mShimmer = findViewById(R.id.shimmer_view_container);

        crApi = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(CRService.class);
        getCR();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The animation runs while the screen is visible; here onStop halts it, not onPause.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onStop() {
        mShimmer.stopShimmerAnimation();
        super.onStop();
    }

    public void getCR() {
        crApi.getCR()
                .enqueue(new Callback<List<CR>>() {
                    @Override
                    public void onResponse(Call<List<CR>> call, Response<List<CR>> response) {
                        try {
                            List<CR> crItems = response.body();
                            if(crItems != null){
                                for (int i = 0; i < crItems.size() ; i++){
                                    crList.add(new CR(crItems.get(i).getTitre(), crItems.get(i).getUrl(),
                                            crItems.get(i).getAnnee()));
                                    // crListAnnee stays parallel to crList: entry i is the year of
                                    // report i. getListCR relies on this when it reads crList at
                                    // index j.
                                    crListAnnee.add(crList.get(i).getAnnee());
                                }
                            }
                            List annee = getListCR();

                            // The activity is passed both as the context and as the click
                            // listener, which CRAdapter casts to ItemCRClickChild.
                            crAdapter = new CRAdapter(CRActivity.this, annee, CRActivity.this);
                            recyclerViewCR.setLayoutManager(new LinearLayoutManager(CRActivity.this));
                            recyclerViewCR.setAdapter(crAdapter);
                            // The shimmer is hidden only on this path. An exception in the block
                            // is printed, and the shimmer stays shown.
                            mShimmer.stopShimmerAnimation();
                            mShimmer.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(Call<List<CR>> call, Throwable t) {
                        // Network failures end the shimmer too, with a message.
                        Log.d("OnFailure CR", String.valueOf(t.getMessage()));
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);
                        Toast.makeText(CRActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                    }
        });
    }

    // Groups the reports by year, one group per distinct consecutive year
    public List getListCR() {
        List<AnneeCR> listCR = new ArrayList<>();
        List<TitleCR> listTitle;
        AnneeCR anneeCr;
        String anneePrev = "";
        // For each report i, the inner loop collects the titles of every report with the same
        // year. The group is kept only when that year differs from the previous report's year.
        // Years 2021, 2021, 2020 give a 2021 group holding titles 0 and 1 and a 2020 group holding
        // title 2; the group built at i = 1 is dropped. Years 2021, 2020, 2021 give three groups.
        // An empty crList gives an empty result.
        for (int i = 0; i < crList.size(); i++) {
            listTitle = new ArrayList<>();
            for (int j = 0; j < crListAnnee.size(); j++) {
                if (crList.get(i).getAnnee().equals(crListAnnee.get(j)) && anneePrev != crList.get(i).getAnnee()) {
                    listTitle.add(new TitleCR(crList.get(j).getTitre()));
                }
            }
            anneeCr = new AnneeCR(crList.get(i).getAnnee(), listTitle);
            if(!anneePrev.equals(crList.get(i).getAnnee())) {
                listCR.add(anneeCr);
                anneePrev = crList.get(i).getAnnee();
            }
        }
        return listCR;
    }

    @Override
    public void onCRChildClick(int position, String cr) {
        // Every report is checked, so when titles repeat, the URL of the last match is used. With
        // no match, url keeps the value from an earlier tap.
        for (int i = 0; i < crList.size(); i++) {
            if (cr.equals(crList.get(i).getTitre())){
                url = crList.get(i).getUrl();
            }
        }

        Uri webpage = Uri.parse(url);

        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            // NO_HISTORY keeps the viewing activity out of the back history once the user leaves
            // it, and NEW_TASK starts it in its own task.
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(webIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips the drawer check in onBackPressed and leaves at once with the back transition.
     */
    public void ReturnHome (View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a closed drawer lets Back leave the activity.
        if(drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

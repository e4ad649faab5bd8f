/*
 * Shows news details in a ViewPager, one page per item. onCreate accepts two shapes of intent
 * extras: the EXTRA_* keys sent from a list screen, or bare "id" and "type" keys. When neither
 * EXTRA_ACTU nor EXTRA_CATEG arrives, getAffiche fetches the single item by type and id and wraps
 * it in a one-item list. Otherwise the passed list is used directly. setupViewPager hides the
 * shimmer, builds one page per item from actuList, or from categList when actuList is null, and
 * selects pos.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AfficheFragmentAdapter;
import com.tordarel.bonnevillesuriton.interfaces.AfficheService;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.tordarel.bonnevillesuriton.model.Affiche;
import com.tordarel.bonnevillesuriton.model.Category;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AfficheActivity extends BaseActivity  {

    @BindView(R.id.viewpagerAffiche)
    ViewPager viewpagerAffiche;

    /**
     * Set to the activity itself and passed to the fragment adapter.
     */
    private Context mContext;

    int id;

    /**
     * Page selected once the pager is built: EXTRA_POS, or 1 on the "id" path.
     */
    private int pos;

    private String type;

    private ShimmerFrameLayout mShimmer;

    /**
     * Starts empty, but reading extras can set it to null. Null in both lists is what makes
     * onCreate fetch from the network.
     */
    private ArrayList<Actualite> actuList = new ArrayList<>();

    private AfficheService afficheService;

    private ArrayList<Category> categList = new ArrayList<>();

    String titleToolbar;

    public AfficheActivity() {
        mContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        View contentView = inflater.inflate( R.layout.affiche_activity, null, false );
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        mShimmer = findViewById(R.id.shimmer_view_container);

        //Déclaration API
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        afficheService = retrofit.create(AfficheService.class);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        final TextView ViewTitle = findViewById(R.id.toolbarTitle);

        // Récupération ID Actualité
        final Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // The presence of "id" picks the second extras shape. EXTRA_ID may arrive as a String
            // or an int. A String is parsed, so "42" becomes 42, and non-numeric text throws
            // NumberFormatException.
            if(!extras.containsKey("id")){

                if(extras.get("EXTRA_ID") instanceof String){
                    id = Integer.parseInt(extras.getString("EXTRA_ID"));
                } else {
                    id = extras.getInt("EXTRA_ID");
                }

                pos = extras.getInt("EXTRA_POS");
                type = extras.getString("EXTRA_TYPE");
                titleToolbar = extras.getString("EXTRA_TITLE");

                // Opening through the EXTRA_* path sets ALERT to false in the NOTIFALERT
                // preferences. apply writes in the background.
                SharedPreferences prefs = getSharedPreferences("NOTIFALERT",MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("ALERT", false).apply();
            } else {
                if(extras.get("id") instanceof String){
                    id = Integer.parseInt(extras.getString("id"));
                } else {
                    id = extras.getInt("id");
                }
                type = extras.getString("type");
                // On this path a fetched one-item list gives one page, and ViewPager clamps the
                // requested item 1 to index 0.
                pos = 1;
                titleToolbar = "Actualités";
            }

            ViewTitle.setText(titleToolbar);
            // getParcelableArrayList returns null for an absent key, so both lists can become null
            // here despite their initial values.
            actuList = extras.getParcelableArrayList("EXTRA_ACTU");
            categList = extras.getParcelableArrayList("EXTRA_CATEG");
        }

        // With no extras at all, both lists keep their empty initial values. The pager is then set
        // up with zero pages instead of fetching.
        if(actuList == null && categList == null) {
            Log.d("EXTRA_TYPE", "" + type);
            Log.d("EXTRA_ID", "" + id);
            getAffiche(id, type);
        } else {
            setupViewPager(viewpagerAffiche);
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Icon Menu latéral
        findViewById(R.id.menuR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else drawerLayout.openDrawer(GravityCompat.END);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmer.startShimmerAnimation();
    }
    @Override
    protected void onPause() {
        super.onPause();
        mShimmer.stopShimmerAnimation();
    }

    // récupération des détails de l'actualités par son ID
    public void getAffiche(int id, String type){
        // The service takes type before id, the reverse of this method's parameters.
        afficheService.getAffiche(type, id).enqueue(new Callback<Affiche>() {
            @Override
            public void onResponse(Call<Affiche> call, Response<Affiche> response) {
                try{
                    Affiche affiche = response.body();
                    actuList = new ArrayList<>();
                    ArrayList<Gallery> galleryList = new ArrayList<>();
                    if(affiche != null){
                        // The item gets an empty gallery list. A null body leaves actuList empty,
                        // so the pager gets no pages.
                        actuList.add(new Actualite(affiche.getId(), affiche.getTitre(), affiche.getImg(), affiche.getDetail(), affiche.getLien(), affiche.getLast_update(), affiche.isContain_shortcode(), affiche.getType_shortcode(), affiche.getContainer_id(), galleryList));
                    }
                    setupViewPager(viewpagerAffiche);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Affiche> call, Throwable t) {
                Log.d("OnFailure",""+t.getMessage());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AfficheActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // adaptateur de fragments du ViewPager, un fragment par élément de la liste
    private void setupViewPager(ViewPager viewpagerAffiche) {
        AfficheFragmentAdapter adapter = new AfficheFragmentAdapter(getSupportFragmentManager(), actuList, categList, mContext);

        // actuList takes priority, and categList sizes the pager only when actuList is null. Each
        // item adds one plain Fragment to the adapter.
        if(actuList != null) {
            for (int i = 0; i < actuList.size(); i++) {
                adapter.addFragment(new Fragment());
            }
        } else {
            for(int i =0; i < categList.size(); i++){
                adapter.addFragment(new Fragment());
            }
        }
        mShimmer.stopShimmerAnimation();
        mShimmer.setVisibility(View.GONE);
        viewpagerAffiche.setAdapter(adapter);
        // A pos at or beyond the page count is clamped by ViewPager to the last page.
        viewpagerAffiche.setCurrentItem(pos);
    }
    // retour en arrière FrameLayout
    @Override
    public void onBackPressed() {
        // An open drawer is closed first, and only otherwise does the activity finish with the
        // back animations.
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
    /**
     * Goes back directly, even when the drawer is open, unlike onBackPressed above.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }
}

/*
 * Shows a paged list of news items from a web service, inside the drawer layout that BaseActivity
 * supplies. onCreate adds the content to drawerLayout and builds one Retrofit instance for both
 * the news and gallery services. It then requests the first page of ten items from offset 0. Each
 * page response rebuilds listActu, starts a gallery request for every item with a shortcode type,
 * and either creates the adapter (hiding the shimmer placeholder) or appends to it. Scrolling to
 * the bottom advances the offset by ten, pull-to-refresh restarts from offset 0, and tapping a row
 * opens AfficheActivity with listActu and the row position.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.ActualiteAdapter;
import com.tordarel.bonnevillesuriton.interfaces.GalleryService;
import com.tordarel.bonnevillesuriton.interfaces.ListActuService;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.tordarel.bonnevillesuriton.utils.Connexion;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ActualitesActivity extends BaseActivity{

    /**
     * Placeholder shown until the first page creates the adapter or a request fails; its animation
     * runs only between onResume and onPause.
     */
    private ShimmerFrameLayout mShimmer;

    /**
     * listItem and swip are assigned by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.list_actu)
    ListView listItem;

    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    private ListActuService actuApi;

    private ActualiteAdapter adapter;

    private GalleryService galleryApi;

    /**
     * Holds the latest page while it is processed. After a later page is appended, it is replaced
     * by the adapter's list. Item clicks and getGallery index into whatever it holds at that
     * moment.
     */
    private ArrayList<Actualite> listActu;

    private ArrayList<Gallery> galleryList;

    /**
     * Offset of the next page to request. It grows by 10 for each stop at the bottom of the list
     * and goes back to 0 on refresh.
     */
    int nbdeb =0;

    int nbAffiche = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // The view is inflated without a parent and inserted as drawerLayout's first child, the
        // position DrawerLayout treats as the main content.
        View contentView = inflater.inflate( R.layout.actu_activity, null, false );
        drawerLayout.addView(contentView, 0);
        // Binding must follow the addView above, because the bound views live in the inflated
        // layout.
        ButterKnife.bind(this);
        new Connexion(this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        TextView ViewTitle = findViewById(R.id.toolbarTitle);
        ViewTitle.setText(getResources().getString(R.string.actutitle));

        // The action bar's own title is hidden, and the toolbarTitle TextView set above shows it
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Icon Menu latéral
        findViewById(R.id.menuR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer sits at the END edge, and this one button both opens and closes it.
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else drawerLayout.openDrawer(GravityCompat.END);
            }
        });

        mShimmer = findViewById(R.id.shimmer_view_container);
        // Both services come from this instance, which uses the base URL from resources, Gson for
        // JSON and the shared OkHttp client in Constants.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        actuApi = retrofit.create(ListActuService.class);

        // This request goes out before galleryApi exists. That works because Retrofit delivers the
        // callback later on the main thread, after onCreate has set galleryApi.
        getActu(nbdeb,nbAffiche);

        // API Gallery
        galleryApi = retrofit.create(GalleryService.class);

        // Actualiser la liste
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 2-second delay, the list is emptied and the first page is fetched again
                // from offset 0. The adapter is still null when the first page never arrived; that
                // page then creates it.
                swip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) adapter.clear();
                        nbAffiche =10;
                        nbdeb =0;
                        getActu(nbdeb,nbAffiche);
                        // The spinner stops as soon as the request is queued, not when its
                        // response arrives.
                        swip.setRefreshing(false);
                    }
                }, 2 * 1000); // millisecondes
            }
        });

        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // code that will check the position every time you scroll
                int lastItem = listItem.getCount();
                // Index of the last row. The next page is requested only once scrolling stops with
                // that row visible.
                lastItem--;
                // Example: with 10 rows, lastItem is 9. When scrolling stops with row 9 visible,
                // nbdeb becomes 10 and rows 10 to 19 are requested, then 20 on the next stop.
                if (scrollState == SCROLL_STATE_IDLE && (listItem.getLastVisiblePosition() >= lastItem))
                {
                    nbdeb += 10;
                    nbAffiche = 10;
                    getActu(nbdeb, nbAffiche);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    // retour en arrière FrameLayout
    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and only otherwise leaves the activity with the back
        // animations.
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmer.startShimmerAnimation();
        // Pull-to-refresh is turned off while offline, and on again once back online.
        if(!connexion.isOnline()) {
            swip.setEnabled(false);
        } else {
            swip.setEnabled(true);
        }
    }
    @Override
    protected void onPause() {
        // The animation stops before super.onPause so nothing keeps animating while the activity
        // is paused.
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    // Récupération liste actualités API
    public void getActu(int nbdeb, int nbAffiche){
        // onResponse also runs for HTTP error statuses; Retrofit's body() is then null, so the
        // page is empty. An empty first page still creates the adapter and hides the shimmer.
        actuApi.getActu(nbdeb, nbAffiche).enqueue(new Callback<List<Actualite>>() {
            @Override
            public void onResponse(Call<List<Actualite>> call, final Response<List<Actualite>> response) {
                try{
                    List<Actualite> list = response.body();
                    // listActu is rebuilt from this page only. Each item starts without a gallery,
                    // getGallery attaches it.
                    listActu = new ArrayList<>();
                    if(list != null){
                        for(int i=0; i < list.size(); i++){
                            // Each item is copied with the nine-argument constructor, so it
                            // carries no gallery yet.
                            listActu.add(new Actualite(list.get(i).getId(), list.get(i).getTitre(), list.get(i).getImg(), list.get(i).getDetail(), list.get(i).getLien(), list.get(i).getLast_update(), list.get(i).isContain_shortcode(), list.get(i).getType_shortcode(), list.get(i).getContainer_id()));
                        }
                    }

                    for(int i = 0; i < listActu.size(); i++){
                        // Any non-null shortcode type starts a request by container_id, but
                        // getGallery only attaches the result to items whose type is "galleries".
                        if(listActu.get(i).getType_shortcode() != null) {
                            getGallery(listActu.get(i).getContainer_id());
                        }
                    }
                    // The adapter is null only until the first response arrives; refresh clears it
                    // but keeps it.
                    if(adapter == null){
                        adapter = new ActualiteAdapter(ActualitesActivity.this,listActu);
                        listItem.setAdapter(adapter);
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);

                    } else {
                        // Later pages are appended. listActu is then taken from
                        // adapter.getActuList(), and click handling and getGallery both index it
                        // by position.
                        adapter.addAll(listActu);
                        listActu = adapter.getActuList();
                    }

                    // The listener is set again on every page. It reads listActu when a row is
                    // tapped, not when the listener is set.
                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getApplicationContext(), AfficheActivity.class);
                            Bundle extras = new Bundle();
                            // AfficheActivity reads EXTRA_ID as an int, EXTRA_POS as the page to
                            // show and EXTRA_ACTU as the list to page through; because EXTRA_ACTU
                            // is present, it does not refetch.
                            extras.putInt("EXTRA_ID", listActu.get(position).getId());
                            extras.putString("EXTRA_TITLE", getResources().getString(R.string.actutitle));
                            extras.putInt("EXTRA_POS", position);
                            extras.putParcelableArrayList("EXTRA_ACTU",listActu);
                            intent.putExtras(extras);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } catch (Exception ex)
                {
                    // Any exception while handling the page is only logged. If the adapter was
                    // never created, the shimmer then stays visible.
                    Log.d("onResponse", "Error :" + response.message());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Actualite>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
                // On a network failure the shimmer is removed and a toast shown, and the rows
                // already loaded remain.
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(ActualitesActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }


    // Récupération des images de la galerie
    public void getGallery(int container_id){
        // Only items of listActu with this container_id and type "galleries" are rebuilt, with
        // the fetched images. Every other item keeps its gallery.
        galleryApi.getGallery(container_id).enqueue(new Callback<List<Gallery>>() {
            @Override
            public void onResponse(Call<List<Gallery>> call, Response<List<Gallery>> response) {
                try{
                    List<Gallery> list = response.body();
                    // The field is overwritten on each gallery response. Each replaced Actualite
                    // keeps the list it was built with.
                    galleryList = new ArrayList<>();
                    if(list != null){
                        for(int k=0; k < list.size(); k++){
                            galleryList.add(new Gallery(list.get(k).getPid(), list.get(k).getFilename(), list.get(k).getAlt_text(), list.get(k).getUrl()));
                        }
                    }
                    for (int i = 0; i < listActu.size(); i++) {
                        // Example: a response for container 5 replaces every item with container 5
                        // and type "galleries" with a ten-argument copy carrying galleryList,
                        // while items of container 5 with another type stay unchanged.
                        if(container_id == listActu.get(i).getContainer_id()){
                            if(listActu.get(i).getType_shortcode().equals("galleries")){
                                listActu.set(i, new Actualite(listActu.get(i).getId(), listActu.get(i).getTitre(), listActu.get(i).getImg(), listActu.get(i).getDetail(), listActu.get(i).getLien(), listActu.get(i).getLast_update(), listActu.get(i).isContain_shortcode(), listActu.get(i).getType_shortcode(), listActu.get(i).getContainer_id(), galleryList));
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    Log.d("onResponse", "Réussii");
                } catch (Exception ex)
                {
                    Log.d("onResponse", "Error API Gallery :" + response.message());
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Gallery>> call, Throwable t) {
                // A failed gallery request is only logged, and the items keep no gallery.
                Log.d("onFailure", "API Gallery :" + t.toString());
            }
        });

    }
    /**
     * The public View-parameter signature is the form a layout onClick attribute calls. It goes
     * back directly, without the drawer check in onBackPressed.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }
}

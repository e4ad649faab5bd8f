/*
 * Shows a list of album galleries fetched from a web service and opens a gallery screen when one
 * is tapped. onCreate places the layout inside the drawer inherited from BaseActivity, binds the
 * views, sets up the toolbar and the drawer toggle, builds a Retrofit client and then calls
 * getAlbum. The asynchronous callback fills the ListView, hides the loading shimmer and wires the
 * item clicks. onResume and onPause start and stop the shimmer animation, and Back closes an open
 * drawer before it leaves the activity.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AlbumAdapter;
import com.tordarel.bonnevillesuriton.interfaces.AlbumService;
import com.tordarel.bonnevillesuriton.model.Album;
import com.tordarel.bonnevillesuriton.model.AlbumGallery;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlbumActivity extends BaseActivity {

    private AlbumService albumApi;
    @BindView(R.id.list_album)
    ListView listAlbum;
    private AlbumAdapter albumAdapter;
    /**
     * Gallery entries read from the last response. It starts empty, so the copy loop in onResponse
     * runs zero times when no body has arrived.
     */
    ArrayList<AlbumGallery> albumList = new ArrayList<>();
    private ShimmerFrameLayout mShimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.album_activity, null, false);
        // Index 0 makes the content the first child of the drawer layout, which DrawerLayout
        // treats as the main content behind its drawer panels.
        drawerLayout.addView(contentView, 0);

        // Binding has to run after the content is attached, because it looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        // Set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.albumTitle));
        //Set burger menu
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The menu icon toggles the drawer on the END edge, the same drawer that onBackPressed
        // closes.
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

        // onResume and both callbacks use this view, so it must be set here before onResume runs.
        mShimmer = findViewById(R.id.shimmer_view_container);

        // Requests go to the base URL in the urlWS string resource, use the HTTP client shared
        // through Constants, and have their JSON bodies turned into model objects by Gson.
        albumApi = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(AlbumService.class);
        getAlbum();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * enqueue returns at once; the callback runs later on the main thread, as Retrofit does on
     * Android, so it can touch the views directly.
     */
    public void getAlbum() {
        albumApi.getAlbum(1)
                .enqueue(new Callback<List<Album>>() {
                    @Override
                    public void onResponse(Call<List<Album>> call, Response<List<Album>> response) {
                        try {
                            List<Album> albumItems = response.body();
                            if (albumItems != null) {
                                // Each pass replaces albumList, so after the loop it holds only
                                // the gallery of the last album: for albums A then B it ends as
                                // B's gallery. With a null body it keeps its earlier value.
                                for (int i = 0; i < albumItems.size(); i++) {
                                    albumList = albumItems.get(i).getGallery();
                                }
                            }

                            // The adapter and the click handler both read this list, so a ListView
                            // position indexes the same entry in each.
                            final ArrayList<AlbumGallery> albumGalleries = new ArrayList<>();
                            for (int i = 0; i < albumList.size(); i++) {
                                albumGalleries.add(new AlbumGallery(albumList.get(i).getId(),
                                        albumList.get(i).getName(), albumList.get(i).getTitre(), albumList.get(i).getPreviewurl()));
                            }
                            albumAdapter = new AlbumAdapter(getApplicationContext(), albumGalleries);
                            listAlbum.setAdapter(albumAdapter);
                            // The shimmer is stopped and hidden here when nothing above threw. On
                            // an exception or a network failure the handlers below stop it.
                            mShimmer.stopShimmerAnimation();
                            mShimmer.setVisibility(View.GONE);
                            listAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent pageGallery = new Intent(getApplicationContext(), GalleryActivity.class);
                                    // The position indexes albumGalleries, and the chosen
                                    // gallery's id travels to GalleryActivity as the EXTRA_ID
                                    // extra.
                                    pageGallery.putExtra("EXTRA_ID", albumGalleries.get(position).getId());
                                    startActivity(pageGallery);
                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                }
                            });
                            Log.d("onResponse", "Réussi API Album");

                        } catch (Exception e) {
                            // Any exception while building the list lands here: the HTTP message
                            // is logged and the loading ends with a message.
                            Log.d("onReponse", "Errror:" + response.message());
                            mShimmer.stopShimmerAnimation();
                            mShimmer.setVisibility(View.GONE);
                            Toast.makeText(AlbumActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Album>> call, Throwable t) {
                        Log.d("onFailure", t.toString());
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);
                        Toast.makeText(AlbumActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Goes straight to the superclass back handling, so unlike onBackPressed it does not close an
     * open drawer first, then plays the back transition.
     */
    public void ReturnHome (View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. It leaves the activity only when the drawer is already
        // shut.
        if(drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

/*
 * Shows a grid of images for one gallery id, loaded from a web service, inside the drawerLayout
 * inherited from BaseActivity. onCreate inflates the screen into that drawer, binds the grid, sets
 * up the toolbar and the end-drawer toggle, and reads the id from the intent. It then builds the
 * Retrofit service and calls getGalleries. The asynchronous callback copies each returned item
 * into galleryList and sets the adapter. It also sets a click listener that opens
 * GalleryPreviewActivity with the whole list, the tapped position and the id. Back closes an open
 * end drawer before leaving.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.GalleryAdapter;
import com.tordarel.bonnevillesuriton.interfaces.GalleryService;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.tordarel.bonnevillesuriton.utils.ExpandableHeightGridView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.grid_gallery)
    ExpandableHeightGridView grid_gallery;

    private ArrayList<Gallery> galleryList = new ArrayList<>();
    int id;
    private GalleryService galleryApi;
    private GalleryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent and added by hand, so the drawer gets it as its
        // first child, ahead of the drawer panels.
        @SuppressLint("InflateParams") View parentLayout = inflater.inflate(R.layout.gallery_activity, null, false);
        // Adding the view in position 0 of the drawer layout.
        drawerLayout.addView(parentLayout, 0);
        // Binding must follow addView: the binding searches the window's decor view, and
        // grid_gallery only exists there once the layout is attached.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ((TextView)findViewById(R.id.toolbarTitle)).setText(getResources().getString(R.string.galleryTitle));
        // The action bar's own title is hidden because the custom toolbarTitle TextView shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Init Menu
        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        // With no "EXTRA_ID" extra the gallery id falls back to 2.
        id = getIntent().getIntExtra("EXTRA_ID", 2);

        // The service is built once per activity on Constants.okHttpClient, with Gson turning the
        // JSON body into a List<Gallery>.
        galleryApi = new Retrofit.Builder().baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(GalleryService.class);

        getGalleries(id);
    }
    public void getGalleries(final int id){
        galleryApi.getGallery(id).enqueue(new Callback<List<Gallery>>() {
            @Override
            public void onResponse(Call<List<Gallery>> call, Response<List<Gallery>> response) {
                try {
                    List<Gallery> gallery = response.body();

                    // A null body skips the copy, but the adapter is still set over whatever
                    // galleryList already holds.
                    if(gallery != null){
                        for(int i = 0; i < gallery.size(); i++){
                            // Each item is copied field by field (pid, filename, alt text, url)
                            // into a new Gallery.
                            galleryList.add(new Gallery(gallery.get(i).getPid(),
                                        gallery.get(i).getFilename(),
                                        gallery.get(i).getAlt_text(),
                                        gallery.get(i).getUrl()));
                        }
                    }

                    adapter = new GalleryAdapter(getApplicationContext(), galleryList);
                    grid_gallery.setAdapter(adapter);
                    grid_gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                            Intent intent = new Intent(GalleryActivity.this, GalleryPreviewActivity.class);
                            // The keys "EXTRA_LIST" and "pos" must match those
                            // GalleryPreviewActivity reads; the id comes from the final parameter
                            // captured by the callback.
                            intent.putParcelableArrayListExtra("EXTRA_LIST", galleryList);
                            intent.putExtra("pos", position);
                            intent.putExtra("EXTRA_ID", id);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });

                    Log.d("onResponse" , "Réussii" );
                } catch (Exception e){
                    // Any exception while building the list or adapter is logged with the HTTP
                    // message, and the grid is left as it was.
                    Log.d("onResponse" , "Error API Gallery :"+response.message() );
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Gallery>> call, Throwable t) {
                // Network or conversion failures are only logged, so the grid stays empty.
                Log.d("onFailure" , "API Gallery :"+t.toString() );
            }
        });
    }

    /**
     * The View parameter fits the signature Android needs for a handler named in a layout onClick
     * attribute; it calls super directly, skipping the drawer check below.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // While the end drawer is open, back only closes it. Example: drawer open, first back
        // closes it, second back leaves with the back transition.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

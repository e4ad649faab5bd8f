/*
 * Shows a searchable list of useful phone numbers grouped under category headers and lets the user
 * dial one. onCreate inflates the screen into the inherited drawer layout, builds the Retrofit
 * service and starts getNum. The getNum callback fills numList, turns it into a header-and-item
 * list through sortAndAddCategory and installs the adapter. Each change to the search text calls
 * filter, which rebuilds listNum from numList and swaps in a new adapter, so numList keeps the
 * full list while listNum holds what the search shows. Tapping a row opens the dialer or, when the
 * row has an empty number, shows a dialog saying no number is assigned.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.NumUtilesAdapter;
import com.tordarel.bonnevillesuriton.interfaces.NumUtilesService;
import com.tordarel.bonnevillesuriton.model.NumeroUtile;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NumActivity extends BaseActivity{

    @BindView(R.id.listenum)
    ListView listItem;
    @BindView(R.id.footer_numUtiles)
    RelativeLayout footer_numUtiles;
    @BindView(R.id.search_num)
    SearchView searchView;
    /**
     * Full list as received from the server, plus its category headers once grouped; filter reads
     * it but never changes it.
     */
    ArrayList<NumeroUtile> numList = new ArrayList<>();
    /**
     * Rows shown while a search is active; the click listener set in filter indexes into this
     * list, so it must stay the list the current adapter was built on.
     */
    ArrayList<NumeroUtile> listNum = new ArrayList<>();
    private NumUtilesAdapter adapter;
    private ShimmerFrameLayout mShimmer;
    private NumUtilesService numApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.numutiles_activity, null, false);
        // Index 0 puts the screen content first among drawerLayout's children, ahead of the views
        // the base activity already placed there.
        drawerLayout.addView(contentView,0);

        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        /* Initialiser le titre de la toolbar */
        setSupportActionBar(toolbar);
        TextView toolBarTitleTextView = findViewById(R.id.toolbarTitle);
        toolBarTitleTextView.setText(getResources().getString(R.string.numtitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /* drawer menu */
        ImageView MenuR = findViewById(R.id.menuR);
        // Toggles the end-side drawer: closes it when open, otherwise opens it.
        MenuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END );
                }else{
                    drawerLayout.openDrawer(GravityCompat.END );
                }
            }
        });

        // The search bar gets mainColor darkened by a factor of 0.5 through Colors.darker.
        searchView.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));

        mShimmer = findViewById(R.id.shimmer_view_container);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        numApi = retrofit.create(NumUtilesService.class);

        // The request is asynchronous, so numList is still empty when onCreate returns and the
        // shimmer placeholder shows until a callback runs.
        getNum();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit to the default handling; filtering already happens
                // as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Trimming makes a query of only spaces count as empty, which restores the full
                // list.
                filter(query.trim());
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The placeholder animation runs only while the activity is in the foreground; onPause
        // stops it and the request callbacks hide it.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    public void getNum() {
        numApi.getNum().enqueue(new Callback<List<NumeroUtile>>() {
            @Override
            public void onResponse(Call<List<NumeroUtile>> call, Response<List<NumeroUtile>> response) {
                try {
                    // A null body leaves numList empty, yet an adapter is still installed below,
                    // so the screen shows an empty list instead of the placeholder.
                    List<NumeroUtile> results = response.body();

                    if(results != null){
                        for(int i = 0; i < results.size(); i++){
                            // Each entry is rebuilt from its name, number and category only.
                            numList.add(new NumeroUtile(results.get(i).getNom(), results.get(i).getNumero(), results.get(i).getCategorie()));
                        }
                    }

                    //Organiser avant l'envoie dans l'adapter
                    numList = sortAndAddCategory(numList);

                    // Built on numList itself, so the adapter shows the grouped list with its
                    // headers.
                    adapter = new NumUtilesAdapter(NumActivity.this, numList);
                    listItem.setAdapter(adapter);

                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);

                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Header rows are also built with an empty number, so tapping a header
                            // leads here as well.
                            if(numList.get(position).getNumero().equals("")){
                                AlertDialog alertDialog = new AlertDialog.Builder(NumActivity.this)
                                        .setTitle("NUMÉRO INCONNU")
                                        .setMessage("Aucun numéro n'est attribué pour " +  numList.get(position).getNom())
                                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        })
                                        .create();
                                alertDialog.show();
                            }else{
                                // The position maps straight into numList because the adapter was
                                // built on that same list.
                                dialContactPhone(numList.get(position).getNumero());
                            }
                        }
                    });

                } catch (Exception e) {
                    // An exception while building the list is only logged here.
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<NumeroUtile>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
                // On a network failure the placeholder is removed and a short connection-error
                // toast is shown; the request is not retried.
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(NumActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sorts the given list in place by NumeroUtile's natural order, then returns a new list where
     * a header row precedes each item whose category differs from the previous item's. For
     * categories [A, A, B] the result is [header A, a1, a2, header B, b1]. Headers have an empty
     * name and number and are flagged by setToSectionHeader.
     */
    private ArrayList<NumeroUtile> sortAndAddCategory(ArrayList<NumeroUtile> itemArrayList) {

        ArrayList<NumeroUtile> dataList = new ArrayList<>();
        Collections.sort(itemArrayList);

        // Because the tracker starts as an empty string, an item whose category is itself empty
        // gets no header before it.
        String category = "";
        for (int i = 0; i < itemArrayList.size(); i++) {

            if (!category.equals(itemArrayList.get(i).getCategorie())) {
                NumeroUtile section = new NumeroUtile("","", itemArrayList.get(i).getCategorie());
                section.setToSectionHeader();
                dataList.add(section);

                category = itemArrayList.get(i).getCategorie();
            }

            dataList.add(itemArrayList.get(i));
        }

        return dataList;
    }

    /**
     * An empty query refills listNum with every row of numList and refreshes the current adapter.
     * Otherwise it keeps the rows whose name, number or category contains the query, ignoring case
     * in the default locale. It then drops header rows and regroups the matches with
     * sortAndAddCategory. For example, query "pol" with an entry "Police" in category "Urgences"
     * ends as [header Urgences, Police].
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        listNum.clear();
        if (query.length() == 0) {
            listNum.addAll(numList);
            adapter.notifyDataSetChanged();
        } else {
            // Header rows have an empty name and number but do carry a category, so they match
            // whenever the query occurs in their category; the loop below strips them.
            for (NumeroUtile numero: numList) {

                if (query.length() != 0 && numero.getNom().toLowerCase(Locale.getDefault()).contains(query)) {
                    listNum.add(numero);
                }else if(query.length() != 0 && numero.getNumero().toLowerCase(Locale.getDefault()).contains(query)){
                    listNum.add(numero);
                }else if(query.length() != 0 && numero.getCategorie().toLowerCase(Locale.getDefault()).contains(query)){
                    listNum.add(numero);
                }
            }

            //Boucle FOR IF pour enlever les noms des catégories
            for(int i = 0; i < listNum.size(); i++){
                if(listNum.get(i).isSectionHeader()){
                    listNum.remove(i);
                }
            }

            // Regrouping yields a new list, so listNum is reassigned and a new adapter and click
            // listener are built on it; a later empty query clears and refills this same list.
            listNum = sortAndAddCategory(listNum);
            adapter = new NumUtilesAdapter(NumActivity.this, listNum);
            adapter.notifyDataSetChanged();
            listItem.setAdapter(adapter);
            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same rule as in getNum: an empty number shows the dialog and any other
                    // number opens the dialer.
                    if(listNum.get(position).getNumero().equals("")){
                        AlertDialog alertDialog = new AlertDialog.Builder(NumActivity.this)
                                .setTitle("NUMÉRO INCONNU")
                                .setMessage("Aucun numéro n'est attribué pour " +  listNum.get(position).getNom())
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .create();
                        alertDialog.show();
                    }else{
                        dialContactPhone(listNum.get(position).getNumero());
                    }
                }
            });
        }
    }

    /*--Lorsqu'on clique sur un numéro, le composeur s'ouvre avec ce numéro--*/
    private void dialContactPhone(final String phoneNumber) {

        // ACTION_DIAL only opens the dialer with the number filled in and the user still places
        // the call, so no call permission is needed; Uri.fromParts encodes the number as the
        // scheme-specific part of a tel URI.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }


    /*--------------------CLICK RETURN--------------------*/
    public void ReturnHome(View v) {
        // Goes straight to the superclass back handling, so unlike onBackPressed below an open
        // drawer is not closed first.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer; only once the drawer is closed does the
        // activity leave, using the reverse transition.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END );
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

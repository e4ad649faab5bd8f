/*
 * Shows the AccesRapide items fetched from the web service as a list, pre-checks those whose
 * titles are already stored in the local table, lets the user toggle them, and writes the checked
 * ones back when leaving through ReturnHome. onCreate builds the Retrofit service and calls
 * getRubriques. Its callback fills rubList, reads the stored rows into listAccesRapideBD, then
 * sets the adapter and the click listener. Each click changes the checked flag in rubList, the
 * row's icon and border, and listAccesRapideBD together. ReturnHome replaces the table with the
 * checked items and returns them as the activity result. A shimmer placeholder runs until the
 * response or the failure arrives.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.RubriquesAdapter;
import com.tordarel.bonnevillesuriton.databaseManager.AccesRapideManager;
import com.tordarel.bonnevillesuriton.interfaces.AccesRapideService;
import com.tordarel.bonnevillesuriton.model.AccesRapide;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.tordarel.bonnevillesuriton.utils.Helper;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RubriqueActivity extends BaseActivity {

    @BindView(R.id.listRub)
    ListView listRubriques;

    /**
     * Items from the latest response, in response order. It stays null until onResponse runs, and
     * ReturnHome tests for that before saving. Its checked flags are what ReturnHome stores.
     */
    private ArrayList<AccesRapide> rubList;
    private AccesRapideService rubApi;

    AccesRapideManager accesRapideManager = new AccesRapideManager(this);

    /**
     * Working copy of the saved selections. It is filled from the table in onResponse, added to
     * and removed from by item clicks, and then cleared and rebuilt from rubList in ReturnHome
     * before it is returned as the result.
     */
    ArrayList<AccesRapide> listAccesRapideBD = new ArrayList<>();

    private ShimmerFrameLayout mShimmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added at index 0 of the drawer layout, the slot DrawerLayout
        // uses for its main content, so the drawers stay above it.
        View view = inflater.inflate(R.layout.rubriques_activity, null, false);
        drawerLayout.addView(view, 0);
        // Binding has to come after addView, because listRub lives in the layout inflated above
        // and the binding requires it to be found.
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvTitre = findViewById(R.id.toolbarTitle);
        tvTitre.setText(getResources().getString(R.string.rubriquetitle));
        // The title shows through toolbarTitle, so the action bar's own title is hidden to avoid
        // showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Menu de droite
        ImageView imgView = findViewById(R.id.menuR);
        // Toggles the drawer attached at the END edge, which is the right side in left-to-right
        // layouts.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        mShimmer = findViewById(R.id.shimmer_view_container);


        // Built each time the activity is created: the base URL comes from resources, Gson maps
        // the JSON array onto AccesRapide, and the shared OkHttp client carries the request.
        rubApi = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build().create(AccesRapideService.class);

        // The request is asynchronous. The list stays empty and the shimmer keeps running until
        // the response fills them, or until the request fails.
        getRubriques();
        accesRapideManager.open();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on each resume because onPause stops it. After a response the view is GONE, so
        // a restart there is not visible.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Requete permettant de recuperer les rubriques (acces rapides)
     */
    public void getRubriques() {

        // The call is enqueued rather than executed, so the network work stays off the main
        // thread. On Android, Retrofit delivers both callbacks on the main thread, which is what
        // lets them change views directly.
        Call<List<AccesRapide>> callRub = rubApi.getAccesRapide();
        callRub.enqueue(new Callback<List<AccesRapide>>() {
            @Override
            public void onResponse(Call<List<AccesRapide>> call, Response<List<AccesRapide>> response) {
                try {

                    List<AccesRapide> rub = response.body();

                    // Rebuilt on each response. A null body, which Retrofit gives for an error
                    // status, leaves it empty: an empty list is shown and the catch branch does
                    // not run.
                    rubList = new ArrayList<>();
                    int i;
                    if (rub != null) {
                        for (i = 0; i < rub.size(); i++) {
                            // Each element is copied field by field into a new object, so the
                            // later setChecked and setOrdre calls act on these copies.
                            rubList.add(new AccesRapide(
                                    rub.get(i).getMenu_id(),
                                    rub.get(i).getTitre(),
                                    rub.get(i).getOrdre(),
                                    rub.get(i).getType(),
                                    rub.get(i).getType_label(),
                                    rub.get(i).getUrl(),
                                    rub.get(i).getLast_update(),
                                    rub.get(i).getObject_id()));
                        }
                    }

                    accesRapideManager.open();
                    // Each stored row is compared with every fetched item by title only, with no
                    // id check. Stored titles A and C against a response of A, B and C pre-check A
                    // and C. A stored title missing from the response checks nothing.
                    Cursor c = accesRapideManager.getAccesRapide();
                    if (c.moveToFirst()) {
                        do {
                            // Parcours des favoris en BD mis en place et check
                            listAccesRapideBD.add(new AccesRapide(c.getInt(c.getColumnIndex("MENU_ID")),
                                    c.getString(c.getColumnIndex("TITRE")),
                                    c.getInt(c.getColumnIndex("ORDRE")),
                                    c.getString(c.getColumnIndex("TYPE")),
                                    c.getString(c.getColumnIndex("TYPE_LABEL")),
                                    c.getString(c.getColumnIndex("URL")),
                                    c.getString(c.getColumnIndex("LAST_UPDATE")),
                                    c.getInt(c.getColumnIndex("OBJECT_ID"))));

                            // Préselection en checked des rubriques selon ceux en base de donnnees
                            for (AccesRapide a : rubList) {
                                if (c.getString(c.getColumnIndex("TITRE")).equals(a.getTitre())) {
                                    a.setChecked(true);
                                }
                            }

                        } while (c.moveToNext());
                    }
                    // Closed before the adapter is built. From here on the data lives only in the
                    // two lists.
                    c.close();

                    // Creation de l'adapter associer a la liste des rubriques
                    listRubriques.setFocusable(false);
                    // The adapter gets rubList itself, so the flags that clicks change are in the
                    // list the adapter holds.
                    RubriquesAdapter adapter = new RubriquesAdapter(RubriqueActivity.this, rubList);
                    listRubriques.setAdapter(adapter);

                    // Supprime le shimmer
                    mShimmer.stopShimmerAnimation();
                    // Hidden once the adapter is set; an exception earlier in this block hides it
                    // in the catch below.
                    mShimmer.setVisibility(View.GONE);

                    Helper.getListViewSize(listRubriques);

                    // Each click decides what to do from the item's flag in rubList, not from how
                    // the row looks.
                    listRubriques.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Unchecked item: show the check icon, colour the border by type, and
                            // add the item to listAccesRapideBD.
                            if (!(rubList.get(position).isChecked())) {

                                ImageView imgView = view.findViewById(R.id.logorub);
                                imgView.setImageResource(R.drawable.ic_check);

                                rubList.get(position).setChecked(true);

                                // Most types use mainColor made darker by a per-type factor
                                // through Colors.darker. page-a-la-une and page-agenda use plain
                                // colour resources instead. Any type not listed falls to default
                                // with factor 0.7, the same as a custom URL that names neither
                                // network.
                                switch (rubList.get(position).getType()) {
                                    case "page":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.6f));
                                        break;

                                    case "page-a-la-une":
                                        view.findViewById(R.id.rlBorder).setBackgroundResource(R.color.ThirdColor);
                                        break;
                                    case "page-agenda":
                                        view.findViewById(R.id.rlBorder).setBackgroundResource(R.color.mainColor);
                                        break;
                                    case "page-meteo":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.5f));
                                        break;
                                    case "page-elus":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.8f));
                                        break;
                                    case "page-cr":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.3f));
                                        break;
                                    case "page-commissions":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 1.2f));
                                        break;
                                    case "page-albums":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.4f));
                                        break;
                                    case "page-annuaire":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.2f));
                                        break;
                                    case "page-resa":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.5f));
                                        break;
                                    case "category":
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.6f));
                                        break;
                                    case "custom":
                                        // The URL is lowercased before the substring test, so case
                                        // does not matter. Facebook is tested before Twitter here,
                                        // so a URL containing both words gets the Facebook colour.
                                        if (rubList.get(position).getUrl().toLowerCase().contains("facebook")) {
                                            view.findViewById(R.id.rlBorder).setBackgroundResource(R.color.colorFb);
                                        } else if (rubList.get(position).getUrl().toLowerCase().contains("twitter")) {
                                            view.findViewById(R.id.rlBorder).setBackgroundResource(R.color.colorTwitter);
                                        } else {
                                            view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.7f));
                                        }
                                        break;
                                    default:
                                        view.findViewById(R.id.rlBorder).setBackgroundColor(Colors.darker(ContextCompat.getColor(RubriqueActivity.this.getApplicationContext(), R.color.mainColor), 0.7f));
                                        break;
                                }

                                // Check = true --> ajoute a la liste
                                listAccesRapideBD.add(rubList.get(position));

                            } else {

                                // Placeholder that stays in place if no entry in listAccesRapideBD
                                // has this title. In that case remove is called with this object
                                // rather than with a match.
                                AccesRapide a = new AccesRapide(100, "", 50, "", "", "", "", 150);
                                // Restores the icon for the type. Several types share ic_actualite
                                // or ic_resasalles, and the default also uses ic_actualite.
                                switch (rubList.get(position).getType()) {
                                    case "category":
                                        ImageView imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_actualite);
                                        break;

                                    case "page":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_actualite);
                                        break;

                                    case "page-a-la-une":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_actualite);
                                        break;

                                    case "page-agenda":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_agenda);
                                        break;

                                    case "page-meteo":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_meteo);
                                        break;

                                    case "page-elus":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_comissions);
                                        break;

                                    case "page-cr":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_resasalles);
                                        break;

                                    case "page-commissions":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_resasalles);
                                        break;

                                    case "page-albums":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_album);
                                        break;

                                    case "page-annuaire":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_annuaire);
                                        break;

                                    case "page-resa":
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_resasalles);
                                        break;
                                    case "custom":
                                        // Tested in the order Twitter, then Facebook, then the
                                        // default icon.
                                        if (rubList.get(position).getUrl().toLowerCase().contains("twitter")) {
                                            imgView = view.findViewById(R.id.logorub);
                                            imgView.setImageResource(R.drawable.ic_twitter);
                                        } else if (rubList.get(position).getUrl().toLowerCase().contains("facebook")) {
                                            imgView = view.findViewById(R.id.logorub);
                                            imgView.setImageResource(R.drawable.ic_facebook);
                                        } else {
                                            imgView = view.findViewById(R.id.logorub);
                                            imgView.setImageResource(R.drawable.ic_actualite);
                                        }
                                        break;
                                    default:
                                        imgView = view.findViewById(R.id.logorub);
                                        imgView.setImageResource(R.drawable.ic_actualite);
                                        break;
                                }

                                // The border goes back to the image_border drawable whatever the
                                // type.
                                view.findViewById(R.id.rlBorder).setBackgroundResource(R.drawable.image_border);

                                // Si le check = false suppression de la liste
                                for (AccesRapide rubBD : listAccesRapideBD) {
                                    if (rubList.get(position).getTitre().equals(rubBD.getTitre())) {
                                        a = rubBD;
                                    }
                                }
                                listAccesRapideBD.remove(a);

                                rubList.get(position).setChecked(false);
                            }
                        }
                    });

                    Log.d("OnResponse", "RéussiRubriques");

                } catch (Exception e) {
                    // Any failure, such as a missing database column, ends the shimmer with a
                    // message. No list is shown.
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                    Toast.makeText(RubriqueActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AccesRapide>> call, Throwable t) {
                // On a network failure the shimmer ends with a message, and no list appears.
                Log.d("onFailure", t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(RubriqueActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Retour a la page precedente avec la liste actualisee
     */
    public void ReturnHome(View view) {

        // The table is wiped and rebuilt from rubList. Before rubList is loaded, this leaves as
        // the system back does, saving nothing.
        if (rubList == null) {
            onBackPressed();
            return;
        }
        // Every stored row is dropped first, so after this the table holds only what the loop
        // below inserts.
        accesRapideManager.deleteAllAccesRapide(); // Efface tout en base de donnees
        listAccesRapideBD.clear(); // Nettoyage de la liste

        // Insertion des nouveaux favoris
        for (int i = 0; i < rubList.size(); i++) {
            if (rubList.get(i).isChecked()) {
                // The order is the item's position in rubList plus one, so gaps remain. If items 0
                // and 2 are checked, they get ordre 1 and 3.
                rubList.get(i).setOrdre(i + 1);

                //Ajout des rubriques a la liste de la  base de donnees
                listAccesRapideBD.add(rubList.get(i));

                //Ajout en base
                accesRapideManager.addAccesRapide(rubList.get(i));
            }
        }

        // Renvoi la liste mise a jour a l'activite appelante
        Intent homeIntent = new Intent();
        // An ArrayList matches putExtra(String, Serializable), so the list travels as a
        // Serializable extra under EXTRA_LIST_BD.
        homeIntent.putExtra("EXTRA_LIST_BD", listAccesRapideBD);
        homeIntent.putExtras(homeIntent);
        // The result must be set before finishing for the caller to receive RESULT_OK with the
        // list.
        RubriqueActivity.this.setResult(RESULT_OK, homeIntent);
        // Calls the parent's back handling directly. This skips the drawer check in this class's
        // onBackPressed, and the back animation then plays.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Back first closes the right drawer if it is open, and only a second press leaves. Unlike
     * ReturnHome, this path sets no result and leaves the table untouched.
     */
    @Override
    public void onBackPressed() {
        // Si le menu de droite est ouvert, le fermer
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            // Animation retour en arriere
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

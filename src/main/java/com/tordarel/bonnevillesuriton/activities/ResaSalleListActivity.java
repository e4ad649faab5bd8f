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
import com.tordarel.bonnevillesuriton.adapters.ResaSalleAdapter;
import com.tordarel.bonnevillesuriton.interfaces.ResaSalleService;
import com.tordarel.bonnevillesuriton.model.ResaSalle;
import com.tordarel.bonnevillesuriton.utils.Constants;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity d'affichage de la ListView, récupérant les salles trouvées dans la table
 * réservation en fonction des dates en paramètre
 */

public class ResaSalleListActivity extends BaseActivity  {

    @BindView(R.id.list_view_resa)
    ListView listViewResa;

    private ResaSalleService resaSalleApi;
    private ResaSalleAdapter resaSalleAdapter;
    private ArrayList<ResaSalle> resaSallesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View myView = inflater.inflate(R.layout.resasalle_list_activity, null, false);
        // The content goes at index 0 of the drawer layout; binding must follow addView.
        drawerLayout.addView(myView,0);
        ButterKnife.bind(this);

        // Initialisation de la toolbar personnalisée
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.resaSalleTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //mise en place d"un listener sur le bouton le menu droit
        ImageView menuRight = findViewById(R.id.menuR);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END))
                    drawerLayout.closeDrawer(Gravity.END);
                else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        //Récupérer les dates passées en paramètre, avec des tirets comme séparateurs
        final String dateDeb = getIntent().getStringExtra("EXTRA_DATE_DEBUT").replace("/","-");
        final String dateFin = getIntent().getStringExtra("EXTRA_DATE_FIN").replace("/","-");

        // ### Configuration REST API ###
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        resaSalleApi = retrofit.create(ResaSalleService.class);

        // The request is asynchronous, so the date logs below run before any response arrives.
        getResaSalle(dateDeb, dateFin);
        // Journalisation des dates envoyées au WS
        Log.d("DATE_DEB", dateDeb);
        Log.d("DATE_FIN", dateFin);
    }

    /**
     * Effectue la requête au WS en passant en paramètres les dates de début et de fin
     * On récupère les nouveaux objets resaSalle qu'on rajoute dans notre arrayList,
     * et on défini les listeners sur cliques vers une autre activity
     * @param dateDeb début de la réservation
     * @param dateFin fin de la réservation
     */
    public void getResaSalle(final String dateDeb, final String dateFin) {

        Call<List<ResaSalle>> call = resaSalleApi.getResaSalle(dateDeb, dateFin);
        Log.d("call", call + "");

        call.enqueue(new Callback<List<ResaSalle>>() {
            @Override
            public void onResponse(Call<List<ResaSalle>> call, Response<List<ResaSalle>> response) {
                try {
                    // Retrofit gives a null body for a non-2xx response. body.size() then throws
                    // into the catch below, which tells the user, and no adapter is set.
                    List<ResaSalle> body = response.body();
                    // The list is rebuilt on each response, copying only id, nom and couleur.
                    resaSallesList = new ArrayList<>();
                    for (int i = 0; i < body.size(); i++) {
                        resaSallesList.add(new ResaSalle(body.get(i).getId(), body.get(i).getNom(), body.get(i).getCouleur()));
                    }
                    resaSalleAdapter = new ResaSalleAdapter(getApplicationContext(), resaSallesList );
                    // The adapter gets the application context, not the activity.
                    listViewResa.setAdapter(resaSalleAdapter);
                    listViewResa.setOnItemClickListener(new AdapterView.OnItemClickListener()
                    {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                        {
                            Intent resaSalleIntent = new Intent(getApplicationContext(), ResaSalleFormActivity.class);
                            // ResaSalle must be Parcelable; the form activity reads it back with
                            // getParcelableExtra. The position indexes the list built in this
                            // response.
                            resaSalleIntent.putExtra("EXTRA_SALLE", resaSallesList.get(position));
                            // The dates are passed on with "-" separators.
                            resaSalleIntent.putExtra("EXTRA_DATE_DEBUT",dateDeb);
                            resaSalleIntent.putExtra("EXTRA_DATE_FIN", dateFin);
                            startActivity(resaSalleIntent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(ResaSalleListActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<ResaSalle>> call, Throwable t) {
                // A failure is logged and shown, and the list keeps whatever it showed before.
                Log.d("onFailure", t.getMessage() + "");
                Toast.makeText(ResaSalleListActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }
    // Retour à l'écran précédent
    public void ReturnHome(View v) {
        // The drawer check is skipped by calling the superclass directly.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open END drawer before leaving the screen.
        if (drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

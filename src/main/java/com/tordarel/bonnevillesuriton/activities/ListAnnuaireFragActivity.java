/*
 * A Fragment that lists directory entries (Annuaire) fetched from the web service. onCreateView
 * inflates the layout, and onViewCreated finds the ListView, builds the Retrofit service and
 * starts the fetch. The callback rebuilds listAnnuaires from the response and sets an adapter. It
 * also sets an item click listener that opens DetailAnnuaireActivity with the tapped entry's id.
 * Failures are only logged.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AnnuaireAdapter;
import com.tordarel.bonnevillesuriton.interfaces.AnnuaireService;
import com.tordarel.bonnevillesuriton.model.Annuaire;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListAnnuaireFragActivity extends Fragment {

    private ArrayList<Annuaire> listAnnuaires = new ArrayList<>();
    ListView listItem;
    private AnnuaireService annuaireApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.carte_liste_annuaire_fragment, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        listItem = v.findViewById(R.id.list_annuaire);

        // The service is built here, after the view exists, with no client set, so Retrofit uses
        // its own default OkHttpClient.
        annuaireApi = new Retrofit.Builder().baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AnnuaireService.class);

        getAnnuaires();
    }

    public void getAnnuaires(){
        // The request uses the fixed arguments 0 and 10 and runs asynchronously; on Android,
        // Retrofit delivers callbacks on the main thread, so the ListView can be updated inside
        // them.
        annuaireApi.getAnnuaires(0, 10).enqueue(new Callback<List<Annuaire>>() {
            @Override
            public void onResponse(Call<List<Annuaire>> call, Response<List<Annuaire>> response) {
                try {
                    // A null body makes size() below throw; the catch logs it and no adapter is
                    // set.
                    List<Annuaire> annuaires = response.body();

                    // listAnnuaires is refilled from each response. If the view is recreated on the
                    // same fragment instance, onViewCreated fetches again and each entry still
                    // appears once.
                    listAnnuaires.clear();
                    for(int i = 0; i < annuaires.size(); i++){
                        // Each entry is rebuilt from its sixteen getters, in the order the
                        // Annuaire constructor takes them.
                        listAnnuaires.add(new Annuaire(annuaires.get(i).getId(),
                                annuaires.get(i).getTitre(),
                                annuaires.get(i).getCategorie(),
                                annuaires.get(i).getCommune(),
                                annuaires.get(i).getType(),
                                annuaires.get(i).getImage(),
                                annuaires.get(i).getLien(),
                                annuaires.get(i).getLatitude(),
                                annuaires.get(i).getLongitude(),
                                annuaires.get(i).getTel(),
                                annuaires.get(i).getPort(),
                                annuaires.get(i).getSite(),
                                annuaires.get(i).getEmail(),
                                annuaires.get(i).getAdresse(),
                                annuaires.get(i).getCp(),
                                annuaires.get(i).getRue()));
                    }
                    // A new adapter is created on each response over the same listAnnuaires
                    // instance.
                    AnnuaireAdapter adapter = new AnnuaireAdapter(getContext(), listAnnuaires);
                    listItem.setAdapter(adapter);

                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), DetailAnnuaireActivity.class);

                            Bundle bundle = new Bundle();
                            // The id is looked up at click time by position, so it comes from the
                            // same list the adapter shows. It is sent as an int under "EXTRA_ID".
                            bundle.putInt("EXTRA_ID",  listAnnuaires.get(position).getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });

                    // On success, the log records the HTTP reason phrase.
                    Log.d("OnResponseReussi", ""+response.message());
                } catch (Exception e){
                    e.printStackTrace();
                    Log.d("onResponseCatch", ""+e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<Annuaire>> call, Throwable t) {
                // Network and JSON conversion failures end up here and are only logged, so the
                // list stays empty.
                Log.d("oNFailure", ""+t.getMessage());
            }
        });
    }
}

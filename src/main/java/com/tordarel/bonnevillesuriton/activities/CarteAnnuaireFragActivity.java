/*
 * Shows directory entries fetched from a web service as clustered markers on a Google map, and
 * lets the user narrow them through a popup with category, type and commune spinners and a keyword
 * field. Once the view exists, one Retrofit client sends two concurrent requests. The entries
 * response fills listAnnuaires and then sets up the map and its ClusterManager. The categories
 * response builds the popup and then requests types and communes for its other two spinners.
 * Spinner listeners store the choices in categorie, typeCateg and commune, which the popup's
 * validate button reads to rebuild the markers from listAnnuaires.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.CategAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.adapters.CommuneAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.adapters.TypeAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.interfaces.AnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.CategAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.CommuneAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.TypeAnnuaireService;
import com.tordarel.bonnevillesuriton.model.Annuaire;
import com.tordarel.bonnevillesuriton.model.CategAnnuaire;
import com.tordarel.bonnevillesuriton.model.CommuneAnnuaire;
import com.tordarel.bonnevillesuriton.model.MarkerClusterItem;
import com.tordarel.bonnevillesuriton.model.TypeAnnuaire;
import com.tordarel.bonnevillesuriton.utils.ClusterRenderer;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hosts the map as a child SupportMapFragment inside its own layout, so the map is looked up
 * through the child fragment manager rather than the activity's.
 */
public class CarteAnnuaireFragActivity extends Fragment {

    /**
     * Assigned only in onMapReady, so it stays null until the entries response has arrived and the
     * map has loaded.
     */
    GoogleMap map;
    /**
     * Nested map fragment from carte_annuaire_fragment; getMapAsync is called on it only after the
     * entries response.
     */
    SupportMapFragment mapFragment;

    /**
     * Starts empty so the category listener can loop over it before any entry arrives; getAnnuaire
     * refills this same object, and MyInfoWindowAdapter holds a reference to it.
     */
    private ArrayList<Annuaire> listAnnuaires = new ArrayList<>();
    /**
     * Each of these three lists holds a placeholder at position 0 followed by the server items in
     * server order, so a spinner position indexes the list directly.
     */
    private ArrayList<CategAnnuaire> categAnnuaireList;
    private ArrayList<TypeAnnuaire> typeAnnuairesList;
    private ArrayList<CommuneAnnuaire> communeAnnuairesList;

    private AnnuaireService annuaireApi;
    private CategAnnuaireService categAnnuaireApi;
    private TypeAnnuaireService typeAnnuaireApi;
    private CommuneAnnuaireService communeAnnuaireApi;

    private ImageButton btnOpenPopup;
    /**
     * Stays null until the category response builds the popup; both click handlers rely on that.
     */
    private PopupWindow popupWindow=null;
    EditText edtMotsCles;
    Button btnValider;
    /**
     * Current filter choices: categorie holds a category slug as sent by the server, while
     * typeCateg and commune hold lower-cased names. Each is null until its spinner first reports a
     * selection, and the placeholders set 'catégories', 'type' and 'commune', which the validate
     * handler reads as no choice.
     */
    String categorie;
    String typeCateg;
    String commune;

    /**
     * Created in onMapReady; the validate handler treats null as map not ready and returns.
     */
    private ClusterManager<MarkerClusterItem> mClusterManager;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * attachToRoot is false because the fragment machinery adds the returned view to the container
     * itself.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.carte_annuaire_fragment, container, false);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // The filter popup is closed with the view it was shown over.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnOpenPopup = view.findViewById(R.id.btnOpenPopup);
        // Looked up through getChildFragmentManager because the map fragment is declared inside
        // this fragment's own layout.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapFragment);

        // All four services share one Retrofit client whose base URL comes from the urlWS string
        // resource; the Gson converter turns each JSON body into a list of model objects.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getResources().getString(R.string.urlWS)).addConverterFactory(GsonConverterFactory.create()).build();
        annuaireApi = retrofit.create(AnnuaireService.class);
        categAnnuaireApi = retrofit.create(CategAnnuaireService.class);
        typeAnnuaireApi = retrofit.create(TypeAnnuaireService.class);
        communeAnnuaireApi = retrofit.create(CommuneAnnuaireService.class);

        // The two requests run concurrently and may answer in either order, which is why both
        // popup click handlers check for state that is not there yet. The type and commune
        // requests are started later, from the category response, because they need the popup's
        // spinners.
        getAnnuaire();
        getCategAnnuaires();

        btnOpenPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is only created in the category response handler, so the button
                // does nothing until that response has arrived.
                if (popupWindow == null) {
                    return;
                }
                // The button toggles the popup: a first tap shows it, a second tap while it is
                // showing dismisses it.
                if (!popupWindow.isShowing()) {
                    // The popup is pinned to the top of the parent view, 384 px down.
                    popupWindow.showAtLocation((View) v.getParent(), Gravity.TOP, 0, 384);
                    // Focus is set after showing, and update() applies the change to the window
                    // already on screen so the keyword field can take input.
                    popupWindow.setFocusable(true);
                    popupWindow.update();
                    popupWindow.setOutsideTouchable(false);
                }else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Requests the types and fills spinnerType with a placeholder followed by the server types.
     * Called once, from the category response handler, with views taken from the popup. Retrofit
     * delivers this callback on the Android main thread, so views are touched directly.
     */
    public void getTypeAnnuaires(final Spinner spinnerType, final RelativeLayout rlType) {
        typeAnnuaireApi.getTypeAnnuaires().enqueue(new Callback<List<TypeAnnuaire>>() {
            @Override
            public void onResponse(Call<List<TypeAnnuaire>> call, Response<List<TypeAnnuaire>> response) {
                try {
                    List<TypeAnnuaire> listTypeAnn = response.body();

                    typeAnnuairesList = new ArrayList<TypeAnnuaire>();
                    // Placeholder at position 0 named TYPE; lower-cased it becomes 'type', the
                    // value the validate handler and the category listener use to mean no type.
                    typeAnnuairesList.add(new TypeAnnuaire(150,"TYPE","type",0));
                    // A null body hides the type box; an empty but non-null list still shows the
                    // spinner, holding only the placeholder.
                    if (listTypeAnn != null) {
                        for (int i = 0; i < listTypeAnn.size(); i++) {
                            // Each server item is copied into a new TypeAnnuaire from its id,
                            // name, slug and count.
                            typeAnnuairesList.add(new TypeAnnuaire(listTypeAnn.get(i).getId(),
                                    listTypeAnn.get(i).getName(),
                                    listTypeAnn.get(i).getSlug(),
                                    listTypeAnn.get(i).getCount()));
                        }

                        TypeAnnuaireAdapter adapter = new TypeAnnuaireAdapter(getContext(),typeAnnuairesList);
                        spinnerType.setAdapter(adapter);
                        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the lower-cased name, e.g. a type named 'Restaurant'
                                // becomes 'restaurant', later compared ignoring case with each
                                // entry's type.
                                typeCateg = typeAnnuairesList.get(position).getName().toLowerCase();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) { }
                        });
                    }else{
                        // Retrofit gives a null body for a non-success status, so an error answer
                        // hides the type box and leaves the spinner without an adapter.
                        rlType.setVisibility(View.GONE);
                    }

                    Log.d("RéussiTypeAnnuaire","" + response.message());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<TypeAnnuaire>> call, Throwable t) {
                // A network failure is only logged; the spinner gets no adapter and typeCateg
                // keeps whatever value it had.
                Log.d("OnFailure",""+ t.getMessage());
            }
        });
    }

    /**
     * Requests the communes and fills spinnerCommune the same way as the types: a placeholder
     * first, then the server items, or a hidden box when the body is null.
     */
    public void getCommuneAnnuaire(final Spinner spinnerCommune, final RelativeLayout rlCommune) {
        communeAnnuaireApi.getCommuneAnnuaires().enqueue(new Callback<List<CommuneAnnuaire>>() {
            @Override
            public void onResponse(Call<List<CommuneAnnuaire>> call, Response<List<CommuneAnnuaire>> response) {
                try {
                    List<CommuneAnnuaire> listCommAnn = response.body();

                    communeAnnuairesList = new ArrayList<CommuneAnnuaire>();
                    // Placeholder at position 0 named COMMUNE; lower-cased it becomes 'commune',
                    // which the validate handler reads as no commune chosen.
                    communeAnnuairesList.add(new CommuneAnnuaire(150,"COMMUNE","commune",0));
                    if (listCommAnn != null) {
                        for (int i = 0; i < listCommAnn.size(); i++) {
                            communeAnnuairesList.add(new CommuneAnnuaire(listCommAnn.get(i).getId(),
                                    listCommAnn.get(i).getName(),
                                    listCommAnn.get(i).getSlug(),
                                    listCommAnn.get(i).getCount()));
                        }
                        CommuneAnnuaireAdapter adapter = new CommuneAnnuaireAdapter(getContext(),communeAnnuairesList);
                        spinnerCommune.setAdapter(adapter);
                        spinnerCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the lower-cased name, which the commune filter compares
                                // ignoring case with each entry's commune field.
                                commune = communeAnnuairesList.get(position).getName().toLowerCase();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });
                    }else{
                        rlCommune.setVisibility(View.GONE);
                    }

                    Log.d("RéussiCommuneAnnuaire","" + response.message());
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<CommuneAnnuaire>> call, Throwable t) {
                // Failure only logs; the commune spinner keeps no adapter.
                Log.d("OnFailure",""+ t.getMessage());
            }
        });
    }

    /**
     * Requests the categories and, from the response, builds the whole filter popup: fills the
     * category spinner, wires its listener, starts the type and commune requests, creates
     * popupWindow and wires the validate button. A null body makes the size() call throw before
     * popupWindow is assigned; the catch prints it and the open button keeps returning early.
     */
    public void getCategAnnuaires() {
        categAnnuaireApi.getCategAnnuaires().enqueue(new Callback<List<CategAnnuaire>>() {
            @Override
            public void onResponse(Call<List<CategAnnuaire>> call, Response<List<CategAnnuaire>> response) {
                try {
                    List<CategAnnuaire> listCatAnn = response.body();

                    categAnnuaireList = new ArrayList<CategAnnuaire>();
                    // Placeholder at position 0; its slug 'catégories' is the value the validate
                    // handler reads as no category chosen.
                    categAnnuaireList.add(new CategAnnuaire(150,"CATÉGORIES","catégories",0));
                    for (int i = 0; i < listCatAnn.size(); i++) {
                        categAnnuaireList.add(new CategAnnuaire(listCatAnn.get(i).getId(),
                                listCatAnn.get(i).getName(),
                                listCatAnn.get(i).getSlug(),
                                listCatAnn.get(i).getCount()));
                    }

                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // Inflated with no parent because it becomes the popup's content view rather
                    // than part of the fragment layout.
                    final View viewPopup = inflater.inflate(R.layout.carte_dialogbox, null);

                    final Spinner spinnerCateg = viewPopup.findViewById(R.id.spinnerCateg);
                    final Spinner spinnerType = viewPopup.findViewById(R.id.spinnerType);
                    final Spinner spinnerCommune = viewPopup.findViewById(R.id.spinnerCommune);
                    // btnValider and edtMotsCles are kept in fields so the validate handler below
                    // can read the keyword text.
                    btnValider = viewPopup.findViewById(R.id.btnValider);
                    final RelativeLayout rlTypeBox = viewPopup.findViewById(R.id.rlTypeBox);
                    final RelativeLayout rlCommuneBox = viewPopup.findViewById(R.id.rlCommuneBox);
                    edtMotsCles = viewPopup.findViewById(R.id.edtMotsCles);


                    CategAnnuaireAdapter adapter = new CategAnnuaireAdapter(viewPopup.getContext(),categAnnuaireList);
                    spinnerCateg.setAdapter(adapter);

                    spinnerCateg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // The slug, not the display name, is stored; choosing the placeholder
                            // stores 'catégories'.
                            categorie = categAnnuaireList.get(position).getSlug();
                            // Every entry of the chosen category sets both box visibilities from
                            // its own type and commune fields, so with several matches the last
                            // one in listAnnuaires decides. A category with no matching entry,
                            // such as the placeholder, leaves both boxes as they were.
                            for (Annuaire annuaire : listAnnuaires) {
                                if (annuaire.getCategorie().toLowerCase().equalsIgnoreCase(categAnnuaireList.get(position).getSlug().toLowerCase())) {
                                    if (annuaire.getType().equals("")) {
                                        rlTypeBox.setVisibility(View.GONE);
                                        // Hiding a box also resets its spinner to the placeholder
                                        // and its filter value to the placeholder string, so a
                                        // type or commune chosen for an earlier category is not
                                        // applied to this one.
                                        spinnerType.setSelection(0);
                                        typeCateg = "type";
                                    }else{
                                        rlTypeBox.setVisibility(View.VISIBLE);
                                    }
                                    if (annuaire.getCommune().equals("")) {
                                        rlCommuneBox.setVisibility(View.GONE);
                                        spinnerCommune.setSelection(0);
                                        commune = "commune";
                                    }else{
                                        rlCommuneBox.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });

                    // Both requests run concurrently and fill spinners inside this popup; their
                    // listeners write typeCateg and commune.
                    getTypeAnnuaires(spinnerType,rlTypeBox);
                    getCommuneAnnuaire(spinnerCommune,rlCommuneBox);

                    // Full width and as tall as its content; created only here, so popupWindow
                    // stays null until this response has been handled.
                    popupWindow = new PopupWindow(viewPopup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    btnValider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The markers can only be filtered once the entries have loaded and the
                            // map is ready.
                            if (mClusterManager == null) {
                                return;
                            }
                            // Branch order sets priority. Non-empty keywords skip the first two
                            // branches. A category with a real type filters by type only, and a
                            // category alone filters by category slug. A commune filters only when
                            // no category, type or keyword is given.
                            if(categorie != null && !categorie.equals("catégories") && edtMotsCles.getText().toString().equals("")){
                                // clearItems empties the cluster manager, so only the entries
                                // added below are shown once cluster() runs.
                                mClusterManager.clearItems();
                                // A chosen type overrides the category here, e.g. category 'sante'
                                // with type 'pharmacie' keeps every entry whose type is
                                // 'pharmacie', whatever its category.
                                if(typeCateg != null && !typeCateg.equalsIgnoreCase("type")){
                                    for (Annuaire annuaire : listAnnuaires) {
                                        // Entries with an empty longitude get no marker; the
                                        // latitude and longitude strings are parsed as doubles.
                                        if(!annuaire.getLongitude().equals("") && typeCateg.equalsIgnoreCase(annuaire.getType().toLowerCase())){
                                            mClusterManager.addItem(new MarkerClusterItem(
                                                    Double.parseDouble(annuaire.getLatitude()),
                                                    Double.parseDouble(annuaire.getLongitude()),
                                                    annuaire.getTitre(),
                                                    annuaire.getCategorie()));
                                        }
                                    }
                                }else{
                                    for (Annuaire annuaire : listAnnuaires) {
                                        // The stored slug is compared ignoring case with the
                                        // entry's category field.
                                        if(!annuaire.getLongitude().equals("") && categorie.equalsIgnoreCase(annuaire.getCategorie().toLowerCase())){
                                            mClusterManager.addItem(new MarkerClusterItem(
                                                    Double.parseDouble(annuaire.getLatitude()),
                                                    Double.parseDouble(annuaire.getLongitude()),
                                                    annuaire.getTitre(),
                                                    annuaire.getCategorie()));
                                        }
                                    }
                                }
                                // Frames all kept markers, if any, with 200 px padding. The
                                // initial view uses 300 px.
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (MarkerClusterItem item : mClusterManager.getAlgorithm().getItems()) {
                                    builder.include(item.getPosition());
                                }
                                // LatLngBounds.Builder.build throws IllegalStateException when
                                // nothing was included, so the camera moves only if at least one
                                // marker was kept; with no match the map is still cleared.
                                if (!mClusterManager.getAlgorithm().getItems().isEmpty()) {
                                    final LatLngBounds bounds = builder.build();
                                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 200));
                                }
                                // cluster() recomputes the clusters for the new item set and draws
                                // them through the renderer set just before.
                                mClusterManager.setRenderer(new ClusterRenderer(getContext(), map, mClusterManager));
                                mClusterManager.cluster();
                                popupWindow.dismiss();
                            }else if (typeCateg != null && !typeCateg.equalsIgnoreCase("type") &&
                                    edtMotsCles.getText().toString().equals("")) {
                                mClusterManager.clearItems();
                                for (Annuaire annuaire : listAnnuaires) {
                                    if (!annuaire.getLongitude().equals("") && typeCateg.equalsIgnoreCase(annuaire.getType().toLowerCase())) {
                                        mClusterManager.addItem(new MarkerClusterItem(Double.parseDouble(annuaire.getLatitude()), Double.parseDouble(annuaire.getLongitude()), annuaire.getTitre(), annuaire.getCategorie()));
                                    }
                                }
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (MarkerClusterItem item : mClusterManager.getAlgorithm().getItems()) {
                                    builder.include(item.getPosition());
                                }
                                if (!mClusterManager.getAlgorithm().getItems().isEmpty()) {
                                    final LatLngBounds bounds = builder.build();
                                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds , 200));
                                }
                                mClusterManager.setRenderer(new ClusterRenderer(getContext(), map, mClusterManager));
                                mClusterManager.cluster();
                                popupWindow.dismiss();
                            }else if(!edtMotsCles.getText().toString().equals("")){
                                // Any non-empty keyword text reaches this branch only when the
                                // first two were skipped, and they are always skipped once
                                // keywords are typed.
                                String motsCles = edtMotsCles.getText().toString().toLowerCase();
                                mClusterManager.clearItems();
                                for (Annuaire annuaire : listAnnuaires) {
                                    // Address, title and site match on a substring, category and
                                    // type only on the whole value, all lower-cased; e.g. keyword
                                    // 'gare' matches a title 'Place de la Gare' but not a category
                                    // 'gares'.
                                    if(!annuaire.getLongitude().equals("") && (annuaire.getAdresse().toLowerCase().indexOf(motsCles) >= 0 ||
                                            annuaire.getTitre().toLowerCase().indexOf(motsCles) >= 0 ||
                                            annuaire.getSite().toLowerCase().indexOf(motsCles) >= 0 ||
                                            annuaire.getCategorie().toLowerCase().equals(motsCles) ||
                                            annuaire.getType().toLowerCase().equals(motsCles))){
                                        mClusterManager.addItem(new MarkerClusterItem(
                                                Double.parseDouble(annuaire.getLatitude()),
                                                Double.parseDouble(annuaire.getLongitude()),
                                                annuaire.getTitre(),
                                                annuaire.getCategorie()));
                                    }
                                }
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (MarkerClusterItem item : mClusterManager.getAlgorithm().getItems()) {
                                    builder.include(item.getPosition());
                                }
                                if (!mClusterManager.getAlgorithm().getItems().isEmpty()) {
                                    final LatLngBounds bounds = builder.build();
                                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds , 200));
                                }
                                mClusterManager.setRenderer(new ClusterRenderer(getContext(), map, mClusterManager));
                                mClusterManager.cluster();
                                popupWindow.dismiss();
                            }else if (commune != null && !commune.equalsIgnoreCase("commune")) {
                                mClusterManager.clearItems();
                                for (Annuaire annuaire : listAnnuaires) {
                                    if (!annuaire.getLongitude().equals("") && commune.equalsIgnoreCase(annuaire.getCommune())) {
                                        mClusterManager.addItem(new MarkerClusterItem(Double.parseDouble(annuaire.getLatitude()), Double.parseDouble(annuaire.getLongitude()), annuaire.getTitre(), annuaire.getCategorie()));
                                    }
                                }
                                LatLngBounds.Builder builder = LatLngBounds.builder();
                                for (MarkerClusterItem item : mClusterManager.getAlgorithm().getItems()) {
                                    builder.include(item.getPosition());
                                }
                                if (!mClusterManager.getAlgorithm().getItems().isEmpty()) {
                                    final LatLngBounds bounds = builder.build();
                                    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds , 200));
                                }
                                mClusterManager.setRenderer(new ClusterRenderer(getContext(), map, mClusterManager));
                                mClusterManager.cluster();
                                popupWindow.dismiss();
                            }
                        }
                    });
                    
                }catch (Exception e) {
                    // Any exception while building the popup is only printed; parts wired before
                    // it stay in place.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<CategAnnuaire>> call, Throwable t) {
                // Failure only logs; popupWindow stays null and the open button does nothing.
                Log.d("onFailure",""+ t.getMessage());
            }
        });
    }

    /**
     * Requests entries with arguments 0 and 10, copies the answer into listAnnuaires, then sets up
     * the map and its clustering once the map is ready.
     */
    public void getAnnuaire() {
        // listAnnuaires is refilled from each response, so calling this again adds no duplicates.
        annuaireApi.getAnnuaires(0,10).enqueue(new Callback<List<Annuaire>>() {
            @Override
            public void onResponse(Call<List<Annuaire>> call, Response<List<Annuaire>> response) {
                try {
                    List<Annuaire> listAnn = response.body();
                    listAnnuaires.clear();
                    // A null body makes size() throw; the catch prints it and the map is never set
                    // up, so mClusterManager stays null and the validate button returns early.
                    for (int i = 0; i < listAnn.size(); i++) {
                        // Each server entry is copied into a new Annuaire through its
                        // sixteen-argument constructor, field by field.
                        listAnnuaires.add(new Annuaire(listAnn.get(i).getId(),
                                listAnn.get(i).getTitre(),
                                listAnn.get(i).getCategorie(),
                                listAnn.get(i).getCommune(),
                                listAnn.get(i).getType(),
                                listAnn.get(i).getImage(),
                                listAnn.get(i).getLien(),
                                listAnn.get(i).getLatitude(),
                                listAnn.get(i).getLongitude(),
                                listAnn.get(i).getTel(),
                                listAnn.get(i).getPort(),
                                listAnn.get(i).getSite(),
                                listAnn.get(i).getEmail(),
                                listAnn.get(i).getAdresse(),
                                listAnn.get(i).getCp(),
                                listAnn.get(i).getRue()));
                    }

                    // Map setup waits for the entries so the first clustering already holds every
                    // marker.
                    mapFragment.getMapAsync(new OnMapReadyCallback() {
                        @Override
                        public void onMapReady(GoogleMap googleMap) {
                            map = googleMap;
                            map.getUiSettings().setZoomControlsEnabled(true);
                            // The ClusterManager is registered as the map's camera-idle,
                            // info-window-click and marker-click listener, so clusters are
                            // recomputed after each camera move and marker events reach the
                            // cluster listeners set below.
                            mClusterManager = new ClusterManager<MarkerClusterItem>(getContext(), map);
                            map.setOnCameraIdleListener(mClusterManager);
                            map.setOnInfoWindowClickListener(mClusterManager);
                            map.setOnMarkerClickListener(mClusterManager);
                            
                            for(int i = 0; i < listAnnuaires.size(); i++) {
                                if(!listAnnuaires.get(i).getLongitude().equals("")){
                                    mClusterManager.addItem(new MarkerClusterItem(Double.parseDouble(listAnnuaires.get(i).getLatitude()), Double.parseDouble(listAnnuaires.get(i).getLongitude()), listAnnuaires.get(i).getTitre(), listAnnuaires.get(i).getCategorie()));
                                }
                            }

                            // The adapter receives listAnnuaires itself, so later refills of that
                            // list show up in the info windows.
                            map.setInfoWindowAdapter(new MyInfoWindowAdapter(listAnnuaires));

                            LatLngBounds.Builder builder = LatLngBounds.builder();
                            for (MarkerClusterItem item : mClusterManager.getAlgorithm().getItems()) {
                                builder.include(item.getPosition());
                            }
                            if (!mClusterManager.getAlgorithm().getItems().isEmpty()) {
                                final LatLngBounds bounds = builder.build();
                                // With no positioned entry the builder stays empty and the camera
                                // keeps its starting view.
                                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds , 300));
                            }

                            mClusterManager.setOnClusterClickListener(new ClusterManager.OnClusterClickListener<MarkerClusterItem>() {
                                @Override
                                public boolean onClusterClick(Cluster<MarkerClusterItem> cluster) {
                                    // Zooms one level in and rounds down to a whole level, e.g.
                                    // zoom 12.4 gives floor(13.4) = 13, over 300 ms centred on the
                                    // cluster; returning true marks the click as handled so the
                                    // default handling is skipped.
                                    float zoom = (float) Math.floor(map.getCameraPosition().zoom + 1);
                                    map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), zoom), 300, null);
                                    return true;
                                }
                            });

                            mClusterManager.setOnClusterItemInfoWindowClickListener(new ClusterManager.OnClusterItemInfoWindowClickListener<MarkerClusterItem>() {
                                @Override
                                public void onClusterItemInfoWindowClick(MarkerClusterItem item) {
                                    // The detail screen receives only the entry id through
                                    // EXTRA_ID; when no title matches, nothing is started.
                                    Intent intent = new Intent(getContext(), DetailAnnuaireActivity.class);
                                    Bundle bundle = new Bundle();
                                    for(int i = 0; i < listAnnuaires.size(); i++ ){
                                        // Matches on the raw title. The first entry with that exact
                                        // title puts its id under EXTRA_ID and starts
                                        // DetailAnnuaireActivity, once.
                                        if(item.getTitle().equals(listAnnuaires.get(i).getTitre())){
                                            bundle.putInt("EXTRA_ID",listAnnuaires.get(i).getId());
                                            intent.putExtras(bundle);
                                            startActivity(intent);
                                            break;
                                        }
                                    }
                                }
                            });

                            // The renderer is set before the first cluster() so the initial
                            // markers are drawn through it.
                            mClusterManager.setRenderer(new ClusterRenderer(getContext(), map, mClusterManager));
                            mClusterManager.cluster();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored: listAnnuaires keeps its contents and the map is not
            // set up by this call.
            @Override
            public void onFailure(Call<List<Annuaire>> call, Throwable t) {

            }
        });
    }

    /**
     * Supplies the contents of marker info windows from one view inflated once from
     * carte_info_marker and reused for every marker.
     */
    public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView = getLayoutInflater().inflate(R.layout.carte_info_marker, null);
        /**
         * The same list object passed in by getAnnuaire, assigned without copying.
         */
        private ArrayList<Annuaire> annuairesList;

        MyInfoWindowAdapter(ArrayList<Annuaire> annuaires) {
            annuairesList = annuaires;
        }

        @Override
        public View getInfoContents(Marker marker) {
            TextView tvTitle = myContentsView.findViewById(R.id.txTitle);
            TextView tvAdresse = myContentsView.findViewById(R.id.txAdresse);
            TextView tvMail = myContentsView.findViewById(R.id.txMail);
            TextView tvTel = myContentsView.findViewById(R.id.txTel);
            TextView tvCat = myContentsView.findViewById(R.id.txCat);
            for (Annuaire annuaire : annuairesList) {
                // E.g. a stored title 'Caf&eacute; du Port' decodes to 'Café du Port' and is
                // compared as 'CAFÉ DU PORT'.
                if (String.valueOf(Html.fromHtml(annuaire.getTitre())).toUpperCase().equals(marker.getTitle())) {
                    tvTitle.setText(Html.fromHtml(annuaire.getTitre()));
                    tvAdresse.setText(Html.fromHtml(annuaire.getAdresse()));
                    // Email, phone and category are shown as stored, without HTML decoding, unlike
                    // title and address.
                    tvMail.setText(annuaire.getEmail());
                    tvTel.setText(annuaire.getTel());
                    tvCat.setText(annuaire.getCategorie());
                }
            }
            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null makes the map keep its default window frame and fill it from
            // getInfoContents.
            return null;
        }
    }
}

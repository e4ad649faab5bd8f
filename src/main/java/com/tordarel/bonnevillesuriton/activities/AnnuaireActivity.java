/*
 * Lists directory entries fetched from a web service and lets the user narrow them through a
 * filter popup that sends a search request. onCreate builds one Retrofit client, then starts two
 * independent requests. The first returns all entries, which fill the list and a reference copy.
 * The second returns the categories; its handler builds the popup and only then starts the commune
 * and type requests that fill the popup's other spinners. Spinner listeners store the chosen
 * category slug, type name and commune name in fields that the validate button reads, maps from
 * placeholders to empty strings and sends with the keywords. A shimmer placeholder covers loading
 * and is hidden when the commune request answers, when a category or commune request fails, or
 * when a search ends.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AnnuaireAdapter;
import com.tordarel.bonnevillesuriton.adapters.CategAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.adapters.CommuneAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.adapters.TypeAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.interfaces.AnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.CategAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.CommuneAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.SearchAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.TypeAnnuaireService;
import com.tordarel.bonnevillesuriton.model.Annuaire;
import com.tordarel.bonnevillesuriton.model.CategAnnuaire;
import com.tordarel.bonnevillesuriton.model.CommuneAnnuaire;
import com.tordarel.bonnevillesuriton.model.TypeAnnuaire;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Relies on drawerLayout, inherited from BaseActivity and used right after super.onCreate, to host
 * this screen's layout.
 */
public class AnnuaireActivity extends BaseActivity {

    /**
     * Entries from the initial load; the item click listener set in getAnnuaires resolves
     * positions against this list, so its order must match the adapter built from it.
     */
    private ArrayList<Annuaire> annuairesList = new ArrayList<>();
    /**
     * Holds the same Annuaire objects as annuairesList after the initial load; the category
     * listener scans it to decide which type and commune boxes to show, and search results never
     * replace it.
     */
    private ArrayList<Annuaire> annuairesDuplicateList = new ArrayList<>();
    private AnnuaireService annuaireApi;
    private SearchAnnuaireService searchAnnuaireApi;
    private CategAnnuaireService categAnnuaireApi;
    private TypeAnnuaireService typeAnnuaireApi;
    private CommuneAnnuaireService communeAnnuaireApi;
    /**
     * Category spinner data, built in the category response with a placeholder at index 0 whose
     * slug is "catégories".
     */
    private ArrayList<CategAnnuaire> categAnnuaireList;
    /**
     * Starts empty so the category listener can test its size before the type request answers;
     * getTypeAnnuaires then replaces it with a list that opens with a "TYPE" placeholder.
     */
    private ArrayList<TypeAnnuaire> typeAnnuairesList = new ArrayList<>();
    /**
     * Types narrowed to the selected category, rebuilt on each category selection; the type
     * listener installed alongside it reads positions from this list.
     */
    private ArrayList<TypeAnnuaire> typeAnnuairesNewList;
    /**
     * Stays null until the commune request answers with a body; on the category placeholder
     * branch, null and a placeholder-only list both hide the commune box.
     */
    private ArrayList<CommuneAnnuaire> communeAnnuairesList;
    AnnuaireAdapter adapter;
    Button btnValider;
    EditText edtMotsCles;
    /**
     * Selected category slug; null until the category spinner first reports a selection.
     */
    String categorie;
    /**
     * Lower-cased type name sent in the search; "type" is the lower-cased placeholder name and
     * means no type filter.
     */
    String typeCateg = "type";
    /**
     * Lower-cased commune name; starts as "" (no filter), and "commune", the lower-cased
     * placeholder, is also mapped to "" before a search.
     */
    String commune = "";
    private ShimmerFrameLayout mShimmer;
    int nbdeb = 0,nbAffiche = 10;
    @BindView(R.id.list_annuaire)
    ListView listItem;
    @BindView(R.id.btnFiltre)
    RelativeLayout btnFiltre;
    /**
     * Assigned only at the end of the category response handler.
     */
    private PopupWindow popupWindow = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Added as drawerLayout's first child, where DrawerLayout expects the main content;
        // ButterKnife.bind must follow so the @BindView fields find views inside the added layout.
        View contentView = inflater.inflate(R.layout.annuaire_activity, null, false);
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        TextView txtTitle = findViewById(R.id.toolbarTitle);
        txtTitle.setText(getResources().getString(R.string.annuairetitle));
        // The built-in title is hidden because the text goes into the custom toolbarTitle view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the drawer anchored at the end edge; onBackPressed closes the same
                // drawer first.
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        // The filter button's background is computed from mainColor through Colors.darker with a
        // factor of 0.5f.
        btnFiltre.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(),R.color.mainColor),0.5f));

        mShimmer = findViewById(R.id.shimmer_view_container);

        // One Retrofit instance serves all five services: base URL from the urlWS string resource,
        // Gson for JSON bodies and the shared OkHttp client from Constants.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        annuaireApi = retrofit.create(AnnuaireService.class);
        searchAnnuaireApi = retrofit.create(SearchAnnuaireService.class);
        categAnnuaireApi = retrofit.create(CategAnnuaireService.class);
        typeAnnuaireApi = retrofit.create(TypeAnnuaireService.class);
        communeAnnuaireApi = retrofit.create(CommuneAnnuaireService.class);

        // Both requests run concurrently and may answer in either order; the category listener
        // reads annuairesDuplicateList, which is empty until the entry request answers.
        getAnnuaires();
        getCategAnnuaires();

        btnFiltre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The filter popup only exists once the categories are loaded
                if(popupWindow == null){
                    return;
                }

                if(!popupWindow.isShowing()) {
                    // The button's parent view supplies the window token; the popup is placed with
                    // Gravity.TOP at an offset of 400 pixels.
                    popupWindow.showAtLocation((View)v.getParent(), Gravity.TOP, 0, 400);
                    // Focusable is set after the popup is shown, so update() is needed to apply it
                    // to the window already on screen; focus lets the keyword field receive
                    // typing.
                    popupWindow.setFocusable(true);
                    popupWindow.update();
                    popupWindow.setOutsideTouchable(false);
                }
                else{
                    popupWindow.dismiss();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the shimmer on every resume, paired with the stop in onPause.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {

        // Stops the animation before super.onPause, mirroring the order in onResume.
        mShimmer.stopShimmerAnimation();

        super.onPause();
    }

    public void getAnnuaires(){

        // Fetches the entries in a single call, passing 0 and 5000 to the service.
        Call<List<Annuaire>> call = annuaireApi.getAnnuaires(0, 5000);

        // Retrofit on Android runs these callbacks on the main thread, which is why they update
        // views directly.
        call.enqueue(new Callback<List<Annuaire>>() {
            @Override
            public void onResponse(Call<List<Annuaire>> call, Response<List<Annuaire>> response) {
                try {
                    List<Annuaire> annuaires = response.body();

                    if(annuaires != null){

                        for(int i = 0; i < annuaires.size(); i++) {

                            // Each element is rebuilt field by field through the sixteen-argument
                            // constructor and appended, so the list must be empty beforehand; this
                            // method is only called from onCreate.
                            annuairesList.add(new Annuaire(annuaires.get(i).getId(),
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
                        // Adds the same object references, not copies, so both lists hold
                        // identical entries after this step.
                        annuairesDuplicateList.addAll(annuairesList);

                    }

                    // Runs even when the body is null, producing an adapter over an empty list.
                    adapter = new AnnuaireAdapter(getApplicationContext(), annuairesList);
                    listItem.setAdapter(adapter);

                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(getApplicationContext(), DetailAnnuaireActivity.class);
                            Bundle bundle = new Bundle();
                            // The position indexes the field list the adapter was built from; a
                            // search installs its own listener over its own list.
                            bundle.putInt("EXTRA_ID", annuairesList.get(position).getId());

                            intent.putExtras(bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                } catch (Exception e) {
                    // Logs the HTTP message; if the exception came before setAdapter, the list
                    // shows nothing.
                    Log.d("OnResponse","Error : "+ response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Annuaire>> call, Throwable t) {
                // A network failure is only logged; no message is shown and the list stays empty.
                Log.d("OnFailure", t.toString());
            }
        });
    }

    /**
     * Called once from the category handler with the popup's type spinner and box; its result
     * replaces typeAnnuairesList, which the category listener reads later.
     */
    public void getTypeAnnuaires(Spinner spinnerType, RelativeLayout rlType){

        Call<List<TypeAnnuaire>> call = typeAnnuaireApi.getTypeAnnuaires();

        call.enqueue(new Callback<List<TypeAnnuaire>>() {
            @Override
            public void onResponse(Call<List<TypeAnnuaire>> call, Response<List<TypeAnnuaire>> response) {
                try {
                    List<TypeAnnuaire> typeAnnuaires = response.body();

                    // Replaced rather than cleared, and given the placeholder first, so the list
                    // is never empty after any response reaches this point, even one with a null
                    // body.
                    typeAnnuairesList = new ArrayList<>();
                    // The placeholder name "TYPE" lower-cases to "type", which btnValider maps to
                    // an empty filter.
                    typeAnnuairesList.add(new TypeAnnuaire(150,"TYPE","type",0));
                    if(typeAnnuaires != null) {
                        for (int i = 0; i < typeAnnuaires.size(); i++) {
                            typeAnnuairesList.add(new TypeAnnuaire(typeAnnuaires.get(i).getId(),
                                    typeAnnuaires.get(i).getName(),
                                    typeAnnuaires.get(i).getSlug(),
                                    typeAnnuaires.get(i).getCount()));
                        }

                        // Tapping anywhere in the box opens the spinner's dropdown.
                        rlType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                spinnerType.performClick();
                            }
                        });

                        // This adapter and listener may later be replaced by the category
                        // listener, which installs its own narrowed or full list.
                        TypeAnnuaireAdapter typeAdapter = new TypeAnnuaireAdapter(AnnuaireActivity.this, typeAnnuairesList);
                        spinnerType.setAdapter(typeAdapter);

                        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the name, not the slug, lower-cased; position 0 yields
                                // "type".
                                typeCateg = typeAnnuairesList.get(position).getName().toLowerCase();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });

                    }else{
                        // The box is hidden without a body, but selecting the category placeholder
                        // can show it again, because the list still holds its placeholder.
                        rlType.setVisibility(View.GONE);
                    }

                    Log.d("RéussiTypeAnnuaire", response.message()+"");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<TypeAnnuaire>> call, Throwable t) {
                Log.d("OnFailureTypeAnnuaire", t.getMessage()+ "");
            }
        });

    }

    /**
     * Called once from the category handler; during the initial load its answer is the only
     * success path that hides the shimmer.
     */
    public void getCommuneAnnuaire(Spinner spinnerCommune, RelativeLayout rlCommune){

        Call<List<CommuneAnnuaire>> call = communeAnnuaireApi.getCommuneAnnuaires();

        call.enqueue(new Callback<List<CommuneAnnuaire>>() {
            @Override
            public void onResponse(Call<List<CommuneAnnuaire>> call, Response<List<CommuneAnnuaire>> response) {
                try {
                    if(response.body()!= null) {

                        List<CommuneAnnuaire> communeAnnuaires = response.body();

                        communeAnnuairesList = new ArrayList<>();
                        // The placeholder "COMMUNE" lower-cases to "commune", which btnValider
                        // maps to an empty filter; with an empty array the list holds only this
                        // item, so the placeholder category branch hides the box.
                        communeAnnuairesList.add(new CommuneAnnuaire(150,"COMMUNE","commune",0));

                        if(communeAnnuaires != null) {

                            for (int i = 0; i < communeAnnuaires.size(); i++) {

                                communeAnnuairesList.add(new CommuneAnnuaire(communeAnnuaires.get(i).getId(),
                                        communeAnnuaires.get(i).getName(),
                                        communeAnnuaires.get(i).getSlug(),
                                        communeAnnuaires.get(i).getCount()));
                            }

                            CommuneAnnuaireAdapter adapterCommune = new CommuneAnnuaireAdapter(AnnuaireActivity.this, communeAnnuairesList);
                            spinnerCommune.setAdapter(adapterCommune);

                            rlCommune.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spinnerCommune.performClick();
                                }
                            });

                            spinnerCommune.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Stores the lower-cased name, which the search sends
                                    // unchanged.
                                    commune = communeAnnuairesList.get(position).getName().toLowerCase();
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });
                        }else{
                            commune = "commune";
                            rlCommune.setVisibility(View.GONE);
                        }

                    }else{
                        Log.d("RéussiCommuneAnnuaire", "ezfzef");
                        // Without a body communeAnnuairesList stays null, which also keeps the box
                        // hidden on the category placeholder branch.
                        rlCommune.setVisibility(View.GONE);
                    }
                    // The initial loading placeholder is hidden here, once the category request and
                    // then the commune request have both answered. Their failure handlers hide it too.
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                }catch (Exception e){
                    Log.d("CommuneAnnuaire", e.getMessage()+"");
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<List<CommuneAnnuaire>> call, Throwable t) {
                // Ends the loading state here as well, because the success branch that normally
                // does so will not run.
                Log.d("OnFailureCommune", t.getMessage()+ "");
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AnnuaireActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the whole filter popup from the category response: the popup, the search button and
     * the commune and type requests all exist only if this handler gets past the category loop.
     */
    public void getCategAnnuaires(){
        Call<List<CategAnnuaire>> call = categAnnuaireApi.getCategAnnuaires();

        call.enqueue(new Callback<List<CategAnnuaire>>() {
            @Override
            public void onResponse(Call<List<CategAnnuaire>> call, Response<List<CategAnnuaire>> response) {
                try {
                    List<CategAnnuaire> categAnnuaires = response.body();

                    categAnnuaireList = new ArrayList<>();
                    // Placeholder at index 0, shown by default; its slug "catégories" is the value
                    // both the listener and btnValider test to mean all categories.
                    categAnnuaireList.add(new CategAnnuaire(9999999,"CATÉGORIES","catégories",0));
                    // A null body throws here; the catch below logs it, popupWindow stays null so
                    // the filter button returns early, and the commune and type requests are never
                    // started.
                    for(int i = 0; i < categAnnuaires.size(); i++) {
                        categAnnuaireList.add(new CategAnnuaire(categAnnuaires.get(i).getId(), categAnnuaires.get(i).getName(), categAnnuaires.get(i).getSlug(), categAnnuaires.get(i).getCount()));
                    }

                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    // Inflated with no parent because it becomes the content of a PopupWindow.
                    View popupView = inflater.inflate(R.layout.carte_dialogbox, null);

                    TextView txtAffiche = popupView.findViewById(R.id.txAffiche);
                    // INVISIBLE rather than GONE, so the view keeps its space in the layout.
                    txtAffiche.setVisibility(View.INVISIBLE);
                    final Spinner spinnerCateg = popupView.findViewById(R.id.spinnerCateg);
                    final Spinner spinnerType = popupView.findViewById(R.id.spinnerType);
                    final Spinner spinnerCommune = popupView.findViewById(R.id.spinnerCommune);
                    btnValider = popupView.findViewById(R.id.btnValider);
                    RelativeLayout rlTypeBox = popupView.findViewById(R.id.rlTypeBox);
                    RelativeLayout rlCategBox = popupView.findViewById(R.id.rlCategBox);
                    RelativeLayout rlCommuneBox = popupView.findViewById(R.id.rlCommuneBox);
                    edtMotsCles = popupView.findViewById(R.id.edtMotsCles);

                    // Tapping anywhere in the box opens the category dropdown.
                    rlCategBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            spinnerCateg.performClick();
                        }
                    });
                    CategAnnuaireAdapter customAdapter = new CategAnnuaireAdapter(popupView.getContext(), categAnnuaireList);
                    spinnerCateg.setAdapter(customAdapter);

                    spinnerCateg.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            // Stores the slug, not the name; with the placeholder selected this is
                            // "catégories".
                            categorie = categAnnuaireList.get(position).getSlug();

                            typeAnnuairesNewList = new ArrayList<>();
                            // Starts with its own placeholder, so position 0 always means no type
                            // filter.
                            typeAnnuairesNewList.add(new TypeAnnuaire(50000,"TYPE","type", 0));

                            // Boxes and the type adapter are set once per matching entry, so the
                            // last matching entry decides whether the type and commune boxes end
                            // up visible, unless the placeholder branch below overrides it.
                            for (Annuaire annuaire : annuairesDuplicateList) {

                                // Entries in other categories leave the boxes as they were.
                                if (annuaire.getCategorie().toLowerCase().equalsIgnoreCase(categAnnuaireList.get(position).getSlug().toLowerCase())) {

                                    // An entry without a type hides the box and resets both the
                                    // spinner and typeCateg to the placeholder, so no stale type
                                    // is sent.
                                    if (annuaire.getType().equals("")) {
                                        rlTypeBox.setVisibility(View.GONE);
                                        spinnerType.setSelection(0);
                                        typeCateg = "type";
                                    } else {
                                        rlTypeBox.setVisibility(View.VISIBLE);

                                        // Turn the entry's type into an accent-free slug to match the type list
                                        String tmpSlug = annuaire.getType().toLowerCase().replace(" ","-");
                                        // Example: "Salon Été" becomes "salon-été"; NFD splits "é"
                                        // into "e" plus a combining accent, and the regex strips
                                        // the accent, giving "salon-ete".
                                        String slugNoAccents = Normalizer.normalize(tmpSlug, Normalizer.Form.NFD);
                                        slugNoAccents = slugNoAccents.replaceAll("\\p{InCombiningDiacriticalMarks}+", "");

                                        // typeAnnuairesList is only filled once the type request
                                        // answers. Until then, or if it fails, it is empty and
                                        // the type spinner offers only its placeholder.
                                        for (TypeAnnuaire type : typeAnnuairesList) {

                                            // Matching types are added once; indexOf relies on
                                            // TypeAnnuaire's equals, and repeats are caught here
                                            // because the same objects from typeAnnuairesList come
                                            // back on each pass.
                                            if (type.getSlug().toLowerCase().equalsIgnoreCase(slugNoAccents)) {

                                                if (typeAnnuairesNewList.indexOf(type) == -1) {
                                                    typeAnnuairesNewList.add(type);
                                                }

                                            }

                                        }

                                        // A fresh adapter and listener are installed for each
                                        // matching entry with a type, each time over the list as
                                        // it has grown so far.
                                        TypeAnnuaireAdapter typeAdapter = new TypeAnnuaireAdapter(AnnuaireActivity.this, typeAnnuairesNewList);
                                        spinnerType.setAdapter(typeAdapter);

                                        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                // Reads from the narrowed list, matching the adapter
                                                // set just above.
                                                typeCateg = typeAnnuairesNewList.get(position).getName().toLowerCase();
                                            }

                                            @Override
                                            public void onNothingSelected(AdapterView<?> parent) {
                                            }
                                        });

                                    }

                                    // Same rule for communes: the commune spinner keeps its full
                                    // list, and only its visibility, selection and the commune
                                    // field change.
                                    if (annuaire.getCommune().equals("")) {
                                        rlCommuneBox.setVisibility(View.GONE);
                                        spinnerCommune.setSelection(0);
                                        commune = "commune";

                                    } else {
                                        rlCommuneBox.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            // Runs after the scan, so for the placeholder category it replaces
                            // whatever visibility the scan set and restores the full type list.
                            if(categorie.equals("catégories")){
                                // Skipped while typeAnnuairesList is still the empty list from the
                                // field initialiser, that is, before the type request has
                                // answered.
                                if(typeAnnuairesList != null && typeAnnuairesList.size() != 0){

                                    if(communeAnnuairesList == null){
                                        rlCommuneBox.setVisibility(View.GONE);
                                    }else{
                                        // Fewer than two items means only the placeholder is
                                        // there, so there is nothing to choose.
                                        if(communeAnnuairesList.size() < 2){
                                            rlCommuneBox.setVisibility(View.GONE);
                                        }else{
                                            rlCommuneBox.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // Shown even when the type request returned no body; in that
                                    // case the list holds only the placeholder.
                                    rlTypeBox.setVisibility(View.VISIBLE);
                                    TypeAnnuaireAdapter typeAdapter = new TypeAnnuaireAdapter(AnnuaireActivity.this, typeAnnuairesList);
                                    spinnerType.setAdapter(typeAdapter);

                                    spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            typeCateg = typeAnnuairesList.get(position).getName().toLowerCase();
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {
                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Started only now, once the spinners and boxes exist; both answer
                    // asynchronously and may arrive after the user opens the popup.
                    getCommuneAnnuaire(spinnerCommune,rlCommuneBox);
                    getTypeAnnuaires(spinnerType, rlTypeBox);

                    // Full width with content height; assigning it is what lets the filter button
                    // open the popup.
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                    btnValider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Placeholder values are mapped to "" so unset filters go out as empty
                            // strings. typeCateg starts at its placeholder, so it is set even when
                            // the type spinner never gets an adapter. categorie is set by the
                            // category spinner, whose adapter exists before the popup does.
                            popupWindow.dismiss();

                            // The adapter is null when the initial load has not created one.
                            if(adapter != null){
                                adapter.clear();
                            }
                            mShimmer.startShimmerAnimation();
                            mShimmer.setVisibility(View.VISIBLE);

                            // The fields themselves are overwritten, so after a search they hold
                            // "" until the user picks again, and a second validation sends the
                            // same empty filters.
                            if(typeCateg.equals("type")){
                                typeCateg = "";
                            }
                            if(categorie.equals("catégories")){
                                categorie = "";
                            }
                            if(commune.equals("commune")){
                                commune = "";
                            }

                            // Arguments in order are the category slug, the type name, the commune
                            // name and the keywords, read from the popup's EditText at send time.
                            Call<List<Annuaire>> callSearch = searchAnnuaireApi.searchAnnuaire(categorie,typeCateg,commune,edtMotsCles.getText().toString());
                            callSearch.enqueue(new Callback<List<Annuaire>>() {
                                @Override
                                public void onResponse(Call<List<Annuaire>> call, Response<List<Annuaire>> response) {

                                    // On an unsuccessful response, or on failure below, the list
                                    // stays cleared, the shimmer stops and an error is shown.
                                    if (response.isSuccessful()) {
                                        List<Annuaire> annuaires = response.body();

                                        if (annuaires != null) {

                                            // This local list hides the field, so the click
                                            // listener below maps positions into the search
                                            // results while the field and annuairesDuplicateList
                                            // keep the initial load.
                                            final ArrayList<Annuaire> annuairesList = new ArrayList<>();
                                            annuairesList.addAll(annuaires);

                                            adapter = new AnnuaireAdapter(getApplicationContext(), annuairesList);
                                            listItem.setAdapter(adapter);
                                            mShimmer.stopShimmerAnimation();
                                            mShimmer.setVisibility(View.GONE);

                                            listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                    Intent intent = new Intent(getApplicationContext(), DetailAnnuaireActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putInt("EXTRA_ID", annuairesList.get(position).getId());

                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                                }
                                            });
                                        } else {
                                            // Only a null body leads here; an empty array gives an
                                            // empty list with no message.
                                            Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_action), "Aucun résultat...", Snackbar.LENGTH_LONG);
                                            CoordinatorLayout.LayoutParams layoutParams =
                                                    (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                                            // The cast works only when Snackbar.make has attached
                                            // to a CoordinatorLayout found from snackbar_action;
                                            // the height is then forced to the heightSnackBar
                                            // dimension.
                                            layoutParams.height = (int) getResources().getDimension(R.dimen.heightSnackBar);
                                            snackbar.getView().setLayoutParams(layoutParams);

                                            snackbar.show();
                                            mShimmer.stopShimmerAnimation();
                                            mShimmer.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mShimmer.stopShimmerAnimation();
                                        mShimmer.setVisibility(View.GONE);
                                        Toast.makeText(AnnuaireActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<Annuaire>> call, Throwable t) {
                                    // Logs and ends loading; the list stays cleared from the start
                                    // of the search.
                                    Log.d("onFailureSearch", t.getMessage()+"");
                                    mShimmer.stopShimmerAnimation();
                                    mShimmer.setVisibility(View.GONE);
                                    Toast.makeText(AnnuaireActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<CategAnnuaire>> call, Throwable t) {
                // Without categories there is no popup, and the commune request that normally
                // hides the shimmer is never started, so it is hidden here.
                Log.d("onFailureCateg", t.getMessage()+"");
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AnnuaireActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Public with a single View parameter, the signature used for android:onClick in layouts; it
     * calls super.onBackPressed directly, so it skips this class's drawer check and leaves even
     * with the drawer open.
     */
    public void ReturnHome(View view)
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {

        // Back first closes the end drawer; only a later press leaves the screen, with the reverse
        // transition.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

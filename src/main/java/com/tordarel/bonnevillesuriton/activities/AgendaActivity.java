package com.tordarel.bonnevillesuriton.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AgendaAdapter;
import com.tordarel.bonnevillesuriton.adapters.CategoryAgendaAdapter;
import com.tordarel.bonnevillesuriton.interfaces.CategoryAgendaService;
import com.tordarel.bonnevillesuriton.interfaces.ListEvenementService;
import com.tordarel.bonnevillesuriton.model.Agenda;
import com.tordarel.bonnevillesuriton.model.CategorieAgenda;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Connexion;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AgendaActivity extends BaseActivity {

    /*
    Variable lier au design
    @param scrollLeft est le RelativeLayout coté fléche gauche exemple : <- Categorie
    @param scrollRight est le RelativeLayout coté fléche droite exemple : Categorie ->
    @param horizontalScrollView est la barre de menu
     */
    @BindView(R.id.rlLeft)
    RelativeLayout scrollLeft;
    @BindView(R.id.rlRight)
    RelativeLayout scrollRight;
    @BindView(R.id.scrollViewToolbar)
    HorizontalScrollView horizontalScrollView;
    /*
       Declaration de variable :
        @param swip est la swipe to refresh
        @param listItem est la listiew principale
        @param txCalendrier est le menu "calendrier" de la barre de menu
        @param tvTout est le menu "tout" de la barre de menu
        @param txCategorie est le menu "Categorie" de la barre de menu
        @param tvCetteSemaine est le menu "cette semaine" de la barre de menu
     */
    @BindView(R.id.list_agenda)
    ListView listItem;
    @BindView(R.id.txCategorie)
    TextView txCategorie;
    @BindView(R.id.txCalendrier)
    public TextView txCalendrier;
    @BindView(R.id.txTout)
    public TextView tvTout;
    @BindView(R.id.txCetteSemaine)
    public TextView tvCetteSemaine;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;
    /*
        @param adapter est l'adapteur de la listiew "list_item"
     */
    private AgendaAdapter adapter;
    /*
        @param mShimmer est la librairie de shimmer
     */
    private ShimmerFrameLayout mShimmer;
    /*
        @param listAgendas est la liste de tous les événements
        @param listAgendasSemaine est la liste des événements de cette semaine
        @param listAgendaCateg est la liste des événements de la catégorie choisis
        @param listJAgendas est la liste des événements pour une date précis
        @param listDateParEvenement est la liste de tous les événements avec leurs dates
     */
    private ArrayList<Agenda> listAgendas = new ArrayList<>();
    private ArrayList<Agenda> listAgendasSemaine = new ArrayList<>();
    private ArrayList<Agenda> listAgendaCateg;
    private ArrayList<Agenda> listJAgendas = new ArrayList<>();
    private ArrayList<Agenda> listDateParEvenement = new ArrayList<>();
    /*
        @param categAgendaList est la liste des cétégories
        @param categPick est le slug du nom de la catégorie choisis
        @param popupWindow et la variable qui represente le popuowindow des catégories
     */
    private ArrayList<CategorieAgenda> categAgendaList = new ArrayList<>();
    private String categPick;
    private PopupWindow popupWindow = null;
    /*
        @param nbdeb est le nombre de démarrage pour la pagination
        @param nbAffiche est le nombre a afficher par pagination
        @param date est la date pour l'agenda
        @param dateD est la date de début d'un événement de la liste listDateParEvenement
        @param dateSelected est la date choisis dans le calendrier
        @param datePick est la date choisie dans le calendrier, formatée
        @param next est la variable pour dire la semaine ou le jour
     */
    int nbdeb = 0, nbAffiche = 10;
    String date = "";
    Date dateD = new Date(), dateSelected;
    String datePick;
    /**
     * next is the period length sent to the service: 7 for the coming week and 1 for a single day.
     */
    int next;

    /*
         @param agendaApi ListEvenementService
         @param categAgendaApi CategoryAgendaService
         @param context l'activité
         @param categAgendaAdapter l'adapteur pour CategoryAgendaService
         @param Alpha1                it l'alpha qui vas etre mis sur les menus si il sont selectionnée
         @param Alpha05               l'alpha qui vas etre mis sur les menus si il sont pas selectionnée
         @param  dateFormatMonth     le format de la date avec nom mois et année
         @param sdfParse             parser de la date
         @param sdfFormatDate        format de la date
         @param dateDebutMillis      la date en timestamp du début d'un evenement de la listeDate
     */
    private ListEvenementService agendaApi;
    private CategoryAgendaService categAgendaApi;
    private CategoryAgendaAdapter categAgendaAdapter;
    final Context context = this;
    SimpleDateFormat dateFormatMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    SimpleDateFormat sdfParse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
    SimpleDateFormat  sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);
    long dateDebutMillis;
    /**
     * Menu convention: the selected item gets Alpha1 (1.0) and the others get Alpha05 (0.5).
     * Refresh and pagination both use these values to tell which list is shown, so each handler
     * that shows a new list must set all four alphas.
     */
    float Alpha1 = 1.0f;
    float Alpha05 = 0.5f;

    /**
     * Mehode lancer quand la vue est créer.
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //On charge la vue dans le drawerLayout de la classe BaseActivity

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View myView = inflater.inflate(R.layout.agenda_activity, null, false);
        // The agenda layout is added at index 0 of the BaseActivity drawer, so it sits behind the
        // drawer panel.
        drawerLayout.addView(myView,0);

        // Binding must come after the layout is added, because the bound views only exist inside
        // the inflated agenda layout.
        ButterKnife.bind(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.toolbarTitle)).setText(getResources().getString(R.string.agendatitle));
        // setSupportActionBar above guarantees a non-null action bar here. The title is hidden
        // because toolbarTitle shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        findViewById(R.id.menuR).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The menu drawer opens from the end side, and the same button toggles it open and
                // closed.
                if(drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });
        // The arrows, the menu bar and the category popup all share the same darkened mainColor.
        scrollLeft.setBackgroundColor(Colors.darker(ContextCompat.getColor(context,R.color.mainColor), 0.5f));
        scrollRight.setBackgroundColor(Colors.darker(ContextCompat.getColor(context,R.color.mainColor), 0.5f));
        horizontalScrollView.setBackgroundColor(Colors.darker(ContextCompat.getColor(context,R.color.mainColor), 0.5f));

        /*
         * Connexion a internet
         * */
        new Connexion(this);

        mShimmer = findViewById(R.id.shimmer_view_container);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        // agendaApi must exist before the first loads below are started.
        agendaApi = retrofit.create(ListEvenementService.class);
        // The first load that answers finds no adapter and creates it. Until then the handlers
        // have no adapter to clear.
        getEvenementAll(nbAffiche,nbdeb);
        // The event dates are fetched once, here, and reused by every calendar dialog.
        getDateEvenements();
        categAgendaApi = retrofit.create(CategoryAgendaService.class);
        getCategAgenda();
        scrollLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each arrow scrolls the menu bar by 200 pixels. The left arrow scrolls with a
                // negative value.
                horizontalScrollView.smoothScrollBy(-200, 0);
            }
        });
        scrollRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                horizontalScrollView.smoothScrollBy(200, 0);
            }
        });
        txCalendrier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.agenda_calendar);
                // Touching outside does not close the dialog. Only Annuler and Valider dismiss it.
                dialog.setCanceledOnTouchOutside(false);
                /**
                 * Méthode pour changer la date actuel du calendrier et Bind des éléments du dialog
                 */
                final Date currentDate = Calendar.getInstance().getTime();
                final TextView txJour = dialog.findViewById(R.id.txJour);
                final Button btnCancel = dialog.findViewById(R.id.btnCancel);
                final Button btnValider = dialog.findViewById(R.id.btnValider);
                final ImageView monthNext = dialog.findViewById(R.id.monthNext);
                final ImageView monthPrevious = dialog.findViewById(R.id.monthPrevious);
                final CompactCalendarView compactCalendarView = dialog.findViewById(R.id.compactcalendar_view);

                /**
                 * Méthode pour la mise en place du calendrier
                 */
                compactCalendarView.setDayColumnNames(new String[]{"L","M","M","J","V","S","D"});
                List<Event> evenements = new ArrayList<>();
                // Each event's start time becomes one dot in mainColor on its day in the calendar
                // dialog.
                for (Agenda agenda : listDateParEvenement) {
                    try {
                        // Start dates must match "yyyy-MM-dd HH:mm:ss". Only the time in
                        // milliseconds is used for the dot.
                        dateD = sdfParse.parse(agenda.getDebut());
                        dateDebutMillis = dateD.getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    evenements.add(new Event(getResources().getColor(R.color.mainColor),dateDebutMillis));
                }
                compactCalendarView.addEvents(evenements);

                // The header shows the month and year of the current date, and onMonthScroll keeps
                // it in step when the month changes.
                txJour.setText(dateFormatMonth.format(currentDate));
                compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
                    @Override
                    public void onDayClick(Date dateClicked) {
                        if (dateClicked != null){
                            // dateSelected is a field, so a day tapped in an earlier dialog is
                            // still used if the next dialog is confirmed without a new tap. A null
                            // date leaves it unchanged.
                            dateSelected = dateClicked;
                        }
                    }
                    @Override
                    public void onMonthScroll(Date firstDayOfNewMonth) {
                        txJour.setText(dateFormatMonth.format(firstDayOfNewMonth));
                    }

                });
                /**
                 * Action un clic du bouton Valider
                 */
                btnValider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The calendar becomes the selected menu only once a day is confirmed, so
                        // Annuler keeps the list and the mode shown before.
                        txCalendrier.setAlpha(Alpha1);
                        tvTout.setAlpha(Alpha05);
                        tvCetteSemaine.setAlpha(Alpha05);
                        txCategorie.setAlpha(Alpha05);
                        mShimmer.setVisibility(View.VISIBLE);
                        // When no day was tapped, the current date is used. Either way the value
                        // sent is formatted as "yyyy-MM-dd".
                        if (dateSelected != null){
                            datePick = sdfFormatDate.format(dateSelected);
                        } else {
                            datePick = sdfFormatDate.format(currentDate);
                        }
                        nbAffiche = 10;
                        nbdeb = 0;
                        if (adapter != null) {
                            adapter.clear();
                        }
                        mShimmer.startShimmerAnimation();
                        // Period 1 asks for the single chosen day. The refresh path passes the
                        // same value, while the week view passes 7.
                        getEvenement(nbAffiche,nbdeb,1,datePick);
                        dialog.dismiss();
                    }
                });

                /**
                 * Action un clic du bouton Annuler
                 */
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                /**
                 * Action de changement de mois au calendrier précédent
                 */
                monthPrevious.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        compactCalendarView.showPreviousMonth();
                    }
                });
                /**
                 * Action de changement de mois au calendrier suivant
                 */
                monthNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        compactCalendarView.showNextMonth();
                    }
                });
                dialog.show();
            }
        });

        tvTout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvTout.setAlpha(Alpha1);
                tvCetteSemaine.setAlpha(Alpha05);
                txCalendrier.setAlpha(Alpha05);
                txCategorie.setAlpha(Alpha05);

                nbAffiche = 10;
                nbdeb = 0;
                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                if (adapter != null) {
                    adapter.clear();
                }
                mShimmer.startShimmerAnimation();
                mShimmer.setVisibility(View.VISIBLE);
                getEvenementAll(nbAffiche,nbdeb);
            }
        });

        tvCetteSemaine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvCetteSemaine.setAlpha(Alpha1);
                tvTout.setAlpha(Alpha05);
                txCalendrier.setAlpha(Alpha05);
                txCategorie.setAlpha(Alpha05);


                mShimmer.startShimmerAnimation();
                mShimmer.setVisibility(View.VISIBLE);

                if (popupWindow != null && popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                nbAffiche = 10;
                nbdeb = 0;
                    // The week view asks for the next 7 days.
                    next = 7;
                if (adapter != null) {
                    adapter.clear();
                }
                getEvenement7J(nbAffiche,nbdeb, next);
            }
        });

        txCategorie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nbAffiche = 10;
                nbdeb = 0;
                // Le popup n'existe qu'une fois les catégories chargées
                if (popupWindow == null) {
                    return;
                }
                if (!popupWindow.isShowing()){
                    // The category list drops down under the calendar item. A second click on the
                    // category menu closes it.
                    popupWindow.showAsDropDown(txCalendrier);
                } else{
                    popupWindow.dismiss();
                }
            }
        });
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is started 2000 ms after the pull. setRefreshing(false) runs as soon
                // as the requests are queued, not when their responses arrive.
                swip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listAgendas.clear();
                        nbAffiche = 10;
                        nbdeb = 0;
                        // The current mode is read back from the menu alphas: the selected item
                        // carries exactly Alpha1. The exact float comparison holds because only
                        // the two constants are ever assigned. When none of these three is
                        // selected, the category branch is the one left.
                        if (tvTout.getAlpha() == Alpha1){
                            getEvenementAll(nbAffiche,nbdeb);
                        } else if (tvCetteSemaine.getAlpha() == Alpha1){
                                next = 7;
                                getEvenement7J(nbAffiche,nbdeb,next);
                        } else if (txCalendrier.getAlpha() == Alpha1) {
                            next = 1;
                            date = datePick;
                            getEvenement(nbAffiche,nbdeb,next,date);
                        } else if (categPick != null && !categPick.equals("")){
                            getEvenementParCateg(nbdeb,nbAffiche,categPick);
                        }
                        swip.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        listItem.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int total = listItem.getCount() - 1;

                // Pagination : charge la page suivante quand le bas de la liste est atteint
                if (scrollState == SCROLL_STATE_IDLE && listItem.getLastVisiblePosition()>= total &&
                        tvTout.getAlpha() == Alpha1 && listItem.getCount() == (nbdeb+nbAffiche)) {
                    // The offset moves forward by one page of 10 (0, then 10, then 20). The test
                    // above then expects 20, then 30 rows.
                    nbdeb += 10;
                    nbAffiche = 10;
                    getEvenementAll(nbAffiche,nbdeb);

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While offline, the menu items and pull-to-refresh are disabled when the screen resumes,
        // and they are enabled again when it resumes online.
        if (!connexion.isOnline()){
            txCalendrier.setClickable(false);
            txCategorie.setClickable(false);
            tvCetteSemaine.setClickable(false);
            tvTout.setClickable(false);
            swip.setEnabled(false);
        } else {
            txCalendrier.setClickable(true);
            txCategorie.setClickable(true);
            tvCetteSemaine.setClickable(true);
            tvTout.setClickable(true);
            swip.setEnabled(true);
        }
        // The shimmer animation is started on resume and stopped on pause, so it only runs while
        // the screen is visible.
        mShimmer.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmer.stopShimmerAnimation();
        super.onPause();
    }

    public void getCategAgenda() {
        categAgendaApi.getCategoryAgenda().enqueue(new Callback<List<CategorieAgenda>>() {
            @Override
            public void onResponse(Call<List<CategorieAgenda>> call, Response<List<CategorieAgenda>> response) {
                try{
                    List<CategorieAgenda> categ = response.body();

                    // A null body leaves the category list empty, but the popup is still built, so
                    // the menu opens an empty list rather than doing nothing.
                    if (categ != null) {
                        // Categories are appended rather than replaced. This method is called
                        // once, from onCreate.
                        categAgendaList.addAll(categ);
                    }

                    // The popup view is inflated with the application context rather than the
                    // activity.
                    LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
                    View popUpView = inflater.inflate(R.layout.agenda_popup_categorie, null);
                    final ListView listViewCategorie = popUpView.findViewById(R.id.listViewCategorie);
                    categAgendaAdapter = new CategoryAgendaAdapter(getApplicationContext(), categAgendaList);
                    listViewCategorie.setAdapter(categAgendaAdapter);
                    // The popup exists only once this response has arrived. Until then popupWindow
                    // stays null, which is why every menu handler checks it before use.
                    popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Colors.darker(ContextCompat.getColor(getApplicationContext(),R.color.mainColor), 0.5f)));
                    listViewCategorie.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // categPick is stored before the count test, so a later
                            // pull-to-refresh in category mode uses this slug even when the tapped
                            // row had no events.
                            categPick = categAgendaList.get(i).getSlug_categ();
                            // A category with a count of 0 loads nothing and leaves the popup
                            // open. Its row is disabled instead.
                            if (categAgendaList.get(i).getCount() == 0){
                                view.setEnabled(false);
                                view.setClickable(false);
                            } else {
                                // The category becomes the selected menu only once one is chosen.
                                txCategorie.setAlpha(Alpha1);
                                txCalendrier.setAlpha(Alpha05);
                                tvCetteSemaine.setAlpha(Alpha05);
                                tvTout.setAlpha(Alpha05);
                                if (adapter != null) {
                                    adapter.clear();
                                }
                                mShimmer.startShimmerAnimation();
                                mShimmer.setVisibility(View.VISIBLE);
                                getEvenementParCateg(0, 10, categPick);
                                // The menu label takes the chosen category name in upper case, so
                                // the bar shows which category is listed.
                                txCategorie.setText(categAgendaList.get(i).getName().toUpperCase());
                                popupWindow.dismiss();
                            }

                        }
                    });
                } catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<CategorieAgenda>> call, Throwable t) {
                Log.d("OnFailure Categ Agenda", "" + t.getMessage());
            }
        });
    }

    /**
     * Méthode qui retiens la date et l'évènement en question pur ensuitre les charger pour voir si une évènement vas avoir un point en plus a la date en question.
     */
    public void getDateEvenements() {
        agendaApi.getDateEvenement().enqueue(new Callback<List<Agenda>>() {
            @Override
            public void onResponse(Call<List<Agenda>> call, Response<List<Agenda>> response) {
                try{
                    List<Agenda> listDateEve = response.body();

                    // Only id, start and end are kept, with the other fields set to empty strings,
                    // because this list only feeds the calendar dots. A null body gives an empty
                    // list.
                    listDateParEvenement = new ArrayList<>();
                    if (listDateEve != null) {
                        for (int i = 0; i < listDateEve.size(); i++) {
                            listDateParEvenement.add(new Agenda(listDateEve.get(i).getId(),
                                    "", "",
                                    "", "",
                                    listDateEve.get(i).getDebut(), listDateEve.get(i).getFin()));
                        }
                    }


                } catch (Exception e){
                    e.printStackTrace();
                }
                Log.d("OnResponse DateParEve",""+ response.toString());
            }

            @Override
            public void onFailure(Call<List<Agenda>> call, Throwable t) {
                Log.d("OnFailure DateParEve",""+ t.getMessage());
            }
        });
    }

    /**
     * Charge somme de tout les évènement.
     * @param nbAffiche nombre a afficher dans page
     * @param nbdeb le déma ou il commence
     */
    public void getEvenementAll(int nbAffiche,int nbdeb) {
        // The method's parameters are (count, offset), but the service is called with the offset
        // first. For example, getEvenementAll(10, 20) asks for the 10 events starting at offset
        // 20.
        agendaApi.getEvenementAll(nbdeb,nbAffiche).enqueue(new Callback<List<Agenda>>() {
            @Override
            public void onResponse(Call<List<Agenda>> call, Response<List<Agenda>> response) {
                try {
                    List<Agenda> listeAgendaEvent = response.body();
                    listAgendas = new ArrayList<>();
                    if (listeAgendaEvent != null) {
                        for (int i = 0; i < listeAgendaEvent.size(); i++) {
                            listAgendas.add(new Agenda(listeAgendaEvent.get(i).getId(),
                                    listeAgendaEvent.get(i).getDatePublication(), listeAgendaEvent.get(i).getImg(),
                                    listeAgendaEvent.get(i).getTitre(), listeAgendaEvent.get(i).getCategorie(),
                                    listeAgendaEvent.get(i).getDebut(), listeAgendaEvent.get(i).getFin()));
                        }
                    }
                    // The adapter is null until a first list has loaded. Every later "Tout" response
                    // is appended to the existing adapter. Each menu click clears the adapter
                    // before calling, so a fresh "Tout" selection starts from an empty list, while
                    // scroll pagination keeps adding pages.
                    if (adapter == null) {
                        adapter = new AgendaAdapter(AgendaActivity.this, listAgendas);
                        listItem.setAdapter(adapter);
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);
                    } else {
                        adapter.addAll(listAgendas);
                        // listAgendas is pointed at the adapter's own list, so the click handler
                        // below indexes the same list the ListView shows across all loaded pages,
                        // not just the latest page.
                        listAgendas = adapter.getAgendaList();
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);
                    }
                    // The item click listener is replaced on every response. Each mode binds it to
                    // its own list, so positions always refer to the list loaded last.
                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailactivity = new Intent(getApplicationContext(), DetailAgendaActivity.class);
                            Bundle extra = new Bundle();
                            extra.putInt("EXTRA_ID", listAgendas.get(position).getId());
                            extra.putString("EXTRA_DEBUT", listAgendas.get(position).getDebut());
                            extra.putString("EXTRA_FIN", listAgendas.get(position).getFin());
                            extra.putString("EXTRA_TITLE", listAgendas.get(position).getTitre());
                            detailactivity.putExtras(extra);
                            startActivity(detailactivity);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                }catch (Exception e){
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Agenda>> call, Throwable t) {
                Log.d("OnFailure",""+ t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Charge tous les évènements sur une période à partir d'une date.
     * @param nbdeb Le début pagination
     * @param nbAffiche nombre a afficher par pagination
     * @param periode periode d'événement a charger
     * @param date date au format yyyy-MM-dd
     */
    public void getEvenement(int nbAffiche,int nbdeb,int periode ,String date) {
        agendaApi.getEvenementJ(nbdeb, nbAffiche, periode, date).enqueue(new Callback<List<Agenda>>() {
            @Override
            public void onResponse(Call<List<Agenda>> call, Response<List<Agenda>> response) {
                try {
                    List<Agenda> agendas = response.body();
                    listJAgendas = new ArrayList<>();
                    if (agendas != null) {
                        for (int i = 0; i < agendas.size(); i++) {
                            listJAgendas.add(new Agenda(agendas.get(i).getId(),
                                    agendas.get(i).getDatePublication(),agendas.get(i).getImg(),
                                    agendas.get(i).getTitre(),agendas.get(i).getCategorie(),
                                    agendas.get(i).getDebut() ,agendas.get(i).getFin()));
                        }
                    }
                    // Day mode always replaces the adapter with a new one and never appends. This
                    // is why scroll pagination, which is limited to "Tout", does not apply here.
                    adapter = new AgendaAdapter(AgendaActivity.this, listJAgendas);
                    // An empty day is reported with a Snackbar, and the empty adapter is still
                    // set, so the previous results disappear.
                    if (listJAgendas.size() == 0){
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.snackbar_action), "Aucun événement n'est prévu ce jour là..", Snackbar.LENGTH_LONG);
                        // The cast assumes the Snackbar's view sits in a CoordinatorLayout. If it
                        // does not, the ClassCastException is caught by the surrounding catch and
                        // the list update below is skipped.
                        CoordinatorLayout.LayoutParams sbLayout = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                        sbLayout.height = (int)getResources().getDimension(R.dimen.heightSnackBar);
                        snackbar.getView().setLayoutParams(sbLayout);
                        snackbar.show();
                    }
                    listItem.setAdapter(adapter);
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent detailactivity = new Intent(getApplicationContext(), DetailAgendaActivity.class);
                                Bundle extra = new Bundle();
                                extra.putInt("EXTRA_ID", listJAgendas.get(position).getId());
                                extra.putString("EXTRA_DEBUT", listJAgendas.get(position).getDebut());
                                extra.putString("EXTRA_FIN", listJAgendas.get(position).getFin());
                                extra.putString("EXTRA_IMG", listJAgendas.get(position).getImg());
                                extra.putString("EXTRA_TITLE",listJAgendas.get(position).getTitre());
                                detailactivity.putExtras(extra);
                                startActivity(detailactivity);
                                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                }catch (Exception e){
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Agenda>> call, Throwable t) {
                Log.d("OnFailure",""+ t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Charge tous les évènements pour les 7prochains jour
     * @param next est la durée pour événement à voir
     * @param nbdeb Le début pagination
     * @param nbAffiche nombre a afficher par pagination
     */
    public void getEvenement7J(int nbAffiche,int nbdeb,int next) {
        agendaApi.getEvenement7J(nbdeb,nbAffiche,next).enqueue(new Callback<List<Agenda>>() {
            @Override
            public void onResponse(Call<List<Agenda>> call, Response<List<Agenda>> response) {
                try {
                    List<Agenda> listeAgendaSemaine = response.body();
                    listAgendasSemaine = new ArrayList<>();
                    if (listeAgendaSemaine != null) {
                        for (int i = 0; i < listeAgendaSemaine.size(); i++) {
                            listAgendasSemaine.add(new Agenda(listeAgendaSemaine.get(i).getId(),
                                    listeAgendaSemaine.get(i).getDatePublication(), listeAgendaSemaine.get(i).getImg(),
                                    listeAgendaSemaine.get(i).getTitre(), listeAgendaSemaine.get(i).getCategorie(),
                                    listeAgendaSemaine.get(i).getDebut(), listeAgendaSemaine.get(i).getFin()));
                        }
                    }
                    // Week mode also installs a fresh adapter on each response, so only the first
                    // page of 10 is shown.
                    adapter = new AgendaAdapter(AgendaActivity.this, listAgendasSemaine);
                    listItem.setAdapter(adapter);
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                    // The same empty-result Snackbar is used here. It is shown after the empty
                    // adapter has been installed.
                    if (listAgendasSemaine.size() == 0){
                        Snackbar snackbar = Snackbar
                                .make(findViewById(R.id.snackbar_action), "Aucun événement n'est prévu à venir..", Snackbar.LENGTH_LONG);
                        CoordinatorLayout.LayoutParams sbLayout = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                        sbLayout.height = (int)getResources().getDimension(R.dimen.heightSnackBar);
                        snackbar.getView().setLayoutParams(sbLayout);
                        snackbar.show();
                    }
                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailactivity = new Intent(getApplicationContext(), DetailAgendaActivity.class);
                            Bundle extra = new Bundle();
                            extra.putInt("EXTRA_ID", listAgendasSemaine.get(position).getId());
                            extra.putString("EXTRA_DEBUT", listAgendasSemaine.get(position).getDebut());
                            extra.putString("EXTRA_FIN", listAgendasSemaine.get(position).getFin());
                            extra.putString("EXTRA_IMG", listAgendasSemaine.get(position).getImg());
                            extra.putString("EXTRA_TITLE",listAgendasSemaine.get(position).getTitre());
                            detailactivity.putExtras(extra);
                            startActivity(detailactivity);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });
                }catch (Exception e){
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Agenda>> call, Throwable t) {
                Log.d("OnFailure",""+ t.toString());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Charge tous les évènements appartenant a la même catégorie
     * @param nbdeb premier article a charge
     * @param nbAffiche quantiter a charger par pagination
     * @param categPick la catégorie choisis
     */
    public void getEvenementParCateg(int nbdeb, int nbAffiche, String categPick) {
        // Unlike the other loaders, this method takes the offset first and the count second.
        // Callers pass (0, 10, slug) or (nbdeb, nbAffiche, categPick).
        agendaApi.getEvenementParCateg(nbdeb, nbAffiche, categPick).enqueue(new Callback<List<Agenda>>() {
            @Override
            public void onResponse(Call<List<Agenda>> call, Response<List<Agenda>> response) {
                try {
                    List<Agenda> listeAgendaCateg = response.body();

                    listAgendaCateg = new ArrayList<>();
                    if (listeAgendaCateg != null){
                        for (int i = 0; i < listeAgendaCateg.size(); i++){
                            listAgendaCateg.add(new Agenda(listeAgendaCateg.get(i).getId(),
                                    listeAgendaCateg.get(i).getDatePublication(), listeAgendaCateg.get(i).getImg(),
                                    listeAgendaCateg.get(i).getTitre(), listeAgendaCateg.get(i).getCategorie(),
                                    listeAgendaCateg.get(i).getDebut(), listeAgendaCateg.get(i).getFin()));
                        }
                    }
                    // Category mode installs a fresh adapter on each response, the same as the day
                    // and week modes.
                    adapter = new AgendaAdapter(AgendaActivity.this, listAgendaCateg);
                    listItem.setAdapter(adapter);
                    mShimmer.stopShimmerAnimation();
                    mShimmer.setVisibility(View.GONE);
                    listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent detailactivity = new Intent(getApplicationContext(), DetailAgendaActivity.class);
                            Bundle extra = new Bundle();
                            extra.putInt("EXTRA_ID", listAgendaCateg.get(position).getId());
                            extra.putString("EXTRA_DEBUT", listAgendaCateg.get(position).getDebut());
                            extra.putString("EXTRA_FIN", listAgendaCateg.get(position).getFin());
                            extra.putString("EXTRA_IMG", listAgendaCateg.get(position).getImg());
                            extra.putString("EXTRA_TITLE",listAgendaCateg.get(position).getTitre());
                            detailactivity.putExtras(extra);
                            startActivity(detailactivity);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<List<Agenda>> call, Throwable t) {
                Log.d("OnFailure EvtParCateg", "" + t.getMessage());
                mShimmer.stopShimmerAnimation();
                mShimmer.setVisibility(View.GONE);
                Toast.makeText(AgendaActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /***
     * Cette méthode permet de retourner en arrière avec l'animation de retour.
     * @param view la vue sur laquel on clique
     */
    public void ReturnHome(View view) {
        // This goes straight to the default back action with the reverse animation, without the
        // drawer check done in onBackPressed.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);

    }

    /**
     * Cette méthode ferme le menu s'il est ouvert, sinon retourne en arrière.
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does it leave the
        // screen with the reverse animation.
        if(drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

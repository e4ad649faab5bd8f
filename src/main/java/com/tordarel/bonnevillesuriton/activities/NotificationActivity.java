/*
 * Shows the device's notifications in a list: each fetch sends the Android ID to the web service
 * through Retrofit, reformats each send date for display, merges the result with the list saved as
 * JSON under NOTIF_LIST in the NOTIFICATIONS preferences, then saves and displays the merged list.
 * The read state kept in the saved list wins over the server's, and new notifications go to the
 * top. Tapping an item marks it read, opens a screen chosen by its post type and rewrites the
 * saved list. onCreate must build the Retrofit service and the preferences before the first fetch,
 * and a pull-to-refresh repeats the fetch after a two-second delay.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.NotificationAdapter;
import com.tordarel.bonnevillesuriton.interfaces.NotificationService;
import com.tordarel.bonnevillesuriton.model.Notification;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Écran des notifications : les notifications sont récupérées via le webservice et leur
 * statut de lecture est conservé dans un objet SharedPreferences.
 */

public class NotificationActivity extends BaseActivity
{
    /**
     * Vues liées par ButterKnife
     * @param listNotif : ListView listant les notifications
     * @param bottomShadow : Shadow en bas de la liste
     * @param reglages_notif : bouton vers les réglages des notifications
     * @param swip : SwipeRefresh layout
     */
    @BindView(R.id.list_notif)
    ListView listNotif;
    @BindView(R.id.bottomShadow)
    View bottomShadow;
    @BindView(R.id.reglages_notif)
    RelativeLayout reglages_notif;
    @BindView(R.id.swip)
    SwipeRefreshLayout swip;

    /**
     * Rebuilt around notifList on every response that has a body; the item click listener notifies
     * it after changing a read flag.
     */
    private NotificationAdapter notificationAdapter;
    /**
     * Placeholder animation started in onResume, then stopped and hidden once a response is
     * handled, whether or not it has a body.
     */
    private ShimmerFrameLayout mShimmer;
    /**
     * Liste des notifications affichées, sauvegardée dans les SharedPreferences
     */
    private ArrayList<Notification> notifList;
    /**
     * Filled from NOTIF_LIST during a merge; new server items are put in front of it, and its
     * content then becomes notifList.
     */
    private ArrayList<Notification> notifPrefList;
    /**
     * Shared by the merge and the click listener to turn notifList into the NOTIF_LIST JSON and
     * back.
     */
    Gson gson = new Gson();
    /**
     * The generic type token lets Gson decode NOTIF_LIST into an ArrayList of Notification rather
     * than a list of untyped maps.
     */
    Type type = new TypeToken<ArrayList<Notification>>(){}.getType();
    /**
     * SharedPreferences "NOTIFICATIONS" contenant la liste sauvegardée (NOTIF_LIST)
     */
    private SharedPreferences sharedPreferences = null;
    /**
     * NotificationService : notificationService instance retrofit
     */
    private NotificationService notificationService;

    /**
     * onCreate :
     * Ajout du layout au drawerLayout
     * Ajout du titre
     * récupération des notifications
     * @param savedInstanceState
     */
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and inserted as the first child of the drawer
        // layout from BaseActivity.
        View contentView = inflater.inflate(R.layout.notif_activity, null, false);
        drawerLayout.addView(contentView, 0);
        // Binding must come after addView, because the binding searches the window's views and
        // throws if a required view is not there yet.
        ButterKnife.bind(this);

        // The shimmer container is not one of the bound fields, so it is looked up by hand.
        mShimmer = findViewById(R.id.shimmer_view_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.notiftitle));
        // The title is shown in the custom toolbarTitle view, so the action bar's own title is
        // hidden.
        getSupportActionBar().setDisplayShowTitleEnabled( false );

        RelativeLayout menuR = findViewById(R.id.menuR);

        // The menuR button toggles the drawer that opens from the END side.
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if ( drawerLayout.isDrawerOpen(Gravity.END) )
                {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                else
                    {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        // One Retrofit service per activity instance, using the shared OkHttp client from
        // Constants and Gson to decode the JSON; it must exist before getNotifications runs.
        notificationService = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(NotificationService.class);

        // The fetch runs two seconds after the pull, and the spinner is turned off as soon as the
        // call is queued, not when its response arrives.
        swip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh()
            {
                swip.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        getNotifications();
                        swip.setRefreshing(false);
                    }
                }, 2000);
            }
        });

        // This must be set before getNotifications(), because the response callback reads and
        // writes these preferences.
        sharedPreferences = getApplicationContext().getSharedPreferences("NOTIFICATIONS", MODE_PRIVATE);

        // First fetch; the list stays empty and the shimmer keeps running until the response is
        // handled.
        getNotifications();

        // Bouton redirigeant vers l'activité des paramètres de notification
        reglages_notif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Opens the notification settings screen with the forward transition used
                // elsewhere in this activity.
                Intent intent = new Intent(getApplicationContext(), ParamsNotificationActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
    }

    /**
     * Récupération des notifications auprès du serveur
     *
     * Initialisation des préférences
     *      si NOTIF_LIST absente, enregistrement de la liste récupérée dans les Shared Pref
     *      sinon fusion de la liste récupérée avec celle des Shared Pref
     *
     * Snackbar si aucune notification
     */
    public void getNotifications()
    {
        // The ANDROID_ID setting identifies this device to the web service, which answers with the
        // notifications for it.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        Call<List<Notification>> call = notificationService.getNotifications(android_id);

        /*
         * onResponse MAJ liste
         * Conversion de la date d'envoi dans le bon format pour l'affichage
         * Ajout de la notification à la liste des notifications
         * SnackBar si aucune réponse
         * Initialisation des préférences
         */
        call.enqueue(new Callback<List<Notification>>()
        {
            @Override
            public void onResponse( Call<List<Notification>> call, Response<List<Notification>> response )
            {
                // Any exception raised while handling the response, such as a date that fails to
                // parse, is caught below, and nothing after the failing step runs.
                try
                {
                    // serverFormat parses the server's "yyyy-MM-dd HH:mm:ss" value, and
                    // displayFormat reformats it with French day and month names for display.
                    SimpleDateFormat displayFormat = new SimpleDateFormat("EEEE dd MMMM, HH:mm", Locale.FRENCH);
                    SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRENCH);
                    // Retrofit gives a null body for a non-success status; an empty list is not
                    // null, so it takes the normal path and displays nothing.
                    List<Notification> notif = response.body();
                    // Collects the fetched notifications whose id is already in the saved list, so
                    // that only new ones are put in front.
                    ArrayList<Notification> doublonsR = new ArrayList<>();

                    if ( notif == null )
                    {
                        // The snackbar height is forced to the heightSnackBar dimension; the cast
                        // requires the snackbar view's layout params to be CoordinatorLayout ones.
                        Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_action), "Vous avez aucune notification...", Snackbar.LENGTH_LONG);
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
                        params.height = (int) getResources().getDimension(R.dimen.heightSnackBar);
                        snackbar.getView().setLayoutParams(params);
                        snackbar.show();
                        mShimmer.stopShimmerAnimation();
                        mShimmer.setVisibility(View.GONE);
                    }
                    else
                        {
                        // Recreated on each response with a body; a non-null value is also what
                        // onRestart tests.
                        notifList = new ArrayList<>();
                        for (int i=0; i<notif.size(); i++)
                        {
                            // A date that doesn't match serverFormat throws ParseException, caught
                            // below. Nothing from this response is then displayed and the shimmer
                            // keeps running.
                            String notifDate = displayFormat.format(serverFormat.parse(notif.get(i).getDate_envoi()));
                            // Upper-cases the first letter, because French day names are lower
                            // case: a value starting with "lundi" becomes "Lundi".
                            notifDate = notifDate.substring(0,1).toUpperCase()+notifDate.substring(1);
                            // The copy holds the display date in place of the server date, so the
                            // saved JSON stores display dates too.
                            notifList.add(new Notification(
                                    notif.get(i).getId(), notif.get(i).getNom(), notif.get(i).getContenu(),
                                    notifDate, notif.get(i).getPost_id(), notif.get(i).getPost_type(),
                                    notif.get(i).isEstLue()));
                        }
                        // When no list has been saved yet, the server list is saved and shown as
                        // it came.
                        if ( !sharedPreferences.contains("NOTIF_LIST") )
                        {
                            String json = gson.toJson(notifList);
                            sharedPreferences.edit().putString("NOTIF_LIST", json).apply();
                            notificationAdapter = new NotificationAdapter(getApplicationContext(), notifList);
                            mShimmer.stopShimmerAnimation();
                            mShimmer.setVisibility(View.GONE);
                        }
                        else
                            {
                            notifPrefList = gson.fromJson(sharedPreferences.getString("NOTIF_LIST",""), type);
                            // Each fetched notification that matches a saved one by id takes the
                            // saved read flag and is marked as a duplicate. Example: fetched ids
                            // 5, 4, 3 and saved ids 4, 3 with 4 read; fetched 4 becomes read, 4
                            // and 3 are duplicates, and only 5 is new.
                            for( Notification not : notifList)
                            {
                                for( Notification notPref : notifPrefList )
                                {
                                    if ( not.getId() == notPref.getId() )
                                    {
                                        if( not.isEstLue() != notPref.isEstLue() )
                                        {
                                            not.setEstLue(notPref.isEstLue());
                                        }
                                        doublonsR.add(not);
                                    }
                                }
                            }
                            // The duplicates are the very objects held in notifList, so removeAll
                            // finds them even if Notification only has identity equality.
                            notifList.removeAll(doublonsR);
                            if ( notifList.size()!=0 )
                            {
                                // New notifications go before the saved ones and keep the server's
                                // order among themselves; in the example the result is 5, 4, 3
                                // with 4 read. Saved notifications the server no longer returns
                                // stay in the list.
                                notifPrefList.addAll(0,notifList);
                            }
                            // notifList now takes the merged list, which is saved back and
                            // displayed.
                            notifList.clear();
                            notifList.addAll(notifPrefList);
                            String json = gson.toJson(notifList);
                            sharedPreferences.edit().putString("NOTIF_LIST", json).apply();
                            notificationAdapter = new NotificationAdapter(getApplicationContext(), notifList);
                            mShimmer.stopShimmerAnimation();
                            mShimmer.setVisibility(View.GONE);
                        }
                        // ListView positions match notifList indexes, which the click listener
                        // relies on.
                        listNotif.setAdapter(notificationAdapter);
                        listNotif.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                            {
                                // The item is marked read in memory before navigation; the change
                                // is saved at the end of this listener.
                                if (!notifList.get(position).isEstLue())
                                    {
                                    notifList.get(position).setEstLue(true);
                                }
                                // The post type picks the target screen: tribe_events and post
                                // pass the post id, the other page types open a section screen,
                                // and page, custom or any unlisted type only marks the item read.
                                switch (notifList.get(position).getPost_type()) {
                                    case "tribe_events":
                                        Intent agenda_det = new Intent(getApplicationContext(), DetailAgendaActivity.class);
                                        Log.d("notifLISST", "" + notifList.get(position).getPost_id());
                                        agenda_det.putExtra("EXTRA_ID", notifList.get(position).getPost_id());
                                        startActivity(agenda_det);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "post":
                                        Intent postActivity = new Intent(getApplicationContext(), AfficheActivity.class);
                                        postActivity.putExtra("EXTRA_ID", notifList.get(position).getPost_id());
                                        postActivity.putExtra("EXTRA_TYPE", notifList.get(position).getPost_type());
                                        postActivity.putExtra("EXTRA_POS",position);
                                        postActivity.putExtra("EXTRA_TITLE","Actualités");
                                        startActivity(postActivity);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-agenda":
                                        Intent agenda = new Intent(getApplicationContext(), AgendaActivity.class);
                                        startActivity(agenda);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-elus":
                                        Intent elus = new Intent(getApplicationContext(), EluActivity.class);
                                        startActivity(elus);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-commissions":
                                        Intent commis = new Intent(getApplicationContext(), CommissionsActivity.class);
                                        startActivity(commis);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-cr":
                                        Intent cr = new Intent(getApplicationContext(), CRActivity.class);
                                        startActivity(cr);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-a-la-une":
                                        Intent alaune = new Intent(getApplicationContext(), ActualitesActivity.class);
                                        startActivity(alaune);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-annuaire":
                                        Intent annuaire = new Intent(getApplicationContext(), AnnuaireActivity.class);
                                        startActivity(annuaire);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page-albums":
                                        Intent album = new Intent(getApplicationContext(), AlbumActivity.class);
                                        startActivity(album);
                                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                                        break;
                                    case "page":
                                        break;
                                    case "custom":
                                        break;
                                }
                                // Redraws the list so the tapped item shows its new read state.
                                notificationAdapter.notifyDataSetChanged();
                                // The item is replaced by a new Notification with the same values,
                                // including the read flag, before the list is saved.
                                notifList.set(position, new Notification(notifList.get(position).getId(), notifList.get(position).getNom(), notifList.get(position).getContenu(),
                                                notifList.get(position).getDate_envoi(), notifList.get(position).getPost_id(),
                                                notifList.get(position).getPost_type(), notifList.get(position).isEstLue()));
                                // Saving the whole list keeps NOTIF_LIST in step, so the read flag
                                // wins in the next fetch's merge.
                                String json = gson.toJson(notifList);
                                sharedPreferences.edit().putString("NOTIF_LIST", json).apply();
                            }
                        });
                        // The scroll listener is only set when the adapter has items; it then
                        // drives the bottom shadow.
                        if (listNotif.getCount() > 0)
                        {
                            listNotif.setOnScrollListener(new AbsListView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged( AbsListView view, int scrollState )
                                { }

                                @Override
                                public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
                                {
                                    //------------------------------ Affichage du shadow pour la liste des notifications
                                    // Teste si la liste contient au moins un élément
                                    if (listNotif.getAdapter().getCount() > 0)
                                    {

                                        // The shadow is hidden when the last item is visible and
                                        // its bottom edge lies within the list height, so nothing
                                        // more is below; otherwise it is shown.
                                        if (listNotif.getLastVisiblePosition() == listNotif.getAdapter().getCount() - 1 &&
                                                listNotif.getChildAt(listNotif.getChildCount() - 1).getBottom() <= listNotif.getHeight())
                                        {
                                            bottomShadow.setVisibility(View.INVISIBLE);
                                        }
                                        else
                                            {
                                            bottomShadow.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    else
                                        {
                                        bottomShadow.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }
                }
                catch ( Exception e )
                {
                    // Failures are only printed, and the screen keeps whatever state it reached
                    // before the exception.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure( Call<List<Notification>> call, Throwable t )
            {
                // Network failures are only logged: the shimmer keeps running and no snackbar is
                // shown.
                Log.d("onFailure", "" + t.getMessage());
            }
        });
    }

    /**
     * Démarrage de l'animation shimmer
     */
    @Override
    protected void onResume()
    {
        // Starts the placeholder animation each time the screen comes back; the view stays hidden
        // if a response already set it to GONE.
        mShimmer.startShimmerAnimation();
        super.onResume();
    }

    /**
     * Arret de l'animation shimmer quand l'utilisateur quitte l'activité
     */
    @Override
    protected void onPause()
    {
        super.onPause();
        // Stops the animation while the screen is not in front.
        mShimmer.stopShimmerAnimation();
    }

    /**
     * Affichage du snackbar si aucune notification au redémarrage de l'activité
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        // notifList is still null when no response with a body has been handled: the body was
        // null, the call failed, or it is still pending.
        if (notifList==null)
        {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_action), "Vous n'avez aucune notification...", Snackbar.LENGTH_LONG);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.height = (int)getResources().getDimension(R.dimen.heightSnackBar);
            snackbar.getView().setLayoutParams(params);
            snackbar.show();
        }
    }

    /**
     * @param view clique sur le bouton retour vers l'activité précédente
     */
    public void ReturnHome( View view )
    {
        // Calls the parent's back handling directly, so an open drawer is not closed first as it
        // is in onBackPressed.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    /**
     * Fermeture du drawer si le menu est ouvert et, sinon, retour arrière
     */
    @Override
    public void onBackPressed()
    {
        // Back closes an open drawer first and only leaves the screen when the drawer is already
        // closed.
        if ( drawerLayout.isDrawerOpen(Gravity.END) )
        {
            drawerLayout.closeDrawer(Gravity.END);
        }
        else
            {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

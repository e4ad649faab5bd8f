/*
 * Home screen activity: it places its layout inside the drawer provided by BaseActivity, builds
 * Retrofit clients, and starts asynchronous requests whose callbacks fill the screen. Those
 * callbacks set a weather icon and a Bundle later handed to MeteoActivity, a news carousel with
 * dot indicators that a Timer advances, and a two-column grid of quick-access entries that the
 * user can reorder by dragging. The grid comes from the local store behind AccesRapideManager,
 * which is seeded from the server on first run and later reconciled with it. Each resume reports
 * whether notifications are enabled, may subscribe to Firebase topics listed by the server, and
 * decides from the "firstrun" and "CLICKED" preferences whether to show the cookie banner. State
 * is shared across callbacks: getActuUne fills listActu, which getGallery later rewrites, and
 * listAccesRapideBD is refilled by the quick-access requests and by onActivityResult.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AccesRapideAdapter;
import com.tordarel.bonnevillesuriton.adapters.ActuUneAdapter;
import com.tordarel.bonnevillesuriton.databaseManager.AccesRapideManager;
import com.tordarel.bonnevillesuriton.helper.OnStartDragListener;
import com.tordarel.bonnevillesuriton.helper.SimpleItemTouchHelperCallback;
import com.tordarel.bonnevillesuriton.interfaces.AccesRapideService;
import com.tordarel.bonnevillesuriton.interfaces.CategNotifService;
import com.tordarel.bonnevillesuriton.interfaces.GalleryService;
import com.tordarel.bonnevillesuriton.interfaces.GestionPushService;
import com.tordarel.bonnevillesuriton.interfaces.ListActuService;
import com.tordarel.bonnevillesuriton.interfaces.MeteoService;
import com.tordarel.bonnevillesuriton.interfaces.NotificationService;
import com.tordarel.bonnevillesuriton.interfaces.TopicService;
import com.tordarel.bonnevillesuriton.model.AccesRapide;
import com.tordarel.bonnevillesuriton.model.Actualite;
import com.tordarel.bonnevillesuriton.model.FirstCategPush;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.tordarel.bonnevillesuriton.model.GestionPush;
import com.tordarel.bonnevillesuriton.model.Meteo;
import com.tordarel.bonnevillesuriton.model.Notification;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Connexion;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MainActivity extends BaseActivity implements OnStartDragListener {
    private AccesRapideService accRapApi;
    /**
     * Backing list for the quick-access grid; the same instance is handed to each new
     * AccesRapideAdapter, so its contents are what the grid shows. getAccesRapide appends to it,
     * while getAccesRapideDiff clears it before refilling it.
     */
    private ArrayList<AccesRapide> listAccesRapideBD = new ArrayList<>();

    private LinearLayout dotsLayout;

    /**
     * News items for the carousel, replaced on each getActuUne response and updated in place by
     * getGallery when a matching gallery arrives; addBottomDots sizes the dot row from it.
     */
    private ArrayList<Actualite> listActu;

    private ListActuService actuApi;

    private ActuUneAdapter actuUneAdapter;

    private GalleryService galleryApi;
    private ArrayList<Gallery> galleryList;

    /**
     * Holds the "CLICKED" flag: false means the cookie banner still has to be shown, and true
     * means the user has tapped or closed it.
     */
    SharedPreferences sharedPreferencesCookies;

    public Context context;

    SharedPreferences prefNotif;

    private CategNotifService paramsNotifApi;

    private ItemTouchHelper mItemTouchHelper;

    /**
     * Drives the carousel; once cancelled by a touch on the pager it stays stopped, because a
     * cancelled Timer cannot take new tasks.
     */
    Timer timer;

    /**
     * Passed to getActu as its first and second arguments (0 and 3); MyTimeTask cycles through
     * pages 0, 1 and 2, which matches these three items.
     */
    int nbdeb = 0;
    int nbAffiche = 3;

    /**
     * Filled by the weather callback and passed by reference to every AccesRapideAdapter and to
     * MeteoActivity, so entries added after an adapter is built are still visible through it.
     */
    Bundle bundleMeteo = new Bundle();

    private SharedPreferences sharedPreferences = null;
    private NotificationService notificationService;
    Gson gson = new Gson();
    /**
     * Runtime generic type needed by Gson to turn the stored NOTIF_LIST JSON back into an
     * ArrayList of Notification, since ArrayList.class alone would lose the element type.
     */
    Type type = new TypeToken<ArrayList<Notification>>() {}.getType();
    private ArrayList<Notification> notifList = new ArrayList<>();
    private ArrayList<Notification> allNotifList = new ArrayList<>();

    private TopicService topicService;

    /**
     * Built during field initialisation, before onCreate runs, but only opened at the end of
     * onCreate; store calls are made only from request callbacks, which arrive after that.
     */
    AccesRapideManager accesRapideManager = new AccesRapideManager(this);

    /**
     * Holds the "firstrun" flag, which is false until the first onResume sets it; it decides
     * between seeding quick access from the server and reconciling the stored entries.
     */
    SharedPreferences prefs = null;
    SharedPreferences sharedPreferencesTopics;
    GestionPushService pushApi;
    private MeteoService meteoApi;


    @BindView(R.id.RlActuUne)
    RelativeLayout actuUne;
    @BindView(R.id.btnValid)
    Button btnValid;
    @BindView(R.id.recyclerViewAccesRapide)
    RecyclerView recyclerViewAccesRapide;
    @BindView(R.id.rlBandeauCookies)
    RelativeLayout rlBandeauCookies;
    @BindView(R.id.rlItemAdd)
    RelativeLayout rlItemAdd;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * One indicator per news item, rebuilt by addBottomDots on every page change.
     */
    ImageView[] dots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent and then inserted at index 0 of the drawer layout,
        // so it becomes the main content placed beneath the drawers.
        View contentView = inflater.inflate(R.layout.main_activity, null, false);
        drawerLayout.addView(contentView, 0);
        // Binding has to follow addView, because the bound views exist only inside the inserted
        // content.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        new Connexion(this);
        // The validate button takes a shade of mainColor computed by Colors.darker with factor
        // 0.5.
        btnValid.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));

        // Weather uses its own base URL (urlMeteo), so it needs a client separate from the
        // web-service one built below; getMeteo must come after this assignment because it reads
        // meteoApi.
        meteoApi = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlMeteo))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(MeteoService.class);

        getMeteo();

        // A single Retrofit instance on urlWS with the shared OkHttp client backs the news,
        // quick-access, gallery, category and notification services; postTopic and postGestionPush
        // build their own.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        actuApi = retrofit.create(ListActuService.class);
        getActuUne();

        accRapApi = retrofit.create(AccesRapideService.class);

        galleryApi = retrofit.create(GalleryService.class);

        paramsNotifApi = retrofit.create(CategNotifService.class);
        notificationService = retrofit.create(NotificationService.class);
        topicService = retrofit.create(TopicService.class);

        sharedPreferencesCookies = getApplicationContext().getSharedPreferences("BANDEAUCOOKIE", Context.MODE_PRIVATE);
        sharedPreferencesTopics = getApplicationContext().getSharedPreferences("TOPICS", Context.MODE_PRIVATE);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Reassigns the view that ButterKnife already bound to the same id.
        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);

        final RelativeLayout menuR = findViewById(R.id.menuR);
        // The menu button toggles the end-side drawer: it closes the drawer when open and opens it
        // otherwise.
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        timer = new Timer();
        // First advance after 2 s, then one every 4 s; MyTimeTask posts each step to the UI
        // thread.
        timer.scheduleAtFixedRate(new MyTimeTask(), 2000, 4000);
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch stops automatic paging for the rest of this activity's life, and
                // returning false leaves the touch for the pager to handle as usual.
                timer.cancel();
                return false;
            }
        });

        prefs = getSharedPreferences("com.tordarel.add.appmonclocher", MODE_PRIVATE);

        // On the very first onCreate the flag is still false, so reconciliation is skipped;
        // onResume then sets the flag and seeds the store through getAccesRapide.
        if (prefs.getBoolean("firstrun", false)) {
            getAccesRapideDiff();
        }

        // The reconciliation request above is only enqueued, and its callback runs after onCreate
        // returns, so the store is open by the time the callback uses it.
        accesRapideManager.open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one rlItemAdd uses when it starts RubriqueActivity from
        // getAccesRapideDiff.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The edited list from RubriqueActivity replaces the field, so the adapter built
                // below shows exactly what was returned.
                listAccesRapideBD = data.getParcelableArrayListExtra("EXTRA_LIST_BD");

                // With no entries left, the add tile moves from its place beside the items to
                // below the grid.
                if (listAccesRapideBD.size() == 0) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();

                    params.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);

                    // Passing 0 removes the end and bottom alignment rules, and a non-zero value
                    // such as the rlContent id turns on alignment to the parent's start.
                    params.addRule(RelativeLayout.ALIGN_END, 0);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_START, R.id.rlContent);

                    // Integer resources are in dp and are scaled by the system display density;
                    // for example 16 at density 2.0 gives (int) 32.0 = 32 px.
                    int leftMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.margin_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                    int bottomMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                    int topMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);

                    params.setMargins(leftMargin, topMargin, 0, bottomMargin);
                    // Enables animation of the size and position change the new layout params are
                    // about to cause.
                    rlItemAdd.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                    rlItemAdd.setLayoutParams(params);
                }

                // A fresh adapter is built on the returned list; the grid keeps the layout manager
                // set earlier, and a new ItemTouchHelper is attached so that dragging drives this
                // adapter.
                AccesRapideAdapter adapter = new AccesRapideAdapter(getApplicationContext(), getDragListener(), listAccesRapideBD, btnValid, bundleMeteo, rlItemAdd);
                recyclerViewAccesRapide.setHasFixedSize(false);
                recyclerViewAccesRapide.setFocusable(false);
                recyclerViewAccesRapide.setAdapter(adapter);

                ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                mItemTouchHelper = new ItemTouchHelper(callback);
                mItemTouchHelper.attachToRecyclerView(recyclerViewAccesRapide);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The carousel timer would otherwise keep running and holding this activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push-management service hears "create" when the system allows this app's
        // notifications and "remove" otherwise, on every resume, so a change made in system
        // settings is reported the next time the screen shows.
        String action = "remove";
        if(NotificationManagerCompat.from(this.getApplicationContext()).areNotificationsEnabled()){
            action = "create";
        }
        postGestionPush(action);
        // Topic subscription runs once per install under the key topicsFirstLaunch3. On the very
        // first launch this call and the one in the first-run branch below both run getCategNotif.
        if (!sharedPreferencesTopics.getBoolean("topicsFirstLaunch3", false)) {
            //FIRST TIME LAUNCH
            Log.d("TOPICFIRSTLAUNCH", "SURE");
            getCategNotif();
            sharedPreferencesTopics.edit().putBoolean("topicsFirstLaunch3", true).apply();
        } else {
            Log.d("TOPICNOTFIRSTLAUNCH", "SURE");
        }

        if (prefs.getBoolean("firstrun", false)) {
            //SI ON UTILISE L'APP
            Log.d("NOT FIRST LAUNCH", "ICI");
            // The banner returns on a later launch only when CLICKED was stored and is still
            // false, meaning it was shown on first run but never dismissed; the true default is
            // never used because contains is checked first.
            if (sharedPreferencesCookies.contains("CLICKED")) {
                if (!sharedPreferencesCookies.getBoolean("CLICKED", true)) {
                    rlBandeauCookies.setVisibility(View.VISIBLE);
                    footer.setVisibility(View.GONE);

                    // Tapping the banner marks it as handled, restores the footer and opens
                    // CookiesActivity.
                    rlBandeauCookies.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent=new Intent(getApplicationContext(), CookiesActivity.class);

                            rlBandeauCookies.setVisibility(View.GONE);
                            footer.setVisibility(View.VISIBLE);

                            sharedPreferencesCookies.edit().putBoolean("CLICKED", true).apply();
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });

                    ImageView iv = findViewById(R.id.closeCookies);

                    // The close icon marks the banner as handled without opening the cookies
                    // screen.
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sharedPreferencesCookies.edit().putBoolean("CLICKED", true).apply();
                            rlBandeauCookies.setVisibility(View.GONE);
                            footer.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            new Connexion(this);

        } else {
            //SI ON LANCE L'APP POUR LA 1ERE FOIS
            prefs.edit().putBoolean("firstrun", true).apply();
            getCategNotif();

            // Storing false makes the banner come back on later launches until the user taps or
            // closes it.
            sharedPreferencesCookies.edit().putBoolean("CLICKED", false).apply();

            footer.setVisibility(View.GONE);
            rlBandeauCookies.setVisibility(View.VISIBLE);
            rlBandeauCookies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(getApplicationContext(), CookiesActivity.class);
                    rlBandeauCookies.setVisibility(View.GONE);
                    footer.setVisibility(View.VISIBLE);

                    sharedPreferencesCookies.edit().putBoolean("CLICKED", true).apply();
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            });

            ImageView iv = findViewById(R.id.closeCookies);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sharedPreferencesCookies.edit().putBoolean("CLICKED", true).apply();
                    rlBandeauCookies.setVisibility(View.GONE);
                    footer.setVisibility(View.VISIBLE);
                }
            });
            // First run only: copies the server's quick-access list into the local store and shows
            // it; later launches go through getAccesRapideDiff instead.
            getAccesRapide();
        }
    }

    /**
     * Fetches the notification categories and, for each one, subscribes to its Firebase topic and
     * reports the result to the server with postTopic as "true" or "false".
     */
    public void getCategNotif() {
        Call<List<FirstCategPush>> call = paramsNotifApi.getNotifCateg();
        call.enqueue(new Callback<List<FirstCategPush>>() {
            @Override
            public void onResponse(Call<List<FirstCategPush>> call, Response<List<FirstCategPush>> response) {
                try {
                    List<FirstCategPush> data = response.body();
                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Only exceptions thrown synchronously by subscribeToTopic reach this
                            // catch; the Task it returns is not observed, so a subscription that
                            // fails later is still reported as "true".
                            try {
                                FirebaseMessaging.getInstance().subscribeToTopic(data.get(i).getTopic());
                                postTopic(data.get(i).getTopic(), data.get(i).getTitle(), "true");

                            } catch (Exception e) {
                                Log.d("ERROR SUB TOPIC", "" + e.getMessage());
                                postTopic(data.get(i).getTopic(), data.get(i).getTitle(), "false");
                            }
                        }
                    }

                } catch (Exception e) {
                    Log.d("onResponse", "Error" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<FirstCategPush>> call, Throwable t) {
                Log.d("onFailureCategNotif", "" + t.getMessage());
            }
        });
    }

    /**
     * Reports one topic's subscription state (etat) for this device, keyed by ANDROID_ID.
     */
    public void postTopic(String topic, String title, String etat) {
        // Built on each call without Constants.okHttpClient, so this request goes through
        // Retrofit's default client, and the topicService field is overwritten with a service from
        // this instance.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        topicService = retrofit.create(TopicService.class);

        Call<Object> call = topicService.postTopic(title, topic, etat, androidId);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful()) {
                    Log.d("post Submit", "" + response.toString());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Log.d("OnFailure Post Topic", "" + t.getMessage());
            }
        });
    }

    /**
     * Decides the notification icon by comparing how many notifications the server has for this
     * device with how many are stored under NOTIF_LIST.
     */
    public void getNotifications() {

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Call<List<Notification>> call = notificationService.getNotifications(androidId);
        call.enqueue(new Callback<List<Notification>>() {
            @Override
            public void onResponse(Call<List<Notification>> call, Response<List<Notification>> response) {
                try {
                    List<Notification> data = response.body();
                    allNotifList = new ArrayList<>();

                    ImageView iv = findViewById(R.id.ivNotif);
                    long notifID;
                    String nomnotif;
                    String dateEnvoi;
                    // A null body makes data.size() throw, which the catch below takes, leaving
                    // the icon unchanged.
                    for (int i = 0; i < data.size(); i++) {
                        notifID = data.get(i).getId();
                        nomnotif = data.get(i).getNom();
                        String contenu = data.get(i).getContenu();
                        dateEnvoi = data.get(i).getDate_envoi();
                        int postID = (data.get(i).getPost_id());
                        String postType = data.get(i).getPost_type();
                        // Every server notification is copied as unread; read state lives only in
                        // the stored list.
                        Boolean readed = false;

                        allNotifList.add(new Notification(notifID, nomnotif, contenu, dateEnvoi, postID, postType, readed));
                    }

                    sharedPreferences =getSharedPreferences("NOTIFICATIONS", Context.MODE_PRIVATE);

                    // Without a stored list, notifList keeps its earlier value, empty at first, so
                    // any server notification counts as new.
                    if(sharedPreferences.contains("NOTIF_LIST")){
                        notifList = gson.fromJson(sharedPreferences.getString("NOTIF_LIST", ""), type);
                    }

                    // Only counts are compared: 5 from the server against 3 stored shows the alert
                    // icon, while equal counts show the plain icon even if the contents differ.
                    if (allNotifList.size() > notifList.size()) {
                        iv.setImageResource(R.drawable.ic_notif_alerte);

                        int dimPixels = 30;
                        float density = getApplicationContext().getResources().getDisplayMetrics().density;

                        // Converts 30 dp to px and rounds by adding 0.5: at density 2.0 this is
                        // 60.5, cast to 60 px.
                        int pixels = (int) ((dimPixels * density) + 0.5f);

                        iv.getLayoutParams().height = pixels;
                        iv.getLayoutParams().width = pixels;

                    } else {
                        iv.setImageResource(R.drawable.ic_notif);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Notification>> call, Throwable t) {
                Log.d("onFailure", ""+t.getMessage());
            }
        });
    }

    /**
     * Sends this device's ANDROID_ID, the platform "ANDROID" and the action chosen in onResume;
     * the reply is only logged.
     */
    public void postGestionPush(String action) {
        // Like postTopic, builds a separate Retrofit instance without the shared OkHttp client.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        pushApi = retrofit.create(GestionPushService.class);

        String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        Call<GestionPush> call = pushApi.postGestionPush(androidId, "ANDROID", action);
        call.enqueue(new Callback<GestionPush>() {
            @Override
            public void onResponse(Call<GestionPush> call, Response<GestionPush> response) {
                Log.d("onResponse Gestion PUSH", response.toString());
            }

            @Override
            public void onFailure(Call<GestionPush> call, Throwable t) {
                Log.d("OnFailureGestionPush", t.toString());
            }
        });
    }

    /**
     * Rebuilds the whole dot row from scratch: one inactive dot per item in listActu, then the dot
     * at currentPage switched to active.
     */
    private void addBottomDots(int currentPage) {

        // listActu must already be set, and currentPage must be below its size, or the array
        // access below fails.
        dots = new ImageView[listActu.size()];

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageResource(R.drawable.ic_nav_no_activ);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // The right margin uses the integer resource directly as pixels, with no density
            // scaling.
            params.setMargins(0, 0, getResources().getInteger(R.integer.marginDots), 0);
            dots[i].setLayoutParams(params);

            dotsLayout.addView(dots[i]);

        }

        // With no news items there are no dots to mark, so the highlight is skipped.
        if (dots.length > 0)
            dots[currentPage].setImageResource(R.drawable.ic_nav_activ);

    }

    /**
     * Keeps the dots in step with the pager; registered by getActuUne after the adapter is set.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    /**
     * Asks the weather service for the configured town and postcode with the arguments 4, "fr" and
     * "d-B-Y", then fills bundleMeteo and sets up the weather icon.
     */
    public void getMeteo() {

        // The town name is lowercased before the request and also stored in the bundle as
        // EXTRA_VILLE.
        final String ville = getResources().getString(R.string.ville).toLowerCase();
        String cp = getResources().getString(R.string.cp);

        Call<List<Meteo>> call = meteoApi.getMeteo(ville, cp, 4, "fr", "d-B-Y");

        call.enqueue(new Callback<List<Meteo>>() {
            @Override
            public void onResponse(Call<List<Meteo>> call, Response<List<Meteo>> response) {
                try {

                    List<Meteo> lsM = response.body();
                    Log.d("E%MTKSIOEG", "" + response.body());
                    ImageView meteoImage = findViewById(R.id.meteo);
                    bundleMeteo.putString("EXTRA_VILLE", ville);
                    final Intent intentMeteo = new Intent(MainActivity.this, MeteoActivity.class);

                    // Entries 0, 1 and 2 each get their own keys, and every later index writes the
                    // "-3" keys, so with more than four entries the last one wins.
                    for (int i = 0; i < lsM.size(); i++) {
                        if (i == 0) {
                            // Only today's image code is parsed as an int; a non-numeric value
                            // throws, and the catch then skips setting the click listener.
                            int typeMeteoToday = Integer.parseInt(lsM.get(i).getImg());
                            // Drawables are found by name, for example image code 12 gives
                            // ic_meteo_12; getIdentifier returns 0 when no such drawable exists.
                            int imgMeteoToday = getResources().getIdentifier("ic_meteo_" + typeMeteoToday, "drawable", getPackageName());
                            meteoImage.setImageResource(getResources().getIdentifier("ic_meteo_" + typeMeteoToday, "drawable", getPackageName()));

                            bundleMeteo.putString("METEOJ-0", lsM.get(i).getNamD() + " " + lsM.get(i).getDate());
                            // Today's range uses a dash, for example min 5 and max 12 give "5°C  -
                            // 12°C", while later days separate the two values with spaces only.
                            bundleMeteo.putString("METEODEG-0", lsM.get(i).getDegM() + "°C  -  " + lsM.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-0", imgMeteoToday);
                        } else if (i == 1) {
                            int imgMeteoDemain = getResources().getIdentifier("ic_meteo_" + lsM.get(i).getImg(), "drawable", getPackageName());
                            bundleMeteo.putString("METEOJ-1", lsM.get(i).getNamD() + " " + lsM.get(i).getDate());
                            bundleMeteo.putString("METEODEG-1", lsM.get(i).getDegM() + "°C   " + lsM.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-1", imgMeteoDemain);
                        } else if (i == 2) {
                            int imgMeteo2Jours = getResources().getIdentifier("ic_meteo_" + lsM.get(i).getImg(), "drawable", getPackageName());
                            bundleMeteo.putString("METEOJ-2", lsM.get(i).getNamD() + " " + lsM.get(i).getDate());
                            bundleMeteo.putString("METEODEG-2", lsM.get(i).getDegM() + "°C   " + lsM.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-2", imgMeteo2Jours);
                        } else {
                            int imgMeteo3Jours = getResources().getIdentifier("ic_meteo_" + lsM.get(i).getImg(), "drawable", getPackageName());
                            bundleMeteo.putString("METEOJ-3", lsM.get(i).getNamD() + " " + lsM.get(i).getDate());
                            bundleMeteo.putString("METEODEG-3", lsM.get(i).getDegM() + "°C   " + lsM.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-3", imgMeteo3Jours);
                        }
                    }


                    // Set only after the loop finishes, so a response that fails parsing leaves
                    // the icon without a click action.
                    meteoImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bundle is attached when the icon is tapped, so MeteoActivity
                            // gets whatever the bundle holds at that moment.
                            intentMeteo.putExtras(bundleMeteo);
                            startActivity(intentMeteo);
                            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                        }
                    });

                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Meteo>> call, Throwable t) {
                Log.d("OnFailureMeteo", t.toString());
            }
        });
    }

    /**
     * Loads the carousel news, binds it to the pager and dots, then requests galleries for items
     * that carry a shortcode.
     */
    public void getActuUne() {

        Call<List<Actualite>> call = actuApi.getActu(nbdeb, nbAffiche);
        call.enqueue(new Callback<List<Actualite>>() {
            @Override
            public void onResponse(Call<List<Actualite>> call, Response<List<Actualite>> response) {
                try {
                    List<Actualite> data = response.body();
                    // A fresh list is built on every response; with a null body it stays empty,
                    // giving an empty pager and no dots.
                    listActu = new ArrayList<>();
                    int id;
                    String titre;
                    String img;
                    String detail;
                    String lien;
                    String last_update;
                    boolean contain_shortcode;
                    String type_shortcode;
                    int container_id;

                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            id = data.get(i).getId();
                            titre = data.get(i).getTitre();
                            img = data.get(i).getImg();
                            detail = data.get(i).getDetail();
                            lien = data.get(i).getLien();
                            last_update = data.get(i).getLast_update();
                            contain_shortcode = data.get(i).isContain_shortcode();
                            type_shortcode = data.get(i).getType_shortcode();
                            container_id = data.get(i).getContainer_id();

                            listActu.add(new Actualite(id, titre, img, detail, lien, last_update, contain_shortcode, type_shortcode, container_id));
                        }
                    }

                    // Dots are built before the adapter is set, from the new listActu, with the
                    // first page marked active.
                    addBottomDots(0);
                    actuUneAdapter = new ActuUneAdapter(getApplicationContext(), listActu);
                    viewPager.setAdapter(actuUneAdapter);
                    viewPager.addOnPageChangeListener(viewPagerPageChangeListener);

                    // Each item with a shortcode type starts its own gallery request keyed by
                    // container id; the responses arrive in any order and patch listActu in place.
                    for (int j = 0; j < listActu.size(); j++) {
                        if (listActu.get(j).getType_shortcode() != null) {
                            getGallery(listActu.get(j).getContainer_id());
                        }
                    }

                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Actualite>> call, Throwable t) {
                Log.d("OnFailureActuUne", t.toString());
            }
        });
    }

    /**
     * Fetches the images for one container and attaches them to the news items of that container
     * whose shortcode type is "galleries".
     */
    public void getGallery(final int containerId) {
        Call<List<Gallery>> call = galleryApi.getGallery(containerId);
        call.enqueue(new Callback<List<Gallery>>() {
            @Override
            public void onResponse(Call<List<Gallery>> call, Response<List<Gallery>> response) {
                try {
                    List<Gallery> data = response.body();
                    // The field is replaced per response; callbacks run one at a time, so each
                    // response builds and attaches its own list before the next one starts.
                    galleryList = new ArrayList<>();

                    int pid;
                    String filename;
                    String alt_text;
                    String url;


                    if (data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            pid = data.get(i).getPid();
                            filename = data.get(i).getFilename();
                            alt_text = data.get(i).getAlt_text();
                            url = data.get(i).getUrl();

                            galleryList.add(new Gallery(pid, filename, alt_text, url));
                        }
                    }

                    for (int j = 0; j < listActu.size(); j++) {
                        if (containerId == listActu.get(j).getContainer_id()) {
                            // Items are matched by container id and then by type; the replacement
                            // keeps every field and adds the gallery list, and it goes into the
                            // same listActu the pager adapter was given.
                            if (listActu.get(j).getType_shortcode().equals("galleries")) {
                                listActu.set(j, new Actualite(listActu.get(j).getId(),
                                        listActu.get(j).getTitre(),
                                        listActu.get(j).getImg(),
                                        listActu.get(j).getDetail(),
                                        listActu.get(j).getLien(),
                                        listActu.get(j).getLast_update(),
                                        listActu.get(j).isContain_shortcode(),
                                        listActu.get(j).getType_shortcode(),
                                        listActu.get(j).getContainer_id(),
                                        galleryList));
                            }
                        }
                    }
                    Log.d("onResponse", "Réussii");

                } catch (Exception e) {
                    Log.d("onResponse", "Error API Gallery :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Gallery>> call, Throwable t) {
                Log.d("onFailureGallery", "API Gallery :" + t.toString());
            }
        });
    }

    /**
     * First-run path: writes every server entry into the local store, then reads the whole store
     * back and shows it as a two-column draggable grid.
     */
    public void getAccesRapide() {
        Call<List<AccesRapide>> call = accRapApi.getAccesRapide();
        call.enqueue(new Callback<List<AccesRapide>>() {
            @Override
            public void onResponse(Call<List<AccesRapide>> call, Response<List<AccesRapide>> response) {
                try {
                    List<AccesRapide> data = response.body();
                    if(data != null) {
                        for (int i = 0; i < data.size(); i++) {
                            // Entries go into the store before it is read back, so the grid
                            // reflects the stored rows rather than the raw response.
                            accesRapideManager.addAccesRapide(data.get(i));
                        }
                    }

                    Cursor cursor = accesRapideManager.getAccesRapide();

                    if(cursor.moveToFirst()) {
                        do {
                            // Column names must match those AccesRapideManager writes;
                            // getColumnIndex returns -1 for a missing column, and reading at -1
                            // throws.
                            int menuId = cursor.getInt(cursor.getColumnIndex("MENU_ID"));
                            String menuTitre = cursor.getString(cursor.getColumnIndex("TITRE"));
                            int menuOrdre = cursor.getInt(cursor.getColumnIndex("ORDRE"));
                            String menuType = cursor.getString(cursor.getColumnIndex("TYPE"));
                            String menuTypeLabel = cursor.getString(cursor.getColumnIndex("TYPE_LABEL"));
                            String menuUrl = cursor.getString(cursor.getColumnIndex("URL"));
                            String menuLastUpdate = cursor.getString(cursor.getColumnIndex("LAST_UPDATE"));
                            int menuObjectId = cursor.getInt(cursor.getColumnIndex("OBJECT_ID"));

                            // Rows are appended to the existing list, which is empty on this path
                            // because first run does not call getAccesRapideDiff.
                            listAccesRapideBD.add(new AccesRapide(menuId,menuTitre,menuOrdre,menuType,menuTypeLabel,menuUrl,menuLastUpdate,menuObjectId));
                        } while (cursor.moveToNext());
                    }

                    cursor.close();

                    AccesRapideAdapter adapter = new AccesRapideAdapter(getApplicationContext(), getDragListener(), listAccesRapideBD, btnValid, bundleMeteo, rlItemAdd);
                    recyclerViewAccesRapide.setHasFixedSize(false);
                    recyclerViewAccesRapide.setFocusable(false);
                    recyclerViewAccesRapide.setAdapter(adapter);

                    // Two columns; onActivityResult reuses this manager and does not set its own.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    recyclerViewAccesRapide.setLayoutManager(layoutManager);


                    // A new ItemTouchHelper is tied to this adapter, and onStartDrag goes through
                    // it, so it must be replaced whenever the adapter is.
                    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(recyclerViewAccesRapide);

                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AccesRapide>> call, Throwable t) {
                Log.d("OnFailureAccesRapide", t.toString());
            }
        });
    }

    /**
     * Later-launch path: merges the server's quick-access list with the stored one, rewrites the
     * store with the result and rebuilds the grid and its add tile.
     */
    public void getAccesRapideDiff() {
        Call<List<AccesRapide>> call = accRapApi.getAccesRapide();
        call.enqueue(new Callback<List<AccesRapide>>() {
            @Override
            public void onResponse(Call<List<AccesRapide>> call, Response<List<AccesRapide>> response) {
                try {
                    // Three working lists: the server entries, the stored rows and the merged
                    // result.
                    List<AccesRapide> accesRapiApi = new ArrayList<>();
                    List<AccesRapide> accesRapiBD = new ArrayList<>();
                    List<AccesRapide> finalList = new ArrayList<>();

                    List<AccesRapide> data = response.body();

                    if(data != null) {
                        accesRapiApi.addAll(data);
                    }

                    Cursor cursor = accesRapideManager.getAccesRapide();

                    if(cursor.moveToFirst()) {
                        do {
                            int menuId = cursor.getInt(cursor.getColumnIndex("MENU_ID"));
                            String menuTitre = cursor.getString(cursor.getColumnIndex("TITRE"));
                            int menuOrdre = cursor.getInt(cursor.getColumnIndex("ORDRE"));
                            String menuType = cursor.getString(cursor.getColumnIndex("TYPE"));
                            String menuTypeLabel = cursor.getString(cursor.getColumnIndex("TYPE_LABEL"));
                            String menuUrl = cursor.getString(cursor.getColumnIndex("URL"));
                            String menuLastUpdate = cursor.getString(cursor.getColumnIndex("LAST_UPDATE"));
                            int menuObjectId = cursor.getInt(cursor.getColumnIndex("OBJECT_ID"));

                            accesRapiBD.add(new AccesRapide(menuId,menuTitre,menuOrdre,menuType,menuTypeLabel,menuUrl,menuLastUpdate,menuObjectId));
                        } while (cursor.moveToNext());
                    }
                    cursor.close();

                    // Keep only the API entries that are already stored locally
                    for(AccesRapide accesRapiBDItem : accesRapiBD) {
                        for(AccesRapide accesRapiApiItem : accesRapiApi) {
                            if(accesRapiApiItem.getMenu_id() == accesRapiBDItem.getMenu_id()) {
                                accesRapiApiItem.setOrdre(accesRapiBDItem.getOrdre());
                                finalList.add(accesRapiApiItem);
                            }
                        }
                    }
                    // Order follows the stored ORDRE, which is kept, and the other values from the
                    // server replace the stored ones. Entries dropped by the server disappear, and
                    // server entries the user never added are not brought in.
                    listAccesRapideBD.clear();
                    listAccesRapideBD.addAll(finalList);

                    // The store is cleared and rewritten from the merged list, so it keeps only
                    // the entries that survived the merge.
                    accesRapideManager.deleteAllAccesRapide();
                    for(AccesRapide accesRapideToBD : finalList) {
                        accesRapideManager.addAccesRapide(accesRapideToBD);
                    }

                    // Same repositioning as in onActivityResult: with nothing to show, the add
                    // tile moves below the empty grid.
                    if (listAccesRapideBD.size() == 0) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlItemAdd.getLayoutParams();

                        params.addRule(RelativeLayout.BELOW, R.id.recyclerViewAccesRapide);

                        params.addRule(RelativeLayout.ALIGN_END, 0);
                        params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                        params.addRule(RelativeLayout.ALIGN_PARENT_START, R.id.rlContent);

                        int leftMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.margin_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int bottomMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.marginBottom_accesrapide) * Resources.getSystem().getDisplayMetrics().density);
                        int topMargin = (int) (getApplicationContext().getResources().getInteger(R.integer.marginTop_accesrapide) * Resources.getSystem().getDisplayMetrics().density);

                        params.setMargins(leftMargin, topMargin, 0, bottomMargin);
                        rlItemAdd.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
                        rlItemAdd.setLayoutParams(params);
                    }

                    AccesRapideAdapter adapter = new AccesRapideAdapter(getApplicationContext(), getDragListener(), listAccesRapideBD, btnValid, bundleMeteo, rlItemAdd);
                    recyclerViewAccesRapide.setHasFixedSize(false);
                    recyclerViewAccesRapide.setFocusable(false);
                    recyclerViewAccesRapide.setAdapter(adapter);

                    // Passes each fling on as a nested fling not consumed by the grid, so an
                    // enclosing scrolling parent can fling too; returning false keeps the
                    // RecyclerView's own fling handling.
                    recyclerViewAccesRapide.setOnFlingListener(new RecyclerView.OnFlingListener() {
                        @Override
                        public boolean onFling(int velocityX, int velocityY) {
                            recyclerViewAccesRapide.dispatchNestedFling(velocityX, velocityY, false);
                            return false;
                        }
                    });

                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    recyclerViewAccesRapide.setLayoutManager(layoutManager);


                    ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
                    mItemTouchHelper = new ItemTouchHelper(callback);
                    mItemTouchHelper.attachToRecyclerView(recyclerViewAccesRapide);

                    // The add tile opens RubriqueActivity with request code 1, and
                    // onActivityResult installs the list it returns; only this path sets that
                    // listener.
                    rlItemAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), RubriqueActivity.class);
                            startActivityForResult(intent,1);
                        }
                    });

                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<AccesRapide>> call, Throwable t) {
                Log.d("OnFailureAccesRapide", t.toString());
            }
        });
    }

    /**
     * Adapters call this through getDragListener; mItemTouchHelper is null until one of the
     * quick-access paths has built an adapter.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * Closes the activity right away instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.finish();
    }

    /**
     * Hands this activity to each AccesRapideAdapter as the listener it uses to start drags.
     */
    public OnStartDragListener getDragListener() {
        return this;
    }

    /**
     * Timer step for the carousel: it runs on the Timer's thread and posts the page change to the
     * UI thread, because the ViewPager may only be changed there.
     */
    private class MyTimeTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Pages cycle 0 to 1 to 2 and back to 0; any other current page also returns
                    // to 0.
                    if (viewPager.getCurrentItem() == 0) {
                        viewPager.setCurrentItem(1);
                    } else if (viewPager.getCurrentItem() == 1) {
                        viewPager.setCurrentItem(2);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }

}

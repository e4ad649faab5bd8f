/*
 * Base screen that other screens extend to share a footer bar, a right-hand navigation drawer and
 * a "connection lost" banner. onCreate wires the footer buttons, sizes the drawer and asks the web
 * service for the drawer menu through getMenu. When the device is offline, it also rebuilds the
 * menu from the local MenuRapideManager cache. Both paths split entries into firstMenus and
 * subMenus, which getList turns into title/subtitle rows for MenuAdapter. A tapped subtitle
 * returns through onChildClick, which opens a screen or browser intent based on the entry's type,
 * or starts a category or weather request whose callback opens the result screen.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.MenuAdapter;
import com.tordarel.bonnevillesuriton.adapters.SubTitle;
import com.tordarel.bonnevillesuriton.adapters.TitleMenu;
import com.tordarel.bonnevillesuriton.databaseManager.MenuRapideManager;
import com.tordarel.bonnevillesuriton.interfaces.CategoryService;
import com.tordarel.bonnevillesuriton.interfaces.MenuService;
import com.tordarel.bonnevillesuriton.interfaces.MeteoService;
import com.tordarel.bonnevillesuriton.model.Category;
import com.tordarel.bonnevillesuriton.model.Menus;
import com.tordarel.bonnevillesuriton.model.Meteo;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Connexion;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseActivity extends AppCompatActivity implements MenuAdapter.ItemClickChild {

    /**
     * categApi and meteoApi are created only in onChildClick, when a "category" or "page-meteo"
     * entry is tapped; menuApi is created in onCreate before getMenu runs, so getMenu must not be
     * called earlier.
     */
    private CategoryService categApi;
    private MeteoService meteoApi;
    private MenuService menuApi;
    /**
     * Flat list of every menu entry from the last load, rebuilt by the network callback or by the
     * offline cache read.
     */
    private ArrayList<Menus> menuList;
    private MenuAdapter adapter;
    public RelativeLayout numutiles,contact, pblm, notifications;
    protected RelativeLayout footer, footer_base;
    protected DrawerLayout drawerLayout;
    protected RelativeLayout rlAutres;
    protected NavigationView navView;
    protected RecyclerView recyclerViewMenu;
    protected Connexion connexion;
    /**
     * Top-level entries (parent 0) and their children. The shown code only appends to these lists
     * and never clears them, so an offline load followed by a successful network response adds
     * entries from both sources.
     */
    ArrayList<Menus> firstMenus = new ArrayList<>();
    ArrayList<Menus> subMenus = new ArrayList<>();

    /**
     * Scratch fields reused by getList on each call; callers should use the returned list rather
     * than these fields.
     */
    TitleMenu model;
    SubTitle subTitle;
    List list;

    /**
     * Kept across weather requests, so keys written by an earlier response stay in the bundle
     * unless a later response overwrites them.
     */
    Bundle bundleMeteo = new Bundle();
    /**
     * Set by onChildClick from the tapped submenu; categTitle is read again later inside the
     * asynchronous getCategory callback.
     */
    String categ, categTitle, categUrl;
    int categid, position;
    public ImageView ivNotif;

    /**
     * Created in a field initializer with this activity as context; it must be opened in onCreate
     * before the cache is read or written.
     */
    MenuRapideManager menuRapideManager = new MenuRapideManager(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity);

        // Opened before getMenu is queued, because the response callback writes each entry into
        // this cache.
        menuRapideManager.open();


        footer = findViewById(R.id.footer);
        footer_base = findViewById(R.id.footer_base);
        numutiles = findViewById(R.id.numutiles);
        contact = findViewById(R.id.contact);
        pblm = findViewById(R.id.signpblm);
        notifications = findViewById(R.id.notifications);
        ivNotif = findViewById(R.id.ivNotif);
        numutiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the runtime subclass name, so tapping the button on the screen it
                // already opens does not stack a second copy.
                if(!BaseActivity.this.getClass().getSimpleName().equals("NumActivity")) {
                    Intent intent = new Intent(getApplicationContext(), NumActivity.class);
                    startActivity(intent);
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BaseActivity.this.getClass().getSimpleName().equals("ContactActivity")) {
                    Intent intent = new Intent(getApplicationContext(), ContactActivity.class);
                    startActivity(intent);
                }
            }
        });
        pblm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BaseActivity.this.getClass().getSimpleName().equals("ProblemActivity")) {
                    Intent intent = new Intent(getApplicationContext(), ProblemActivity.class);
                    startActivity(intent);
                }
            }
        });
        notifications.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!BaseActivity.this.getClass().getSimpleName().equals("NotificationActivity")) {
                    // Clears the alert flag before opening the notification screen, so onResume on
                    // the screens reached afterwards shows the plain bell icon.
                    SharedPreferences preferencesNotif = getApplicationContext().getSharedPreferences("NOTIFALERT", Context.MODE_PRIVATE);
                    preferencesNotif.edit().putBoolean("ALERT", false).apply();

                    Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
                    startActivity(intent);
                }
            }
        });
        drawerLayout = findViewById(R.id.drawer_layout);
        navView = findViewById(R.id.nav_view);
        recyclerViewMenu = findViewById(R.id.recyclerView1);
        rlAutres = findViewById(R.id.RlAutres);

        // The side panel and the drawer use the same colour, derived from mainColor with the same
        // 0.5f factor, so they match.
        rlAutres.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));
        navView.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));
        // Fixes the drawer width at 90% of the screen; on a screen 1080 px wide, this gives 972
        // px.
        navView.getLayoutParams().width = getPercentageWith(getResources().getDisplayMetrics(), 90);

        RelativeLayout quit = navView.findViewById(R.id.quit);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer slides from the END edge, so it is opened and closed with
                // GravityCompat.END here and in onResume.
                drawerLayout.closeDrawer(GravityCompat.END);
            }
        });

        ImageView logo = navView.findViewById(R.id.IvLogoMairie);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The logo returns to MainActivity using the reverse ("back") animation pair
                // rather than the forward one used elsewhere.
                Intent intent = new Intent (getApplicationContext(), MainActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }
        });


        // These 60-second timeouts apply only to the menu request; the category and weather
        // requests use Constants.okHttpClient instead.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        menuApi = retrofit.create(MenuService.class);
        // Queued whatever the connection state; the result arrives asynchronously, after onCreate
        // has finished.
        getMenu();

        connexion = new Connexion(this);
        // When offline, the drawer is filled from the rows that earlier getMenu responses stored
        // in the cache.
        if(!connexion.isOnline()) {

            // Offline: rebuild the menu from the local cache
            Cursor cursor = menuRapideManager.getAllMenus();
            menuList = new ArrayList<>();
            Menus menus;
            if (cursor.moveToFirst()) {
                do {
                    // Column names must match the cache schema written by
                    // MenuRapideManager.addMenu; getColumnIndex returns -1 for a missing column.
                    menus = new Menus(cursor.getInt(cursor.getColumnIndex("MENU_ID")),
                            cursor.getString(cursor.getColumnIndex("TITRE")),
                            cursor.getInt(cursor.getColumnIndex("PARENT")),
                            cursor.getInt(cursor.getColumnIndex("ORDRE")),
                            cursor.getString(cursor.getColumnIndex("TYPE")),
                            cursor.getString(cursor.getColumnIndex("TYPE_LABEL")),
                            cursor.getString(cursor.getColumnIndex("URL")),
                            cursor.getInt(cursor.getColumnIndex("OBJECT_ID")));

                    menuList.add(menus);
                } while (cursor.moveToNext());
            }
            cursor.close();

            // The adapter is set inside the loop, so after the last pass it shows every cached
            // entry; with an empty cache, no adapter is set and the drawer list stays empty.
            for (Menus m : menuList) {
                if (m.getParent() == 0) {
                    firstMenus.add(m);
                } else {
                    subMenus.add(m);
                }
                adapter = new MenuAdapter(getApplicationContext(), getList(), this);
                recyclerViewMenu.setLayoutManager(new LinearLayoutManager(this));
                recyclerViewMenu.setAdapter(adapter);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to a screen always shows it with the drawer closed.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
        SharedPreferences preferencesNotif = getSharedPreferences("NOTIFALERT", Context.MODE_PRIVATE);
        boolean alert = preferencesNotif.getBoolean("ALERT", false);
        // Converts 30 dp to pixels with rounding: at density 2.0, (int)(30 × 2.0 + 0.5) gives 60
        // px.
        float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        if (alert){
            ivNotif.setImageResource(R.drawable.ic_notif_alerte);
            int w = (int) (30 * scale + 0.5f);
            ivNotif.getLayoutParams().height = w;
            ivNotif.getLayoutParams().width = w;
        } else {
            ivNotif.setImageResource(R.drawable.ic_notif);
            // In this branch, 60 is a raw pixel size, not converted by density, unlike the alert
            // icon above.
            ivNotif.getLayoutParams().height = 60;
            ivNotif.getLayoutParams().width = 60;
        }
        Connexion connexion = new Connexion(this);
        // A fresh banner is built on each call; when offline it is shown with its height taken
        // from the heightSnackBar dimension, otherwise the new instance is dismissed.
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_connexion), "Connexion perdue..",
                Snackbar.LENGTH_LONG);
        if(!connexion.isOnline()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.heightSnackBar);
            snackbar.getView().setLayoutParams(params);
            snackbar.show();
        } else {
            snackbar.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Repeats the connectivity banner check from onResume when the activity comes back from
        // being stopped.
        Connexion connexion = new Connexion(this);
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_connexion), "Connexion perdue..",
                Snackbar.LENGTH_LONG);
        if(!connexion.isOnline()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.heightSnackBar);
            snackbar.getView().setLayoutParams(params);
            snackbar.show();
        } else {
            snackbar.dismiss();
        }


    }

    @Override
    protected void onPause() {
        // Same banner check as onResume, run before the superclass pause.
        Connexion connexion = new Connexion(this);
        final Snackbar snackbar = Snackbar.make(findViewById(R.id.snackbar_connexion), "Connexion perdue..",
                Snackbar.LENGTH_LONG);
        if(!connexion.isOnline()) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) snackbar.getView().getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.heightSnackBar);
            snackbar.getView().setLayoutParams(params);
            snackbar.show();
        } else {
            snackbar.dismiss();
        }
        super.onPause();
    }

    /**
     * Returns percentageWidth percent of the screen width in pixels, truncated; for example, 90 ×
     * 720 = 64800, and 64800 / 100 gives 648.
     */
    public static int getPercentageWith(DisplayMetrics displaymetrics, int percentageWidth) {

        int width = displaymetrics.widthPixels;
        int productWidth = percentageWidth * width;
        // A zero product, from zero width or zero percent, falls back to a fixed 50.
        if (productWidth != 0) {
            return (int) (productWidth / 100.f);
        }
        return 50;
    }

    public void getMenu() {
        // Requests the menu named "menu-mobile"; Retrofit on Android delivers these callbacks on
        // the main thread, so views can be touched directly.
        menuApi.getMenu("menu-mobile").enqueue(new Callback<List<Menus>>() {
            @Override
            public void onResponse(Call<List<Menus>> call, Response<List<Menus>> response) {
                try {
                    List<Menus> menusList = response.body();
                    // menuList is replaced on every response; with a null body it stays empty, yet
                    // the adapter below is still rebuilt from whatever firstMenus and subMenus
                    // already hold.
                    menuList = new ArrayList<>();

                    if(menusList !=null) {
                        for (int i = 0; i < menusList.size(); i++) {
                            menuList.add(new Menus(menusList.get(i).getId(),
                                    menusList.get(i).getTitre(),
                                    menusList.get(i).getParent(),
                                    menusList.get(i).getOrdre(),
                                    menusList.get(i).getType(),
                                    menusList.get(i).getType_label(),
                                    menusList.get(i).getUrl(),
                                    menusList.get(i).getObject_id()));

                            // Each received entry is written to the local cache that the offline
                            // path in onCreate reads.
                            menuRapideManager.addMenu(menusList.get(i));

                            // Parent 0 marks a top-level entry; any other parent value is treated
                            // as a child and matched to a top-level id in getList.
                            if (menusList.get(i).getParent() == 0) {
                                firstMenus.add(new Menus(menusList.get(i).getId(),
                                        menusList.get(i).getTitre(),
                                        menusList.get(i).getParent(),
                                        menusList.get(i).getOrdre(),
                                        menusList.get(i).getType(),
                                        menusList.get(i).getType_label(),
                                        menusList.get(i).getUrl(),
                                        menusList.get(i).getObject_id()));
                            } else {
                                subMenus.add(new Menus(menusList.get(i).getId(),
                                        menusList.get(i).getTitre(),
                                        menusList.get(i).getParent(),
                                        menusList.get(i).getOrdre(),
                                        menusList.get(i).getType(),
                                        menusList.get(i).getType_label(),
                                        menusList.get(i).getUrl(),
                                        menusList.get(i).getObject_id()));
                            }
                        }
                    }

                    // The adapter receives this activity as its click listener, which routes
                    // subtitle taps to onChildClick.
                    adapter = new MenuAdapter(getApplicationContext(), getList(), BaseActivity.this);
                    recyclerViewMenu.setLayoutManager(new LinearLayoutManager(BaseActivity.this));
                    recyclerViewMenu.setAdapter(adapter);
                    Log.d("OnResponse", "Réussi");
                } catch (Exception e) {
                    Log.d("onResponse", "Error :    " + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<Menus>> call, Throwable t) {
                Log.d("onFailure", t.toString());
            }
        });
    }

    /**
     * Builds one TitleMenu per top-level entry, in list order, holding a SubTitle for each child
     * whose parent equals that entry's id. For example, tops {id 5, id 7} and children {parent 7,
     * parent 5, parent 9} give two rows with one subtitle each; the child with parent 9 appears
     * nowhere. No sorting by the ORDRE value is done here.
     */
    public List getList() {
        list = new ArrayList();
        for (int j = 0; j < firstMenus.size(); j++) {

            List<SubTitle> subTitles = new ArrayList<>();

            for (int i = 0; i < subMenus.size(); i++) {

                if (firstMenus.get(j).getId() == subMenus.get(i).getParent()) {
                    subTitle = new SubTitle(subMenus.get(i).getTitre());
                    subTitles.add(subTitle);
                }

            }

            // The third constructor argument is passed as null for every row.
            model = new TitleMenu(firstMenus.get(j).getTitre(), subTitles, null);
            list.add(model);
        }

        return list;
    }

    @Override
    public void onChildClick(int position, String title) {
        // Matches by title only; if several children share a title, the last one in subMenus wins,
        // because the loop does not stop on a match.
        for (int i = 0; i < subMenus.size(); i++) {
            if (title.equals(subMenus.get(i).getTitre())) {
                categ = subMenus.get(i).getType();
                categid = subMenus.get(i).getObject_id();
                categTitle = subMenus.get(i).getTitre();
                categUrl = subMenus.get(i).getUrl();
            }
        }
        // Dispatches on the matched entry's type; a type not listed here does nothing.
        switch (categ) {
            case "page":

                Intent intent = new Intent(getApplicationContext(), AfficheActivity.class);
                Bundle extras = new Bundle();
                extras.putInt("EXTRA_ID", categid);
                extras.putString("EXTRA_TITLE", categTitle);
                extras.putString("EXTRA_TYPE", "page");
                // A page entry opens its single page at position 0, identified by the entry's
                // object id.
                extras.putInt("EXTRA_POS", 0);
                intent.putExtras(extras);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

                break;
            case "category":
                // Category entries need another request; the screen opens only in getCategory's
                // callback, using the categid and categTitle stored above.
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(getResources().getString(R.string.urlWS))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Constants.okHttpClient)
                        .build();
                categApi = retrofit.create(CategoryService.class);
                getCategory(categid);

                break;
            case "page-a-la-une":
                startActivity(new Intent(getApplicationContext(), ActualitesActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "liens":
                // Link-type entries open their URL in whatever app handles ACTION_VIEW for it.
                Uri linkPage = Uri.parse(categUrl);
                Intent linkIntent = new Intent(Intent.ACTION_VIEW, linkPage);
                startActivity(linkIntent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "page-cr":
                startActivity(new Intent(getApplicationContext(), CRActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "page-annuaire":
                startActivity(new Intent(getApplicationContext(), AnnuaireActivity.class));
                break;
            case "page-commissions":
                startActivity(new Intent(getApplicationContext(), CommissionsActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "page-elus":
                startActivity(new Intent(getApplicationContext(), EluActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "page-agenda":
                startActivity(new Intent(getApplicationContext(), AgendaActivity.class));
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;
            case "page-albums":
                startActivity(new Intent(getApplicationContext(), AlbumActivity.class));
                break;
            case "page-meteo":
                // Weather uses its own base URL from urlMeteoMenu, so it needs a separate Retrofit
                // instance from the menu service.
                Retrofit retrofitMeteo = new Retrofit.Builder()
                        .baseUrl(getResources().getString(R.string.urlMeteoMenu))
                        .addConverterFactory(GsonConverterFactory.create())
                        .client(Constants.okHttpClient)
                        .build();
                meteoApi = retrofitMeteo.create(MeteoService.class);
                getMeteoMenu();
                break;
            case "custom":
                Uri customPage = Uri.parse(categUrl);
                Intent customIntent = new Intent(Intent.ACTION_VIEW, customPage);
                startActivity(customIntent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                break;

        }
    }

    /**
     * The public void (View) signature lets a layout bind this method as an onClick handler.
     */
    public void SiteInternet(View view) {
        Uri webpage = Uri.parse(getResources().getString(R.string.urlSite));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(webIntent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void Parametres(View view) {
        startActivity(new Intent(getApplicationContext(), ParamsActivity.class));
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void MonClocher(View view) {
        // Opens a fixed web address in the browser, whatever menu data was loaded.
        Uri webpage = Uri.parse("http://www.portail-mairie.example");
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(webIntent);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void getCategory(final int categid) {
        // Requests the category's items by categid, passing 0 and 10 as the two remaining
        // arguments.
        categApi.getCategory(categid, 0, 10).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                try {
                    List<Category> cat = response.body();
                    ArrayList<Category> catList = new ArrayList<>();

                    if(cat!=null) {
                        for (int i = 0; i < cat.size(); i++) {
                            catList.add(new Category(cat.get(i).getId(),
                                    cat.get(i).getTitre(),
                                    cat.get(i).getImg(),
                                    cat.get(i).getDetail(),
                                    cat.get(i).getLien()));
                        }
                    }
                    // Exactly one item skips the list and opens that item directly, using the
                    // item's own id; zero or several items open the category list, using the
                    // category id.
                    if(catList.size()==1) {
                        Intent intent = new Intent(getApplicationContext(), AfficheActivity.class);

                        Bundle extras = new Bundle();
                        extras.putInt("EXTRA_ID", catList.get(0).getId());
                        extras.putString("EXTRA_TITLE", categTitle);
                        extras.putInt("EXTRA_POS", 0);
                        extras.putParcelableArrayList("EXTRA_CATEG", catList);
                        intent.putExtras(extras);
                        // The start goes through the application context, which is not an
                        // activity, so FLAG_ACTIVITY_NEW_TASK is required.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);

                        Bundle extras = new Bundle();
                        extras.putInt("EXTRA_ID", categid);
                        extras.putString("EXTRA_TITLE", categTitle);
                        extras.putParcelableArrayList("EXTRA_CATEG", catList);
                        intent.putExtras(extras);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    }
                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Log.d("OnFailure", t.toString());
            }
        });
    }

    public void getMeteoMenu() {
        // The city name is lowercased before being sent and is also passed on as EXTRA_VILLE.
        final String ville = getResources().getString(R.string.ville).toLowerCase();
        final String cp = getResources().getString(R.string.cp);
        // Asks for 4 days, matching the four slots 0 to 3 filled below.
        final int nbj = 4;

        meteoApi.getMeteo(ville, cp, nbj, "fr", "d-B").enqueue(new Callback<List<Meteo>>() {
            @Override
            public void onResponse(Call<List<Meteo>> call, Response<List<Meteo>> response) {
                try {
                    List<Meteo> weatherList = response.body();
                    int img;

                    // The header weather icon is updated from the first day's result as a side
                    // effect of opening the weather screen.
                    ImageView meteo = findViewById(R.id.meteo);

                    bundleMeteo.putString("EXTRA_VILLE", ville);
                    Intent intentMeteo = new Intent(getApplicationContext(), MeteoActivity.class);
                    // A null body throws here; the exception is caught below, so no screen opens.
                    for (int i = 0; i < weatherList.size(); i++) {
                        if (i == 0) {
                            // Only the first day's image code goes through Integer.parseInt, so a
                            // non-numeric code there throws and is caught. For example, code "3"
                            // resolves to the drawable "ic_meteo_3"; getIdentifier returns 0 when
                            // no such drawable exists.
                            img = Integer.parseInt(weatherList.get(i).getImg());
                            img = getResources().getIdentifier("ic_meteo_" + img, "drawable", getPackageName());

                            meteo.setImageResource(img);
                            bundleMeteo.putString("METEOJ-0", weatherList.get(i).getNamD() + " " + weatherList.get(i).getDate());
                            // The first day's two temperatures are joined with " - ", while later
                            // days use spaces only.
                            bundleMeteo.putString("METEODEG-0", weatherList.get(i).getDegM() + "°C  -  " + weatherList.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-0", img);
                        } else if (i == 1) {
                            img = getResources().getIdentifier("ic_meteo_" + (weatherList.get(i).getImg()), "drawable", getPackageName());

                            bundleMeteo.putString("METEOJ-1", weatherList.get(i).getNamD() + " " + weatherList.get(i).getDate());
                            bundleMeteo.putString("METEODEG-1", weatherList.get(i).getDegM() + "°C   " + weatherList.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-1", img);
                        } else if (i == 2) {
                            img = getResources().getIdentifier("ic_meteo_" + (weatherList.get(i).getImg()), "drawable", getPackageName());

                            bundleMeteo.putString("METEOJ-2", weatherList.get(i).getNamD() + " " + weatherList.get(i).getDate());
                            bundleMeteo.putString("METEODEG-2", weatherList.get(i).getDegM() + "°C   " + weatherList.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-2", img);
                        } else {
                            img = getResources().getIdentifier("ic_meteo_" + (weatherList.get(i).getImg()), "drawable", getPackageName());

                            bundleMeteo.putString("METEOJ-3", weatherList.get(i).getNamD() + " " + weatherList.get(i).getDate());
                            bundleMeteo.putString("METEODEG-3", weatherList.get(i).getDegM() + "°C   " + weatherList.get(i).getDegH() + "°C");
                            bundleMeteo.putInt("IMG-3", img);
                        }
                    }
                    intentMeteo.putExtras(bundleMeteo);
                    intentMeteo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Started from the application context, hence the NEW_TASK flag set just
                    // above.
                    getApplicationContext().startActivity(intentMeteo);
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
}

/*
 * Robolectric tests for the drawer menu and the footer buttons that the screens share. The
 * expected menu tree is built from the backend's flat menu list. It is compared with the groups in
 * the drawer's expandable adapter, both online and after connectivity is removed. The tap and open
 * helpers search the drawer's views for a visible label, click it, and check the screen that gets
 * started. All tests use the one application, so the connectivity state, the SQLite cache and
 * SharedPreferences set here are the ones the activities read.
 */
package com.tordarel.bonnevillesuriton.activities;

import static com.tordarel.bonnevillesuriton.activities.HomeJobsTest.assertStarted;
import static com.tordarel.bonnevillesuriton.activities.HomeJobsTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.databaseManager.DatabaseManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The drawer menu and the footer that every BaseActivity screen shares. */
@Config(qualifiers = "w360dp-h1600dp")
public class DrawerJobsTest extends AppTest {

    /**
     * The same Application provides the connectivity service, the database singleton and the
     * preferences, so changes made through it are what the activities under test see.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void menuTreeComesFromTheBackendIsCachedAndRebuiltOffline() {
        // Turns the flat backend list into the format produced by tree(). Entries with parent 0
        // are groups, and each group is followed by the entries whose parent is its id, prefixed
        // with two spaces. For example, a group "La mairie" with a child "Le mot du maire" gives
        // ["La mairie", "  Le mot du maire"]. Both loops keep backend order.
        JsonArray menu = get("ws/menu/menu-mobile");
        List<String> tree = new ArrayList<>();
        for (JsonElement top : menu) {
            if (top.getAsJsonObject().get("parent").getAsInt() == 0) {
                tree.add(top.getAsJsonObject().get("titre").getAsString());
                for (JsonElement sub : menu) {
                    if (sub.getAsJsonObject().get("parent").getAsInt() == top.getAsJsonObject().get("id").getAsInt()) {
                        tree.add("  " + sub.getAsJsonObject().get("titre").getAsString());
                    }
                }
            }
        }
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.recyclerViewMenu.getAdapter() != null);
        assertEquals(tree, tree(main));
        // The cache must hold one row per backend entry, counting children as well as groups.
        // try-with-resources closes the cursor.
        try (Cursor cache = DatabaseManager.getInstance(app).getReadableDatabase().rawQuery("SELECT TITRE FROM table_menu_right", null)) {
            assertEquals(menu.size(), cache.getCount());
        }

        // A null active network makes the device look offline. The activity is only created, not
        // resumed, so the tree it shows must be rebuilt at create time from the cached rows.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(tree, tree(offline));
    }

    @Test
    public void eachChildOpensTheScreenOfItsType() {
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.recyclerViewMenu.getAdapter() != null);
        // Opens the drawer and draws frames so that it finishes sliding. Each group is then tapped
        // to expand it, because text() only matches rows that are shown.
        main.findViewById(R.id.menuR).performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.END));
        for (String group : new String[]{"La mairie", "Vie locale", "Pratique"}) {
            tap(main, group);
        }

        Intent page = open(main, "Le mot du maire", AfficheActivity.class);
        assertEquals(30, page.getIntExtra("EXTRA_ID", 0));
        assertEquals("page", page.getStringExtra("EXTRA_TYPE"));
        assertEquals("Le mot du maire", page.getStringExtra("EXTRA_TITLE"));
        // A category whose list has one element is expected to skip the list and open
        // AfficheActivity directly, with that element's id and a one-item EXTRA_CATEG.
        JsonObject only = get("ws/categorie/5/0/10").get(0).getAsJsonObject();
        Intent one = open(main, "Urbanisme", AfficheActivity.class);
        assertEquals(only.get("id").getAsInt(), one.getIntExtra("EXTRA_ID", 0));
        assertEquals(1, one.getParcelableArrayListExtra("EXTRA_CATEG").size());
        // A category with several elements opens CategoryActivity, carrying the category id and
        // every element the backend returned.
        Intent several = open(main, "Vie municipale", CategoryActivity.class);
        assertEquals(3, several.getIntExtra("EXTRA_ID", 0));
        assertEquals(get("ws/categorie/3/0/10").size(), several.getParcelableArrayListExtra("EXTRA_CATEG").size());
        open(main, "Actualités", ActualitesActivity.class);
        open(main, "Comptes rendus", CRActivity.class);
        open(main, "Annuaire", AnnuaireActivity.class);
        open(main, "Les commissions", CommissionsActivity.class);
        open(main, "Les élus", EluActivity.class);
        open(main, "Agenda", AgendaActivity.class);
        open(main, "Albums photo", AlbumActivity.class);
        Intent meteo = open(main, "Météo", MeteoActivity.class);
        // The weather screen is expected to receive exactly four extras whose keys start with
        // METEOJ-.
        assertEquals(4, meteo.getExtras().keySet().stream().filter(k -> k.startsWith("METEOJ-")).count());
        // Link entries start an ACTION_VIEW intent on a URL served by the local test host, not an
        // activity.
        tap(main, "Communauté d'agglomération");
        Intent liens = nextStarted();
        assertEquals(Intent.ACTION_VIEW, liens.getAction());
        assertEquals("http://127.0.0.1:18080/liens/agglomeration", liens.getDataString());
        tap(main, "Démarches en ligne");
        assertEquals("http://127.0.0.1:18080/liens/demarches", nextStarted().getDataString());
    }

    @Test
    public void fixedDrawerEntriesWork() {
        // setup() runs the activity up to resumed. The controller is kept so the test can later
        // drive the activity through pause and restart.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.menuR).performClick();
        frames(main);
        main.navView.findViewById(R.id.IvLogoMairie).performClick();
        assertStarted(MainActivity.class, nextStarted());
        main.findViewById(R.id.txSiteInternet).performClick();
        assertEquals(app.getString(R.string.urlSite), nextStarted().getDataString());
        tap(main, "Portail des mairies");
        assertEquals("http://www.portail-mairie.example", nextStarted().getDataString());
        main.findViewById(R.id.txParametres).performClick();
        assertStarted(ParamsActivity.class, nextStarted());
        // Coming back from a screen opened from the menu shows it shut.
        home.pause().stop().restart().resume();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerVisible(GravityCompat.END));
        main.findViewById(R.id.menuR).performClick();
        frames(main);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.END));
        // The drawer's quit button must close the drawer completely, so isDrawerVisible, not just
        // isDrawerOpen, must be false.
        main.navView.findViewById(R.id.quit).performClick();
        frames(main);
        assertFalse(main.drawerLayout.isDrawerVisible(GravityCompat.END));
    }

    @Test
    public void footerButtonsOpenTheirScreensExceptOnTheirOwn() {
        // These are parallel arrays: the button at index i must open the screen at index i, so
        // both arrays need the same length and order.
        int[] buttons = {R.id.numutiles, R.id.contact, R.id.signpblm, R.id.notifications};
        Class<?>[] screens = {NumActivity.class, ContactActivity.class, ProblemActivity.class, NotificationActivity.class};
        MainActivity main = launch(MainActivity.class);
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertStarted(screens[i], nextStarted());
            // The cast holds because every class in screens is an Activity.
            @SuppressWarnings("unchecked")
            Activity own = launch((Class<? extends Activity>) screens[i]);
            // Drains intents left over from launching, idling 10 ms between reads, so that the
            // null check below only sees what the click starts.
            while (nextStarted() != null) {
                idle(10);
            }
            own.findViewById(buttons[i]).performClick();
            // On its own screen the button must start nothing. The class name is the failure
            // message, so a failure shows which screen broke.
            assertNull(screens[i].getSimpleName(), nextStarted());
        }
    }

    @Test
    public void bellShowsTheAlertUntilTheNotificationsAreOpened() {
        // commit() writes the flag before the activity is built, so the bell shows the alert icon
        // on first display.
        app.getSharedPreferences("NOTIFALERT", 0).edit().putBoolean("ALERT", true).commit();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        assertEquals(R.drawable.ic_notif_alerte, shadowOf(main.ivNotif.getDrawable()).getCreatedFromResId());
        main.notifications.performClick();
        assertStarted(NotificationActivity.class, nextStarted());
        // The default is true, so this only passes if opening the notifications stores ALERT as
        // false.
        assertFalse(app.getSharedPreferences("NOTIFALERT", 0).getBoolean("ALERT", true));
        // Restarting and resuming makes the activity read the cleared flag again, which should
        // switch the bell back to the plain icon.
        home.pause().stop().restart().resume();
        assertEquals(R.drawable.ic_notif, shadowOf(main.ivNotif.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lostConnectionSnackbarShowsOnlyOffline() {
        // While online, no shown view under the snackbar container carries the lost-connection
        // text.
        assertNull(text(launch(ContactActivity.class).findViewById(R.id.snackbar_connexion), "Connexion perdue.."));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View root = launch(ContactActivity.class).findViewById(R.id.snackbar_connexion);
        // Waits half a second so the snackbar has time to appear and lay out before isShown is
        // checked.
        idle(500);
        View snack = text(root, "Connexion perdue..");
        assertNotNull(snack);
        assertTrue(snack.isShown());
    }

    /** Draws a few frames, as the phone's screen does, so that the drawer slides. */
    private static void frames(Activity activity) {
        // The bitmap matches the size set in the class's qualifier. Ten passes of 50 ms idle plus
        // a draw give about 500 ms of animation.
        Bitmap screen = Bitmap.createBitmap(360, 1600, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 10; i++) {
            idle(50);
            activity.getWindow().getDecorView().draw(new Canvas(screen));
        }
    }

    /**
     * Flattens the adapter's groups in the same format as the expected tree, with each child
     * written through toString().
     */
    private static List<String> tree(BaseActivity activity) {
        List<String> out = new ArrayList<>();
        for (ExpandableGroup<?> group : ((ExpandableRecyclerViewAdapter<?, ?>) activity.recyclerViewMenu.getAdapter()).getGroups()) {
            out.add(group.getTitle());
            for (Object child : group.getItems()) {
                out.add("  " + child);
            }
        }
        return out;
    }

    /**
     * Fails unless the tap starts the given screen, and returns that intent so the caller can
     * check its extras.
     */
    private static Intent open(BaseActivity activity, String entry, Class<?> screen) {
        tap(activity, entry);
        Intent intent = awaitStarted();
        assertStarted(screen, intent);
        return intent;
    }

    /** Taps the drawer row that shows that text, as a finger would. */
    private static void tap(BaseActivity activity, String label) {
        View view = text(activity.navView, label);
        assertNotNull(label, view);
        // A label is often not clickable itself, so the loop climbs to the nearest ancestor that
        // has a click listener. If there is none, it clicks the topmost view it reached.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(100);
    }

    /**
     * Depth-first search in child order; the first visible TextView whose text exactly equals the
     * label wins. Returns null if no match is found or every match is hidden.
     */
    private static View text(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = text(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

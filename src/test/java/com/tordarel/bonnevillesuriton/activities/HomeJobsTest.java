/*
 * Runs the entry path TutoActivity, LoadingActivity, MainActivity under Robolectric, then checks
 * the home screen's carousel, weather, cookie banner and push reporting. Expected values are
 * fetched from the local backend with get() rather than hard-coded, so the tests follow its data.
 * Push checks read what the backend recorded, through backend.posts and backend.device, filtered
 * by the device token. run() keeps the main looper going in real time so timer-driven steps such
 * as splash progress and carousel advance take place.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.Actualite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** First launch, splash and push routing, home screen (carousel, weather, cookie banner, push registration). */
public class HomeJobsTest extends AppTest {

    /**
     * The same application the activities receive, so preferences and connectivity shadows changed
     * here affect them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherTutorialGoesThroughFourSlidesThenOpensLoading() {
        // Starts the tutorial from the launcher intent, as a fresh install would.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        TutoActivity tuto = launch(TutoActivity.class, launcher);
        LinearLayout dots = tuto.findViewById(R.id.layoutDots);
        Button next = tuto.findViewById(R.id.btn_next);
        assertEquals(4, dots.getChildCount());
        // Three taps go from the first slide to the fourth; idling lets the pager settle and
        // recolour the dots.
        for (int page = 1; page < 4; page++) {
            next.performClick();
            idle(50);
        }
        // On the last slide the fourth dot takes the active colour at index 3, the next button
        // reads start, and skip is hidden.
        assertEquals(app.getResources().getIntArray(R.array.array_dot_active)[3], ((TextView) dots.getChildAt(3)).getCurrentTextColor());
        assertEquals(tuto.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, tuto.findViewById(R.id.btn_skip).getVisibility());
        // Nothing has started yet, because only the final tap leaves the tutorial.
        assertNull(nextStarted());
        next.performClick();
        assertStarted(LoadingActivity.class, nextStarted());
        assertTrue(tuto.isFinishing());
    }

    @Test
    public void skipAndEveryLaterLaunchOpenLoadingAtOnce() {
        // Skip starts LoadingActivity at once. The second launch shows that after a first run the
        // tutorial finishes straight away.
        launch(TutoActivity.class).findViewById(R.id.btn_skip).performClick();
        assertStarted(LoadingActivity.class, nextStarted());
        TutoActivity later = launch(TutoActivity.class);
        assertStarted(LoadingActivity.class, nextStarted());
        assertTrue(later.isFinishing());
    }

    @Test
    public void splashFillsTheBarThenOpensHome() {
        LoadingActivity loading = launch(LoadingActivity.class);
        // awaitStarted waits for the timed opening of MainActivity; the idle then lets the last
        // progress update land.
        assertStarted(MainActivity.class, awaitStarted());
        idle(50);
        assertEquals(100, ((ProgressBar) loading.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void offlineSplashWaitsUntilItComesBackOnline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the splash see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        // With no network, nothing opens during 2.6 s of running.
        run(2600);
        assertNull(nextStarted());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Restarting the splash after the network returns runs its check again, so MainActivity
        // starts at once.
        splash.pause().stop().restart();
        assertStarted(MainActivity.class, nextStarted());
    }

    @Test
    public void splashFinishesOnceItOpensHomeSoBackThereLeavesTheApp() {
        LoadingActivity loading = launch(LoadingActivity.class);
        assertStarted(MainActivity.class, awaitStarted());
        // The splash finishes after starting home, so back from MainActivity leaves the app. The
        // second half checks the same for the offline-then-restart path.
        waitFor(loading::isFinishing);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<LoadingActivity> splash = Robolectric.buildActivity(LoadingActivity.class).setup();
        run(2600);
        shadowOf(cm).setActiveNetworkInfo(online);
        splash.pause().stop().restart();
        assertStarted(MainActivity.class, nextStarted());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void pushClickActionsOpenTheNamedScreenWithItsExtras() {
        // Each click_action paired with the screen it must open; OPEN_MAIN and an unknown action
        // both lead to MainActivity.
        String[][] routes = {{"OPEN_ACTU", "ActualitesActivity"}, {"OPEN_CR", "CRActivity"},
                {"OPEN_COMMISSIONS", "CommissionsActivity"}, {"OPEN_ELU", "EluActivity"}, {"OPEN_AGENDA", "AgendaActivity"},
                {"OPEN_DTL_AGENDA", "DetailAgendaActivity"}, {"OPEN_AFFICHE", "AfficheActivity"}, {"OPEN_ALBUM", "AlbumActivity"},
                {"OPEN_ANNUAIRE", "AnnuaireActivity"}, {"OPEN_MAIN", "MainActivity"}, {"OPEN_UNKNOWN", "MainActivity"}};
        for (String[] route : routes) {
            // Each route gets a new splash with id 104 and type post, the extras a push carries.
            launch(LoadingActivity.class, new Intent(app, LoadingActivity.class)
                    .putExtra("click_action", route[0]).putExtra("id", "104").putExtra("type", "post"));
            Intent started = nextStarted();
            assertEquals(route[0], "com.tordarel.bonnevillesuriton.activities." + route[1], started.getComponent().getClassName());
            // Only the agenda detail and affiche routes forward extras; affiche also gets position
            // 1 and the title Actualités.
            if (route[0].equals("OPEN_DTL_AGENDA")) {
                assertEquals("104", started.getStringExtra("id"));
            } else if (route[0].equals("OPEN_AFFICHE")) {
                assertEquals("104", started.getStringExtra("EXTRA_ID"));
                assertEquals("post", started.getStringExtra("EXTRA_TYPE"));
                assertEquals(1, started.getIntExtra("EXTRA_POS", 0));
                assertEquals("Actualités", started.getStringExtra("EXTRA_TITLE"));
            }
        }
        // Once the bar is full, a routed splash does not open the home screen as well.
        run(2600);
        // After 2.6 s, none of the routed splashes has opened a further MainActivity from its
        // timer.
        assertNull(nextStarted());
    }

    @Test
    public void carouselShowsTheFirstThreeNewsAdvancesAndOpensOne() {
        // The first three news items, offset 0 and count 3, fetched so ids and titles can be
        // compared with the carousel.
        JsonArray news = get("ws/liste-actu/0/3");
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.viewPager.getAdapter() != null);
        assertEquals(3, main.viewPager.getAdapter().getCount());
        LinearLayout dots = main.findViewById(R.id.layoutDots);
        assertEquals(3, dots.getChildCount());
        // Waits for the automatic advance to page 1; its dot then shows the active drawable.
        waitFor(() -> main.viewPager.getCurrentItem() == 1);
        assertEquals(R.drawable.ic_nav_activ, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        JsonObject second = news.get(1).getAsJsonObject();
        View slide = null;
        // Pager children need not follow page order, so the slide is found by the Actualite stored
        // as its tag.
        for (int i = 0; i < main.viewPager.getChildCount(); i++) {
            if (((Actualite) main.viewPager.getChildAt(i).getTag()).getId() == second.get("id").getAsInt()) {
                slide = main.viewPager.getChildAt(i);
            }
        }
        assertEquals(second.get("titre").getAsString(), ((TextView) slide.findViewById(R.id.titleActu1)).getText().toString());
        // The tap opens AfficheActivity with the news id, its position 1 and the whole list of
        // three.
        slide.performClick();
        Intent affiche = nextStarted();
        assertStarted(AfficheActivity.class, affiche);
        assertEquals(second.get("id").getAsInt(), affiche.getIntExtra("EXTRA_ID", 0));
        assertEquals(1, affiche.getIntExtra("EXTRA_POS", 0));
        assertEquals(3, affiche.getParcelableArrayListExtra("EXTRA_ACTU").size());
    }

    @Test
    public void carouselStopsAdvancingOnceTheHomeScreenIsDestroyed() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor(() -> main.viewPager.getAdapter() != null);
        // Once the home screen is destroyed the timer must stop, so the page index stays the same
        // through 4.5 s of running.
        home.pause().stop().destroy();
        int page = main.viewPager.getCurrentItem();
        run(4500);
        assertEquals(page, main.viewPager.getCurrentItem());
    }

    @Test
    public void weatherIconOpensTheFourDayForecast() {
        String ville = app.getString(R.string.ville).toLowerCase();
        // The path is the lowercased town name, the postal code, four days, language fr and a date
        // format.
        JsonArray days = get("meteomobileV2/" + ville + "/" + app.getString(R.string.cp) + "/4/fr/d-B-Y/");
        MainActivity main = launch(MainActivity.class);
        ImageView icon = main.findViewById(R.id.meteo);
        // The click listener is set only once the weather has loaded, so waiting for it also waits
        // for the icon.
        waitFor(icon::hasOnClickListeners);
        assertEquals(meteoIcon(days.get(0)), shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        Intent intent = nextStarted();
        assertStarted(MeteoActivity.class, intent);

        MeteoActivity meteo = launch(MeteoActivity.class, intent);
        assertEquals(ville, ((TextView) meteo.findViewById(R.id.position)).getText().toString());
        TextView[] names = {meteo.jourj, meteo.jour1, meteo.jour2, meteo.jour3};
        TextView[] degrees = {meteo.degjourj, meteo.deg1, meteo.deg2, meteo.deg3};
        for (int i = 0; i < 4; i++) {
            JsonObject day = days.get(i).getAsJsonObject();
            // Each day row shows the day name and date; the degrees text starts with degM and ends
            // with degH.
            assertEquals(day.get("namD").getAsString() + " " + day.get("date").getAsString(), names[i].getText().toString());
            String deg = degrees[i].getText().toString();
            assertTrue(deg, deg.startsWith(day.get("degM").getAsString() + "°C") && deg.endsWith(" " + day.get("degH").getAsString() + "°C"));
        }
        // Today's picture is a background, while the following days use image drawables.
        assertEquals(meteoIcon(days.get(0)), shadowOf(meteo.pictometeoj.getBackground()).getCreatedFromResId());
        assertEquals(meteoIcon(days.get(1)), shadowOf(meteo.pictoMeteo1.getDrawable()).getCreatedFromResId());
        assertEquals(meteoIcon(days.get(3)), shadowOf(meteo.pictoMeteo3.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cookieBannerShowsUntilTappedOrClosed() {
        // With empty preferences the banner shows and the footer is hidden; a second launch with
        // no action still shows the banner.
        MainActivity first = launch(MainActivity.class);
        assertEquals(View.VISIBLE, first.rlBandeauCookies.getVisibility());
        assertEquals(View.GONE, first.footer.getVisibility());
        MainActivity second = launch(MainActivity.class);
        assertEquals(View.VISIBLE, second.rlBandeauCookies.getVisibility());
        // Tapping the banner opens CookiesActivity and hides the banner for this launch and later
        // ones.
        second.rlBandeauCookies.performClick();
        assertStarted(CookiesActivity.class, nextStarted());
        assertEquals(View.GONE, second.rlBandeauCookies.getVisibility());
        assertEquals(View.VISIBLE, second.footer.getVisibility());
        assertEquals(View.GONE, launch(MainActivity.class).rlBandeauCookies.getVisibility());

        // Clearing the preferences restores first-launch state, so the close button can be tested:
        // it hides the banner without opening any screen.
        app.getSharedPreferences("com.tordarel.add.appmonclocher", 0).edit().clear().commit();
        MainActivity firstAgain = launch(MainActivity.class);
        firstAgain.findViewById(R.id.closeCookies).performClick();
        assertEquals(View.GONE, firstAgain.rlBandeauCookies.getVisibility());
        assertEquals(View.VISIBLE, firstAgain.footer.getVisibility());
        assertNull(nextStarted());
        assertEquals(View.GONE, launch(MainActivity.class).rlBandeauCookies.getVisibility());
    }

    @Test
    public void everyResumeReportsPushStateAndTheFirstLaunchSubscribesEachTopic() {
        String token = "home-jobs-push";
        // Fixing ANDROID_ID gives the token that the backend's records are filtered by.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, token);
        JsonArray categories = get("ws/categorie-push");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // The first launch registers the device as create and posts two postTopic records per
        // category, each with its title and checked true.
        waitFor(() -> "create".equals(backend.device(token)));
        waitFor(() -> posts("postTopic", token).size() == 2 * categories.size());
        for (JsonElement c : categories) {
            String topic = c.getAsJsonObject().get("topic").getAsString();
            assertTrue(topic, posts("postTopic", token).stream().anyMatch(p -> p.get("topic").equals(topic)
                    && p.get("title").equals(c.getAsJsonObject().get("title").getAsString()) && p.get("checked").equals("true")));
        }
        // On the server side, every category is now checked for this token.
        for (JsonElement c : get("ws/categorie-push2/" + token)) {
            assertEquals(1, c.getAsJsonObject().get("checked").getAsInt());
        }

        // With notifications disabled, a resume reports remove with one more gestion-push post
        // from device ANDROID. The postTopic count stays at two per category, so topics are only
        // sent on the first launch.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        int reports = posts("gestion-push", token).size();
        home.pause().resume();
        waitFor(() -> "remove".equals(backend.device(token)));
        assertEquals(reports + 1, posts("gestion-push", token).size());
        assertEquals("ANDROID", posts("gestion-push", token).get(reports).get("device"));
        assertEquals(2 * categories.size(), posts("postTopic", token).size());
    }

    private int meteoIcon(JsonElement day) {
        // Looks up the drawable ic_meteo_<img> by name; getIdentifier returns 0 when no drawable
        // has that name.
        return app.getResources().getIdentifier("ic_meteo_" + day.getAsJsonObject().get("img").getAsString(), "drawable", app.getPackageName());
    }

    private List<Map<String, String>> posts(String route, String token) {
        // The backend records every POST for each route; keeping only this token's requests keeps
        // other tests' posts out of the count.
        return backend.posts(route).stream().filter(p -> token.equals(p.get("token"))).collect(Collectors.toList());
    }

    static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Keeps the main looper running for that many milliseconds of real time. */
    static void run(long millis) {
        // Stops on the wall clock, calling idle(20) over and over until the deadline has passed.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle(20);
        }
    }

    /** A JSON array straight from the backend stand-in, to compare with what the app shows. */
    static JsonArray get(String path) {
        // Reads the whole response as a UTF-8 JSON array; any failure becomes an AssertionError,
        // so callers need no throws clause.
        try (InputStreamReader in = new InputStreamReader(new URL("http://127.0.0.1:18080/" + path).openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

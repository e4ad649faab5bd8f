package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.model.Notification;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Locale;

public class NotifJobsTest extends AppTest {

    /**
     * The Robolectric application context, which every helper below uses for secure settings,
     * preferences and system services.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The tests rely on the app sending this id as its token:
     * noNotificationShowsTheMessageAndPullToRefreshReloads posts topic choices for "inbox-none"
     * and expects the inbox to reflect them.
     */
    private static void device(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Mode 0 is MODE_PRIVATE; the names passed in ("NOTIFICATIONS", "NOTIFALERT") are the files
     * the app itself reads and writes, so tests can seed and inspect its state.
     */
    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, 0);
    }

    /** What another screen of the app would have posted for this device. */
    private static void postTopic(String token, String topic, boolean checked) throws Exception {
        // The body is joined by hand without URL-encoding, so topic and token must not contain
        // '&', '=' or spaces; asserting 200 makes a server failure fail the test here, before the
        // screen under test is even opened.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/ws/postTopic").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("title=t&topic=" + topic + "&checked=" + checked + "&token=" + token).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Depth-first search for a TextView with exactly this text; isShown is true only when the view
     * and all its ancestors are visible, so a hidden message does not count.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A finger dragging down the view from its top. */
    private static void pull(View v) {
        // Every event shares down time t and gets an event time of t + y, so the finger moves at a
        // steady pace. It goes from y=10 down to 800 in 40 moves of 20 px, then lifts at t + 900
        // ms, a drag long enough to trigger the refresh layout's pull.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 20; y <= 800; y += 20) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Lays the whole list out, as a tall screen would show it. */
    static ListView laidOut(ListView list) {
        // A ListView creates no child rows until it is measured and laid out. A fixed 1080 × 20000
        // px size is large enough for every row of these lists to get a child, so getChildAt(i)
        // lines up with adapter position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /**
     * Works only because laidOut starts the list at position 0 with all rows present; the row view
     * is what the adapter drew for that position, so its alpha shows the read state.
     */
    private static View row(NotificationActivity a, int position) {
        return laidOut(a.listNotif).getChildAt(position);
    }

    @Test
    public void inboxListsNewestFirstInFrenchMergedWithStoredReadEntries() {
        // Seeds the stored inbox with 702 already read and 600, which the server does not send.
        // The server sends 11 notifications, 702 among them. The merge gives 10 new + 702 once +
        // 600 = 12.
        device("inbox-list");
        String stored = new Gson().toJson(Arrays.asList(
                new Notification(702, "Travaux", "lu", "Lundi 01 janvier, 08:30", 101, "post", true),
                new Notification(600, "Ancienne", "gardée", "Lundi 01 janvier, 08:00", 0, "page", false)));
        prefs("NOTIFICATIONS").edit().putString("NOTIF_LIST", stored).commit();

        NotificationActivity a = launch(NotificationActivity.class);
        waitFor(() -> a.listNotif.getAdapter() != null);

        // New ids first in server order, then the stored entries, 702 with its local read flag.
        assertEquals(12, a.listNotif.getCount());
        Notification first = (Notification) a.listNotif.getItemAtPosition(0);
        // With Locale.FRENCH the day and month names come out in lower case, so the first letter
        // is upper-cased to match the app's date text; the newest notification is dated today at
        // 10:15.
        String day = LocalDate.now().format(DateTimeFormatter.ofPattern("EEEE dd MMMM", Locale.FRENCH));
        assertEquals("Concert ce soir", first.getNom());
        assertEquals(day.substring(0, 1).toUpperCase() + day.substring(1) + ", 10:15", first.getDate_envoi());
        assertEquals(702, ((Notification) a.listNotif.getItemAtPosition(10)).getId());
        assertEquals("Ancienne", ((Notification) a.listNotif.getItemAtPosition(11)).getNom());
        // Unread rows are drawn at full opacity and read rows at 0.7, so position 10 (the stored,
        // read 702) keeps its local read flag even though the server reports it unread.
        assertEquals(1f, row(a, 0).getAlpha(), 0);
        assertEquals(0.7f, row(a, 10).getAlpha(), 0);
        // The merged list of 12 is written back to preferences, so the next launch starts from it.
        assertEquals(12, new Gson().fromJson(prefs("NOTIFICATIONS").getString("NOTIF_LIST", ""), Notification[].class).length);

        a.reglages_notif.performClick();
        assertEquals(ParamsNotificationActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void tapMarksReadAndOpensWhatThePostTypeNames() {
        device("inbox-tap");
        NotificationActivity a = launch(NotificationActivity.class);
        waitFor(() -> a.listNotif.getAdapter() != null);
        // The screen each row should open, in list order; null marks the two rows whose tap starts
        // no activity, which nextStarted reports as null.
        Class<?>[] opened = {DetailAgendaActivity.class, AfficheActivity.class, AgendaActivity.class, EluActivity.class,
                CommissionsActivity.class, CRActivity.class, ActualitesActivity.class, AnnuaireActivity.class,
                AlbumActivity.class, null, null};
        assertEquals(opened.length, a.listNotif.getCount());
        for (int i = 0; i < opened.length; i++) {
            // The item id passed is the position, not the notification id; the tap must still mark
            // the row read (alpha 0.7) whether or not it opens a screen.
            a.listNotif.performItemClick(row(a, i), i, i);
            Intent started = nextStarted();
            assertEquals(opened[i] == null ? null : opened[i].getName(), started == null ? null : started.getComponent().getClassName());
            assertEquals(0.7f, row(a, i).getAlpha(), 0);
            // Row 0 opens an agenda detail by id; row 1 opens a post with its id, type and a fixed
            // title, the extras AfficheActivity needs.
            if (i == 0) assertEquals(502, started.getIntExtra("EXTRA_ID", 0));
            if (i == 1) {
                assertEquals(101, started.getIntExtra("EXTRA_ID", 0));
                assertEquals("post", started.getStringExtra("EXTRA_TYPE"));
                assertEquals("Actualités", started.getStringExtra("EXTRA_TITLE"));
            }
        }
        // Every one of the 11 taps must have been saved, not just shown.
        for (Notification n : new Gson().fromJson(prefs("NOTIFICATIONS").getString("NOTIF_LIST", ""), Notification[].class)) {
            assertTrue(n.isEstLue());
        }
    }

    @Test
    public void noNotificationShowsTheMessageAndPullToRefreshReloads() throws Exception {
        device("inbox-none");
        // With all four topics unchecked for this token, the inbox receives nothing, shows the
        // empty message and never sets an adapter.
        for (String topic : new String[] {"actualites", "agenda", "alertes", "vie-municipale"}) {
            postTopic("inbox-none", topic, false);
        }
        NotificationActivity a = launch(NotificationActivity.class);
        View decor = a.getWindow().getDecorView();
        waitFor(() -> shows(decor, "Vous avez aucune notification..."));
        assertNull(a.listNotif.getAdapter());

        // Re-checking only "agenda" on the server and pulling must reload the list: the 2 agenda
        // notifications appear and the spinner stops.
        postTopic("inbox-none", "agenda", true);
        pull(a.swip);
        waitFor(() -> drawFrame(decor) && a.listNotif.getAdapter() != null);
        assertEquals(2, a.listNotif.getCount());
        assertFalse(a.swip.isRefreshing());
    }

    /**
     * The save button becomes visible once the categories have loaded, so tests wait on it before
     * touching the switches.
     */
    private static ParamsNotificationActivity openSettings() {
        ParamsNotificationActivity a = launch(ParamsNotificationActivity.class);
        waitFor(() -> a.rlBtnSave.getVisibility() == View.VISIBLE);
        return a;
    }

    private static Switch categSwitch(ParamsNotificationActivity a, int i) {
        // Lays the list out first, since row views only exist after layout.
        return laidOut(a.list_view_categ_notif).getChildAt(i).findViewById(com.tordarel.bonnevillesuriton.R.id.switch_Notif);
    }

    private int savedPosts(String token) {
        // Counts the postTopic requests the server recorded for this token; each save posts one
        // per category, so 4 per save.
        return (int) backend.posts("postTopic").stream().filter(p -> token.equals(p.get("token"))).count();
    }

    @Test
    public void settingsShowTheDeviceChoicesAndSaveThemToFirebaseAndTheBackend() {
        device("params-save");
        ParamsNotificationActivity a = openSettings();
        assertEquals(4, a.list_view_categ_notif.getCount());
        // Row 1 starts checked because this token has never posted a choice for it; clicking rows
        // 1 and 2 turns both off.
        assertTrue(categSwitch(a, 1).isChecked());
        categSwitch(a, 1).performClick();
        categSwitch(a, 2).performClick();
        a.btnSaveParams.performClick();
        assertTrue(a.isFinishing());
        // The activity finishes at once while the four posts go out in the background, hence the
        // wait.
        waitFor(() -> savedPosts("params-save") == 4);
        // The real FCM client queues each topic operation until its servers can be reached.
        String queue = FirebaseApp.getInstance().getApplicationContext()
                .getSharedPreferences("com.google.android.gms.appid", 0).getString("topic_operation_queue", "");
        // The FCM client's pending-operation queue must name actualites, agenda and mariage, one
        // operation per switch that was saved.
        assertTrue(queue, queue.contains("S!actualites") && queue.contains("U!agenda") && queue.contains("S!mariage"));

        // Reopening reads the choices back from the server: row 0 still on, rows 1 and 2 off as
        // saved.
        ParamsNotificationActivity again = openSettings();
        assertTrue(categSwitch(again, 0).isChecked());
        assertFalse(categSwitch(again, 1).isChecked());
        assertFalse(categSwitch(again, 2).isChecked());
        // The all switch turns every category on; saving again adds 4 more posts (8 in total), and
        // a third opening shows them on.
        again.switchAll.performClick();
        assertTrue(categSwitch(again, 1).isChecked() && categSwitch(again, 2).isChecked());
        again.btnSaveParams.performClick();
        waitFor(() -> savedPosts("params-save") == 8);
        ParamsNotificationActivity third = openSettings();
        assertTrue(categSwitch(third, 1).isChecked() && categSwitch(third, 2).isChecked());
    }

    /**
     * Builds a RemoteMessage from a Bundle of key/value pairs, as the FCM client delivers it. Keys
     * with the gcm.n. prefix carry the notification fields. An odd number of arguments throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private static RemoteMessage push(String... keyValues) {
        Bundle b = new Bundle();
        b.putString("from", "/topics/agenda");
        for (int i = 0; i < keyValues.length; i += 2) {
            b.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(b);
    }

    @Test
    public void notificationPushLeavesASystemNotificationWhoseTapOpensItsScreen() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.title", "Concert", "gcm.n.body", "Ce soir à 20h30",
                "click_action", "OPEN_DTL_AGENDA", "id", "502"));

        // A notification push sets the ALERT flag that dataPushRunsTheJob expects to stay false
        // for data-only pushes.
        assertTrue(prefs("NOTIFALERT").getBoolean("ALERT", false));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        android.app.Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("fcm_default_channel", posted.getChannelId());
        assertNotNull(nm.getNotificationChannel("fcm_default_channel"));
        assertEquals("Concert", posted.extras.getString(android.app.Notification.EXTRA_TITLE));
        assertEquals("Ce soir à 20h30", posted.extras.getString(android.app.Notification.EXTRA_TEXT));
        // Sending the content intent simulates the user tapping the system notification; the
        // push's "id" reaches DetailAgendaActivity as a string extra.
        posted.contentIntent.send();
        Intent tapped = awaitStarted();
        assertEquals(DetailAgendaActivity.class.getName(), tapped.getComponent().getClassName());
        assertEquals("502", tapped.getStringExtra("id"));

        // Clearing first keeps index 0 pointing at the new notification. A click_action of the
        // string "null" must fall back to MainActivity.
        nm.cancelAll();
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.title", "Info", "click_action", "null"));
        shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
        assertEquals(MainActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void settingsEndTheShimmerWithAMessageWhenTheServiceCannotBeReached() throws Exception {
        device("params-down");
        whileBackendDown(() -> {
            ParamsNotificationActivity a = launch(ParamsNotificationActivity.class);
            View shimmer = a.findViewById(com.tordarel.bonnevillesuriton.R.id.shimmer_view_container);
            waitFor(() -> shimmer.getVisibility() == View.GONE);
            assertEquals("Erreur de connexion", ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void twoPushesForTheSameScreenEachOpenTheirOwnItem() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Two PendingIntents for the same screen that differ only in extras would be matched as
        // one by Android unless their request codes differ, and both taps would open the same
        // item; this checks that 502 and 503 each stay with their own title.
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.title", "Concert", "click_action", "OPEN_DTL_AGENDA", "id", "502"));
        service.onMessageReceived(push("gcm.n.e", "1", "gcm.n.title", "Marché", "click_action", "OPEN_DTL_AGENDA", "id", "503"));

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(nm).size());
        for (android.app.Notification posted : shadowOf(nm).getAllNotifications()) {
            posted.contentIntent.send();
            String title = posted.extras.getString(android.app.Notification.EXTRA_TITLE);
            assertEquals(title, "Concert".equals(title) ? "502" : "503", awaitStarted().getStringExtra("id"));
        }
    }

    @Test
    public void dataPushRunsTheJob() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // A push with only data ("maj") starts MyJobService instead of showing a notification.
        service.onMessageReceived(push("maj", "agenda"));

        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());
        // Running the started job by hand: it must stop itself and leave no alert flag and no
        // notification behind.
        MyJobService ran = Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1).get();
        assertTrue(shadowOf(ran).isStoppedBySelf());
        assertFalse(prefs("NOTIFALERT").getBoolean("ALERT", false));
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}

/*
 * Drives the agenda list screen and the event detail screen against the shared backend and checks
 * what they show and start. Each test launches an activity and acts on it with synthetic touch
 * events, clicks, the calendar dialog or the category popup. It then runs the main looper through
 * idle and waitFor until the list, a text or a started intent reaches the expected state. The
 * private helpers either produce input (drag, tap, tapDay, pull) or read results (titles, text,
 * snackbars, act). Expected titles, ids, URLs and counts are those of the backend's data, and
 * dates are checked relative to today.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.backend.BackendServer;
import com.tordarel.bonnevillesuriton.interfaces.ListEvenementService;
import com.tordarel.bonnevillesuriton.model.Agenda;
import com.tordarel.bonnevillesuriton.model.CategorieAgenda;
import com.tordarel.bonnevillesuriton.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AgendaJobsTest extends AppTest {

    /**
     * Compared exactly with the Snackbar texts, so these must match the app's strings character
     * for character.
     */
    private static final String NO_DAY = "Aucun événement n'est prévu ce jour là..";
    private static final String NO_WEEK = "Aucun événement n'est prévu à venir..";

    /**
     * Reads items by adapter position rather than by visible row, so rows scrolled off screen are
     * included. Each item must be an Agenda.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((Agenda) list.getItemAtPosition(i)).getTitre());
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats the day that many days from today in French, so dm(-10, "dd") is the two-digit day
     * of ten days ago. The pattern "EEEE dd MMMM" gives French weekday and month names.
     */
    private static String dm(int days, String pattern) {
        return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern(pattern, Locale.FRANCE));
    }

    /** A finger dragged slowly over the view, from y0 to y1. */
    private static void drag(View v, int y0, int y1) {
        // All events share the down time t. Thirty moves follow, 50 ms apart, and the up comes at
        // t + 2000. Integer division spaces the moves, for example y0 = 630, y1 = 10 and i = 15
        // give 630 + (-620) * 15 / 30 = 320.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 30; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 30, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    private static void scrollToEnd(ListView list) {
        // Drags from bottom to top at most 12 times and stops as soon as the last item is visible.
        // The 300 ms idle lets the list lay out and any load started at its end run.
        for (int k = 0; k < 12 && list.getLastVisiblePosition() < list.getCount() - 1; k++) {
            drag(list, list.getHeight() - 10, 10);
            idle(300);
        }
    }

    /** Pulls the list down from its top until it refreshes, then waits for the reload to start. */
    private static void pull(AgendaActivity a) {
        // Drags down at most 15 times and stops once the layout reports refreshing. The idle
        // before each drag lets the previous gesture settle.
        for (int k = 0; k < 15 && !a.swip.isRefreshing(); k++) {
            idle(300);
            drag(a.swip, 10, a.swip.getHeight() - 10);
        }
        assertTrue(a.swip.isRefreshing());
        // The screen draws frames 300 ms apart: the spinner's animation ends, which calls the refresh listener.
        View decor = a.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            // Three frames cover 900 ms of clock time. The idle(2100) afterwards gives the reload
            // request time to be sent.
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            drawFrame(decor);
        }
        idle(2100);
    }

    private static void tap(View v, float x, float y) {
        // Down and up at the same point 50 ms apart make a tap. The short idle then runs any click
        // work posted to the main looper.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(50);
    }

    /** Taps the day that lies that many days from today in the calendar, turning to its month first. */
    private static void tapDay(Dialog d, int days) {
        // The idle lets the dialog lay out, so the calendar has a size before cells are computed
        // from it.
        idle(100);
        LocalDate day = LocalDate.now().plusDays(days);
        // The month is turned at most once, so the day must fall in this month or the next. The
        // tests use at most nine days ahead.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            d.findViewById(R.id.monthNext).performClick();
            idle(100);
        }
        CompactCalendarView cal = d.findViewById(R.id.compactcalendar_view);
        // The calendar draws a Monday-first grid below its header row, 40 px in from its edges.
        int cell = day.getDayOfMonth() - 1 + day.withDayOfMonth(1).getDayOfWeek().getValue() - 1;
        tap(cal, 40 + cal.getWidth() / 7 * (cell % 7), 40 + cal.getHeight() / 7 * (cell / 7 + 1));
    }

    /**
     * Midnight of that day in the default zone, as a Date, for comparing with the calendar's
     * events.
     */
    private static Date date(int days) {
        return Date.from(LocalDate.now().plusDays(days).atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    /** The texts of the Snackbars shown at the bottom of the agenda. */
    private static List<String> snackbars(AgendaActivity a) {
        // The walk collects every view carrying Material's snackbar_text id below that container,
        // in view order. Stacked Snackbars therefore each appear once, which lets a test see
        // whether a message was shown twice.
        List<String> out = new ArrayList<>();
        collect(a.findViewById(R.id.snackbar_action), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /**
     * Waits for the first page of ten events, then idles so the rows are laid out before the test
     * reads them.
     */
    private static AgendaActivity agenda() {
        AgendaActivity a = launch(AgendaActivity.class);
        waitFor(() -> a.listItem.getCount() == 10);
        idle(300);
        return a;
    }

    @Test
    public void toutListsTenLoadsTheNextOnScrollAndOpensTheTappedEvent() {
        AgendaActivity a = agenda();
        assertEquals(Arrays.asList("Spectacle de fin d'année", "Réunion publique sur la fibre", "Marché du terroir",
                "Concert de l'école de musique", "Tournoi de football des jeunes", "Exposition de peinture",
                "Conseil municipal", "Randonnée des bords de l'Iton", "Atelier bricolage pour enfants",
                "Loto du comité des fêtes"), titles(a.listItem));
        View first = a.listItem.getChildAt(0);
        assertEquals("Spectacle de fin d'année", text(first, R.id.nameAgenda));
        // The first event began ten days ago and has no end date, so its end-date block stays
        // invisible but keeps its space.
        assertEquals(dm(-10, "dd") + "/" + dm(-10, "MM"), text(first, R.id.jourDebut) + "/" + text(first, R.id.moisDebut));
        assertEquals(View.INVISIBLE, first.findViewById(R.id.dateFin).getVisibility());
        // The image arrives asynchronously, so the test waits for it rather than asserting at
        // once.
        waitFor(() -> ((ImageView) a.listItem.getChildAt(0).findViewById(R.id.imgAgenda)).getDrawable() != null);
        // The exhibition runs over five days: its row shows the end day too.
        View expo = a.listItem.getAdapter().getView(5, null, a.listItem);
        assertEquals(View.VISIBLE, expo.findViewById(R.id.dateFin).getVisibility());
        assertEquals(dm(7, "dd") + "/" + dm(7, "MM"), text(expo, R.id.joursFin) + "/" + text(expo, R.id.moisFin));

        scrollToEnd(a.listItem);
        // Reaching the end loads the next page, which holds three more events: 10 + 3 = 13.
        waitFor(() -> a.listItem.getCount() == 13);
        assertEquals("Course des familles", titles(a.listItem).get(12));

        // A null view is enough: the click handler uses only the position, and item 12 carries id
        // 511.
        a.listItem.performItemClick(null, 12, 12);
        Intent detail = awaitStarted();
        assertEquals(DetailAgendaActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(511, detail.getIntExtra("EXTRA_ID", 0));
        assertEquals("Course des familles", detail.getStringExtra("EXTRA_TITLE"));
    }

    @Test
    public void cetteSemaineListsTheComingSevenDays() {
        AgendaActivity a = agenda();
        a.tvCetteSemaine.performClick();
        waitFor(() -> a.listItem.getCount() == 7);
        assertEquals("Marché du terroir", titles(a.listItem).get(0));
        assertEquals("Atelier bricolage pour enfants", titles(a.listItem).get(6));
        // A week with events must not also show the empty-week message.
        assertTrue(snackbars(a).isEmpty());
        a.listItem.performItemClick(null, 1, 1);
        Intent detail = awaitStarted();
        assertEquals(502, detail.getIntExtra("EXTRA_ID", 0));
        assertEquals("http://127.0.0.1:18080/img/agenda-502.jpg", detail.getStringExtra("EXTRA_IMG"));
    }

    @Test
    public void anEmptyWeekShowsItsMessageOnce() throws Exception {
        // A town service with no event at all, on another port.
        Path empty = Files.createTempFile("agenda", ".json");
        // A data file with only the site address gives a second server that has no events at all.
        Files.write(empty, "{\"site\": \"http://127.0.0.1:18080\"}".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick its own port, which is then read back through port().
        BackendServer none = BackendServer.start(0, empty);
        try {
            AgendaActivity a = agenda();
            // The screen's API field is swapped for one aimed at the empty server, built with the
            // same converter and HTTP client as the app.
            ReflectionHelpers.setField(a, "agendaApi", new Retrofit.Builder().baseUrl("http://127.0.0.1:" + none.port() + "/ws/")
                    .addConverterFactory(GsonConverterFactory.create()).client(Constants.okHttpClient).build()
                    .create(ListEvenementService.class));
            a.tvCetteSemaine.performClick();
            waitFor(() -> a.listItem.getCount() == 0 && !snackbars(a).isEmpty());
            // The extra idle gives a second Snackbar time to appear, so the assertion proves the
            // message was shown exactly once.
            idle(500);
            assertEquals(Arrays.asList(NO_WEEK), snackbars(a));
        } finally {
            none.stop();
            Files.delete(empty);
        }
    }

    @Test
    public void calendrierShowsDotsAndListsTodayOrTheTappedDay() {
        AgendaActivity a = agenda();
        a.txCalendrier.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        CompactCalendarView cal = d.findViewById(R.id.compactcalendar_view);
        // The calendar's dots come from event start dates: one event today and two in three days.
        assertEquals(1, cal.getEvents(date(0)).size());
        assertEquals(2, cal.getEvents(date(3)).size());
        d.findViewById(R.id.btnCancel).performClick();
        assertFalse(d.isShowing());
        assertEquals(10, a.listItem.getCount());

        // Valider with no day tapped lists today.
        a.txCalendrier.performClick();
        d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btnValider).performClick();
        assertFalse(d.isShowing());
        waitFor(() -> a.listItem.getCount() == 1);
        assertEquals(Arrays.asList("Marché du terroir"), titles(a.listItem));

        a.txCalendrier.performClick();
        d = ShadowDialog.getLatestDialog();
        // Nine days from today holds only the Loto. Eight days from today, below, holds nothing,
        // so the empty-day message must appear once.
        tapDay(d, 9);
        d.findViewById(R.id.btnValider).performClick();
        waitFor(() -> titles(a.listItem).equals(Arrays.asList("Loto du comité des fêtes")));
        assertTrue(snackbars(a).isEmpty());

        a.txCalendrier.performClick();
        d = ShadowDialog.getLatestDialog();
        tapDay(d, 8);
        d.findViewById(R.id.btnValider).performClick();
        waitFor(() -> a.listItem.getCount() == 0 && !snackbars(a).isEmpty());
        idle(500);
        assertEquals(Arrays.asList(NO_DAY), snackbars(a));
    }

    @Test
    public void categorieListsTheChosenCategoryAndKeepsEmptyOnesDisabled() {
        AgendaActivity a = agenda();
        a.txCategorie.performClick();
        idle(300);
        PopupWindow popup = ReflectionHelpers.getField(a, "popupWindow");
        assertTrue(popup.isShowing());
        ListView categories = popup.getContentView().findViewById(R.id.listViewCategorie);
        // The popup lists four categories. Row 3, Jeunesse, has no events and is dimmed to half
        // opacity, while row 1 has three.
        waitFor(() -> categories.getChildCount() == 4);
        View jeunesse = categories.getChildAt(3);
        assertEquals("Jeunesse (0)", text(jeunesse, R.id.txCateg) + " " + text(jeunesse, R.id.txCategCount));
        assertEquals(0.5f, jeunesse.findViewById(R.id.txCateg).getAlpha(), 0);
        assertEquals("(3)", text(categories.getChildAt(1), R.id.txCategCount));

        // Tapping an empty category disables its row and keeps the popup open, and the list keeps
        // its first ten events.
        categories.performItemClick(jeunesse, 3, 3);
        assertFalse(jeunesse.isEnabled());
        assertTrue(popup.isShowing());
        idle(500);
        assertEquals(10, a.listItem.getCount());

        // Choosing row 1 closes the popup, writes SPORT in the header and lists the three sport
        // events.
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("SPORT", a.txCategorie.getText().toString());
        waitFor(() -> titles(a.listItem).equals(Arrays.asList("Tournoi de football des jeunes",
                "Randonnée des bords de l'Iton", "Course des familles")));
    }

    @Test
    public void anEmptyCategoryTappedInTheScrolledListDisablesItsOwnRow() {
        AgendaActivity a = agenda();
        a.txCategorie.performClick();
        idle(300);
        PopupWindow popup = ReflectionHelpers.getField(a, "popupWindow");
        ListView categories = popup.getContentView().findViewById(R.id.listViewCategorie);
        waitFor(() -> categories.getChildCount() == 4);
        // Thirty more categories without events, so that the list scrolls.
        List<CategorieAgenda> list = ReflectionHelpers.getField(a, "categAgendaList");
        // The thirty rows are added to the activity's own list before notifyDataSetChanged, so the
        // adapter shows them and the list can scroll.
        for (int i = 1; i <= 30; i++) {
            CategorieAgenda c = new CategorieAgenda();
            ReflectionHelpers.setField(c, "name", "Vide " + i);
            ReflectionHelpers.setField(c, "slug_categ", "vide-" + i);
            list.add(c);
        }
        ((ArrayAdapter<?>) categories.getAdapter()).notifyDataSetChanged();
        categories.setSelection(20);
        waitFor(() -> categories.getFirstVisiblePosition() > 0);
        // Child index and adapter position differ by the first visible position. Child 2 therefore
        // sits at first visible + 2, and the click passes that real position.
        int position = categories.getFirstVisiblePosition() + 2;
        View row = categories.getChildAt(2);
        categories.performItemClick(row, position, position);
        assertFalse(row.isEnabled());
        // Child 0 staying enabled shows that the row disabled is the tapped one, not the child
        // whose index equals the position.
        assertTrue(categories.getChildAt(0).isEnabled());
        assertTrue(popup.isShowing());
        assertEquals(10, a.listItem.getCount());
    }

    @Test
    public void aCalendarOrCategoryLeftWithoutAChoiceKeepsTheListItsRefreshAndPaging() {
        AgendaActivity a = agenda();
        a.txCalendrier.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        a.txCategorie.performClick();
        idle(300);
        // The second click closes the popup without a choice, and the Tout tab keeps full opacity.
        a.txCategorie.performClick();
        assertEquals(1f, a.tvTout.getAlpha(), 0);
        pull(a);
        waitFor(() -> a.listItem.getAdapter().getCount() == 10);
        scrollToEnd(a.listItem);
        waitFor(() -> a.listItem.getCount() == 13);
        a.listItem.performItemClick(null, 12, 12);
        assertEquals(511, awaitStarted().getIntExtra("EXTRA_ID", 0));
    }

    @Test
    public void beforeTheFirstListsAnswerTheMenusWorkAndRefreshRetries() throws Exception {
        // An array holds the activity because the lambda cannot assign to a local variable.
        AgendaActivity[] a = new AgendaActivity[1];
        whileBackendDown(() -> {
            a[0] = launch(AgendaActivity.class);
            // The looper runs for about a second in 100 ms steps while no request can succeed.
            for (int i = 0; i < 10; i++) idle(100);
            // No event date has come: the calendar opens without dots.
            a[0].txCalendrier.performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            d.findViewById(R.id.btnValider).performClick();
            a[0].tvCetteSemaine.performClick();
            a[0].tvTout.performClick();
            for (int i = 0; i < 10; i++) idle(100);
        });
        // Once the backend is back, a pull retries and loads the first page.
        pull(a[0]);
        waitFor(() -> a[0].listItem.getCount() == 10);
    }

    @Test
    public void pullToRefreshRunsTheCurrentModeAgain() {
        AgendaActivity a = agenda();
        scrollToEnd(a.listItem);
        waitFor(() -> a.listItem.getCount() == 13);
        // A pull after paging resets the list to the first page of ten and then ends the refresh.
        pull(a);
        waitFor(() -> a.listItem.getCount() == 10);
        assertFalse(a.swip.isRefreshing());

        a.txCategorie.performClick();
        idle(300);
        PopupWindow popup = ReflectionHelpers.getField(a, "popupWindow");
        ListView categories = popup.getContentView().findViewById(R.id.listViewCategorie);
        waitFor(() -> categories.getChildCount() == 4);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        waitFor(() -> a.listItem.getCount() == 5);
        // The reloaded category has the same five items, so the test waits for a new adapter
        // object to tell the reload has happened.
        Object shown = a.listItem.getAdapter();
        pull(a);
        waitFor(() -> a.listItem.getAdapter() != shown);
        assertEquals(5, a.listItem.getCount());
        assertEquals("Spectacle de fin d'année", titles(a.listItem).get(0));
    }

    @Test
    public void offlineTheMenuAndRefreshAreDisabledUntilTheScreenResumesOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // No active network makes the screen start offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<AgendaActivity> c = Robolectric.buildActivity(AgendaActivity.class).setup();
        AgendaActivity a = c.get();
        assertFalse(a.tvTout.isClickable());
        assertFalse(a.txCategorie.isClickable());
        assertFalse(a.swip.isEnabled());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Pausing and resuming with the network restored is what enables the controls again.
        c.pause().resume();
        assertTrue(a.tvTout.isClickable());
        assertTrue(a.txCategorie.isClickable());
        assertTrue(a.swip.isEnabled());
    }

    private static DetailAgendaActivity detail(Intent intent) {
        DetailAgendaActivity d = launch(DetailAgendaActivity.class, intent);
        // A filled hours text shows that the event's data has loaded.
        waitFor(() -> d.HorairesEvenement.getText().length() > 0);
        d.btnMenuPopup.performClick();
        // The idle lets the "+" popup appear before its six rows are checked.
        idle(600);
        assertEquals(View.VISIBLE, d.rlMenuPopup.getVisibility());
        assertEquals(6, d.listViewMenuPopup.getChildCount());
        return d;
    }

    private static Intent push(String id) {
        // This passes the id as the String extra "id", unlike the "EXTRA_ID" the list sends.
        return new Intent(RuntimeEnvironment.getApplication(), DetailAgendaActivity.class).putExtra("id", id);
    }

    /** Taps the action at that position of the "+" popup; returns what it started, or null. */
    private static Intent act(DetailAgendaActivity d, int position, float alpha) {
        // The alpha is checked before the click: 1 for an available action and 0.5 for a dimmed
        // one.
        View row = d.listViewMenuPopup.getChildAt(position);
        assertEquals(alpha, row.getAlpha(), 0);
        d.listViewMenuPopup.performItemClick(row, position, position);
        // Reading the started intent also removes it, so each call sees only what its own tap
        // started. A chooser is unwrapped to return the intent it offers.
        Intent started = nextStarted();
        return started != null && Intent.ACTION_CHOOSER.equals(started.getAction())
                ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    @Test
    public void detailFromTheListShowsTheEventAndItsActionsSendTheirIntents() {
        AgendaActivity a = agenda();
        a.listItem.performItemClick(null, 5, 5);
        DetailAgendaActivity d = detail(awaitStarted());
        assertEquals("Exposition de peinture", d.TitleEvenement.getText().toString());
        assertEquals("Du " + dm(3, "EEEE dd MMMM") + " au " + dm(7, "EEEE dd MMMM"), d.DateEvenement.getText().toString());
        assertEquals("De 10:00 à 18:00", d.HorairesEvenement.getText().toString());
        assertEquals("Les Amis des Arts", d.TxAuteurEvenement.getText().toString());
        assertEquals("Salle des fêtes", d.LieuEvenement.getText().toString());
        assertEquals("Entrée libre", d.PrixEvenement.getText().toString());
        assertEquals("Culture", d.CategEvenement.getText().toString());
        assertTrue(shadowOf(d.wvContentEvenement).getLastLoadDataWithBaseURL().data
                .contains("<p>Œuvres des artistes de la vallée de l'Iton.</p>"));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < 6; i++) labels.add(text(d.listViewMenuPopup.getChildAt(i), R.id.txItem));
        assertEquals(Arrays.asList("PARTAGER L'ARTICLE", "TÉLÉPHONER", "SE RENDRE À L'ÉVÈNEMENT", "VOIR LE SITE WEB",
                "ENVOYER UN MAIL", "AJOUTER AU CALENDRIER"), labels);

        Intent share = act(d, 0, 1f);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://127.0.0.1:18080/evenement/exposition-de-peinture/", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("tel:0232370022", act(d, 1, 1f).getDataString());
        Intent map = act(d, 2, 1f);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The address is percent-encoded into the geo query: each space becomes %20 and the comma
        // becomes %2C.
        assertEquals("geo:0,0?q=Rue%20de%20la%20Mairie%2C%2027190%20Bonneville-sur-Iton", map.getDataString());
        // No site and no mail for this event: those two actions are dimmed and start nothing.
        assertNull(act(d, 3, 0.5f));
        assertNull(act(d, 4, 0.5f));
        assertTrue(act(d, 5, 1f).getDataString().startsWith("https://www.google.com/calendar/render?action=TEMPLATE&text=Exposition"));
    }

    @Test
    public void detailFromAPushIdLoadsTheEventsOwnTitleAndDates() {
        // A one-day event shows only its day, and this event has both a site and a mail, so those
        // actions are enabled.
        DetailAgendaActivity d = detail(push("502"));
        assertEquals("Concert de l'école de musique", d.TitleEvenement.getText().toString());
        assertEquals("Concert de l'école de musique", act(d, 0, 1f).getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(dm(1, "EEEE dd MMMM"), d.DateEvenement.getText().toString());
        assertEquals("De 20:30 à 22:30", d.HorairesEvenement.getText().toString());
        assertEquals("5 €", d.PrixEvenement.getText().toString());
        assertEquals("http://127.0.0.1:18080/musique", act(d, 3, 1f).getDataString());
        Intent mail = act(d, 4, 1f);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(Arrays.asList("musique@example.org"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }

    @Test
    public void emptyFieldsHideTheirRowsAndDimTheirActions() {
        // EXTRA_ID is given as a String here, while the list sends it as an int.
        DetailAgendaActivity d = detail(new Intent(RuntimeEnvironment.getApplication(), DetailAgendaActivity.class)
                .putExtra("EXTRA_ID", "503"));
        assertEquals("Tournoi de football des jeunes", d.TitleEvenement.getText().toString());
        // With no price, the price row is gone. With no phone, the call row is disabled and dimmed
        // and starts nothing, while mail stays available.
        assertEquals(View.GONE, d.rlPrix.getVisibility());
        assertFalse(d.listViewMenuPopup.getChildAt(1).isEnabled());
        assertNull(act(d, 1, 0.5f));
        assertNotNull(act(d, 4, 1f));

        // An address of one space is a missing address.
        d = detail(push("506"));
        assertNull(act(d, 2, 0.5f));
    }
}

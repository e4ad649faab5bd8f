/*
 * Drives MainActivity's shortcut grid and RubriqueActivity under Robolectric, checking both what
 * the RecyclerView shows and what AccesRapideManager has stored. saveBefore sets the preferences
 * flag and table rows to simulate a later launch; grid waits for the grid to settle and reads tile
 * titles; saved reads the stored titles back. Results are compared with ALL, the server's order.
 * The Rubrique tests take the intent MainActivity started for request 1, launch RubriqueActivity
 * with it, and feed its result back with receiveResult, so the chooser must finish before the home
 * screen reacts.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.AccesRapideAdapter;
import com.tordarel.bonnevillesuriton.databaseManager.AccesRapideManager;
import com.tordarel.bonnevillesuriton.model.AccesRapide;
import com.tordarel.bonnevillesuriton.utils.Colors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Home screen shortcut grid (issue 8): first launch, sync, taps, edit mode, choosing shortcuts. */
public class GridJobsTest extends AppTest {

    /** The acces-rapide entries of stubs/backend/data.json, in server order. */
    private static final List<String> ALL = Arrays.asList("Actualités", "Agenda", "Météo", "Annuaire",
            "Le mot du maire", "Vie municipale", "Urbanisme", "Les élus", "Commissions", "Comptes rendus",
            "Albums photo", "Réserver une salle", "Fête du village", "Facebook", "Twitter",
            "Démarches en ligne", "Communauté d'agglomération");

    /**
     * Every helper uses this same application, so preferences and database rows written by one
     * step are seen by activities launched afterwards.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Titres of table_acces_rapides, by ORDRE. */
    private static List<String> saved() {
        // A new manager is opened on each call, and rows come back in the cursor's order, so a
        // list comparison also checks the stored order.
        AccesRapideManager db = new AccesRapideManager(app());
        db.open();
        List<String> titles = new ArrayList<>();
        // try-with-resources closes the cursor even when an assertion fails later in the test.
        try (Cursor c = db.getAccesRapide()) {
            while (c.moveToNext()) {
                // If the TITRE column is missing, getColumnIndex gives -1 and getString fails, so
                // a schema rename shows up here.
                titles.add(c.getString(c.getColumnIndex("TITRE")));
            }
        }
        return titles;
    }

    private static AccesRapideAdapter.ItemViewHolder tile(MainActivity main, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // callers wait through grid() first; the cast expects each tile holder to be an
        // ItemViewHolder.
        return (AccesRapideAdapter.ItemViewHolder) main.recyclerViewAccesRapide.findViewHolderForAdapterPosition(position);
    }

    /** Waits for the grid to show n laid-out tiles and returns their titles. */
    private static List<String> grid(MainActivity main, int n) {
        RecyclerView grid = main.recyclerViewAccesRapide;
        // All four conditions together mean every one of the n tiles is attached and measured.
        // Checking only the adapter count would let tile() return null, and waiting out animations
        // lets moves and removals finish. With n = 0 this waits for an empty grid.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == n
                && grid.getChildCount() == n && !grid.isLayoutRequested() && !grid.isAnimating());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // Titles are read by adapter position rather than child index, so the list follows
            // adapter order.
            titles.add(tile(main, i).textView.getText().toString());
        }
        return titles;
    }

    /** A later launch: the app has run before and saved these shortcuts. */
    private static void saveBefore(AccesRapide... saved) {
        // Setting firstrun to true before launch makes MainActivity show only the saved rows
        // instead of the whole server list, as laterLaunchKeepsOnly... shows.
        app().getSharedPreferences("com.tordarel.add.appmonclocher", 0).edit().putBoolean("firstrun", true).commit();
        AccesRapideManager db = new AccesRapideManager(app());
        db.open();
        for (AccesRapide a : saved) {
            // Rows are added in argument order, each with the ORDRE given in its constructor.
            db.addAccesRapide(a);
        }
    }

    /** A later launch with Agenda and Météo saved; its add tile opens RubriqueActivity (request 1). */
    private static MainActivity homeWithTwoShortcuts() {
        // The first argument is what the launch matches against server entries: in laterLaunch an
        // unknown 999 is dropped and 53 takes the server's title. Here 42 and 43 keep Agenda and
        // Météo.
        saveBefore(new AccesRapide(42, "Agenda", 1, "page-agenda", "Agenda", null, "", 0),
                new AccesRapide(43, "Météo", 2, "page-meteo", "Météo", null, "", 0));
        MainActivity main = launch(MainActivity.class);
        // Asserting here means every caller starts from a settled two-tile grid.
        assertEquals(Arrays.asList("Agenda", "Météo"), grid(main, 2));
        return main;
    }

    private static ListView rubriques(RubriqueActivity rubrique) {
        ListView list = rubrique.listRubriques;
        // Waits until every server entry has a row view, because tap() clicks child views by their
        // ALL index.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == ALL.size());
        return list;
    }

    private static void tap(ListView list, String... titles) {
        for (String title : titles) {
            // The position comes from ALL, so this relies on the list showing every server entry
            // in server order; an unknown title would give -1.
            int i = ALL.indexOf(title);
            list.performItemClick(list.getChildAt(i), i, i);
        }
    }

    private static void touch(View v, int action, float x, float y, long down, long time) {
        // The pointer is at view-relative coordinates with metadata 0. Keeping the same down time
        // across a gesture lets the framework treat the events as one drag.
        MotionEvent e = MotionEvent.obtain(down, time, action, x, y, 0);
        v.dispatchTouchEvent(e);
        // MotionEvent objects come from a pool, so each one is recycled once it has been
        // dispatched.
        e.recycle();
    }

    @Test
    public void firstLaunchFillsTableAndShowsTilesByType() {
        // Without saveBefore the preferences are empty, so this is a first launch and every server
        // entry is saved.
        MainActivity main = launch(MainActivity.class);
        assertEquals(ALL, grid(main, ALL.size()));
        assertEquals(ALL, saved());
        // Two columns put positions 0 and 1 on the top row, which the drag test relies on.
        assertEquals(2, ((GridLayoutManager) main.recyclerViewAccesRapide.getLayoutManager()).getSpanCount());
        // Position 11 is Réserver une salle and 13 is the entry after Fête du village; each one
        // checks the icon and background picked by tile type.
        AccesRapideAdapter.ItemViewHolder resa = tile(main, 11);
        AccesRapideAdapter.ItemViewHolder facebook = tile(main, 13);
        assertEquals(R.drawable.ic_resasalles, shadowOf(resa.ivFav.getDrawable()).getCreatedFromResId());
        // The expected colour is the main colour darkened with factor .5 through Colors.darker. It
        // is recomputed rather than hard-coded, so a change of theme colour keeps the test valid.
        assertEquals(Colors.darker(ContextCompat.getColor(app(), R.color.mainColor), .5f),
                ((ColorDrawable) resa.item.getBackground()).getColor());
        assertEquals(R.drawable.ic_facebook, shadowOf(facebook.ivFav.getDrawable()).getCreatedFromResId());
        assertEquals(ContextCompat.getColor(app(), R.color.colorFb), ((ColorDrawable) facebook.item.getBackground()).getColor());
    }

    @Test
    public void laterLaunchKeepsOnlySavedShortcutsWithServerValuesInSavedOrder() {
        // Three saved rows: id 53 with a stale title, id 999 that the server no longer lists, and
        // Agenda. After launch, 53 shows the server's title Fête du village, 999 is gone, and the
        // ORDRE 1-then-3 order holds in both grid and table.
        saveBefore(new AccesRapide(53, "Ancien titre", 1, "post", "Article", null, "", 102),
                new AccesRapide(999, "Retiré du serveur", 2, "page", "Page", null, "", 1),
                new AccesRapide(42, "Agenda", 3, "page-agenda", "Agenda", null, "", 0));
        assertEquals(Arrays.asList("Fête du village", "Agenda"), grid(launch(MainActivity.class), 2));
        assertEquals(Arrays.asList("Fête du village", "Agenda"), saved());
    }

    @Test
    public void tappingATileOpensWhatItsTypeNames() {
        MainActivity main = launch(MainActivity.class);
        grid(main, ALL.size());
        // The weather bundle fills asynchronously. Waiting for its first key makes sure the Météo
        // tile's intent carries the weather extras checked below.
        waitFor(() -> main.bundleMeteo.containsKey("METEOJ-0"));
        // Empties the queue of started activities so each awaitStarted below returns the intent
        // from one tap, not one left from the launch.
        while (nextStarted() != null) {
            // drops what the launch started
        }
        // The expected screen for each of the first 13 entries in ALL order; the remaining 4 open
        // an ACTION_VIEW link instead.
        Class<?>[] screens = {ActualitesActivity.class, AgendaActivity.class, MeteoActivity.class,
                AnnuaireActivity.class, AfficheActivity.class, CategoryActivity.class, AfficheActivity.class,
                EluActivity.class, CommissionsActivity.class, CRActivity.class, AlbumActivity.class,
                ResaSalleActivity.class, AfficheActivity.class};
        List<Intent> started = new ArrayList<>();
        for (int i = 0; i < ALL.size(); i++) {
            tile(main, i).item.performClick();
            // The queue is read once per tile, so each tap must start exactly one activity before
            // the next tap.
            Intent intent = awaitStarted();
            started.add(intent);
            if (i < screens.length) {
                assertEquals(ALL.get(i), screens[i].getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertTrue(intent.getDataString().startsWith("http://127.0.0.1:18080/liens/"));
            }
        }
        // Index 2 is Météo, which forwards the town name and the keys of the weather bundle.
        assertEquals("bonneville-sur-iton", started.get(2).getStringExtra("EXTRA_VILLE"));
        assertTrue(started.get(2).hasExtra("METEODEG-3"));
        // Indexes 4, 6 and 12 all open AfficheActivity, but with different ids, and for 12 the
        // type page, so one screen serves several tiles.
        assertEquals(30, started.get(4).getIntExtra("EXTRA_ID", 0));
        assertEquals(3, started.get(5).getIntExtra("EXTRA_ID", 0));
        // Vie municipale opens CategoryActivity with id 3 and a list of four categories.
        assertEquals(4, started.get(5).getParcelableArrayListExtra("EXTRA_CATEG").size());
        assertEquals(31, started.get(6).getIntExtra("EXTRA_ID", 0));
        assertEquals("Urbanisme", started.get(6).getStringExtra("EXTRA_TITLE"));
        assertEquals(102, started.get(12).getIntExtra("EXTRA_ID", 0));
        assertEquals("page", started.get(12).getStringExtra("EXTRA_TYPE"));
    }

    @Test
    public void editModeDragsClosesAndValidatesIntoSqlite() {
        MainActivity main = launch(MainActivity.class);
        RecyclerView grid = main.recyclerViewAccesRapide;
        grid(main, ALL.size());
        // A long click on a tile enters edit mode; performLongClick returns true only if a
        // listener handled it.
        assertTrue(tile(main, 0).item.performLongClick());
        // Waits again because entering edit mode rebinds the tiles to show their close buttons.
        grid(main, ALL.size());
        assertEquals(View.VISIBLE, main.btnValid.getVisibility());
        for (int i = 0; i < ALL.size(); i++) {
            assertEquals(View.VISIBLE, tile(main, i).closeView.getVisibility());
        }
        // Drag "Agenda" (top right) past the left edge of "Actualités" (top left).
        View from = tile(main, 1).itemView;
        View to = tile(main, 0).itemView;
        // The gesture starts at the centre of Agenda's tile.
        float x = from.getLeft() + from.getWidth() / 2f;
        float y = from.getTop() + from.getHeight() / 2f;
        // dx runs from Agenda's left edge to Actualités' left edge and then a quarter tile
        // further. Example: with from.left 500, width 500 and to.left 0, x is 750, dx is -625 and
        // the finger ends at 125.
        float dx = to.getLeft() - from.getLeft() - from.getWidth() / 4f;
        long down = SystemClock.uptimeMillis();
        touch(grid, MotionEvent.ACTION_DOWN, x, y, down, down);
        // Ten moves of a tenth of dx, 20 ms apart, with the looper idled in between, so the drag
        // helper sees a gradual move rather than a jump.
        for (int step = 1; step <= 10; step++) {
            touch(grid, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, down, down + step * 20);
            idle(20);
        }
        // Releases at the final point; the 500 ms idle lets the swap animation settle.
        touch(grid, MotionEvent.ACTION_UP, x + dx, y, down, down + 300);
        idle(500);
        // Météo is still at position 2 after the swap, and its close button removes it.
        tile(main, 2).closeView.performClick(); // Météo
        idle(500);
        // Only validation commits the edit, so the table is checked after this click.
        main.btnValid.performClick();
        List<String> edited = new ArrayList<>(ALL);
        edited.remove("Météo");
        edited.set(0, "Agenda");
        edited.set(1, "Actualités");
        assertEquals(edited, grid(main, edited.size()));
        assertEquals(View.GONE, main.btnValid.getVisibility());
        assertEquals(View.GONE, tile(main, 0).closeView.getVisibility());
        assertEquals(edited, saved());
        // A fresh launch reads from the table, which shows the edit was stored and not only
        // displayed.
        assertEquals(edited, grid(launch(MainActivity.class), edited.size()));
    }

    @Test
    public void addTileChoosesShortcutsThroughRubrique() {
        MainActivity main = homeWithTwoShortcuts();
        main.rlItemAdd.performClick();
        // The add tile starts RubriqueActivity for a result, so the intent is taken from the
        // for-result queue.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(RubriqueActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1, request.requestCode);
        // Robolectric does not run the started activity, so the test launches RubriqueActivity
        // itself with the requested intent.
        RubriqueActivity rubrique = launch(RubriqueActivity.class, request.intent);
        ListView list = rubriques(rubrique);
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < ALL.size(); i++) {
            AccesRapide entry = (AccesRapide) list.getAdapter().getItem(i);
            assertEquals(ALL.get(i), entry.getTitre());
            // Entries that are already saved come pre-checked, so the chooser starts from the
            // current selection.
            if (entry.isChecked()) {
                checked.add(entry.getTitre());
            }
        }
        assertEquals(Arrays.asList("Agenda", "Météo"), checked);
        // Taps toggle entries: Météo is unchecked and Réserver une salle is checked, which leaves
        // Agenda and Réserver une salle.
        tap(list, "Météo", "Réserver une salle");
        // The toolbar back arrow, unlike system back, returns RESULT_OK with the chosen list.
        back(rubrique).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(rubrique).getResultCode());
        Intent result = shadowOf(rubrique).getResultIntent();
        List<AccesRapide> chosen = result.getParcelableArrayListExtra("EXTRA_LIST_BD");
        // ORDRE is the one-based server position: Agenda at index 1 gets 2, and Réserver une salle
        // at index 11 gets 12.
        assertEquals(2, chosen.get(0).getOrdre());
        assertEquals(12, chosen.get(1).getOrdre());
        // Delivers the result to MainActivity as if RubriqueActivity had returned for request 1.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        List<String> kept = Arrays.asList("Agenda", "Réserver une salle");
        assertEquals(kept, grid(main, 2));
        assertEquals(kept, saved());
        assertEquals(kept, grid(launch(MainActivity.class), 2));
    }

    @Test
    public void rubriqueSystemBackSavesNothingAndEmptyChoiceMovesAddTileBelowGrid() {
        MainActivity main = homeWithTwoShortcuts();
        main.rlItemAdd.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        RubriqueActivity rubrique = launch(RubriqueActivity.class, request.intent);
        tap(rubriques(rubrique), "Agenda", "Météo");
        // System back finishes without a result intent, so the table keeps both shortcuts.
        rubrique.onBackPressed();
        assertNull(shadowOf(rubrique).getResultIntent());
        assertEquals(Arrays.asList("Agenda", "Météo"), saved());

        rubrique = launch(RubriqueActivity.class, request.intent);
        // Unchecking both saved shortcuts leaves an empty choice, which the back arrow then
        // returns.
        tap(rubriques(rubrique), "Agenda", "Météo");
        back(rubrique).performClick();
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(rubrique).getResultIntent());
        grid(main, 0);
        assertEquals(new ArrayList<String>(), saved());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) main.rlItemAdd.getLayoutParams();
        // With no tiles, the add tile is placed below the grid instead of aligned with its bottom;
        // 0 means the ALIGN_BOTTOM rule is unset.
        assertEquals(R.id.recyclerViewAccesRapide, params.getRules()[RelativeLayout.BELOW]);
        assertEquals(0, params.getRules()[RelativeLayout.ALIGN_BOTTOM]);
    }

    @Test
    public void rubriqueReturnBeforeTheListLoadsLeavesTheSavedShortcuts() throws Exception {
        MainActivity main = homeWithTwoShortcuts();
        main.rlItemAdd.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // While the backend is unreachable the list never loads. The back arrow must then finish
        // without a result, leaving the saved rows as they were.
        whileBackendDown(() -> {
            RubriqueActivity rubrique = launch(RubriqueActivity.class, request.intent);
            back(rubrique).performClick();
            assertTrue(rubrique.isFinishing());
            assertNull(shadowOf(rubrique).getResultIntent());
        });
        assertEquals(Arrays.asList("Agenda", "Météo"), saved());
    }

    /** The toolbar's back arrow (onClick ReturnHome). */
    private static View back(Activity activity) {
        ArrayList<View> found = new ArrayList<>();
        // Matches the content description Retour inside the toolbar; get(0) throws if no view
        // matches.
        activity.findViewById(R.id.toolbar).findViewsWithText(found, "Retour", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }
}

/*
 * Tests the directory: its list and filter popup, the record screen, and the map and list tabs,
 * against the local backend. Helpers read labels from views and spinners, wait for a list of a
 * given size, and open the filter popup once its data are in. Other helpers swap services or
 * backend data so that loads fail. A filter test picks spinner rows by label, then checks the
 * sorted list titles, the search post sent or the sorted marker titles. The map test that changes
 * backend data restores it in a finally block, because the other tests read the same data.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.CommuneAnnuaireService;
import com.tordarel.bonnevillesuriton.interfaces.TypeAnnuaireService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Directory (issue 11): list, filtered search, record, map and list tabs. */
public class DirectoryJobsTest extends AppTest {

    // ---- helpers ----

    /** The first text shown in the view, depth first, or null. */
    private static String text(View v) {
        // A TextView ends the search even when its text is empty, so an empty first label gives an
        // empty string, not null.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = text(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Whether a shown view under root reads exactly that text. */
    private static boolean shows(View v, String s) {
        // A hidden view hides its whole subtree, so text under a GONE parent does not count.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }

    /** The labels of a spinner's rows. */
    private static List<String> labels(Spinner s) {
        List<String> out = new ArrayList<>();
        // Each row view is built from the adapter, so the labels can be read without opening the
        // drop-down.
        for (int i = 0; i < s.getAdapter().getCount(); i++) out.add(text(s.getAdapter().getView(i, null, s)));
        return out;
    }

    /** Picks the row whose label starts with name, as a user's choice in the drop-down. */
    private static void pick(Spinner s, String name) {
        List<String> l = labels(s);
        for (int i = 0; i < l.size(); i++) {
            // The first label starting with name wins, so a count such as (2) after a type name
            // need not be given.
            if (l.get(i).startsWith(name)) {
                s.setSelection(i);
                // The idle lets the handlers of the new selection run before the next step.
                idle(50);
                return;
            }
        }
        // A missing label fails with the labels that were there.
        throw new AssertionError(name + " not in " + l);
    }

    /** The row titles of a list once it holds n rows. */
    private static List<String> titles(ListView list, int n) {
        // Waits for exactly n rows, so a list still being replaced is not read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < n; i++) out.add(text(list.getAdapter().getView(i, null, list)));
        // Sorted so that tests compare contents whatever order the server returns.
        Collections.sort(out);
        return out;
    }

    /**
     * Sorts the expected titles the same way titles does.
     */
    private static List<String> sorted(String... s) {
        List<String> l = new ArrayList<>(Arrays.asList(s));
        Collections.sort(l);
        return l;
    }

    private static void assertRecord(Intent started, int id) {
        assertEquals(DetailAnnuaireActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("EXTRA_ID", 0));
    }

    /** The target of a started chooser, or the intent itself. */
    private static Intent target(Intent started) {
        // Mail, map and share taps may go through a chooser, and the wrapped intent is the one the
        // tests check.
        return Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
    }

    /** Opens the filter popup of the directory screen once it is built; returns its root. */
    private static View openFilter(AnnuaireActivity a) {
        // Waits for the popup button, both spinners' adapters and the list, so that later picks
        // act on loaded data.
        waitFor(() -> a.btnValider != null && ((Spinner) a.btnValider.getRootView().findViewById(R.id.spinnerType)).getAdapter() != null
                && ((Spinner) a.btnValider.getRootView().findViewById(R.id.spinnerCommune)).getAdapter() != null
                && a.listItem.getAdapter() != null);
        // btnValider lives in the popup, so its root view is the popup's root, which holds the
        // spinners and the keyword field.
        View popup = a.btnValider.getRootView();
        a.btnFiltre.performClick();
        idle(50);
        return popup;
    }

    /** A service on a port where nothing listens: its requests fail as when the server can't be reached. */
    private static <S> S unreachable(Class<S> service) {
        // Nothing listens on port 1 of the loopback address, so each call ends with a connection
        // error.
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:1/ws/").addConverterFactory(GsonConverterFactory.create())
                .build().create(service);
    }

    /** Sets a field of the stand-in's first directory entry; returns its old value. */
    private String setFirstEntry(String field, String value) throws Exception {
        // Reaches by reflection the JSON data held by backend, an object whose annuaire array
        // lists the directory entries.
        Object data = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "data"), "data");
        Object entries = data.getClass().getMethod("getAsJsonArray", String.class).invoke(data, "annuaire");
        Object entry = entries.getClass().getMethod("get", int.class).invoke(entries, 0);
        Object old = entry.getClass().getMethod("get", String.class).invoke(entry, field);
        // addProperty replaces the field's value in place, so later requests see the new value.
        entry.getClass().getMethod("addProperty", String.class, String.class).invoke(entry, field, value);
        // The old value comes back as a string for the caller to restore; a field missing from the
        // entry would leave old null.
        return (String) old.getClass().getMethod("getAsString").invoke(old);
    }

    // ---- AnnuaireActivity ----

    @Test
    public void listsEveryEntryAndOpensItsRecord() {
        AnnuaireActivity a = launch(AnnuaireActivity.class);
        // All nine entries load.
        assertEquals(9, titles(a.listItem, 9).size());
        assertEquals("Boulangerie Au Bon Pain", text(a.listItem.getAdapter().getView(0, null, a.listItem)));
        // Position 4 is entry 605.
        a.listItem.performItemClick(null, 4, 0);
        assertRecord(nextStarted(), 605);
    }

    @Test
    public void filterSearchesByCategoryTypeCommuneAndKeyword() {
        AnnuaireActivity a = launch(AnnuaireActivity.class);
        View popup = openFilter(a);
        Spinner categ = popup.findViewById(R.id.spinnerCateg);
        Spinner type = popup.findViewById(R.id.spinnerType);
        Spinner commune = popup.findViewById(R.id.spinnerCommune);

        // Category, then a type among those of that category only.
        pick(categ, "Associations");
        // TYPE is the placeholder, and each type shows its entry count in parentheses.
        assertEquals(Arrays.asList("TYPE", "Club sportif (2)"), labels(type));
        pick(type, "Club sportif");
        a.btnValider.performClick();
        assertEquals(sorted("Club de randonnée de l'Iton"), titles(a.listItem, 1));
        // The last search post holds the filters sent, in lower case, with the unused commune as
        // an empty string.
        Map<String, String> sent = backend.posts("search-annuaires").get(backend.posts("search-annuaires").size() - 1);
        assertEquals("associations", sent.get("categorie"));
        assertEquals("club sportif", sent.get("type"));
        assertEquals("", sent.get("commune"));

        // Back to no category: the whole type list returns; a commune alone.
        a.btnFiltre.performClick();
        idle(50);
        // Choosing the CATÉGORIES placeholder brings back the type placeholder and all five types.
        pick(categ, "CATÉGORIES");
        assertEquals(6, labels(type).size());
        pick(commune, "Glisolles");
        a.btnValider.performClick();
        assertEquals(sorted("Café de la Vallée", "Club de randonnée de l'Iton"), titles(a.listItem, 2));

        // A keyword alone.
        a.btnFiltre.performClick();
        idle(50);
        // The commune goes back to its placeholder so that only the keyword filters.
        pick(commune, "COMMUNE");
        ((TextView) popup.findViewById(R.id.edtMotsCles)).setText("pharmacie");
        a.btnValider.performClick();
        assertEquals(sorted("Pharmacie du Moulin"), titles(a.listItem, 1));
        // The single match opens entry 607.
        a.listItem.performItemClick(null, 0, 0);
        assertRecord(nextStarted(), 607);

        // No match.
        a.btnFiltre.performClick();
        idle(50);
        ((TextView) popup.findViewById(R.id.edtMotsCles)).setText("piscine olympique");
        a.btnValider.performClick();
        // An empty result shows a visible message, with an empty adapter behind it.
        waitFor(() -> shows(a.getWindow().getDecorView(), "Aucun résultat..."));
        assertEquals(0, a.listItem.getAdapter().getCount());
    }

    /** Placeholders go out as empty strings; the type box follows the types of the chosen category. */
    @Test
    public void emptyFilterSendsEmptyStringsAndBoxesFollowTheCategory() {
        AnnuaireActivity a = launch(AnnuaireActivity.class);
        View popup = openFilter(a);
        Spinner categ = popup.findViewById(R.id.spinnerCateg);
        // Patrimoine has no types to offer, so the type box is hidden while the commune box stays.
        pick(categ, "Patrimoine");
        assertEquals(View.GONE, popup.findViewById(R.id.rlTypeBox).getVisibility());
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rlCommuneBox).getVisibility());
        // Accented type names meet their type through the accent-free slug.
        pick(categ, "Services publics");
        assertEquals(View.VISIBLE, popup.findViewById(R.id.rlTypeBox).getVisibility());
        assertEquals(Arrays.asList("TYPE", "Établissement public (1)"), labels(popup.findViewById(R.id.spinnerType)));

        pick(categ, "CATÉGORIES");
        int before = backend.posts("search-annuaires").size();
        a.btnValider.performClick();
        assertEquals(9, titles(a.listItem, 9).size());
        // get(before) is the post this click made, the first one after the count.
        Map<String, String> sent = backend.posts("search-annuaires").get(before);
        assertEquals(Arrays.asList("", "", "", ""),
                Arrays.asList(sent.get("categorie"), sent.get("type"), sent.get("commune"), sent.get("keyword")));
    }

    /** Types and communes that fail to load leave the filter usable and end the loading with an error. */
    @Test
    public void filterWorksWhenItsListsFailToLoad() throws Exception {
        // Only create runs first, so the two services can be swapped before the later lifecycle
        // steps request types and communes.
        ActivityController<AnnuaireActivity> c = Robolectric.buildActivity(AnnuaireActivity.class).create();
        AnnuaireActivity a = c.get();
        ReflectionHelpers.setField(a, "typeAnnuaireApi", unreachable(TypeAnnuaireService.class));
        ReflectionHelpers.setField(a, "communeAnnuaireApi", unreachable(CommuneAnnuaireService.class));
        // Runs the remaining lifecycle steps by hand, up to the top resumed state.
        c.start().postCreate(null).resume().visible().topActivityResumed(true);
        // The loading ends, with the shimmer hidden and the list filled, even though types and
        // communes failed.
        waitFor(() -> a.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE && a.listItem.getAdapter() != null);
        assertEquals("Erreur de connexion", ShadowToast.getTextOfLatestToast());

        // No type could be chosen: the search goes out with empty filters.
        a.btnFiltre.performClick();
        idle(50);
        a.btnValider.performClick();
        assertEquals(9, titles(a.listItem, 9).size());

        // A category with typed entries offers only the type placeholder.
        a.btnFiltre.performClick();
        idle(50);
        View popup = a.btnValider.getRootView();
        // With no types loaded, the category offers only the placeholder, and the search still
        // returns both of its entries.
        pick(popup.findViewById(R.id.spinnerCateg), "Associations");
        assertEquals(Arrays.asList("TYPE"), labels(popup.findViewById(R.id.spinnerType)));
        a.btnValider.performClick();
        assertEquals(sorted("Comité des fêtes", "Club de randonnée de l'Iton"), titles(a.listItem, 2));

        // Categories that fail to load end the loading too.
        whileBackendDown(() -> {
            // Launched inside whileBackendDown so that the categories request fails as well.
            AnnuaireActivity off = launch(AnnuaireActivity.class);
            waitFor(() -> off.findViewById(R.id.shimmer_view_container).getVisibility() == View.GONE);
            assertEquals("Erreur de connexion", ShadowToast.getTextOfLatestToast());
        });
    }

    // ---- DetailAnnuaireActivity ----

    private static DetailAnnuaireActivity record(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailAnnuaireActivity.class).putExtra("EXTRA_ID", id);
        DetailAnnuaireActivity d = launch(DetailAnnuaireActivity.class, intent);
        // The popup menu adapter is set once the record has loaded, which makes it the readiness
        // signal.
        waitFor(() -> d.listViewMenuPopup.getAdapter() != null);
        return d;
    }

    @Test
    public void recordShowsTheEntryAndItsTapsOpenDialMailAndMap() {
        DetailAnnuaireActivity d = record(602);
        assertEquals("Cabinet médical de l'Iton", d.txTitre.getText().toString());
        assertEquals("Santé / Social", d.txCategorie.getText().toString());
        assertEquals("Dr Martin", d.txResp.getText().toString());
        assertEquals("Sur rendez-vous", d.txHor.getText().toString());
        assertEquals(View.VISIBLE, d.rlHoraires.getVisibility());
        assertEquals("cabinet@example.org", d.txMail.getText().toString());
        // The entry has no mobile number, so that line is hidden.
        assertEquals(View.GONE, d.txPort.getVisibility());

        d.txTel.performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0232370202", dial.getData().toString());
        d.rlMailArtisan.performClick();
        Intent mail = target(nextStarted());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("cabinet@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        d.rlLocArtisan.performClick();
        Intent geo = target(nextStarted());
        // The map tap sends the address as a geo query around 0,0.
        assertTrue(geo.getData().toString(), geo.getData().toString().startsWith("geo:0,0?q=12 route d'Évreux"));

        // "+" popup: share the link, open the site.
        d.btnMenuPopup.performClick();
        // The idle gives the popup time to show before its visibility is read.
        idle(600);
        assertEquals(View.VISIBLE, d.rlMenuPopup.getVisibility());
        shadowOf(d.listViewMenuPopup).performItemClick(0);
        Intent share = target(nextStarted());
        // Item 0 shares the record's page link, and item 3 opens the entry's web site.
        assertEquals("http://127.0.0.1:18080/annuaire/cabinet-medical-de-l-iton/", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(d.listViewMenuPopup).performItemClick(3);
        assertEquals("http://127.0.0.1:18080/cabinet", nextStarted().getDataString());
    }

    /** The popup dims the actions a record lacks (the address comes as " " when missing); dimmed ones do nothing. */
    private static List<String> dimmed(DetailAnnuaireActivity d) {
        // Opens the popup first, so that its rows exist as child views.
        d.btnMenuPopup.performClick();
        idle(600);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < d.listViewMenuPopup.getChildCount(); i++) {
            // Only laid-out rows are children; a row at half alpha counts as dimmed and is
            // reported by its label.
            if (d.listViewMenuPopup.getChildAt(i).getAlpha() == 0.5f) out.add(text(d.listViewMenuPopup.getChildAt(i)));
        }
        return out;
    }

    @Test
    public void emptyFieldsAreHiddenAndTheirPopupActionsDimmedAndInert() {
        DetailAnnuaireActivity d = record(604);
        assertEquals(View.GONE, d.rlHoraires.getVisibility());
        assertEquals(View.GONE, d.txPort.getVisibility());
        // Entry 604 lacks an address and a site, so only those two actions are dimmed.
        assertEquals(Arrays.asList("S'Y RENDRE", "VOIR LE SITE WEB"), dimmed(d));
        // Items 2 and 3 are the dimmed ones and start nothing, while item 4, the mail, still
        // starts its intent.
        shadowOf(d.listViewMenuPopup).performItemClick(2);
        shadowOf(d.listViewMenuPopup).performItemClick(3);
        assertNull(nextStarted());
        shadowOf(d.listViewMenuPopup).performItemClick(4);
        assertEquals(Intent.ACTION_SEND, target(nextStarted()).getAction());

        // Entry 609 has no phone, mail or person in charge, so those rows are hidden and their
        // actions dimmed.
        DetailAnnuaireActivity church = record(609);
        assertEquals(View.GONE, church.rlTelArtisan.getVisibility());
        assertEquals(View.GONE, church.rlMailArtisan.getVisibility());
        assertEquals(View.GONE, church.rlResponsable.getVisibility());
        assertEquals(Arrays.asList("TÉLÉPHONER", "VOIR LE SITE WEB", "ENVOYER UN MAIL"), dimmed(church));
    }

    // ---- CarteAnnuaireActivity ----

    private static <T extends Fragment> T page(CarteAnnuaireActivity c, Class<T> cls) {
        // Returns the first fragment of that class among those the activity holds.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        throw new AssertionError(cls.getSimpleName() + " not shown");
    }

    private static List<String> markers(GoogleMap map) {
        List<String> out = new ArrayList<>();
        // Titles are sorted so the test does not depend on marker order.
        for (Marker m : map.getMarkers()) out.add(m.getTitle());
        Collections.sort(out);
        return out;
    }

    @Test
    public void mapTabShowsEntriesWithCoordinatesAndOpensTheirRecord() {
        CarteAnnuaireActivity c = launch(CarteAnnuaireActivity.class);
        assertEquals("Carte", c.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Liste", c.tabLayout.getTabAt(1).getText().toString());
        CarteAnnuaireFragActivity carte = page(c, CarteAnnuaireFragActivity.class);
        waitFor(() -> carte.map != null);
        // Seven of the nine entries have coordinates and get a marker, titled in upper case.
        assertEquals(sorted("BOULANGERIE AU BON PAIN", "CABINET MÉDICAL DE L'ITON", "US BONNEVILLE FOOTBALL",
                "CAFÉ DE LA VALLÉE", "MAIRIE DE BONNEVILLE-SUR-ITON", "PHARMACIE DU MOULIN", "ÉGLISE SAINT-PIERRE"),
                markers(carte.map));

        Marker cafe = null;
        for (Marker m : carte.map.getMarkers()) if (m.getTitle().equals("CAFÉ DE LA VALLÉE")) cafe = m;
        // The info window shows the title in its normal case, the phone number and the category
        // slug.
        View window = carte.map.renderInfoWindow(cafe);
        assertEquals("Café de la Vallée", ((TextView) window.findViewById(R.id.txTitle)).getText().toString());
        assertEquals("0232370303", ((TextView) window.findViewById(R.id.txTel)).getText().toString());
        assertEquals("restauration", ((TextView) window.findViewById(R.id.txCat)).getText().toString());
        // Tapping the window opens the café's record, entry 605.
        carte.map.performInfoWindowClick(cafe);
        assertRecord(nextStarted(), 605);
    }

    @Test
    public void mapFilterKeepsTheMatchingMarkers() {
        CarteAnnuaireActivity c = launch(CarteAnnuaireActivity.class);
        CarteAnnuaireFragActivity carte = page(c, CarteAnnuaireFragActivity.class);
        // The map, the popup button and the type spinner must all be ready before filtering.
        waitFor(() -> carte.map != null && carte.btnValider != null
                && ((Spinner) carte.btnValider.getRootView().findViewById(R.id.spinnerType)).getAdapter() != null);
        // The popup root is kept and reused each time the popup opens.
        View popup = carte.btnValider.getRootView();
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        // Santé / Social keeps its two entries that have coordinates.
        pick(popup.findViewById(R.id.spinnerCateg), "Santé / Social");
        carte.btnValider.performClick();
        assertEquals(sorted("CABINET MÉDICAL DE L'ITON", "PHARMACIE DU MOULIN"), markers(carte.map));

        // A type within the category narrows further.
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        pick(popup.findViewById(R.id.spinnerType), "Médecin");
        carte.btnValider.performClick();
        assertEquals(sorted("CABINET MÉDICAL DE L'ITON"), markers(carte.map));

        // A keyword takes precedence and looks in address, title and site.
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        // The category and type still selected stop counting once a keyword is set, and the café
        // matches through its own fields, not its category.
        carte.edtMotsCles.setText("église");
        carte.btnValider.performClick();
        assertEquals(sorted("CAFÉ DE LA VALLÉE", "ÉGLISE SAINT-PIERRE"), markers(carte.map));

        // A match without coordinates gets no marker; the others still show.
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        // Several entries match, but only one of them has coordinates.
        carte.edtMotsCles.setText("de l'iton");
        carte.btnValider.performClick();
        assertEquals(sorted("CABINET MÉDICAL DE L'ITON"), markers(carte.map));

        // No match, by keyword or by a category without coordinates: no marker.
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        carte.edtMotsCles.setText("piscine olympique");
        carte.btnValider.performClick();
        assertEquals(sorted(), markers(carte.map));
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        carte.edtMotsCles.setText("");
        // The keyword was cleared first so it no longer takes precedence; Associations entries
        // have no coordinates, so this category gives no marker.
        pick(popup.findViewById(R.id.spinnerCateg), "Associations");
        carte.btnValider.performClick();
        assertEquals(sorted(), markers(carte.map));

        // A commune alone.
        carte.getView().findViewById(R.id.btnOpenPopup).performClick();
        idle(50);
        // Glisolles has two entries, but only the café has coordinates.
        pick(popup.findViewById(R.id.spinnerCateg), "CATÉGORIES");
        pick(popup.findViewById(R.id.spinnerCommune), "Glisolles");
        carte.btnValider.performClick();
        assertEquals(sorted("CAFÉ DE LA VALLÉE"), markers(carte.map));
    }

    @Test
    public void mapFilterWaitsForItsData() throws Exception {
        // Categories not there yet: the filter button does nothing.
        whileBackendDown(() -> {
            // With the backend down the categories never arrive, so tapping the button leaves the
            // popup unbuilt.
            CarteAnnuaireFragActivity carte = page(launch(CarteAnnuaireActivity.class), CarteAnnuaireFragActivity.class);
            carte.getView().findViewById(R.id.btnOpenPopup).performClick();
            idle(50);
            assertNull(carte.btnValider);
        });

        // Entries failing (the server answers 400) while the categories load: validating does nothing.
        String id = setFirstEntry("id", "none");
        try {
            CarteAnnuaireFragActivity carte = page(launch(CarteAnnuaireActivity.class), CarteAnnuaireFragActivity.class);
            waitFor(() -> carte.btnValider != null);
            View popup = carte.btnValider.getRootView();
            carte.getView().findViewById(R.id.btnOpenPopup).performClick();
            idle(50);
            pick(popup.findViewById(R.id.spinnerCateg), "Santé / Social");
            // Validating while the entries are missing leaves the map unset.
            carte.btnValider.performClick();
            assertNull(carte.map);
        } finally {
            // The other tests read the same backend data, so the id is restored whatever happens.
            setFirstEntry("id", id);
        }
    }

    @Test
    public void listTabListsEntriesAndOpensTheirRecord() {
        CarteAnnuaireActivity c = launch(CarteAnnuaireActivity.class);
        ListAnnuaireFragActivity liste = page(c, ListAnnuaireFragActivity.class);
        ListView list = liste.getView().findViewById(R.id.list_annuaire);
        assertEquals(9, titles(list, 9).size());
        // Position 8 is entry 609.
        list.performItemClick(null, 8, 0);
        assertRecord(nextStarted(), 609);

        // The view rebuilt on the same fragment lists each entry once.
        FragmentManager fm = c.getSupportFragmentManager();
        // Detaching and attaching destroys and rebuilds the fragment's view while keeping the
        // fragment itself.
        fm.beginTransaction().detach(liste).commitNow();
        fm.beginTransaction().attach(liste).commitNow();
        ListView rebuilt = liste.getView().findViewById(R.id.list_annuaire);
        waitFor(() -> rebuilt.getAdapter() != null);
        // Nine rows, so the rebuilt view does not list the entries twice.
        assertEquals(9, rebuilt.getAdapter().getCount());
    }
}

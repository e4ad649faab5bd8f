/*
 * Checks the town-hall screens against the local backend's data: elected officials, commissions,
 * meeting reports grouped by year, useful numbers with search, and the contact sheet. Lists are
 * forced into a 1080 by 20000 layout so every row exists as a child and can be read or clicked by
 * index. ListViews go through NotifJobsTest's laidOut, and RecyclerViews through this file's own.
 * setContact changes the backend's contact data by reflection and returns the previous value, so a
 * test can restore it in a finally block.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.model.NumeroUtile;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class MairieJobsTest extends com.tordarel.bonnevillesuriton.AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // The tall exact height makes the RecyclerView lay out every row at once; otherwise
        // getChildAt would miss rows beyond the screen. It is called again after each expand
        // because clicks change the item count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    @Test
    public void elusShowNameFirstNameInfoAndPhotoOrTheDefaultIcon() {
        EluActivity a = launch(EluActivity.class);
        waitFor(() -> a.listItem.getAdapter() != null);
        // DURAND comes first, and the third official has no photo, so the default ic_comissions
        // icon shows.
        ListView list = NotifJobsTest.laidOut(a.listItem);
        assertEquals(4, list.getCount());
        View maire = list.getChildAt(0);
        assertEquals("DURAND", text(maire, R.id.nameElu));
        assertEquals("Philippe", text(maire, R.id.surnameElu));
        assertEquals("Président de la commission des finances.", text(maire, R.id.infoElu).trim());
        ImageView noPhoto = list.getChildAt(2).findViewById(R.id.imgElu);
        assertEquals(R.drawable.ic_comissions, shadowOf(noPhoto.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void elusAndCommissionsEndTheirLoadingWithAMessageWhenTheServerIsDown() throws Exception {
        whileBackendDown(() -> {
            // Both screens, each with a reset toast record, must hide the shimmer and show the
            // connection error.
            for (Class<? extends Activity> screen : java.util.List.of(EluActivity.class, CommissionsActivity.class)) {
                ShadowToast.reset();
                Activity a = launch(screen);
                waitFor(() -> "Erreur de connexion".equals(ShadowToast.getTextOfLatestToast()));
                assertEquals(View.GONE, a.findViewById(R.id.shimmer_view_container).getVisibility());
            }
        });
    }

    @Test
    public void commissionExpandsToItsMembersAndHead() {
        CommissionsActivity a = launch(CommissionsActivity.class);
        waitFor(() -> a.recyclerViewComm.getAdapter() != null);
        RecyclerView list = laidOut(a.recyclerViewComm);
        // Three rows before expanding; clicking row 1 inserts its detail row at position 2.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Travaux et urbanisme", text(list.getChildAt(1), R.id.titleCommission));

        list.getChildAt(1).performClick();
        View members = laidOut(list).getChildAt(2);
        assertEquals("Alain PETIT\nSophie MOREAU", text(members, R.id.persCommission).trim());
        assertEquals("Responsable : Alain PETIT", text(members, R.id.txtCommission).trim());
        assertEquals(View.VISIBLE, members.findViewById(R.id.txDescComm).getVisibility());

        // A commission without a head shows its members and no empty "Description".
        laidOut(list).getChildAt(3).performClick();
        // After the first expansion, row 3 is the third commission and its details appear at 4,
        // with the description and head rows hidden.
        View noHead = laidOut(list).getChildAt(4);
        assertEquals("Sophie MOREAU\nClaire GIRARD", text(noHead, R.id.persCommission).trim());
        assertEquals(View.GONE, noHead.findViewById(R.id.txDescComm).getVisibility());
        assertEquals(View.GONE, noHead.findViewById(R.id.txtCommission).getVisibility());
    }

    @Test
    public void reportsAreGroupedByYearAndATapOpensItsDocument() {
        CRActivity a = launch(CRActivity.class);
        waitFor(() -> a.recyclerViewCR.getAdapter() != null);
        RecyclerView list = laidOut(a.recyclerViewCR);
        // Three year rows to start with; tapping 2024 at position 1 adds its three reports, giving
        // 6, and pushes 2023 to position 5.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2024", text(list.getChildAt(1), R.id.anneeCr));

        list.getChildAt(1).performClick();
        list = laidOut(list);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("2023", text(list.getChildAt(5), R.id.anneeCr));
        View report = list.getChildAt(3);
        assertEquals("Conseil municipal du 30 septembre 2024", text(report, R.id.titleCr));
        report.performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18080/wp-content/uploads/cr-2024-09-30.pdf"), open.getData());
        // The PDF opens through ACTION_VIEW with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags());
    }

    private static String[] shown(ListView list) {
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = NotifJobsTest.laidOut(list).getChildAt(i);
            // Header rows read catNum with a # prefix, and other rows read the name in numero, so
            // one array describes both kinds.
            rows[i] = ((NumeroUtile) list.getItemAtPosition(i)).isSectionHeader() ? "# " + text(row, R.id.catNum) : text(row, R.id.numero);
        }
        return rows;
    }

    @Test
    public void numbersAreSortedUnderTheirCategoryAndATapDialsOrSaysUnknown() {
        NumActivity a = launch(NumActivity.class);
        waitFor(() -> a.listItem.getAdapter() != null);
        // Categories appear in this order with names sorted inside each, and Autres comes last.
        assertArrayEquals(new String[] {"# Santé", "Médecin de garde", "# Services publics", "École primaire",
                "Garde champêtre", "Mairie", "# Urgences", "Gendarmerie", "Pompiers", "SAMU", "# Autres", "Déchetterie"},
                shown(a.listItem));

        // Position 8 is Pompiers, which dials 18; position 4 is Garde champêtre, which has no
        // number, so a dialog shows and no intent starts.
        a.listItem.performItemClick(a.listItem.getChildAt(8), 8, 8);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:18"), dial.getData());

        a.listItem.performItemClick(a.listItem.getChildAt(4), 4, 4);
        AlertDialog unknown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NUMÉRO INCONNU", shadowOf(unknown).getTitle().toString());
        assertEquals("Aucun numéro n'est attribué pour Garde champêtre", shadowOf(unknown).getMessage().toString());
        assertEquals(null, nextStarted());
    }

    @Test
    public void searchNarrowsTheNumbersAsTypedAndAnEmptySearchShowsAll() {
        NumActivity a = launch(NumActivity.class);
        waitFor(() -> a.listItem.getAdapter() != null);
        // With submit false the list still filters on each change. Matches are by name, number or
        // category in any case, and each match keeps its header row.
        a.searchView.setQuery("pom", false);
        assertArrayEquals(new String[] {"# Urgences", "Pompiers"}, shown(a.listItem));
        a.searchView.setQuery(" 02323700", false);
        assertArrayEquals(new String[] {"# Services publics", "École primaire", "Mairie"}, shown(a.listItem));
        a.searchView.setQuery("SANTÉ", false);
        assertArrayEquals(new String[] {"# Santé", "Médecin de garde"}, shown(a.listItem));
        // Under this filter, position 1 is Médecin de garde, and the dial uses its number.
        a.listItem.performItemClick(a.listItem.getChildAt(1), 1, 1);
        assertEquals(Uri.parse("tel:116117"), nextStarted().getData());

        a.searchView.setQuery("", false);
        // An empty query brings back all 12 rows, headers included.
        assertEquals(12, shown(a.listItem).length);
    }

    @Test
    public void contactShowsTheTownHallAndEachRowSendsItsIntent() {
        ContactActivity a = launch(ContactActivity.class);
        // The address row becoming visible marks the end of loading.
        waitFor(() -> a.adresse.getVisibility() == View.VISIBLE);
        assertEquals("Place de la Mairie, 27190 Bonneville-sur-Iton", a.txAdresse.getText().toString());
        assertEquals("Lundi, mardi, jeudi : 9h - 12h\nVendredi : 14h - 18h\nSamedi : 9h - 12h", a.txHoraires.getText().toString());
        for (View row : new View[] {a.telephone, a.telephonePortable, a.mail, a.site}) {
            assertEquals(View.VISIBLE, row.getVisibility());
        }

        // btncall and the telephone row both dial the fixed line, while the mobile row dials its
        // own number.
        a.findViewById(R.id.btncall).performClick();
        assertEquals(Uri.parse("tel:0232370000"), nextStarted().getData());
        a.telephone.performClick();
        assertEquals(Uri.parse("tel:0232370000"), nextStarted().getData());
        a.telephonePortable.performClick();
        assertEquals(Uri.parse("tel:0611223344"), nextStarted().getData());
        a.adresse.performClick();
        // The address and mail rows start a chooser, so the real intent sits in EXTRA_INTENT; the
        // site row opens directly.
        Intent map = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("geo:0,0?q=Place de la Mairie, 27190 Bonneville-sur-Iton", map.getData().toString());
        a.mail.performClick();
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"mairie@bonneville-sur-iton.fr"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        a.site.performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:18080"), site.getData());
    }

    /** Sets a field of the town's contact sheet on the backend stand-in (whose classes live outside the sandbox). */
    private String setContact(String field, String value) throws Exception {
        // Takes backend.data.data, gets its JSON object named contact, and calls get and
        // addProperty on it by name.
        Object data = ReflectionHelpers.getField(ReflectionHelpers.getField(backend, "data"), "data");
        Object contact = data.getClass().getMethod("getAsJsonObject", String.class).invoke(data, "contact");
        Object old = contact.getClass().getMethod("get", String.class).invoke(contact, field);
        contact.getClass().getMethod("addProperty", String.class, String.class).invoke(contact, field, value);
        // The old value is read as a string; a field missing from contact would leave old null and
        // fail here.
        return (String) old.getClass().getMethod("getAsString").invoke(old);
    }

    @Test
    public void contactHidesTheRowsThatTheTownLeavesEmpty() throws Exception {
        String[] fields = {"portable", "mail", "site"};
        String[] saved = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Blanks the mobile, mail and site fields and keeps their previous values.
            saved[i] = setContact(fields[i], "");
        }
        try {
            ContactActivity a = launch(ContactActivity.class);
            waitFor(() -> a.adresse.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.telephone.getVisibility());
            assertEquals(View.GONE, a.telephonePortable.getVisibility());
            assertEquals(View.GONE, a.mail.getVisibility());
            assertEquals(View.GONE, a.site.getVisibility());
        } finally {
            // Restoring in finally puts back the backend's contact sheet for later tests even when
            // an assertion fails.
            for (int i = 0; i < fields.length; i++) {
                setContact(fields[i], saved[i]);
            }
        }
    }
}

/*
 * Runs the room booking, the TIPI payment form and the co-marquage screen under Robolectric,
 * through the helpers of AppTest. A booking goes from the search screen to the list screen to the
 * form. Each started intent is taken with nextStarted and launched by hand. The test then reads
 * the form post that backend holds and checks that the booked room has left an overlapping search.
 * Other tests cover date tiles that swap or stay empty, field errors, a failing or offline send,
 * how the TIPI payment URL is built and checked, and the parsing of the co-marquage sheet.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.model.ResaSalle;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Room booking, TIPI invoice payment and co-marquage (issue 15). */
public class BookingJobsTest extends AppTest {

    /** Taps a date tile, then picks the day in the DatePicker and the time in the TimePicker. */
    private static void pick(View tile, int year, int month, int day, int hour, int minute) {
        // The tile click opens the date picker, which is then the newest dialog, so
        // getLatestDialog returns it.
        tile.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so a month of 3 given here becomes 2.
        date.updateDate(year, month - 1, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the date is what brings up the time picker, so the idle lets that handler run
        // before the newest dialog is read again as a TimePickerDialog.
        idle(10);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /** The rooms that ResaSalleListActivity shows for that intent, once loaded. */
    private static List<String> rooms(ResaSalleListActivity list) {
        ListView view = list.listViewResa;
        // The adapter is set only once the rooms have loaded; reading it earlier would give null.
        waitFor(() -> view.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // Each row is a ResaSalle, and its getNom is the label that the tests compare.
            names.add(((ResaSalle) view.getAdapter().getItem(i)).getNom());
        }
        return names;
    }

    /**
     * Opens the form directly on one room, skipping search and list, with a one-hour window
     * written in the dash form that the list screen puts in its intent.
     */
    private static ResaSalleFormActivity form(String room, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResaSalleFormActivity.class)
                .putExtra("EXTRA_SALLE", new ResaSalle(id, room, "#64B5F6"))
                .putExtra("EXTRA_DATE_DEBUT", "02-06-2031 10:00").putExtra("EXTRA_DATE_FIN", "02-06-2031 11:00");
        return launch(ResaSalleFormActivity.class, intent);
    }

    /**
     * Fills the five renter fields the form checks; the message field is left to the callers.
     */
    private static void fill(ResaSalleFormActivity form, String mail, String nom, String prenom, String tel, String adresse) {
        form.emailLoc.setText(mail);
        form.nomLoc.setText(nom);
        form.prenomLoc.setText(prenom);
        form.telLocataire.setText(tel);
        form.adresseLoc.setText(adresse);
    }

    @Test
    public void bookingThroughThreeScreensIsStoredAndTakesTheRoomOut() {
        ResaSalleActivity search = launch(ResaSalleActivity.class);
        // Start and end fall on the same day, 09:30 to 12:00, and the tiles show them as
        // day/month/year hour:minute.
        pick(search.rlDateDebut, 2031, 3, 14, 9, 30);
        pick(search.rlDateFin, 2031, 3, 14, 12, 0);
        assertEquals("14/03/2031 09:30", search.txDateDebutSalle.getText().toString());
        assertEquals("14/03/2031 12:00", search.txDateFinSalle.getText().toString());
        search.btnSearch.performClick();
        // The search button only starts the list screen, so its intent is taken and launched by
        // hand.
        Intent listIntent = nextStarted();
        assertEquals(ResaSalleListActivity.class.getName(), listIntent.getComponent().getClassName());
        ResaSalleListActivity list = launch(ResaSalleListActivity.class, listIntent);
        // All three rooms are free in this window.
        assertEquals(Arrays.asList("Salle des fêtes", "Salle du conseil", "Salle associative"), rooms(list));
        // Position 1 is the second room, which the post below must report with salleID 2.
        list.listViewResa.performItemClick(list.listViewResa.getAdapter().getView(1, null, list.listViewResa), 1, 1);
        Intent formIntent = nextStarted();
        // The list passes the dates on with dashes, and the form shows them back with slashes.
        assertEquals("14-03-2031 09:30", formIntent.getStringExtra("EXTRA_DATE_DEBUT"));

        ResaSalleFormActivity form = launch(ResaSalleFormActivity.class, formIntent);
        assertEquals("Salle du conseil", form.salleResa.getText().toString());
        assertEquals("14/03/2031 09:30", form.dateDebut.getText().toString());
        assertEquals("14/03/2031 12:00", form.dateFin.getText().toString());
        fill(form, "claire.dupont@exemple.fr", "Dupont", "Claire", "0601020304", "3 rue de l'Église");
        form.messageLoc.setText("Réunion de l'association");
        form.btnValiderResa.performClick();
        // The confirmation appears only after the server has answered, so the test waits for its
        // title rather than reading the dialog at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "RÉSERVATION EFFECTUÉE".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        Map<String, String> sent = null;
        // Posts from earlier tests may be recorded too. The post with this start time is picked,
        // and the last match wins. If none matches, sent stays null and the next assertion fails.
        for (Map<String, String> post : backend.posts("envoie-resa-salle")) {
            if ("14/03/2031 09:30".equals(post.get("dateHeureDeb"))) {
                sent = post;
            }
        }
        assertEquals("14/03/2031 12:00", sent.get("dateHeureFin"));
        assertEquals("2", sent.get("salleID"));
        assertEquals("Salle du conseil", sent.get("nomSalle"));
        assertEquals("Dupont", sent.get("nomLoc"));
        assertEquals("Réunion de l'association", sent.get("messageLoc"));
        // Confirming the dialog leads back to the main screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Reuses the list intent with an 11:00 to 13:00 window in the slash form. It overlaps the
        // stored 09:30 to 12:00 booking, so the booked room must no longer be offered.
        Intent overlap = new Intent(listIntent).putExtra("EXTRA_DATE_DEBUT", "14/03/2031 11:00")
                .putExtra("EXTRA_DATE_FIN", "14/03/2031 13:00");
        assertEquals(Arrays.asList("Salle des fêtes", "Salle associative"),
                rooms(launch(ResaSalleListActivity.class, overlap)));
    }

    @Test
    public void endBeforeStartSwapsAndAnEndAloneIsKept() {
        ResaSalleActivity search = launch(ResaSalleActivity.class);
        // An end picked first is kept in the end field, and the start stays empty.
        pick(search.rlDateFin, 2031, 5, 20, 8, 5);
        assertEquals("", search.txDateDebutSalle.getText().toString());
        assertEquals("20/05/2031 08:05", search.txDateFinSalle.getText().toString());
        pick(search.rlDateDebut, 2031, 5, 20, 10, 0);
        // An end that comes before the start, 18:00 the day before 10:00, makes the screen swap
        // them, so the earlier value lands in the start field.
        pick(search.rlDateFin, 2031, 5, 19, 18, 0);
        assertEquals("19/05/2031 18:00", search.txDateDebutSalle.getText().toString());
        assertEquals("20/05/2031 10:00", search.txDateFinSalle.getText().toString());
    }

    @Test
    public void cancelledStartPickerLeavesTheEndPickToTheEndField() {
        ResaSalleActivity search = launch(ResaSalleActivity.class);
        // The start picker is dismissed with its negative button, so no time picker follows it.
        search.rlDateDebut.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        // The next pick must still fill the end field and not the start field that the cancelled
        // dialog left pending.
        pick(search.rlDateFin, 2031, 5, 20, 8, 5);
        assertEquals("", search.txDateDebutSalle.getText().toString());
        assertEquals("20/05/2031 08:05", search.txDateFinSalle.getText().toString());
    }

    /** Sends a valid form and waits for the error toast; the progress ends and no confirmation shows. */
    private static void sendAndExpectError(ResaSalleFormActivity form) {
        // The values pass every field check, so any error comes from sending.
        fill(form, "claire.dupont@exemple.fr", "Dupont", "Claire", "0601020304", "3 rue de l'Église");
        form.btnValiderResa.performClick();
        waitFor(() -> "Erreur de connexion".equals(ShadowToast.getTextOfLatestToast()));
        // The newest dialog here is the progress dialog shown while sending, and it must be closed
        // on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        // Passes if no alert was shown or if the newest alert is not the confirmation.
        // String.valueOf keeps a null title from throwing.
        assertTrue(latest == null || !"RÉSERVATION EFFECTUÉE".equals(String.valueOf(shadowOf(latest).getTitle())));
    }

    @Test
    public void failedOrRejectedBookingShowsAnErrorAndNoConfirmation() throws Exception {
        ResaSalleFormActivity form = form("Salle des fêtes", 1);
        // Requests fail while the backend is down, so the send ends with the connection error
        // toast.
        whileBackendDown(() -> sendAndExpectError(form));

        // A date without its time is answered with an HTTP error status.
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResaSalleFormActivity.class)
                .putExtra("EXTRA_SALLE", new ResaSalle(1, "Salle des fêtes", "#64B5F6"))
                .putExtra("EXTRA_DATE_DEBUT", "02-06-2031").putExtra("EXTRA_DATE_FIN", "02-06-2031 11:00");
        sendAndExpectError(launch(ResaSalleFormActivity.class, intent));
    }

    @Test
    public void invalidFormShowsEachMessageAndOfflineFormSendsNothing() {
        // The count is taken first so the offline send below can be shown to add no post.
        int before = backend.posts("envoie-resa-salle").size();
        ResaSalleFormActivity form = form("Salle des fêtes", 1);
        // Each value breaks one check: a mail without a domain suffix, a one-letter name, a digit
        // in the first name, spaces in the phone number and an empty address.
        fill(form, "claire@exemple", "D", "Claire2", "06 01 02 03 04", "");
        form.btnValiderResa.performClick();
        assertEquals("Mail Invalide", form.emailLoc.getError().toString());
        assertEquals("Nom invalide", form.nomLoc.getError().toString());
        assertEquals("Prenom Invalide", form.prenomLoc.getError().toString());
        assertEquals("Numéro Invalide", form.telLocataire.getError().toString());
        assertEquals("Adresse Obligatoire", form.adresseLoc.getError().toString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline to the form.
        shadowOf(cm).setActiveNetworkInfo(null);
        // These values pass the checks, including a hyphen, an accented letter and an
        // international prefix, so only the missing network stops the send.
        fill(form, "claire@exemple.fr", "Le-Gall", "Élise", "+33601020304", "Mairie");
        form.btnValiderResa.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ERREUR RÉSERVATION", shadowOf(dialog).getTitle().toString());
        // Leaves time for any request sent anyway to be recorded before the counts are compared.
        idle(500);
        assertEquals(before, backend.posts("envoie-resa-salle").size());
    }

    @Test
    public void tipiWithValidFieldsOpensThePaymentUrl() {
        TIPIActivity tipi = launch(TIPIActivity.class);
        // A reference made of year, two letters, two digits and five digits. The dashes are
        // dropped and the last group is left-padded with zeros to 13 digits, so 34567 becomes
        // 0000000034567, and exer takes the first four characters.
        tipi.edtRefFacture.setText("2018-AB-12-34567");
        tipi.edtMail.setText("paul.martin@exemple.fr");
        tipi.edtMontant.setText("45");
        tipi.validTipi.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri url = intent.getData();
        // Clearing the query compares only the base address, whatever order the parameters come
        // in.
        assertEquals("https://www.tipi.budget.gouv.fr/tpa/paiement.web", url.buildUpon().clearQuery().build().toString());
        assertEquals("2018AB120000000034567", url.getQueryParameter("refdet"));
        assertEquals("45", url.getQueryParameter("montant"));
        assertEquals("paul.martin@exemple.fr", url.getQueryParameter("mel"));
        assertEquals("T", url.getQueryParameter("saisie"));
        assertEquals("2018", url.getQueryParameter("exer"));

        // A second reference checks the padding of a last group with leading zeros, 00123 becoming
        // 0000000000123, and a different exer.
        tipi.edtRefFacture.setText("2021-CD-04-00123");
        tipi.validTipi.performClick();
        url = nextStarted().getData();
        assertEquals("2021", url.getQueryParameter("exer"));
        assertEquals("2021CD040000000000123", url.getQueryParameter("refdet"));
    }

    @Test
    public void tipiShowsEachInvalidFieldAndIgnoresAnEmptyAmount() {
        TIPIActivity tipi = launch(TIPIActivity.class);
        // A four-digit last group and a mail without a domain are both invalid, yet with an empty
        // amount the click sets no error at all.
        tipi.edtRefFacture.setText("2018-AB-12-3456");
        tipi.edtMail.setText("paul.martin@");
        tipi.validTipi.performClick();
        assertNull(tipi.edtRefFacture.getError());
        assertNull(tipi.edtMail.getError());
        // A comma as the decimal separator makes the amount invalid, and now each field is
        // checked.
        tipi.edtMontant.setText("12,50");
        tipi.validTipi.performClick();
        assertEquals("Référence incorrecte", tipi.edtRefFacture.getError().toString());
        assertEquals("Mail Invalide", tipi.edtMail.getError().toString());
        assertEquals("Montant saisie Invalide", tipi.edtMontant.getError().toString());
        // No invalid form starts the payment page.
        assertNull(nextStarted());
    }

    @Test
    public void coMarquageParsesTheSheetFromTheSetting() {
        // The setting points at the local test server, so the screen's request reaches the test
        // data.
        assertTrue(RuntimeEnvironment.getApplication().getString(com.tordarel.bonnevillesuriton.R.string.urlCoMarquage)
                .startsWith("http://127.0.0.1:18080/"));
        launch(CoMarquageActivity.class);
        // Either log tag ends the wait, so a failed request fails the next assertion instead of
        // timing out.
        waitFor(() -> !ShadowLog.getLogsForTag("response.body").isEmpty() || !ShadowLog.getLogsForTag("OnFailure").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("OnFailure").isEmpty());
        String body = ShadowLog.getLogsForTag("response.body").get(0).msg;
        // The logged body is the default toString of a CoMarquage, which shows the response was
        // parsed into that class.
        assertTrue(body, body.startsWith("com.tordarel.bonnevillesuriton.model.CoMarquage@"));
    }
}

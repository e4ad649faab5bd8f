/*
 * Robolectric tests of the problem-report flow. They go from the contact footer through the
 * problem tiles to DetailPblmActivity, and exercise the gallery and camera photos, the zoom
 * screen, the phone call and the sending of the report. Each step checks the intent the previous
 * screen started, then launches that intent itself. The sent report is found among the posts the
 * HTTP server recorded.
 */
package com.tordarel.bonnevillesuriton.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import com.tordarel.bonnevillesuriton.AppTest;
import com.tordarel.bonnevillesuriton.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

public class PblmJobsTest extends AppTest {

    /** Footer → problem tiles → form: label and icon, a gallery image and its zoom, call, send, confirmation. */
    @Test
    public void reportAProblem() throws Exception {
        // The footer button leads to ProblemActivity, and a tile then opens the form.
        launch(ContactActivity.class).findViewById(R.id.signpblm).performClick();
        Intent toProblems = awaitStarted();
        assertEquals(ProblemActivity.class.getName(), toProblems.getComponent().getClassName());
        ProblemActivity problems = launch(ProblemActivity.class, toProblems);
        problems.btnVoirie.performClick();
        Intent toForm = awaitStarted();
        assertEquals(DetailPblmActivity.class.getName(), toForm.getComponent().getClassName());
        DetailPblmActivity form = launch(DetailPblmActivity.class, toForm);
        // The form shows the tapped tile's label and icon, both carried by the intent the tile
        // started.
        assertEquals(problems.txVoirie.getText().toString(), form.txPblm.getText().toString());
        assertEquals(R.drawable.ic_voirie, shadowOf(form.logPblm.getDrawable()).getCreatedFromResId());

        form.btnGallery.performClick();
        Intent pick = awaitStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 8 × 6 PNG in the cache gives the gallery result a decodable file. The width of 8
        // then proves the shown image is that file.
        File image = new File(form.getCacheDir(), "trou.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        assertEquals(View.VISIBLE, form.rlPhotoPblm.getVisibility());
        assertEquals(8, form.photoPblm.getDrawable().getIntrinsicWidth());
        form.btnZoomPhoto.performClick();
        Intent zoom = awaitStarted();
        assertEquals(ZoomPhotoActivity.class.getName(), zoom.getComponent().getClassName());
        // The zoom screen gets the path of a non-empty copy of the photo.
        assertTrue(new File(zoom.getStringExtra("EXTRA_PHOTO")).length() > 0);
        launch(ZoomPhotoActivity.class, zoom);

        form.btnCall.performClick();
        Intent dial = awaitStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0232370000", dial.getData().toString());

        form.commPblm.setText("Nid-de-poule devant l'école");
        form.adressPblm.setText("3 rue de l'Église");
        form.nom.setText("Martin");
        form.prenom.setText("Léa");
        form.mail.setText("lea.martin@example.org");
        form.numero.setText("0601020304");
        form.sendMail.performClick();
        // A one-slot array lets the wait lambda store the match, since a captured local must be
        // effectively final. Matching on the description ignores any other envoie-signalement
        // posts.
        Map<String, String>[] sent = new Map[1];
        waitFor(() -> {
            List<Map<String, String>> posts = backend.posts("envoie-signalement");
            for (Map<String, String> post : posts) {
                if ("Nid-de-poule devant l'école".equals(post.get("description"))) sent[0] = post;
            }
            return sent[0] != null;
        });
        assertEquals(form.txPblm.getText().toString(), sent[0].get("categorie"));
        assertEquals("3 rue de l'Église", sent[0].get("adresse"));
        assertEquals("Martin Léa lea.martin@example.org 0601020304",
                sent[0].get("nom") + " " + sent[0].get("prenom") + " " + sent[0].get("mail") + " " + sent[0].get("telephone"));
        // The photo is sent as Base64; decoding it back to width 8 proves the picked image itself
        // was sent.
        byte[] jpeg = Base64.decode(sent[0].get("photo"), Base64.DEFAULT);
        assertEquals(8, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("SIGNALEMENT ENVOYÉ", shadowOf(done).getTitle().toString());
        // Confirming the dialog is what makes the form finish.
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(form.isFinishing());
    }

    /** The other way to a photo: the camera's small bitmap shows. */
    @Test
    public void cameraPhoto() {
        // Launches the form directly with the label and icon extras a tile would pass.
        DetailPblmActivity form = launch(DetailPblmActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DetailPblmActivity.class).putExtra("EXTRA_LIB", "Travaux").putExtra("EXTRA_IMAGE", R.drawable.ic_travaux));
        form.btnPhoto.performClick();
        Intent camera = awaitStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Without an output URI, a camera app returns only a small bitmap in the "data" extra; the
        // 5 px width shows that this bitmap is displayed.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(5, 4, Bitmap.Config.ARGB_8888)));
        assertEquals(View.VISIBLE, form.rlPhotoPblm.getVisibility());
        assertEquals(5, form.photoPblm.getDrawable().getIntrinsicWidth());
    }
}

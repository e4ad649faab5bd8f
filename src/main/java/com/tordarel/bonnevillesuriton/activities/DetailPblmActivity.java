/*
 * Collects a problem report and sends it. The category label and icon come from the launching
 * intent. A photo from the camera or the gallery arrives in onActivityResult, which fills the
 * shared photo and photoFile fields. The zoom button later reads photoFile, and envoieSignalement
 * reads photo along with the form's text fields. Both web calls run through services built once in
 * onCreate and answer in callbacks. A successful post ends in a dialog that closes the screen.
 * Back presses and the home button close an open end-side drawer before leaving.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.ContactService;
import com.tordarel.bonnevillesuriton.interfaces.SignPblmService;
import com.tordarel.bonnevillesuriton.model.Contact;
import com.tordarel.bonnevillesuriton.model.Signalement;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.mapbox.mapboxsdk.maps.MapView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Formulaire de signalement d'un problème. La catégorie (libellé et icône) vient de
 * ProblemActivity ; la photo est prise avec l'appareil ou choisie dans la galerie, puis envoyée
 * en Base64 avec l'adresse, la description et les coordonnées.
 */
public class DetailPblmActivity extends BaseActivity {

    /**
     * Request codes tell the two photo sources apart in onActivityResult; a result with any other
     * code is ignored there.
     */
    private static final int REQUEST_PHOTO = 1;
    private static final int REQUEST_GALLERY = 2;

    /**
     * These views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.btncall) RelativeLayout btnCall;
    @BindView(R.id.txLibPb) TextView txPblm;
    @BindView(R.id.logPb) ImageView logPblm;
    @BindView(R.id.photoPblm) ImageView photoPblm;
    @BindView(R.id.btn_photo) RelativeLayout btnPhoto;
    @BindView(R.id.btn_gallery) RelativeLayout btnGallery;
    @BindView(R.id.commPblm) TextView commPblm;
    @BindView(R.id.adressPblm) TextView adressPblm;
    @BindView(R.id.nomPblm) TextView nom;
    @BindView(R.id.prenomPblm) TextView prenom;
    @BindView(R.id.mailPblm) TextView mail;
    @BindView(R.id.numPblm) TextView numero;
    @BindView(R.id.sendEmail) Button sendMail;
    @BindView(R.id.cardView) CardView cardView;
    @BindView(R.id.rlPhotoPblm) RelativeLayout rlPhotoPblm;
    @BindView(R.id.btnZoomPhoto) ImageView btnZoomPhoto;
    @BindView(R.id.scrollDtlPblm) ScrollView scrollDtlPblm;
    @BindView(R.id.bottomShadow) View bottomShadow;
    @BindView(R.id.footer_dtlpblm) RelativeLayout footer_dtlpblm;
    @BindView(R.id.rlContainer) RelativeLayout rlContainer;
    @BindView(R.id.footer_dtlpblm2) RelativeLayout footer_dtlpblm2;
    @BindView(R.id.mapView) MapView mapView;

    /**
     * Both services are created from the same Retrofit instance in onCreate, before any listener
     * that uses them can fire.
     */
    private SignPblmService signPblmApi;
    private ContactService contactApi;

    /** The chosen image as JPEG in Base64, as the web service takes it; null until one is chosen. */
    private String photo;
    /** The same JPEG in the cache folder, for ZoomPhotoActivity. */
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in the sibling screens: the content goes in as the drawer's first child, and the
        // binding, which searches the window, must follow.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's own layout_ attributes are not applied; addView then gives
        // it default layout params for the drawer.
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.pblm_dtl_activity, null, false);
        // Index 0 draws the content first, so the drawer's other children draw over it.
        drawerLayout.addView(contentView, 0);
        ButterKnife.bind(this);

        // The toolbar lives in the inflated content, so it can only be found after addView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView titre = findViewById(R.id.toolbarTitle);
        titre.setText(getResources().getString(R.string.pblmtitle));
        // The built-in title is hidden so that only toolbarTitle shows the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is on the END side, the same side onBackPressed checks.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        // The category chosen in ProblemActivity: its label and its drawable resource id.
        txPblm.setText(getIntent().getStringExtra("EXTRA_LIB"));
        // 0 is the fallback id when the extra is missing.
        logPblm.setImageResource(getIntent().getIntExtra("EXTRA_IMAGE", 0));

        // Same call button colour as ContactActivity.
        btnCall.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5F));

        // The base URL comes from resources, and the OkHttp client is shared through Constants, so
        // these calls use the same client settings as the rest of the app.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        signPblmApi = retrofit.create(SignPblmService.class);
        contactApi = retrofit.create(ContactService.class);

        btnPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no EXTRA_OUTPUT the camera returns a small bitmap in the "data" extra.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PHOTO);
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result's getData() is a content Uri, which onActivityResult opens through
                // the ContentResolver.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
            }
        });

        // rlPhotoPblm, which holds this button, shows only once a photo is chosen.
        btnZoomPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailPblmActivity.this, ZoomPhotoActivity.class);
                // The file path is passed as a string extra, not the bitmap, so no large image
                // goes through the Intent.
                intent.putExtra("EXTRA_PHOTO", photoFile.getAbsolutePath());
                startActivity(intent);
            }
        });

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap fetches the contact again; nothing is cached between taps.
                callMairie();
            }
        });

        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                envoieSignalement();
            }
        });

        // The bottom shadow shows while content remains below the visible area, as in ContactActivity.
        scrollDtlPblm.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollDtlPblm != null) {
                    // Example: if the child bottom is 1500, the height is 800 and scrollY is 700,
                    // then 1500 <= 1500 and the shadow hides. At scrollY 600, 1500 > 1400 and it
                    // shows.
                    if (scrollDtlPblm.getChildAt(0).getBottom() <= (scrollDtlPblm.getHeight() + scrollDtlPblm.getScrollY())) {
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Shows the photo taken or picked, and keeps it as JPEG: in Base64 for the report and as a
     * cache file for the zoom.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves any earlier photo, its file and its preview
        // untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            Bitmap bitmap;
            if (requestCode == REQUEST_PHOTO) {
                // The camera's "data" extra holds only a small thumbnail bitmap.
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_GALLERY) {
                // The gallery image is decoded at its full size from the chosen content Uri.
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } else {
                return;
            }
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Quality 90 of 100. The same byte array feeds both the cache file and the Base64
            // text, so the two always match.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);

            // A new file for each photo, so the zoom never shows a cached earlier one.
            File file = File.createTempFile("signalement", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(jpeg.toByteArray());
            }
            // The fields change only after the write succeeds; if the write throws, both keep
            // their earlier values.
            photoFile = file;
            // NO_WRAP leaves out the line breaks that the DEFAULT flag would insert.
            photo = Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);

            photoPblm.setImageBitmap(bitmap);
            rlPhotoPblm.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Any failure here is only logged, and the screen keeps its previous state.
            Log.d("onActivityResultPblm", "Error :" + e);
        }
    }

    /**
     * Dials the town hall's landline, the number ContactActivity's call button dials, read from
     * the same web service.
     */
    private void callMairie() {
        contactApi.getContact().enqueue(new Callback<Contact>() {
            @Override
            public void onResponse(Call<Contact> call, Response<Contact> response) {
                Contact contact = response.body();
                // body() is null for a non-2xx reply or an empty body; nothing is dialled then.
                if (contact != null) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. Uri.fromParts encodes the number.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contact.getFixe(), null)));
                }
            }

            @Override
            public void onFailure(Call<Contact> call, Throwable t) {
                Log.d("OnFailureContact", t.toString());
            }
        });
    }

    /** Posts the report; the photo is null when none was chosen, and is then left out. */
    private void envoieSignalement() {
        // The eight Strings must follow SignPblmService.envoieSignalement's parameter order; a
        // swap still compiles, because all of them share one type.
        signPblmApi.envoieSignalement(txPblm.getText().toString(), photo,
                adressPblm.getText().toString(), commPblm.getText().toString(),
                nom.getText().toString(), prenom.getText().toString(),
                mail.getText().toString(), numero.getText().toString())
                .enqueue(new Callback<Signalement>() {
                    @Override
                    public void onResponse(Call<Signalement> call, Response<Signalement> response) {
                        // The callback runs on the main thread, so the dialog can be built here
                        // directly.
                        AlertDialog.Builder builder = new AlertDialog.Builder(DetailPblmActivity.this);
                        builder.setTitle("SIGNALEMENT ENVOYÉ")
                                .setMessage("Votre signalement a été pris en compte !")
                                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // setCancelable(false) leaves this button as the only way
                                        // out of the dialog, and it also finishes the screen.
                                        dialog.cancel();
                                        finish();
                                        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                                    }
                                })
                                .setCancelable(false)
                                .create();
                        builder.show();
                    }

                    @Override
                    public void onFailure(Call<Signalement> call, Throwable t) {
                        Log.d("OnFailureSignalement", t.toString());
                    }
                });
    }

    /**
     * This is public with a single View parameter, the shape a layout onClick handler needs. It
     * leaves at once, with no drawer check.
     */
    public void ReturnHome(View v) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; only the next press leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

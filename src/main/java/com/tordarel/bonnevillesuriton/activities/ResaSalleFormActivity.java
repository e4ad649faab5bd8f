package com.tordarel.bonnevillesuriton.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.EnvoieResaSalleService;
import com.tordarel.bonnevillesuriton.model.ResaSalle;
import com.tordarel.bonnevillesuriton.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity permettant de remplir le formulaire de réservation et
 * l'envoi de celui-ci au serveur
 */
public class ResaSalleFormActivity extends BaseActivity {

    /**
     * Held as the activity itself because ProgressDialog needs an activity context to attach its
     * window.
     */
    private Context mContext = this;

    @BindView(R.id.nomLoc)
    EditText nomLoc;

    @BindView(R.id.prenomLoc)
    EditText prenomLoc;

    @BindView(R.id.emailLoc)
    EditText emailLoc;

    @BindView(R.id.telLocataire)
    EditText telLocataire;

    @BindView(R.id.adresseLoc)
    EditText adresseLoc;

    @BindView(R.id.messageLoc)
    EditText messageLoc;

    @BindView(R.id.dateDebut)
    TextView dateDebut;

    @BindView(R.id.dateFin)
    TextView dateFin;

    @BindView(R.id.salleResa)
    TextView salleResa;

    @BindView(R.id.btnValiderResa)
    Button btnValiderResa;

    private EnvoieResaSalleService envoieResaSalleApi;
    private ResaSalle resaSalle;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and put at index 0, because a DrawerLayout expects the main
        // content as its first child, ahead of the drawer panels.
        View myView = inflater.inflate(R.layout.resasalle_form_activity, null, false);
        drawerLayout.addView(myView,0);
        // Binding must come after addView: the binding looks the views up in the window's decor
        // view, so before that the required views are not found.
        ButterKnife.bind(this);

        // Initialisation de la toolbar personnalisée
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.resaSalleTitle));
        // The default title is hidden because the custom toolbarTitle TextView shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuRight = findViewById(R.id.menuR);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button toggles the END drawer: it closes it if open, opens it
                // otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.END))
                    drawerLayout.closeDrawer(Gravity.END);
                else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        //### Config REST API ###
        // Retrofit requires the base URL to end with "/", so the urlWS resource must keep that
        // slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();

        //API for POST resaSalle
        envoieResaSalleApi = retrofit.create(EnvoieResaSalleService.class);

        // on récupère la date de début passer en paramètre dans l'intent
        dateDebut.setText(getIntent().getStringExtra("EXTRA_DATE_DEBUT").replace("-","/"));
        // Both date extras must be present, or getStringExtra returns null and replace throws.
        // They arrive with "-" separators and are shown with "/", e.g. "01-02-03" becomes
        // "01/02/03".
        dateFin.setText(getIntent().getStringExtra("EXTRA_DATE_FIN").replace("-","/"));

        //on récupere la resaSalle
        resaSalle = getIntent().getParcelableExtra("EXTRA_SALLE");
        // EXTRA_SALLE must be present. Its name and id are also sent with the POST.
        salleResa.setText(resaSalle.getNom());

        // Logiques au clic sur le bouton "réserver"
        btnValiderResa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every check must pass. The address only has to be non-empty and the message is
                // never checked. The && chain stops at the first failure, so showError re-runs all
                // checks to flag each field.
                if (isValidEmail(emailLoc.getText().toString()) && isValidName(nomLoc.getText().toString())
                        && isValidFirstName(prenomLoc.getText().toString()) && isValidNumber(telLocataire.getText().toString())
                        && !adresseLoc.getText().toString().equals("")) {
                    // si la connexion est établie, alors POSTer task
                     if (connexion.isOnline()) {
                         // The progress dialog is shown before the request. A success ends in
                         // hideDialog, a failure in onFailure; both dismiss it.
                         showDialog();
                         // Dates are sent as displayed, with "/" separators.
                         postResaSalle(nomLoc.getText().toString(), prenomLoc.getText().toString(),
                                 emailLoc.getText().toString(), telLocataire.getText().toString(), adresseLoc.getText().toString(),
                                 messageLoc.getText().toString(), dateDebut.getText().toString(), dateFin.getText().toString());
                     } else {
                         // Offline, nothing is sent and the form keeps its input.
                         AlertDialog.Builder builder = new AlertDialog.Builder(ResaSalleFormActivity.this);
                         builder.setTitle("ERREUR RÉSERVATION")
                                 .setMessage("Connexion perdue...")
                                 .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                     @Override
                                     public void onClick(DialogInterface dialog, int id) {
                                         dialog.cancel();
                                     }
                                 })
                                 .create();
                         builder.show();
                     }

                } else {
                    showError();
                }
            }
        });
    }

    /**
     * Effectue une requête POST au WS pour ajouter une réservation avec en paramètres les saisies rentrées dans
     * le formulaire de réservation
     * @param nomLoc nom du locataire
     * @param prenomLoc prénom du locataire
     * @param emailLoc mail du locataire
     * @param telLoc tel du locataire
     * @param adresseLoc adresse saisie dans le formulaire
     * @param message message optionnel
     * @param dateDebut date de début de la réservation
     * @param dateFin date de fin de la réservation
     */
    public void postResaSalle(String nomLoc, String prenomLoc, String emailLoc,
                              String telLoc, String adresseLoc, String message, String dateDebut, String dateFin) {
        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on the main
        // thread. An HTTP error status reaches onResponse and is passed on to onFailure. The body
        // is typed Object and is only logged.
        envoieResaSalleApi
                .postResaSalle(nomLoc, prenomLoc, emailLoc,
                        telLoc, adresseLoc, message, dateDebut, dateFin,
                        resaSalle.getNom(), resaSalle.getId())
                .enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        Log.d("onResponse", String.valueOf(response.body()));
                        if (!response.isSuccessful()) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        hideDialog();
                    }

                    // Network, conversion and HTTP status errors land here. The progress dialog is
                    // dismissed and the form keeps its input.
                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        Log.d("onFailure", t.toString());
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Toast.makeText(ResaSalleFormActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Utilisation d'un REGEX pour la validité de l'adresse mail
     * @param email mail saisit en String
     * @return boolean
     */
    private boolean isValidEmail(CharSequence email) {
        String emailPattern = "^[_A-ZÀ-ÿa-z0-9-\\+]+(\\.[_A-ZÀ-ÿa-z0-9-]+)*@"
                + "[A-ZÀ-ÿa-z0-9-]+(\\.[A-ZÀ-ÿa-z0-9]+)*"
                + "(\\.[A-Za-z]{2,})$";
        return (java.util.regex.Pattern.compile(emailPattern).matcher(email).matches());
    }

    /**
     * Utilisation d'un REGEX pour la validité du nom rentré en String
     * Celui-ci n'autorise que les majuscules/minuscules avec accents, ET n'autorise
     * pas d'espaces
     * @param name nom saisi
     * @return boolean
     */
    private boolean isValidName(String name) {
        // Two or more letters (A-Z, a-z, the À-ÿ range) or hyphens, with no spaces. "Jean-Luc"
        // matches; "Le Gall" and "J" fail.
        String namePattern = "[A-ZÀ-ÿa-z-]{2,}";
        return (java.util.regex.Pattern.compile(namePattern).matcher(name).matches());
    }

    /**
     * Utilisation d'un REGEX pour la validité du prénom rentré en String
     * Celui-ci n'autorise que les majuscules/minuscules avec accents, ET n'autorise
     * pas d'espaces
     * @param firstName prénom saisi
     * @return booleén
     */
    private boolean isValidFirstName(CharSequence firstName) {
        // Same pattern as isValidName.
        String firstNamePattern = "[A-ZÀ-ÿa-z-]{2,}";
        return (java.util.regex.Pattern.compile(firstNamePattern).matcher(firstName).matches());
    }

    /**
     * utilisation d'un REGEX pour vérifier la validité du numéro rentré en String
     * Celui-ci vérifie si le numéro commence par 0, +33 ou 0033 suivi de 1 à 9, puis 8 chiffres entre 0 et 9
     * La longueur est donc vérifié, ainsi que le format de numéro de téléphone.
     * @param number numéro de téléphone
     * @return boolean
     */
    private boolean isValidNumber(CharSequence number) {
        // Whole-string match with no separators. "0612345678", "+33612345678" and "0033612345678"
        // match; "06 12 34 56 78" and "0012345678" fail.
        String numberPattern = "(0|\\+33|0033)[1-9][0-9]{8}";
        return (java.util.regex.Pattern.compile(numberPattern).matcher(number).matches());
    }

    /**
     * Si les tests de regex par exemple au niveau de l'adresse mail ont échoué,
     * alors une erreur s'affiche sur chaque champ invalide
     */
    private void showError() {
        // Each check is independent, so every invalid field shows its error at once.
        if (!isValidEmail(emailLoc.getText().toString())) {
            emailLoc.setError("Mail Invalide");
        }
        if (!isValidFirstName(prenomLoc.getText().toString())) {
            prenomLoc.setError("Prenom Invalide");
        }
        if (!isValidName(nomLoc.getText().toString())) {
            nomLoc.setError("Nom invalide");
        }
        if (adresseLoc.getText().toString().equals("")) {
            adresseLoc.setError("Adresse Obligatoire");
        }
        if (!isValidNumber(telLocataire.getText().toString())) {
            telLocataire.setError("Numéro Invalide");
        }
    }

    /** Création du dialog progress bar et affichage de celui-ci */
    public void showDialog() {
        // A new dialog is created on each call, replacing the previous reference.
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot dismiss it before a callback runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage("Chargement...");

        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /** On cache le dialog et on affiche un message de validation une fois la requête terminé */
    public void hideDialog() {
        // The guard makes a call with no dialog showing harmless.
        if (mProgressDialog != null && (mProgressDialog.isShowing())) {
            mProgressDialog.dismiss();
        }
        // The confirmation dialog is built and shown; only a successful response calls this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(ResaSalleFormActivity.this);
        builder.setTitle("RÉSERVATION EFFECTUÉE")
                .setMessage("Votre réservation a été prise en compte!")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // OK opens MainActivity. This activity is not finished here.
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .create();
        builder.show();
    }
    // Retour à l'écran précédent
    public void ReturnHome(View v) {
        // Calls the superclass directly, so the drawer check in onBackPressed is skipped.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
    @Override
    public void onBackPressed() {
        // Back closes an open END drawer first. It only leaves the screen when the drawer is
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

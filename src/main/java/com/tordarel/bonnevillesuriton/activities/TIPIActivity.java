/*
 * Collects a bill reference, an email and an amount, checks each against a regular expression, and
 * opens the TIPI payment page with them as query parameters. The button listener does nothing
 * while the amount is empty. Otherwise it calls postTIPI when all three fields match, or marks the
 * failing fields through showError. postTIPI depends on the reference having matched isValidRef,
 * because it cuts the reference at fixed positions.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.tordarel.bonnevillesuriton.utils.Connexion;

import java.util.regex.Pattern;

public class TIPIActivity extends BaseActivity {

    @BindView(R.id.edtRefFacture)
    EditText edtRefFacture;

    @BindView(R.id.edtMail)
    EditText edtMail;

    @BindView(R.id.edtMontant)
    EditText edtMontant;

    @BindView(R.id.validTipi)
    Button validTipi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.tipi_activity, null, false);
        drawerLayout.addView(view, 0);
        ButterKnife.bind(this);

        new Connexion(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView tvTitre = findViewById(R.id.toolbarTitle);
        tvTitre.setText(R.string.tipiTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

            // Menu de droite
            ImageView imgView = findViewById(R.id.menuR);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    } else {
                        drawerLayout.openDrawer(Gravity.END);
                    }
                }
            });

        validTipi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Aucune action si le montant est vide
                if (!edtMontant.getText().toString().equals("")) {
                    if (isValidEmail(edtMail.getText().toString()) && isValidRef(edtRefFacture.getText().toString())
                            && isValidMontant(edtMontant.getText().toString())) {

                        Toast.makeText(getApplicationContext(),"ICI",Toast.LENGTH_SHORT).show();
                        postTIPI(edtMail.getText().toString(), edtRefFacture.getText().toString(), edtMontant.getText().toString());
                    } else {

                        showError();
                    }
                }
            }
        });
    }

    public void postTIPI(String mail, String refFacture, String montant) {

        Log.d("refFacture", ""+refFacture.length());
        // Index 11 is where the last five digits start in a reference shaped NNNN-LL-NN-NNNNN, so
        // this takes those digits. A shorter string would throw StringIndexOutOfBoundsException,
        // which is why only validated input must reach here.
        String subString = refFacture.substring(11);

        StringBuilder sb = new StringBuilder(subString);
        // Pads with zeros on the left up to 13 characters: 00789 becomes 0000000000789.
        while (sb.length() < 13) {
            sb.insert(0, "0");
        }
        Log.d("substring", sb.toString());

        // Worked example: 1234-AB-56-00789 becomes 1234-AB-56-0000000000789, and removing the
        // hyphens gives refdet 1234AB560000000000789.
        String changeRef = refFacture.replace(refFacture.substring(11), sb.toString());
        String refDet = changeRef.replace("-", "");
        Log.d("refdet", refDet);

        Uri.Builder builder = new Uri.Builder();
        // appendQueryParameter encodes each value, so characters such as the @ in the email are
        // escaped. exer takes the first four digits of the reference, which is 1234 in the
        // example.
        builder.scheme("https")
                .authority("www.tipi.budget.gouv.fr")
                .appendPath("tpa")
                .appendPath("paiement.web")
                .appendQueryParameter("numcli", "YOUR_TIPI_NUMCLI")
                .appendQueryParameter("exer", refFacture.substring(0, 4))
                .appendQueryParameter("refdet", refDet)
                .appendQueryParameter("montant", montant)
                .appendQueryParameter("mel", mail)
                .appendQueryParameter("urlcl", "http://www.collectivite.example")
                .appendQueryParameter("saisie", "T");
        String myUrl = builder.build().toString();

        // ACTION_VIEW with an https URI lets the system choose an app that shows web pages.
        Intent tipiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl));
        startActivity(tipiIntent);

    }

    private boolean isValidEmail(CharSequence email) {
        // The local part allows letters (including À to ÿ), digits, underscore, hyphen and plus,
        // in dot-separated parts. The domain parts follow @ and must end with a dot and at least
        // two ASCII letters. matches() needs the whole input to fit, so a leading or trailing
        // space fails.
        String  emailPattern = "^[_A-ZÀ-ÿa-z0-9-\\+]+(\\.[_A-ZÀ-ÿa-z0-9-]+)*@[A-ZÀ-ÿa-z0-9-]+(\\.[A-ZÀ-ÿa-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(emailPattern);

        return pattern.matcher(email).matches();
    }

    private boolean isValidRef (CharSequence ref) {
        // Four digits, two letters, two digits and five digits joined by hyphens, for example
        // 1234-AB-56-00789, which is 16 characters long.
        String  refPattern = "[0-9]{4}+(\\-[A-Za-z]{2})(\\-[0-9]{2})(\\-[0-9]{5})";
        Pattern pattern = Pattern.compile(refPattern);

        return pattern.matcher(ref).matches();
    }

    private boolean isValidMontant (CharSequence montant) {
        // Only one to seven digits: no sign, spaces or decimal separator. 1250 passes and 12.50
        // fails.
        String montantPattern = "[0-9]{1,7}";
        Pattern pattern = Pattern.compile(montantPattern);

        return pattern.matcher(montant).matches();
    }

    private void showError(){
        // Each field is tested on its own, so every invalid field gets its error in one pass.
        // Valid fields are not touched here.
        if (!isValidEmail(edtMail.getText().toString()) || edtMail.getText().toString().equals("")){
            edtMail.setError("Mail Invalide");
        }

        if (!isValidMontant(edtMontant.getText().toString()) || edtMontant.getText().toString().equals("")){
            edtMontant.setError("Montant saisie Invalide");
        }

        if (!isValidRef(edtRefFacture.getText().toString()) || edtRefFacture.getText().toString().equals("")){
            edtRefFacture.setError("Référence incorrecte");
        }
    }

}

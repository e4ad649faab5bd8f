/*
 * Shows the town hall's contact details, which are fetched from a web service, and turns each
 * detail into an action. onCreate first adds the contact layout to the drawer and binds the views.
 * It then attaches click handlers and finally builds a Retrofit client and calls getInfoContact.
 * When a response arrives, the address, phone, mail, site and hours text fields are filled, the
 * rows are shown and the shimmer placeholder is removed. The click handlers read whatever text
 * those fields hold at click time, so before a response they act on the layout's initial text.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.ContactService;
import com.tordarel.bonnevillesuriton.model.Contact;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContactActivity extends BaseActivity {

    @BindView(R.id.imgContact)
    ImageView imgContact;

    @BindView(R.id.vosHoraires)
    TextView txVosHoraires;

    @BindView(R.id.votreMairie)
    TextView txVotreMairie;

    @BindView(R.id.adress)
    RelativeLayout adresse;

    @BindView(R.id.telFixe)
    RelativeLayout telephone;

    @BindView(R.id.telPortable)
    RelativeLayout telephonePortable;

    @BindView(R.id.mail)
    RelativeLayout mail;

    @BindView(R.id.site)
    RelativeLayout site;

    @BindView(R.id.txAdressMairie)
    TextView txAdresse;

    @BindView(R.id.txNumFixe)
    TextView txNumFixe;

    @BindView(R.id.txNumPortable)
    TextView txNumPortable;

    @BindView(R.id.txMail)
    TextView txMail;

    @BindView(R.id.txSite)
    TextView txSite;

    @BindView(R.id.horaires)
    TextView txHoraires;

    @BindView(R.id.scrollContact)
    ScrollView scrollContact;

    @BindView(R.id.bottomShadow)
    View bottomShadow;

    /**
     * Placeholder animation shown while the contact data is loading. It runs between onResume and
     * onPause and is stopped and hidden for good once a non-null contact is displayed.
     */
    private ShimmerFrameLayout mShimmerView;

    /**
     * Assigned near the end of onCreate, so getInfoContact must not run before it is set.
     */
    private ContactService contactApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then inserted at index 0, so that it becomes the drawer's
        // main content beneath the drawer panel.
        @SuppressLint("InflateParams") View mSubView = layoutInflater.inflate(R.layout.contact_activity, null, false);
        drawerLayout.addView(mSubView, 0);
        // Binding has to come after addView, because the binding looks the views up in the
        // window's decor view.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView titre = findViewById(R.id.toolbarTitle);
        titre.setText(getResources().getString(R.string.contacttitle));

        // The platform title is hidden because the custom toolbarTitle TextView shows it instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView buttonMenu = findViewById(R.id.menuR);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu button toggles the drawer anchored at the END edge.
                if(drawerLayout.isDrawerOpen(Gravity.END)){
                    drawerLayout.closeDrawer(Gravity.END);
                }else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        mShimmerView = findViewById(R.id.shimmer_view_container);

        RelativeLayout btnCall = findViewById(R.id.btncall);
        // The call button's background is the app's main color passed through Colors.darker with
        // the factor 0.5F.
        int btnColor = Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5F);
        btnCall.setBackgroundColor(btnColor);

        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the landline number as it is currently displayed, the same number the
                // telephone row uses.
                dialContactPhone(txNumFixe.getText().toString());
            }
        });

        adresse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A geo URI with coordinates 0,0 and a q parameter asks map apps to search for the
                // displayed address.
                String uri = "geo:0,0?q=" + txAdresse.getText().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(Intent.createChooser(intent, "MAP"));
            }
        });

        telephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialContactPhone(txNumFixe.getText().toString());
            }
        });

        telephonePortable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialContactPhone(txNumPortable.getText().toString());
            }
        });

        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email, and
                // EXTRA_EMAIL takes an array of recipients.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{txMail.getText().toString()});
                startActivity(Intent.createChooser(intent, "Envoyer un mail"));
            }
        });

        site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri webpage = Uri.parse(txSite.getText().toString());
                Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(intent);
            }
        });

        scrollContact.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(scrollContact != null){
                    // The shadow hides once the content bottom is within view; for example, a
                    // child bottom of 1200 with a height of 800 and a scrollY of 400 gives 1200 <=
                    // 1200, so the shadow is INVISIBLE.
                    if (scrollContact.getChildAt(0).getBottom() <= (scrollContact.getHeight() + scrollContact.getScrollY())) {
                        //scroll view is at bottom
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        //scroll view is not at bottom
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        final String url = getResources().getString(R.string.urlWS);

        // The base URL comes from the urlWS resource, JSON is parsed with Gson, and requests go
        // through the OkHttp client shared in Constants.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        contactApi = retrofit.create(ContactService.class);
        getInfoContact();
    }


    @Override
    protected void onResume() {
        super.onResume();
        mShimmerView.startShimmerAnimation();
    }

    /**
     * Use when the application goes into the background.
     */
    @Override
    protected void onPause() {
        // The animation is stopped before super.onPause, which mirrors the start in onResume.
        mShimmerView.stopShimmerAnimation();
        super.onPause();
    }

    private void dialContactPhone(final String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number pre-filled, and Uri.fromParts builds
        // the tel URI from the raw text.
        startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.fromParts("tel", phoneNumber, null)));
    }

    public void getInfoContact()
    {
        // enqueue runs the request asynchronously, and Retrofit on Android delivers the callbacks
        // on the main thread, which makes it possible to touch the views there.
        contactApi.getContact().enqueue(new Callback<Contact>() {
            @Override
            public void onResponse(Call<Contact> call, Response<Contact> response) {
                try{
                    Contact contact = response.body();
                    // A null body, as with an unsuccessful HTTP status, leaves the shimmer running
                    // and the rows in their layout state.
                    if (contact != null){
                        txAdresse.setText(contact.getAdresse());
                        txNumFixe.setText(contact.getFixe());
                        txNumPortable.setText(contact.getPortable());
                        txMail.setText(contact.getMail());
                        txSite.setText(contact.getSite());
                        // Windows line breaks in the hours are turned into plain newlines; for
                        // example, "Lun\r\nMar" becomes two lines.
                        txHoraires.setText(contact.getHoraire().replace("\r\n", "\n"));

                        // The photo comes from the urlMairie string resource, not from the contact
                        // data.
                        Glide.with(getApplicationContext()).load(getApplicationContext().getResources().getString(R.string.urlMairie)).fitCenter().centerCrop().into(imgContact);
                        imgContact.setVisibility(View.VISIBLE);

                        adresse.setVisibility(View.VISIBLE);
                        telephone.setVisibility(View.VISIBLE);
                        // The address and landline rows are always revealed, but the mobile, mail
                        // and site rows appear only when their value is a non-empty string.
                        if (!contact.getPortable().equals("")) {
                            telephonePortable.setVisibility(View.VISIBLE);
                        }

                        if (!contact.getMail().equals("")){
                            mail.setVisibility(View.VISIBLE);
                        }

                        if (!contact.getSite().equals("")){
                            site.setVisibility(View.VISIBLE);
                        }

                        txVosHoraires.setVisibility(View.VISIBLE);
                        txVotreMairie.setVisibility(View.VISIBLE);

                        /* MASQUE LE SHIMMER EFFECT */
                        mShimmerView.stopShimmerAnimation();
                        mShimmerView.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    // Any exception while filling the views, such as a null field from the
                    // service, is caught and logged, so the screen stays in its loading state.
                    e.printStackTrace();
                    Log.d("OnResponseContact", "Error :" + response.message());
                }

            }

            @Override
            public void onFailure(Call<Contact> call, Throwable t) {
                // A network failure is only logged, and the shimmer keeps running.
                Log.d("OnFailureContact", t.toString());
            }
        });
    }

    /**
     * Used as a view click handler. Unlike onBackPressed, it leaves the screen with the reverse
     * animation even when the drawer is open.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Only when it is closed does the activity
        // finish with the back transition.
        if(drawerLayout.isDrawerOpen(Gravity.END)){
            drawerLayout.closeDrawer(Gravity.END);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

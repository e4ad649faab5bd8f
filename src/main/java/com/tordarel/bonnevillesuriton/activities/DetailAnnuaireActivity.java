/*
 * Shows one directory entry. onCreate inserts the layout under the drawer, binds the views, reads
 * the entry id from the launching Intent and starts an asynchronous Retrofit request for it. When
 * the response arrives, the callback fills the text views and hides rows whose values are empty.
 * It also loads the description HTML into a WebView and the picture through Glide, then removes
 * the loading shimmer and builds the five-action popup menu. A floating button toggles that popup
 * with scale and rotate animations tracked by isScaled. A scroll listener hides the bottom shadow
 * once the end of the content is visible.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.PopupDtlAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.interfaces.FicheAnnuaireService;
import com.tordarel.bonnevillesuriton.model.FicheAnnuaire;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.Constants;
import com.tordarel.bonnevillesuriton.utils.MyWebViewClient;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailAnnuaireActivity extends BaseActivity {
    @BindView(R.id.rlCommune)
    RelativeLayout rlCommune;
    @BindView(R.id.rlTelArtisan)
    RelativeLayout rlTelArtisan;
    @BindView(R.id.rlLocArtisan)
    RelativeLayout rlLocArtisan;
    @BindView(R.id.rlMailArtisan)
    RelativeLayout rlMailArtisan;
    @BindView(R.id.rlHoraires)
    RelativeLayout rlHoraires;
    @BindView(R.id.rlResponsable)
    RelativeLayout rlResponsable;
    @BindView(R.id.btnMenuPopup)
    RelativeLayout btnMenuPopup;
    @BindView(R.id.rlMenuPopup)
    RelativeLayout rlMenuPopup;
    @BindView(R.id.listViewMenuPopup)
    ListView listViewMenuPopup;
    @BindView(R.id.addClose)
    ImageView ivAddClose;
    @BindView(R.id.ivArtisan)
    ImageView ivImg;
    @BindView(R.id.txTitreArtisan)
    TextView txTitre;
    @BindView(R.id.txCommune)
    TextView txCommune;
    @BindView(R.id.txHor)
    TextView txHor;
    @BindView(R.id.txResp)
    TextView txResp;
    @BindView(R.id.txLocArtisan)
    TextView txAdresse;
    @BindView(R.id.txMailArtisan)
    TextView txMail;
    @BindView(R.id.txPortArtisan)
    TextView txPort;
    @BindView(R.id.txTelArtisan)
    TextView txTel;
    @BindView(R.id.txCategorie)
    TextView txCategorie;
    @BindView(R.id.wvTextArtisan)
    WebView wvTextArtisan;
    @BindView(R.id.scrollDtlAnnuaire)
    ScrollView scrollDtlAnnuaire;
    @BindView(R.id.bottomShadow)
    View bottomShadow;
    /**
     * Created in onCreate from the Retrofit instance. getFicheAnnuaire needs it to be set first.
     */
    private FicheAnnuaireService ficheAnnuaireApi;
    /**
     * Entry id taken from the EXTRA_ID extra and sent as the request parameter.
     */
    private int id;
    private ArrayList<String> menuItem;
    /**
     * Not bound by ButterKnife. It is looked up with findViewById in onCreate.
     */
    RelativeLayout footer;

    /**
     * True while the popup menu is open. Each click on btnMenuPopup picks the opening or closing
     * branch from it and then flips it.
     */
    private boolean isScaled = false;
    private PopupDtlAnnuaireAdapter popupMenuAdapter;
    /**
     * Loading placeholder that animates while the activity is resumed. The response and failure
     * callbacks stop and hide it.
     */
    private ShimmerFrameLayout mShimmerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated without a parent and added at index 0 of drawerLayout,
        // so it comes before the other children of the drawer container.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = inflater.inflate(R.layout.annuaire_dtl_activity, null, false);
        drawerLayout.addView(contentView, 0);
        // Binding has to follow the addView call, because the bound ids live in the layout just
        // inserted.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarRubrique = findViewById(R.id.toolbarTitle);
        toolbarRubrique.setText(getResources().getString(R.string.annuairetitle));
        // The title comes from the custom toolbarTitle text view, so the action bar's own title is
        // turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView menuRight = findViewById(R.id.menuR);
        menuRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right-hand icon toggles the end-side drawer: it closes the drawer when open
                // and opens it otherwise.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        // The popup background is the app's main colour passed through Colors.darker with factor
        // 0.5.
        rlMenuPopup.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));


        mShimmerView = findViewById(R.id.shimmer_view_container);
        // The shadow shows only while content remains below the visible area. Example: child
        // bottom 2000, view height 800, scrollY 1200 gives 2000 <= 2000, so the shadow is hidden.
        // At scrollY 1100 the test fails and the shadow is shown.
        scrollDtlAnnuaire.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollDtlAnnuaire != null) {
                    // Assumes the scroll view has a first child, the content whose bottom edge is
                    // compared.
                    int childBottom = scrollDtlAnnuaire.getChildAt(0).getBottom();
                    if (childBottom <= scrollDtlAnnuaire.getHeight() + scrollDtlAnnuaire.getScrollY()) {
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


        Bundle extras = getIntent().getExtras();

        // Bundle.getInt returns 0 when EXTRA_ID is absent, and that 0 would then be requested as
        // the entry id.
        id = extras.getInt("EXTRA_ID");


        // The base URL comes from resources, JSON is mapped with Gson, and the OkHttp client is
        // the shared one held in Constants.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        ficheAnnuaireApi = retrofit.create(FicheAnnuaireService.class);
        // The request is only enqueued here. The fields and the popup menu's adapter are filled
        // later, when Retrofit delivers the callback.
        getFicheAnnuaire();


        // Keeps the floating button drawn above the popup panel that opens beneath it.
        btnMenuPopup.bringToFront();
        btnMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isScaled == false) {
                    // Opening: the panel's height scales from 0 to 1 around its bottom-right
                    // corner (relative pivot 1,1), so it grows upward toward the button while its
                    // width stays unchanged.
                    ScaleAnimation animation = new ScaleAnimation(
                            1f, 1f, 0f, 1f,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 1);
                    animation.setDuration(500);                        // animation duration in milliseconds
                    // fillAfter keeps the panel at full height after the 500 ms animation instead
                    // of snapping back.
                    animation.setFillAfter(true);
                    rlMenuPopup.setAnimation(animation);
                    rlMenuPopup.setVisibility(View.VISIBLE);
                    isScaled = true;

                    // The icon turns from 0 to 45 degrees about its centre and stays turned
                    // because of fillAfter.
                    RotateAnimation rotateAnim = new RotateAnimation(0.0f, 45.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnim.setDuration(500);
                    rotateAnim.setFillAfter(true);
                    ivAddClose.startAnimation(rotateAnim);
                    // Raised again because the panel has just become visible and could otherwise
                    // be drawn over the button.
                    btnMenuPopup.bringToFront();

                } else {
                    // Closing plays the reverse height scale, 1 to 0, around the same corner, and
                    // sets the panel to GONE straight after starting it.
                    ScaleAnimation animation = new ScaleAnimation(
                            1f, 1f, 1f, 0f,
                            Animation.RELATIVE_TO_SELF, 1,
                            Animation.RELATIVE_TO_SELF, 1);
                    animation.setDuration(500);                        // animation duration in milliseconds
                    rlMenuPopup.startAnimation(animation);
                    rlMenuPopup.setVisibility(View.GONE);
                    isScaled = false;
                    // Turns the icon back from 45 to 0 degrees, matching the opening rotation.
                    RotateAnimation rotateAnim = new RotateAnimation(45.0f, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);

                    rotateAnim.setFillAfter(true);
                    rotateAnim.setDuration(500);
                    ivAddClose.startAnimation(rotateAnim);

                }


            }
        });

        footer = findViewById(R.id.footer);

        // An empty listener still makes the footer clickable, so taps on it are consumed instead
        // of reaching views behind it.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shimmer runs while the screen is in the foreground. Once a callback has hidden it,
        // these start and stop calls act on a hidden view.
        mShimmerView.startShimmerAnimation();
    }

    @Override
    protected void onPause() {
        mShimmerView.stopShimmerAnimation();
        super.onPause();
    }

    /**
     * Requests the entry for id asynchronously. onResponse fills the screen and wires the menu,
     * and onFailure only clears the loading state. It must run after ficheAnnuaireApi is created.
     */
    public void getFicheAnnuaire() {
        Call<FicheAnnuaire> callAnnuaire = ficheAnnuaireApi.getFicheAnnuaire(id);
        callAnnuaire.enqueue(new Callback<FicheAnnuaire>() {
            @Override
            public void onResponse(Call<FicheAnnuaire> call, Response<FicheAnnuaire> response) {
                try {
                    // Retrofit gives a null body for unsuccessful HTTP responses. In that case
                    // filling is skipped, but the shimmer is still hidden and the menu is still
                    // built, with a null entry.
                    FicheAnnuaire annuaire = response.body();
                    if (annuaire != null) {
                        txTitre.setText(Html.fromHtml(annuaire.getTitre()));
                        String cat = annuaire.getCategorie();
                        // Capitalises the first letter, so "boulangerie" becomes "Boulangerie",
                        // and an empty category stays "". The getters used here are expected to
                        // return non-null strings. A null makes equals throw, and the catch below
                        // then skips the remaining steps.
                        if (!cat.equals("")) {
                            cat = annuaire.getCategorie().substring(0, 1).toUpperCase() + annuaire.getCategorie().substring(1);
                        } else {
                            cat = "";
                        }
                        // The responsable, horaires and commune rows are only ever made visible
                        // here when their text is non-empty. Otherwise they keep whatever
                        // visibility the layout gives them.
                        if (!annuaire.getResponsable().equals("")) {
                            rlResponsable.setVisibility(View.VISIBLE);
                            txResp.setText(annuaire.getResponsable());
                        }
                        if (!annuaire.getHoraires().equals("")) {
                            rlHoraires.setVisibility(View.VISIBLE);
                            txHor.setText(annuaire.getHoraires());
                        }


                        txCategorie.setText(cat);

                        if (!annuaire.getCommune().equals("")) {
                            rlCommune.setVisibility(View.VISIBLE);
                            txCommune.setText(annuaire.getCommune());
                        }

                        // The landline is shown even when empty, and the mobile number alone is
                        // hidden when empty. The whole phone row is hidden only when both numbers
                        // are empty.
                        txTel.setText(annuaire.getTel());
                        if (!annuaire.getPort().equals("")) {
                            txPort.setText(annuaire.getPort());
                        } else {
                            txPort.setVisibility(View.GONE);
                        }
                        if (annuaire.getTel().equals("") && annuaire.getPort().equals("")) {
                            rlTelArtisan.setVisibility(View.GONE);
                        } else {
                            rlTelArtisan.setVisibility(View.VISIBLE);
                        }
                        if (!annuaire.getEmail().equals("")) {
                            txMail.setText(annuaire.getEmail());
                            rlMailArtisan.setVisibility(View.VISIBLE);
                        } else {
                            rlMailArtisan.setVisibility(View.GONE);
                        }
                        if (!annuaire.getAdresse().equals("")) {
                            txAdresse.setText(Html.fromHtml(annuaire.getAdresse()));
                            rlLocArtisan.setVisibility(View.VISIBLE);
                        } else {
                            rlLocArtisan.setVisibility(View.GONE);
                        }

                        if (!annuaire.getContenu().equals("")) {
                            // The relative /wp-content/ links are prefixed with the site URL
                            // first. That match also begins with <a href=", so running the colour
                            // rewrite first would change it and the prefix would no longer apply.
                            // Every link then gets a grey colour, and h2 headings get a 16px size.
                            final String content = annuaire.getContenu()
                                    .replace("<a href=\"/wp-content/", "<a href=\"" + getString(R.string.urlSite) + "/wp-content/")
                                    .replace("<a href=\"", "<a style=\"color: #444;\" href=\"")
                                    .replace("<h2>", "<h2 style=\"font-size: 16px;\">");


                            // JavaScript is enabled and MyWebViewClient handles navigation. The
                            // HTML is loaded with no base URL, after a style rule that limits
                            // images to the view's width while keeping their proportions.
                            wvTextArtisan.getSettings().setJavaScriptEnabled(true);
                            wvTextArtisan.clearFocus();
                            wvTextArtisan.setWebViewClient(new MyWebViewClient());
                            wvTextArtisan.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + content, "text/html", "utf-8", null);

                        } else {
                            wvTextArtisan.setVisibility(View.GONE);
                        }
                        // Loads the entry's image fitted inside the view. When the image is empty,
                        // it loads the placeholder URL from resources, cropped to fill.
                        if (!annuaire.getImage().equals("")) {
                            Glide.with(getApplicationContext())
                                    .load(annuaire.getImage()).fitCenter()
                                    .into(ivImg);
                        } else {
                            Glide.with(getApplicationContext())
                                    .load(getResources().getString(R.string.urlNoActu)).centerCrop()
                                    .into(ivImg);
                        }
                        txTitre.setVisibility(View.VISIBLE);

                        // Each click handler reads the current text of its view at click time
                        // rather than copying the entry's value.
                        rlMailArtisan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("message/rfc822");
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{txMail.getText().toString()});
                                startActivity(Intent.createChooser(intent, "Envoyer un mail"));
                            }

                        });

                        rlLocArtisan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The geo:0,0?q= form asks a map app to search for the address
                                // text instead of a coordinate.
                                String uri = "geo:0,0?q=" + txAdresse.getText().toString();
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                startActivity(Intent.createChooser(i, "MAP"));

                            }
                        });

                        rlCommune.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uri = "geo:0,0?q=" + txCommune.getText().toString();
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                startActivity(Intent.createChooser(i, "MAP"));
                            }
                        });

                        txTel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL only opens the dialer with the number filled in, so
                                // no permission is needed to place a call.
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", txTel.getText().toString(), null)));
                            }
                        });
                        txPort.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", txPort.getText().toString(), null)));
                            }
                        });

                    }
                    // Runs after every response that reaches this point, whether or not the body
                    // was null.
                    mShimmerView.stopShimmerAnimation();
                    mShimmerView.setVisibility(View.GONE);
                    // The five labels' positions are the case numbers of the switch below, so
                    // reordering or adding items means changing both. The same entry is handed to
                    // the adapter.
                    menuItem = new ArrayList<String>();
                    menuItem.add("PARTAGER L'ANNUAIRE");
                    menuItem.add("TÉLÉPHONER");
                    menuItem.add("S'Y RENDRE");
                    menuItem.add("VOIR LE SITE WEB");
                    menuItem.add("ENVOYER UN MAIL");
                    popupMenuAdapter = new PopupDtlAnnuaireAdapter(getApplicationContext(), menuItem, annuaire);
                    listViewMenuPopup.setAdapter(popupMenuAdapter);
                    listViewMenuPopup.setDividerHeight(0);

                    listViewMenuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A row drawn at alpha exactly 0.5 counts as unavailable: the tap
                            // disables that row and performs no action.
                            if (view.getAlpha() == 0.5f) {
                                view.setEnabled(false);
                            } else {
                                switch (position) {
                                    case 0:
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, txTitre.getText().toString());
                                        // Shares the entry's link as plain text, with the
                                        // displayed title as the subject.
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, annuaire.getLien());
                                        sendIntent.setType("text/plain");
                                        startActivity(Intent.createChooser(sendIntent, "Partager"));
                                        break;

                                    case 1:
                                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", txTel.getText().toString(), null)));
                                        break;

                                    case 2:
                                        // Uses the same address query as the address row's click
                                        // handler.
                                        String uri = "geo:0,0?q=" + txAdresse.getText().toString();
                                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                                        startActivity(Intent.createChooser(i, "MAP"));
                                        break;

                                    case 3:
                                        // The site value is parsed as a URI unchanged and opened
                                        // with whatever app handles it.
                                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(annuaire.getSite()));
                                        startActivity(i);
                                        break;

                                    case 4:
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        intent.setType("message/rfc822");
                                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{txMail.getText().toString()});
                                        startActivity(Intent.createChooser(intent, "Envoyer un mail"));
                                        break;
                                }
                            }
                        }
                    });


                    // Logged on every response that gets this far, including successful ones.
                    Log.d("OnResponse", "Error :" + response.message());

                } catch (Exception e) {
                    // Any exception while filling the screen lands here. Steps after the throwing
                    // line are skipped, which can leave the shimmer running and the menu without
                    // an adapter.
                    e.printStackTrace();
                    Log.d("OnResponse", "Error :" + response.message());
                }


            }

            @Override
            public void onFailure(Call<FicheAnnuaire> call, Throwable t) {
                // A transport failure stops the shimmer and shows an error. The menu stays unset.
                Log.d("OnFailure", t.toString());
                mShimmerView.stopShimmerAnimation();
                mShimmerView.setVisibility(View.GONE);
                Toast.makeText(DetailAnnuaireActivity.this, "Erreur de connexion", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Calls the superclass back handling directly, so unlike onBackPressed it leaves without first
     * closing an open drawer. It then plays the back transition.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.activity_back_in,
                R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open end-side drawer. Only when the drawer is already closed does
        // it leave the screen, with the custom back animations.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            this.overridePendingTransition(R.anim.activity_back_in,
                    R.anim.activity_back_out);
        }

    }

}

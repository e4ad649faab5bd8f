/*
 * Shows the legal-notice page as HTML with clickable blue links inside the navigation-drawer
 * screen. When the device is online, it asks the web service for the page. On success it displays
 * the page and stores its HTML in the "MENTIONS_LEGALES" preferences under "TEXTE". When offline,
 * it shows that stored copy if one exists; otherwise the text view keeps its layout content. A
 * scroll listener shows a shadow at the bottom until the end of the text is reached, and the menu
 * icon and back key both act on the right-hand drawer before anything else.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.interfaces.AfficheService;
import com.tordarel.bonnevillesuriton.model.Affiche;
import com.tordarel.bonnevillesuriton.utils.Connexion;
import com.tordarel.bonnevillesuriton.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MentionsLegalesActivity extends BaseActivity {
    @BindView(R.id.scrollMentionsLeg)ScrollView scrollMentionsLeg;
    @BindView(R.id.txMentionsLegales)TextView txMentionsLegales;

    @BindView(R.id.bottomShadow)View bottomShadow;

    /**
     * Holds the last page text fetched, so it can be shown without a connection;
     * getMentionsLegales writes it and onCreate reads it when offline.
     */
    SharedPreferences sPMentionsLegales;
    private AfficheService afficheService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.mentionslegales_activity, null, false);

        // Ajout de notre View dans le content frame du DrawerLayout
        drawerLayout.addView(contentView, 0);
        // Binding must come after addView, because the bound views only become reachable from the
        // window once the inflated layout sits in drawerLayout at index 0.
        ButterKnife.bind(this);

        Connexion connexion = new Connexion(this);

        sPMentionsLegales = getApplicationContext().getSharedPreferences("MENTIONS_LEGALES", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.mentionsTitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                else
                    drawerLayout.openDrawer(GravityCompat.END);
            }
        });

        // Built before getMentionsLegales can run, because that method uses afficheService; the
        // base URL comes from the urlWS string resource and JSON bodies are parsed with Gson.
        afficheService = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build()
                .create(AfficheService.class);

        if (connexion.isOnline()) {
            getMentionsLegales();
        } else {
            // The contains check means the "Erreur de connexion" default is never shown; with no
            // stored copy the text view is left as the layout defines it.
            if (sPMentionsLegales.contains("TEXTE")) {
                txMentionsLegales.setText(Html.fromHtml(sPMentionsLegales.getString("TEXTE","Erreur de connexion")));
                txMentionsLegales.setMovementMethod(LinkMovementMethod.getInstance());
                txMentionsLegales.setLinkTextColor(Color.BLUE);
            }
        }

        scrollMentionsLeg.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override public void onScrollChanged() {

                if(scrollMentionsLeg != null) {
                    // Hides the shadow once the content's bottom edge is inside the visible area.
                    // With a child bottom of 1500, a height of 800 and scrollY 700, 1500 <= 1500
                    // hides it; scrollY 600 gives 1400 and shows it. It only runs on scroll
                    // changes, so the starting state comes from the layout.
                    if(scrollMentionsLeg.getChildAt(0).getBottom() <= scrollMentionsLeg.getHeight() + scrollMentionsLeg.getScrollY()) {
                        bottomShadow.setVisibility(View.INVISIBLE);
                    }
                    else {
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

    }

    public void getMentionsLegales(){
        // Asks for the Affiche with the arguments "page" and 19. enqueue runs the request off the
        // main thread, and on Android Retrofit delivers the callbacks back on it, so views may be
        // updated there.
        Call<Affiche> callAffiche = afficheService.getAffiche("page", 19);
        callAffiche.enqueue(new Callback<Affiche>() {
            @Override
            public void onResponse(Call<Affiche> call, Response<Affiche> response) {
                try {

                    Affiche affiche = response.body();
                    // body() is null for a non-success HTTP response, so then nothing is shown or
                    // stored and the current text stays.
                    if (affiche != null) {
                        txMentionsLegales.setText(Html.fromHtml(affiche.getDetail()));
                        txMentionsLegales.setMovementMethod(LinkMovementMethod.getInstance());
                        txMentionsLegales.setLinkTextColor(Color.BLUE);

                        //On sauvegarde le texte
                        sPMentionsLegales.edit().putString("TEXTE",affiche.getDetail()).apply();
                    }
                } catch (Exception e) {
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Affiche> call, Throwable t) {
                //Log de l'erreur
                Log.d("OnFailure", t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls the base class's onBackPressed directly, so unlike onBackPressed below it leaves the
     * screen even when the drawer is open.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open right-hand drawer; the next one leaves with the
        // reverse transition.
        if (drawerLayout.isDrawerOpen(GravityCompat.END))
            drawerLayout.closeDrawer(GravityCompat.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }

    }
}

/*
 * Shows the cookie policy as HTML with clickable blue links. The text comes from the web service
 * when online and from a local cache otherwise. onCreate adds the layout to the drawer, binds the
 * views and builds a Retrofit client. If Connexion reports online, it calls getCookies, which
 * displays the fetched HTML and stores the raw string under "TEXTE" in the "DONNEES_PERSO"
 * preferences. Offline, that stored string is shown if present. With no connection and no cache,
 * the text view keeps its layout content.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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

public class CookiesActivity extends BaseActivity
{
    @BindView(R.id.txCookies)
    TextView txCookies;

    @BindView(R.id.scrollCookies)
    ScrollView scrollCookies;

    @BindView(R.id.bottomShadow)
    View bottomShadow;

    /**
     * Private preferences holding the last fetched cookie HTML under the key "TEXTE". They are
     * written in getCookies and read when offline.
     */
    SharedPreferences sPCookies;

    private AfficheService afficheService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View mSubView = layoutInflater.inflate(R.layout.cookies_activity, null, false);
        // Inserted at index 0 so it becomes the drawer's main content, and added before binding
        // because the binding searches the window's decor view.
        drawerLayout.addView(mSubView, 0);
        ButterKnife.bind(this);

        Connexion connexion = new Connexion(this);

        /* SHARED PREFERENCES */
        sPCookies = getApplicationContext().getSharedPreferences("DONNEES_PERSO", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView titre = findViewById(R.id.toolbarTitle);
        titre.setText(getResources().getString(R.string.cookiesTitle));

        // The platform title is hidden because the custom toolbarTitle TextView shows it.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView buttonMenu = findViewById(R.id.menuR);
        buttonMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.END)){
                    drawerLayout.closeDrawer(Gravity.END);
                }else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        final String url = getResources().getString(R.string.urlWS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        // afficheService is set before getCookies can be called below, which it relies on.
        afficheService = retrofit.create(AfficheService.class);

        if (connexion.isOnline())
        {
            getCookies();
        }else if (sPCookies.contains("TEXTE"))
        {
            // This branch runs only when "TEXTE" exists, so the "Erreur de connexion" default is
            // never what gets shown here.
            txCookies.setText(Html.fromHtml(sPCookies.getString("TEXTE", "Erreur de connexion")));
            // LinkMovementMethod makes the links in the HTML respond to taps.
            txCookies.setMovementMethod(LinkMovementMethod.getInstance());
            txCookies.setLinkTextColor(Color.BLUE);
        }

        scrollCookies.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if(scrollCookies != null){
                    // The shadow hides when the bottom of the content is within the visible area,
                    // as it does in the contact screen.
                    if (scrollCookies.getChildAt(0).getBottom() <= (scrollCookies.getHeight() + scrollCookies.getScrollY())) {
                        //scroll view is at bottom
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        //scroll view is not at bottom
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void getCookies()
    {
        /* Récupération de la page des cookies */
        afficheService.getAffiche("page", 14).enqueue(new Callback<Affiche>() {
            @Override
            public void onResponse(Call<Affiche> call, Response<Affiche> response) {
                try{
                    Affiche affiche = response.body();
                    // A null body leaves the text view unchanged and the cache untouched.
                    if (affiche != null) {
                        txCookies.setText(Html.fromHtml(affiche.getDetail()));
                        txCookies.setMovementMethod(LinkMovementMethod.getInstance());
                        txCookies.setLinkTextColor(Color.BLUE);
                        // The raw HTML string is cached after it is displayed. apply writes
                        // asynchronously, so the offline branch in onCreate can use it on a later
                        // launch.
                        sPCookies.edit().putString("TEXTE", affiche.getDetail()).apply();
                    }
                }catch (Exception e){
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Affiche> call, Throwable t) {
                // A failure is only logged, so the text view keeps its layout content.
                Log.d("OnFailure", t.toString());
            }
        });
    }

    /**
     * Used as a view click handler. Unlike onBackPressed, it finishes even when the drawer is
     * open.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first; otherwise the activity finishes with the back
        // transition.
        if(drawerLayout.isDrawerOpen(Gravity.END)){
            drawerLayout.closeDrawer(Gravity.END);
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

/*
 * Shows a screen of HTML text fetched from the web service, inside the inherited drawerLayout, and
 * keeps a copy for offline use. onCreate inflates and binds the content, sets up the toolbar and
 * the drawer toggle, and builds the Retrofit service. It then either requests the text (online) or
 * shows the last cached copy (offline). getDonnesPerso renders the reply as clickable HTML and
 * stores the raw HTML under the TEXTE key of the DONNEES_PERSO preferences, which is what the
 * offline branch reads. A scroll listener hides the bottom shadow once the end of the text is
 * reached.
 */
package com.tordarel.bonnevillesuriton.activities;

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

public class DonneesPersoActivity extends BaseActivity {

    @BindView(R.id.scrollDonneesPerso)
    ScrollView scrollDonneesPerso;
    @BindView(R.id.txDonneesPerso)
    TextView txDonneesPerso;
    @BindView(R.id.bottomShadow)
    View bottomShadow;

    /**
     * Holds the cached HTML under the key TEXTE. It is written after each successful fetch and
     * read only when offline.
     */
    SharedPreferences sPDonneesPerso;

    /**
     * Assigned in onCreate before getDonnesPerso is first called; calling that method earlier
     * would dereference null.
     */
    private AfficheService afficheService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and inserted at index 0 of drawerLayout, so it is drawn first,
        // beneath the drawer's other children.
        View contentView = inflater.inflate(R.layout.donneesperso_activity, null, false);
        drawerLayout.addView(contentView,0);

        // Must follow addView, because the required lookups throw if the inflated views are not
        // yet in the window.
        ButterKnife.bind(this);

        Connexion connexion = new Connexion(this);

        sPDonneesPerso = getApplicationContext().getSharedPreferences("DONNEES_PERSO", Context.MODE_PRIVATE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.donneesPerso));
        // The built-in title is hidden because the title is shown through the custom toolbarTitle
        // view.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView icMenu = findViewById(R.id.menuR);
        icMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getResources().getString(R.string.urlWS))
                .addConverterFactory(GsonConverterFactory.create())
                .client(Constants.okHttpClient)
                .build();
        afficheService = retrofit.create(AfficheService.class);
        // Online, the screen waits for the network reply. Offline, it shows the cached copy if one
        // exists and otherwise leaves the text view as the layout defines it.
        if(connexion.isOnline()){
            getDonnesPerso();
        }else{
            if(sPDonneesPerso.contains("TEXTE")){
                // The stored string is raw HTML and is parsed again here. LinkMovementMethod makes
                // its links tappable, the same as on the online path.
                txDonneesPerso.setText(Html.fromHtml(sPDonneesPerso.getString("TEXTE","Erreur de connexion")));
                txDonneesPerso.setMovementMethod(LinkMovementMethod.getInstance());
                txDonneesPerso.setLinkTextColor(Color.BLUE);
            }
        }

        scrollDonneesPerso.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (scrollDonneesPerso != null){
                    // The shadow disappears once the child's bottom is within the visible area.
                    // Example: with child bottom 2000, height 800 and scrollY 1200, 2000 <= 2000,
                    // so the shadow is hidden. At scrollY 1000, 2000 > 1800, so it is shown.
                    if ((scrollDonneesPerso.getChildAt(0).getBottom() <= (scrollDonneesPerso.getHeight() + scrollDonneesPerso.getScrollY()))) {
                        bottomShadow.setVisibility(View.INVISIBLE);
                    }else{
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    public void getDonnesPerso(){
        Call<Affiche> call = afficheService.getAffiche("page",14);
        // enqueue runs the request asynchronously; the result reaches this callback later, so
        // onCreate returns before any text is set.
        call.enqueue(new Callback<Affiche>() {
            @Override
            public void onResponse(Call<Affiche> call, Response<Affiche> response) {
                try {
                    Affiche affiche = response.body();
                    // body() is null for an unsuccessful HTTP status. In that case nothing changes
                    // on screen and the cache keeps its old value.
                    if (affiche != null) {
                        txDonneesPerso.setText(Html.fromHtml(affiche.getDetail()));
                        txDonneesPerso.setMovementMethod(LinkMovementMethod.getInstance());
                        txDonneesPerso.setLinkTextColor(Color.BLUE);
                        // The raw HTML, not the parsed text, is cached so the offline path can
                        // render links the same way. apply() writes in the background.
                        sPDonneesPerso.edit().putString("TEXTE",affiche.getDetail()).apply();

                        Log.d("onResponse","R\u00e9ussi Donn\u00e9es Perso :" + response.message());
                    }
                }catch (Exception e){
                    Log.d("onResponse", "Error :" + response.message());
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Affiche> call, Throwable t) {
                // On a network failure only a log entry is written, and the text view keeps its
                // current content.
                Log.d("OnFailure", t.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Calls the superclass back handling directly, skipping this class's drawer check, then plays
     * the reverse transition.
     */
    public void ReturnHome(View v) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press. Only when the drawer is closed does back
        // leave the screen, with the reverse animation.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

}

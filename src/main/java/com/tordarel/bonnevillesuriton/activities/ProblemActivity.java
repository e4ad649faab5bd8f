/*
 * Screen listing seven problem categories as tiles inside a drawer-based base layout. onCreate
 * inflates its own layout into drawerLayout, binds the views and sets up a toolbar with a custom
 * title and a button that toggles the end drawer. Each tile click starts DetailPblmActivity with a
 * Bundle holding the tile's label text and a category icon id. Back navigation closes an open end
 * drawer first and only leaves on a later press, with a reverse slide animation.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;

public class ProblemActivity extends BaseActivity {

    /**
     * Each RelativeLayout tile pairs with the TextView below it whose text is sent as the label
     * when the tile is clicked.
     */
    @BindView(R.id.btn_voirie) RelativeLayout btnVoirie;
    @BindView(R.id.btn_eclairage) RelativeLayout btnEclairage;
    @BindView(R.id.btn_espvert) RelativeLayout btnEspVert;
    @BindView(R.id.btn_proprete) RelativeLayout btnProprete;
    @BindView(R.id.btn_signalisation) RelativeLayout btnSignalisation;
    @BindView(R.id.btn_travaux) RelativeLayout btnTravaux;
    @BindView(R.id.btn_stationnement) RelativeLayout btnStationnement;
    @BindView(R.id.txVoirie) TextView txVoirie;
    @BindView(R.id.txEclairage) TextView txEclairage;
    @BindView(R.id.txEspVert) TextView txEspVert;
    @BindView(R.id.txProprete) TextView txProprete;
    @BindView(R.id.txSignalisation) TextView txSignalisation;
    @BindView(R.id.txTravaux) TextView txTravaux;
    @BindView(R.id.txStationnement) TextView txStationnement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this .getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added by hand, because the view goes into drawerLayout
        // instead of replacing the window content.
        View contentView = inflater.inflate(R.layout.pblm_activity, null, false);
        // Index 0 makes it the first child, which DrawerLayout treats as the main content, so the
        // drawer panels stay drawn above it.
        drawerLayout.addView(contentView, 0);

        // Must run after addView: binding searches the window, and the required views throw if the
        // inflated layout is not yet attached.
        ButterKnife.bind(this);

        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        TextView title = findViewById(R.id.toolbarTitle);
        title.setText(getResources().getString(R.string.pblmtitle));

        // The built-in title is hidden because toolbarTitle shows the screen name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        // Toggles the end-side drawer, so one button both opens and closes it.
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(Gravity.END)){
                    drawerLayout.closeDrawer(Gravity.END);
                }
                else{
                    drawerLayout.openDrawer(Gravity.END);
                }
            }
        });


        // The label is read from the TextView at click time, so the detail screen receives
        // whatever text the tile shows. The other six tiles repeat this with their own TextView
        // and drawable.
        btnVoirie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txVoirie.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_voirie);
                intent.putExtras(bundle);
                startActivity(intent);
                // Called right after startActivity so the custom enter and exit animations replace
                // the default transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnEclairage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txEclairage.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_eclairage);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnEspVert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txEspVert.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_espace_vert);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnProprete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txProprete.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_proprete);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnSignalisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txSignalisation.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_signalisation);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnTravaux.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txTravaux.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_travaux);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        btnStationnement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProblemActivity.this, DetailPblmActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_LIB", txStationnement.getText().toString());
                bundle.putInt("EXTRA_IMAGE", R.drawable.ic_stationnement);
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

    }

    /**
     * Unlike onBackPressed it calls the superclass directly, skipping the drawer check, so it
     * leaves the screen even with the drawer open.
     */
    public void ReturnHome(View v) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // A back press with the end drawer open only closes it; the screen is left on a later
        // press.
        if(drawerLayout.isDrawerOpen(Gravity.END))
            drawerLayout.closeDrawer(Gravity.END);
        else {
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

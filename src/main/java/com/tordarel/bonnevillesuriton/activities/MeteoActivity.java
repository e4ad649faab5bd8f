/*
 * Shows a four-day weather forecast for one town, today plus the next three days, inside the
 * navigation-drawer screen. It computes nothing itself: every label and icon comes from the
 * starting Intent's extras. Those keys are a prefix plus the day index 0 to 3, so the screen that
 * starts this one must fill all of them. The menu icon toggles the right-hand drawer, and the back
 * key closes it before leaving.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;

public class MeteoActivity extends BaseActivity {


    /**
     * Fields for day 0, today; the groups suffixed 1, 2 and 3 below follow the same pattern of day
     * label, temperature text and icon.
     */
    @BindView(R.id.jourj)TextView jourj;
    @BindView(R.id.degjourj)TextView degjourj;
    @BindView(R.id.pictometeoj)ImageView pictometeoj;
    @BindView(R.id.jour1)TextView jour1;
    @BindView(R.id.deg1)TextView deg1;
    @BindView(R.id.pictometeo1)ImageView pictoMeteo1;
    @BindView(R.id.jour2)TextView jour2;
    @BindView(R.id.deg2)TextView deg2;
    @BindView(R.id.pictometeo2)ImageView pictoMeteo2;
    @BindView(R.id.jour3)TextView jour3;
    @BindView(R.id.deg3)TextView deg3;
    @BindView(R.id.pictometeo3)ImageView pictoMeteo3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.meteo_activity, null, false);

        // Ajout de notre View dans le content frame du DrawerLayout
        drawerLayout.addView(contentView, 0);
        // Binding follows addView so that the views of meteo_activity are in the window when they
        // are looked up.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.meteotitle));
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

        //Gestion intent
        Bundle extras = getIntent().getExtras();

        //Meteo position
        TextView position = findViewById(R.id.position);
        // getExtras() returns null when the Intent carries no extras, so this screen must always
        // be started with them.
        String ville = extras.getString("EXTRA_VILLE");
        position.setText(ville);

        //Meteo Jour
        jourj.setText(extras.getString("METEOJ-" + 0));
        degjourj.setText(extras.getString("METEODEG-" + 0));
        // Keys are built as prefix plus index, e.g. "IMG-" + 0 gives "IMG-0". The value is a
        // drawable resource id, and getInt returns 0 when the key is absent.
        int img = extras.getInt("IMG-" + 0);
        pictometeoj.setBackgroundResource(img);

        //Meteo Jour+1
        jour1.setText(extras.getString("METEOJ-" + 1));
        deg1.setText(extras.getString("METEODEG-" + 1));
        img = extras.getInt("IMG-" + 1);
        pictoMeteo1.setImageResource(img);

        //Meteo Jour+2
        jour2.setText(extras.getString("METEOJ-" + 2));
        deg2.setText(extras.getString("METEODEG-" + 2));
        img = extras.getInt("IMG-" + 2);
        pictoMeteo2.setImageResource(img);

        //Meteo Jour+3
        jour3.setText(extras.getString("METEOJ-" + 3));
        deg3.setText(extras.getString("METEODEG-" + 3));
        img = extras.getInt("IMG-" + 3);
        pictoMeteo3.setImageResource(img);
    }

    /**
     * Calls the base class's onBackPressed directly, so it leaves the screen even when the drawer
     * is open.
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

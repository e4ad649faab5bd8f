/*
 * Hosts two tab pages, CarteAnnuaireFragActivity titled Carte and ListAnnuaireFragActivity titled
 * Liste, inside the inherited drawer layout. onCreate inserts the layout, binds the tab bar and
 * the pager, and sets up the toolbar and the drawer toggle. It then fills the pager with the two
 * fragments and links the tab bar to the pager.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.CarteAnnuaireAdapter;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.google.android.material.tabs.TabLayout;

public class CarteAnnuaireActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager_carte)
    ViewPager viewPager_carte;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.carte_annuaire_activity, null, false);
        drawerLayout.addView(contentView, 0);

        ButterKnife.bind(this);

        // Set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(getResources().getString(R.string.carteTitle));
        //Set burger menu
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(drawerLayout.isDrawerOpen(Gravity.END))
                    drawerLayout.closeDrawer(Gravity.END);
                else
                    drawerLayout.openDrawer(Gravity.END);
            }
        });

        // The tab bar colour is mainColor darkened by Colors.darker with factor 0.5f, the same
        // shade that the report year headers use.
        tabLayout.setBackgroundColor(Colors.darker(ContextCompat.getColor(getApplicationContext(), R.color.mainColor), 0.5f));
        // The pager needs its adapter before setupWithViewPager runs, because TabLayout builds its
        // tabs from the pager's adapter.
        setupViewPager(viewPager_carte);
        tabLayout.setupWithViewPager(viewPager_carte);
    }

    private void setupViewPager(ViewPager viewPager) {
        CarteAnnuaireAdapter adapter = new CarteAnnuaireAdapter(getSupportFragmentManager());
        // Pages keep the order in which they are added, so Carte is the first tab and Liste the
        // second.
        adapter.addFragment(new CarteAnnuaireFragActivity(), "Carte");
        adapter.addFragment(new ListAnnuaireFragActivity(), "Liste");
        viewPager.setAdapter(adapter);
    }
}

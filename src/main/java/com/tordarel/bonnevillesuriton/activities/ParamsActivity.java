/*
 * Settings screen whose rows lead elsewhere: a contact form, the app's store listing, legal
 * notices and a personal-data page. onCreate inflates its layout into the inherited drawer layout,
 * sets the toolbar title and wires one click listener per row. Back navigation closes the end-side
 * drawer before leaving.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;

public class ParamsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate the content view ..
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.params_activity, null, false);
        // Index 0 puts the content first among drawerLayout's children, ahead of the base
        // activity's views, before the toolbar is looked up inside it.
        drawerLayout.addView(contentView,0);

        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        /* Initialiser le titre de la toolbar */
        setSupportActionBar(toolbar);
        TextView toolBarTitleTextView = findViewById(R.id.toolbarTitle);
        toolBarTitleTextView.setText(getResources().getString(R.string.paramtitle));
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        /* drawer menu */
        ImageView MenuR = findViewById(R.id.menuR);
        // Toggles the end-side drawer: closes it when open, otherwise opens it.
        MenuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)){
                    drawerLayout.closeDrawer(GravityCompat.END );
                }else{
                    drawerLayout.openDrawer(GravityCompat.END );
                }
            }
        });

        RelativeLayout ContactUs = findViewById(R.id.ContactUs);
        ContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ContactActivity.class);
                startActivity(intent);
                // Screens opened from here slide in with activity_in and activity_out, while
                // leaving uses the back animations.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        RelativeLayout LaissezAvis = findViewById(R.id.LaissezAvis);
        LaissezAvis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The market scheme opens this package's page in an installed store app; if no app
                // handles it, startActivity throws ActivityNotFoundException.
                intent.setData(Uri.parse("market://details?id=com.tordarel.bonnevillesuriton"));
                startActivity(intent);
            }
        });

        RelativeLayout MentionsLegales = findViewById(R.id.MentionsLegales);
        MentionsLegales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the legal notices screen with the same forward animation as the contact
                // row.
                Intent intent = new Intent(ParamsActivity.this, MentionsLegalesActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

        RelativeLayout DonneesPerso = findViewById(R.id.DonneesPerso);
        DonneesPerso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the personal-data screen with the same forward animation.
                Intent intent = new Intent(ParamsActivity.this, DonneesPersoActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });
    }

    /*---------------- CLICK RETOUR ------------------*/
    public void ReturnHome(View v) {
        // Leaves without the drawer check that onBackPressed performs.
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the first back press; a second one finishes the screen with the
        // reverse animation.
        if(drawerLayout.isDrawerOpen(GravityCompat.END)){
            drawerLayout.closeDrawer(GravityCompat.END );
        }else{
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }
}

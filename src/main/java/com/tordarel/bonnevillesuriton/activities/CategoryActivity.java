/*
 * Shows a list of Category items that arrives with the launching intent, under a toolbar title
 * that also arrives there, inside the drawer layout inherited from BaseActivity. Tapping a row
 * opens AfficheActivity and passes it the same title, the whole list, the tapped position and that
 * item's id, so the next screen can show the item among its siblings. The toolbar icon toggles the
 * end-side drawer, and back closes that drawer before it leaves the screen.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.CategoryAdapter;
import com.tordarel.bonnevillesuriton.model.Category;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity {
    @BindView(R.id.list_category)
    ListView listItem;
    /**
     * Refers to the activity itself; onCreate uses it only to get the layout inflater.
     */
    private Context mContext = this;
    private LayoutInflater inflater;
    String categ;
    int categid;

    ArrayList<Category> categList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.category_activity, null, false);
        // Index 0 puts the screen content before the drawer layout's existing children.
        drawerLayout.addView(contentView, 0);
        // Binding must follow addView: the binding looks up list_category from the decor view and
        // throws if the list is not attached yet.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = findViewById(R.id.toolbarTitle);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        ImageView menuR = findViewById(R.id.menuR);
        menuR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }
            }
        });

        // The intent must carry extras with all three keys; getExtras returns null when there are
        // none, and getInt would then throw.
        Bundle bundle = getIntent().getExtras();
        categid = bundle.getInt("EXTRA_ID");
        categ = bundle.getString("EXTRA_TITLE");
        categList = bundle.getParcelableArrayList("EXTRA_CATEG");


        title.setText(categ);
        final CategoryAdapter categoryAdapter = new CategoryAdapter(this,categList);

        listItem = findViewById(R.id.list_category);
        listItem.setAdapter(categoryAdapter);

        listItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), AfficheActivity.class);
                Bundle bundle = new Bundle();
                // position indexes categList directly because the adapter was built over the same
                // list; tapping the third row sends position 2 and the id of categList.get(2).
                bundle.putInt("EXTRA_ID",categList.get(position).getId());
                bundle.putString("EXTRA_TITLE",categ);
                bundle.putInt("EXTRA_POS",position);
                bundle.putParcelableArrayList("EXTRA_CATEG",categList);
                intent.putExtras(bundle);
                startActivity(intent);
                // Must follow startActivity so that it applies to this transition.
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        });

    }

        @Override
        protected void onResume () {
            super.onResume();
        }

        @Override
        protected void onPause () {
            super.onPause();
        }

        /**
         * Takes a View so it can act as a click handler; it calls the superclass back handling
         * directly, so it leaves the screen even when the drawer is open, unlike onBackPressed
         * below.
         */
        public void ReturnHome (View view){
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }

        @Override
        public void onBackPressed () {
            // Back first closes an open drawer; only a second press leaves, with the reverse
            // transition.
            if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            } else {
                super.onBackPressed();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }
        }
    }

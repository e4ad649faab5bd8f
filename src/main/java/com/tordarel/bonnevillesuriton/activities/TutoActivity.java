/*
 * Shows a walkthrough of four slide layouts in a ViewPager, with a row of dots marking the current
 * page and Skip and Next buttons. Premconnexion holds a first-launch flag. When the flag is
 * already cleared, the activity forwards to LoadingActivity; launchHomeScreen clears the flag
 * before starting LoadingActivity. The page-change listener redraws the dots and relabels the
 * buttons each time the pager settles on a page.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.TutoAdapter;
import com.tordarel.bonnevillesuriton.model.Premconnexion;

public class TutoActivity extends AppCompatActivity {

    TextView[] dots;
    private ViewPager viewPager;
    private LinearLayout dotsLayout;
    private Button btnSkip, btnNext;
    TutoAdapter myViewPagerAdapter;
    private Premconnexion premconnexion;
    private int[] layouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        premconnexion = new Premconnexion(this);

        // Returning users go straight to LoadingActivity through launchHomeScreen.
        if (!premconnexion.isFirstTimeLaunch()) {
            launchHomeScreen();
            finish();
        }
        setContentView(R.layout.tuto_activity);

        viewPager = findViewById(R.id.view_pager);
        dotsLayout = findViewById(R.id.layoutDots);
        btnSkip = findViewById(R.id.btn_skip);
        btnNext = findViewById(R.id.btn_next);

        // layouts of all welcome sliders
        layouts = new int[]{
                R.layout.slide_tuto1,
                R.layout.slide_tuto2,
                R.layout.slide_tuto3,
                R.layout.slide_tuto4};

        // adding bottom dots
        addBottomDots(0);

        changeStatusBarColor();
        //on set l'adapter
        myViewPagerAdapter = new TutoAdapter(getBaseContext(),layouts);
        // The adapter gets the same layouts array that sizes the dots and bounds the Next button,
        // so adding a slide to layouts updates all three.
        viewPager.setAdapter(myViewPagerAdapter);
        //Pour ecouter les page scroll du viewpager
        viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
        //Lorsqu'on clique sur le bouton skip
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchHomeScreen();
            }
        });
        //Lorsqu'on clique sur le bouton next
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checking for last page
                // if last page home screen will be launched
                int current = getItem(+1);
                // getItem(+1) is the index after the current page. With four layouts, pressing
                // Next on page 3 gives 4, which is not below layouts.length, so the home screen
                // opens instead of paging.
                if (current < layouts.length) {
                    // move to next screen
                    viewPager.setCurrentItem(current);
                } else {
                    launchHomeScreen();
                }
            }
        });
    }

    /**
     * Rebuilds the whole dot row for one page. Old dots are removed, one TextView per layout is
     * created in that page's inactive colour, and then the current page's dot gets the active
     * colour. Both colour arrays are indexed by page, so each needs at least layouts.length
     * entries.
     */
    private void addBottomDots(int currentPage) {
        dots = new TextView[layouts.length];

        int[] colorsActive = getResources().getIntArray(R.array.array_dot_active);
        int[] colorsInactive = getResources().getIntArray(R.array.array_dot_inactive);

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(colorsInactive[currentPage]);
            dotsLayout.addView(dots[i]);
        }

        // Skips the active-dot lookup when there are no layouts.
        if (dots.length > 0)
            dots[currentPage].setTextColor(colorsActive[currentPage]);
    }

    /**
     * Offsets the pager's current index by i; a result past the last page is not clamped here.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Clearing the flag before leaving makes later launches bypass the tutorial, and finish()
     * removes this activity from the back stack.
     */
    private void launchHomeScreen() {
        premconnexion.setFirstTimeLaunch(false);
        startActivity(new Intent(TutoActivity.this, LoadingActivity.class));
        finish();
    }

    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            addBottomDots(position);

            // changing the next button text
            if (position == layouts.length - 1) {
                // last page
                btnNext.setText(getString(R.string.start));
                // On the last page Skip is hidden, because Next, relabelled with the start string,
                // already leads to the home screen.
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    private void changeStatusBarColor() {
        // Setting the status bar colour needs API 21 or later; older versions keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}

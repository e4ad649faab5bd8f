/*
 * Builds the poster screen from fields that were set beforehand or restored in onCreate.
 * onCreateView loads the image through Glide, renders the title and content with Html.fromHtml,
 * and fills a ViewPager that a Timer advances until the user touches it. A button toggles a pop-up
 * menu list: its first item shares the title and link, and its second opens GalleryActivity with
 * the id. A scroll listener shows a bottom shadow until the content is scrolled to its end.
 * onDestroyView stops the timer and removes the listener that onCreateView added.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.DiapoActuAdapter;
import com.tordarel.bonnevillesuriton.adapters.PopupMenuAfficheAdapter;
import com.tordarel.bonnevillesuriton.helper.UlTagHandler;
import com.tordarel.bonnevillesuriton.model.Gallery;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.PicassoImageGetter;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one poster with its title, HTML content and a slideshow that advances on its own. Every
 * setter must be called before onCreateView, because the views are filled from these fields only
 * once. When the system rebuilds the fragment without its setters (rotation, process restore),
 * the fields come back from its saved state.
 */
public class AfficheDiapoFragActivity extends Fragment  {

    ImageView ivAffiche;
    TextView txTitleAffiche;
    TextView txContentAffiche;
    private ViewPager viewPagerDiapo;
    private RelativeLayout btnMenuPopup;
    private RelativeLayout rlMenuPopup;
    private ImageView ivAddClose;
    ListView listViewMenuPopup;
    private ScrollView scrollAfficheDiapo;
    private View bottomShadow;

    private String img;
    private String title;
    private String content;
    private DiapoActuAdapter diapoActuAdapter;
    private PopupMenuAfficheAdapter popupMenuAfficheAdapter;
    private String lien;
    /**
     * Passed to GalleryActivity as EXTRA_ID when the second menu item is tapped.
     */
    private int id;
    /**
     * Tracks whether the pop-up menu is open, so each click on the menu button does the opposite
     * of the previous one. It starts false, so the first click opens the menu.
     */
    private boolean isScaled = false;
    /**
     * Created anew in each onCreateView. A touch on the slideshow cancels it, and onDestroyView
     * cancels it again; a second cancel has no effect.
     */
    private Timer timer;
    /**
     * Index of the next slide the timer will show. It is read and written only inside
     * runOnUiThread, so every change happens on the UI thread.
     */
    private int currentPage;
    /**
     * Kept in a field because removeOnScrollChangedListener needs the same instance that was
     * added.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener;

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLien(String lien) {
        this.lien = lien;
    }

    public void setId(int id) {this.id = id;}

    public void setDiapoActuAdapter(DiapoActuAdapter diapoActuAdapter) {

        this.diapoActuAdapter = diapoActuAdapter;
    }

    public void setPopupMenuAfficheAdapter(PopupMenuAfficheAdapter popupMenuAfficheAdapter){
        this.popupMenuAfficheAdapter = popupMenuAfficheAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            img = savedInstanceState.getString("img");
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            lien = savedInstanceState.getString("lien");
            id = savedInstanceState.getInt("id");
            // Both adapters are rebuilt from the saved lists. The menu list keeps its order, so
            // positions 0 and 1 still map to share and gallery.
            diapoActuAdapter = new DiapoActuAdapter(getContext(), savedInstanceState.<Gallery>getParcelableArrayList("galleries"));
            popupMenuAfficheAdapter = new PopupMenuAfficheAdapter(getContext(), savedInstanceState.getStringArrayList("menu"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("img", img);
        outState.putString("title", title);
        outState.putString("content", content);
        outState.putString("lien", lien);
        outState.putInt("id", id);
        outState.putParcelableArrayList("galleries", diapoActuAdapter.getGalleriesList());
        // The menu is copied out item by item in index order, because the adapter is stored, not
        // its list. onCreate feeds this list to a new adapter.
        ArrayList<String> menu = new ArrayList<>();
        for (int i = 0; i < popupMenuAfficheAdapter.getCount(); i++) {
            menu.add(popupMenuAfficheAdapter.getItem(i));
        }
        outState.putStringArrayList("menu", menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.affiche_diapo_fragment, container, false);

        ivAffiche = rootView.findViewById(R.id.IvAffiche);
        txTitleAffiche = rootView.findViewById(R.id.TxTitleAffiche);
        txContentAffiche = rootView.findViewById(R.id.TxContentAffiche);
        viewPagerDiapo = rootView.findViewById(R.id.view_pager_diapo);
        btnMenuPopup = rootView.findViewById(R.id.btnMenuPopup);
        rlMenuPopup = rootView.findViewById(R.id.rlMenuPopup);
        ivAddClose = rootView.findViewById(R.id.addClose);
        listViewMenuPopup = rootView.findViewById(R.id.listViewMenuPopup);
        scrollAfficheDiapo = rootView.findViewById(R.id.scrollAfficheDiapo);
        bottomShadow = rootView.findViewById(R.id.bottomShadow);

        // The menu panel's background is mainColor passed through Colors.darker with a factor of
        // 0.5f.
        rlMenuPopup.setBackgroundColor(Colors.darker(ContextCompat.getColor(getContext(), R.color.mainColor), 0.5f));

        // The listener goes on the window's observer, which outlives this view: onDestroyView
        // removes it.
        scrollAfficheDiapo.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            public void onScrollChanged() {
                if (scrollAfficheDiapo != null) {
                    // The end is reached when the first child's bottom edge is no lower than the
                    // visible height plus the scroll offset. For example, with a child bottom of
                    // 1500, a height of 800 and scrollY of 700, 1500 <= 1500 holds and the shadow
                    // is hidden.
                    if ((scrollAfficheDiapo.getChildAt(0).getBottom() <= (scrollAfficheDiapo.getHeight() + scrollAfficheDiapo.getScrollY()))) {
                        //scroll view is at bottom
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        //scroll view is not at bottom
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // fitCenter scales the whole image to fit inside the view without cropping.
        Glide.with(getContext()).load(this.img).fitCenter().into(this.ivAffiche);

        Spanned html;
        // The getter is bound to the content view, so images found in the content HTML are loaded
        // for that view.
        PicassoImageGetter imageGetter = new PicassoImageGetter(txContentAffiche, getContext());
        html = Html.fromHtml(title);
        txTitleAffiche.setText(html);
        // Html.fromHtml passes any tag it does not handle itself to UlTagHandler.
        html = Html.fromHtml(content, imageGetter, new UlTagHandler());
        txContentAffiche.setText(html);
        // LinkMovementMethod makes the links in the rendered HTML respond to taps.
        txContentAffiche.setMovementMethod(LinkMovementMethod.getInstance());
        txContentAffiche.setLinkTextColor(Color.BLUE);

        viewPagerDiapo.setAdapter(diapoActuAdapter);

        timer = new Timer();
        // The first tick runs after 2000 ms and each later tick 4000 ms after the previous one.
        // TimerTask runs on the Timer's own thread, so the page change is posted to the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 slides, the ticks show slides 0, 1 and 2, leaving currentPage at
                        // 3. The next tick matches the count, jumps back to slide 0 without a
                        // smooth scroll and sets currentPage to 1, so the following tick moves on
                        // to slide 1.
                        if (currentPage == viewPagerDiapo.getAdapter().getCount()) {
                            currentPage = 1;
                            viewPagerDiapo.setCurrentItem(0);
                        } else {
                            // The first tick selects slide 0, which is already showing, so the
                            // first visible move comes on the second tick, at 6000 ms.
                            viewPagerDiapo.setCurrentItem(currentPage++, true);
                        }
                    }
                });
            }
        }, 2000, 4000);

        viewPagerDiapo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the slideshow stops automatic paging for the rest of this view's
                // life; nothing restarts the timer.
                timer.cancel();
                // Returning false leaves the event unconsumed, so the ViewPager still handles the
                // swipe itself.
                return false;
            }
        });

        btnMenuPopup.bringToFront();
        btnMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScaled) {
                    // The height scales from 0 to 1 with the width unchanged. Both pivots are 1
                    // relative to the view, so the panel grows from its bottom-right corner.
                    Animation scale = new ScaleAnimation(1,1,0,1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                    scale.setDuration(500);
                    // setAnimation runs the animation when the panel is next drawn, which
                    // setVisibility(VISIBLE) triggers just after.
                    rlMenuPopup.setAnimation(scale);
                    rlMenuPopup.setVisibility(View.VISIBLE);
                    isScaled = true;
                    RotateAnimation rotateAnimModal = new RotateAnimation(0, 45, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    // fillAfter keeps the icon at 45 degrees after the animation ends; the close
                    // branch turns it back from 45 to 0.
                    rotateAnimModal.setFillAfter(true);
                    rotateAnimModal.setDuration(500);
                    ivAddClose.startAnimation(rotateAnimModal);

                    // Called again after the panel becomes visible so that the button stays drawn
                    // above it.
                    btnMenuPopup.bringToFront();
                } else {
                    // The reverse of the opening animation: the height shrinks from 1 to 0 toward
                    // the bottom edge.
                    Animation scale = new ScaleAnimation(1,1,1,0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                    scale.setDuration(500);
                    rlMenuPopup.startAnimation(scale);
                    rlMenuPopup.setVisibility(View.GONE);
                    isScaled = false;
                    RotateAnimation rotateAnimModal = new RotateAnimation(45, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimModal.setFillAfter(true);
                    rotateAnimModal.setDuration(500);
                    ivAddClose.startAnimation(rotateAnimModal);
                }
            }
        });

        listViewMenuPopup.setAdapter(popupMenuAfficheAdapter);
        listViewMenuPopup.setDividerHeight(0);
        listViewMenuPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only positions 0 and 1 have actions; a tap on any other item does nothing.
                if (i == 0) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, title);
                    share.putExtra(Intent.EXTRA_TEXT, lien);
                    // The chooser lets the user pick the target app; the subject carries the title
                    // and the text carries the link.
                    startActivity(Intent.createChooser(share, "Partager"));
                } else if (i == 1) {
                    Intent toGallery = new Intent(getContext(), GalleryActivity.class);
                    toGallery.putExtra("EXTRA_ID", id);
                    startActivity(toGallery);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        // Without this removal, the tree observer would keep the listener and, through it, this
        // fragment's views after they are destroyed.
        scrollAfficheDiapo.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
}

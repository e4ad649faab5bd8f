/*
 * Builds a poster screen like the slideshow variant, but without the slideshow. onCreateView loads
 * the image through Glide, renders the title with Html.fromHtml, and shows the rewritten content
 * in a WebView. Before loading, the content rewrite turns site-relative links into absolute ones
 * and adds inline styles. A button toggles a pop-up menu list whose first item shares the title
 * and link. A scroll listener shows a bottom shadow until the content's end is reached, and
 * onDestroyView removes that listener.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.PopupMenuAfficheAdapter;
import com.tordarel.bonnevillesuriton.utils.Colors;
import com.tordarel.bonnevillesuriton.utils.MyWebViewClient;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows one poster with its title and HTML content rendered in a WebView. The setters must run
 * before onCreateView, and img must be non-null because contains is called on it. When the system
 * rebuilds the fragment without its setters (rotation, process restore), the fields come back from
 * its saved state.
 */
public class AfficheFragActivity extends Fragment  {

    ImageView ivAffiche;
    TextView txTitleAffiche;
    WebView wvContentAffiche;
    TextView txContentAffiche;
    private RelativeLayout btnMenuPopup;
    private RelativeLayout rlMenuPopup;
    private ImageView ivAddClose;
    ListView listViewMenuPopup;
    private ScrollView scrollAffiche;
    private View bottomShadow;

    private String img;
    private String title;
    private String content;
    private PopupMenuAfficheAdapter popupMenuAfficheAdapter;
    private String lien;
    /**
     * Kept in a field because onCreateView stores the inflated layout here before looking up each
     * child view.
     */
    ViewGroup rootView;
    /**
     * Saved and restored with the other fields, but no menu action here reads it.
     */
    private int id;
    /**
     * Tracks whether the pop-up menu is open, so each click on the button toggles it. It starts
     * false, so the first click opens the menu.
     */
    private boolean isScaled = false;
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
            // The menu list is restored in its saved order, so position 0 is still the share item.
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
        // The menu is copied out item by item in index order, because the adapter is stored, not
        // its list. onCreate rebuilds the adapter from this list.
        ArrayList<String> menu = new ArrayList<>();
        for (int i = 0; i < popupMenuAfficheAdapter.getCount(); i++) {
            menu.add(popupMenuAfficheAdapter.getItem(i));
        }
        outState.putStringArrayList("menu", menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.affiche_fragment, container, false);

        ivAffiche = rootView.findViewById(R.id.IvAffiche);
        txTitleAffiche = rootView.findViewById(R.id.TxTitleAffiche);
        txContentAffiche = rootView.findViewById(R.id.TxContentAffiche);
        btnMenuPopup = rootView.findViewById(R.id.btnMenuPopup);
        rlMenuPopup = rootView.findViewById(R.id.rlMenuPopup);
        ivAddClose = rootView.findViewById(R.id.addClose);
        scrollAffiche = rootView.findViewById(R.id.scrollAffiche);
        bottomShadow = rootView.findViewById(R.id.bottomShadow);
        wvContentAffiche = rootView.findViewById(R.id.wvContentAffiche);

        // The menu panel's background is mainColor passed through Colors.darker with a factor of
        // 0.5f.
        rlMenuPopup.setBackgroundColor(Colors.darker(ContextCompat.getColor(getContext(), R.color.mainColor), 0.5f));


        // The listener goes on the window's observer, which outlives this view: onDestroyView
        // removes it.
        scrollAffiche.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            public void onScrollChanged() {
                if (scrollAffiche != null) {
                    // The end is reached when the first child's bottom edge is no lower than the
                    // visible height plus the scroll offset. For example, with a child bottom of
                    // 2000, a height of 900 and scrollY of 1000, 2000 > 1900 holds and the shadow
                    // stays visible.
                    if ((scrollAffiche.getChildAt(0).getBottom() <= (scrollAffiche.getHeight() + scrollAffiche.getScrollY()))) {
                        //scroll view is at bottom
                        bottomShadow.setVisibility(View.INVISIBLE);
                    } else {
                        //scroll view is not at bottom
                        bottomShadow.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The list must be found before setAdapter below, which is the first place it is used.
        listViewMenuPopup = rootView.findViewById(R.id.listViewMenuPopup);

        // When the image URL contains no-actus.jpg, the image is still loaded, but the view is
        // removed from layout, so the title moves up.
        if (this.img.contains("no-actus.jpg")) {
            Glide.with(getContext()).load(this.img).centerCrop().into(this.ivAffiche);
            ivAffiche.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load(this.img).fitCenter().into(this.ivAffiche);
        }

        Spanned html;
        html = Html.fromHtml(title);
        txTitleAffiche.setText(html);

        // Content may be null, and every step that touches it checks for that first.
        if (content != null) {
            // The order matters. This step matches the bare form <a href="/wp-content/ and
            // prefixes it with urlSite. If the next step ran first, it would insert a style
            // attribute and this pattern would no longer match.
            content = content.replace("<a href=\"/wp-content/", "<a href=\"" + getString(R.string.urlSite) + "/wp-content/");
            // Every link, including those just made absolute, gets an inline color. For example,
            // <a href="/wp-content/x.pdf"> ends up as <a style="color: #444;"
            // href="urlSite/wp-content/x.pdf">. The result is stored back into content, so it is
            // also what gets saved. Running the rewrite again changes nothing, because neither
            // pattern matches its own output.
            content = content.replace("<a href=\"", "<a style=\"color: #444;\" href=\"");
            // Only a bare <h2> tag matches; an h2 that already carries attributes is left
            // unchanged.
            content= content.replace("<h2>", "<h2 style=\"font-size: 16px;\">");
        }

        wvContentAffiche.getSettings().setJavaScriptEnabled(true);
        wvContentAffiche.clearFocus();
        // MyWebViewClient is set as the WebView's client, so it receives this WebView's navigation
        // callbacks.
        wvContentAffiche.setWebViewClient(new MyWebViewClient());
        // The base URL is null, so links must already be absolute, which the rewrite above ensures
        // for /wp-content/ links. The prepended style limits each image to the WebView's width
        // while keeping its aspect ratio. A null content loads only the style.
        wvContentAffiche.loadDataWithBaseURL(null, "<style>img{display: inline;height: auto;max-width: 100%;}</style>" + (content != null ? content : ""), "text/html", "utf-8",  null);

        btnMenuPopup.bringToFront();
        btnMenuPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScaled) {
                    // The height scales from 0 to 1 with the width unchanged. Both pivots are 1
                    // relative to the view, so the panel grows from its bottom-right corner.
                    Animation scale = new ScaleAnimation(1,1,0,1, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 1);
                    scale.setDuration(500);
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
                // Only position 0 has an action; taps on any other menu item do nothing here.
                if (i == 0) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, title);
                    share.putExtra(Intent.EXTRA_TEXT, lien);
                    startActivity(Intent.createChooser(share, "Partager"));
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this removal, the tree observer would keep the listener and, through it, this
        // fragment's views after they are destroyed.
        scrollAffiche.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
}

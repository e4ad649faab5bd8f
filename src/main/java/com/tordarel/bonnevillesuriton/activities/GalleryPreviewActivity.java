/*
 * Shows gallery images full-screen in a ViewPager, starting at the item tapped in GalleryActivity.
 * onCreate reads the list under "EXTRA_LIST" and the index under "pos" from the launching intent.
 * It hands the list to the pager's adapter and moves to that index. The close button, ReturnHome
 * and back all leave the screen; only the last two play the back transition.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.tordarel.bonnevillesuriton.adapters.GalleryPreviewAdapter;
import com.tordarel.bonnevillesuriton.model.Gallery;

import java.util.ArrayList;

public class GalleryPreviewActivity extends AppCompatActivity {

    @BindView(R.id.rlGalleryPreview)
    RelativeLayout rlGalleryPreview;
    @BindView(R.id.view_pager_gallery_preview)
    ViewPager viewPager;
    @BindView(R.id.closePreview)
    ImageView closePreview;

    public ArrayList<Gallery> galleryList = new ArrayList<>();
    int pos;
    GalleryPreviewAdapter galleryPreviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_preview_activity);
        ButterKnife.bind(this);

        // getExtras returns null for an intent with no extras, so this screen needs to be started
        // with both keys, as GalleryActivity does.
        Bundle bundle = getIntent().getExtras();
        galleryList = bundle.getParcelableArrayList("EXTRA_LIST");
        // A missing "pos" reads as 0, the first page.
        pos = bundle.getInt("pos");

        galleryPreviewAdapter = new GalleryPreviewAdapter(getApplicationContext(), galleryList);
        viewPager.setAdapter(galleryPreviewAdapter);
        // This runs after setAdapter because a pager with no adapter has no pages to move to.
        viewPager.setCurrentItem(pos);

        closePreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plain back navigation, without the back transition
                GalleryPreviewActivity.super.onBackPressed();
            }
        });
    }

    /**
     * This goes straight to the superclass back handling, the same as onBackPressed below, with
     * the same transition.
     */
    public void ReturnHome(View view) {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }
}

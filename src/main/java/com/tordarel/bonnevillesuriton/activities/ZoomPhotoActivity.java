/*
 * Full-screen viewer for a single photo. The image address arrives as the EXTRA_PHOTO string
 * extra, and Glide loads it into the bound ImageView. The close control runs normal back
 * navigation, which finishes the activity.
 */
package com.tordarel.bonnevillesuriton.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordarel.bonnevillesuriton.R;
import com.bumptech.glide.Glide;

public class ZoomPhotoActivity extends AppCompatActivity {


    @BindView(R.id.ivZoomPhoto)
    ImageView ivZoomPhoto;
    @BindView(R.id.btnCloseZoomPhoto)
    RelativeLayout btnCloseZoomPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pblm_dtl_zoomphoto);
        // Binding must come after setContentView, because ButterKnife finds the annotated views in
        // the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String extraLink = intent.getStringExtra("EXTRA_PHOTO");
        Glide.with(this).load(extraLink).into(ivZoomPhoto);

        btnCloseZoomPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}

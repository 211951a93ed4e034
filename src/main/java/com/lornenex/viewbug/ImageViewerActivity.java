/*
 * Shows one photo full screen in a zoomable image view, and closes on a tap or on back with a
 * fade-out transition. The Photo comes from the imageSelected extra. If there is no intent or no
 * photo, the activity finishes at once. The image is loaded with Glide, using disk caching and a
 * placeholder, and the cross-fade depends on Global.useCrossFadeAnimtationGlide. Nothing is loaded
 * when Global.useLastGlideVersion is false.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.TouchImageView;

public class ImageViewerActivity extends ViewBugActivity {

    public TouchImageView imageView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the image can use the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        setContentView(R.layout.activity_image_viewer);

        imageView = (TouchImageView) findViewById(R.id.image_viewer_imageview);
        // A single tap anywhere on the image closes the viewer.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent =  getIntent();
        if(intent != null){
            Photo imageSelected = (Photo)intent.getSerializableExtra("imageSelected");
            if (imageSelected!=null)
            {
                String mediuImageUrl =  imageSelected.getMediumImageStringURL();
                String largeImageUrl = imageSelected.getImageLargeStringURL();
                String imageFinalUrl ="";
                // The URL chosen by Wi-Fi state is used only in the log line below; both Glide
                // loads use largeImageUrl.
                if (Utils.isWifiEnable(getBaseContext())) imageFinalUrl = imageSelected.getLargeIImageStringURL();
                else imageFinalUrl = mediuImageUrl;

                LogUtils.showConsoleMessage("url in image viewer: " + imageFinalUrl + " large: "+ largeImageUrl);
                if (Global.useLastGlideVersion) {
                    RequestOptions options = new RequestOptions();
                    // DiskCacheStrategy.ALL keeps both the downloaded original and the resized
                    // result, and the placeholder drawable shows until the load completes.
                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                    options.placeholder(R.drawable.imageviewer_place_holder);

                    // With the flag set, the image cross-fades in over the placeholder; otherwise
                    // it replaces it at once.
                    if (Global.useCrossFadeAnimtationGlide){
                        Glide.with(this)
                                .load(largeImageUrl)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(imageView);
                    }else{
                        Glide.with(this)
                                .load(largeImageUrl)
                                .apply(options)
                                .into(imageView);
                    }

                }

            }else{
                // A missing imageSelected extra closes the viewer right away, using the same
                // fade-out exit as a tap.
                finish();
            }
        }else{
            finish();
        }


    }

    @Override
    public void finish() {
        super.finish();
        // Applied after every finish, whether from a tap, the back key or a missing photo.
        overridePendingTransition(R.anim.not_move_anim, R.anim.fade_out);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Finishing first makes sure the custom exit transition is applied before the default
            // back handling in super runs.
            this.finish();
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }


}

/*
 * Shows a full-screen maintenance image whose URL arrives in the maintenanceUrlImage intent extra,
 * loaded through Glide.
 */
package com.lornenex.viewbug;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBImageView;

/**
 * Viewer for Maintenance
 */
public class MaintenanceMessageActivity extends AppCompatActivity {

    public VBImageView maintenangeImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_message);

        // The image view has to be found first, because the load below uses it as Glide's target.
        setupConfigurationView();

        Bundle e = getIntent().getExtras();
        LogUtils.showConsoleMessage("Maintenance image the app get extras: " + e);
        String val = e != null ? e.getString("maintenanceUrlImage") : null;

        // With no extras or no such key, nothing is loaded and the view stays as laid out; a
        // loaded image is cached on disk as the decoded resource.
        if ( val != null) {

            // Load Image form the good resolution
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(getApplicationContext()).load(val).apply(options).into(maintenangeImageView);
        }
    }

    public void setupConfigurationView()
    {
        this.maintenangeImageView = (VBImageView)findViewById(R.id.maintenanceImageView);


    }
}

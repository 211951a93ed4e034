package com.lornenex.viewbug;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.facebook.FacebookSdk;
import com.lornenex.viewbug.util.Security;
import com.lornenex.viewbug.util.Utils;
import com.onesignal.OneSignal;

import java.io.InputStream;

/**
 * The application: keeps the app context for code without one, reads the server setting
 * (R.string.server_url) once, and sets up networking (Fast Android Networking on the client of
 * Security.getSafeOkHttpClient()) and Glide so that images on the app's placeholder hosts are
 * loaded from that server. The SDKs the code reads from before any screen sets them up are
 * started too: Facebook's (AppSingleton takes the app context from FacebookSdk) and OneSignal's
 * context (the start screen reads its device state); OneSignal gets no app id, so no push
 * service is registered.
 */
public class ViewBugApplication extends Application {

    public static Context context;
    private static String serverUrl;

    public static Context getAppContext() {
        return context;
    }

    /** The server setting; read from the resources if asked before onCreate has run. */
    public static String getServerUrl() {
        if (serverUrl == null && context != null) {
            serverUrl = context.getString(R.string.server_url);
        }
        return serverUrl;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        serverUrl = getString(R.string.server_url);
        AndroidNetworking.initialize(context, Security.getSafeOkHttpClient());
        FacebookSdk.sdkInitialize(context);
        OneSignal.initWithContext(context);
        Glide.get(context).getRegistry().prepend(String.class, InputStream.class, new ServerUrlLoaderFactory());
    }

    /** Glide loader for image URLs on the placeholder hosts: loads them from the server setting. */
    private static final class ServerUrlLoaderFactory implements ModelLoaderFactory<String, InputStream> {

        @NonNull
        @Override
        public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            final ModelLoader<GlideUrl, InputStream> urlLoader = factory.build(GlideUrl.class, InputStream.class);
            return new ModelLoader<String, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
                    return urlLoader.buildLoadData(new GlideUrl(Utils.toServerUrl(model)), width, height, options);
                }

                @Override
                public boolean handles(@NonNull String model) {
                    String url = model.trim();
                    return url.startsWith("http") && !Utils.toServerUrl(url).equals(url);
                }
            };
        }

        @Override
        public void teardown() {
        }
    }
}

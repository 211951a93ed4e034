/*
 * Builds a short vertical slideshow video from the signed-in member's four most viewed photos plus
 * a closing frame with their avatar, then hands it to the Facebook app's share-to-reel screen. The
 * screen first asks for storage permission, fetches the gallery JSON, and picks the first four
 * photos. Each downloaded photo is drawn onto a 360x640 frame and saved to Pictures/viewbugreel.
 * When the fourth frame arrives, the avatar frame is added and FFmpeg combines all frames into an
 * MP4. Success deletes the frames and launches the share intent. Any failure along the way shows a
 * toast and closes the screen.
 */
package com.lornenex.viewbug;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.simform.videooperations.CallBackOfQuery;
import com.simform.videooperations.FFmpegCallBack;
import com.simform.videooperations.LogMessage;
import com.simform.videooperations.Paths;
import com.simform.videooperations.Statistics;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.JFFmpegQueryExtension;
import com.lornenex.viewbug.widget.PhotosTask;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import okhttp3.CacheControl;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the pipeline state between asynchronous callbacks: the shared frame list, the chosen
 * output path and the in-flight request flag.
 */
public class FacebookReelActivity extends ViewBugActivity {

    /**
     * Passed as a string to the FFmpeg command builder together with the frame size.
     */
    public static String k_video_photo_duration = "2";

    /**
     * Both frame builders draw on canvases of this size, and the FFmpeg command uses the same
     * size, so the images are not scaled between the two steps.
     */
    public static int k_video_size_width = 360;
    public static int k_video_size_height = 640;

    /**
     * Result codes of deleteVideoFileWithFileName, also kept in state_video_file.
     */
    public static int kStateVideoNoExist = 1;
    public static int kStateVideoExist = 2;
    public static int kStateVideoWasDeleted = 3;
    public static int kStateVideoCantBeDeleted = 4;

    /**
     * Saved frame files in the order their downloads finish, not in index order. The avatar frame
     * is always appended after the fourth photo, so it is the last entry and the last scene of the
     * video.
     */
    public ArrayList<File> mPhotosFiles = new ArrayList<>();
    public RelativeLayout containerView;
    /**
     * Holds only the first four photos of the response, and is rebuilt on each parse.
     */
    public ArrayList<Photo> mPhotosData;
    public VBTextView step_label;

    /**
     * Set after the first permission check in onResume, so returning to this screen does not start
     * the pipeline again.
     */
    public boolean is_view_loaded = false;
    public static final int PERMISSION_REQUEST_CODE = 162;
    /**
     * Blocks a second gallery request while one is in flight. Both network callbacks clear it.
     */
    public boolean isRequesting = false;
    /**
     * Most recent result of deleteVideoFileWithFileName.
     */
    public int state_video_file = kStateVideoNoExist;
    /**
     * Output path actually used by startCreatingVideo, which may be the fallback name.
     * shareVideoToFacebook reads it.
     */
    private String mReelOutputPath;


    /**
     * Registered as a field initializer, because activity result launchers must be registered
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> permissionActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            // The result code is ignored; the permission is checked again, whatever the permission
            // screen returned.
            checkPermission();
        }
    });

    /**
     * Removes the MediaStore row whose DATA column equals the file's absolute path, in the
     * external files collection, which can also delete the file on disk. It tries a second time if
     * the file still exists. Returns true only when the file is gone afterwards.
     */
    public static boolean forcedelete(Context context, File file) {
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);

        if (file.exists()) {
            LogUtils.showConsoleMessage("File to Force Delete exist");
            contentResolver.delete(filesUri, where, selectionArgs);
        }else{
            LogUtils.showConsoleMessage("File Force to deleted doesnt exist");
        }
        return !file.exists();
    }

    /*Deletes a file or a whole directory tree*/
    public void DeleteRecursive(String axPath)
    {
        // Deletes depth first: children before the directory itself, because File.delete cannot
        // remove a directory that still has entries.
        String path= axPath;
        File fileOrDirectory = new File(path);

        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {

                String relPath = child.getPath();
                DeleteRecursive(relPath);
            }
            fileOrDirectory.delete();
        }
        else {
            fileOrDirectory.delete();
        }
    }


    /**
     * Whatever the share screen returns, the frames and both video names are removed and this
     * screen closes.
     */
    public ActivityResultLauncher<Intent> shareFcebookActivity = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            int resultCode = result.getResultCode();
            deleteFiles();
            finish();
        }
    });



    /**
     * Called after each photo frame is saved. Only the call that sees four or more files starts
     * the avatar load. With four photos that is the fourth call, because the avatar callback goes
     * straight to finishDowloaded instead of coming back here.
     */
    public final void checkDownloads()
    {
        updateStepLabel(2);
        if(mPhotosFiles.size() >=4)
        {
            // circleCrop runs after fitCenter, so the avatar becomes round before
            // createLastSceneVideoBitmap draws it on the white circle. A failed load falls back to
            // the avatar1 drawable.
            RequestOptions options  = new RequestOptions();
            options.fitCenter();
            options.error(R.drawable.avatar1);
            options.priority(Priority.IMMEDIATE);
            options.circleCrop();


            //LOAD AVATAR
            String mediumImageStringURL = BaseModel.getmAvatar();
            // A value without an http or https scheme is treated as a relative media path and
            // prefixed with the media base path.
            if(!mediumImageStringURL.contains("https://") && !mediumImageStringURL.contains("http://")){
                mediumImageStringURL = Utils.getMediaPath() + mediumImageStringURL;
            }

            Glide
                    .with(this)
                    .asBitmap()
                    .load(mediumImageStringURL)
                    .apply(options)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            if(resource != null)
                            {
                                LogUtils.showConsoleMessage("Bitmap Resources");
                                Bitmap file_processed = createLastSceneVideoBitmap(resource);
                                // The avatar frame is saved at index 5, as viewbug_video5.jpg,
                                // which deleteOnlyPhotosFiles includes in its range of 0 to 5.
                                File file = createDirectoryAndSaveFile(file_processed , 5);
                                if(file == null) { processError(); return; }
                                mPhotosFiles.add(file);
                                String absPath = file.getAbsolutePath();
                                int size_check = mPhotosFiles.size();
                                // Adding the avatar frame brings the list to five, and the video
                                // build starts here.
                                finishDowloaded();
                            }

                        }

                        // Glide passes the error drawable here when the error image was set in the
                        // options.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The error image set above (the default avatar) stands in for it.
                            if (errorDrawable instanceof BitmapDrawable) {
                                onResourceReady(((BitmapDrawable) errorDrawable).getBitmap(), null);
                            } else {
                                processError();
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }


    /**
     * Runs on first resume and again whenever the permission screen returns. Once storage write
     * access is granted, it moves on to fetching photos.
     */
    public final void checkPermission() {
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.showConsoleMessage("Result back from settings was GRANTED");
            requestPhotos();
        } else {
            // If the user has already denied access, including with "never ask again", only a
            // toast is shown and the screen stays open. The permission screen is opened only when
            // neither flag is set.
            boolean deniedBeforeFlag = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDenied, this);
            boolean deniedNeverAskBeforeFlag = AppConfiguration.getAppConfigurationFlag(this, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, this);
            if (deniedBeforeFlag || deniedNeverAskBeforeFlag) {
                Toast.makeText(this, getResources().getString(R.string.access_no_access_text), Toast.LENGTH_SHORT).show();
            } else {
                showPermissionScreen();
            }
        }
    }

    /**
     * Starts a su process, writes one ffmpeg command line to its standard input, and blocks until
     * that process exits. Exceptions are only printed.
     */
    public void convertImg_to_vid() {
        try {
            Process ph = Runtime.getRuntime().exec("su");
            DataOutputStream dataOps = new DataOutputStream(ph.getOutputStream());
            dataOps.writeBytes("ffmpeg -f image2 -i img%d.jpg /tmp/a.mpg\n");
            dataOps.flush();
            ph.waitFor();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the folder cannot be created or the write fails. Callers treat null as a
     * fatal error for the whole reel.
     */
    public final File createDirectoryAndSaveFile(Bitmap imageToSave, int index) {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored. The bytes are PNG-encoded
        // whatever the file name's extension.
        imageToSave.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] b = byteArrayOutputStream.toByteArray();

        LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");
        // Every file helper in this class uses this folder under the shared Pictures directory.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbugreel");

        // For example, index 2 gives viewbug_video2.jpg.
        String mPhotoName = FacebookReelActivity.this.getFileNameWithIndex(index);
        File file = null;

        if (direct.exists()) {
            Log.d(TAG, "exists "+direct.getAbsolutePath());
           file = new File(direct, mPhotoName);
        }else {
            // mkdir creates only the last folder level, so this relies on the Pictures directory
            // already existing.
            boolean wasSuccessful = direct.mkdir();
            if(wasSuccessful) {
                file = new File(direct, mPhotoName);
            }
        }
        if(file == null) return null;
        // A frame left over from an earlier run is removed, so the new bytes replace it
        // completely.
        if(file.exists()){
            file.delete();
        }

        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            fOut.write(b);
            fOut.close();
        } catch (IOException e) {
            Log.w(TAG, "Cannot write to " + file, e);
            return null;
        } finally {
            // The stream is already closed on the normal path. This close covers the case where
            // write throws.
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    // Ignore the exception
                }
            }
        }

        String x = file.getAbsolutePath();

        return file;
    }

    /**
     * Fetches the member's gallery sorted by most views, first page of up to 60 items, and hands
     * the JSON to parseDataObject. A null username returns without an error, so the screen stays
     * on its loading state.
     */
    public final void requestPhotos() {
        String mUsername = BaseModel.getGeneralUserName();
        if(mUsername == null) return;

        if(this.isRequesting) return;

        this.isRequesting = true;

        String mUrl = "https://www.lornenex.com/member/"+mUsername+"/gallery?output=json&sort=mostview&metadata=1&page=1&limit=60";
        String user_bank_url_headers = "User photos url: " + mUrl;
        LogUtils.showConsoleMessage(user_bank_url_headers);

        ANRequest.GetRequestBuilder getRequestBuilder = new ANRequest.GetRequestBuilder(mUrl);
        // Skips any cached response, so the most viewed order is current.
        getRequestBuilder.getResponseOnlyFromNetwork();
        getRequestBuilder.setTag("requestPhotosfgragment");
        getRequestBuilder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
        ANRequest anRequest = getRequestBuilder.build();

        anRequest.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The flag is cleared before parsing, so an error during parsing does not leave
                // requests blocked.
                isRequesting = false;
                parseDataObject(response);
            }

            @Override
            public void onError(ANError anError) {
                isRequesting = false;
                processError();
            }
        });
    }

    /**
     * Shared failure exit for the network, parsing, download and file steps. Each of these steps
     * closes the screen through here.
     */
    public final void processError() {
        Toast.makeText(this.getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();;
        finish();
    }

    /**
     * Fewer than four photos in the response ends the screen with an error. Only the first four
     * photos returned by PhotosTask are used. If the task returns fewer than four, or fails,
     * the screen also ends with an error.
     */
    public void parseDataObject(JSONObject response) {
        // When the async-task flag is off, parsing stops silently and no video is made.
        if(!Global.useAsyncTask) return;
        if(response == null) return;

        mPhotosData = new ArrayList<>();

        // A response without a data object also ends without an error, leaving the loading screen
        // up.
        JSONObject responseDataObject = response.optJSONObject("data");
        if(responseDataObject != null)
        {
            // total_hidden is only logged.
            int totalHidden = responseDataObject.optInt("total_hidden");
            JSONArray galleries = responseDataObject.optJSONArray("photos");

            if(galleries != null)
            {
                LogUtils.showConsoleMessage("request resposne galleries photos: " + galleries.length() + " Total hidden: " + totalHidden);

                // The four-photo check is made on the raw array before PhotosTask runs, and again
                // on the task's result, since the task can return fewer photos than the array
                // holds.
                if(galleries.length() < 4){
                    processError();
                    return ;
                }
                PhotosTask photosTask = new PhotosTask(responseDataObject, new PhotosTask.onResquestPhotosResponse() {
                    @Override
                    public void onResponseSuccess(ArrayList<Photo> resposne, int totalHiddeb) {
                        int count = resposne.size();
                        LogUtils.showConsoleMessage("Total Photos: " + count);
                        if(count >= 4)
                        {
                            // Exactly the first four photos in response order are kept. With the
                            // mostview sort these are the most viewed ones.
                            for (int i = 0; i < 4; i++) {
                                Photo photo = resposne.get(i);
                                mPhotosData.add(photo);
                                int sizeCheck = mPhotosData.size();
                            }
                            startDownloadImages();
                        }else {
                            processError();
                        }
                    }

                    @Override
                    public void onResponseFail(String message) {
                        processError();
                    }
                });
                photosTask.execute();
            }else {
              processError();
            }

        }

    }

    /**
     * Deletes a single file by name inside the reel folder. A missing file is skipped.
     */
    public void deleteFileWithFileName(String fileName) {

        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbugreel");
        File file = new File(direct, fileName);
        LogUtils.showConsoleMessage("File name check: "+fileName);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Indices 0 through 5 cover the photo frames 0 to 3 and the avatar frame 5. Runs after FFmpeg
     * succeeds, so only the video stays.
     */
    public void deleteOnlyPhotosFiles()
    {
        for (int i = 0; i <= 5; i++) {
            String mPhotoName = FacebookReelActivity.this.getFileNameWithIndex(i);
            deleteFileWithFileName(mPhotoName);
        }
    }

    /**
     * Removes photo frames 0 to 3 and both possible video names. It is called once the share
     * screen returns.
     */
    public void deleteFiles()
    {
        for (int i = 0; i < 4; i++) {
            String mPhotoName = FacebookReelActivity.this.getFileNameWithIndex(i);
            deleteFileWithFileName(mPhotoName);
        }

        String mPhotoVideoReelName = getFileNameVideoReeel(0);
        deleteVideoFileWithFileName(mPhotoVideoReelName);

        String mPhotoVideoFacebookReelName = getFileNameVideoReeel(1);
        deleteVideoFileWithFileName(mPhotoVideoFacebookReelName);
    }

    /**
     * Sets and returns one of the kStateVideo codes. For example, an existing file that
     * File.delete cannot remove goes through forcedelete and ends as kStateVideoWasDeleted or
     * kStateVideoCantBeDeleted.
     */
    public int deleteVideoFileWithFileName(String fileName) {

        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbugreel");
        File file = new File(direct, fileName);
        LogUtils.showConsoleMessage("File Video name check: "+fileName);
        if (file.exists()) {
            state_video_file = kStateVideoExist;
            boolean isDeleted = file.delete();
            if(isDeleted)
            {
                state_video_file = kStateVideoWasDeleted;
            }else
            {
                boolean isForced = forcedelete(this,file);
                if(isForced)
                {
                    state_video_file = kStateVideoWasDeleted;
                }else
                {
                    state_video_file = kStateVideoCantBeDeleted;
                }
            }
        }else {
            state_video_file = kStateVideoNoExist;
        }
        return state_video_file;
    }

    /**
     * Entry point of the video step, reached from the avatar callback once all five frames exist.
     */
    public final void finishDowloaded() {

        LogUtils.showConsoleMessage("Start Build video");

        startCreatingVideo();
    }

    /**
     * Requires mPhotosData to hold at least four entries, which parseDataObject ensures before
     * calling. The four loads run concurrently and may finish in any order.
     */
    public final void startDownloadImages() {

        for (int i = 0; i < 4; i++) {
            // The loop index is copied into a final local, so each callback saves its frame under
            // its own index no matter when it completes.
            final int m_index = i;
            String mediumImageStringURL = mPhotosData.get(i).getMediumImageStringURL();
            LogUtils.showConsoleMessage("Download Photo URL : "+mediumImageStringURL);
            Glide
                    .with(this)
                    .asBitmap()
                    .load(mediumImageStringURL)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            if(resource != null)
                            {
                                LogUtils.showConsoleMessage("Bitmap Resources");
                                Bitmap file_processed = createVideoBitmap(resource);
                                // File names follow the photo's index, while mPhotosFiles follows
                                // completion order.
                                File file = createDirectoryAndSaveFile(file_processed , m_index);
                                if(file == null) { processError(); return; }
                                mPhotosFiles.add(file);
                                String absPath = file.getAbsolutePath();
                                int size_check = mPhotosFiles.size();
                                checkDownloads();
                            }

                        }

                        // A failure on any single photo ends the whole screen. No placeholder
                        // frame is used.
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            processError();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A signed-out user cannot build a reel, so the screen closes.
        if (BaseModel.userIsLogged())
        {
            if(!is_view_loaded)
            {
                checkPermission();
                is_view_loaded = true;
            }
        }else
        {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_facebook_reel);

        setupConfigurationView();

        //Status Bar Background
        View blackStatusBar = findViewById(R.id.blackStatusBar);
        // Videos left from an earlier run are removed under both names before a new one is built.
        // The returned state codes are not used here.
        deleteVideoFileWithFileName(getFileNameVideoReeel(0));
        deleteVideoFileWithFileName(getFileNameVideoReeel(1));

        if(blackStatusBar != null)
        {
            //Set Status Bar Background
            int statusBarHeight = getStatusBarHeight();
            // The spacer view takes the status bar height, so the content starts below the system
            // bar.
            if (blackStatusBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) blackStatusBar.getLayoutParams()).height = statusBarHeight;
                blackStatusBar.requestLayout();
            }
        }

        ImageButton backImageButtonButonProfile = (ImageButton) findViewById(R.id.backImageButtonButonProfile);
        if(backImageButtonButonProfile != null)
        {
            backImageButtonButonProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        ImageView loadingSystem = (ImageView) findViewById(R.id.loading_gif);
        if(loadingSystem != null){
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.reel_loading)
                    .into(loadingSystem);
        }

        // Must be looked up before updateStepLabel runs, which happens later in the asynchronous
        // pipeline.
        step_label = (VBTextView) findViewById(R.id.step_labels);

        // Only logs. The permission flow itself starts from onResume.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            LogUtils.showConsoleMessage("All GOOD GRANTED");
        } else {
           LogUtils.showConsoleMessage("Result back from settings was DENIED");
        }
    }

    /**
     * Steps 1 to 4 map to progress texts. Any other value leaves the label unchanged.
     */
    public void updateStepLabel(int step)
    {
        if(step == 1)
        {
            step_label.setText("Finding Your Popular Photos...");
        }else if(step == 2)
        {
            step_label.setText("Stitching The Reel...");
        }else if(step == 3)
        {
            step_label.setText("Almost Ready...");
        }else if(step == 4)
        {
            step_label.setText("Sharing...");
        }


    }

    /**
     * Builds and runs an FFmpeg command that combines every file in mPhotosFiles into one MP4, in
     * list order, at 360x640.
     */
    public final void startCreatingVideo() {

        updateStepLabel(3);

        // If the old video cannot be deleted, the output goes to the second name instead.
        // shareVideoToFacebook reads the name that was used.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbugreel");
        File outputFile = new File(direct, "viewbug_videoreel.mp4");

        // Test if outputFile already exist and remove it
        if(outputFile.exists())
        {
            // If the old video cannot be deleted, FFmpeg does not write over it; the output goes
            // to the second name instead.
            boolean isDeleted = outputFile.delete();
            if(!isDeleted)
            {
                outputFile = new File(direct, "viewbug_videofbreel.mp4");
            }
        }

        String fbReelOutputPath = outputFile.getAbsolutePath();
        mReelOutputPath = fbReelOutputPath;

        ArrayList<Paths> mPaths = new ArrayList<>();

        // Files as ArrayList

        for (int i = 0; i < mPhotosFiles.size(); i++) {
            // Each entry is marked as an image, so the command builder treats it as a still frame
            // with the given duration.
            File file = mPhotosFiles.get(i);

            Paths  paths = new Paths();
            paths.setFilePath(file.getAbsolutePath());
            paths.setImageFile(true);
            mPaths.add(paths);
        }

        JFFmpegQueryExtension jFFmpegQueryExtension = new JFFmpegQueryExtension();
        String[] command = jFFmpegQueryExtension.combineImagesAndVideos(mPaths, k_video_size_width, k_video_size_height, k_video_photo_duration, fbReelOutputPath);

        CallBackOfQuery callBackOfQuery = new CallBackOfQuery();
        callBackOfQuery.callQuery(command, new FFmpegCallBack() {


            // Cancellation and failure both end the screen with the general error toast.
            @Override
            public void cancel() {
                LogUtils.showConsoleMessage("Video Created CAncel ");
                Toast.makeText(FacebookReelActivity.this.getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();;
                finish();
            }

            @Override
            public void failed() {
                LogUtils.showConsoleMessage("Video Created Failed ");
                Toast.makeText(FacebookReelActivity.this.getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast.LENGTH_SHORT).show();;
                finish();
            }

            @Override
            public void process(@NotNull LogMessage logMessage) {
                LogUtils.showConsoleMessage("Video Log "+logMessage.toString());
            }

            @Override
            public void statisticsProcess(@NotNull Statistics statistics) {

            }

            @Override
            public void success() {
                LogUtils.showConsoleMessage("Video Created Scucess ");
                // Frames are removed only after the video exists, because FFmpeg reads them while
                // encoding.
                deleteOnlyPhotosFiles();
                shareVideoToFacebook();
            }
        });
    }

    public void shareVideoToFacebook(){
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbugreel");
        // Falls back to the default name when no path was recorded.
        File outputFile = mReelOutputPath != null ? new File(mReelOutputPath) : new File(direct, "viewbug_videoreel.mp4");
        // The authority must match a FileProvider declared for this app, and the file must be
        // inside one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri videoURI = FileProvider.getUriForFile(getApplicationContext(),"com.lornenex.viewbug.provider",outputFile);
        stopAnimation();
        shareFileToFBReelInsideAction(videoURI);
    }

    public final void stopAnimation() {

        updateStepLabel(4);
    }

    /**
     * Shared naming rule for saving and deleting frames. For example, index 5 gives
     * viewbug_video5.jpg.
     */
    public String getFileNameWithIndex(int index) {
        String sufix = ".jpg";
        String fileName = "viewbug_video";
        return fileName + index + sufix;
    }

    /**
     * Index 0 gives the default output name. Any other index gives the fallback name used when the
     * default cannot be deleted.
     */
    public String getFileNameVideoReeel(int index) {

        if(index == 0)
        {
            return "viewbug_videoreel.mp4";
        }else
        {
            return "viewbug_videofbreel.mp4";
        }
    }

    /**
     * Draws the closing frame: a black 360x640 canvas with the avatar on a white circle above
     * three centered lines of text. Returns null for a null input.
     */
    public Bitmap createLastSceneVideoBitmap(Bitmap photo)
    {

        Context base_context = this.getBaseContext();

        if(photo == null)
        {
            return null;
        }
        int targe_width = 50;
        // The avatar is passed through Utils.reizeBitmapToWidth with a target width of 50 before
        // any positions are computed from its size.
        photo = Utils.reizeBitmapToWidth(photo,targe_width);
        int avatar_photo_width = photo.getWidth();
        int avatar_photo_height = photo.getHeight();
        LogUtils.showConsoleMessage("Resize AVatar width: "+avatar_photo_width + " height: "+avatar_photo_height);

        // Create Background
        Bitmap returnBitmap = Bitmap.createBitmap(k_video_size_width, k_video_size_height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(returnBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        comboImage.drawPaint(paint);

        // y lifts the avatar group 40 pixels above the vertical center. For a 50x50 avatar: x =
        // 180 - 25 = 155 and h = 320 - 25 - 40 = 255.
        int y = 40;
        int x = (k_video_size_width/2) - (photo.getWidth() / 2);
        int h = (k_video_size_height/2)  - (photo.getHeight() / 2) - y;

        // Draw the white circle behind the avatar, then the avatar
        Paint circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        // The circle is centered at (180, 280) with radius 27. Behind a 50-pixel round avatar,
        // that leaves a white ring about 2 pixels wide.
        comboImage.drawCircle((k_video_size_width / 2), (k_video_size_height / 2) - y, 27, circlePaint);
        comboImage.drawBitmap(photo, x, h, paint);

        // Username
        {

            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setTextSize(20);
            paint.setTextAlign(Paint.Align.CENTER);

            // Username
            String viewbugUsername = BaseModel.getGeneralUserName();
            comboImage.drawText(viewbugUsername, (k_video_size_width / 2.0F), photo.getHeight() + h + y , paint);

            // viewbug text
            comboImage.drawText("My most popular photos on", (k_video_size_width / 2.0F), photo.getHeight() + h  + 50 + y  , paint);

            comboImage.drawText("@viewbug", (k_video_size_width / 2.0F), photo.getHeight() + h + y  + 50 + 30 , paint);

        }

        return returnBitmap;
    }

    /**
     * Draws one photo frame: the photo centered on a black 360x640 canvas, with the round logo in
     * the bottom right corner. Returns null for a null input.
     */
    public Bitmap createVideoBitmap(Bitmap photo)
    {

        Context base_context = this.getBaseContext();

        if(photo == null)
        {
            return null;
        }
        // After the photo is made 360 pixels wide, it fills the frame width.
        photo = Utils.reizeBitmapToWidth(photo,k_video_size_width);
        LogUtils.showConsoleMessage("Resize width: "+photo.getWidth() + " height: "+photo.getHeight());

        // Create Background
        Bitmap returnBitmap = Bitmap.createBitmap(k_video_size_width, k_video_size_height, Bitmap.Config.ARGB_8888);
        Canvas comboImage = new Canvas(returnBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        comboImage.drawPaint(paint);

        int size_logo_width = 25;
        // The logo size and margin are given in dp, so their pixel size depends on the device
        // density while the frame stays at 360x640 pixels.
        int size_logo_width_constraint = Utils.dpToPx(size_logo_width, base_context);
        int size_logo_height = 25;
        int size_logo_height_constraint = Utils.dpToPx(size_logo_height, base_context);

        int margin_constraint = Utils.dpToPx(14, base_context);

        // For a 360x480 photo, x = 0 and h = 320 - 240 = 80, leaving black bands of 80 pixels
        // above and below. A photo taller than 640 gets a negative h and is cropped evenly at the
        // top and bottom.
        int x = k_video_size_width/2 - photo.getWidth()/2;
        int h = k_video_size_height/2  - photo.getHeight()/2;

        // Draw the photo centered
        comboImage.drawBitmap(photo, x, h, paint);

        // Draw Logo
        {
            Bitmap smallLogo = BitmapFactory.decodeResource(base_context.getResources(), R.drawable.v_b_logo_round);
            // Scales the logo to the same pixel size on both sides. With a 50-pixel logo and a
            // 28-pixel margin, it is drawn at (282, 562).
            smallLogo = Bitmap.createScaledBitmap(smallLogo, size_logo_width_constraint, size_logo_height_constraint, false);

            // The logo is drawn after the photo, so it stays visible over a photo that reaches
            // the bottom corner.
            comboImage.drawBitmap(smallLogo, (k_video_size_width - size_logo_width_constraint - margin_constraint), (k_video_size_height - size_logo_height_constraint - margin_constraint), paint);

        }

        return returnBitmap;
    }

    public void setupConfigurationView(){
        containerView = findViewById(R.id.container_view);
    }

    /**
     * The permissionActivity callback runs checkPermission again when this screen returns.
     */
    public  void showPermissionScreen(){
        Intent intent = new Intent(this, AccessLibraryActivity.class);
        permissionActivity.launch(intent);
    }

    /**
     * Writes the bitmap as a JPEG with a fixed name into a fixed folder under Pictures. Returns
     * null only when the folder cannot be created. The path is set before writing, so it is also
     * returned when the write throws.
     */
    public final String saveImage(Bitmap bitmap) {
        String savedImagePath = null;

        String imageFileName = "JPEG_FILE_NAME.jpg";
        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/YOUR_FOLDER_NAME");
        boolean success = true;
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageFileName);
            savedImagePath = imageFile.getAbsolutePath();
            try {
                OutputStream fOut = new FileOutputStream(imageFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savedImagePath;
    }

    /**
     * Does nothing for a null URI. If the Facebook app is missing, a toast is shown and the screen
     * stays open.
     */
    public void shareFileToFBReelInsideAction(Uri yourAppsContentUri){

        if(yourAppsContentUri == null) return;

        if(!isFacebookInstalled())
        {
            Toast.makeText(this.getBaseContext(), getString(R.string.SHAREMANAGER_TWITTER_ERROR_MESSAGE_TEXT), Toast.LENGTH_SHORT).show();;
            return;
        }

        // The content is hidden before the share screen opens, and this screen closes when the
        // share screen returns.
        if(containerView != null)
        {
            containerView.setVisibility(View.GONE);
        }

        String facebookAppIdString = this.getBaseContext().getResources().getString(R.string.facebook_app_id);

        // Carries the video as the intent data with an mp4 type and the app id as an extra.
        Intent intent = new Intent("com.facebook.reels.SHARE_TO_REEL");
        intent.setDataAndType(yourAppsContentUri, "video/mp4");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", facebookAppIdString);
        // Read access is given both through the intent flag and by an explicit grant to the
        // com.facebook.katana package.
        grantUriPermission("com.facebook.katana", yourAppsContentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // When no activity handles the action, the call only logs, and the hidden content stays
        // hidden.
        if(getPackageManager().resolveActivity(intent, 0) != null) {
            shareFcebookActivity.launch(intent);
        }else {
            LogUtils.showConsoleMessage("can handle");
        }
    }
}

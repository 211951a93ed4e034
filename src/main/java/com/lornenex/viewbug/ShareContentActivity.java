/*
 * Receives images shared from other apps and passes them to the photo share screen. The image URI
 * is kept in imgeURL and then checked in order. checkAccessApp needs a logged-in user; otherwise
 * the login tour runs and, on RESULT_OK, resumes at the permission check.
 * checkPermissionsForStorage needs the media or storage permission. callShareScreen turns the URI
 * into a file path, refuses files inside the app's own data directory, stores the file in the
 * upload session and starts PhotoShareActivity. Each failure shows a toast and finishes the
 * activity.
 */
package com.lornenex.viewbug;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.RealPathUtil;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;

import java.io.File;
import java.io.IOException;

public class ShareContentActivity extends AppCompatActivity {

    public static final int SHARE_IMAGE =2;
    public Uri imgeURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_content);

        // Get intent, action and MIME type
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Only ACTION_SEND with a MIME type is handled. For example, "image/jpeg" goes to the
        // image path and "text/plain" to the text path, while any other type does nothing and the
        // layout stays open.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
                handleSendImage(intent); // Handle single image being sent
            }
        }
    }

    public void handleSendText(Intent intent) {
        intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    public void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

        // A share without EXTRA_STREAM is ignored and the activity stays open.
        if (imageUri != null) {
            this.imgeURL = imageUri;
            LogUtils.showConsoleMessage(new StringBuilder().append("Image uri from library: ").append(imgeURL).toString());

            checkAccessApp();
        }
    }

    public final void checkAccessApp () {
        boolean userIsLogged = BaseModel.userIsLogged();

        if (userIsLogged == true) {
            BaseModel.getAuthorizationToken();
            checkPermissionsForStorage();
        } else {
            // Call the intro view.
            this.showTourScreen();
        }
    }

    public final void checkPermissionsForStorage() {

        // API 33 and newer gate images behind READ_MEDIA_IMAGES, while older versions check
        // WRITE_EXTERNAL_STORAGE. This method only checks the grant; a missing grant shows a toast
        // and closes the activity.
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_MEDIA_IMAGES);

            if (permissionCheck == PackageManager.PERMISSION_GRANTED){
                callShareScreen();
            }
            else {
                // A duration of 1 is the value of Toast.LENGTH_LONG.
                Toast.makeText(this.getApplicationContext(),
                        this.getResources().getString(R.string.access_no_access_text),1).show();
                finish();
            }
        }
        else {

            int permissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

             if (permissionCheck == PackageManager.PERMISSION_GRANTED) {

                callShareScreen();
            }
            else {
                LogUtils.showConsoleMessage("WRITE_EXTERNAL_STORAGE permission DENIED");

                Toast.makeText(this.getApplicationContext(),
                        this.getResources().getString(R.string.access_no_access_text),1).show();

                finish();
            }
        }
    }

    public void callShareScreen(){
        /*
         *   Check if is possible get the real content for share
         * */
        Context context = this.getApplicationContext();
        String filePath;

        if(context != null ){

            LogUtils.showConsoleMessage(new StringBuilder().append("Image Url from library: ").append(imgeURL).toString());
            // RealPathUtil turns the shared URI into a file path; a null result means no path was
            // found, and the share ends with a toast.
            filePath = RealPathUtil.getRealPathFromURI_API19(this.getApplicationContext(), this.imgeURL);

            if(filePath == null) {
                Toast.makeText(this.getApplicationContext(),
                        this.getResources().getString(R.string.share_link_no_available),Toast.LENGTH_LONG).show();
                this.finish();
                return;
            }

            File file = new File(filePath);

            // Files under the app's own data directory are refused, so a shared URI cannot point
            // the upload at the app's private files.
            if (isInsideAppDataDir(file)) {
                Toast.makeText(this.getApplicationContext(),
                        this.getResources().getString(R.string.share_link_no_available),Toast.LENGTH_LONG).show();
                this.finish();
                return;
            }

            SessionUpload session = SessionUpload.getInstance();
            if (null != session) {

                session.setFileToUpload(file);

                // The URI and absolute path sent on are both taken from the session's file, so
                // PhotoShareActivity receives exactly the file the session holds.
                Uri imageUri = Uri.fromFile(session.getFileToUpload());
                String fileRealPath = session.getFileToUpload().getAbsolutePath();

                final Intent openPhotoShareIntent = new Intent(this, PhotoShareActivity.class);
                openPhotoShareIntent.putExtra("shareImage", imageUri);
                openPhotoShareIntent.putExtra("real_file_path", fileRealPath);
                openPhotoShareIntent.putExtra(PhotoShareActivity.kPhotoShareFrom, true);
                this.startActivityForResult(openPhotoShareIntent,SHARE_IMAGE);

                // Finishes right after starting the share screen, so this activity does not wait
                // for the SHARE_IMAGE result.
                finish();
            }
        } else{

            Toast.makeText(this.getApplicationContext(),
                    this.getResources().getString(R.string.share_link_no_available),Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    /**
     * Compares canonical paths, so links and ".." segments are resolved first. For example, with
     * dataDir "/data/data/app", the path "/data/data/app/files/x.jpg" matches but
     * "/data/data/app2/x.jpg" does not, because the added separator rules out a shared prefix. If
     * resolving either path fails, the file counts as inside and the share is refused.
     */
    private boolean isInsideAppDataDir(File file) {
        try {
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.equals(dataDir) || path.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            return true;
        }
    }

    public void showTourScreen(){
        Intent intent = new Intent(this.getBaseContext(), ShareContentLoginActivity.class);
        startActivityForResult(intent, ShareContentLoginActivity.REQUESTCODE_SHARE_CONTENT_TOUR);
    }

    @Override
    public void onActivityResult (int requestCode, int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Only the tour's request code is handled here; a successful login resumes at the
        // permission check, and any other result closes the activity.
        if (requestCode == ShareContentLoginActivity.REQUESTCODE_SHARE_CONTENT_TOUR) {
            if (resultCode == Activity.RESULT_OK) {
                checkPermissionsForStorage();
            }
            else {
                finish();
            }
        }
    }
}

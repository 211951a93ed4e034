/*
 * Builds a 1080×1920 share image on a background thread and saves it as a JPEG in a viewbug folder
 * under the public Pictures directory. When a Bitmap is given to the constructor, that image is
 * scaled to 750 px wide and centred on a vertical grey gradient, with the app icon in the
 * bottom-right corner. Otherwise photoURL is downloaded and scaled to 700 px wide, and the caption
 * text and lettering logo are drawn as well. doInBackground leaves its result in currentBitmap and
 * currentFile, and onPostExecute reads those fields on the main thread to call the listener.
 */
package com.lornenex.viewbug.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;

import com.lornenex.viewbug.R;
import com.lornenex.viewbug.fragments.MeFavoritesFragment;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class CreateInstagramAsyncTask extends AsyncTask<Void, Void, Void> {
    public String photoURL;
    /**
     * When non-null, doInBackground renders this image and never opens a network connection.
     */
    public Bitmap bitmap;
    public onResquestInstagramResponse requestListener;
    public Context mContext;
    /**
     * Result read by onPostExecute. It is set to the composed canvas before saving and reset to
     * null if the JPEG write throws, so null means failure.
     */
    public Bitmap currentBitmap;
    /**
     * File the JPEG was written to. It stays null when the directory cannot be made, and it is
     * still set when the write threw.
     */
    public File currentFile;
    public int totalHidden;
    public String photoMessage;


    /**
     * Used for the download path, which fetches photoURL and draws photoMessage under the photo.
     * Its length is read there, so it must be non-null.
     */
    public CreateInstagramAsyncTask(String photoURL, onResquestInstagramResponse requestListener, Context context,
                                    String photoMessage) {
        this.photoURL = photoURL;
        this.requestListener = requestListener;
        this.mContext = context;
        this.photoMessage = photoMessage;
    }

    /**
     * Used when the image is already in memory; that path never reads photoURL or photoMessage.
     */
    public CreateInstagramAsyncTask(String photoURL, onResquestInstagramResponse requestListener, Context context,
                                    String photoMessage, Bitmap bitmap) {
        this.photoURL = photoURL;
        this.requestListener = requestListener;
        this.mContext = context;
        this.photoMessage = photoMessage;
        this.bitmap = bitmap;
    }

    /**
     * The text size is 14 times the display density, e.g. 42 px at density 3. The typeface is
     * loaded from the asset path held in the string resource.
     */
    private static TextPaint getTextPaint(Context context) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(),
                context.getResources().getString(R.string.helvetica_neue_medium_font)));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDisplayMetrics().density * 14.0F);
        textPaint.setColor(Color.WHITE);
        return textPaint;
    }

    /**
     * Returns nothing; all outcome is passed through currentBitmap and currentFile. The two
     * branches compose and save the same way, but only the download branch adds caption text and
     * the logo.
     */
    @Override
    public Void doInBackground(Void... urls) {
        if (bitmap != null) {
            if (bitmap != null) {
                int width = 1080;
                int height = 1920;
                // Scales the supplied image to 750 px wide; the height depends on the helper and
                // the source aspect.
                Bitmap reziseBitmap = Utils.reizeBitmapToWidth(bitmap, 750);

                // Centres the scaled photo. For a 750×500 result, xOffset = 540 − 375 = 165 and
                // yOffset = 960 − 250 = 710.
                int xOffset = (width / 2) - (reziseBitmap.getWidth() / 2);
                int yOffset = (height / 2) - (reziseBitmap.getHeight() / 2);

                Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(canvasBitmap);

                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                // The gradient runs from y 0 to y 1920, so it spans exactly the canvas: the first
                // colour at the top, the second at the bottom, and the mirror mode never repeats.
                paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height,
                        mContext.getResources().getColor(R.color.color_vb_gray_color_220),
                        mContext.getResources().getColor(R.color.color_vb_gray_color_130), Shader.TileMode.MIRROR));
                canvas.drawPaint(paint);
                Paint whitePaint = new Paint();
                whitePaint.setColor(Color.WHITE);
                whitePaint.setAntiAlias(true);
                whitePaint.setTextSize(50);
                whitePaint.setTextAlign(Paint.Align.CENTER);


                float text_x = reziseBitmap.getHeight();

                TextPaint textPaint = getTextPaint(mContext);

                int defaultIconSize = 45;

                Bitmap appIcon = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.square_app_icon);
                int iconWidth = Utils.dpToPx(defaultIconSize, mContext);
                int iconHeight = Utils.dpToPx(defaultIconSize, mContext);
                int paddingIcon = Utils.dpToPx(14, mContext);
                Bitmap resized = Bitmap.createScaledBitmap(appIcon, iconWidth, iconHeight, false);
                // Places the icon so its right and bottom edges sit paddingIcon pixels inside the
                // canvas edges.
                int dx = width - iconWidth - paddingIcon;
                int dy = height - iconHeight - paddingIcon;
                canvas.drawBitmap(resized, dx, dy, paint);

                Paint paintShadow = new Paint();
                paintShadow.setAntiAlias(true);
                // Black shadow at origin with a radius of about 2 dp.
                float shadowRadius = 2 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
                paintShadow.setShadowLayer(shadowRadius, 0, 0, Color.BLACK);

                // Drawn after the background and icon, so the photo and its shadow lie over both.
                canvas.drawBitmap(reziseBitmap, xOffset, yOffset, paintShadow);

                // Set before the file is saved; cleared again below if writing the file fails.
                this.currentBitmap = canvasBitmap;

                if (this.currentBitmap != null) {
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                    byte[] byteArray = outputStream.toByteArray();

                    LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");
                    File imageFileDir = new File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbug");
                    // The name uses whole seconds since the epoch. Two saves within the same
                    // second get the same name, and the later one replaces the earlier file.
                    String imageFileName = "viewbug_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    File imageFile = null;
                    imageFileName += ".jpg";

                    if (imageFileDir.exists()) {
                        Log.d(MeFavoritesFragment.TAG, "exists " + imageFileDir.getAbsolutePath());
                        imageFile = new File(imageFileDir, imageFileName);
                    } else {
                        // mkdir creates only the last folder, so if Pictures itself is missing,
                        // imageFile stays null.
                        if (imageFileDir.mkdir()) {
                            imageFile = new File(imageFileDir, imageFileName);
                        }
                    }

                    // Returning here leaves currentBitmap set, so onPostExecute still reports
                    // success, with a null file.
                    if (imageFile == null) {
                        // avoid null pointer exceptions.
                        return null;
                    }
                    OutputStream outStream = null;
                    try {
                        outStream = new FileOutputStream(imageFile);
                        outStream.write(byteArray);
                        // The stream is closed here and again in finally; the second close covers
                        // a write that throws before reaching this line.
                        outStream.close();
                    } catch (IOException ex) {
                        Log.w(MeFavoritesFragment.TAG, "Cannot write to " + imageFile, ex);
                        currentBitmap = null;
                    } finally {
                        Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + imageFile);
                        // Runs on failure too, so currentFile can name a file whose write threw,
                        // while currentBitmap is then null.
                        currentFile = imageFile;
                        if (outStream != null) {
                            try {
                                outStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                    // File written
                    String photoPath = imageFile.getAbsolutePath();
                }
            }
            return null;
        }
        // Download path. Any IOException on the way is swallowed; currentBitmap is then still
        // null, and onPostExecute reports failure.
        try {
            URL fileUrl = new URL(photoURL);
            HttpURLConnection httpConn = (HttpURLConnection) fileUrl.openConnection();
            httpConn.setInstanceFollowRedirects(true);
            // This static setter changes the default for every HttpURLConnection the process
            // creates afterwards, not just this one.
            HttpURLConnection.setFollowRedirects(true);
            httpConn.setConnectTimeout(15000);
            httpConn.setDoInput(true);
            httpConn.connect();
            Bitmap bmpImg = null;

            int response = httpConn.getResponseCode();
            String responseMessage = httpConn.getResponseMessage();
            boolean redirect = false;
            // always check HTTP response code first
            if (response == HttpURLConnection.HTTP_OK) {
                // decodeStream yields null for data it cannot decode, which later ends the task as
                // a failure.
                InputStream is = httpConn.getInputStream();
                bmpImg = BitmapFactory.decodeStream(is);
                is.close();
            } else {
                if (response == HttpURLConnection.HTTP_OK) {

                } else if (response == HttpURLConnection.HTTP_MOVED_TEMP
                        || response == HttpURLConnection.HTTP_MOVED_PERM
                        || response == HttpURLConnection.HTTP_SEE_OTHER) {
                    redirect = true;
                }
            }
            // A 301, 302 or 303 response is followed once by hand to the Location target,
            // forwarding any Set-Cookie value as Cookie. If that second request is not 200, bmpImg
            // stays null.
            if (redirect) {

                // get redirect url from "location" header field
                String newUrl = httpConn.getHeaderField("Location");

                String cookies = httpConn.getHeaderField("Set-Cookie");

                // open the new connection again
                HttpURLConnection con2 = (HttpURLConnection) new URL(newUrl).openConnection();
                // The second request reuses the 15-second connect timeout for both connecting and
                // reading.
                con2.setConnectTimeout(httpConn.getConnectTimeout());
                con2.setReadTimeout(httpConn.getConnectTimeout());
                con2.setRequestProperty("Cookie", cookies);
                con2.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                con2.addRequestProperty("User-Agent", "Mozilla");
                con2.addRequestProperty("Referer", "google.com");

                System.out.println("Redirect to URL : " + newUrl);

                if (con2.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream is = con2.getInputStream();
                    bmpImg = BitmapFactory.decodeStream(is);
                    is.close();
                }
                con2.disconnect();
            }
            httpConn.disconnect();
            int width = 1080;
            int height = 1920;
            // No image from either request means failure, since currentBitmap is still null.
            if (bmpImg == null) {
                return null;
            }
            // This path scales to 700 px, narrower than the 750 px used for a supplied bitmap.
            Bitmap reziseBitmap = Utils.reizeBitmapToWidth(bmpImg, 700);

            int xOffset = (width / 2) - (reziseBitmap.getWidth() / 2);
            int yOffset = (height / 2) - (reziseBitmap.getHeight() / 2);

            Bitmap canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(new LinearGradient(0.0F, 0.0F, 0.0F, height,
                    mContext.getResources().getColor(R.color.color_vb_gray_color_220),
                    mContext.getResources().getColor(R.color.color_vb_gray_color_130), Shader.TileMode.MIRROR));

            canvas.drawPaint(paint);
            Paint whitePaint = new Paint();
            whitePaint.setColor(Color.WHITE);
            whitePaint.setAntiAlias(true);
            whitePaint.setTextSize(50);
            whitePaint.setTextAlign(Paint.Align.CENTER);

            // Top of the caption, 20 px below the photo. For a 700×467 photo, yOffset = 960 − 233
            // = 727, so text_x = 727 + 467 + 20 = 1214.
            int text_x = yOffset + reziseBitmap.getHeight() + 20;
            TextPaint textPaint = getTextPaint(mContext);
            // The layout is the full 1080 px wide with centred alignment, so each wrapped line is
            // centred horizontally on the canvas.
            StaticLayout staticLayout = StaticLayout.Builder.obtain(this.photoMessage, 0, this.photoMessage.length(),
                    textPaint,
                    width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false).build();

            // save and restore keep the translation from shifting the icon, photo and logo drawn
            // afterwards.
            canvas.save();
            canvas.translate(0, text_x);
            staticLayout.draw(canvas);
            canvas.restore();
            int defaultIconSize = 45;
            Bitmap appIcon = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.square_app_icon);
            int iconWidth = Utils.dpToPx(defaultIconSize, mContext);
            int iconHeight = Utils.dpToPx(defaultIconSize, mContext);
            int paddingIcon = Utils.dpToPx(14, mContext);
            Bitmap resized = Bitmap.createScaledBitmap(appIcon, iconWidth, iconHeight, false);
            int dx = width - iconWidth - paddingIcon;
            int dy = height - iconHeight - paddingIcon;
            canvas.drawBitmap(resized, dx, dy, paint);

            Paint paintShadow = new Paint();
            paintShadow.setAntiAlias(true);
            // Black shadow at origin with a radius of about 2 dp.
            float shadowRadius = 2 * Resources.getSystem().getDisplayMetrics().density + 0.5f;
            paintShadow.setShadowLayer(shadowRadius, 0, 0, Color.BLACK);

            // The photo is drawn after the caption and icon; the caption starts below it, so they
            // do not overlap.
            canvas.drawBitmap(reziseBitmap, xOffset, yOffset, paintShadow);

            Bitmap logo =
                    BitmapFactory.decodeResource(mContext.getResources(),
                            R.drawable.logo_app_letters);
            Bitmap reziseBitmap2 = Utils.reizeBitmapToWidth(logo, 250);
            // Drawn last, so the logo sits on top of the photo, inset 10 px from its top-left
            // corner.
            canvas.drawBitmap(reziseBitmap2, xOffset + 10, yOffset + 10, paint);


            // Set before saving, so a directory failure below still leaves a successful result
            // with no file.
            this.currentBitmap = canvasBitmap;

            if (this.currentBitmap != null) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                byte[] byteArray = outputStream.toByteArray();

                LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");
                File imageFileDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbug");
                String imageFileName = "viewbug_" + TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                File imageFile = null;
                imageFileName += ".jpg";

                if (imageFileDir.exists()) {
                    Log.d(MeFavoritesFragment.TAG, "exists " + imageFileDir.getAbsolutePath());
                    imageFile = new File(imageFileDir, imageFileName);
                } else {
                    if (imageFileDir.mkdir()) {
                        imageFile = new File(imageFileDir, imageFileName);
                    }
                }

                if (imageFile == null) {
                    // avoid null pointer exceptions.
                    return null;
                }
                OutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(imageFile);
                    outStream.write(byteArray);
                    outStream.close();
                } catch (IOException ex) {
                    Log.w(MeFavoritesFragment.TAG, "Cannot write to " + imageFile, ex);
                    currentBitmap = null;
                } finally {
                    Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + imageFile);
                    currentFile = imageFile;
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                        }
                    }
                }
                // File written
                String photoPath = imageFile.getAbsolutePath();
            }

        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Runs on the main thread after doInBackground. It only checks currentBitmap, so callers must
     * handle a null file on success.
     */
    @Override
    public void onPostExecute(Void s) {
        // Success depends only on currentBitmap; currentFile may still be null.
        if (currentBitmap != null) {
            if (this.requestListener != null) {
                this.requestListener.onResponseSuccess(currentBitmap, this.currentFile);
            }
        } else {
            this.requestListener.onResponseFail("empty response");
        }
        super.onPostExecute(s);
    }

    /**
     * Callbacks invoked from onPostExecute on the main thread. Success receives the composed
     * bitmap and the saved file, which may be null; failure receives a fixed message.
     */
    public interface onResquestInstagramResponse {
        void onResponseSuccess(Bitmap bitmap, File filePath);

        void onResponseFail(String error);
    }

}

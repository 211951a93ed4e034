/*
 * Downloads an image from a URL on a background thread, following at most one 301, 302 or 303
 * redirect by hand. It then composes the image into a 1080 by 1920 portrait picture: a vertical
 * gray gradient, the photo centered, the caption and an "@viewbug" credit below it, and the app
 * icon in the bottom-right corner. The picture is compressed to JPEG and written to a "viewbug"
 * folder under the public Pictures directory. doInBackground leaves its outcome in currentBitmap
 * and currentFile, and onPostExecute turns that state into one callback on the listener.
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
import android.graphics.Rect;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class CreateInstagramPostContestAsyncTask extends AsyncTask<Void, Void, Void> {

    public String photoURL;

    /**
     * Set only once the composed picture exists; onPostExecute treats non-null as success, and a
     * failed file write resets it to null.
     */
    public Bitmap currentBitmap;
    public File currentFile;

    public String photoMessage;

    /**
     * May be null, in which case the outcome is computed but reported to no one.
     */
    public onResquestInstagramResponse requestListener;

    public int totalHidden;

    /**
     * Supplies colors, strings, fonts, drawables and display density for the drawing, and is read
     * from the background thread.
     */
    public Context mContext;

    /**
     * Only stores the arguments; nothing runs until execute is called, and photoMessage must be
     * non-null because its length is read while drawing.
     */
    public CreateInstagramPostContestAsyncTask(String url, onResquestInstagramResponse requestListener, Context context, String photoMessage) {
        this.photoURL = url;
        this.requestListener = requestListener;
        this.mContext = context;
        this.photoMessage = photoMessage;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            URL url = new URL(photoURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setInstanceFollowRedirects(true);
            // This static call changes the default for every HttpURLConnection created afterwards
            // in the process, not just this one.
            HttpURLConnection.setFollowRedirects(true);

            // Only a connect timeout is set for this first request; the redirected request below
            // also gets a 15-second read timeout.
            connection.setConnectTimeout(15 * 1000);
            connection.setDoInput(true);
            connection.connect();

            int response = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();

            boolean redirect = false;

            Bitmap bm = null;

            // normally, 3xx is redirect
            if (response == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                try {
                    // decodeStream returns null for data it cannot decode, which ends the task at
                    // the null check below and reports failure.
                    bm = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                    connection.disconnect();
                }
            } else {
                // Only 301, 302 and 303 count as redirects; any other non-200 status disconnects
                // here and leaves bm null, so the listener gets a failure.
                redirect = (response != HttpURLConnection.HTTP_OK
                        && (response == HttpURLConnection.HTTP_MOVED_TEMP
                        || (response == HttpURLConnection.HTTP_MOVED_PERM)
                        || (response == HttpURLConnection.HTTP_SEE_OTHER)));
                // On a redirect the connection is kept open so its Location and Set-Cookie headers
                // can still be read below.
                if (!redirect)
                    connection.disconnect();
            }

            if (redirect) {
                // get redirect url from "location" header field
                String newUrl = connection.getHeaderField("Location");
                // get the cookie if needed
                String cookies = connection.getHeaderField("Set-Cookie");
                connection.disconnect();

                // open the new connection again
                connection = (HttpURLConnection) new URL(newUrl).openConnection();
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                // Cookies from the first response are forwarded so a server that set a session
                // cookie before redirecting can recognize the second request.
                connection.setRequestProperty("Cookie", cookies);
                connection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                connection.addRequestProperty("User-Agent", "Mozilla");
                connection.addRequestProperty("Referer", "google.com");

                System.out.println("Redirect to URL : " + newUrl);
                try {
                    // getResponseCode opens the connection; only this one hop is followed, so a
                    // second redirect or any non-200 status leaves bm null.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        InputStream is = connection.getInputStream();
                        try {
                            bm = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }

            if (bm == null)
                return null;

            Bitmap resizeBM = Utils.reizeBitmapToWidth(bm, 700);

            // The scaled photo is centered on the 1080 by 1920 canvas: for a 700 by 500 result,
            // bitmapX is 540 - 350 = 190 and bitmapY is 960 - 250 = 710.
            int bitmapX = 540 - (resizeBM.getWidth() / 2);
            int bitmapY = 960 - (resizeBM.getHeight() / 2);

            // ========== Create BG ============//
            Bitmap instagramBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(instagramBitmap);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);

            // Gradient Color
            Shader shader = new LinearGradient(0, 0, 0, 1920, mContext.getResources()
                    .getColor(R.color.color_vb_gray_color_220), mContext.getResources().getColor(R.color.color_vb_gray_color_130),
                    Shader.TileMode.MIRROR);
            // The gradient runs from the top edge to y = 1920, the full canvas height, so the
            // MIRROR tiling never shows; drawPaint then fills the whole canvas with it.
            paint.setShader(shader);

            canvas.drawPaint(paint);

            Paint paintS = new Paint();
            paintS.setColor(Color.WHITE);
            paintS.setAntiAlias(true);

            paintS.setTextSize(50f);
            paintS.setTextAlign(Paint.Align.CENTER);

            // The caption starts 40 px below the photo's bottom edge: with the 710 and 500 from
            // above, yPosition is 710 + 500 + 40 = 1250.
            int yPosition = bitmapY + resizeBM.getHeight() + 40;

            TextPaint textPaint = new TextPaint();

            Typeface localTypeface = Typeface.createFromAsset(mContext.getResources()
                    .getAssets(), mContext.getResources().getString(R.string.helvetica_neue_bold_font));
            textPaint.setTypeface(localTypeface);

            // set text antialiasing on
            textPaint.setAntiAlias(true);

            // set text font size
            textPaint.setTextSize(14 * mContext.getResources().getDisplayMetrics().density);

            // The layout wraps at the full 1080 px width and centers each line; the text size
            // above is 14 times the device density, e.g. 42 px at density 3, so it varies by
            // device while the canvas does not.
            int layoutBitmapWidth = 1080;

            // set text color
            textPaint.setColor(Color.WHITE);

            // build static layout object
            StaticLayout textLayout = StaticLayout.Builder.obtain(photoMessage, 0, photoMessage.length(), textPaint, layoutBitmapWidth)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setIncludePad(false)
                    .build();

            // save and restore keep the translation from shifting anything drawn after the
            // caption.
            canvas.save();
            // get coordinates where text should be drawn in canvas to fit the
            // layout
            canvas.translate(0, yPosition);
            // draw text
            textLayout.draw(canvas);
            // restore canvas context
            canvas.restore();

            Typeface neueTypeface = Typeface.createFromAsset(mContext.getResources()
                    .getAssets(), mContext.getResources().getString(R.string.helvetica_neue_font));

            // draw viewbug text
            Paint creditTextPaint = new Paint();
            creditTextPaint.setTypeface(neueTypeface);

            // set text font size
            creditTextPaint.setTextSize(14 * mContext.getResources().getDisplayMetrics().density);
            creditTextPaint.setColor(Color.WHITE);

            int textBottomPadding = Utils.dpToPx(45, mContext);
            int spaceBetweenText = Utils.dpToPx(20, mContext);
            // The credit baseline sits spaceBetweenText below the caption's bottom, found by
            // adding the layout height to its top.
            int textYRight = yPosition + textLayout.getHeight() + spaceBetweenText;

            Rect bounds = new Rect();
            // 8 is the length of "@viewbug"; its measured width centers the credit at x = 540
            // minus half that width.
            creditTextPaint.getTextBounds("@viewbug", 0, 8, bounds);

            int x = 540 - (bounds.width() / 2);
            canvas.drawText("@viewbug", x, textYRight, creditTextPaint);

            Bitmap appLogo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.square_app_icon);

            // The icon is scaled to 45 dp square and placed 13 dp in from the right and bottom
            // edges, so its pixel size also depends on device density.
            int logoSize = Utils.dpToPx(45, mContext);

            appLogo = Bitmap.createScaledBitmap(appLogo, logoSize, logoSize, false);

            int paddingRight = Utils.dpToPx(13, mContext);
            int paddingBottom = Utils.dpToPx(13, mContext);

            canvas.drawBitmap(appLogo, 1080 - logoSize - paddingRight, 1920 - logoSize - paddingBottom, paint);

            Paint textPaintW = new Paint();

            // The shadow radius is 0.5 plus twice the system density, e.g. 6.5 px at density 3,
            // with zero offset so it spreads evenly around the photo.
            float pixels = 0.5f + (2 * Resources.getSystem().getDisplayMetrics().density);

            textPaintW.setAntiAlias(true);
            textPaintW.setShadowLayer(pixels, 0, 0, Color.BLACK);

            // The photo is drawn last, so it lies above the gradient, text and icon drawn before
            // it.
            canvas.drawBitmap(resizeBM, bitmapX, bitmapY, textPaintW);


            Bitmap watermarkImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_app_letters);

            watermarkImage = Utils.reizeBitmapToWidth(watermarkImage, 250);

            // From here on, onPostExecute reports success unless writing the file fails below.
            // currentFile may still be null.
            currentBitmap = instagramBitmap;

            if (instagramBitmap == null)
                return null;

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The JPEG at quality 80 is built in memory first, so the bytes are ready before the
            // folder is checked or created.
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
            byte[] data = bytes.toByteArray();

            LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");
            File imageDirectory = null;
            imageDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbug");

            // Now we are choosing the file location timestamp
            long timestamp = TimeUnit.MILLISECONDS.toSeconds(System
                    .currentTimeMillis());

            // The timestamp is in whole seconds, so two pictures saved within the same second get
            // the same name and the later write replaces the earlier file.
            String name = "viewbug_" + timestamp + ".jpg";

            File mediaFile = null;

            // mkdir creates only the last folder level; if neither branch yields a file, the
            // method ends before any write.
            if (imageDirectory.exists()) {
                Log.d(MeFavoritesFragment.TAG, "exists " + imageDirectory.getAbsolutePath());
                mediaFile = new File(imageDirectory, name);
            } else if (imageDirectory.mkdir()) {
                mediaFile = new File(imageDirectory, name);
            }

            if (mediaFile == null) {
                return null;
            }

            // Write to external storage
            FileOutputStream fos = null;

            try {
                fos = new FileOutputStream(mediaFile);
                fos.write(data);
                fos.close();
            } catch (IOException e) {
                Log.w(MeFavoritesFragment.TAG, "Cannot write to " + mediaFile, e);
                currentBitmap = null;
            } finally {
                Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + mediaFile);
                // This runs even when the write threw; currentBitmap is then null, so the listener
                // gets a failure.
                currentFile = mediaFile;
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                }
            }
            mediaFile.getAbsolutePath();

        } catch (IOException e) {
            // Catches failures from the URL, connection and download, all of which happen before
            // currentBitmap is set, so the listener is told of a failure.
            Log.w(MeFavoritesFragment.TAG, "Cannot create image from " + photoURL, e);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {

        // Runs on the main thread after doInBackground; success depends only on currentBitmap, and
        // every failure path gives the same "empty response" message.
        if (currentBitmap != null) {

            if (requestListener != null) {
                requestListener.onResponseSuccess(currentBitmap, currentFile);
            }
        } else if (requestListener != null) {
            requestListener.onResponseFail("empty response");
        }
        super.onPostExecute(aVoid);
    }

    /**
     * When a listener is set, one of these two methods is called for each run that reaches
     * onPostExecute.
     */
    public interface onResquestInstagramResponse {
        public void onResponseSuccess(Bitmap bitmap, File file);

        public void onResponseFail(String message);
    }
}

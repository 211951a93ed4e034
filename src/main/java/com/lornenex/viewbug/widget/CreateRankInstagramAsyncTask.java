/*
 * Builds a 1080x1920 JPEG image for sharing, saves it under the public Pictures/viewbug folder,
 * and reports the result to a listener. The path depends on the constructor used. If a bitmap was
 * given, it is placed behind a background image from a raw resource, and the message is drawn in a
 * black rounded box near the bottom. Otherwise the photo is downloaded from photoURL, following at
 * most one 301, 302 or 303 redirect by hand. It is then centred on a grey gradient, with the
 * message below it, the app icon in the corner and a logo over the photo. doInBackground fills
 * currentBitmap and currentFile, and onPostExecute reads them on the UI thread to choose the
 * success or failure callback.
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
import android.graphics.RectF;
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

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class CreateRankInstagramAsyncTask extends AsyncTask<Void, Void, Void> {

    public String photoURL;
    public String photoMessage;
    public CreateRankInstagramAsyncTask.onResquestInstagramResponse requestListener;
    public Context mContext;
    /**
     * Holds the composed image once drawing finishes; onPostExecute treats non-null as success and
     * null as failure.
     */
    public Bitmap currentBitmap;
    /**
     * Set only after the JPEG bytes are fully written, so it can be null even when currentBitmap
     * is set.
     */
    public File currentFile;
    public int totalHidden;

    /**
     * When non-null, doInBackground composes from this bitmap and makes no network request.
     */
    public Bitmap bitmap=null;

    /**
     * Leaves bitmap null, so the task downloads photoURL.
     */
    public CreateRankInstagramAsyncTask (String photoURL, CreateRankInstagramAsyncTask.onResquestInstagramResponse requestListener, Context context, String photoMessage){
        this.photoURL = photoURL;
        this.requestListener = requestListener;
        this.mContext=context;
        this.photoMessage=photoMessage;
    }

    /**
     * Supplies a bitmap, so the task uses the local compositing path and ignores photoURL.
     */
    public CreateRankInstagramAsyncTask (String photoURL, CreateRankInstagramAsyncTask.onResquestInstagramResponse requestListener, Context context, String photoMessage, Bitmap bitmap){
        this.photoURL = photoURL;
        this.requestListener = requestListener;
        this.mContext=context;
        this.photoMessage=photoMessage;
        this.bitmap=bitmap;
    }


    @Override
    public Void doInBackground(Void... params) {
        try {
            // Chooses the path: local compositing here, download below.
            if (bitmap != null){

                if (bitmap!=null){

                    // The raw resource is decoded fully before its stream is closed; it is drawn
                    // over the photo as a frame.
                    InputStream ibg = mContext.getResources().openRawResource(R.raw.intagram_rank_bg);
                    Bitmap bgBitmap = BitmapFactory.decodeStream(new BufferedInputStream(ibg));
                    ibg.close();
                    // Scales the given bitmap to width 778.
                    Bitmap reizedBitmap = Utils.reizeBitmapToWidth(bitmap, 778);
                    int margin = Utils.dpToPx(20, mContext);

                    int offsetBitmap = 0;
                    // A photo taller than 778 px is shifted up by half the excess, so its middle
                    // lands at the centre of a 778-high slot starting at y=742; for a height of
                    // 1000 the offset is 111 and top is 631.
                    if (reizedBitmap.getHeight() > 778 )
                        offsetBitmap = (reizedBitmap.getHeight() - 778)/2;

                    int top = 742 - offsetBitmap;

                    Bitmap construct_bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(construct_bitmap);

                    Paint paint = new Paint();

                    Paint rectPaint = new Paint();

                    rectPaint.setColor(Color.WHITE);

                    rectPaint.setAntiAlias(true);
                    rectPaint.setTextSize(50);
                    rectPaint.setTextAlign(Paint.Align.CENTER);


                    String message = photoMessage;
                    TextPaint textPaintSymbol = new TextPaint();
                    Typeface tp0 = Typeface.createFromAsset(mContext.getResources().getAssets(), mContext.getResources().getString(R.string.helvetica_neue_font));
                    textPaintSymbol.setTypeface(tp0);
                    textPaintSymbol.setAntiAlias(true);
                    // Size is 18 times the device density, so the pixel size differs between
                    // devices even though the canvas is fixed; at density 3 it is 54 px.
                    textPaintSymbol.setTextSize(18 * mContext.getResources().getDisplayMetrics().density);
                    textPaintSymbol.setColor(Color.WHITE);
                    Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                    float spacingMultiplier = 1;
                    float spacingAddition = 0;
                    boolean includePadding = true;

                    int totalWidthOfMessage = (int) textPaintSymbol.measureText(message);

                    int endY = 1728;
                    int offsetL = 40;

                    // Wraps the message at 880 px using the rules set above.
                    StaticLayout textLayout = new StaticLayout(message, textPaintSymbol, 880, alignment, spacingMultiplier, spacingAddition, includePadding);

                    Bitmap app_icon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.square_app_icon);

                    /*
                    * Here we construct bg
                    * */

                    c.drawBitmap(reizedBitmap, 152, top, paint);

                    // Drawn after the photo, so it covers it; the photo shows only where this
                    // background has transparent pixels.
                    c.drawBitmap(bgBitmap ,0 , 0, paint);

                    Paint paint2 = new Paint();
                    paint2.setStyle(Paint.Style.FILL);
                    paint2.setColor(Color.rgb(0, 0, 0));   //black

                    int wL =  textLayout.getWidth() / 2;

                    // Top of the text block, chosen so the block is centred on endY; a layout 120
                    // px high gives 1668.
                    int hL = endY - textLayout.getHeight() / 2;

                    c.save();

                    int lines = textLayout.getLineCount();
                    float textViewWidth = 0.0f;
                    // Finds the widest wrapped line, so the box fits the real text rather than the
                    // full 880 px layout width.
                    for(int i = 0; i < lines; i++) {
                        float text_width_line = textLayout.getLineWidth(i);
                        LogUtils.showConsoleMessage("width_line : "+text_width_line);
                        if(textViewWidth < text_width_line) {
                            textViewWidth = text_width_line;
                        }
                    }

                    LogUtils.showConsoleMessage("Lines total : "+lines);

                    // The box adds offsetL (40) on each side and 40 above and below the text.
                    int width = (int) textViewWidth + offsetL * 2;
                    int height = textLayout.getHeight() + 40 * 2;

                    // Centres the box on x=540; a widest line of 600 gives 540-300-40 = 200, so
                    // the 680-wide box spans 200 to 880.
                    int wLs = (int) (540 - textViewWidth / 2 - offsetL); // 540 - translate it x [offset]
                    // The box starts 20 px above the text, so with its 80 px of vertical padding
                    // the text sits 20 px from the top and 60 px from the bottom.
                    int dySquadR = hL - 20;

                    // Moves the origin to the box corner so the rectangle can be drawn at (0, 0).
                    c.translate(wLs, dySquadR);

                    float rx = 20;
                    float ry = 20;

                    RectF rect = new RectF(0, 0, width, height);

                    c.drawRoundRect(rect, rx, ry, paint2);

                    int marginText = Utils.dpToPx(6,mContext);

                    // Always 20, because dySquadR is hL - 20; the next translate adds to the
                    // current one and moves the text 40 right and 20 down inside the box.
                    int d2s = hL - dySquadR;

                    c.translate(offsetL,d2s);

                    textLayout.draw(c);

                    // Drops both translations set since the matching save().
                    c.restore();

                    c.save();

                    currentBitmap =construct_bitmap;

                    if (currentBitmap != null)
                    {
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        // Encodes at JPEG quality 80 into memory before any file is touched.
                        currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                        byte[] bitArray = bytes.toByteArray();
                        bytes = null; // free for gc

                        File finalDirectoy  =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbug");
                        // The name has one-second resolution, so two images saved in the same
                        // second get the same name and the later write replaces the earlier.
                        String fileName = "viewbug_"+ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())+".jpg";

                        File newFile = null;
                        // mkdir creates only this last folder; if it fails, newFile stays null and
                        // nothing is saved.
                        if(finalDirectoy.exists()==true ) {
                            Log.d(MeFavoritesFragment.TAG, "exists " + finalDirectoy.getAbsolutePath());

                            newFile = new File(finalDirectoy, fileName);
                        } else {
                            if(finalDirectoy.mkdir() == true) {

                                newFile = new File(finalDirectoy, fileName);
                            }
                        }

                        if(newFile != null) {
                            FileOutputStream fos = null;
                            try {
                                fos = new FileOutputStream(newFile);
                                fos.write(bitArray);
                                fos.close();
                                // This runs only after the write completes, so a failed write
                                // leaves currentFile unset.
                                currentFile = newFile;
                            } catch (IOException e) {
                                // A write error is logged and swallowed; the task still reports
                                // success with a null file.
                                Log.w(MeFavoritesFragment.TAG, "Cannot write to " + newFile, e);
                            } finally {
                                try {
                                    Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + newFile);
                                    if(fos != null) {
                                        fos.close();
                                    }

                                } catch (IOException e) {}
                            }

                            newFile.getAbsolutePath();
                        }
                    }
                }
                // Ends the local path here so the download code below never runs.
                return null;
            }

            boolean isRedirect = false;


            URL mUrl = new URL(photoURL);
            HttpURLConnection conn = (HttpURLConnection)mUrl.openConnection();

            conn.setInstanceFollowRedirects(true);


            // This static call changes the default for every HttpURLConnection the process creates
            // afterwards.
            HttpURLConnection.setFollowRedirects(true);

            // The first request sets only a connect timeout; the redirect request below sets both
            // connect and read timeouts.
            conn.setConnectTimeout( 15000 );
            conn.setDoInput( true );
            conn.connect();
            int rCd =  conn.getResponseCode();
            String rMs = conn.getResponseMessage();



            Bitmap newBitmap = null;
            // Only 200 yields a bitmap; any other code except the three redirects leaves newBitmap
            // null.
            if ( rCd == 200 ) {
                InputStream is = conn.getInputStream();
                newBitmap = BitmapFactory.decodeStream(is);
                is.close();
            }else if (( rCd == HttpURLConnection.HTTP_MOVED_PERM ) ||
                            ( rCd == HttpURLConnection.HTTP_MOVED_TEMP ) ||
                            ( rCd == HttpURLConnection.HTTP_SEE_OTHER))
                    isRedirect = true;


            if (isRedirect){

                // A missing Location header makes new URL(null) throw MalformedURLException, an
                // IOException, which the outer catch turns into a failure result.
                String newDocumentURL =  conn.getHeaderField("Location");
                String cookies = conn.getHeaderField("Set-Cookie");

                conn.disconnect();
                conn = (HttpURLConnection) new URL(newDocumentURL).openConnection();
                conn.setConnectTimeout( 15000 );
                conn.setReadTimeout( 15000 );

                // Passes on the cookie set by the first response so the redirect target receives
                // it.
                conn.setRequestProperty( "Cookie", cookies );
                conn.addRequestProperty( "Accept-Language", "en-US,en;q=0.8" );
                conn.addRequestProperty( "User-Agent", "Mozilla" );
                conn.addRequestProperty( "Referer", "google.com" );

                System.out.println("Redirect to URL : " + newDocumentURL);


                // getResponseCode sends the request, so no explicit connect() is needed here; a
                // second redirect is not followed and leaves newBitmap null.
                rCd =  conn.getResponseCode();
                if ( rCd == 200 ) {
                    InputStream is = conn.getInputStream();

                    newBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
            }
            conn.disconnect();

            // With no decoded image, currentBitmap stays null and onPostExecute reports failure.
            if (newBitmap == null){
                return  null;
            }

            Bitmap reizedBitmap = Utils.reizeBitmapToWidth(newBitmap, 700);

            // Centres the photo on (540, 960); a 700x500 image gets left 190 and top 710.
            int left = 540 - reizedBitmap.getWidth()/2;
            int top = 960 - reizedBitmap.getHeight()/2;

            Bitmap construct_bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(construct_bitmap);
            Paint mPaint = new Paint();
            mPaint.setColor(Color.WHITE);
            mPaint.setStyle(Paint.Style.FILL);
            // A vertical gradient from one grey at the top to another at y=1920, covering the
            // whole canvas.
            Shader textShader=new LinearGradient(0, 0, 0, 1920,
                    mContext.getResources().getColor(R.color.color_vb_gray_color_220),
                    mContext.getResources().getColor(R.color.color_vb_gray_color_130),
                    Shader.TileMode.MIRROR);
            mPaint.setShader(textShader);

            // drawPaint fills the entire canvas with the gradient paint.
            c.drawPaint(mPaint);

            Paint rectPaint = new Paint();

            rectPaint.setColor(Color.WHITE);

            rectPaint.setAntiAlias(true);
            rectPaint.setTextSize(50);
            rectPaint.setTextAlign(Paint.Align.CENTER);

            int widthT = construct_bitmap.getWidth();
            int heightT = construct_bitmap.getHeight();

            int marginBetweenImageRect = 20;

            // The message starts 20 px below the photo; in the 700x500 example that is 710 + 500 +
            // 20 = 1230.
            int topRect = top + reizedBitmap.getHeight() + marginBetweenImageRect;

            String message = photoMessage;

            TextPaint textPaintSymbol = new TextPaint();

            Typeface tp0 = Typeface.createFromAsset(mContext.getResources().getAssets(), mContext.getResources().getString(R.string.helvetica_neue_medium_font));

            textPaintSymbol.setTypeface(tp0);
            textPaintSymbol.setAntiAlias(true);
            // Text size is 14 times the device density, so it varies between devices on the fixed
            // canvas.
            textPaintSymbol.setTextSize(14 * mContext.getResources().getDisplayMetrics().density);

            // The app icon is a 45 dp square inset 14 dp from the right and bottom edges.
            int iconMW = Utils.dpToPx(45,mContext);
            int iconMH = Utils.dpToPx(45,mContext);

            int leftIcon = Utils.dpToPx(14,mContext);

            textPaintSymbol.setColor(Color.WHITE);
            Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

            Bitmap appIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.square_app_icon);
            // The layout spans the full canvas width and centres each line within it.
            StaticLayout staticLayout = StaticLayout.Builder.obtain(message, 0, message.length(), textPaintSymbol, widthT)
                    .setAlignment(alignment)
                    .setIncludePad(false)
                    .build();

            // The translation is undone right after drawing, so the icon and photo below use
            // canvas coordinates.
            c.save();
            c.translate(0, topRect);
            staticLayout.draw(c);
            c.restore();

            // App icon in the bottom right corner
            c.drawBitmap(Bitmap.createScaledBitmap(appIcon, iconMW, iconMH, false), (widthT-iconMW)-leftIcon, (heightT-iconMH) - leftIcon, mPaint);


            Paint rectPaintListIcons = new Paint();

            // Uses the system display density, not mContext; a density of 2 gives a shadow radius
            // of 4.5 px.
            float scale = Resources.getSystem().getDisplayMetrics().density;
            float shadowSize = 0.5f + 2.0f * scale;

            rectPaintListIcons.setAntiAlias(true);
            // A shadow layer with no offset draws a black glow all around the photo.
            rectPaintListIcons.setShadowLayer(shadowSize, 0f, 0f, Color.BLACK);

            // Drawn after the text and icon; the text starts below the photo, so the two do not
            // overlap.
            c.drawBitmap(reizedBitmap, left, top, rectPaintListIcons);

            Bitmap wIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_app_letters);
            // The logo is scaled to width 250 and drawn after the photo, 10 px in from its
            // top-left corner, so it sits on top.
            Bitmap scaledIcon = Utils.reizeBitmapToWidth(wIcon, 250);

            int leftIconW = left + 10;
            int topIconW = top + 10;

            c.drawBitmap(scaledIcon, leftIconW, topIconW, mPaint);



            currentBitmap =construct_bitmap;

            if (currentBitmap != null)
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                byte[] bitArray = bytes.toByteArray();
                bytes = null; // free for gc

                LogUtils.showConsoleMessage("Process the images for viewbug for viewbug");


                // Uses the same encode-and-save steps as the local path: quality 80, a
                // seconds-based name, and currentFile set only after a full write.
                File finalDirectoy  =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "/viewbug");
                String fileName = "viewbug_"+ TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())+".jpg";

                File newFile = null;
                if(finalDirectoy.exists()==true ) {
                    Log.d(MeFavoritesFragment.TAG, "exists " + finalDirectoy.getAbsolutePath());

                    newFile = new File(finalDirectoy, fileName);
                } else {
                    if(finalDirectoy.mkdir() == true) {

                        newFile = new File(finalDirectoy, fileName);
                    }
                }

                if(newFile != null) {
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(newFile);
                        fos.write(bitArray);
                        fos.close();
                        currentFile = newFile;
                    } catch (IOException e) {
                        Log.w(MeFavoritesFragment.TAG, "Cannot write to " + newFile, e);
                    } finally {
                        try {
                            Log.w(MeFavoritesFragment.TAG, "FInish write to write file " + newFile);
                            if(fos != null) {
                                fos.close();
                            }

                        } catch (IOException e) {}
                    }

                    newFile.getAbsolutePath();
                }
            }
        }
        catch (IOException e) {
           // An IOException not handled inside ends the task. onPostExecute then reports failure
           // unless currentBitmap was already set.
           return null;
        }
        return null;
    }


    @Override
    public void onPostExecute(Void result) {
        // Success depends only on currentBitmap, so the listener can receive a null currentFile
        // when saving failed.
        if (currentBitmap != null){
            if(requestListener!=null){
                requestListener.onResponseSuccess(currentBitmap,currentFile);
            }
        }
        else if (requestListener != null){
            requestListener.onResponseFail("empty response");
            }
        super.onPostExecute(result);
    }
    /**
     * Both callbacks are called from onPostExecute, on the main thread, and only when a listener
     * was supplied.
     */
    public interface onResquestInstagramResponse{
        void onResponseSuccess(Bitmap currentBitmap, File currentFile);
        void onResponseFail(String result);
    }
}

/*
 * Shows a preview of a photo that is already on the site and offers share targets for it. The page
 * link is built from the photo id extra. Targets that take text get the label followed by the
 * link, while the wall post and the clipboard get the link alone.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lornenex.viewbug.widget.VBTextView;

/**
 * Shares a photo that is on the site: its page link goes to Facebook, Twitter, WhatsApp, mail,
 * SMS or the clipboard. The preview is the bitmap the opener sent, else the image URL.
 */
public class SharePhotoActivity extends ViewBugActivity {

    /**
     * Byte-array extra that is decoded as a whole with BitmapFactory. It takes priority over the
     * URL extra.
     */
    public static final String ARG_SHARE_IMAGE_BITMAP = "share_image_bitmap";
    public static final String ARG_SHARE_IMAGE_URL = "share_image_url";
    public static final String ARG_SHARE_IMAGE_ID = "share_image_id";
    public static final String ARG_SHARE_IMAGE_USERNAME = "share_image_username";
    public static final String ARG_SHARE_IMAGE_TITLE = "share_image_title";
    /**
     * Boolean extra. When true, the own-photo label is used, which has no user name.
     */
    public static final String ARG_SHARE_PHOTO_OWNER = "share_photo_owner";

    public String photoLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_photo);
        Intent intent = getIntent();
        String title = intent.getStringExtra(ARG_SHARE_IMAGE_TITLE);
        String userName = intent.getStringExtra(ARG_SHARE_IMAGE_USERNAME);
        photoLink = "https://www.lornenex.com/photo/" + intent.getStringExtra(ARG_SHARE_IMAGE_ID);

        ImageView preview = findViewById(R.id.share_photo_preview);
        byte[] bitmap = intent.getByteArrayExtra(ARG_SHARE_IMAGE_BITMAP);
        if (bitmap != null) {
            // Decodes from offset 0 over the full length. With neither extra, the preview stays
            // empty.
            preview.setImageBitmap(BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length));
        } else if (intent.getStringExtra(ARG_SHARE_IMAGE_URL) != null) {
            Glide.with(this).load(intent.getStringExtra(ARG_SHARE_IMAGE_URL)).into(preview);
        }
        // A null or empty title falls back to the untitled string, both for the label and for the
        // shared message.
        String label = title == null || title.isEmpty() ? getString(R.string.upl_untitled) : title;
        ((VBTextView) findViewById(R.id.share_photo_label)).setText(intent.getBooleanExtra(ARG_SHARE_PHOTO_OWNER, false)
                ? getString(R.string.upl_share_own, label) : getString(R.string.upl_share_by, label, userName));
        // For example, the title "Dusk" with id 42 gives "Dusk ", then the link ending in
        // /photo/42.
        final String message = label + " " + photoLink;

        findViewById(R.id.share_photo_back).setOnClickListener(v -> finish());
        findViewById(R.id.share_photo_facebook).setOnClickListener(v -> shareLinkOnFacebookWall(photoLink));
        findViewById(R.id.share_photo_twitter).setOnClickListener(v -> shareFileOnTwitter(message));
        findViewById(R.id.share_photo_whatsapp).setOnClickListener(v -> shareLinkOnWhatsapp(message));
        findViewById(R.id.share_photo_mail).setOnClickListener(v -> shareFileOnMail(message));
        findViewById(R.id.share_photo_sms).setOnClickListener(v -> shareFileOnSmsWithText(message));
        findViewById(R.id.share_photo_copy).setOnClickListener(v -> shareFileOnClippboard(photoLink));
    }
}

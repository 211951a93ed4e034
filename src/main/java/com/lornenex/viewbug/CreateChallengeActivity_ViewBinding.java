/*
 * Binds the challenge form's two text fields, two image views and continue button into the
 * activity and attaches debounced click handlers. The continue button calls validationItems and
 * the photo preview button calls openBannerScreen. The clicked views are kept in private fields,
 * so unbind can detach both listeners after it has nulled the activity's fields.
 */
package com.lornenex.viewbug;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;

public class CreateChallengeActivity_ViewBinding implements Unbinder {
  private CreateChallengeActivity target;

  /**
   * Kept apart from target.createBtn because unbind nulls that field before it removes this
   * button's listener.
   */
  private View createContinueButtonView;

  /**
   * The photo preview button has no activity field, so this is the only reference unbind has for
   * removing its listener.
   */
  private View photoPreviewButtonView;

  @UiThread
  public CreateChallengeActivity_ViewBinding(CreateChallengeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateChallengeActivity_ViewBinding(final CreateChallengeActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text appears only in the exception message when the id is missing. The listener
    // below decides which activity method a click runs.
    view = Utils.findRequiredView(source, R.id.create_continue_button, "field 'createBtn' and method 'pressCreateButton'");
    target.createBtn = Utils.castView(view, R.id.create_continue_button, "field 'createBtn'", VBButton.class);
    createContinueButtonView = view;
    // The anonymous listener captures target through the final parameter, so it keeps reaching the
    // activity until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.validationItems();
      }
    });
    target.usernameTextField = Utils.findRequiredViewAsType(source, R.id.challenge_name_txtfld, "field 'usernameTextField'", VBEditText.class);
    target.descriptionTextField = Utils.findRequiredViewAsType(source, R.id.challege_description_txtfld, "field 'descriptionTextField'", VBEditText.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_photo_image_view, "field 'previewImageView'", VBImageView.class);
    target.previewIconImageView = Utils.findRequiredViewAsType(source, R.id.preview_icon_view, "field 'previewIconImageView'", VBImageView.class);
    view = Utils.findRequiredView(source, R.id.photo_preview_btn, "method 'pressAddBannerButton'");
    photoPreviewButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openBannerScreen();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateChallengeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createBtn = null;
    target.usernameTextField = null;
    target.descriptionTextField = null;
    target.previewImageView = null;
    target.previewIconImageView = null;

    // Listeners are removed through the locally held views after the activity fields are nulled,
    // and then those views are dropped too.
    createContinueButtonView.setOnClickListener(null);
    createContinueButtonView = null;
    photoPreviewButtonView.setOnClickListener(null);
    photoPreviewButtonView = null;
  }
}

/*
 * Shows a collection-name form with a private switch and a preview image, and keeps the done
 * button enabled only while the name field has text. onCreate binds the views and sets up
 * listeners. The textWatcherName field is created with the activity, and it reads those bound
 * views each time the text changes. onResume focuses the name field and asks the input method to
 * show the keyboard. The done and focus listeners only log, and the keyboard-visibility listener
 * does nothing.
 */
package com.lornenex.viewbug;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class CreateCollectionActivity extends AppCompatActivity {

	public VBEditText collectionEditTxtField;
	public VBImageView previewImageView;

	public SwitchCompat privateSwitch;

	public RelativeLayout collectionDoneButtonContainer;
	public VBButton doneBtn;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_collection);


		KeyboardVisibilityEvent.setEventListener(
				this,
				new KeyboardVisibilityEventListener() {

					@Override
					public void onVisibilityChanged(boolean isOpen) {
					}
				});

		privateSwitch = findViewById(R.id.privateSwitchButton);
		previewImageView = findViewById(R.id.collectionPreviewImageView);
		collectionEditTxtField = findViewById(R.id.collectionNameEdit);
		doneBtn = findViewById(R.id.collection_add_button);
		collectionDoneButtonContainer = findViewById(R.id.doneButtonCollection);

		if(doneBtn != null){

			doneBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					LogUtils.showConsoleMessage("Click Create Listener");

				}
			});
		}

		// textWatcherName is a field initializer, so it already exists when onCreate runs. It only
		// touches views after they are bound here.
		collectionEditTxtField.addTextChangedListener(textWatcherName);

		collectionEditTxtField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtils.showConsoleMessage("Has focus on textfield");

				} else {
					LogUtils.showConsoleMessage("Lost focus on textfield");


				}
			}
		});


	}

	/**
	 * Sets the done button state on each edit. Non-empty text gives a dark container with an
	 * enabled white-text button, and empty text gives a gray container with a disabled dark-text
	 * button. Until the first edit, the layout's own initial state applies.
	 */
	public TextWatcher textWatcherName = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {


			if(collectionEditTxtField != null){


				// For example, typing "a" gives length 1 and enables the button, and deleting it
				// back to 0 disables it again.
				if(collectionEditTxtField.length() > 0){

					// The button is changed only inside this check, so if the container is missing
					// the button keeps its state.
					if(collectionDoneButtonContainer != null){

						collectionDoneButtonContainer.setBackgroundColor(getResources().getColor(R.color.black_full_dark));
						//Enable done action
						if(doneBtn != null){
							doneBtn.setEnabled(true);
							doneBtn.setTextColor(getResources().getColor(R.color.white));
						}
					}

				}else {

					if(collectionDoneButtonContainer != null){
						collectionDoneButtonContainer.setBackgroundColor(getResources().getColor(R.color
								.color_vb_gray_color_250));
						//Disable done actionName
						if(doneBtn != null) {
							doneBtn.setEnabled(false);
							doneBtn.setTextColor(getResources().getColor(R.color.black_full_dark));
						}
					}
				}
			}

		}

		@Override
		public void  beforeTextChanged(CharSequence s, int start, int count, int after){}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count){}



	};

	/**
	 * Only logs whether the keyboard is open; nothing else reacts to it.
	 */
	public final void updateKeyboard(boolean isVisible){

		if(isVisible){

			LogUtils.showConsoleMessage("Keyboard open: ");

		}else{

			LogUtils.showConsoleMessage("Keyboard closed");

		}

	}



	@Override
	public void onResume() {
		super.onResume();


		// Focus goes to the name field first so the keyboard shown next types into it.
		collectionEditTxtField.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Asks the input method to show the soft keyboard each time the screen resumes.
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);



	}
	public final void forceOpenKeyboard(){

		runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});

	}

}

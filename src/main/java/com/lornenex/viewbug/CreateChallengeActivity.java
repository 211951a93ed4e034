/*
 * Collects a banner photo, a title, a description and up to three categories, then creates a
 * challenge in two server steps and opens its detail screen. Tapping the preview area opens the
 * banner picker; its result comes back through onActivityResult and is shown with Glide. The
 * continue button runs validationItems, which calls requestCreateItem. Its response stores the
 * challenge id and URL in fields that showConfirmationScreen, requestConfirmChallenge and
 * showDetailScreenView read later. One isRequesting flag blocks a second request of either kind
 * while one is running, and the progress HUD is shown on send and hidden on error or after
 * parsing.
 */
package com.lornenex.viewbug;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.flexbox.FlexboxLayout;
import com.lornenex.viewbug.fragments.ConfirmCreateChallengeFragment;
import com.lornenex.viewbug.fragments.TargetMenuOptionsFragment;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBExplore;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBEditText;
import com.lornenex.viewbug.widget.VBImageView;

import fisk.chipcloud.ChipCloud;
import fisk.chipcloud.ChipCloudConfig;
import fisk.chipcloud.ChipDeletedListener;
import fisk.chipcloud.ChipListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class CreateChallengeActivity extends ViewBugActivity implements
		ViewBugFragment.OnFragmentInteractionListener {


	/**
	 * Banner chosen on UpdateBannerActivity. It stays null until a result arrives, and
	 * validationItems stops at its first check while it is null.
	 */
	public Photo currentBannerPhoto;
	/**
	 * Set from the create response's name_url and later passed to the detail screen as the
	 * challenge name.
	 */
	public String currentChallengeURL;
	/**
	 * Stays 0 until a create response with challenge_id arrives. It is then sent as the id of the
	 * publish request and passed on to the detail screen.
	 */
	public int currentChallegeID;

	public VBButton createBtn;
	public VBEditText usernameTextField;

	public VBEditText descriptionTextField;

	public FlexboxLayout flexTagsLayout;
	public ChipCloud chipCloud;

	/**
	 * One guard shared by the create and the publish requests, so only one of them runs at a time.
	 * Each request sets it before sending, and its response or error callback clears it.
	 */
	public boolean isRequesting = false;

	public VBImageView previewImageView;
	public VBImageView previewIconImageView;

	public FlexboxLayout flexTagsLayoutCategories;
	/**
	 * Built in setupTypePhotographyChip from onCreate. validationItems reads it with no null
	 * check, so that setup must run before the continue button can be tapped.
	 */
	public ChipCloud chipCloudCategories;

	/**
	 * Required by ViewBugFragment.OnFragmentInteractionListener so hosted fragments can call back;
	 * here it does nothing.
	 */
	@Override
	public void onFragmentInteraction(Uri uri) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK carrying the request code that openBannerScreen uses replaces the
		// banner. A cancel keeps the previous photo and preview.
		if (requestCode == UpdateBannerActivity.CODE_REQUEST_REQUEST_SCREEN_UpdateBannerActivity) {
			if (resultCode == RESULT_OK) {
				Photo photoBannerSelected = (Photo) data.getSerializableExtra(UpdateBannerActivity.CODE_IMAGE_BANNER_SELECTED);
				if (photoBannerSelected != null) {
					currentBannerPhoto = photoBannerSelected;
					LogUtils.showConsoleMessage("banner selected: " + photoBannerSelected.getImageLargeStringURL());

					repleceBannerImage(photoBannerSelected.getImageLargeStringURL());

				}
			}
		}
	}

	/**
	 * Loads the banner into previewImageView, center-cropped and at immediate priority, after
	 * passing the URL through Utils.removeURLBase. The placeholder icon is hidden only once the
	 * image has loaded.
	 */
	public final void repleceBannerImage(String newBanner){

		newBanner = Utils.removeURLBase(newBanner);
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.centerCrop();
		requestOptions.priority(Priority.IMMEDIATE);

		Glide.with(getBaseContext())
				.load(newBanner)
				.transition(DrawableTransitionOptions.withCrossFade())
				.listener(new RequestListener<Drawable>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
							isFirstResource) {
						// Returning false lets Glide handle the failure itself. The icon stays
						// visible because only the success path hides it.
						return false;
					}

					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
							dataSource,
												   boolean isFirstResource) {
						previewIconImageView.setVisibility(View.GONE); //Hide icon
						// Returning false lets Glide still put the drawable into previewImageView
						// after the icon is hidden.
						return false;
					}
				}).apply(requestOptions)
				.into(previewImageView);
	}

	//===============================
	// DEFAULT Activity methods
	//===============================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Set default XML
		setContentView(R.layout.activity_create_challenge);

		setupConfigurationView();

		// Sizes the blackStatusBar view to the status bar height. This is done only when the view
		// exists and its params allow a height change, and requestLayout applies the new height.
		View blackView = findViewById(R.id.blackStatusBar);
		if (blackView != null) {
			int statusBarHeight = getStatusBarHeight();
			if (blackView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				((ViewGroup.MarginLayoutParams) blackView.getLayoutParams()).height = statusBarHeight;
				blackView.requestLayout();
			}
		}

		// Builds both chip clouds. It must run here so chipCloudCategories exists before
		// validationItems or requestCreateItem reads it.
		setupTypePhotographyChip();

	}

	public final void openBannerScreen(){


		//if there's no Internet is not possible to open the screen.
		if(!Utils.isInternetConnectionAvailable(this)){
			return;
		}

		Intent intent = new Intent(CreateChallengeActivity.this, UpdateBannerActivity.class);
		intent.putExtra(UpdateBannerActivity.BANNER_REQUEST_FROM,
				UpdateBannerActivity.BANNER_FROM_CREATE_CHALLENGE);
		// The request code is the one onActivityResult checks, so the chosen photo comes back
		// there.
		startActivityForResult(intent, UpdateBannerActivity.CODE_REQUEST_REQUEST_SCREEN_UpdateBannerActivity);



	}
	//===============================
	// Setup Configuration
	//===============================

	public void setupConfigurationView(){

		createBtn = findViewById(R.id.create_continue_button);
		if(createBtn != null){
			createBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					validationItems();
				}
			});
		}

		usernameTextField = findViewById(R.id.challenge_name_txtfld);
		descriptionTextField = findViewById(R.id.challege_description_txtfld);
		previewImageView = findViewById(R.id.preview_photo_image_view);
		previewIconImageView = findViewById(R.id.preview_icon_view);

		RelativeLayout previewButtonView = findViewById(R.id.photo_preview_btn);

		if(previewButtonView != null){

			previewButtonView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openBannerScreen();

				}
			});
		}




	}

	/**
	 * Checks the banner, then the name, then the description, then the categories. The first
	 * failure shows its own toast and stops, and only input that passes all four checks reaches
	 * requestCreateItem.
	 */
	public final void validationItems() {

		//validation photo
		if(currentBannerPhoto == null){

			Toast.makeText(getBaseContext(), getString(R.string.CHALLENGE_ERROR_PHOTO_TEXT),Toast
							.LENGTH_SHORT).show();
			return;
		}

		//validations name
		String usernameString = usernameTextField.getText().toString();
		// isEmpty rejects only zero-length text, so a name made only of spaces passes.
		if(usernameString.isEmpty()){

			Toast.makeText(getBaseContext(), getString(R.string.CHALLENGE_ERROR_NAME_TEXT),Toast
					.LENGTH_SHORT).show();
			return;
		}

		//validations description
		String descriptionString = descriptionTextField.getText().toString();
		if(descriptionString.isEmpty()){

			Toast.makeText(getBaseContext(), getString(R.string.CHALLENGE_ERROR_DESCRIPTION_TEXT),Toast
					.LENGTH_SHORT).show();
			return;
		}

		//validations Categories
		if(chipCloudCategories.getTotalItemsSelected() == 0){

			Toast.makeText(getBaseContext(), getString(R.string.CHALLENGE_ERROR_CATEGORIES_TEXT),Toast
					.LENGTH_SHORT).show();
			return;
		}

		//All values are correct
		requestCreateItem();

	}

	//======================================
	// Setup Photography Styles Chip
	//======================================

	public final void setupTypePhotographyChip(){

		// The labels follow the order given in the case comments of getRealCategoryValue, so a
		// change here needs the matching change there.
		ArrayList<String> arrayTypes = new ArrayList<>();

		arrayTypes.add("Abstract");
		arrayTypes.add("Architcture");
		arrayTypes.add("Animals");
		arrayTypes.add("Black & White");
		arrayTypes.add("Food");
		arrayTypes.add("People");
		arrayTypes.add("Nature");

		Typeface font = Typeface.createFromAsset(getResources().getAssets(), getResources()
				.getString(R.string.helvetica_neue_light_font));

		flexTagsLayoutCategories = findViewById(R.id.flexboxCategories);

		// Multi-select cloud: selected chips turn dark with white text, unselected ones gray.
		ChipCloudConfig config = new ChipCloudConfig()
				.selectMode(ChipCloud.SelectMode.multi)
				.checkedChipColor(getResources().getColor(R.color.black_full_dark))
				.checkedTextColor(getResources().getColor(R.color.white))
				.uncheckedChipColor(getResources().getColor(R.color.color_vb_gray_color_250))
				.uncheckedTextColor(getResources().getColor(R.color.gray_dark))
				.useInsetPadding(true)
				.typeface(font);

		chipCloudCategories = new ChipCloud(this, flexTagsLayoutCategories, config);

		chipCloudCategories.addChips(arrayTypes);

		chipCloudCategories.setDeleteListener(new ChipDeletedListener() {
			@Override
			public void chipDeleted(int i, String label) {

				LogUtils.showConsoleMessage("Chip Cloud listener: " + i);

			}
		});

		chipCloudCategories.setListener(new ChipListener() {
			@Override
			public void chipCheckedChange(int index, boolean checked, boolean userClick) {

				//verifico que no haya mas de 3 seleccionados.
				int filtersSelections = chipCloudCategories.getTotalItemsSelected();

				// Caps the selection at three. With three chips checked, checking a fourth gives a
				// count of 4, which shows the limit toast and unchecks that same index, leaving
				// three.
				if(filtersSelections > 3){


					//Show messa that they only can select only 3
					//limit 3
					if(getResources() != null){

						Toast.makeText(getApplicationContext(),getResources()
								.getString(R.string.photo_share_limit_excceded),Toast.LENGTH_SHORT).show();
					}

					//deselect
					chipCloudCategories.deselectIndex(index);
				}
			}
		});



		// Tag cloud with no selection mode, the same blue for checked and unchecked chips, and a
		// white close icon on each chip so tags can be removed.
		ChipCloudConfig privateConfig = new ChipCloudConfig()
				.selectMode(ChipCloud.SelectMode.none)
				.checkedChipColor(getResources().getColor(R.color.color_vb_button_blue_tags))
				.checkedTextColor(getResources().getColor(R.color.white))
				.uncheckedChipColor(getResources().getColor(R.color.color_vb_button_blue_tags))
				.uncheckedTextColor(getResources().getColor(R.color.white))
				.showClose(getResources().getColor(R.color.white), -1L)
				.useInsetPadding(true)
				.typeface(font);

		chipCloud = new ChipCloud(this, flexTagsLayout, privateConfig);

		chipCloud.setDeleteListener(new ChipDeletedListener() {
			@Override
			public void chipDeleted(int i, String label) {

				LogUtils.showConsoleMessage("Delete item tag with id: " + i + " String : " + label);

			}
		});

	}

	/**
	 * Turns a numeric category piece from the chip selection into the value the server gets,
	 * returned as a string. For example, 2 gives "4" and 5 gives "10"; 1 and any unlisted number
	 * give "1".
	 */
	public final String getRealCategoryValue(int _value){

		int realValue = 1;

		switch (_value) {

			case 1://"Abstract"
				realValue = 1;
				break;
			case 2://"Architcture"
				realValue = 4;
				break;
			case 3://"Animals"
				realValue = 3;
				break;
			case 4://"Black & White"
				realValue = 5;
				break;
			case 5://"Food"
				realValue = 10;
				break;
			case 6://"People"
				realValue = 17;
				break;
			case 7://"Nature"
				realValue = 14;
				break;
			default:
				realValue = 1;
				break;
		}

		return realValue+"";
	}
	//======================================
	// Confirmation create Challenge Fragment
	//======================================

	public final void showConfirmationScreen(){

		LogUtils.showConsoleMessage("Show confirmation Screen With URL: "+currentChallengeURL);

		// With no banner, the confirmation is not shown, even after a successful create.
		if(currentBannerPhoto == null){
			return;
		}

		String usernameString = usernameTextField.getText().toString();
		String descriptionString = descriptionTextField.getText().toString();

		ConfirmCreateChallengeFragment confirmFragment = ConfirmCreateChallengeFragment.newInstance(currentBannerPhoto,
				usernameString, descriptionString);

		confirmFragment.setMoreListener(new OnMenuMoreOptionsListener() {
			@Override
			public void menuOptionSelected(int optionSelected) {

				LogUtils.showConsoleMessage("Menu Selecte from :" + optionSelected);


				// Only this option constant starts the publish request; other options are just
				// logged.
				if(optionSelected == TargetMenuOptionsFragment.MENU_PHOTO_OPTION_ADD_FAVORITE){

					//Request publish Challenge.
					requestConfirmChallenge();

				}

			}
		});

		confirmFragment.show(getSupportFragmentManager(), confirmFragment.getTag());

	}

	//======================================
	// Request Confirm Challenge
	//======================================

	public final void requestConfirmChallenge() {

		LogUtils.showConsoleMessage("Request confirm Screen");

		// Returns at once if a create or publish request is still running, so repeated taps send
		// only one request.
		if (isRequesting) {
			return;
		}

		isRequesting = true;

		updateProgressHUB(true);

		String urlRequest = Utils.getWebserviceUrlWithBase("https://www.challengesite.example/challenges/publish/?output=json&");

		ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(urlRequest);
		builder.setTag("requestConfirmChallenge");
		builder.setContentType("application/x-www-form-urlencoded");

		builder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
		//add params

		builder.addBodyParameter("id", "" + currentChallegeID);

		ANRequest mANRequest = builder.build();

		mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onResponse(JSONObject response) {
				//Parse data result
				isRequesting = false;

				//function to publish the challenge
				parseConfirmData(response);
			}

			@Override
			public void onError(ANError anError) {

				isRequesting = false;

				// On failure the HUD is hidden and a general error shown; the user stays on this
				// screen and can try the confirmation again.
				updateProgressHUB(false);
				Toast.makeText(getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast
						.LENGTH_SHORT).show();

			}
		});
	}

	/**
	 * Treats any JSON response as success and does not read its content. It shows the toast, hides
	 * the HUD and moves to the detail screen.
	 */
	public final void parseConfirmData(JSONObject jsonObject){

		Toast.makeText(getBaseContext(), "The challenge was created successfully!", Toast
				.LENGTH_SHORT).show();

		updateProgressHUB(false);
		//Dismiss and open the finally challenge URL.
		showDetailScreenView();

	}

	//======================================
	// Request Create Challenge
	//======================================

	public final void requestCreateItem() {

		if (isRequesting) {
			return;
		}

		isRequesting = true;

		updateProgressHUB(true);

		// Stays an empty string if no banner is set. validationItems normally makes sure one is.
		String photoID = "";
		if(currentBannerPhoto != null){
			photoID = currentBannerPhoto.getID();
		}


		String challengeTitle = usernameTextField.getText().toString();
		String challengeDescription = descriptionTextField.getText().toString();
		String categories = "";

		if(chipCloudCategories != null){

			String chipSelectedString = chipCloudCategories.getTagsSelectedString();

			final String strSeparator = ",";
			ArrayList<String> categoriesArrayList = new ArrayList<String>();

			if (chipSelectedString != null) {
				// Splits the selection on commas and maps each piece through getRealCategoryValue.
				List<String> myList = Arrays.asList(chipSelectedString.split("" + strSeparator));

				for (String id : myList)
				{

					// A piece that does not parse as an int is skipped, so the list never fails on
					// bad input, it just gets shorter.
					try {
						int idInt =	Integer.parseInt(id);

						categoriesArrayList.add(getRealCategoryValue(idInt));
					} catch (Exception e) {
					}
				}
			}


			LogUtils.showConsoleMessage("chipCloudCategories.getTagsSelectedString() : "+categoriesArrayList.toString());

			// ArrayList.toString gives the bracketed form, for example pieces "2,5" become
			// ["4","10"] and are sent as "[4, 10]". With nothing usable the value is "[]".
			categories = categoriesArrayList.toString();



		}

		String urlRequest = Utils.getWebserviceUrlWithBase("https://www.challengesite.example/challenges/start?output=json&");

		ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(urlRequest);
		builder.setTag("uploadRequestUserBanner");
		builder.setContentType("application/x-www-form-urlencoded");

		builder.setPriority(com.androidnetworking.common.Priority.IMMEDIATE);
		//add params

		builder.addBodyParameter("form_id","challenge_start");
		builder.addBodyParameter("banner_id",photoID);
		builder.addBodyParameter("entry_limit","1");
		builder.addBodyParameter("challenge_main_category","1");
		builder.addBodyParameter("winner_badge","1");
		builder.addBodyParameter("winner_reward","1");
		builder.addBodyParameter("people_badge","5");
		builder.addBodyParameter("people_reward","1");
		builder.addBodyParameter("title",challengeTitle);
		builder.addBodyParameter("description",challengeDescription);
		builder.addBodyParameter("challenge_categories",categories);


		ANRequest mANRequest = builder.build();

		mANRequest.getAsJSONObject(new JSONObjectRequestListener() {
			@Override
			public void onResponse(JSONObject response) {
				//Parse data result
				isRequesting = false;

				//function to open confirmationScreen
				parseResposeCreate(response);
			}

			@Override
			public void onError(ANError anError) {

				isRequesting = false;

				updateProgressHUB(false);
				Toast.makeText(getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast
						.LENGTH_SHORT).show();

			}
		});
	}


	public final void parseResposeCreate(JSONObject jsonObject){

		// Moves on only when both keys are present. Otherwise a general error toast is shown and
		// the user stays on the form.
		if(jsonObject.has("challenge_id") && jsonObject.has("name_url")){

			//Save the data neeeded
			currentChallegeID = jsonObject.optInt("challenge_id");

			String challengeUrl = jsonObject.optString("name_url");

			if(challengeUrl != null){

				currentChallengeURL = challengeUrl;

				//show confirmationScreen
				showConfirmationScreen();

			}else {

				Toast.makeText(getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast
						.LENGTH_SHORT).show();
			}


		}else {

			Toast.makeText(getBaseContext(), getString(R.string.WS_ERROR_MESSAGE_GENERAL), Toast
					.LENGTH_SHORT).show();
		}

		// Runs in every branch, so the HUD shown by requestCreateItem is always hidden here, also
		// when the confirmation fragment opens.
		updateProgressHUB(false);
	}


	public final void showDetailScreenView(){

		// finish only marks this activity to close. The rest of the method still runs, so the
		// detail screen is started with the stored id and URL and replaces this one.
		finish();

		VBExplore exploreItem = new VBExplore();
		exploreItem.challengeID = currentChallegeID;
		exploreItem.challengeName = currentChallengeURL;

		Intent intent = new Intent(getBaseContext(), VBUserChallengeDetailActivity.class);
		intent.putExtra(VBUserChallengeDetailActivity.kChallengeItemSelected, exploreItem);
		startActivity(intent);


	}

}

/*
 * Lets the user put the photo passed in the launching intent into one of their collections, or
 * create a new collection for it. onCreate reads the photo and an optional preview bitmap, wires
 * the views and requests the first page of the user's collections. That reply is merged into the
 * AppSingleton store, and updateStatusItems then shows either the selection list or the create
 * panel. The inner CollectionContentAdapter shares the mCollectionData list with the activity,
 * asks for further pages while rows are bound, and on a row tap toggles membership locally before
 * sending a save request. Paging state lives in currentPage, isRequestingData and
 * moreItemsAvailable, which the two collection-list requests check and reset; add and create
 * outcomes go to updatePhotoLister.
 */
package com.lornenex.viewbug.widget;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.SoftKeyboard;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.CollectionAdapterListener;
import com.lornenex.viewbug.interfaces.CollectionBottomSheetListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.Liker;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;

import java.util.ArrayList;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen state is kept in public fields so the inner adapter and the anonymous listeners can read
 * and update it directly; currentPhoto in particular is the photo every row is checked against.
 */
public class CollectionAddActivity extends ViewBugActivity {
    public ViewBugFragment.OnFragmentInteractionListener mListener;
    public static int MENU_PHOTO_OPTION_SHARE = 1;
    public static int MENU_PHOTO_OPTION_DETAILS = 2;
    public static int CODE_REQUEST_COLLECTION_ACTIVITY = 2111;

    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public User curretUser;


    // Define variable for view
    public LinearLayout wholeContainer;
    // Screen switches
    public RelativeLayout screenAddView;
    /**
     * Create-collection panel. updateScreen and updateStatusItems always switch its visibility and
     * alpha together, so a hidden panel is also fully transparent.
     */
    public RelativeLayout screenCreateView;
    public VBButton createCollectionButton;
    //Controller
    public UserInformation userInformation;
    public String mParam1;
    public String mParam2;
    /**
     * Set to true by updateStatusItems once the store holds at least one collection, and nothing
     * in this class resets it.
     */
    public boolean hasCollections = false;
    public ArrayList<Liker> mLikersData = new ArrayList<Liker>();
    /**
     * Backing list of the selection RecyclerView. The adapter receives this same ArrayList
     * instance, so appending here changes what the adapter shows and must be followed by a notify
     * call.
     */
    public ArrayList<VBCollection> mCollectionData = new ArrayList<VBCollection>();
    public CallbackManager mCallbackManager;
    public RecyclerView.LayoutManager mLayoutManager;
    public CollectionContentAdapter mContentAdapter;
    public boolean isLinkAvailable;
    /**
     * Screen ids for currentScreen: 0 is the selection list and 1 the create form. updateScreen
     * only tests for the create value and treats anything else as selection.
     */
    public int kScreenSelection = 0;
    public int kScreenCreateCollection = 1;
    public int currentScreen = kScreenSelection;
    public RelativeLayout collectionCreateTextFieldContainer;
    public RelativeLayout collectionCreatePreviewImageContainer;
    public RelativeLayout collectionSelectionHeaderLayout;
    public RecyclerView collectionSelectionLayout;
    public RelativeLayout switchContainerLayout;
    public LinearLayout collectionCreateHeader;
    public OnMenuMoreOptionsListener moreListener;
    public LinearLayout collectionContainerList;
    /**
     * Last page number asked for. The first load always asks for page 1 and load-more increments
     * before sending, so after the first load the next request is for page 2.
     */
    public int currentPage = 1;
    /**
     * Guards against overlapping collection-list requests. It is set before sending and cleared in
     * both the success and the error callback, so a failed request does not block later ones.
     */
    public boolean isRequestingData = false;
    /**
     * Becomes false once a page returns an empty collections array, after which both list requests
     * return at once; a non-empty page sets it back to true.
     */
    public boolean moreItemsAvailable = true;
    /**
     * Receives the result of add and create requests as updatePhotoWithStatus(added, 0); both
     * response handlers skip it when it is null.
     */
    public CollectionBottomSheetListener updatePhotoLister;
    public SoftKeyboard softKeyboard;

    /**
     * Animates a view in or out over 300 ms, optionally moving it to translationY and fading alpha
     * to 1 (show) or 0 (hide). Clickability is settled when the animation ends: showing with a
     * fade makes the view clickable and showing without one makes it unclickable, while hiding
     * does the reverse, so a faded-out view stops taking taps.
     */
    public final void animatedLogin(final View layout, boolean show, boolean moveVertically, final boolean changeAlpha, float translationY) {
        if (show) {
            // View.animate() returns the same ViewPropertyAnimator for this view on every call, so
            // the separate statements below configure one animation, which starts on the next
            // frame.
            layout.animate();
            if (moveVertically) {
                layout.animate().translationY(translationY);
            }
            if (changeAlpha) {
                layout.animate().alpha(1.0f);
            }
            layout.animate().setDuration(300);
            // setListener replaces any listener left on this animator by an earlier call, so only
            // the latest show or hide decides clickability.
            layout.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!changeAlpha) {
                        LogUtils.showConsoleMessage("ANiamtion login in fab disapear");
                        layout.setClickable(false);
                    } else {
                        layout.setClickable(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            layout.animate();
            if (moveVertically) {
                layout.animate().translationY(translationY);
            }
            if (changeAlpha) {
                layout.animate().alpha(0.0f);
            }
            layout.animate().setDuration(300);
            layout.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Mirror of the show branch: a fade-out leaves the view unclickable, and a
                    // hide without a fade leaves it clickable.
                    if (changeAlpha) {
                        LogUtils.showConsoleMessage("ANiamtion login in fab dsdf");
                        layout.setClickable(false);
                    } else {
                        layout.setClickable(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Switches to the create form; updateScreen then shows the panel and opens the keyboard.
     */
    public void createButtonPressed() {
        currentScreen = kScreenCreateCollection;
        updateScreen();
    }

    /**
     * Applies currentScreen to the create panel only. The selection panel is not touched here and
     * keeps whatever updateStatusItems last set.
     */
    public void updateScreen() {

        if (currentScreen == kScreenCreateCollection) {
            screenCreateView.setVisibility(View.VISIBLE);
            screenCreateView.setAlpha(1.0f);

            // The keyboard request is posted with a 1 ms delay so that focus and the input-method
            // call happen after the current pass that made the panel visible has finished.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    forceOpenKeyboard();
                }
            }, 1);

        } else {
            // Visibility and alpha are set as a pair, so the panel's state does not depend on
            // which method last touched it.
            screenCreateView.setVisibility(View.GONE);
            screenCreateView.setAlpha(0.0f);
        }
    }

    public VBImageView previewImageView;
    /**
     * Photo read from the launching intent. The adapter compares every collection against it to
     * mark rows, and the create flow does nothing unless it is non-null.
     */
    public Photo currentPhoto;
    public VBEditText collectionEditTxtField;
    public VBButton doneBtn;
    public RelativeLayout collectionDoneButtonContainer;
    /**
     * Its checked state becomes the new collection's private flag. Its container is hidden for
     * free accounts.
     */
    public SwitchCompat privateSwitch;
    public String shareInviteURL;

    /**
     * Keeps the done button in step with the name field: any text enables it with a dark
     * background and a white label, and an empty field disables it with a grey background.
     */
    public TextWatcher textWatcherName = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start,
                                      final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start,
                                  final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

            // Each view is null-checked, so the watcher does nothing for views that have not been
            // found yet.
            if (collectionEditTxtField != null) {
                if (collectionEditTxtField.length() > 0) {
                    if (collectionDoneButtonContainer != null) {
                        collectionDoneButtonContainer.setBackgroundColor(getResources().getColor(R.color.black_full_dark));

                        if (doneBtn != null) {
                            doneBtn.setEnabled(true);
                            doneBtn.setTextColor(getResources().getColor(R.color.white));
                        }
                    }
                } else {
                    if (collectionDoneButtonContainer != null) {

                        collectionDoneButtonContainer.setBackgroundColor(getResources().getColor(R.color.color_vb_gray_color_250));
                        if (doneBtn != null) {
                            doneBtn.setEnabled(false);
                            doneBtn.setTextColor(getResources().getColor(R.color.black_full_dark));
                        }
                    }
                }
            }
        }
    };


    public String SHARE_MESSAGE = "";

    /**
     * Validates the typed name and, when a photo is present, records the new collection in
     * AppSingleton before the create request is sent, so the local list reflects it without
     * waiting for the reply. Without currentPhoto nothing is created and no message is shown.
     */
    public final void createNewCollection() {


        // The name is trimmed and then passed through Utils.removeAllWhiteSpaceForString. The
        // emptiness check and the name sent to the server both use that result, not the raw field
        // text.
        String cname = Utils.removeAllWhiteSpaceForString(collectionEditTxtField.getText().toString().trim());
        if (cname.isEmpty()) {
            showMessageAlert(getResources().getString(R.string.collections_error_empty_name));
        } else {
            // The switch is read at submit time; its click listener only logs.
            boolean privateCollection = privateSwitch.isChecked();

            if (currentPhoto != null) {

                VBCollection newCollection = new VBCollection(cname, privateCollection, currentPhoto);
                AppSingleton.getInstance(this).addCollection(newCollection);
                requestCreateNewCollection(currentPhoto, newCollection);
            }

        }

    }

    /**
     * Focuses the name field and asks the input method to show the keyboard. It is wrapped in
     * runOnUiThread so it can be called from any thread.
     */
    public final void forceOpenKeyboard() {

        CollectionAddActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                collectionEditTxtField.requestFocus();
                //forece open keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT is a request the system may decline.
                imm.showSoftInput(collectionEditTxtField, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }


    /**
     * Order matters here. The photo must be read from the intent before the adapter and the
     * preview use it. The views must be found before listeners are attached and before
     * requestGetUserCollections runs, because its reply reaches updateStatusItems, which uses
     * screenAddView and screenCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_add);
        Bitmap bitmap = null;
        // The intent carries a serialized Photo under current_photo and may carry a preview Bitmap
        // under image.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Object objectPhoto = getIntent().getExtras().getSerializable("current_photo");
            currentPhoto = (Photo) objectPhoto;

                LogUtils.showConsoleMessage("Current photo id: " + currentPhoto.getID());


            bitmap = getIntent().getExtras().getParcelable("image");

        }

        // Every keyboard show or hide is forwarded to updateKeyboard and logged.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        updateKeyboard(isOpen);
                        if (isOpen) {
                            LogUtils.showConsoleMessage("Keyboard open");

                        } else {
                            LogUtils.showConsoleMessage("Keyboard closed");
                        }
                    }
                });


        screenAddView = (RelativeLayout) findViewById(R.id.addCollectionLayout);
        screenCreateView = (RelativeLayout) findViewById(R.id.createCollectionView);

        //Adapter
        collectionSelectionLayout = (RecyclerView)findViewById(R.id.collectionRecyclerSelection);
        // The adapter gets mCollectionData itself, this activity as both Context and Activity, and
        // onCollectionAdapter as its callback; this is how row taps and load-more reach the
        // network methods below. onCollectionAdapter is a field initializer, so it already exists
        // when onCreate runs.
        mContentAdapter = new CollectionContentAdapter(mCollectionData, this, this,onCollectionAdapter);
        collectionSelectionLayout.setAdapter(mContentAdapter);
        //Layout Manager
        mLayoutManager = new LinearLayoutManagerWrapper(this);
        collectionSelectionLayout.setLayoutManager(mLayoutManager);
        //PageLayout
        collectionSelectionLayout.setHasFixedSize(true);

        //ADD COLLECTION BUTTON
        createCollectionButton = (VBButton) findViewById(R.id.createCollectionBtn);
        if (createCollectionButton != null) {
            LogUtils.showConsoleMessage("B=Collection buton add");
            createCollectionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CollectionAddActivity.this.createButtonPressed();
                }
            });
        }

        switchContainerLayout = (RelativeLayout) findViewById(R.id.createCollectionContainerSwitch);

        // Free accounts do not see the private switch, so they cannot turn it on from this screen.
        if(BaseModel.isFreeUserType()){//check if user is FREE user type accound
            switchContainerLayout.setVisibility(View.GONE);
        }

        privateSwitch = (SwitchCompat) findViewById(R.id.privateSwitchButton);
        previewImageView = (VBImageView) findViewById(R.id.collectionPreviewImageView);
        collectionEditTxtField = (VBEditText) findViewById(R.id.collectionNameEdit);
        doneBtn = (VBButton) findViewById(R.id.collection_add_button);
        collectionDoneButtonContainer = (RelativeLayout) findViewById(R.id.doneButtonCollection);
        // textWatcherName enables this button only while the field has text. createNewCollection
        // repeats the check because the processed name can still be empty.
        if (doneBtn != null) {
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.showConsoleMessage("Click Create Listener");
                    createNewCollection();
                }
            });
        }

            if (createCollectionButton != null) {
                LogUtils.showConsoleMessage("B=Collection buton add");
                createCollectionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CollectionAddActivity.this.createButtonPressed();
                    }
                });
            }


            if (currentPhoto != null) {
                LogUtils.showConsoleMessage("photo image id " + currentPhoto.getID());

                String previewimageURL = "";


                if (Global.usePreview400Entries) {
                    previewimageURL = currentPhoto.getWidePreview400IImageStringURL();
                } else {
                    previewimageURL = currentPhoto.getPreviewImageStringURL();
                }
                // The preview shows the bitmap passed in the intent; with no bitmap, the image
                // view keeps whatever the layout gives it.
                if (bitmap != null) {
                    previewImageView.setImageBitmap(bitmap);
                }
            }

            // Attaching the watcher makes the done button follow every edit of the name.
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

            collectionEditTxtField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actId, KeyEvent event) {

                    // Returning false leaves the IME action to the default handling, so pressing
                    // the action key does not by itself create the collection.
                    return false;
                }
            });
        privateSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.showConsoleMessage("Switch Button Pressed - Status : " + privateSwitch.isChecked());
            }
        });


        //Request User Collections
        ArrayList<VBCollection> savedCollections = AppSingleton.getInstance(this).getCollections();
        boolean isNeedRefresh = AppSingleton.getInstance(this).isNeedRefreshCollectionItems();

        // Paging restarts at 1 each time the screen is created. The store's refresh flag is
        // cleared because a fresh first page is fetched right after.
        currentPage = 1;
        int size = savedCollections.size();
        AppSingleton.getInstance(this).setNeedRefreshCollectionItems(false);
        requestGetUserCollections();

    }

    /**
     * Appends the stored collections to the adapter list with addAll and chooses which panel to
     * show. It runs after each first-page response.
     */
    public final void updateStatusItems(){

        ArrayList<VBCollection> savedCollections = AppSingleton.getInstance(this).getCollections();

        if (savedCollections.size() == 0) {
            /**
             * Without collections only the create screen is shown
             */
            screenAddView.setVisibility(View.GONE);
            screenAddView.setAlpha(0.0f);

            screenCreateView.setVisibility(View.VISIBLE);
            screenCreateView.setAlpha(1.0f);

        } else {
            hasCollections = true;
            // mCollectionData is the adapter's own list, so this addAll changes the rows directly.
            mCollectionData.addAll(savedCollections);

            screenAddView.setVisibility(View.VISIBLE);
            screenAddView.setAlpha(1.0f);

            screenCreateView.setVisibility(View.GONE);
            screenCreateView.setAlpha(0.0f);
            //Activate recycler view with items

            if (collectionSelectionLayout != null) {
                collectionSelectionLayout.setVisibility(View.VISIBLE);
            }
            // A full refresh is needed because the shared list changed without a positioned
            // notify.
            mContentAdapter.notifyDataSetChanged();
            int itemsSize = mContentAdapter.getItemCount();

        }


    }


    /**
     * Bridges the adapter to the activity: binding rows past the midpoint asks for the next page,
     * and a row tap sends the save request.
     */
    public CollectionAdapterListener onCollectionAdapter = new CollectionAdapterListener() {

        @Override
        public void loadMoreItems() {
            requestLoadMoreGetUserCollections();
        }

        @Override
        public void closeScreen() {
            LogUtils.showConsoleMessage("Close Screeb");
        }

        @Override
        public void requestSavePhotoOnCollection(Photo photoToSave, VBCollection item) {
            requestAddPhotoToCollection(photoToSave, item);
        }
    };

    /**
     * Posts the photo's media id and the collection id as a form to the save endpoint, whose
     * address is built through Utils.getWebserviceUrlWithBase. A null photo or collection sends
     * nothing. A reply goes to handleAddPhotoResponseSuccess, and an error is only logged.
     */
    public final void requestAddPhotoToCollection(Photo photo, VBCollection collection) {
        if (photo == null)
            return;
        if (collection == null)
            return;

        String mediaID = photo.getID();
        // String concatenation turns the collection id into text for the form body.
        String collectionID = "" + collection.getCollectionID();

        String url = "https://www.lornenex.com/collection/saveCollectPhoto?output=json";
        String newUrl = Utils.getWebserviceUrlWithBase(url);
        ANRequest.PostRequestBuilder mRequest = new ANRequest.PostRequestBuilder(newUrl);
        mRequest.addBodyParameter("media_id", mediaID);
        mRequest.addBodyParameter("id", collectionID);
        // The content type matches the addBodyParameter fields, which are sent form-encoded.
        mRequest.setContentType("application/x-www-form-urlencoded");
        mRequest.setTag("savePhotoToCollection");
        // The tag groups these requests in the networking library, for example for cancelling by
        // tag; the create request uses the same tag.
        mRequest.setPriority(Priority.IMMEDIATE);

        ANRequest request = mRequest.build();

        // getAsJSONObject runs the request asynchronously; the reply arrives only in the listener
        // callbacks, so nothing after this line sees it.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Response save photo on collection : " + response);
                handleAddPhotoResponseSuccess(response);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Response save photo on Error : " + anError);
            }
        });

    }

    /**
     * Posts the media id, name and description as form fields to the create endpoint. It adds
     * is_private only for a private collection, so public ones send no such field.
     */
    public final void requestCreateNewCollection(Photo photo, VBCollection item) {
        if (photo == null)
            return;
        if (item == null)
            return;

        String mediaID = photo.getID();
        // A null name or description becomes an empty string, so addBodyParameter always receives
        // text.
        String name = item.getCollectionName() != null ? item.getCollectionName() : "";
        String description = item.getCollectionDescription() != null ? item.getCollectionDescription() : "";
        item.getPrivateCollection();
        // Private is sent with the value on, the HTML form value of a checked box.
        String is_private = item.getPrivateCollection() ? "on" : "";

        String url = "https://www.lornenex.com/collection/saveCollection?output=json";
        String newUrl = Utils.getWebserviceUrlWithBase(url);

        LogUtils.showConsoleMessage("Paramters name: " + name);

        ANRequest.PostRequestBuilder mRequest = new ANRequest.PostRequestBuilder(newUrl);
        mRequest.addBodyParameter("media_id", mediaID);
        mRequest.addBodyParameter("name_collection", name);
        mRequest.addBodyParameter("description", description);
        if (item.getPrivateCollection()) {
            mRequest.addBodyParameter("is_private", is_private);
        }
        mRequest.setContentType("application/x-www-form-urlencoded");
        mRequest.setTag("savePhotoToCollection");
        mRequest.setPriority(Priority.IMMEDIATE);

        ANRequest request = mRequest.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Response create collection photo on collection : " + response);
                handleCrateCollectionWithPhotoResponseSuccess(response);
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("Response create collection on Error : " + anError);
            }
        });

    }

    /**
     * Reads success and data.result from the save reply: a result of 0 counts as not added, and
     * any other number as added. For example, {success:true, data:{result:1}} reports true and
     * {success:true, data:{result:0}} reports false. A successful reply with no data object
     * reports false, and a reply without success true produces no callback.
     */
    public final void handleAddPhotoResponseSuccess(JSONObject response) {
        if (response == null)
            return;
        boolean isSuccess = response.optBoolean("success");
        boolean isAddedOnCollection = false;
        if (isSuccess) {
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) {
                int responseValue = dataObject.optInt("result");
                if (responseValue != 0) {
                    //Photo has been added to collection
                    isAddedOnCollection = true;
                }
            }

            if (isSuccess) {
                if (updatePhotoLister != null) {
                    updatePhotoLister.updatePhotoWithStatus(isAddedOnCollection, 0);
                }
                LogUtils.showConsoleMessage("dismiss collection");
            }

        }
    }

    /**
     * Parses the reply the same way as the save reply. A result of 0 shows a toast asking for
     * another name instead of notifying updatePhotoLister, which only hears about successful
     * creations.
     */
    public final void handleCrateCollectionWithPhotoResponseSuccess(JSONObject response) {
        if (response == null)
            return;
        boolean isSuccess = response.optBoolean("success");
        boolean isAddedOnCollection = false;
        if (isSuccess) {
            JSONObject dataObject = response.optJSONObject("data");
            if (dataObject != null) {
                int responseValue = dataObject.optInt("result");
                if (responseValue != 0) {
                    //Photo has been added to collection
                    isAddedOnCollection = true;
                }
            }

            if (isSuccess) {
                // Only a non-zero result counts as created; the listener is always told true here.
                if (isAddedOnCollection) {
                    if (updatePhotoLister != null) {
                        updatePhotoLister.updatePhotoWithStatus(true, 0);
                    }
                    LogUtils.showConsoleMessage("Dissmiss collection");
                }else{
                    //collection can't be created
                    Toast.makeText(this, "Collection can't be created, try with another name", Toast.LENGTH_LONG).show();
                }

            }

        }
    }


    /**
     * Fetches the user's collections for the name from BaseModel. The URL always asks for page 1,
     * whatever currentPage holds. It skips when paging has ended or another list request is
     * running.
     */
    public void requestGetUserCollections() {

        if (moreItemsAvailable == false)
            return;
        if (isRequestingData)
            return;
        // Set before building the request, so a load-more triggered while this request is in
        // flight returns early.
        isRequestingData = true;
        String user = BaseModel.getGeneralUserName();
        String url = "https://www.lornenex.com/member/" + user + "/collections?output=json&page=1";

        ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);

        getRequest.setTag("getCollections");
        getRequest.setPriority(Priority.IMMEDIATE);


        ANRequest request = getRequest.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("request Get user collection response : " + response);
                // Cleared before parsing, so the flag is free again even if the reply is not a
                // success.
                isRequestingData = false;
                if (response != null) {
                    boolean success = response.optBoolean("success");
                    if (success) {
                        JSONObject dataObject = response.optJSONObject("data");
                        handleGetCollectionResponseSuccess(dataObject);
                    }
                }


            }

            @Override
            public void onError(ANError anError) {
                isRequestingData = false;
            }
        });

    }

    /**
     * Parses one page into the store: entries with collectionID 0 go to the inspiration list and
     * the rest to the regular list, then updateStatusItems rebuilds the screen. A null data object
     * changes nothing.
     */
    public void handleGetCollectionResponseSuccess(JSONObject dataObject) {
        if (dataObject == null)
            return;

        // The list container is shown as soon as any data object arrives, even before its array is
        // checked.
        if (collectionContainerList != null) {
            collectionContainerList.setVisibility(View.VISIBLE);
        }

        JSONArray collectionContentArray = null;
        collectionContentArray = dataObject.optJSONArray("collections");
        ArrayList<VBCollection> collectionsItems = new ArrayList<VBCollection>();
        if (collectionContentArray != null) {
            /**
             * Load Items
             */

            int sizeOfJson = collectionContentArray.length();

            // An empty array marks the end of paging; a missing array leaves moreItemsAvailable as
            // it was.
            if (sizeOfJson > 0) {
                moreItemsAvailable = true;
                for (int i = 0; i < collectionContentArray.length(); i++) {
                    JSONObject jsonObject = collectionContentArray.optJSONObject(i);
                    if (jsonObject != null) {
                        VBCollection core = new VBCollection(jsonObject);
                        LogUtils.showConsoleMessage("nCollection Name: " + core.collectionName);
                        // Collections with id 0 never reach collectionsItems, so they are not
                        // shown as rows.
                        if(core.collectionID == 0){
                            AppSingleton.getInstance(this).addInpirationCollection(core);
                        }else{
                            collectionsItems.add(core);
                        }

                    }

                }

            }else{
                moreItemsAvailable = false;
            }
        }
        // Even an empty result is passed to the store and updateStatusItems still runs, so the
        // create panel appears when the user has no regular collections.
        AppSingleton.getInstance(this).addCollectionFromArray(collectionsItems);
        updateStatusItems();

    }

    /**
     * Load-more counterpart. Entries are split the same way, then appended to the store with
     * addMoreCollectionFromArray and pushed to the adapter with addMore instead of rebuilding the
     * whole screen.
     */
    public void handleLoadMoreGetCollectionResponseSuccess(JSONObject dataObject) {
        if (dataObject == null)
            return;

        JSONArray collectionContentArray = null;
        collectionContentArray = dataObject.optJSONArray("collections");
        ArrayList<VBCollection> collectionsItems = new ArrayList<VBCollection>();
        if (collectionContentArray != null) {
            /**
             * Load Items
             */

            int sizeOfJson = collectionContentArray.length();

            if (sizeOfJson > 0) {
                moreItemsAvailable = true;
                for (int i = 0; i < collectionContentArray.length(); i++) {
                    JSONObject jsonObject = collectionContentArray.optJSONObject(i);
                    if (jsonObject != null) {
                        VBCollection core = new VBCollection(jsonObject);
                        LogUtils.showConsoleMessage("nCollection Name: " + core.collectionName);
                        if(core.collectionID == 0){
                            AppSingleton.getInstance(CollectionAddActivity.this).addInpirationCollection(core);
                        }else{
                            collectionsItems.add(core);
                        }

                    }

                }

            }else{
                moreItemsAvailable = false;
            }
        }
        AppSingleton.getInstance(this).addMoreCollectionFromArray(collectionsItems);
        // addMore appends to mCollectionData, the adapter's shared list, and notifies only the
        // inserted range; an empty page inserts zero items.
        mContentAdapter.addMore(collectionsItems);


    }

    /**
     * Fetches the next page of collections. It does nothing if the last page came back empty or if
     * a request is already running. currentPage goes up by one for each request actually sent and
     * back by one if it fails, so from the initial value 1 the first call asks for page 2.
     */
    public void requestLoadMoreGetUserCollections() {

        if (moreItemsAvailable == false)
            return;
        if (isRequestingData)
            return;
        isRequestingData = true;
        currentPage++;
        String user = BaseModel.getGeneralUserName();
        String urlWithPath = "https://www.lornenex.com/member/" + user + "/collections?output=json&page="+currentPage;

        String url = urlWithPath;
        ANRequest.GetRequestBuilder getRequest = new ANRequest.GetRequestBuilder(url);
        LogUtils.showConsoleMessage("Get Url with collections load more  : " + url);
        getRequest.setTag("getCollections");
        getRequest.setPriority(Priority.IMMEDIATE);

        ANRequest request = getRequest.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("request Get user collection response : " + response);
                // Cleared in both outcomes; on error the page number is also stepped back, so the
                // same page is asked for again next time.
                isRequestingData = false;
                if (response != null) {
                    boolean success = response.optBoolean("success");
                    if (success) {
                        JSONObject dataObject = response.optJSONObject("data");
                        handleLoadMoreGetCollectionResponseSuccess(dataObject);
                    }
                }


            }

            @Override
            public void onError(ANError anError) {
                currentPage--;
                isRequestingData = false;
            }
        });

    }



    /**
     * Both callbacks are empty, so bottom-sheet state and slide changes have no effect here.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }


        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {


        }


    };

    /**
     * Receives every keyboard visibility change from the listener set in onCreate; its body is
     * empty.
     */
    public final void updateKeyboard(boolean isOpen) {

    }

    /**
     * Adapter over the activity's mCollectionData. Because it is an inner class, it reads
     * currentPhoto from the activity to mark which rows already hold the photo.
     */
    public class CollectionContentAdapter extends RecyclerView.Adapter<CollectionContentAdapter.ViewHolder> {
        public ArrayList<VBCollection> mDataset;
        public Context mContext;
        public Activity mActivity;
        public CollectionAdapterListener mAdapterListener;

        /**
         * The list is stored by reference, not copied, so the activity and the adapter share one
         * list.
         */
        public CollectionContentAdapter(ArrayList<VBCollection> array, Context context, Activity activity, CollectionAdapterListener adapterListener) {
            this.mDataset = array;
            this.mContext = context;
            this.mActivity = activity;
            this.mAdapterListener = adapterListener;
        }

        /**
         * Holds the row's name text, preview image, lock icon, already-added indicator and
         * clickable container.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView collectionName;
            public VBImageView collectionPeviewImage;
            public VBImageView collectionPrivateIcon;
            public RelativeLayout collectionInsideIndicator;
            public LinearLayout collectionContainer;


            public ViewHolder(View v) {
                super(v);

                collectionName = (TextView) v.findViewById(R.id.cCollectionNameTextField);
                collectionPeviewImage = (VBImageView) v.findViewById(R.id.cImageView);
                collectionPrivateIcon = (VBImageView)v.findViewById(R.id.cCollectionLockIcon);
                collectionInsideIndicator = (RelativeLayout)v.findViewById(R.id.collectionadded);
                collectionContainer = (LinearLayout)v.findViewById(R.id.collectioncellContainer);

            }
        }

        /**
         * When Global.avoidCrashOnItemsRecyclerView is set, an exception from the positioned
         * notify falls back to a full refresh; otherwise the exception propagates.
         */
        public void add(int position, VBCollection item) {
            mDataset.add(position, item);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemInserted(position);
                } catch (Exception ignored) {
                    notifyDataSetChanged();
                }

            } else {
                notifyItemInserted(position);
            }
        }


        /**
         * Appends the new items and notifies the range that starts at the old size. For example,
         * 10 rows plus 5 new ones notifies positions 10 to 14. The same fallback as add applies.
         */
        public void addMore(ArrayList<VBCollection> moreItems) {

            int positionStart = mDataset.size();
            mDataset.addAll(moreItems);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(positionStart, moreItems.size());
                } catch (Exception ignored) {
                    notifyDataSetChanged();
                }

            } else {
                notifyItemRangeInserted(positionStart, moreItems.size());
            }
        }


        public ArrayList<VBCollection> getDataList() {

            return mDataset;
        }

        /**
         * Swaps the backing list without any notify call, so the caller must refresh the adapter.
         * Afterwards, the activity's mCollectionData is no longer the list being shown.
         */
        public ArrayList<VBCollection> setDataList(ArrayList<VBCollection> list) {
            this.mDataset = list;
            return mDataset;
        }

        /**
         * Looks the argument up with indexOf and returns without change when it is not present.
         */
        public void remove(String item) {
            int position = mDataset.indexOf(item);
            if (position < 0) {
                return;
            }
            mDataset.remove(position);
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRemoved(position);
                } catch (Exception ignored) {
                    notifyDataSetChanged();
                }

            } else {
                notifyItemRemoved(position);
            }
        }

        /**
         * Each row is inflated from collection_list_item without attaching it to the parent, as
         * RecyclerView requires.
         */
        @Override
        public CollectionContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v;
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final CollectionContentAdapter.ViewHolder holder, int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element

            VBCollection collectionObject = mDataset.get(position);

            // Binding any row at or past the midpoint asks for more. With 10 rows the threshold is
            // (10 - 1) / 2 = 4, so positions 4 to 9 each trigger loadMoreItems. Repeated calls are
            // absorbed by the isRequestingData and moreItemsAvailable checks in
            // requestLoadMoreGetUserCollections.
            if (position >= (getItemCount() - 1) / 2) {
                if (mAdapterListener != null) {
                    LogUtils.showConsoleMessage("LoadMore!!!!");
                    mAdapterListener.loadMoreItems();
                }
            }
            LogUtils.showConsoleMessage("BInd Items on the sistem");
            if (collectionObject != null) {
                Photo photo = collectionObject.getBannerPhoto();
                if (photo != null) {

                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.list_avatar_placeholder);
                    // 5 dp is converted to pixels for this device and used as the corner radius,
                    // applied after the center crop.
                    int optionCornerRadiusPx = ScreenUnitTools.convertDpToPixels(5.0f, this.mContext.getApplicationContext());
                    options.transforms(
                            new CenterCrop(),
                            new RoundedCorners(optionCornerRadiusPx));
                    final String user_avatar = photo.getMediumImageStringURL();
                    String detailPhotoURLImage = null;
                    if (mContext != null) {
                        if (Utils.isWifiEnable(mContext)) {
                            detailPhotoURLImage = photo.getLargeIImageStringURL();
                        }
                    }
                    String selectedPreviewImageURL = "";
                    // The global flag picks the wide 400 preview URL or the standard preview URL
                    // for the banner photo.
                    if(Global.usePreview400Entries){
                       selectedPreviewImageURL = photo.getWidePreview400IImageStringURL();
                    }else{
                        selectedPreviewImageURL = photo.getPreviewImageStringURL();
                    }

                    if (mContext != null) {


                        // Glide is bound to mContext, the activity, so loads follow its lifecycle;
                        // the placeholder shows until the image arrives.
                        Glide.with(mContext)
                                .load(selectedPreviewImageURL)
                                .apply(options)
                                .into(holder.collectionPeviewImage);

                    }

                }

                //Title of the collection
                String name = collectionObject.getCollectionName();

                holder.collectionName.setText(name);

                // Visibility is set in both branches because recycled holders keep the state of
                // the row they showed before.
                if(collectionObject.getPrivateCollection()){
                    holder.collectionPrivateIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.collectionPrivateIcon.setVisibility(View.GONE);
                }

                // Membership is tested against the activity's currentPhoto, so the indicator
                // reflects the photo this screen was opened for.
                if(collectionObject.isCurrentPhotoOnCollection(currentPhoto)){
                    holder.collectionInsideIndicator.setVisibility(View.VISIBLE);
                }else{
                    holder.collectionInsideIndicator.setVisibility(View.GONE);
                }

            }

            // The position is stored as the view tag so the shared onItemClickListener can find
            // the tapped collection.
            holder.collectionContainer.setTag(position);
            holder.collectionContainer.setOnClickListener(onItemClickListener);
        }

        @Override
        public int getItemCount() {

            int listSize = mDataset.size();
            LogUtils.showConsoleMessage("Content Get items size: " + listSize);
            return mDataset.size();
        }

        /**
         * One listener for all rows. It toggles the current photo's membership in the AppSingleton
         * store, removing the photo if it is already in the collection and adding it otherwise. In
         * both cases it then sends the same save request through the adapter listener. Without an
         * internet connection, the tap is ignored and the store is not changed.
         */
        public View.OnClickListener onItemClickListener = new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                if (Utils.isInternetConnectionAvailable(mActivity) == false)
                    return;
                // The cast unboxes the Integer stored by onBindViewHolder.
                int position = (int) v.getTag();
                LogUtils.showConsoleMessage("item clicked : " + position);
                //read collection information
                //Read if exist or not
                VBCollection collection = mDataset.get(position);
                // The local store is updated before the request goes out, so membership changes
                // without waiting for the server.
                if(collection.isCurrentPhotoOnCollection(currentPhoto)){
                    //RemoveItem
                    if(mContext != null){
                        AppSingleton.getInstance(mContext).removePhotoOnCollection(collection,currentPhoto);
                    }

                }else{
                    //ADDItem
                    if(mContext != null){
                        AppSingleton.getInstance(mContext).addPhotoOnCollection(collection,currentPhoto);
                    }
                }
                //send request to save on collection
                if(mAdapterListener != null){
                    // This ends in requestAddPhotoToCollection on the activity, whose reply
                    // reaches updatePhotoLister through handleAddPhotoResponseSuccess.
                    mAdapterListener.requestSavePhotoOnCollection(currentPhoto,collection);
                }

            }
        };


    }

}

/*
 * Shows one reward item in a bottom sheet and runs its claim flow. onCreate reads the item and its
 * list position from the arguments. onCreateView fills the title, description, coin counts, banner
 * and image slider, then updateButtons picks either the slide-to-confirm control or a plain
 * button. Confirming opens a purchase summary, queues a file download, or posts a claim request. A
 * reply whose "success" is "ok" updates the item, deducts coins through BaseModel, notifies the
 * BottomSheetListener and reruns updateButtons. isRequesting keeps claim requests from
 * overlapping, and onAttach requires the host to implement
 * ViewBugFragment.OnFragmentInteractionListener.
 */
package com.lornenex.viewbug.fragments.coins;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chinalwb.slidetoconfirmlib.ISlideListener;
import com.chinalwb.slidetoconfirmlib.SlideToConfirm;
import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;
import com.lornenex.viewbug.MyCoinsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.SliderAdapterExample;
import com.lornenex.viewbug.fragments.ViewBugFragment;
import com.lornenex.viewbug.interfaces.BottomSheetListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.BaseModel;
import com.lornenex.viewbug.model.SliderItem;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.model.rewards.ItemRewardDefault;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Almost every method reads current_item without checking it for null, so it must come from the
 * item argument before onCreateView runs.
 */
public class ConfirmAwardBottomSheet extends BottomSheetDialogFragment {

    // the fragment initialization parameters
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;

    public SlideToConfirm confirm_button;
    public BottomSheetListener bottomSheetListener;
    public OnMenuMoreOptionsListener moreListener;
    public ItemRewardDefault current_item;
    public RelativeLayout container_limited_view;
    public VBTextView limited_label;

    /**
     * Codes that refreshWithInbox and refreshWithUnread pass to moreListener.menuOptionSelected
     * just before the sheet is dismissed.
     */
    public static int MENU_OPTION_INBOX = 1;
    public static int MENU_OPTION_UNREAD = 2;

    public ViewBugFragment.OnFragmentInteractionListener mListener;

    public RelativeLayout container_enough_info;
    public VBImageView cell_image;
    public VBButton btn_label;
    public VBTextView enough_label;
    public VBTextView extra_info_label;
    public SliderView sliderView;
    public SliderAdapterExample mAdapter;
    /**
     * List position of the item, read from ARG_PARAM2 and handed back to
     * bottomSheetListener.updateLimitUI after a successful claim so the caller can refresh that
     * row.
     */
    public int category_posistion = 0;
    public RelativeLayout slide_button_container_view;
    public RelativeLayout normal_button_container_view;
    public RelativeLayout link_container;
    public VBButton link_button;

    public String GetMimeType(Uri uri) {
        String mimeType = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {

            ContentResolver cr = requireContext().getContentResolver();

            mimeType = cr.getType(uri);
        } else {

            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());

            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());

        }

        return mimeType;
    }

    //shared to other apps
    public void ShareFile(String filePath) {
        // Calls startActivity on the intent directly, with no chooser, so the system picks or asks
        // for the receiving app; the MIME type comes from GetMimeType on the same parsed path.
        Intent share = new Intent(Intent.ACTION_SEND);

        share.putExtra(Intent.EXTRA_STREAM, Uri.parse(filePath));
        share.setType(GetMimeType(Uri.parse(filePath)));

        requireContext().startActivity(share);
    }

    /**
     * Tag codes stored on btn_label by updateButtons, next to the literal tags 20, 21 and 22 used
     * there; the click handler treats only 20 specially.
     */
    public int button_website = 5;
    public int button_downloaded = 4;
    public int button_not_available = 3;
    public int button_not_enough_money = 2;
    public int button_upgrade_tag = 1;
    public int button_claim_tag = 0;

    public UserInformation userInformation;
    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment ConfirmAwardBottomSheet.
     */
    public static ConfirmAwardBottomSheet newInstance() {
        // Creates the fragment with an empty arguments bundle, so no item or position is stored in
        // it.
        ConfirmAwardBottomSheet fragment = new ConfirmAwardBottomSheet();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the item as a Serializable and the position as an int; onCreate reads both back under
     * the same keys.
     */
    public static ConfirmAwardBottomSheet newInstance(ItemRewardDefault item, int position) {
        ConfirmAwardBottomSheet fragment = new ConfirmAwardBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, item);
        args.putInt(ARG_PARAM2, position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Queues the URL with the system DownloadManager, which saves it to the public Downloads
     * folder and shows a notification when done. The file name is the URL's last path segment, so
     * ".../files/pack.zip" is saved as "pack.zip". The method only enqueues the download and does
     * nothing after it.
     */
    public void downloadAndShareFile(String strurl) {
        downloadManager = (DownloadManager) this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(strurl);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String filename = Download_Uri.getLastPathSegment();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        downloadManager.enqueue(request);
    }


    /**
     * Forwards to the host listener, and does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once if the host context lacks the interface, so mListener is always set while
        // the fragment is attached.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity after it detaches.
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            current_item = (ItemRewardDefault) getArguments().getSerializable(ARG_PARAM1);
            // The position was stored with putInt, so it comes back boxed as an Integer and is
            // unboxed here.
            category_posistion = (Integer) getArguments().getSerializable(ARG_PARAM2);

        }

        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyleSolid);
    }
    public DownloadManager downloadManager;
    public long downloadReference;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.confirm_reward_layout, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Once the dialog shows, it finds Material's design_bottom_sheet frame and forces it
            // to the expanded state, so the whole sheet opens rather than only its peek height.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
                    FrameLayout layout = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
                    if (layout != null) {
                        BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }
            });
        }
        container_limited_view = ((RelativeLayout) view.findViewById(R.id.container_limited_label));
        limited_label = ((VBTextView) view.findViewById(R.id.cell_limited_label));


        container_enough_info = ((RelativeLayout) view.findViewById(R.id.container_enough_info));
        enough_label = ((VBTextView) view.findViewById(R.id.extra_information_layout));

        sliderView = view.findViewById(R.id.imageSlider);
        link_container = ((RelativeLayout) view.findViewById(R.id.container_link_button));
        link_button = ((VBButton) view.findViewById(R.id.link_button));

        // The adapter starts empty; testItems fills it with the item's images at the end of
        // onCreateView.
        mAdapter = new SliderAdapterExample(getContext());
        sliderView.setSliderAdapter(mAdapter);

        sliderView.setIndicatorAnimation(IndicatorAnimationType.FILL); //set indicator animation by using IndicatorAnimationType
        sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
        sliderView.setAutoCycleDirection(0);

        sliderView.setIndicatorSelectedColor(Color.WHITE);
        sliderView.setIndicatorUnselectedColor(Color.GRAY);
        // Advances to the next image every 5 seconds once auto-cycling starts below.
        sliderView.setScrollTimeInSec(5); //set scroll delay in seconds
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();


        CallbackManager.Factory.create();
        final ItemRewardDefault current_item = this.current_item;
        // Price of the item, shown in the coin label and on the slider's text.
        final int coins = current_item.getCoins();

        confirm_button = (SlideToConfirm) view.findViewById(R.id.slide_to_confirm);
        confirm_button.setSlideListener(new ISlideListener() {
            @Override
            public void onSlideStart() {

            }

            @Override
            public void onSlideMove(float v) {

            }

            @Override
            public void onSlideCancel() {

            }

            // Finishing the slide runs the same path as pressing the plain button. If the claim
            // request fails, onError resets the slider so it can be slid again.
            @Override
            public void onSlideDone() {
                LogUtils.showConsoleMessage("Start Process to complete reward");
                confirmButtonPressed();
            }
        });


        slide_button_container_view = (RelativeLayout) view.findViewById(R.id.slide_button_container);
        normal_button_container_view = (RelativeLayout) view.findViewById(R.id.normal_button_confirm);
        VBTextView cell_title_label = view.findViewById(R.id.cell_title_layout);
        VBTextView cell_description_label = view.findViewById(R.id.cell_description_layout);
        VBTextView icon_money_label = view.findViewById(R.id.icon_money_label);
        VBTextView icon_money_label_my = view.findViewById(R.id.icon_money_label_my);

        cell_image = view.findViewById(R.id.cell_image_content);
        btn_label = view.findViewById(R.id.confirm_btn_label);
        extra_info_label = view.findViewById(R.id.cell_extra_info_layou);

        // Download items always read "Claim"; other items show the server-given text.
        // updateButtons may replace either one before the view is returned.
        if (btn_label != null) {
            if (current_item.isDownloadItem()) {
                btn_label.setText("Claim");

            } else {
                String btn_txt = current_item.getBtn();
                btn_label.setText(btn_txt);

            }
        }

        if (cell_image != null) {
            // The image height is 75% of the cell width, so a width of 1080 px gives 810 px.
            double percent = 0.75f;
            int width_screen = Utils.getCellWidthWithContext(getContext());
            int new_height = (int) (width_screen * percent);
            ViewGroup.LayoutParams layoutParams = cell_image.getLayoutParams();
            layoutParams.height = new_height;
            cell_image.requestLayout();


        }


        cell_title_label.setText(current_item.getTittle());
        cell_description_label.setText(current_item.getSubttile());
        // Concatenating with an empty string turns the int price into its decimal text.
        icon_money_label.setText("" + coins);

        if (confirm_button != null) {
            confirm_button.setupCustomText("Swipe to buy for", "" + coins);
        }
        // The user's current coin balance, read from BaseModel's static state.
        icon_money_label_my.setText(BaseModel.getRewards_coins() + "");


        String img_url = current_item.getBanner();

        RequestOptions glidOptions = new RequestOptions()
                .centerCrop();
        // Glide is given the context only when one is present; without it the banner is not
        // loaded.
        if (getContext() != null) {
            Glide.with(getContext())
                    .load(img_url)
                    .apply(glidOptions)
                    .into(cell_image);

        }

        // Tag 20 marks the upgrade state set in updateButtons; every other tag, including 21 (not
        // enough coins) and 22 (sold out), goes to confirmButtonPressed, which makes its own
        // checks.
        btn_label.setOnClickListener(v -> {
            int tag = (Integer) v.getTag();

            if (tag == 20) {
                upgradeButtonPressed();
            } else {
                confirmButtonPressed();
            }
        });

        if (current_item.hasLinkText()) {
            String url_info = current_item.getLink();

            link_button.setText(current_item.getLink_txt());
            link_button.setOnClickListener(v -> {
                // Any link containing "http", which also covers "https", opens in a viewer
                // activity; other links do nothing on click.
                if (url_info.contains("http") || url_info.contains("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url_info));
                    startActivity(intent);

                }

            });

            link_container.setVisibility(View.VISIBLE);
        } else {
            link_container.setVisibility(View.GONE);
        }

        // updateButtons picks and labels the controls before testItems fills the slider and fades
        // in the image views.
        updateButtons();
        testItems();
        return view;
    }


    /**
     * Dismisses the dialog when the sheet reaches the hidden state.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };
    /**
     * Set while a claim request is in flight and cleared in both the success and error callbacks.
     */
    public boolean isRequesting = false;

    /**
     * Returns at once while a request is pending, so repeated slides or clicks send a single
     * claim. It posts the reward id as the "item" field, skips the cache, tags the request
     * "mycoinsreclaimed" and passes the reply to setupParseData.
     */
    public void requestCoinsRewardsClaimed() {
        if (this.isRequesting) {
            return;
        }

        this.isRequesting = true;

        String server_url = "https://www.snapshare.example/mycoins/claimreward?output=json";
        // The fixed endpoint is passed through Utils.getWebserviceUrlWithBase before use.
        String url = Utils.getWebserviceUrlWithBase(server_url);

        String item_id = "" + this.current_item.getReward_id();
        LogUtils.showConsoleMessage("buy Current Item: " + item_id);
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(url)
                .getResponseOnlyFromNetwork()
                .setTag("mycoinsreclaimed")
                .addBodyParameter("item", item_id)
                .setPriority(Priority.MEDIUM);
        ANRequest request = builder.build();

        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtils.showConsoleMessage("Response my coins reclaim: " + response);
                // A JSONObject reply fails this check only when it is null.
                if (response instanceof JSONObject) {
                    setupParseData(response);
                }
                isRequesting = false;
            }

            @Override
            public void onError(ANError anError) {
                LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@");
                showErrorAlert();
                isRequesting = false;

                // Returns the slider to its start so the user can try again.
                if (confirm_button != null) {
                    confirm_button.reset();
                }

            }
        });
    }

    public void showErrorAlert() {
        getActivity();
    }

    /**
     * Each key is optional. "btn", "url" and "extra_info" are copied onto current_item, and
     * extra_info is shown only when it is non-empty and its label exists. Coins are deducted only
     * when "success" equals "ok", ignoring case, so "OK" and "Ok" both count.
     */
    public void setupParseData(JSONObject obj) {
        if (obj != null) {
            if (obj.has("btn")) {
                String name = obj.optString("btn");

                this.current_item.setBtn(name);
            }

            if (obj.has("url")) {
                String file_path = obj.optString("url");
                this.current_item.setUrl(file_path);
            }

            if (obj.has("extra_info")) {
                String extra_info = obj.optString("extra_info");
                this.current_item.setExtra_info(extra_info);

                if (extra_info_label != null) {
                    if (!extra_info.isEmpty()) {
                        extra_info_label.setText(extra_info);
                        extra_info_label.setVisibility(View.VISIBLE);
                    }
                }
            }


            String img_url = "";
            if (obj.has("avatar_circle_url")) {
                img_url = obj.optString("avatar_circle_url");
            }

            if (obj.has("avatar_circle")) {
                String badgeCircle = obj.optString("avatar_circle");
            }


            if (obj.has("success")) {
                String status = obj.optString("success");
                LogUtils.showConsoleMessage("Status purchase item: " + status);

                if (status.toLowerCase().equals("ok")) {
                    if (!img_url.isEmpty()) {
                        getContext();
                    }
                    // The deduction uses getSystem_coins, a separate value from the getCoins shown
                    // in the labels. BaseModel is updated first, then listeners refresh, then
                    // showSucessItem marks the item claimed.
                    int system_coins = current_item.getSystem_coins();
                    BaseModel.productBuyedWithCoins(system_coins);
                    refreshCoins();
                    showSucessItem();
                }
            }
        }
    }

    public void setBottomSheetListener(BottomSheetListener listener) {
        this.bottomSheetListener = listener;
    }

    public BottomSheetListener getBottomSheetListener() {
        return this.bottomSheetListener;
    }

    public void setMoreListener(OnMenuMoreOptionsListener listener) {
        this.moreListener = listener;
    }

    public OnMenuMoreOptionsListener getMoreListener() {
        return this.moreListener;
    }


    /**
     * With a listener set, it lowers the remaining-claims counter only while it is above zero,
     * marks the item claimed, then asks the listener to refresh the item's row and add the reward
     * to the claimed section. updateButtons always runs at the end, and usually lands in its
     * claimed branch next.
     */
    public void showSucessItem() {
        if (this.bottomSheetListener != null) {
            int reward_id = current_item.getReward_id();

            int claim_limit_left = current_item.getClaim_limit_left();

            if (claim_limit_left > 0) {
                this.current_item.decreaseClaimedCounter();
            }
            this.current_item.setClaimedItem();
            this.bottomSheetListener.updateLimitUI(category_posistion);
            this.bottomSheetListener.updateLimitUI(category_posistion);
            this.bottomSheetListener.addRewardToClaimedSection(reward_id);

        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ViewBugActivity mainnavigation_menu = (ViewBugActivity) activity;
        }

        updateButtons();
    }

    public void refreshCoins() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof MyCoinsActivity) {
            MyCoinsActivity mycoins = (MyCoinsActivity) activity;
        }

        // Asks the listener to redraw coin totals after BaseModel has already been charged.
        if (this.bottomSheetListener != null) {
            this.bottomSheetListener.updateRewardsUI();
        }
    }

    public void showPurchaseSumarryScreen() {

        FragmentActivity activity = getActivity();
        // Only a ViewBugActivity host shows the summary; it receives the item and an empty tag.
        if (activity != null && activity instanceof ViewBugActivity) {
            ViewBugActivity mainnavigation_menu = (ViewBugActivity) activity;

            String tag = "";
            mainnavigation_menu.purchaseSummarySuccess(this.current_item, tag);

        }
    }

    public final void alertServiceNoAvailable() {

        Toast.makeText(getContext(),
                getString(R.string.share_link_no_available),
                Toast.LENGTH_SHORT).show();
    }

    public void confirmButtonPressed() {
        // Open-URL items win over download items, and either kind bypasses the coin check. A
        // download is queued only when neither product flag is set. Any other item sends the claim
        // request only if canBuyIntem allows it; otherwise nothing happens.
        if (this.current_item.isOpenURlItem()) {
            showPurchaseSumarryScreen();
        } else if (this.current_item.isDownloadItem()) {
            boolean isLuminar = current_item.isLuminarProduct();
            boolean isJavascript = current_item.isJavacript();


            if (!isLuminar && !isJavascript) {
                String file_path = this.current_item.getUrl();

                LogUtils.showConsoleMessage("Download File Path: " + file_path);
                downloadAndShareFile(file_path);
            }

        } else {
            boolean can_buy = this.current_item.canBuyIntem();

            if (can_buy) {
                //request start process to buy item
                requestCoinsRewardsClaimed();
            }
        }
    }

    public void upgradeButtonPressed() {

        // The sheet is dismissed before the listener shows the upgrade screen.
        dismiss();

        if (this.bottomSheetListener != null) {
            this.bottomSheetListener.showUpgrade();
        }


        LogUtils.showConsoleMessage("ShowUpgrade");
    }

    /**
     * Same shape as the interface in ViewBugFragment, but onAttach checks for ViewBugFragment's
     * version.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }

    /**
     * Lists the activities that accept a text/plain ACTION_SEND and picks the first whose package
     * or activity name, lowercased, contains type; type therefore needs to be lowercase to match.
     * For type "mail", a package such as "com.x.mail" matches and the intent is aimed at it with
     * the subject and text. It returns null when nothing matches or no activity is found.
     */
    public final Intent getShareIntent(@SuppressWarnings("SameParameterValue") String type, @SuppressWarnings("SameParameterValue") String subject, String text) {
        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // gets the list of intents that can be loaded.
        List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(share, 0);
        System.out.println("resinfo: " + resInfo);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains(type) || info.activityInfo.name.toLowerCase().contains(type)) {
                    share.putExtra(Intent.EXTRA_SUBJECT, subject);
                    share.putExtra(Intent.EXTRA_TEXT, text);
                    share.setPackage(info.activityInfo.packageName);
                    found = true;
                    break;
                }
            }
            if (!found)
                return null;

            return share;
        } else
            return null;


    }

    /**
     * Turns each image URL of the item into a SliderItem with an empty description and replaces
     * the adapter's contents. With more than one image the slider fades in over 500 ms; with one
     * or none, the single cell image fades in instead, which is also all that happens when
     * current_item is null.
     */
    public void testItems() {
        ArrayList<SliderItem> sliderItemList = new ArrayList<>();
        SliderItem sliderItem = null;

        if (current_item != null) {

            ArrayList<String> img_list = current_item.getImages();
            for (String img_item : img_list) {
                sliderItem = new SliderItem();
                sliderItem.description = "";
                sliderItem.imageUrl = img_item;
                sliderItemList.add(sliderItem);
            }
            mAdapter.renewItems(sliderItemList);


            if (img_list.size() > 1) {
                if (sliderView != null) {
                    sliderView.setAlpha(0f);
                    sliderView.setVisibility(View.VISIBLE);

                    sliderView.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .start();
                }
            } else {
                if (cell_image != null) {
                    cell_image.setAlpha(0f);
                    cell_image.setVisibility(View.VISIBLE);

                    cell_image.animate()
                            .alpha(1f)
                            .setDuration(500)
                            .start();
                }
            }
        } else {
            if (cell_image != null) {
                cell_image.setAlpha(0f);
                cell_image.setVisibility(View.VISIBLE);

                cell_image.animate()
                        .alpha(1f)
                        .setDuration(500)
                        .start();
            }
        }


    }

    public final void updateButtons() {

        if (confirm_button != null) {
            // Resets the slider first, so every repaint starts from an unslid control.
            confirm_button.reset();
        }

        final ItemRewardDefault current_item = this.current_item;

        int claim_limit_left = current_item.getClaim_limit_left();
        int sold_out = current_item.getSold_out();

        // The "N left" badge shows only while claims remain and the item is not sold out; 3 claims
        // left reads "3 left".
        if (claim_limit_left > 0 && sold_out == 0) {


            String label_value = claim_limit_left + " left";
            limited_label.setText(label_value);
            container_limited_view.setVisibility(View.VISIBLE);
        } else {
            container_limited_view.setVisibility(View.GONE);
        }

        // Branches are tested in order: sold out (tag 22), a paid user who can't buy (tag 21), a
        // free user who can't buy (tag 20), a premium reward for a free user (tag 20), an already
        // claimed item, and otherwise the slide control. Every branch but the last hides the
        // slider and shows the plain button.
        if (sold_out > 0) {
            slide_button_container_view.setVisibility(View.GONE);
            normal_button_container_view.setVisibility(View.VISIBLE);

            btn_label.setText("Unavailable");
            btn_label.setTag(22);
        } else if (!BaseModel.isFreeUserType() && !current_item.canBuyIntem()) {
            if (!current_item.canBuyIntem()) {
                addEnoughTextView();
            }

            slide_button_container_view.setVisibility(View.GONE);
            normal_button_container_view.setVisibility(View.VISIBLE);

            btn_label.setText("Not enough SNAPSHARE coins 😥");
            btn_label.setTag(21);

        } else if (BaseModel.isFreeUserType() && !current_item.canBuyIntem()) {
            if (!current_item.canBuyIntem()) {
                addEnoughTextView();
            }


            slide_button_container_view.setVisibility(View.GONE);
            normal_button_container_view.setVisibility(View.VISIBLE);

            btn_label.setText("Upgrade to Premium");
            btn_label.setTag(20);

        } else if (current_item.isPremiumReward() && BaseModel.isFreeUserType()) {
            if (!current_item.canBuyIntem()) {
                addEnoughTextView();
            }

            slide_button_container_view.setVisibility(View.GONE);
            normal_button_container_view.setVisibility(View.VISIBLE);

            btn_label.setText("Upgrade to Premium");
            btn_label.setTag(20);

        } else if (current_item.isClaimed()) {
            // Claimed items show the server-given text. Open-URL items override it with a redeem
            // label, and the tag records which kind of item it is.
            String btn_txt = current_item.getBtn();
            btn_label.setText(btn_txt);

            if (current_item.isDownloadItem()) {
                btn_label.setTag(button_downloaded);
            } else {
                if (current_item.isOpenURlItem()) {
                    btn_label.setText("Claimed! Redeem Now");
                    btn_label.setTag(button_website);
                } else {
                    btn_label.setTag(button_claim_tag);
                }
            }
            slide_button_container_view.setVisibility(View.GONE);
            normal_button_container_view.setVisibility(View.VISIBLE);

        } else {
            // The default case means the item can be bought and is not yet claimed, so only the
            // slide-to-confirm control is shown.
            normal_button_container_view.setVisibility(View.GONE);
            slide_button_container_view.setVisibility(View.VISIBLE);
        }
    }

    public final void addEnoughTextView() {

        // Free users get an extra "not enough coins" line and a blank line before the shared hint.
        String label_value = "Take photos and videos to receive more SNAPSHARE coins. Or upgrade to Premium to earn 2X faster.";

        if (BaseModel.isFreeUserType()) {
            label_value = "Not enough SNAPSHARE coins 😥\n\n" + label_value;
        }

        enough_label.setText(label_value);
        container_enough_info.setVisibility(View.VISIBLE);
    }

    public final void refreshWithInbox() {
        if (this.moreListener != null) {
            // Sends the inbox code to the menu listener, if one is set, and then always closes the
            // sheet; refreshWithUnread does the same with the unread code.
            this.moreListener.menuOptionSelected(MENU_OPTION_INBOX);
        }

        dismiss();
    }

    public final void refreshWithUnread() {
        if (this.moreListener != null) {
            this.moreListener.menuOptionSelected(MENU_OPTION_UNREAD);
        }

        dismiss();
    }
}

/*
 * Shows the detail view of one photo, whose id arrives as the first fragment argument. On the
 * first resume, while mListData is still null, setupUIElements looks up the title and RecyclerView
 * in the host activity and calls getDataFromWS, which fetches the photo JSON through the Volley
 * queue. The response is turned into a Photo followed by a MorePhotosItem, and both go into a
 * PhotoContentAdapter that is attached to the list through mHandler. EventBus registration follows
 * the lifecycle: it is added in onStart and onResume and removed in onPause and onStop, and
 * onEvent also removes it when a sticky event names another receiver.
 */
package com.lornenex.viewbug.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.lornenex.viewbug.AppSingleton;
import com.lornenex.viewbug.AwardsActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.adapters.PhotoContentAdapter;
import com.lornenex.viewbug.model.MorePhotosItem;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mPhotoAdapter, mHandler and initMenuFragment are used here without being declared, so they come
 * from PhotoDetailsBaseFragment.
 */
public class PhotoImageFragment extends PhotoDetailsBaseFragment {
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";

    public String mParam1;
    public String mParam2;
    public boolean isDisplayingMyOwnPhotos = false;
    public boolean isGallery = false;

    public ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Holds this fragment so that onBackPressed can remove it from the activity's fragment
     * manager.
     */
    public Fragment currentFragment = this;
    public RecyclerView mDiscoverPhotListRecyclerView;

    /**
     * Stays null until a response arrives, and onResume treats null as "not loaded yet".
     * onResponse assigns it before any parsing, so any response, even one without a "data" object,
     * stops later resumes from fetching again.
     */
    public ArrayList<Object> mListData;
    public TextView mTitleTextView;
    public ImageButton backBtn;
    /**
     * Copied from mParam1 in onCreate and inserted as the path segment of the request URL.
     */
    public String mPhotoUrl;

    public PhotoImageFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is the photo id that getDataFromWS puts into the URL; both values are read back in
     * onCreate.
     */
    public static PhotoImageFragment newInstance(String param1, String param2) {
        PhotoImageFragment fragment = new PhotoImageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void getDataFromWS() {
        String url = "https://www.photoshare.example/photo/" + this.mPhotoUrl + "?output=json";
        LogUtils.showConsoleMessage("Request PhotoDetail: " + url);

        // Inside the anonymous listener "this" means the listener, so the fragment is captured
        // here to pass it to the adapter.
        final PhotoImageFragment parentFragment = this;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject photoJsonObject) {

                        try {
                            LogUtils.showConsoleMessage("Photo detail request : " + photoJsonObject);
                            mListData = new ArrayList<>();

                            JSONObject dataJSONObject = photoJsonObject.optJSONObject("data");

                            if (dataJSONObject != null) {
                                JSONObject photoJSONObject = dataJSONObject.optJSONObject("photo");
                                // When "photo" is missing, the method returns with mListData left
                                // empty and no adapter installed.
                                if (photoJSONObject == null) {
                                    return;
                                }
                                JSONArray vbLikesArray = dataJSONObject.optJSONArray("vblikes");
                                JSONObject vbLikeJSONObject = null;

                                // Only the first "vblikes" entry is read, and its "users" array is
                                // the one handed to Photo.updateContent.
                                if (vbLikesArray != null && vbLikesArray.length() > 0) {
                                    vbLikeJSONObject = vbLikesArray.getJSONObject(0);
                                }

                                JSONArray usersJSONArray = null;
                                if (vbLikeJSONObject != null) {
                                    usersJSONArray = vbLikeJSONObject.optJSONArray("users");
                                }
                                JSONObject peerAwardJSONArray = dataJSONObject.optJSONObject("peer_recognition");
                                // optInt yields 0 when "total_likes" is absent.
                                int total_likes = dataJSONObject.optInt("total_likes");


                                Photo photo = new Photo(photoJSONObject);
                                // The null fallback lets the title from the Photo constructor
                                // stand when "username" is missing.
                                String photoTitle = photoJSONObject.optString("username", null);
                                if (photoTitle != null) {
                                    photo.title = photoTitle;
                                }
                                photo.updateContent(photoJSONObject, peerAwardJSONArray, usersJSONArray, total_likes);

                                // The adapter's rows follow this order: the photo at position 0,
                                // then the more-photos row at position 1.
                                mListData.add(photo);
                                mListData.add(new MorePhotosItem());
                                mPhotoAdapter = new PhotoContentAdapter(mListData, getActivity(), "Photo", parentFragment, "");

                                //tag the adapter with the receiver id used for events
                                mPhotoAdapter.setReceiverId(getClass().getName());
                                //show owner content when the photo belongs to the current user
                                if (photo.isPhotoOwner) {
                                    mPhotoAdapter.setDisplayingMyOwnPhotos(true);
                                }

                                // The adapter is attached through mHandler, so the RecyclerView is
                                // only touched from the handler's thread.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mDiscoverPhotListRecyclerView.setAdapter(mPhotoAdapter);
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Submits the request through the shared singleton queue with an empty tag; the empty
        // error listener means failures leave the list unchanged.
        AppSingleton.getInstance(getContext()).addToRequestQueue(jsonObjectRequest, "");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity has to implement the listener, otherwise attaching throws and the
        // fragment cannot be shown.
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public boolean onBackPressed() {
        if (this.getActivity() != null) {
            // Removes this fragment before the base class decides the return value.
            this.getActivity().getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();
        }
        return super.onBackPressed();
    }

    @Override
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mPhotoUrl = mParam1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_photo_image, container, false);
        // Only stores the back button; no click listener is set here.
        backBtn = (ImageButton)fragmentView.findViewById(R.id.photo_image_top_bar_backButton);

        return fragmentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Receives sticky event bus messages on the main thread and
     * unregisters when the message is addressed to another receiver.
     *
     * @param event the received event
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(AwardsActivity.MessageEvent event) {
        LogUtils.showConsoleMessage("Receiv event event.receiverID: " + event.receiverID + " this.getClass().getName(): " + this.getClass().getName());
        // A substring test: an event whose receiverID contains this class's full name keeps the
        // subscription, and any other event unregisters it until the next onStart or onResume.
        if (!event.receiverID.contains(this.getClass().getName())) {
            unRegister();
        }
    }

    @Override
    public void onPause() {
        LogUtils.showConsoleMessage("on Pause Just For you Discover");
        // Unregistered on both pause and stop; registration happens again in onStart and onResume.
        unRegister();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Balances the unregister in onPause so events resume when the fragment returns to the
        // foreground.
        register();
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.showConsoleMessage("Just For You Discover List Resume state");
                // Loading and menu setup run only on the first resume, or on any later resume
                // while no response has been received yet.
                if (mListData == null) {
                    setupUIElements();
                    initMenuFragment();
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.showConsoleMessage("Register Event");
        // Pairs with unRegister in onStop; the guard in register makes the second call from
        // onResume harmless.
        register();
    }

    @Override
    public void onStop() {
        unRegister();
        super.onStop();
    }

    /**
     * Registers this fragment with the default EventBus if it is not registered yet.
     */
    public void register() {
        // EventBus throws if the same subscriber registers twice, and this check prevents that.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    public void setupUIElements() {

        // Views are looked up in the activity rather than in the fragment's own view, so the
        // fragment layout must already be attached, which it is by the time onResume runs.
        mTitleTextView = (TextView)getActivity().findViewById(R.id.photo_image_top_bar_title);
        // The RecyclerView only gets a layout manager when the title view exists, but
        // getDataFromWS is called in either case.
        if (mTitleTextView != null) {
            mTitleTextView.setText("Photo");

            mDiscoverPhotListRecyclerView = (RecyclerView) getActivity().findViewById(R.id.photo_image_list_items);
            LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(getContext());
            mDiscoverPhotListRecyclerView.setLayoutManager(linearLayoutManager);
        }
        getDataFromWS();
    }

    /**
     * Unregisters this fragment from the default EventBus if it is registered.
     */
    public void unRegister() {
        // Guarded because onPause, onStop and onEvent may each try to unregister the same
        // fragment.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Bottom sheet that lists the collections passed in its arguments and, on a tap, posts the photo
 * to the chosen collection. A successful response reports the photo's new collected state to
 * updatePhotoLister and then dismisses the sheet. onDismiss reports closeScreen instead when no
 * result was reported first. The reported flag keeps these two callbacks apart, so a dismissal
 * after a reported result does not also send closeScreen.
 */
package com.lornenex.viewbug.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.CollectionBottomSheetListener;
import com.lornenex.viewbug.interfaces.OnMenuMoreOptionsListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.Utils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists my collections for a photo; a tap adds the photo to that collection and reports whether
 * it is in it now. Closing the sheet without a choice reports closeScreen.
 */
public class PhotoCollectionBottomSheet extends BottomSheetDialogFragment {
    public static final String ARG_PHOTO = "photo";
    public static final String ARG_COLLECTIONS = "collections";

    /**
     * Read from the arguments in onCreateView; while it is null, taps on rows do nothing.
     */
    public Photo photo;
    /**
     * Stays an empty list when the arguments carry no collections, so the sheet then shows no
     * rows.
     */
    public ArrayList<VBCollection> collections = new ArrayList<>();
    public OnMenuMoreOptionsListener moreListener;
    public CollectionBottomSheetListener updatePhotoLister;
    /**
     * Set once a result has been reported or the sheet has been dismissed; onDismiss sends
     * closeScreen only while it is false.
     */
    public boolean reported = false;

    public static PhotoCollectionBottomSheet newInstance(Photo photo, ArrayList<VBCollection> collections) {
        PhotoCollectionBottomSheet sheet = new PhotoCollectionBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PHOTO, photo);
        args.putSerializable(ARG_COLLECTIONS, collections);
        sheet.setArguments(args);
        return sheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            photo = (Photo) getArguments().getSerializable(ARG_PHOTO);
            if (getArguments().getSerializable(ARG_COLLECTIONS) != null)
                collections = (ArrayList<VBCollection>) getArguments().getSerializable(ARG_COLLECTIONS);
        }
        View v = inflater.inflate(R.layout.fragment_photo_collection_bottom_sheet, container, false);
        ListView list = v.findViewById(R.id.photo_collection_sheet_list);
        ArrayList<String> names = new ArrayList<>();
        // Names are added in list order, so a row's position is also the index of its collection
        // in collections.
        for (VBCollection collection : collections) names.add(collection.getCollectionName());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addPhotoToCollection(collections.get(position));
            }
        });
        return v;
    }

    public void addPhotoToCollection(VBCollection collection) {
        if (photo == null) return;
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder(Utils.getWebserviceUrlWithBase("https://www.lornenex.com/collection/saveCollectPhoto?output=json"));
        // The photo ID and the collection ID are sent as form fields of a URL-encoded POST.
        builder.addBodyParameter("media_id", photo.getID());
        builder.addBodyParameter("id", "" + collection.getCollectionID());
        builder.setContentType("application/x-www-form-urlencoded");
        builder.setTag("savePhotoToCollection");
        builder.setPriority(Priority.IMMEDIATE);
        builder.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // A response without success true reports nothing and leaves the sheet open.
                if (!response.optBoolean("success")) return;
                JSONObject data = response.optJSONObject("data");
                // Set before dismissing, so the onDismiss that the dismissal triggers does not
                // also report closeScreen.
                reported = true;
                // Any non-zero result means the photo is now in the collection. For example, data
                // {"result":1} gives true, while a missing data object or a result of 0 gives
                // false. The position argument is 0 here.
                if (updatePhotoLister != null) updatePhotoLister.updatePhotoWithStatus(data != null && data.optInt("result") != 0, 0);
                // The state-loss variant avoids the exception dismiss would throw if the response
                // arrives after the host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onError(ANError anError) {
                // The toast shows only while the sheet is attached; the sheet stays open for
                // another try.
                if (getContext() != null) Toast.makeText(getContext(), R.string.error_string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any dismissal that happens before a result is reported counts as leaving the screen.
        if (!reported && updatePhotoLister != null) updatePhotoLister.closeScreen();
        reported = true;
    }

    public void setMoreListener(OnMenuMoreOptionsListener moreListener) {
        this.moreListener = moreListener;
    }

    public void setUpdatePhotoLister(CollectionBottomSheetListener updatePhotoLister) {
        this.updatePhotoLister = updatePhotoLister;
    }
}

/*
 * A bottom sheet that lists country names and reports the one the user taps. newInstance places
 * the list in the arguments, onCreate copies it into mParam1, and onCreateView appends it to
 * mCollectionData, which MenuOptionsAdapter keeps by reference. A row tap goes through the
 * adapter's listener to selectedCountry, which passes the text to moreListener and closes the
 * sheet. The host must call setMoreListener before a tap for the choice to reach anyone; the sheet
 * dismisses either way. The hosting context must implement
 * ViewBugFragment.OnFragmentInteractionListener, or onAttach throws.
 */
package com.lornenex.viewbug.fragments;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.CallbackManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.interfaces.CollectionAdapterListener;
import com.lornenex.viewbug.interfaces.MenuCounstriesAdapterListener;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.User;
import com.lornenex.viewbug.model.UserInformation;
import com.lornenex.viewbug.model.VBCollection;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.LinearLayoutManagerWrapper;
import com.lornenex.viewbug.widget.VBTextView;

import java.util.ArrayList;

public class MenuCountriesPopupOptionsBottomSheet extends BottomSheetDialogFragment {

    private ViewBugFragment.OnFragmentInteractionListener mListener;
    /**
     * Holds the countries read from the arguments in onCreate; starts empty so addAll can append
     * to it.
     */
    private  ArrayList<String> mParam1 = new ArrayList<>();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    final protected String SHARE_MESSAGE = "";

    /**
     * The adapter stores this same list object, so add, remove and addMore in the adapter change
     * this list directly.
     */
    private ArrayList<String> mCollectionData = new ArrayList<>();
    private RecyclerView collectionSelectionLayout;
    public RecyclerView.LayoutManager mLayoutManager;

    private MenuOptionsAdapter mContentAdapter;
    private CallbackManager mCallbackManager;
    private String shareInviteURL;
    private boolean isLinkAvailable;
    /**
     * Receives the chosen country text from selectedCountry; stays null until setMoreListener is
     * called.
     */
    private MenuCounstriesAdapterListener moreListener;
    private User curretUser;

    private UserInformation userInformation;

    public MenuCounstriesAdapterListener getMoreListener() {
        return moreListener;
    }

    public UserInformation getUserInformation() {
        return userInformation;
    }



    /**
     * Dismisses the fragment when the sheet reaches STATE_HIDDEN; slide events are ignored.
     */
    public BottomSheetBehavior.BottomSheetCallback mBottomSheetBehaviorCallback = new
            BottomSheetBehavior.BottomSheetCallback() {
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



    public MenuCountriesPopupOptionsBottomSheet() {

    }

    /**
     * The list is stored as a Serializable, and onCreate casts it back to ArrayList<String>.
     */
    public static MenuCountriesPopupOptionsBottomSheet newInstance(ArrayList<String> countries) {
        MenuCountriesPopupOptionsBottomSheet fragment = new MenuCountriesPopupOptionsBottomSheet();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, countries);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds an InviteBottomSheet, not this class, passing the two strings under the same
     * "param1"/"param2" keys that InviteBottomSheet reads.
     */
    public static InviteBottomSheet newInstance(String param1, String param2) {
        InviteBottomSheet fragment = new InviteBottomSheet();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ViewBugFragment.OnFragmentInteractionListener) {
            mListener = (ViewBugFragment.OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored list must be non-null: addAll on a null list throws NullPointerException.
            ArrayList<String> countries = (ArrayList<String>) getArguments().getSerializable(ARG_PARAM1);
            mParam1.addAll(countries);
        }
        // setStyle is called in onCreate so the style is in place before the dialog is built.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogStyleSolid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewOptions = inflater.inflate(R.layout.options_menu_countries_sheet, container, false);
        CollectionAdapterListener listener = new CollectionAdapterListener() {
            @Override
            public void loadMoreItems() {

            }

            @Override
            public void closeScreen() {
                dismiss();
            }

            @Override
            public void requestSavePhotoOnCollection(Photo photo, VBCollection collection) {

            }
        };

        // Appends the countries, so the adapter starts with them in the same order as the list
        // passed to newInstance.
        mCollectionData .addAll(mParam1);

        collectionSelectionLayout = (RecyclerView) viewOptions.findViewById(R.id.collectionRecyclerSelection);
        // Row taps arrive here as plain text and go through selectedCountry.
        mContentAdapter = new MenuOptionsAdapter(mCollectionData, getContext(), getActivity(), new MenuCounstriesAdapterListener() {
            @Override
            public void selectedItemsWithText(String text) {
                selectedCountry(text);
            }
        });
        collectionSelectionLayout.setAdapter(mContentAdapter);
        mLayoutManager = new LinearLayoutManagerWrapper(getContext());
        collectionSelectionLayout.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells the RecyclerView that item changes will not change its own size,
        // which lets it skip re-measuring.
        collectionSelectionLayout.setHasFixedSize(true);
        mContentAdapter.notifyDataSetChanged();
        mCallbackManager = CallbackManager.Factory.create();

        return viewOptions;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Forwards the text only if a listener was set, then dismisses in every case.
     */
    private void selectedCountry(String text){
        if (moreListener != null) {
            moreListener.selectedItemsWithText(text);
        }
        dismiss();
    }




    /**
     * Must be called before the user taps a row; otherwise the selection is dropped when the sheet
     * closes.
     */
    public void setMoreListener(MenuCounstriesAdapterListener listener) {
        this.moreListener = listener;
    }

    public void setUserInformation(UserInformation userInformation) {
        this.userInformation = userInformation;
    }

    /**
     * Shows one tappable label per string in mDataset. The row's holder is passed to the click
     * handler through the label's tag.
     */
    class MenuOptionsAdapter extends RecyclerView.Adapter<MenuOptionsAdapter.ViewHolder> {
        private ArrayList<String> mDataset;

        private Context mContext;
        private Activity mActivity;
        private MenuCounstriesAdapterListener mAdapterListener;
        /**
         * Rows are built from the menu_option_country_layout layout; option_name is the label that
         * shows the text and takes the click.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView option_name;
            public LinearLayout collectionContainer;

            public ViewHolder(View v) {
                super(v);
                option_name = (VBTextView) v.findViewById(R.id.menu_option_label);

            }
        }

        /**
         * Inserts at position and notifies only that slot, so the rows after it shift without
         * rebinding the whole list.
         */
        public void add(int position, String item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        public ArrayList<String> getDataList() {
            return mDataset;
        }

        /**
         * Replaces the list reference and returns it without notifying the RecyclerView; the
         * caller must refresh the view afterwards.
         */
        public ArrayList<String> setDataList(ArrayList<String> dataList) {
            return this.mDataset = dataList;
        }

        public MenuOptionsAdapter(ArrayList<String > myDataset, Context mContext,
                                  Activity mActivity, MenuCounstriesAdapterListener listener) {
            mDataset = myDataset;
            this.mActivity = mActivity;
            this.mContext = mContext;
            this.mAdapterListener = listener;
        }

        /**
         * Appends and notifies the new range from the old end. For example, with 3 items and 2
         * added, it calls notifyItemRangeInserted(3, 2). When Global.avoidCrashOnItemsRecyclerView
         * is set, an exception from that call falls back to a full refresh.
         */
        public void addMore(ArrayList<String> arrayList) {
            int lastIndexPosition = mDataset.size();
            int atTheEnd = lastIndexPosition;
            mDataset.addAll(arrayList);

            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(atTheEnd, arrayList.size());
                } catch (Exception ex) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(atTheEnd, arrayList.size());
            }
        }

        @Override
        public MenuOptionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_option_country_layout, parent, false);
            return new MenuOptionsAdapter.ViewHolder(v);
        }

        /**
         * Removes the first element equal to item, found with indexOf, and notifies that position.
         */
        public void remove(String item) {
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }


        /**
         * One listener instance is shared by every row. A tap is ignored while Utils reports no
         * connection or while the row has no adapter position, for example during removal.
         */
        private View.OnClickListener onItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utils.isInternetConnectionAvailable(mActivity)) {
                    return;
                }

                // The tag holds the row's holder, so the current adapter position is read here.
                ViewHolder holder = (ViewHolder) view.getTag();
                // Reading the position at click time, not at bind time, returns the row's current
                // index even after inserts or removals shift it.
                int itemPosition = holder.getAdapterPosition();
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                LogUtils.showConsoleMessage("item clicked : " + itemPosition);
                if(mAdapterListener!=null) {
                    String title = mDataset.get(itemPosition);

                    mAdapterListener.selectedItemsWithText(title);

                }
            }
        };

        @Override
        public void onBindViewHolder(@NonNull MenuOptionsAdapter.ViewHolder holder, int position) {
            String title = mDataset.get(position);
            holder.option_name.setText(title);
            // Storing the holder as the tag lets the shared listener find which row was tapped.
            holder.option_name.setTag(holder);
            holder.option_name.setOnClickListener(onItemClickListener);


        }

        @Override
        public int getItemCount() {
            // Logs the size on every call; RecyclerView calls this often, so the log repeats
            // during layout.
            LogUtils.showConsoleMessage("Content Get items size: " + mDataset.size());
            return mDataset.size();
        }
    }
}

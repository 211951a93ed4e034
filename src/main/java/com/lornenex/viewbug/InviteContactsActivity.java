/*
 * Shows a list with a header row of share buttons followed by the device's contacts, grouped under
 * letter sections, and lets the user send an invite link through several share channels or by SMS
 * to one contact. The first onResume checks the contacts permission and, once it is granted,
 * getContactList reads contacts on a background thread, sorts and groups them, then appends them
 * to the adapter on the main thread. Separately, requestInviteLink fetches the invite URL over the
 * network and stores it in url_invite_friends. The adapter's click listeners read that field when
 * a button is clicked and pass it back to the activity's share methods.
 */
package com.lornenex.viewbug;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.arasthel.asyncjob.AsyncJob;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lornenex.viewbug.interfaces.OnLoadMoreListener;
import com.lornenex.viewbug.interfaces.OpenScreenListener;
import com.lornenex.viewbug.interfaces.ShareInviteListener;
import com.lornenex.viewbug.model.Blog;
import com.lornenex.viewbug.model.Contact;
import com.lornenex.viewbug.model.HeaderSection;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.ScreenUnitTools;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.VBButton;
import com.lornenex.viewbug.widget.VBImageView;
import com.lornenex.viewbug.widget.VBTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.CacheControl;

import org.json.JSONObject;

public class InviteContactsActivity extends ViewBugActivity {

    /**
     * Assigned by setupConfigurationView, so it stays null until onCreate has called that method.
     */
    public RecyclerView mRecyclerView;

    public ContentAdapter mAdapter;

    /**
     * Guards onResume so that the permission check and contact load run at most once for this
     * activity instance.
     */
    public boolean is_loaded = false;

    /**
     * The same list object is handed to the adapter as its dataset, so rows the adapter adds
     * appear here too, until setDataList swaps in another list.
     */
    public ArrayList<Object> mData = new ArrayList<>();

    /**
     * View-type ids returned by getItemViewType and compared in onCreateViewHolder; the three
     * values must stay distinct.
     */
    public int ITEM_HEADER = 0;
    public int ITEM_CONTACT = 1;
    public int ITEM_SECTION = 2;

    /**
     * Filled by parseInviteRequestItems only when the server returns a non-empty url. Until then,
     * and after a failed request, share clicks pass this initial value.
     */
    public String url_invite_friends = "";

    /**
     * Holds a mixed list of rows: a String marks the header, a HeaderSection marks a letter
     * section, and any other object is bound as a Contact.
     */
    public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        public class ViewHolder extends RecyclerView.ViewHolder {

            public VBImageView voteImageViewBlur;
            public VBImageView voteImageView;
            public TextView voteTitleTextView;
            public TextView voteDaysLeftTextView;
            public TextView voteWinTextView;

            public ViewHolder(View view) {
                super(view);

                voteImageViewBlur = (VBImageView) view.findViewById(R.id.contest_list_item_image_blur);
                voteImageView = (VBImageView) view.findViewById(R.id.contest_list_item_image);
                voteTitleTextView = (TextView) view.findViewById(R.id.contest_list_item_title);
                voteDaysLeftTextView = (TextView) view.findViewById(R.id.contest_list_item_date_textview);
                voteWinTextView = (TextView) view.findViewById(R.id.contest_list_item_prize_textview);
                voteWinTextView.setVisibility(View.GONE);

            }
        }

        /**
         * Row for one contact: name, number, avatar, initials and an invite button whose tag
         * carries the row position.
         */
        public class ContactViewHolder extends RecyclerView.ViewHolder {

            public VBTextView name_label;
            public VBTextView phone_label;
            public VBImageView phone_thumb;
            public RelativeLayout content_cell;
            public VBButton button_invite;
            public VBTextView letters_label;


            public ContactViewHolder(View view) {
                super(view);

                name_label = (VBTextView) view.findViewById(R.id.name_label);
                phone_label= (VBTextView) view.findViewById(R.id.phone_label);
                phone_thumb= (VBImageView) view.findViewById(R.id.phone_item_thumbnail);
                content_cell = (RelativeLayout) view.findViewById(R.id.content_cell_id);
                button_invite = (VBButton) view.findViewById(R.id.invite_button);
                letters_label = (VBTextView)view.findViewById(R.id.initials_label);


            }
        }

        public class SectionViewHolder extends RecyclerView.ViewHolder {

            public VBTextView name_label;


            public SectionViewHolder(View view) {
                super(view);
                name_label = (VBTextView) view.findViewById(R.id.name_label);
            }
        }

        /**
         * Eight share icons, all wired to onShareClickListener, which tells them apart by view id.
         */
        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public ImageView share_button_1;
            public ImageView share_button_2;
            public ImageView share_button_3;
            public ImageView share_button_4;
            public ImageView share_button_5;
            public ImageView share_button_6;
            public ImageView share_button_7;
            public ImageView share_button_8;


            public HeaderViewHolder(View view) {
                super(view);

                share_button_1 = (ImageView) view.findViewById(R.id.share_button_1);
                share_button_2 = (ImageView) view.findViewById(R.id.share_button_2);
                share_button_3 = (ImageView) view.findViewById(R.id.share_button_3);
                share_button_4 = (ImageView) view.findViewById(R.id.share_button_4);
                share_button_5 = (ImageView) view.findViewById(R.id.share_button_5);
                share_button_6 = (ImageView) view.findViewById(R.id.share_button_6);
                share_button_7 = (ImageView) view.findViewById(R.id.share_button_7);
                share_button_8= (ImageView) view.findViewById(R.id.share_button_8);
            }
        }



        // The items to display in your RecyclerView
        public ArrayList<Object> mDataset;
        public OnLoadMoreListener onLoadMoreListener;
        public OpenScreenListener openListener;
        public ShareInviteListener shareInviteListener;
        /**
         * Set to true whenever the last row is bound; only setLoading resets it.
         */
        public boolean isLoading;
        public boolean isMoreDataAvailable;

        /**
         * Used for Glide requests and for the dp-to-pixel conversion when binding contact rows.
         */
        public Context mContext;

        // Provide a suitable constructor (depends on the kind of dataset)
        public ContentAdapter(ArrayList<Object> myDataset, Context context) {

            isLoading = false;
            isMoreDataAvailable = true;
            mDataset = myDataset;
            mContext = context;

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Chooses the layout from the view type; any type other than header or section falls
         * through to the contact cell.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {
            // create a new view

            if (viewType == ITEM_HEADER) {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.invite_header_contacts, parent, false);

                return new ContentAdapter.HeaderViewHolder(v);

            } else if (viewType == ITEM_SECTION){
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.contact_content_section_cell, parent, false);
                return new ContentAdapter.SectionViewHolder(v);
            }
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_content_cell, parent, false);

            return new ContentAdapter.ContactViewHolder(v);


        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            LogUtils.showConsoleMessage("position: " + position);
            // Binding the final row counts as reaching the end of the list. For example, with 10
            // rows, binding position 9 sets isLoading and calls onLoadMore.
            if (position >= getItemCount() - 1) {
                if (onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }

            Object iData = mDataset.get(position);


            // The header's listeners are reattached on every bind; the shared listener tells the
            // buttons apart by view id, so no per-position state is needed.
            if (holder instanceof HeaderViewHolder) {


                ((HeaderViewHolder) holder).share_button_1.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_2.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_3.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_4.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_5.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_6.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_7.setOnClickListener(onShareClickListener);
                ((HeaderViewHolder) holder).share_button_8.setOnClickListener(onShareClickListener);



            } else

                if (holder instanceof ContactViewHolder) {


                    // The cast holds because getItemViewType sends only non-String,
                    // non-HeaderSection items to this holder type, and getContactList puts only
                    // Contact objects in that group.
                    Contact contact = (Contact)mDataset.get(position);

                    ((ContactViewHolder)holder).name_label.setText(contact.getDisplay_name());
                    ((ContactViewHolder)holder).phone_label.setText(contact.getNumber());


                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions = requestOptions.centerCrop();

                    requestOptions = requestOptions.error(R.drawable.bg_corner_placeholder_avatar);

                    // A 25dp corner radius, converted to pixels for the current screen density, so
                    // avatars look equally rounded on every device.
                    int px = ScreenUnitTools.convertDpToPixels(25.0f,mContext.getApplicationContext());


                    // CenterCrop is listed before RoundedCorners so the image is first cropped to
                    // the view and then has its corners rounded. A failed load shows the
                    // placeholder avatar set as the error drawable.
                    requestOptions = requestOptions.transforms(new CenterCrop(),new RoundedCorners(px));

                    String thumbnail = contact.getThumbnail();

                    Glide.with(mContext).load(thumbnail).apply(requestOptions).into(((ContactViewHolder)holder).phone_thumb);

                    String name = contact.getInitialLetter();
                    ((ContactViewHolder)holder).letters_label.setText(contact.getInitialLetter());

                    ((ContactViewHolder)holder).letters_label.setVisibility(View.VISIBLE);
                    ((ContactViewHolder)holder).button_invite.setTag(position);
                    ((ContactViewHolder)holder).button_invite.setOnClickListener(onInviteClickListener);


                } else if (holder instanceof SectionViewHolder) {

                    HeaderSection header = (HeaderSection) mDataset.get(position);

                    ((SectionViewHolder)holder).name_label.setText(header.getTitle());

                }
        }
        /**
         * Inserts at the given index and announces only that one row, so existing rows are not
         * rebound.
         */
        public void add(int position, Object item) {
            mDataset.add(position, item);
            notifyItemInserted(position);
        }

        public void addMore(ArrayList<Object> items) {
            // The old size is where the new block starts. For example, with only the header
            // present (size 1), adding 27 rows calls notifyItemRangeInserted(1, 27).
            int lastContactsCount = mDataset.size() ;
            mDataset.addAll(items);
            // When the global flag is set, a failed range notification falls back to a full
            // refresh rather than letting the exception escape.
            if (Global.avoidCrashOnItemsRecyclerView) {
                try {
                    notifyItemRangeInserted(lastContactsCount, items.size());
                } catch (Exception e) {
                    notifyDataSetChanged();
                }
            } else {
                notifyItemRangeInserted(lastContactsCount, items.size());
            }

        }

        public void remove(Object item) {
            // The item must be in the list. Otherwise indexOf gives -1 and ArrayList.remove(-1)
            // throws IndexOutOfBoundsException.
            int position = mDataset.indexOf(item);
            mDataset.remove(position);
            notifyItemRemoved(position);
        }

        public void clearData() {
            mDataset.clear();
            notifyDataSetChanged();
        }

        /**
         * Types are decided by the runtime class of each item, so the "Header" string that
         * onCreate adds becomes the header row.
         */
        @Override
        public int getItemViewType(int position)
        {
            Object obj = mDataset.get(position);

            if (obj instanceof String){
                                 return InviteContactsActivity.this.ITEM_HEADER;
            }
            else if (obj instanceof HeaderSection){
                return InviteContactsActivity.this.ITEM_SECTION;
            }
            else {
                return InviteContactsActivity.this.ITEM_CONTACT;
            }
        }

        public void setLoading(boolean loading) {
            this.isLoading = loading;
        }

        public boolean isLoading() {

            return isLoading;
        }

        public void setMoreDataAvailable(boolean moreDataAvailable) {
            isMoreDataAvailable = moreDataAvailable;
        }

        /* indicates if there are more items to fetch */
        public boolean isMoreDataAvailable() {
            return isMoreDataAvailable;
        }

        public OnLoadMoreListener getOnLoadMoreListener() {
            return onLoadMoreListener;
        }

        public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
        }

        public OpenScreenListener getOpenListener() {
            return openListener;
        }

        public void setOpenListener(OpenScreenListener openListener) {
            this.openListener = openListener;
        }

        public ShareInviteListener getShareInviteListener() {
            return shareInviteListener;
        }

        public void setShareInviteListener(ShareInviteListener shareInviteListener) {
            this.shareInviteListener = shareInviteListener;
        }



        /**
         * Replaces the backing list without notifying the RecyclerView, so the caller must trigger
         * a refresh afterwards. The activity's mData then no longer tracks the adapter.
         */
        public ArrayList<Object> setDataList(ArrayList<Object> list) {
            this.mDataset = list;
            return mDataset;
        }

        public ArrayList<Object> getDataList() {
            return mDataset;
        }

        /**
         * Maps each header button to a share id that shareLink understands: button 1 gives 1, 7
         * gives 2, 4 gives 3, 5 gives 4, 3 gives 5 and 6 gives 6. Buttons 2 and 8 leave the id at
         * 0, so nothing is shared for them.
         */
        public View.OnClickListener onShareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                int share_id = 0;


                if (view.getId() == R.id.share_button_1){
                    share_id = 1;
                    LogUtils.showConsoleMessage("Share button Pressed SMS");

                }
                else if (view.getId() == R.id.share_button_7){
                    share_id = 2;
                    LogUtils.showConsoleMessage("Share button Pressed Link");

                }
                else if (view.getId() == R.id.share_button_4){
                    share_id = 3;
                    LogUtils.showConsoleMessage("Share button Pressed Facebook");

                }
                else if (view.getId() == R.id.share_button_5){
                    share_id = 4;
                    LogUtils.showConsoleMessage("Share button Pressed Twitter");

                }
                else if (view.getId() == R.id.share_button_3){
                    share_id = 5;
                    LogUtils.showConsoleMessage("Share button Pressed Whatsup");

                }
                else if (view.getId() == R.id.share_button_6){
                    share_id = 6;
                    LogUtils.showConsoleMessage("Share button Pressed Email");


                }
                else if (view.getId() == R.id.share_button_2){

                    LogUtils.showConsoleMessage("Share button Pressed 2 No used");


                }else if (view.getId() == R.id.share_button_8){

                    LogUtils.showConsoleMessage("Share button Pressed 8 NO used");


                }



                if (share_id > 0){

                    if (shareInviteListener!=null) {

                        // The link is read from the activity at click time, not captured at bind
                        // time, so a URL that arrives after binding is still used.
                        shareInviteListener.shareLinkThrough(share_id,getInviteActivity().url_invite_friends);

                    }
                }

            }
        };

        public View.OnClickListener onInviteClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tag set in onBindViewHolder is an Integer, so it unboxes straight to the
                // position; a view without a tag would fail here.
                int position = (int)view.getTag();
                Object contacObj = mDataset.get(position);

                // Only Contact rows send an SMS invite; any other row at that position is ignored.
                if (contacObj instanceof Contact){

                    Contact contact = (Contact)contacObj;

                    LogUtils.showConsoleMessage("Contact selected: " + contact.getNumber());

                    if (shareInviteListener!=null) {

                        shareInviteListener.shareLinkSMS(contact.getNumber(),getInviteActivity().url_invite_friends);

                    }
                }
            }
        };

        /**
         * Changes and rebinds only a Blog found at the given position; for any other row type it
         * does nothing.
         */
        public void updateItemsWithData(ArrayList<Photo> dataSource, int position) {

            Object oPhoto = mDataset.get(position);

            if (oPhoto instanceof Blog) {
                ((Blog) oPhoto).setPhotos(dataSource);
                notifyItemChanged(position);
            }

        }

        /**
         * Gives the anonymous listeners a handle on the outer activity so they can read
         * url_invite_friends.
         */
        final InviteContactsActivity getInviteActivity() {
            return InviteContactsActivity.this;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_contacts);


        // Must run before the next line, which dereferences mRecyclerView.
        setupConfigurationView();

        mRecyclerView.setHasFixedSize(true);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());


        // Added before the adapter is created so the header is always row 0 and the contacts
        // appended later follow it.
        mData.add("Header");

        mAdapter = new ContentAdapter(mData,this);
        mRecyclerView.swapAdapter(mAdapter,false);

        mRecyclerView.setLayoutManager(mLayoutManager);




        // Routes adapter clicks back to the activity: header buttons go to shareLink by id, and a
        // contact's invite button goes to an SMS share for that number.
        mAdapter.setShareInviteListener(new ShareInviteListener() {
            @Override
            public void shareLinkThrough(int type, String link) {

                shareLink(type,link);

            }

            @Override
            public void shareLinkSMS(String number, String link) {

                shareFileOnSmsWithText(number,link);
            }
        });
        mAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void saveOnStateForItems() {

            }
        });
        mAdapter.setOpenListener(new OpenScreenListener() {
            @Override
            public void openScreenWithItem(Object obj, int position) {
                openScreen(obj,position);
            }
        });

        // Starts the invite URL fetch in parallel with the contact loading; neither waits for the
        // other.
        requestInviteLink();


    }

    /**
     * When permission is missing, it is requested whether or not a rationale is due; the rationale
     * case is only logged. The answer arrives in onRequestPermissionsResult. When permission is
     * already granted, contacts load at once.
     */
    public final void showContacts() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {// Permission is not granted
            // Should we show an explanation?



            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {

                LogUtils.showConsoleMessage("Show Explainen avoid items");




            }
            LogUtils.showConsoleMessage("Request Permision denied");
            // If the request call throws, a toast is shown and no contacts are loaded.
            try {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSIONS_REQUEST_READ_CONTACTS);
            } catch (Exception e) {

                Toast.makeText(this.getApplicationContext(), "There was a problem, try again later", Toast.LENGTH_SHORT).show();
            }
        } else {

            // Permission has already been granted
            getContactList();





        }
    }

    public static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only this activity's request code is handled here; any other code is passed to the
            // superclass.
            case PERMISSIONS_REQUEST_READ_CONTACTS: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted, load the contacts

                    Toast.makeText(this,  getBaseContext().getResources().getString(R.string.READ_CONTACT_GRANTED_TEXT), Toast.LENGTH_SHORT).show();


                    getContactList();

                } else {

                    // True after an ordinary denial. The dialog's OK button calls showContacts
                    // again, which asks once more.
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) {


                        String denied_contact = getBaseContext().getResources().getString(R.string.READ_CONTACT_REQUIRED_TEXT);
                        String denied_contact_sub = getBaseContext().getResources().getString(R.string.READ_CONTACT_REQUIRED_SUBTEXT);
                        String denied_ok = getBaseContext().getResources().getString(R.string.ok_string);

                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle(denied_contact);
                        alertDialog.setMessage(denied_contact_sub);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, denied_ok,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                        showContacts();
                                    }
                                });
                        alertDialog.show();



                    } else {


                        // Reached when the platform says not to show a rationale, as when the user
                        // chose not to be asked again. Only a toast is shown, and the list keeps
                        // just its header.
                        String denied_contact = getBaseContext().getResources().getString(R.string.READ_CONTACT_DENIED_TEXT);
                        LogUtils.showConsoleMessage("Denied permission");

                        Toast.makeText(getApplicationContext(), denied_contact,Toast.LENGTH_SHORT).show();
                    }





                }
                break;
            }
            default: {

                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after every pause, including when the system permission dialog closes.
        // Without this flag, each resume would request permission again or append a second copy of
        // the contacts.
        if (!is_loaded){

            showContacts();


            is_loaded = true;

        }

    }

    public void setupConfigurationView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.content_recyclerview);
    }




    /**
     * Every call appends a fresh set of section and contact rows to the adapter, so a second call
     * would add the contacts twice.
     */
    public final void getContactList() {
        AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
            // Silences the lint warning that getColumnIndex can return -1; the columns read here
            // are standard ContactsContract columns.
            @SuppressLint("Range")
            @Override
            public void doOnBackground() {

                ArrayList<Contact> contacts = new ArrayList<>();

                ContentResolver cr = getContentResolver();
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                        null, null, null, null);

                // A null cursor is treated as having zero rows, so the loop is skipped and only
                // the cursor close check follows.
                if ((cur != null ? cur.getCount() : 0) > 0) {
                    while (cur != null && cur.moveToNext()) {
                        String id = cur.getString(
                                cur.getColumnIndex(ContactsContract.Contacts._ID));
                        String name = cur.getString(cur.getColumnIndex(
                                ContactsContract.Contacts.DISPLAY_NAME));

                        String phoneNo = "";

                        if (cur.getInt(cur.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                            Cursor pCur = cr.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    new String[]{id}, null);
                            // Each phone row overwrites phoneNo, so a contact with several numbers
                            // keeps the last one the phone query returns.
                            while (pCur.moveToNext()) {
                                 phoneNo = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                                LogUtils.showConsoleMessage("Name: " + name);

                            }
                            pCur.close();


                        }

                        String profileThumbPath = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI));
                        String profilePath = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                        String displayname   = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                        LogUtils.showConsoleMessage("thumbnailUri : " + profileThumbPath);



                        Contact contact = new Contact(name,displayname,profileThumbPath,profilePath,phoneNo);
                        // Contacts without any phone number are dropped, since an invite is sent
                        // by SMS to the number.
                        if (phoneNo !=null && !phoneNo.isEmpty())
                            contacts.add(contact);
                    }
                }

                if(cur!=null){
                    cur.close();
                }

                // Sorting must come before groupItems, which opens a new section each time the
                // letter changes and so expects equal letters to be adjacent.
                Collections.sort(contacts,new FishNameComparator());

                final ArrayList<Object> n_type_data = groupItems(contacts);

                LogUtils.showConsoleMessage("n_type_data : " + n_type_data);

                // Adapter changes must happen on the main thread; mAdapter is checked because it
                // is read when this job runs.
                AsyncJob.doOnMainThread(new AsyncJob.OnMainThreadJob() {
                    @Override
                    public void doInUIThread() {
                        if (mAdapter != null) {
                            mAdapter.addMore(n_type_data);
                        }
                    }
                });


            }
        });
    }

    /**
     * Orders by name with null treated as an empty key. String.compareTo is case-sensitive by
     * character code, so "Zoe" sorts before "adam".
     */
    public class FishNameComparator implements Comparator<Contact> {
        @Override
        public int compare(Contact left, Contact right) {
            String sortKey1 = left.getName() != null ? left.getName() : "";
            String sortKey2 = right.getName() != null ? right.getName() : "";
            return sortKey1.compareTo(sortKey2);
        }
    }


    /**
     * Produces the flat list the adapter expects: a HeaderSection before each run of contacts that
     * share a letter. For example, Alex (A), Anna (A), Ben (B) become [A, Alex, Anna, B, Ben].
     */
    public ArrayList<Object> groupItems(ArrayList<Contact> items) {

        String current_section = "";

        if (items.size() >0) {

            Contact firstItem = items.get(0);
            current_section = firstItem.getLetter();

        }


        LogUtils.showConsoleMessage("Letter Section : " + current_section);


        ArrayList<Object> data = new ArrayList<>();

        // A section entry is always added first, even for an empty input, which then yields a list
        // holding only that one section.
        data.add(new HeaderSection(current_section));

        for (Contact contact : items) {


            String item_letter = contact.getLetter();
            // The first contact matches the initial section, so it gets no duplicate header. A
            // letter seen again after a different one would start a second section with the same
            // title.
            if (!current_section.equals(item_letter)) {

                current_section = contact.getLetter();

                data.add(new HeaderSection(current_section));


            }
            data.add(contact);


        }

        return data;

    }

    public void requestInviteLink() {

        String full_url = Utils.getWebserviceUrlWithBase("https:/www.photoshare.example/invite/myinvitelink?output=json");


        LogUtils.showConsoleMessage("Request Invite Link url: " + full_url);

        // FORCE_NETWORK makes OkHttp skip its cache, so each request asks the server for the
        // current link.
        final ANRequest.GetRequestBuilder requestBuilder = new ANRequest
                .GetRequestBuilder(full_url)
                .setCacheControl(CacheControl.FORCE_NETWORK);


        requestBuilder.setTag("requestinviteUrl");
        requestBuilder.setPriority(Priority.IMMEDIATE);


        ANRequest request = requestBuilder.build();

        // Handled asynchronously. On error the failure is only logged and url_invite_friends keeps
        // its previous value.
        request.getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {

                LogUtils.showConsoleMessage("Request  Invite Response: " + response);


                parseInviteRequestItems(response);
            }

            @Override
            public void onError(ANError anError) {


                LogUtils.showConsoleMessage("Invite Request Error: " + anError.getErrorDetail());
            }

        });
    }


    public final void parseInviteRequestItems(JSONObject inviteResponse){

        JSONObject responseData = inviteResponse.optJSONObject("data");
        // optString returns an empty string when the key is missing, so the check below leaves the
        // stored link unchanged in that case.
        String responseURL = inviteResponse.optString("url");
        String responseToken = inviteResponse.optString("token");

        if (responseURL != null && !responseURL.isEmpty()){

            url_invite_friends = responseURL;

        }

        LogUtils.showConsoleMessage("Request  invite_url: " + responseURL);

    }

    /**
     * Dispatches on the ids produced by onShareClickListener; any id outside 1 to 6 does nothing.
     * The File built from the link is used only by the id 5 branch.
     */
    public final void shareLink(int share_id, String link) {
        File obbImage = new File(link);

        if (share_id == 1) {
            shareFileOnSmsWithText(link);
        } else if (share_id == 2) {


            shareFileOnClippboard(link);


        } else if (share_id == 3) {
            shareLinkOnFacebookWall(link);



        } else if (share_id == 4) {
            shareFileOnTwitter(link);

        } else if (share_id == 5) {
            shareFileOnWhatsapp(obbImage);

        } else if (share_id == 6) {
            shareFileOnMail(link);

        }
    }


    public final void openScreen (Object item, int position) {

    }
}

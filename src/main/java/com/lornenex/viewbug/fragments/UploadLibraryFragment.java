/*
 * Shows the device's local photos as a four-column grid of albums and hands a tapped photo on
 * through a shared upload session. fetchMedia walks the public Downloads, DCIM, Pictures and
 * Documents folders on a background thread. When the global flag is set, it also walks removable
 * volumes. parseDir and parseFileList turn each folder into a PhotoAlbum in mGroupedFiles, and
 * index 0 of that list holds an aggregate of every photo found. updatePhoto sorts the chosen album
 * and puts it in the grid, and currentAlbumID remembers the choice. The permission methods switch
 * between an access overlay, the system permission dialog and the app settings screen.
 */
package com.lornenex.viewbug.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.AccessCameraActivity;
import com.lornenex.viewbug.AccessLibraryActivity;
import com.lornenex.viewbug.R;
import com.lornenex.viewbug.ViewBugActivity;
import com.lornenex.viewbug.adapters.GridAdapter;
import com.lornenex.viewbug.adapters.UploadLibraryContentAdapter;
import com.lornenex.viewbug.interfaces.OnPhotoListListener;
import com.lornenex.viewbug.interfaces.OnUploadListener;
import com.lornenex.viewbug.model.DemoAdapter;
import com.lornenex.viewbug.model.DemoUtils;
import com.lornenex.viewbug.model.PhotoAlbum;
import com.lornenex.viewbug.util.AppConfiguration;
import com.lornenex.viewbug.util.Global;
import com.lornenex.viewbug.util.LogUtils;
import com.lornenex.viewbug.util.StoragePath;
import com.lornenex.viewbug.widget.Component.GridAdapterListener;
import com.lornenex.viewbug.widget.Component.Modules.LoadMoreModule;
import com.lornenex.viewbug.widget.Component.Modules.LoadMoreModuleDelegate;
import com.lornenex.viewbug.widget.Component.Modules.SessionUpload;
import com.lornenex.viewbug.widget.SortProcessAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Acts as the grid's click listener and as the load-more delegate. Most state is held in public
 * fields that the lifecycle methods, the scan thread and the album switcher all share.
 */
public class UploadLibraryFragment extends ViewBugFragment implements GridAdapterListener
, LoadMoreModuleDelegate {
    public static final int REQ_CODE_GALLERY_PICKER = 20;
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    /**
     * Step added to mOffset on each loadNext call, so the offset after n calls is 20 * n.
     */
    public static final int RANGE = 20;
    public static final int PREVIEW_SIZE = 800;
    public static final int REQ_CODE_CSDK_IMAGE_EDITOR = 3001;

    public static final String EXTENSION_JPG = ".jpg";
    public static final String EXTENSION_JPEG = ".jpeg";
    /**
     * When PNG uploads are disabled this equals ".jpg", so the PNG test repeats the JPG test and a
     * file such as "shot.png" is not collected.
     */
    public static final String EXTENSION_PNG = (Global.enableAllowUploadPNGFiles) ? ".png" : EXTENSION_JPG;
    /**
     * Pixel gap applied around each grid cell by the item decoration.
     */
    public static final int MARGING_GRID = 2;

    /**
     * Reset to 0 in setupUIElements and raised by RANGE in loadNext. Otherwise it only appears in
     * log output.
     */
    public int mOffset;
    public RecyclerView mRecyclerView;
    public GridAdapter mGridAdapter;
    // TODO: Rename and change types of parameters
    public String mParam1;
    public String mParam2;

    public OnFragmentInteractionListener mListener;

    public OnPhotoListListener mListenerShareData;
    public OnUploadListener mUploadListener;

    /**
     * The list the grid is built from: rebuilt from scratch by fetchMedia, then set to the
     * selected album's images by updatePhoto.
     */
    public ArrayList<File> mFiles;

    /**
     * Index 0 is reserved for the aggregate album that parseFileList fills with every photo, and
     * each scanned folder follows as its own album.
     */
    public ArrayList<PhotoAlbum> mGroupedFiles = new ArrayList<PhotoAlbum>();
    public PhotoAlbum allPhotos = new PhotoAlbum("All photos");
    /**
     * Guards loadNext against re-entry while a batch is being appended.
     */
    public boolean isLoading = false;
    /**
     * Cleared at the end of each scan thread.
     */
    public boolean isFirstLoad = true;
    /**
     * Process-wide session that receives the tapped file before the upload listener is told about
     * it.
     */
    public SessionUpload mSession = SessionUpload.getInstance();
    //infinite list
    public LoadMoreModule mLoadMoreModule = new LoadMoreModule();

    // Restoring information
    public boolean isRestoring;
    //The marker for the gallery's state
    public Parcelable restoringState;
    public static final String UploadLibraryFragment_STORE_KEY = "gallery_recycleview_restore";


    //access permissions
    //Need the WRITE_EXTERNAL_STORAGE permission if use external authority
    public static final String[] STORAGE_PERMS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

	public final DemoUtils demoUtils = new DemoUtils();
    public Handler handler = new Handler();
    /**
     * Only declared here. No method in this class assigns or reads it.
     */
    public DemoAdapter adapter;

    public RelativeLayout accessContainer;
    public Button accessButton;


    public UploadLibraryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UploadLibraryFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static UploadLibraryFragment newInstance(String param1, String param2) {
        // The arguments bundle survives recreation of the fragment, and onCreate reads both values
        // back from it.
        UploadLibraryFragment fragment = new UploadLibraryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created through the empty constructor has no arguments, so both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A non-null bundle means the system is recreating the view, so the saved scroll state is
        // taken and the restore path in setupUIElements is chosen.
        if (savedInstanceState != null) {
            LogUtils.showConsoleMessage("Upload Library restoring ...");
            isRestoring = true;
            restoringState = savedInstanceState.getParcelable(UploadLibraryFragment_STORE_KEY);
        }else{
            LogUtils.showConsoleMessage("Upload Library creating ...");
            isRestoring = false;
        }

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_upload_library, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.upload_library_list);
        accessButton = (Button) view.findViewById(R.id.access_library_action_button);
        accessContainer = (RelativeLayout) view.findViewById(R.id.accessLibraryContainer);

        // A fresh start resets the album list and puts "All photos" at index 0, where
        // parseFileList expects the aggregate album. A restore keeps a non-empty list held by this
        // instance.
        if (isRestoring == false || mGroupedFiles.isEmpty()) {
            allPhotos = new PhotoAlbum("All photos");
            mGroupedFiles.clear();
            mGroupedFiles.add(allPhotos);
        }

        // Listeners, adapter and scan are set up one second after the view is returned.
        // onDestroyView drops this callback if the view goes away first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                setupUIElements();

            }
        }, 1000);
        return view;
    }

    public void setupUIElements(){
        accessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestAccessLibrary();
            }
        });

        mGridAdapter = new GridAdapter(getContext());
        mGridAdapter.setListener(UploadLibraryFragment.this);

        // Four columns, which the item decoration relies on when it gives a top gap to positions 0
        // to 3 only.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.addItemDecoration(addItemDecoration());

        //TODO: get orientation form manager RecyclerView to have dinamic orientation
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        mRecyclerView.setAdapter(mGridAdapter);
        // Fixed size lets the grid skip re-measuring itself when setItems swaps the contents.
        mRecyclerView.setHasFixedSize(true);

        mOffset = 0;

        // A fresh start scans only if storage access is already granted. Otherwise the access
        // overlay shown in onResume waits for the user.
        if (isRestoring == false) {

            if (getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fetchMedia();
            }
        }else{
            // Restore path: the host gets the kept album list back, and the grid shows the album
            // that was selected before recreation.
            if (mListenerShareData != null)
                mListenerShareData.shareDataAlbums(mGroupedFiles);
            LogUtils.showConsoleMessage("Restoring load the current labum with id: " + this.currentAlbumID);
            updatePhoto(this.currentAlbumID);
            // A size of 0 or 1 means no folder albums survived, only the aggregate or nothing, so
            // the scan runs again.
            if (mGroupedFiles.size() <= 1 && getActivity() != null && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                fetchMedia();
            }

            // Restore the recycle view
            if (isRestoring) {
                if (mRecyclerView != null) {
                    // Applies the scroll position saved in onSaveInstanceState. The flag is then
                    // cleared so a later setup takes the fresh path.
                    mRecyclerView.getLayoutManager().onRestoreInstanceState(restoringState);
                }
                isRestoring = false;
            }
        }


    }

    /**
     * Returns true unless some name ends in .jpg, .jpeg or the PNG extension, ignoring case. An
     * empty array returns true. Every entry is logged, so the loop does not stop at the first
     * match.
     */
    public final boolean isDirectoryEmptyOfPhotos(File[] listFiles){
        boolean emptyDir = true;

        for (File file : listFiles) {
            LogUtils.showConsoleMessage("directory file: " + file.getName());
            if (file.getName().toLowerCase().endsWith(EXTENSION_JPG) || file.getName().toLowerCase().endsWith(EXTENSION_JPEG) || file.getName().toLowerCase().endsWith(EXTENSION_PNG)) {
                emptyDir = false;
            }
        }

        return emptyDir;
    }

    /**
     * Returns true if any entry is a directory and false for an empty array. Every entry is logged
     * along the way.
     */
    public final boolean hasDirectory(File[] listFiles){
        boolean isDirectory =  false;
        for (File file : listFiles) {
            LogUtils.showConsoleMessage("directory file: " + file.getName());
            if (file.isDirectory()) {
                isDirectory = true;
            }
        }

        return isDirectory;
    }

    /**
     * Runs the whole scan on a new thread, so file I/O stays off the UI thread. Only updatePhoto
     * is posted back to the UI thread. mGroupedFiles is not cleared here, so each call appends new
     * albums to the list it already holds.
     */
    public final void fetchMedia() {

        new Thread() {
            public void run() {
                // Starting a new list means each scan counts photos from zero. The check after the
                // scan uses this count to decide whether anything was found.
                mFiles = new ArrayList<>();


                 //if is enabled load external files display then add its to the folder options
                 if(Global.loadPhotosOnExternalDevice && getActivity() != null) {
                     //Essentials external files
                     StoragePath storagePath = new StoragePath(getActivity().getExternalFilesDirs(null));

                     ArrayList<String> files = storagePath.getDeviceStorages();
                     for ( String url : files) {
                         LogUtils.showConsoleMessage("External Removable Files: " + url);

                         File file = new File(url);

                         try {
                             // Only volumes reported as removable are scanned, and each becomes
                             // one "SD Card" album. A path the platform rejects throws, and that
                             // volume is skipped.
                             boolean isRemovable = Environment.isExternalStorageRemovable(file);
                             if (isRemovable) {
                                 parseExternalDir(file);
                             }
                         } catch (Exception e) {
                         }
                     }
                 }


                // The four public folders are scanned in this order, so their albums come after
                // any SD card albums. Subfolders of each are added before the folder itself.
                File externalStorage = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                parseDir(externalStorage);

                File myDir = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                parseDir(myDir);

                //picture folder
                File picturesExternalStorage = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                parseDir(picturesExternalStorage);

                //documents folder
                File documentsExternalStorage = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                parseDir(documentsExternalStorage);


                LogUtils.showConsoleMessage("Photo albums - Folder incluidos: " + mGroupedFiles.size());

                //remove empty dirs
                ArrayList<PhotoAlbum> emptyPhotoAlbumArray = new ArrayList<>();
                ArrayList<PhotoAlbum> nullPhotoAlbumArray = new ArrayList<>();
                for (int albumIndex = 0 ; albumIndex < mGroupedFiles.size() ; albumIndex++) {
                    PhotoAlbum photoAlbum = mGroupedFiles.get(albumIndex);
                    // Folders without photos still produce an album in parseFileList, and they are
                    // pruned here. The aggregate at index 0 is pruned too when the whole scan
                    // found nothing.
                    if (photoAlbum.getImages().size() == 0 ) {
                        emptyPhotoAlbumArray.add(photoAlbum);
                    }
                }

                for (PhotoAlbum photoAlbum  : emptyPhotoAlbumArray) {
                    mGroupedFiles.remove(photoAlbum);
                }

                for (PhotoAlbum photoAlbum  : mGroupedFiles) {
                }


                // With no photos found, neither the host nor the grid is told anything, and the
                // previous grid contents stay as they are.
                if (mFiles.size() > 0) {
                    getRangePets();
                    if (mListenerShareData != null) {
                        mListenerShareData.shareDataAlbums(mGroupedFiles);
                    }


                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The album index may point at a different album after the scan
                                // has added and pruned entries. updatePhoto ignores an index past
                                // the end.
                                updatePhoto(currentAlbumID);
                            }
                        });
                    }
                }

                isFirstLoad = false;
            }
        }.start();

    }

    /**
     * Lists only the top level of the volume. Subfolders there are recursed into by parseFileList
     * and get their own albums named after the folder.
     */
    public final void parseExternalDir(File directory){
        long lastModified = directory.lastModified();
        File[] listFiles = null;

        listFiles = directory.listFiles();

        if (listFiles != null && listFiles.length > 0)
            parseFileList(listFiles, "SD Card");

    }

    /**
     * Builds one album for the folder and adds each photo both to it and to the aggregate at index
     * 0. Example: given "a.JPG", "notes.txt" and ".thumbs/", only a.JPG is kept, because
     * lowercasing makes it end with ".jpg", and the hidden folder is skipped. The album is
     * appended even when empty.
     */
    public final void parseFileList(File[] listFiles, String directoryName){
        PhotoAlbum mPhotoAlbum = new PhotoAlbum(directoryName);
        PhotoAlbum mPhotoAlbumAll = null;
        // The aggregate is read before recursion. If the list is empty, photos go only to this
        // folder's album, and that album then sits at index 0 for later calls.
        if (mGroupedFiles != null && mGroupedFiles.size() > 0) {
            mPhotoAlbumAll = mGroupedFiles.get(0);
        }


        for (File file : listFiles) {
            if (file.isDirectory()) {
                if (!file.getName().toLowerCase().startsWith(".")) {// Si el directorio no es un directorio oculto llama a parseDir recursivamente
                    LogUtils.showConsoleMessage("Get Directory Name: " + file.getName()); //Output the current directory name
                    // Recursion happens before this folder's album is added, so subfolder albums
                    // come before their parent in mGroupedFiles.
                    parseDir(file);
                }
            }else {
                if (file.getName().toLowerCase().endsWith(EXTENSION_JPG) || file.getName().toLowerCase().endsWith(EXTENSION_JPEG) || file.getName().toLowerCase().endsWith(EXTENSION_PNG)) { // agrega a la lista si la extension es .png or .jpg
                    mFiles.add(file);
                    if (mPhotoAlbumAll != null) {
                        mPhotoAlbumAll.addPhoto(file);
                    }
                    mPhotoAlbum.addPhoto(file);
                }
            }
        }

        mGroupedFiles.add(mPhotoAlbum);

    }

    /**
     * listFiles returns null when the path is not a readable directory, for example a public
     * folder that does not exist. Then no album is added. The album name is the last path part,
     * such as "DCIM".
     */
    public final void parseDir(File directory) {

        long lastModified = directory.lastModified();
        File[] listFiles = null;
        listFiles = directory.listFiles();

        if (listFiles != null)
        parseFileList(listFiles, directory.getName());

    }

    /**
     * GridAdapterListener implementation
     */
    @Override
    public void onClickMediaItem(File file) {
        // The session is filled first, because the listener receives the session and not the file.
        mSession.setFileToUpload(file);

        LogUtils.showConsoleMessage("Click on file with URL: " + Uri.fromFile(file));
        if (mUploadListener != null) {
            mUploadListener.imageFromAlbumSelectedWithURL(mSession);
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

  @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time when the host activity does not implement the interaction
        // listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed setupUIElements call and any pending adapter swap from
        // getRealPathFromURI, so neither runs after the views are gone.
        handler.removeCallbacksAndMessages(null);
    }

    public final RecyclerView.ItemDecoration addItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = MARGING_GRID;
                outRect.right = MARGING_GRID;
                outRect.bottom = MARGING_GRID;
                // Only layout positions 0 to 3, the first row of the four-column grid, get a top
                // gap. Lower rows share the gap of the row above through its bottom margin, so
                // position 5 gets no top gap.
                if ((parent.getChildLayoutPosition(view) >= 0) && (parent.getChildLayoutPosition(view) <= 3))
                    outRect.top = MARGING_GRID;
            }
        };
    }

    /**
     * Returns the full mFiles list. The offset and range appear only in the log message.
     */
    public final List<File> getRangePets() {
        LogUtils.showConsoleMessage("mFiles size mOffset: " + mOffset + " RANGE: " + RANGE);
       return mFiles;
    }

    /**
     * Appends whatever getRangePets returns to the end of the grid, after advancing the offset by
     * RANGE.
     */
    public final void loadNext() {
        if (!isLoading) {
            isLoading = true;
            LogUtils.showConsoleMessage("BEFORE offset: " + mOffset);
            mOffset += RANGE;

            ArrayList<File> nextFiles = new ArrayList<>();
            nextFiles.addAll(getRangePets());
            if (nextFiles.size() > 0) {
                mGridAdapter.addItems(nextFiles, mGridAdapter.getItemCount());
            }
            isLoading = false;
        }
    }

    /**
     * Queries only the _ID column of the given content Uri and collects every row's ID. It returns
     * the ID of the last row, or null when there are no rows. As a side effect, it replaces the
     * grid's adapter with one built from those IDs.
     */
    public String getRealPathFromURI(Uri contentUri)
    {
        LogUtils.showConsoleMessage("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

        String picturePath = null;

        ArrayList<String> imageUrls = null;
        imageUrls = new ArrayList<String>();

        final String[] imageColumns = { MediaStore.Images.Media._ID };

        Cursor imageCursor =
                getActivity().getContentResolver().query(
                        contentUri,
                        imageColumns, null, null, null);
        // Assumes the resolver returned a cursor. The cursor is closed only after the loop has
        // read every row.
        while (imageCursor.moveToNext()) {
            picturePath = imageCursor.getString(
                    imageCursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media._ID));


            imageUrls.add(picturePath);
        }
        imageCursor.close();
        imageUrls.toString();
        final UploadLibraryContentAdapter myAdapter = new UploadLibraryContentAdapter(imageUrls, getActivity());

        // The adapter swap is posted through the handler, after this method has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.setAdapter(myAdapter);
                myAdapter.notifyDataSetChanged();
            }
        });


        return picturePath ;
    }

    /**
     * Counts a read-only mount as readable. Any other storage state returns false.
     */
    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Prints each file's name, padded to 20 characters, with its modification time to standard
     * output.
     */
    public static void displayFiles(File[] files) {
        for (File file : files) {
            System.out.printf("File: %-20s Last Modified:" +
                    new Date(file.lastModified()) + "\n", file.getName());
        }
    }

    /**
     * Depth-first walk that logs the absolute path of every file under dir. Directories that
     * cannot be listed give null and are skipped.
     */
    public void walkdir(File dir) {
        ArrayList<String> fileList = new ArrayList<String>();

        File listFile[] = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i]);
                } else {
                    fileList.add(listFile[i].getAbsolutePath());
                    LogUtils.showConsoleMessage("external files : "+listFile[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * Shows a toast for the storage state. Only a writable mount returns true, and a read-only
     * mount gets its own message but returns false.
     */
    public final boolean checkSDCardStatus() {
        boolean flag = false;
        String state = Environment.getExternalStorageState();
        switch (state) {
            case Environment.MEDIA_MOUNTED:
                Toast.makeText(getContext(), "SD card is Mounted.", Toast.LENGTH_LONG).show();
                flag = true;
                break;
            case Environment.MEDIA_MOUNTED_READ_ONLY:
                Toast.makeText(getContext(), "SD card is ready only.", Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getContext(), "SD card is not available.", Toast.LENGTH_LONG).show();
                break;
        }
        return flag;
    }

    /**
     * Set by the host. When it is null, album sharing and button refreshes are skipped.
     */
    public void setmListenerShareData(OnPhotoListListener mListenerShareData) {
        this.mListenerShareData = mListenerShareData;
    }

    public void setmUploadListener(OnUploadListener listener) {
        this.mUploadListener = listener;
    }

    /**
     * Out-of-range indexes are ignored, and the current selection stays. The chosen album is
     * sorted by SortProcessAsyncTask, and the grid is filled in its callback. currentAlbumID
     * changes right away, before sorting finishes.
     */
    public void updatePhoto(final int currentAlbumID) {
        if (currentAlbumID < mGroupedFiles.size()) {
            mFiles = mGroupedFiles.get(currentAlbumID).getImages();

            SortProcessAsyncTask mSortProcessAsyncTask = new SortProcessAsyncTask(mFiles, new SortProcessAsyncTask.onResquestResponseSorted() {
                @Override
                public void onResponseSuccessSortedFiles(ArrayList<File> files) {
                    setupGripWithArray(files);
                }
            });

            mSortProcessAsyncTask.execute("");

            this.currentAlbumID = currentAlbumID;

        }
    }

    public void setupGripWithArray(ArrayList<File> files ){
        mGridAdapter.setItems(files);
    }

    /**
     * Stores only the grid's scroll state, under the key that onCreateView reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            Parcelable galleryState = mRecyclerView.getLayoutManager().onSaveInstanceState();

            if (galleryState != null) {
                LogUtils.showConsoleMessage("onSaveInstanceState --> stateGallery Save On Instance");
                outState.putParcelable(UploadLibraryFragment_STORE_KEY, galleryState);
            }
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null && restoringState != null) {
            LogUtils.showConsoleMessage("Restoring fragment");

        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults){

        // Results are matched per permission index. Only the request code used by
        // requestAccessLibrary is handled.
        if(requestCode == AccessLibraryActivity.REQUEST_PERMISSION) {

            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = false;
                    showRationale = shouldShowRequestPermissionRationale(permission);

                    // A denial with no rationale to show is treated as "never ask again". That
                    // stores the never-ask flag, which later sends the access button to the
                    // settings screen.
                    if (! showRationale) {
                        LogUtils.showConsoleMessage("Library denied User Pressed never ask again ");
                        updateCameraPermissionsFlag(false);
                    } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)){
                        LogUtils.showConsoleMessage(" Library denied");
                        updateCameraPermissionsFlag(true);
                    }else{
                        LogUtils.showConsoleMessage(" Library denied other option");
                    }
                } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Granting access refreshes the album buttons and starts a new scan.
                    refreshScreen();
                }
            }

        }
    }

    /**
     * Set just before the settings screen opens, so the next onResume knows to rescan when access
     * has been granted there.
     */
    public boolean wasRequestAccesss = false;
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. It hides the access overlay once storage is granted and shows it
        // again if access was revoked.
        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            //verify on return from the app settings
            if (wasRequestAccesss) {
                LogUtils.showConsoleMessage("was requested acces to the library in the settings");
                refreshScreen();
                wasRequestAccesss = false;
            }

            accessContainer.setVisibility(View.GONE);
        }else{
            accessContainer.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Index into mGroupedFiles of the album shown in the grid. It starts at 0, the aggregate.
     */
    public int currentAlbumID = 0;
    public void refreshScreen(){
        if (mListenerShareData != null) {
            mListenerShareData.refreshButtonAlbums();
        }
        // The scan adds to the current album list. The album buttons are refreshed on the host
        // before it starts.
        fetchMedia();
    }

    public final void requestAccessLibrary() {

        // The settings screen is opened only when the never-ask flag is stored and storage is
        // denied. In every other case the storage permission dialog is requested.
        if (AppConfiguration.getAppConfigurationFlag(getContext(), AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk,getActivity()) && getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // The settings screen's result is handled in onResume, where this flag triggers a
            // rescan if access was granted.
            wasRequestAccesss = true;
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            i.setData(uri);
            startActivityForResult(i, AccessCameraActivity.REQUEST_PERMISSION_SETTING_CAMERA);

        }else{
            requestPermissions(STORAGE_PERMS, AccessLibraryActivity.REQUEST_PERMISSION);
        }
    }

    /**
     * Chooses the button text. With the never-ask flag it points to privacy settings, and with the
     * first-deny flag or with access granted it asks to allow. When access is denied and neither
     * flag is set, the text is left as it is.
     */
    public void refreshContinueButtonText() {

        if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            boolean neverAsked = AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk, getActivity());

            if (neverAsked) {
                accessButton.setText(getResources().getString(R.string.acesss_button_text_privacy_settings));
            } else if (AppConfiguration.getAppConfigurationFlag(context, AppConfiguration.kDeviceAccessLibraryRequestedDenied, getActivity())) {
                accessButton.setText(getResources().getString(R.string.acesss_button_text_allow));
            }
        }else{
            accessButton.setText(getResources().getString(R.string.acesss_button_text_allow));
        }

        //refresh from activity
        if (mListenerShareData != null) {
            mListenerShareData.refreshButtonAlbums();
        }

    }

    /**
     * true stores the first-denial flag and false stores the never-ask flag. Both then give
     * feedback and update the button text.
     */
    public final void updateCameraPermissionsFlag(boolean firstPermissionDeny) {

        if (firstPermissionDeny) {
            AppConfiguration.setAppConfigurationFlag(getContext(),AppConfiguration.kDeviceAccessLibraryRequestedDenied,getActivity());
        } else {
            AppConfiguration.setAppConfigurationFlag(getContext(),AppConfiguration.kDeviceAccessLibraryRequestedDeniedNeverAsk,getActivity());
        }

        provideFeedBackPermissionDenied();
        refreshContinueButtonText();
    }

    public void provideFeedBackPermissionDenied(){

        // Does nothing when the fragment is not attached. Otherwise it uses the host's message
        // display if the host is a ViewBugActivity, and a long toast if not.
        if (getContext() != null) {
            Resources resources = getContext().getResources();
            String msg = resources.getString(R.string.feedback_access_library_text);
            FragmentActivity activity = getActivity();
            if (activity instanceof ViewBugActivity) {
                ViewBugActivity viewBugActivity = (ViewBugActivity) activity;
                viewBugActivity.showMessageWithText(msg);
            } else {
                Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    //when trying to load more pictures == not implemented
    @Override
    public void shouldLoadMore() {

    }




}

/*
 * Robolectric tests for the upload flow: picking a media store image, editing it, publishing it,
 * receiving an image shared by another app, and searching a photo's city. Robolectric does not
 * launch started activities itself. Each step therefore reads the Intent a screen started for a
 * result, builds that activity from it, and hands its result back with receiveResult to move the
 * caller on. shown and opened poll with settle until a fragment has a view or a matching
 * for-result Intent appears. Uploads are confirmed against the photo titles the test server holds.
 */
package com.lornenex.viewbug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornenex.viewbug.editor.FilterView;
import com.lornenex.viewbug.editor.VBPhotoEditorActivity;
import com.lornenex.viewbug.fragments.MainTabsFragment;
import com.lornenex.viewbug.fragments.MePhotosFragment;
import com.lornenex.viewbug.fragments.UploadMenuBottomSheet;
import com.lornenex.viewbug.model.Photo;
import com.lornenex.viewbug.model.VBCity;
import com.lornenex.viewbug.util.Utils;
import com.lornenex.viewbug.widget.ContestCellView;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Upload a photo from the phone library, edit it, share an image into the app, suggestions, city. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ServerTestBase {

    /**
     * Waits until some fragment of the type has its view created. It then returns the first
     * instance of that type, or null if none is attached.
     */
    static <T extends Fragment> T shown(FragmentManager m, Class<T> type) {
        settle(type.getSimpleName(), () -> {
            for (Fragment f : m.getFragments()) if (type.isInstance(f) && f.getView() != null) return true;
            return false;
        });
        for (Fragment f : m.getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** The next screen the activity opened for a result with the given action or class (skipping the main screen's own pop-ups). */
    static ShadowActivity.IntentForResult opened(Activity a, String actionOrClass) {
        // A one-element array lets the lambda store its match, because a local captured by a
        // lambda must be effectively final.
        ShadowActivity.IntentForResult[] found = {null};
        settle(actionOrClass, () -> {
            // Each poll drains the pending for-result starts and drops those that do not match,
            // such as the main screen's own pop-ups. Dropped starts are not seen by later calls.
            for (ShadowActivity.IntentForResult i; (i = shadowOf(a).getNextStartedActivityForResult()) != null; ) {
                if (actionOrClass.equals(i.intent.getAction())
                        || i.intent.getComponent() != null && actionOrClass.equals(i.intent.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A photo in the phone's library: the file, and the media store row the gallery app answers with. */
    static Uri photoInLibrary() throws Exception {
        // Inserting a row under Pictures/ yields a content Uri. Its DATA column names the backing
        // file, which is then filled by copying the placeholder JPEG, so readers of the Uri find
        // real image bytes.
        ContentResolver library = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_0042.jpg");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        row.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/");
        Uri photo = library.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        try (Cursor c = library.query(photo, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            File file = new File(c.getString(0));
            // The parent folders may not exist yet. Files.copy without REPLACE_EXISTING fails if
            // the target file already exists.
            file.getParentFile().mkdirs();
            Files.copy(Paths.get("stubs/server/media/placeholder.jpg"), file.toPath());
        }
        return photo;
    }

    @Test
    public void uploadFromPhoneLibraryEditAndPublish() throws Exception {
        Intent main = signIn("alice", "alice123");
        // Installs a gallery app that answers ACTION_PICK for content, so the pick Intent has an
        // app to resolve to. Both permissions are granted up front so that no permission prompt
        // interrupts the flow.
        installApp("com.android.gallery3d", Intent.ACTION_PICK, "content");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class, main).setup();
        MainActivity home = homeScreen.get();
        MainTabsFragment tabs = home.mainTabsFragment;
        ((View) tabs.tabLayout.getIconView(2).getParent().getParent()).performClick();
        UploadMenuBottomSheet menu = shown(home.getSupportFragmentManager(), UploadMenuBottomSheet.class);
        clearStarted();
        menu.getView().findViewById(R.id.upload_menu_option_gallery).performClick();

        ShadowActivity.IntentForResult pick = opened(home, Intent.ACTION_PICK);
        clearStarted();
        // The new library row is returned as the pick result's data, as a gallery app would return
        // it.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photoInLibrary()));

        ShadowActivity.IntentForResult edit = opened(home, VBPhotoEditorActivity.class.getName());
        VBPhotoEditorActivity editor = Robolectric.buildActivity(VBPhotoEditorActivity.class, edit.intent).setup().get();
        // Filter index 2 is titled Keko. Tapping its image turns the title gray_dark, which shows
        // it is chosen.
        FilterView keko = editor.filterViews.get(2);
        TextView kekoTitle = keko.findViewById(R.id.vbeditor_filter_title);
        assertEquals("Keko", kekoTitle.getText().toString());
        ChallengesTest.tap(keko.getImgView());
        int chosen = editor.getResources().getColor(R.color.gray_dark);
        settle("the filter chosen", () -> kekoTitle.getCurrentTextColor() == chosen);
        editor.findViewById(R.id.editDoneButton).performClick();
        clearStarted();
        // The editor's own result Intent is relayed to home, which then opens PhotoShareActivity
        // for a result.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());

        ShadowActivity.IntentForResult publish = opened(home, PhotoShareActivity.class.getName());
        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class, publish.intent).setup().get();
        share.titleField.setText("Harbour at Dusk");
        share.tagsField.setText("harbour, dusk");
        clearStarted();
        // Upload sends the photo to the test server and opens the contest suggestions screen for a
        // result.
        share.findViewById(R.id.photo_share_upload_button).performClick();
        ShadowActivity.IntentForResult suggestions = opened(share, UploadSharedActivity.class.getName());
        assertTrue(server.photoTitles("alice").contains("Harbour at Dusk"));

        // Cancelling the suggestions finishes the share screen. Its result code and data are then
        // relayed to home, which moves the pager to the Me tab at index 4.
        shadowOf(share).receiveResult(suggestions.intent, Activity.RESULT_CANCELED, null);
        assertTrue(share.isFinishing());
        shadowOf(home).receiveResult(publish.intent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        assertEquals(4, tabs.viewPager.getCurrentItem());

        // Back on the main tabs, the Me tab shows the new photo, at its own size, and the new count.
        homeScreen.pause().resume();
        // After the resume, the Me tab reloads. The expected count text comes from the server:
        // three stored titles, for example, give "3 photos".
        Fragment meTab = tabs.adapter.getRegisteredFragment(4);
        View me = meTab.getView();
        String count = server.photoTitles("alice").size() + " photos";
        settle("the new count", () -> count.equals(((TextView) me.findViewById(R.id.me_photos_count)).getText().toString()));
        MePhotosFragment photos = shown(meTab.getChildFragmentManager(), MePhotosFragment.class);
        settle("the new photo", () -> photos.mePhotosAdapter != null
                && photos.mePhotosAdapter.getDataSource().stream().anyMatch(p -> p.getTitle().equals("Harbour at Dusk")));
        Photo uploaded = photos.mePhotosAdapter.getDataSource().stream().filter(p -> p.getTitle().equals("Harbour at Dusk")).findFirst().get();
        // The uploaded photo must report 64 by 48 as its original width and height.
        assertEquals("64x48", uploaded.getOriginalWidth() + "x" + uploaded.getOriginalHeight());
    }

    @Test
    public void editorLocksPremiumFiltersForFreeUsers() throws Exception {
        signIn("bob", "bob123");
        Uri photo = photoInLibrary();
        // Builds the editor directly from the Uri string and the gallery file path, skipping the
        // pick step.
        Intent edit = new Intent().putExtra("real_file_path", photo.toString())
                .putExtra("single_file", new File(Utils.getPathImageGallery(photo, RuntimeEnvironment.getApplication())));
        VBPhotoEditorActivity editor = Robolectric.buildActivity(VBPhotoEditorActivity.class, edit).setup().get();
        // For bob, filter 14 shows no lock and filter 15 shows one.
        FilterView free = editor.filterViews.get(14), locked = editor.filterViews.get(15);
        assertEquals(View.GONE, free.findViewById(R.id.vb_lock_filter).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.vb_lock_filter).getVisibility());

        editor.findViewById(R.id.vbeditor_edit_button).performClick();
        // The first edit button opens the brightness slider, whose label starts at 0.
        ChallengesTest.tap(editor.containerEditionsBtnsView.getChildAt(0).findViewById(R.id.vbeditor_editionbutton_image));
        settle("the brightness slider", () -> editor.sliderContainerV.getVisibility() == View.VISIBLE);
        assertEquals(editor.getString(R.string.upl_edit_brightness) + " 0", editor.slideStartLabel.getText().toString());

        // Tapping a locked filter finishes the editor, with openUpgrade set to 1 in its result
        // Intent.
        ChallengesTest.tap(locked.getImgView());
        settle("the upgrade request", editor::isFinishing);
        assertEquals(1, shadowOf(editor).getResultIntent().getIntExtra("openUpgrade", 0));
    }

    @Test
    public void imageSharedFromAnotherAppIsUploadedAndContestsSuggested() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class); // Android starts the manifest's providers; Robolectric on request
        signIn("carol", "carol123");
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photoInLibrary());
        // Without READ_MEDIA_IMAGES, the shared image is refused with a toast and the screen
        // finishes.
        ShareContentActivity refused = Robolectric.buildActivity(ShareContentActivity.class, send).setup().get();
        assertEquals(refused.getString(R.string.access_no_access_text), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        clearStarted();
        ShareContentActivity shared = Robolectric.buildActivity(ShareContentActivity.class, send).setup().get();
        // Once the permission is granted, ShareContentActivity forwards the image to
        // PhotoShareActivity, and the upload then opens the suggestions screen.
        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class,
                opened(shared, PhotoShareActivity.class.getName()).intent).setup().get();
        share.titleField.setText("Borrowed Light");
        clearStarted();
        share.findViewById(R.id.photo_share_upload_button).performClick();
        Intent suggestions = opened(share, UploadSharedActivity.class.getName()).intent;
        assertTrue(server.photoTitles("carol").contains("Borrowed Light"));

        UploadSharedActivity picks = Robolectric.buildActivity(UploadSharedActivity.class, suggestions).setup().get();
        View root = picks.getWindow().getDecorView();
        // Polls until both suggested contest titles are in the view tree.
        waitFor("the suggested contests", () -> ChallengesTest.text(root, "Morning Light") != null && ChallengesTest.text(root, "City Life") != null);
        View cell = ChallengesTest.text(root, "Morning Light");
        while (!(cell instanceof ContestCellView)) cell = (View) cell.getParent();
        clearStarted();
        ChallengesTest.tap(((ContestCellView) cell).getImgView());
        // The tap opens DetailContestActivity, which is checked by its description text.
        DetailContestActivity contest = ContestJobsTest.contest(SharingTest.nextStartedLater(picks));
        assertTrue(ContestJobsTest.screen(contest).contains("Show us the first light of the day."));
        // A second finger lifting from a cell is a release too, and opens that contest.
        View city = ChallengesTest.text(root, "City Life");
        while (!(city instanceof ContestCellView)) city = (View) city.getParent();
        View image = ((ContestCellView) city).getImgView();
        assertTrue(image.isShown());
        clearStarted();
        long t = SystemClock.uptimeMillis();
        // A down followed by a pointer-up with pointer index 1 encoded in the action bits. The
        // cell must treat this as a release and open the contest.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 1, 1, 0));
        assertEquals(DetailContestActivity.class.getName(), SharingTest.nextStartedLater(picks).getComponent().getClassName());
        RecyclerView rows = picks.findViewById(R.id.contest_details_joined_recycler);
        // Scrolling to the last row makes the later rows bind, so the suggested challenge #hands
        // appears.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor("the suggested challenges", () -> ChallengesTest.text(root, "#hands") != null);
    }

    @Test
    public void photoCityFoundBySearch() {
        signIn("alice", "alice123");
        PhotoLocationActivity city = Robolectric.buildActivity(PhotoLocationActivity.class).setup().get();
        // The query lis is set without submitting and yields one city row. Tapping that row
        // returns RESULT_OK with the chosen VBCity extra.
        city.locationSearchBar.setQuery("lis", false);
        waitFor("the cities found", () -> city.locationRecyclerView.getChildCount() == 1);
        city.locationRecyclerView.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        VBCity chosen = (VBCity) shadowOf(city).getResultIntent().getSerializableExtra(PhotoLocationActivity.kPhotoCitySelected);
        assertEquals("Lisbon", chosen.cityName);
    }
}

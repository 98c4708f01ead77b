/*
 * Robolectric tests of the status saver. They write files into a status folder and a saved folder
 * under Robolectric's external storage, with last-modified times set so that the order is fixed.
 * The activity's image, video and saved tabs keep their lists in static itemModelArrayList fields,
 * which the tests read directly. Grid taps open the viewer or the player, and the tests check what
 * their save buttons copy or delete and what their share buttons send. The FreshFileProvider rule
 * runs before each test because the saved items are shared through the app's FileProvider
 * authority.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.R;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.ImagesFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.SavedStatusFragment;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.frg.VideosFragment;

import com.android.externalstorage.ExternalStorageProvider;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.FreshFileProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverTest {
    @Rule
    public FreshFileProvider freshFileProvider = new FreshFileProvider();

    private static File write(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        // Each file's content is its own name, so a later read of a copy shows which file was
        // saved.
        File file = Files.writeString(new File(dir, name).toPath(), name).toFile();
        // The modification time is what the lists sort on, newest first.
        file.setLastModified(modified);
        return file;
    }

    private static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "Pictures/StatusSaverImages");
    }

    private static File statusDir() {
        return new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/.Statuses");
    }

    /** Places the statuses, each newer than the one before, and registers the documents provider. */
    private static StatusSaverActivity saverWithStatuses(String... names) throws Exception {
        for (int i = 0; i < names.length; i++) {
            // Times rise by 1000 per name; in the first test a.jpg gets 1000000, b.mp4 1001000,
            // .nomedia 1002000 and c.jpg 1003000.
            write(statusDir(), names[i], 1000000 + i * 1000);
        }
        // The provider is registered after the files exist and before the activity is built, so
        // the first listing already sees them.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        return Robolectric.setupActivity(StatusSaverActivity.class);
    }

    private static <T extends Fragment> T fragment(StatusSaverActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // The failure names the fragment type that the activity never added.
        throw new AssertionError(type);
    }

    /** Taps item i of the fragment's grid and starts the screen it opens, which must be type. */
    private static <T extends Activity> T open(Fragment f, int i, Class<T> type) {
        RecyclerView grid = f.getView().findViewById(R.id.recycler_view_status);
        // This relies on the grid already being laid out; for an unbound position the holder is
        // null and the test fails there.
        grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.iv_status).performClick();
        Intent intent = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the exact intent the fragment started, so it gets the same
        // extras.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Uri shared(Activity activity, String type) {
        activity.findViewById(R.id.share).performClick();
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does, and
        // the shared file is that send intent's EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void imagesTabListsJpgStatusesNewestFirstAndViewerSavesAndSharesTheShownOne() throws Exception {
        StatusSaverActivity saver = saverWithStatuses("a.jpg", "b.mp4", ".nomedia", "c.jpg");
        // Only the two .jpg files count: b.mp4 and .nomedia are left out, and c.jpg, the newest,
        // comes first.
        assertEquals(2, ImagesFragment.itemModelArrayList.size());
        // The last path segment holds the whole relative path, so endsWith checks the file name.
        assertTrue(ImagesFragment.itemModelArrayList.get(0).getFileUri().getLastPathSegment().endsWith("/c.jpg"));
        assertTrue(ImagesFragment.itemModelArrayList.get(1).getFileUri().getLastPathSegment().endsWith("/a.jpg"));
        StatusModel status = ImagesFragment.itemModelArrayList.get(0);
        StatusViewActivity viewer = open(fragment(saver, ImagesFragment.class), 0, StatusViewActivity.class);

        viewer.findViewById(R.id.save).performClick();
        // Saving copies the shown status into the saved folder under the same name and with the
        // same content.
        assertEquals("c.jpg", Files.readString(new File(savedDir(), "c.jpg").toPath()));
        // Sharing sends the status's own URI, not the saved copy.
        assertEquals(status.getFileUri(), shared(viewer, "image/*"));
    }

    @Test
    public void videosTabListsMp4StatusesAndPlayerSavesAndSharesIt() throws Exception {
        StatusSaverActivity saver = saverWithStatuses("a.jpg", "b.mp4");
        assertEquals(1, VideosFragment.itemModelArrayList.size());
        StatusVideoActivity player = open(fragment(saver, VideosFragment.class), 0, StatusVideoActivity.class);

        player.findViewById(R.id.save).performClick();
        assertEquals("b.mp4", Files.readString(new File(savedDir(), "b.mp4").toPath()));
        assertEquals(VideosFragment.itemModelArrayList.get(0).getFileUri(), shared(player, "video/*"));
    }

    @Test
    public void savedTabListsNewestFirstAndItsViewersShareAndDelete() throws Exception {
        File image = write(savedDir(), "old.jpg", 1000000);
        File video = write(savedDir(), "new.mp4", 2000000);
        StatusSaverActivity saver = Robolectric.setupActivity(StatusSaverActivity.class);
        ((ViewPager) saver.findViewById(R.id.viewpager)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        SavedStatusFragment saved = fragment(saver, SavedStatusFragment.class);
        // new.mp4, dated 2000000, sorts ahead of old.jpg, dated 1000000.
        assertEquals("new.mp4", SavedStatusFragment.itemModelArrayList.get(0).getFileName());
        String provider = saver.getPackageName() + ".provider";

        StatusVideoActivity player = open(saved, 0, StatusVideoActivity.class);
        assertEquals(provider, shared(player, "video/*").getAuthority());
        // In a viewer opened from the saved tab, the save button deletes the file, and the player
        // then finishes.
        player.findViewById(R.id.save).performClick();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());

        // Position 1 is still old.jpg here, so deleting the video did not shift the grid's
        // entries.
        StatusViewActivity viewer = open(saved, 1, StatusViewActivity.class);
        assertEquals(provider, shared(viewer, "image/*").getAuthority());
        viewer.findViewById(R.id.save).performClick();
        assertFalse(image.exists());
        assertEquals(1, SavedStatusFragment.itemModelArrayList.size());
        // The first tap deletes the image and leaves the viewer open; only a second tap closes it.
        assertFalse(viewer.isFinishing());
        viewer.findViewById(R.id.save).performClick();
        assertTrue(viewer.isFinishing());

        // On the saved tab, the use row opens a dialog with a got_it view.
        saved.getView().findViewById(R.id.use).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.got_it));
    }

    @Test
    public void permissionDialogAllowAsksThroughTheLauncherAndAGrantHidesTheUseRowAndLoadsTheStatuses() throws Exception {
        StatusSaverActivity saver = saverWithStatuses();
        View images = fragment(saver, ImagesFragment.class).getView();
        View use = images.findViewById(R.id.use);
        assertEquals(View.VISIBLE, use.getVisibility());
        use.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        PermissionsRequest request = shadowOf(saver).getLastRequestedPermission();
        // Only READ_MEDIA_IMAGES is asked for, and the request goes out through the activity.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);

        // The statuses become readable with the grant.
        write(statusDir(), "a.jpg", 1000000);
        write(statusDir(), "b.mp4", 2000000);
        // Robolectric neither grants the permission nor calls back by itself, so the grant is
        // recorded first and the result is then delivered by hand with the request's own code and
        // permissions.
        shadowOf(saver.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        saver.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, use.getVisibility());
        // Only a.jpg counts here; b.mp4 belongs to the videos tab.
        assertEquals(1, ImagesFragment.itemModelArrayList.size());
        assertEquals(View.GONE, images.findViewById(R.id.noData).getVisibility());

        View videos = fragment(saver, VideosFragment.class).getView();
        videos.findViewById(R.id.use).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAllow).performClick();
        // The permission is already granted by now, so no new result arrives; idling runs the load
        // that the allow tap posted.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, VideosFragment.itemModelArrayList.size());
        assertEquals(View.GONE, videos.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void fileDateComparatorPutsNewestFirst() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File old = write(dir, "old", 1000000), newer = write(dir, "new", 2000000);
        File[] files = {old, newer};
        Arrays.sort(files, FileDateComparator.COMPARATOR);
        // COMPARATOR puts the later modification time first, so the newer file moves ahead of the
        // older one.
        assertArrayEquals(new File[]{newer, old}, files);
    }
}

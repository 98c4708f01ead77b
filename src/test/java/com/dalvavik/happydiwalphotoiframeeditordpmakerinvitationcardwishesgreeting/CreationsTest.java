/*
 * Robolectric tests that drive the creation screens through shared static state: Utils.viewUri,
 * Utils.go, Utils.categoryName and PortraitUtils.portraitFrmPos pass a file and its origin between
 * screens. Files are made under a dot-prefixed folder named after R.string.app_name in the app's
 * external files dir, with portrait and landscape subfolders. Navigation is checked by reading the
 * next started activity from the shadow. AsyncTask work is run inline, or captured, by overriding
 * ShadowPausedAsyncTask's executor, and idling the main looper delivers what it posted.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Saving a creation, listing it in My Creation, and sharing or deleting it. */
@RunWith(RobolectricTestRunner.class)
public class CreationsTest {
    @Rule
    public FreshFileProvider freshFileProvider = new FreshFileProvider();


    /**
     * Returns the folder, creating it if needed; tests use it both to place files and to list what
     * the editor wrote.
     */
    private static File folder(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(
                "/." + RuntimeEnvironment.getApplication().getString(R.string.app_name)), name);
        dir.mkdirs();
        return dir;
    }

    private static File creation(String folder) throws Exception {
        File file = new File(folder(folder), "a.png");
        // Opening and closing a FileOutputStream leaves an empty a.png, which is enough for
        // listing, sharing and deleting.
        new FileOutputStream(file).close();
        return file;
    }

    /**
     * getNextStartedActivity pops the intent, so each call returns the following start.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The statics are set before setup runs onCreate. The editor save leaves go at 0 and a tap in
     * My Creation leaves it at 1, so open imitates those two ways of arriving.
     */
    private static ShareDeleteActivity open(File file, int go) {
        Utils.viewUri = Uri.parse(file.getPath());
        Utils.go = go;
        return Robolectric.buildActivity(ShareDeleteActivity.class).setup().get();
    }

    @Test
    public void editorSaveWritesIntoPortraitFolderAndOpensShareDelete() {
        // Running AsyncTasks inline lets the save finish inside performClick; idling the looper
        // then delivers what the save posted.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Utils.categoryName = "Diwali";
        PortraitUtils.portraitFrmPos = 0;
        Activity editor = Robolectric.buildActivity(FrameEditImageActivity.class).setup().get();
        editor.findViewById(R.id.ivSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        String[] saved = folder("portrait").list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].endsWith(".png"));
        // viewUri holds a plain path rather than a file: URI, so its string equals the File path.
        assertEquals(new File(folder("portrait"), saved[0]).getPath(), Utils.viewUri.toString());
        assertEquals(ShareDeleteActivity.class.getName(), next(editor).getComponent().getClassName());
        assertEquals(0, Utils.go);
    }

    @Test
    public void myCreationShowsATabPerNonEmptyFolder() throws Exception {
        // One file in each of two folders is expected to give exactly two tabs.
        creation("portrait");
        creation("landscape");
        Activity activity = Robolectric.buildActivity(MyCreationTabFrameActivity.class).setup().get();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void myCreationShowsEmptyLayoutWithNoCreations() {
        Activity activity = Robolectric.buildActivity(MyCreationTabFrameActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.viewpager).getVisibility());
    }

    @Test
    public void landscapeScanThatEndsAfterTheScreenIsGoneStillRuns() throws Exception {
        List<Runnable> scans = new ArrayList<>();
        // Capturing the scan instead of running it lets the activity be destroyed first; running
        // it afterwards and idling must not throw.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        creation("landscape");
        Robolectric.buildActivity(MyCreationTabFrameActivity.class).setup().pause().stop().destroy();
        assertEquals(1, scans.size());
        scans.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tappingACreationOpensShareDelete() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        File file = creation("portrait");
        Activity activity = Robolectric.buildActivity(MyCreationTabFrameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.viewpager).findViewById(R.id.recylerView);
        // Measuring and laying out the list by hand makes it bind its first row, so getChildAt(0)
        // is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.icon).performClick();

        assertEquals(ShareDeleteActivity.class.getName(), next(activity).getComponent().getClassName());
        assertEquals(file.getPath(), Utils.viewUri.toString());
        assertEquals(1, Utils.go);
    }

    @Test
    public void shareSendsAContentUriOfTheFile() throws Exception {
        ShareDeleteActivity activity = open(creation("portrait"), 0);
        activity.findViewById(R.id.share).performClick();

        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI from this package's provider, not a file path, and the
        // intent must carry the read grant.
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/portrait/a.png"));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void deleteRemovesTheFileAndReturnsToMyCreation() throws Exception {
        File file = creation("landscape");
        ShareDeleteActivity activity = open(file, 1);
        activity.findViewById(R.id.delete).performClick();

        assertFalse(file.exists());
        // With go 1, delete must remove the file, start My Creation again and finish this screen.
        assertEquals(MyCreationTabFrameActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAfterAnEditorSaveGoesHome() throws Exception {
        File file = creation("portrait");
        ShareDeleteActivity activity = open(file, 0);
        activity.findViewById(R.id.back).performClick();

        // With go 0, back must leave the file in place and start the home screen.
        assertTrue(file.exists());
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

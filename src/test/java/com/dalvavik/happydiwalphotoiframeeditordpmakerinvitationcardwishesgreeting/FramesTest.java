/*
 * Robolectric tests of the path from the home screen to the editor: the home buttons, the festival
 * category list, the portrait frame grid and the landscape frame fragment. Each tap stores the
 * choice in the statics Utils.categoryName and PortraitUtils.portraitFrmPos. The editor then reads
 * them to load its frame bitmap from that asset folder at that index. The landscape test builds
 * the editor with no intent at all, so the statics alone carry the pick. Started screens are read
 * back from the shadow activity's queue, one per call.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.fragement.LandscapeFrg;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.whatsStatusSaver.StatusSaverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home, the festival categories, the frame grid and the landscape frames. */
@RunWith(RobolectricTestRunner.class)
public class FramesTest {

    private static Class<?> next(Activity activity) {
        // This takes the next started intent from the shadow's queue; if nothing was started, the
        // null intent fails the test with a NullPointerException.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // The exception is wrapped so that a missing class fails the test without every caller
            // having to declare a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void clickFirstItemAt(RecyclerView recyclerView, int position) {
        // Robolectric gives the list no layout pass of its own; without one, no view holders are
        // bound and findViewHolderForAdapterPosition returns null.
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // The click goes to the icon view inside the row, not to the row itself.
        holder.itemView.findViewById(R.id.icon).performClick();
    }

    @Test
    public void homeLeadsToEachScreenAndSetsTheCameraFile() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen sets the camera file when it is created, before any button is tapped.
        assertNotNull(MainActivity.mFileTemp);
        home.findViewById(R.id.btnFrames).performClick();
        assertEquals(FestivalCetegoryActivity.class, next(home));
        home.findViewById(R.id.btnCreation).performClick();
        assertEquals(MyCreationTabFrameActivity.class, next(home));
        home.findViewById(R.id.btnStatus).performClick();
        assertEquals(StatusSaverActivity.class, next(home));
    }

    @Test
    public void categoryPickOpensItsFramesAndLandscapeCategoryShowsLandscapeFrg() {
        FestivalCetegoryActivity screen = Robolectric.buildActivity(FestivalCetegoryActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.categoryList);
        // Row 0 is the Diwali category, which opens the frame grid activity.
        list.performItemClick(null, 0, 0);
        assertEquals("Diwali", Utils.categoryName);
        assertEquals(AllFrameActivity.class, next(screen));

        list.performItemClick(null, 1, 1);
        // This runs the fragment transaction that the pick posted, so the container already holds
        // LandscapeFrg when it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NewYear", Utils.categoryName);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.landscapeContainer) instanceof LandscapeFrg);
        assertEquals(View.GONE, list.getVisibility());

        // The first back press removes the landscape view and shows the list again; the second
        // leaves this screen and starts the home screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, list.getVisibility());
        screen.onBackPressed();
        assertEquals(MainActivity.class, next(screen));
    }

    @Test
    public void frameGridTapOpensTheEditorOnThatFrameAndTheAdSpaceHides() {
        Utils.categoryName = "Diwali";
        AllFrameActivity grid = Robolectric.buildActivity(AllFrameActivity.class).setup().get();
        // Idling lets posted work finish before the ad space is checked as hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.findViewById(R.id.adSpace).getVisibility());
        RecyclerView recyclerView = grid.findViewById(R.id.recylerView);
        // The Diwali folder holds three frames, at positions 0 to 2.
        assertEquals(3, recyclerView.getAdapter().getItemCount());

        clickFirstItemAt(recyclerView, 2);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        assertEquals(FrameEditImageActivity.class.getName(), intent.getComponent().getClassName());
        // Tapping position 2 stores 2 as the frame index, and the editor built from the grid's
        // intent then draws frame index 2 of the Diwali folder.
        assertEquals(2, PortraitUtils.portraitFrmPos);
        assertEquals("Diwali", Utils.categoryName);
        FrameEditImageActivity editor = Robolectric.buildActivity(FrameEditImageActivity.class, intent).setup().get();
        assertEquals(editor.frameBitmap, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhotoFrame)).getDrawable()).getBitmap());
        // frame_3.png's border colour
        assertEquals(Color.rgb(30, 140, 60), editor.frameBitmap.getPixel(0, 0));

        grid.onBackPressed();
        assertEquals(FestivalCetegoryActivity.class, next(grid));
    }

    @Test
    public void landscapeFrameTapOpensTheEditorOnThatLandscapeFrame() {
        FestivalCetegoryActivity screen = Robolectric.buildActivity(FestivalCetegoryActivity.class).setup().get();
        ((ListView) screen.findViewById(R.id.categoryList)).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        LandscapeFrg frg = (LandscapeFrg) screen.getSupportFragmentManager().findFragmentById(R.id.landscapeContainer);
        RecyclerView recyclerView = frg.getView().findViewById(R.id.recylerView);
        // The NewYear landscape folder holds two frames, so position 1 below is the last one.
        assertEquals(2, recyclerView.getAdapter().getItemCount());

        clickFirstItemAt(recyclerView, 1);
        // The landscape pick points categoryName at the landscape subfolder of NewYear, so the
        // editor reads its frames from there.
        assertEquals("NewYear/landscape", Utils.categoryName);
        assertEquals(1, PortraitUtils.portraitFrmPos);
        // The editor is built without an intent, so it can only find the frame through the statics
        // that the tap set.
        FrameEditImageActivity editor = Robolectric.buildActivity(FrameEditImageActivity.class).setup().get();
        // landscape/frame_2.png: 320x180, its own border colour
        assertEquals(320, editor.frameBitmap.getWidth());
        assertEquals(Color.rgb(120, 40, 160), editor.frameBitmap.getPixel(0, 0));
    }
}

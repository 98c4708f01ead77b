/*
 * Robolectric tests of the frame editor's overlays on a 600x960 dp screen: stickers, text bubbles,
 * the text panel's colour and font pickers, and the drag and pinch gestures on the photo. setUp
 * builds a fresh editor for every test after setting the static category and frame index. Tests
 * send hand-built MotionEvents to the canvas or to a single view, so dispatch and hit tests run as
 * they would on a device. Several tests read package-visible editor fields such as mViews,
 * fontPopup and mBubbleInputDialog.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.BubbleTextView;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h960dp")
public class EditorOverlayTest {

    private FrameEditImageActivity activity;
    private ViewGroup canvas;

    @Before
    public void setUp() {
        Utils.categoryName = "Diwali";
        PortraitUtils.portraitFrmPos = 0;
        activity = Robolectric.buildActivity(FrameEditImageActivity.class).setup().get();
        canvas = activity.findViewById(R.id.relative);
    }

    /** A touch event; xy holds x and y of each pointer, and pointer i has id i. */
    private static MotionEvent event(int action, float... xy) {
        // Each pair of floats is one pointer, e.g. four floats make two pointers; an odd trailing
        // value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down time and event time are 0, meta and button state are 0, x and y precision are 1,
        // and device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private View lastOverlay() {
        // Idling first lets posted work add the overlay, so the last child is the newest one.
        shadowOf(Looper.getMainLooper()).idle();
        return canvas.getChildAt(canvas.getChildCount() - 1);
    }

    @Test
    public void stickerStripTapAddsStickerAndItsDeleteHandleRemovesIt() throws Exception {
        activity.findViewById(R.id.ivSticker).performClick();
        ViewGroup strip = activity.findViewById(R.id.stickerListView);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(0).performClick();

        View sticker = lastOverlay();
        assertTrue(sticker instanceof StickerView);
        String name = activity.getAssets().list("Sticker")[0];
        Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open("Sticker/" + name));
        // Recomputes the first fit of the first Sticker asset across the canvas, so (left, top) is
        // the bitmap's top-left corner, where the delete handle sits. A bitmap smaller than the
        // canvas keeps scale 1 and sits centred.
        float scale = Math.min(1, Math.min((float) canvas.getWidth() / bitmap.getWidth(),
                (float) canvas.getHeight() / bitmap.getHeight()));
        float left = (canvas.getWidth() - scale * bitmap.getWidth()) / 2;
        float top = (canvas.getHeight() - scale * bitmap.getHeight()) / 2;
        canvas.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, left, top));

        // A down on that handle must detach the sticker from the canvas and from the editor's
        // mViews list.
        assertEquals(-1, canvas.indexOfChild(sticker));
        assertFalse(activity.mViews.contains(sticker));
    }

    @Test
    public void doneAddsBubbleFromTypedTextAndRefusesEmptyText() {
        activity.findViewById(R.id.ivTextSticker).performClick();
        EditText field = activity.findViewById(R.id.editSticker);
        View done = activity.findViewById(R.id.ivDone);
        int children = canvas.getChildCount();

        done.performClick();
        assertEquals("Enter text", ShadowToast.getTextOfLatestToast());
        assertEquals(children, canvas.getChildCount());

        field.setText("Happy Diwali");
        done.performClick();
        BubbleTextView bubble = (BubbleTextView) lastOverlay();
        assertEquals("Happy Diwali", bubble.getText());
        assertEquals(View.GONE, activity.findViewById(R.id.txtListView).getVisibility());
    }

    @Test
    public void textPanelColourAndFontApplyToTheField() {
        EditText field = activity.findViewById(R.id.editSticker);
        activity.findViewById(R.id.ivColor).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ViewGroup grid = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // the initial blue first, then black, white, red
        ((ViewGroup) grid.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(Color.RED, field.getCurrentTextColor());
        // Choosing a colour must both recolour the field and dismiss the picker.
        assertFalse(picker.isShowing());

        activity.findViewById(R.id.ivFont).performClick();
        ListView fonts = activity.fontPopup.getContentView().findViewById(R.id.fontGrid);
        // Exactly one font is expected; choosing it must put the editor's fontTypeface on the
        // field and close the popup.
        assertEquals(1, fonts.getAdapter().getCount());
        fonts.performItemClick(null, 0, 0);
        assertTrue(activity.fontTypeface != null && field.getTypeface() == activity.fontTypeface);
        assertFalse(activity.fontPopup.isShowing());
    }

    @Test
    public void tapOnBubbleInEditOpensDialogWhoseDoneChangesText() {
        activity.addBubble("Happy Diwali");
        BubbleTextView bubble = (BubbleTextView) lastOverlay();
        float x = canvas.getWidth() / 2f, y = canvas.getHeight() / 2f;
        // A down and an up at the same point, with no move between them, travel zero distance.
        canvas.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        canvas.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x, y));
        assertTrue(activity.mBubbleInputDialog.isShowing());

        ViewGroup content = activity.mBubbleInputDialog.findViewById(android.R.id.content);
        // The dialog's content holds a box whose child 0 is the text field and child 1 the button
        // that applies it.
        ViewGroup box = (ViewGroup) content.getChildAt(0);
        assertEquals("Happy Diwali", ((EditText) box.getChildAt(0)).getText().toString());
        ((EditText) box.getChildAt(0)).setText("Shubh Deepavali");
        box.getChildAt(1).performClick();

        assertEquals("Shubh Deepavali", bubble.getText());
        assertFalse(activity.mBubbleInputDialog.isShowing());
    }

    @Test
    public void dragMovesPhotoAndPinchScalesAndRotatesIt() {
        View photo = activity.findViewById(R.id.ivPhoto);
        float startX = photo.getTranslationX(), startY = photo.getTranslationY();
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 30, 40));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 30, 40));
        // The move from (10, 10) to (30, 40) must shift the photo by exactly (20, 30).
        assertEquals(startX + 20, photo.getTranslationX(), 0.01f);
        assertEquals(startY + 30, photo.getTranslationY(), 0.01f);

        // The span between the fingers turns from (100, 0) to (0, 200).
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        // The pointer index 1, shifted into the action bits, marks the second finger going down.
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        photo.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0, 0, 200));
        // Span (100, 0) has length 100 and angle 0, and (0, 200) has length 200 and angle 90, so
        // the photo scales by 200 / 100 = 2 and turns 90 degrees.
        assertEquals(2f, photo.getScaleX(), 0.001f);
        assertEquals(90f, photo.getRotation(), 0.001f);
    }

    @Test
    public void bubbleBitmapWidthFollowsMeasuredText() {
        for (String text : new String[] {"Hi", "Happy Diwali"}) {
            Rect bounds = new Rect();
            new TextView(activity).getPaint().getTextBounds(text, 0, text.length(), bounds);
            activity.addBubble(text);
            View bubble = lastOverlay();
            float right = canvas.getWidth() / 2f
                    + (bounds.width() >= 50 ? bounds.width() + 240 : 90) / 2f;
            float y = canvas.getHeight() / 2f;
            // One pixel inside the right edge the down is taken, and one pixel outside it is
            // refused, which pins the bitmap's right edge to within two pixels.
            assertTrue(bubble.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, right - 1, y)));
            assertFalse(bubble.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, right + 1, y)));
        }
    }

    @Test
    public void adjustAngleWrapsOnceIntoHalfTurns() {
        FrameEditImageActivity.MultiTouchListener listener = activity.new MultiTouchListener();
        // 190 minus 360 gives -170, and -200 plus 360 gives 160: one 360-degree step brings each
        // angle into the half-turn range.
        assertEquals(-170f, listener.adjustAngle(190f), 0f);
        assertEquals(160f, listener.adjustAngle(-200f), 0f);
    }
}

/*
 * Robolectric tests of the frame editor, each starting from a fresh activity on the first frame of
 * the Diwali asset folder. Most tests tap the editor's views and popups, then read back the bitmap
 * that an ImageView draws. Results pass between the editor, the crop screen and the tests through
 * static fields such as Utils.photo, Utils.cropPhoto and MainActivity.mFileTemp. Picking a photo
 * needs a fixed order of steps: open the popup, answer the pick request, then answer the crop
 * request that the editor starts next.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** The editor's frame strip, photo pick and crop, quote popup, filters and bitmap rules. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private FrameEditImageActivity activity;

    @Before
    public void open() {
        // These are set before the build because the editor chooses its frame from them when it is
        // created; resetting them here keeps one test's frame choice out of the next test.
        Utils.categoryName = "Diwali";
        PortraitUtils.portraitFrmPos = 0;
        activity = Robolectric.buildActivity(FrameEditImageActivity.class).setup().get();
    }

    /**
     * The casts assume the ImageView holds a BitmapDrawable, so any other drawable, or none, fails
     * the test with a ClassCastException or a NullPointerException.
     */
    private Bitmap shown(int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    private Bitmap frameAsset(int position) throws Exception {
        // A frame is indexed by its place in the folder's asset listing, the same index that
        // portraitFrmPos holds, so position 0 is the frame the editor opens on.
        String name = activity.getAssets().list("Diwali")[position];
        return BitmapFactory.decodeStream(activity.getAssets().open("Diwali/" + name));
    }

    /** A 60x30 JPEG whose EXIF says to turn it a quarter, where the camera would write it. */
    private File landscapeJpegTurned90() throws Exception {
        File file = new File(activity.getExternalFilesDir(null), "temp_photo.jpg");
        // The picture is wider than it is tall, so if the editor turns it upright the result is
        // taller than it is wide.
        Bitmap bitmap = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Bitmap.compress writes no orientation tag, so the tag is added afterwards; the 60x30
        // picture becomes 30x60 only in an editor that reads the EXIF tag.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();
        return file;
    }

    /** Opens the photo popup, taps the given entry and returns the request it started. */
    private IntentForResult pick(int entry) {
        activity.findViewById(R.id.ivGallery).performClick();
        // The popup is held in a field of the activity, so its entry is looked up in the popup's
        // content view and not in the activity's own view tree.
        activity.pickImagePopup.getContentView().findViewById(entry).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Runs the crop screen the editor started, taps Done and feeds the answer back. */
    private void cropAndReturn() {
        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Utils.landScapeFrm, crop.requestCode);
        // The crop screen is built from the exact intent the editor started, so it gets the same
        // extras.
        CropImageActivity cropActivity =
                Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        cropActivity.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());
        // The reply carries no data intent; the cropped bitmap comes back through Utils.cropPhoto,
        // and the next line checks that it is the very object on screen.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertSame(Utils.cropPhoto, shown(R.id.ivPhoto));
    }

    @Test
    public void showsTheChosenFrame() throws Exception {
        assertTrue(frameAsset(0).sameAs(shown(R.id.ivPhotoFrame)));
    }

    @Test
    public void frameStripTapSwapsTheFrame() throws Exception {
        activity.findViewById(R.id.ivFrame).performClick();
        ViewGroup strip = activity.findViewById(R.id.frameListView);
        ((ViewGroup) strip.getChildAt(0)).getChildAt(1).performClick();
        assertTrue(frameAsset(1).sameAs(shown(R.id.ivPhotoFrame)));
        assertEquals(View.GONE, activity.findViewById(R.id.relativeFrame).getVisibility());
    }

    @Test
    public void galleryPhotoIsTurnedUprightCroppedAndShown() throws Exception {
        IntentForResult gallery = pick(R.id.txt_gallery);
        // Request code 1 is the gallery pick; the camera pick uses 2.
        assertEquals(1, gallery.requestCode);
        // A photo that can't be read starts no crop.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(activity.getCacheDir(), "missing.jpg"))));
        // Null means nothing was started for the unreadable file; the real pick below is then
        // answered on the same request.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(landscapeJpegTurned90())));
        // Utils.photo holds the decoded photo before cropping; the 60x30 file tagged with a
        // quarter turn has to arrive as 30 wide and 60 tall.
        assertTrue(Utils.photo.getHeight() > Utils.photo.getWidth());
        cropAndReturn();
    }

    @Test
    public void cameraPhotoIsCroppedAndShown() throws Exception {
        // The camera answer below carries no data, so the editor has to find the photo through
        // this static file, and it must be set before that result arrives.
        MainActivity.mFileTemp = landscapeJpegTurned90();
        IntentForResult camera = pick(R.id.txt_camera);
        assertEquals(2, camera.requestCode);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        cropAndReturn();
    }

    @Test
    public void pickedQuoteBecomesASticker() {
        activity.findViewById(R.id.ivQoute).performClick();
        ListView quotes = activity.fontPopup.getContentView().findViewById(R.id.fontGrid);
        String first = (String) quotes.getAdapter().getItem(0);
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0.
        quotes.performItemClick(null, 0, 0);
        assertEquals(first, activity.fontPreviewText.getText().toString());
        // This runs the work that the pick posted to the main looper before the done icon is
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.editDoneIcon.performClick();
        ViewGroup canvas = activity.findViewById(R.id.relative);
        // The new sticker is added as the canvas's last child, so it is drawn on top of the photo
        // and the frame.
        assertTrue(canvas.getChildAt(canvas.getChildCount() - 1) instanceof StickerView);
    }

    /** Asserts that the bitmap is 20x20, red on top and blue below, as the photo in filtersShowPreviewsAndApplyOne. */
    private static void assertRedOverBlue(Bitmap bitmap) {
        assertEquals(20, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        assertEquals(Color.RED, bitmap.getPixel(10, 0));
        assertEquals(Color.BLUE, bitmap.getPixel(10, 19));
    }

    @Test
    public void filtersShowPreviewsAndApplyOne() {
        StartApp.declareOpenGlEs2();
        // 400 pixels make a 20x20 image; the first 200 fill rows 0 to 9 with red and the rest fill
        // rows 10 to 19 with blue, so (10,0) is red and (10,19) is blue.
        int[] pixels = new int[400];
        Arrays.fill(pixels, 0, 200, Color.RED);
        Arrays.fill(pixels, 200, 400, Color.BLUE);
        Utils.cropPhoto = Bitmap.createBitmap(pixels, 20, 20, Bitmap.Config.ARGB_8888);
        activity.findViewById(R.id.ivFilter).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.relativeFilter).getVisibility());
        ViewGroup previews = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.filterListView)).getChildAt(0);
        // There are seven filter previews, and each one must keep the source's size and its
        // red-over-blue split.
        assertEquals(7, previews.getChildCount());
        for (int i = 0; i < 7; i++) {
            assertRedOverBlue(((BitmapDrawable) ((ImageView) previews.getChildAt(i)).getDrawable()).getBitmap());
        }
        // Tapping the third preview applies that filter; the result is a new bitmap, not
        // Utils.cropPhoto itself, but it keeps the same layout.
        previews.getChildAt(2).performClick();
        assertNotSame(Utils.cropPhoto, shown(R.id.ivPhoto));
        assertRedOverBlue(shown(R.id.ivPhoto));
    }

    @Test
    public void snowWhitensOnlyBrightPixels() {
        Bitmap src = Bitmap.createBitmap(new int[] { Color.BLACK, Color.WHITE }, 2, 1,
                Bitmap.Config.ARGB_8888);
        Bitmap snow = FrameEditImageActivity.applySnowEffect(src);
        // Both pixels come back as they went in: black stays black and white stays white.
        assertEquals(Color.BLACK, snow.getPixel(0, 0));
        assertEquals(Color.WHITE, snow.getPixel(1, 0));
    }

    @Test
    public void resizeFitsPhotoInsideTheCanvas() {
        // No layout pass has run, so the canvas is given its 108x150 size by hand for bitmapResize
        // to fit against.
        activity.canvasLayout.layout(0, 0, 108, 150);
        Utils.photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        // In the landscape case, 400x300 scaled to the full width of 108 gives 300*108/400 = 81
        // high, which fits within 150.
        Bitmap landscape = activity.bitmapResize();
        assertEquals(108, landscape.getWidth());
        assertEquals(81, landscape.getHeight());
        // 300x400 at full height would be 112 wide, too wide, so the width limits it instead.
        Utils.photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Bitmap portrait = activity.bitmapResize();
        assertEquals(108, portrait.getWidth());
        assertEquals(144, portrait.getHeight());
    }
}

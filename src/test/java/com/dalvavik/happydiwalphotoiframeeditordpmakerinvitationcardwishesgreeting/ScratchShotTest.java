package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.os.Looper;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.potrateframe.PortraitUtils;
import com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.utils.Utils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import java.io.FileOutputStream;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScratchShotTest {
    static void save(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(Math.max(1,v.getWidth()), Math.max(1,v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png");
        b.compress(Bitmap.CompressFormat.PNG, 100, o); o.close();
    }
    @Test
    public void shot() throws Exception {
        Utils.categoryName = "Diwali";
        PortraitUtils.portraitFrmPos = 0;
        FrameEditImageActivity a = Robolectric.buildActivity(FrameEditImageActivity.class).setup().get();
        a.findViewById(R.id.ivTextSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.getWindow().getDecorView(), "editor_text");
        a.findViewById(R.id.ivFrame).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.getWindow().getDecorView(), "editor_frame");
        a.findViewById(R.id.ivQoute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.fontPopup.getContentView().getRootView(), "quotes");
        ((android.widget.ListView) a.fontPopup.getContentView().findViewById(R.id.fontGrid)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        save(a.fontPreviewText.getRootView(), "editquote");
        a.editColorIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.colorPickerDialog.getWindow().getDecorView(), "colors");
        a.colorPickerDialog.dismiss();
        a.editFontStyleIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.fontPopup.getContentView().getRootView(), "fonts");
        a.findViewById(R.id.ivGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        save(a.pickImagePopup.getContentView().getRootView(), "pick");
        Utils.photo = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        Utils.photo.eraseColor(0xFFFF8800);
        CropImageActivity c = Robolectric.buildActivity(CropImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        save(c.getWindow().getDecorView(), "crop");
    }
}

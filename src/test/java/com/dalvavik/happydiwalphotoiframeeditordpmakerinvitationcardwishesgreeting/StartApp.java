/*
 * One Robolectric method drives the whole run. It prepares the provider and the GL version, builds
 * MainActivity through its full lifecycle and drains the main looper so that posted work finishes.
 * It then walks the decor view tree to print the visible text, and renders that same tree into a
 * bitmap the size of the window. declareOpenGlEs2 is package-visible so that EditorTest can call
 * it before its filter test.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.externalstorage.ExternalStorageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The start, not a test: registers the documents provider stand-in and declares OpenGL ES 2.0 as the
 * device's system would, then runs the launcher activity in Robolectric, prints the texts on screen
 * and saves a picture of the window as target/start.png. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The provider is registered before the activity is built, so any call to that authority
        // during creation finds a provider.
        Robolectric.setupContentProvider(ExternalStorageProvider.class, "com.android.externalstorage.documents");
        declareOpenGlEs2();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // createBitmap rejects a zero width or height, so this relies on setup having already
        // given the decor view its size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the JVM's working directory, and try-with-resources closes the
        // stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/start.png");
    }

    /** The device's OpenGL ES version, which GPUImage asks for before it draws a filter. */
    static void declareOpenGlEs2() {
        ConfigurationInfo info = new ConfigurationInfo();
        // reqGlEsVersion keeps the major version in its upper 16 bits and the minor version in its
        // lower 16 bits, so this value reads as 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
    }

    private static void print(View view) {
        // isShown also checks every ancestor, so text inside hidden containers is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        }
        // The walk is depth-first in child order, so the texts print in the order the views are
        // laid out in the tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

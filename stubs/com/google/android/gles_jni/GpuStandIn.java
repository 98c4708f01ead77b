// Stand-in for the device's GPU, which Robolectric lacks: the EGL pbuffer that GPUImage's PixelBuffer
// draws into (on a device EGL lives in this package). These are Robolectric shadows, registered in
// robolectric.properties. The stand-in runs no shader: it shows the last texture uploaded, scaled to the
// buffer's size, so a filtered bitmap is the photo itself; the filters' own effect needs a real GPU.
package com.google.android.gles_jni;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

public class GpuStandIn {
    private static Bitmap texture;

    @Implements(PixelBuffer.class)
    public static class ShadowPixelBuffer {
        private int width;
        private int height;
        private GLSurfaceView.Renderer renderer;

        @Implementation
        protected void __constructor__(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer renderer) {
            this.renderer = renderer;
            renderer.onSurfaceCreated(null, null);
            renderer.onSurfaceChanged(null, width, height);
        }

        @Implementation
        protected Bitmap getBitmap() {
            renderer.onDrawFrame(null);
            return Bitmap.createScaledBitmap(texture, width, height, true);
        }

        /**
         * Frees nothing, unlike GPUImage's PixelBuffer, which tears down its EGL surface, context
         * and display.
         */
        @Implementation
        protected void destroy() {
        }
    }

    @Implements(GLUtils.class)
    public static class ShadowGLUtils {
        /**
         * Ignores target, level and border and uploads nothing; Android's GLUtils loads the bitmap
         * into the bound texture.
         */
        @Implementation
        protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
            texture = bitmap.copy(bitmap.getConfig(), false);
        }
    }
}

/*
 * Takes every touch event passed to onTouchEvent and tracks only the first two pointers. A gesture
 * starts when a second finger lands, runs while two or more are down, and ends when any pointer
 * lifts or the stream is cancelled. onScaleBegin decides whether a gesture starts at all. Each
 * event first updates the span vector and the midpoint, then calls the listener, which reads them
 * through the getters.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.gesturedetector;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger gesture detector that reports the span vector between the fingers, so a listener
 * can scale and rotate. The previous span only moves on when onScale returns true, so a listener
 * returning false gets factors measured from the start of the gesture.
 */
public class ScaleGestureDetector {

    public interface OnScaleGestureListener {
        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        boolean onScale(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {
        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener mListener;
    private final Vector2D mSpan = new Vector2D(0, 0);
    private float mPrevSpan;
    private float mFocusX, mFocusY;
    private boolean mInProgress;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_POINTER_DOWN:
            // A third finger landing during a gesture is ignored, because a gesture is already in
            // progress.
            if (!mInProgress && event.getPointerCount() == 2) {
                setState(event);
                mPrevSpan = mSpan.length();
                // If onScaleBegin returns false, the moves of this touch sequence reach no
                // listener.
                mInProgress = mListener.onScaleBegin(view, this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mInProgress && event.getPointerCount() >= 2) {
                setState(event);
                if (mListener.onScale(view, this)) {
                    // For example, fingers 100 px apart moving to 120 px give a factor of 1.2. If
                    // onScale returns true, the next factor is measured from 120.
                    mPrevSpan = mSpan.length();
                }
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
        // Any pointer going up ends the gesture, even when two fingers stay down.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (mInProgress) {
                mListener.onScaleEnd(view, this);
                mInProgress = false;
            }
            break;
        }
        // Always true, so the view keeps receiving the event stream.
        return true;
    }

    private void setState(MotionEvent event) {
        // Uses pointer indices 0 and 1, so the span runs from the first pointer to the second.
        mSpan.set(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
        mFocusX = (event.getX(0) + event.getX(1)) / 2;
        mFocusY = (event.getY(0) + event.getY(1)) / 2;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public float getFocusX() {
        return mFocusX;
    }

    public float getFocusY() {
        return mFocusY;
    }

    public Vector2D getCurrentSpanVector() {
        // The live vector is returned and changes on the next event, so copy it with Vector2D.set
        // to keep a value.
        return mSpan;
    }

    public float getScaleFactor() {
        return mSpan.length() / mPrevSpan;
    }
}

/*
 * Draws a bitmap through one Matrix that maps bitmap coordinates to view coordinates, and edits
 * that matrix from touch events. onSizeChanged sets the first fit. onDraw concatenates the matrix
 * for the bitmap and border, then draws the handles unrotated at the corners that corners() maps.
 * onTouchEvent picks a mode on down and applies it on each move. The notify methods hand deletes,
 * taps and selection to the OperationListener, which must be set before the first touch lands on
 * the sticker.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A bitmap overlay on the editor canvas that a finger drags. In edit it shows a border, a red
 * delete handle at the top-left corner and a blue handle at the bottom-right corner that scales
 * and rotates it about its centre. Touches that miss the bitmap and the handles fall through.
 */
public class StickerView extends View {

    /**
     * onDeleteClick comes from a down on the red handle. onTop comes from a down on the bitmap
     * itself, and onEdit comes from that same down when the sticker is not yet in edit.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * NONE holds between gestures, DRAG follows a down on the bitmap and SCALE follows a down on
     * the blue handle. Only down and up change the mode.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2;

    protected Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Handle radius of 12 dp, e.g. 36 px at density 3; it is also the hit radius of each handle.
     */
    private final float mRadius = 12 * getResources().getDisplayMetrics().density;
    /**
     * How far a drag may travel from its down point and still count as a tap.
     */
    private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private boolean mInEdit;
    private OperationListener mListener;
    private int mMode = NONE;
    /**
     * Stays true only while a drag that began in edit keeps within the slop.
     */
    private boolean mTap;
    /**
     * mDownX and mDownY are where the drag began; mLastX and mLastY belong to the previous event,
     * so each move applies as a delta.
     */
    private float mDownX, mDownY, mLastX, mLastY;

    public StickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    protected void notifyDelete() {
        mListener.onDeleteClick();
    }

    protected void notifyEdit() {
        mListener.onEdit(this);
    }

    protected void notifyTop() {
        mListener.onTop(this);
    }

    /** Called when a touch that began in edit lifts without a drag. */
    protected void notifyTap() {
    }

    /** Fits the bitmap inside the view and centres it, once the view first gets its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first layout, growing from zero size, fits the bitmap; later size changes keep
        // the user's matrix. For example, a 2000x1000 bitmap in an 800x1200 view gets min(1, 0.4,
        // 1.2) = 0.4 and shows 800x400 at offset (0, 400). The min with 1 never enlarges a small
        // bitmap.
        if (oldw == 0 && oldh == 0) {
            float scale = Math.min(1, Math.min((float) w / mBitmap.getWidth(),
                    (float) h / mBitmap.getHeight()));
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((w - scale * mBitmap.getWidth()) / 2,
                    (h - scale * mBitmap.getHeight()) / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(mMatrix);
        drawContent(canvas);
        if (mInEdit) {
            mPaint.setStyle(Paint.Style.STROKE);
            // A stroke width of 0 draws a hairline, so the border stays one pixel thick however
            // much the matrix scales it.
            mPaint.setStrokeWidth(0);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mPaint);
        }
        // Restoring before the handles keeps them as circles of mRadius that neither scale nor
        // rotate with the bitmap.
        canvas.restore();
        if (mInEdit) {
            float[] corners = corners();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.RED);
            canvas.drawCircle(corners[0], corners[1], mRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(corners[2], corners[3], mRadius, mPaint);
        }
    }

    /** Draws the bitmap in its own coordinates. */
    protected void drawContent(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    /** The top-left corner, the bottom-right corner and the centre, in view coordinates. */
    private float[] corners() {
        // Indices 0-1 hold the top-left corner, 2-3 the bottom-right and 4-5 the centre; onDraw
        // and onTouchEvent read them by these indices.
        float[] points = {0, 0, mBitmap.getWidth(), mBitmap.getHeight(),
                mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] corners = corners();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // The delete handle is checked first, so where it overlaps the scale handle or the
            // bitmap, a down deletes.
            if (mInEdit && Math.hypot(x - corners[0], y - corners[1]) <= mRadius) {
                notifyDelete();
                return true;
            }
            if (mInEdit && Math.hypot(x - corners[2], y - corners[3]) <= mRadius) {
                mMode = SCALE;
            } else {
                // Mapping the touch back through the inverse matrix tests it against the rotated,
                // scaled bitmap rectangle, not against the view's own bounds.
                Matrix inverse = new Matrix();
                mMatrix.invert(inverse);
                float[] point = {x, y};
                inverse.mapPoints(point);
                if (point[0] < 0 || point[1] < 0 || point[0] > mBitmap.getWidth()
                        || point[1] > mBitmap.getHeight()) {
                    // Refusing the down is how the touch falls through: the view then gets no more
                    // events of this gesture, and the parent offers it to views beneath.
                    return false;
                }
                mMode = DRAG;
                // Only a touch on a sticker already in edit can become a tap; the first touch just
                // selects it through onEdit.
                mTap = mInEdit;
                mDownX = x;
                mDownY = y;
                notifyTop();
                if (!mInEdit) {
                    notifyEdit();
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mMode == DRAG) {
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                // Once the finger strays past the slop from the down point, the tap is lost for
                // the rest of the gesture, even if the finger comes back.
                mTap &= Math.hypot(x - mDownX, y - mDownY) < mTouchSlop;
            } else if (mMode == SCALE) {
                float cx = corners[4], cy = corners[5];
                // Scale is the ratio of the finger's distance from the centre now to its distance
                // before, and the angle is the change in its bearing. For example, moving from
                // (cx+100, cy) to (cx, cy+200) gives scale 2 and 90 degrees. Both operations pivot
                // on the centre, so the centre stays put.
                float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx)
                        - Math.atan2(mLastY - cy, mLastX - cx));
                mMatrix.postScale(scale, scale, cx, cy);
                mMatrix.postRotate(degrees, cx, cy);
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
            if (mMode == DRAG && mTap) {
                notifyTap();
            }
            mMode = NONE;
            break;
        }
        // Recorded for every handled event, including the down, so the first move measures from
        // the touch-down point.
        mLastX = x;
        mLastY = y;
        return true;
    }
}

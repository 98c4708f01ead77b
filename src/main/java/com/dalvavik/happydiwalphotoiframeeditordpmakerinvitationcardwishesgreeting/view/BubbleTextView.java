/*
 * Extends StickerView and overrides its notify hooks and drawContent. Each hook becomes a call on
 * the OperationListener, and drawContent draws the text over whatever the parent draws. The
 * listener is used directly in every hook, so it is set before any delete, edit, bring-to-front or
 * tap can fire.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text overlay: a sticker whose transparent backing bitmap carries the text drawn centred on
 * it. A tap on it while in edit reports onClick so the text can be changed.
 */
public class BubbleTextView extends StickerView {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubbleTextView);

        void onTop(BubbleTextView bubbleTextView);

        void onClick(BubbleTextView bubbleTextView);
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText;
    private OperationListener mListener;

    public BubbleTextView(Context context, int color, long id) {
        super(context);
        mTextPaint.setColor(color);
        // Centre alignment makes drawText's x the middle of the line, so half the bitmap width
        // centres the text across it.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    /** Size in pixels. */
    public void setTextSize(int size) {
        mTextPaint.setTextSize(size);
    }

    public void setTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
    }

    public void setImageBitmap(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void notifyDelete() {
        mListener.onDeleteClick();
    }

    @Override
    protected void notifyEdit() {
        mListener.onEdit(this);
    }

    @Override
    protected void notifyTop() {
        mListener.onTop(this);
    }

    @Override
    protected void notifyTap() {
        mListener.onClick(this);
    }

    @Override
    protected void drawContent(Canvas canvas) {
        super.drawContent(canvas);
        // The baseline centres the text box vertically, with ascent negative. With a 200 px
        // bitmap, ascent -40 and descent 10, the baseline is (200 + 40 - 10) / 2 = 115. That
        // leaves 75 px above the top of the text and 75 px below its bottom.
        canvas.drawText(mText, mBitmap.getWidth() / 2f,
                (mBitmap.getHeight() - mTextPaint.ascent() - mTextPaint.descent()) / 2, mTextPaint);
    }
}

/*
 * Builds a text field and a Done button in code. Before the dialog is shown, the caller calls
 * setBubbleTextView to fill the field with the bubble's current text, and setCompleteCallBack.
 * Done hands back the same bubble with whatever text was typed, and the callback decides how to
 * apply it.
 */
package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Dialog that edits the text of a bubble. Done hands the bubble and the typed text to the
 * callback and closes.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View v, String text);
    }

    private final EditText mEditText;
    private BubbleTextView mBubbleTextView;
    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
        mEditText = new EditText(context);
        Button doneButton = new Button(context);
        doneButton.setText("Done");
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback from setCompleteCallBack and the bubble from setBubbleTextView
                // are read here, so both setters run before Done can be pressed.
                mCompleteCallBack.onComplete(mBubbleTextView, mEditText.getText().toString());
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mEditText);
        layout.addView(doneButton);
        setContentView(layout);
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        mBubbleTextView = bubbleTextView;
        mEditText.setText(bubbleTextView.getText());
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }
}

/*
 * Holds references to the opinion panel's child views, looked up once inflation completes; the
 * fields stay null when the view is built in code rather than inflated from a layout.
 */
package com.elnoren.mobile.notify.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.elnoren.mobile.R;

/**
 * The approver's part of a notice waiting for approval: the opinion box and the buttons that
 * remind the sender by SMS or voice call.
 */
public class ApprovalOpinionView extends LinearLayout {

    public EditText opinionInput;
    /** The opinion box under the name the approval rows use. */
    public EditText editText;
    public View remindToggleView;
    /** The remind toggle as the check box it is: checked when the sender is to be reminded. */
    public CheckBox checkBox;
    public View smsRemindView;
    public View voiceRemindView;

    public ApprovalOpinionView(Context context) {
        super(context);
    }

    public ApprovalOpinionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        opinionInput = (EditText) findViewById(R.id.et_approval_opinion);
        // editText and opinionInput are the same view, as are checkBox and remindToggleView. The
        // cast requires the layout to declare tv_approval_remind_toggle as a CheckBox or a
        // subclass, otherwise inflation fails with ClassCastException.
        editText = opinionInput;
        remindToggleView = findViewById(R.id.tv_approval_remind_toggle);
        checkBox = (CheckBox) remindToggleView;
        smsRemindView = findViewById(R.id.tv_approval_sms_remind);
        voiceRemindView = findViewById(R.id.tv_approval_voice_remind);
    }
}

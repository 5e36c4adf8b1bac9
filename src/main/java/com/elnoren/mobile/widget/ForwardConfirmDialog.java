/*
 * Keeps the dialog's texts, input flag and button listeners in fields and copies them to the views
 * in bind. Each setter stores its value and calls bind, and onCreate calls bind once the views are
 * found. So the setters work the same before or after the dialog is first shown. describe builds
 * the line naming what is sent from the first part of the Attachment it finds.
 */
package com.elnoren.mobile.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;

/**
 * Asks before forwarding: the target as title, a line naming what is sent, an optional message
 * input and the two buttons.
 */
public class ForwardConfirmDialog extends Dialog {

    private TextView titleView;
    private TextView contentView;
    private EditText messageInput;
    private Button negativeButton;
    private Button positiveButton;

    private CharSequence title;
    private CharSequence content;
    private boolean showInput;
    private String negativeText;
    private String positiveText;
    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    public ForwardConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_forward_confirm);
        titleView = (TextView) findViewById(R.id.tvTitle);
        contentView = (TextView) findViewById(R.id.tvContent);
        messageInput = (EditText) findViewById(R.id.etMessage);
        negativeButton = (Button) findViewById(R.id.btnCancel);
        positiveButton = (Button) findViewById(R.id.btnOk);
        // Applies whatever the setters stored before the views existed.
        bind();
    }

    public void setTitleText(String text) {
        this.title = text;
        bind();
    }

    /** What is sent, named from the attachment; the message input shows when asked for. */
    public void setAttachment(Attachment attachment, boolean showInput) {
        this.content = describe(attachment);
        this.showInput = showInput;
        bind();
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        bind();
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        bind();
    }

    /** The message typed in the input, empty when none. */
    public String getMessage() {
        // Before onCreate there is no input, so an empty string comes back instead of null.
        return messageInput == null ? "" : messageInput.getText().toString();
    }

    private void bind() {
        // titleView is found in onCreate, so a null one means the views do not exist yet. The
        // values stay in the fields until onCreate binds them.
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        contentView.setText(content);
        // A hidden input is GONE, not just invisible, so it takes no space.
        messageInput.setVisibility(showInput ? View.VISIBLE : View.GONE);
        negativeButton.setText(negativeText);
        // The listeners are used as given. Neither button dismisses the dialog here, so a listener
        // that should close it must call dismiss.
        negativeButton.setOnClickListener(negativeListener);
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(positiveListener);
    }

    private static String describe(Attachment attachment) {
        if (attachment == null) {
            return "";
        }
        // Only one part is used, checked in this order: topic, note, subject, then the dalnetia
        // part. A later part is ignored when an earlier one is set.
        String name = null;
        if (attachment.getAtt_topic() != null) {
            name = attachment.getAtt_topic().getTitle();
        } else if (attachment.getAtt_note() != null) {
            name = attachment.getAtt_note().getTitle();
        } else if (attachment.getAtt_subject() != null) {
            // Category 0 names the subject by its subject title; any other category uses the
            // chapter title.
            name = attachment.getAtt_subject().getCategory() == 0
                    ? attachment.getAtt_subject().getSubjectTitle() : attachment.getAtt_subject().getChapterTitle();
        } else if (attachment.getAtt_dalnetia() != null) {
            name = attachment.getAtt_dalnetia().getName();
        }
        // Without a name only the tag is shown. With a name such as "Intro", the line is the tag,
        // a space, then "Intro". A null attachment gives an empty line.
        return name == null ? "[附件]" : "[附件] " + name;
    }
}

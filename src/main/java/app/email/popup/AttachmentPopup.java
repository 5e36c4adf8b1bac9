/*
 * Inflates an attachment action sheet with send, screen capture, share, save and cancel entries,
 * sized to full width and to its content's height. Only the cancel entry gets a listener here, and
 * it dismisses the popup. The other buttons are public fields that the caller wires up itself.
 */
package app.email.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.email.R;

/**
 * 底部弹出菜单
 */
public class AttachmentPopup extends PopupWindow {
    public View contentView;
    public TextView sendButton;
    public TextView screenCaptureButton;
    public TextView shareButton;
    public TextView saveButton;
    public Button cancelButton;

    public AttachmentPopup(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_attachment_pwindow,
                null);

        sendButton = (TextView) contentView.findViewById(R.id.btn_send);
        screenCaptureButton = (TextView) contentView.findViewById(R.id.btn_sc);
        shareButton = (TextView) contentView.findViewById(R.id.btn_share);
        saveButton = (TextView) contentView.findViewById(R.id.btn_save);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height wraps the content, so only the menu's own area is covered rather than the whole
        // screen.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Dismissal goes through DismissAttachmentListener, which holds this popup.
        cancelButton.setOnClickListener(new DismissAttachmentListener(this));
    }
}

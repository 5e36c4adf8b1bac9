/*
 * Shows a full-screen attachment edit menu with preview, rename, delete and cancel entries. The
 * first three send taps to the caller's listener, which tells them apart by view id. Cancel
 * dismisses the popup through DismissEditAttachmentListener. The caller supplies the rename and
 * preview labels.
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
 * 编辑附件菜单
 */
public class EditAttachmentPopup extends PopupWindow {
    public View contentView;
    public TextView previewButton;
    public TextView renameButton;
    public TextView deleteButton;
    public Button cancelButton;

    public EditAttachmentPopup(Activity context, View.OnClickListener itemsOnClick,
			   String rename, String previewStr) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_edit_att_pwindow, null);

        previewButton = (TextView) contentView.findViewById(R.id.btn_preview);
        renameButton = (TextView) contentView.findViewById(R.id.btn_rename);
        deleteButton = (TextView) contentView.findViewById(R.id.btn_del);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        // Only rename and preview are relabelled; delete keeps the text from its layout.
        renameButton.setText(rename);
        previewButton.setText(previewStr);

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key input and the back key dismisses it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        previewButton.setOnClickListener(itemsOnClick);
        renameButton.setOnClickListener(itemsOnClick);
        deleteButton.setOnClickListener(itemsOnClick);
        // Cancel is handled here and never reaches the caller's listener.
        cancelButton.setOnClickListener(new DismissEditAttachmentListener(this));
    }
}

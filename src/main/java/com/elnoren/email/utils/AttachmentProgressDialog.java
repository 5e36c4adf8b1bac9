/*
 * A dialog with save, forward and cancel buttons for one local attachment file. The caller sets
 * the path with setFilePath, and a tap dismisses the dialog and hands that path to the callback's
 * onDownloaded or onForward.
 */
package com.elnoren.email.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elnoren.email.R;

/**
 * 附件操作对话框：保存或转发附件文件，结果交给 AttachProgressCallback。
 */
public class AttachmentProgressDialog extends Dialog implements View.OnClickListener {

    public interface AttachProgressCallback {
        void onDownloaded(String filePath);

        void onForward(String filePath);
    }

    private final AttachProgressCallback callback;
    private String filePath;

    public AttachmentProgressDialog(Context context, AttachProgressCallback callback) {
        super(context, R.style.dialog_style);
        this.callback = callback;
    }

    /** The local file of the attachment the dialog acts on. */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_attachment_dialog);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_forward).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first for every button, so cancel needs no branch of its own. The callback is
        // called without a null check and gets whatever path was last set, or null if none was.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_save) {
            callback.onDownloaded(filePath);
        } else if (id == R.id.tv_forward) {
            callback.onForward(filePath);
        }
    }
}

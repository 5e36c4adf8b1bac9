/*
 * A dialog whose confirm and cancel items both go to one onClick, which always dismisses it. The
 * layout and labels are set in onCreate, so those views exist only once the dialog has been
 * created.
 */
package com.elnoren.email.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

/**
 * 删除确认对话框：确定时回调 onDelete，取消只关闭。
 */
public class OptionDialog extends Dialog implements View.OnClickListener {

    public interface OptionCallback {
        void onDelete();
    }

    private final OptionCallback callback;

    public OptionDialog(Context context, OptionCallback callback) {
        super(context, R.style.dialog_style);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_delete_dialog);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        confirm.setText(R.string.email_delete_confirm);
        cancel.setText(R.string.email_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback runs, and a null callback makes confirm a plain close.
        dismiss();
        if (v.getId() == R.id.tv_confirm && callback != null) {
            callback.onDelete();
        }
    }
}

/*
 * Shows the tapped link's text in a dialog with compose and cancel buttons; compose goes to the
 * callback, and every other tap closes the dialog.
 */
package com.elnoren.email.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.R;

/**
 * 邮件正文里点中的邮箱链接：显示地址，可给它写信。
 */
public class MailLinkDialog extends Dialog implements View.OnClickListener {

    public interface LinkOptionCallback {
        void onCompose();
    }

    private final LinkOptionCallback callback;
    private final String link;

    public MailLinkDialog(Context context, LinkOptionCallback callback, String link) {
        super(context, R.style.dialog_style);
        this.callback = callback;
        this.link = link;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.email_link_dialog);
        ((TextView) findViewById(R.id.tv_link)).setText(link);
        findViewById(R.id.tv_compose).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compose leaves the dialog open for the callback to close; with no callback set, the
        // compose button only dismisses, like cancel.
        if (v.getId() == R.id.tv_compose && callback != null) {
            callback.onCompose();
        } else {
            dismiss();
        }
    }
}

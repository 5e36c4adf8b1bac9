/*
 * Click listener that makes a web attachment view notify its listeners, without the fast-click
 * filter the debounced listener applies.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewWeb;

public class WebClick implements View.OnClickListener {

    public final AttachmentViewWeb web;

    public WebClick(AttachmentViewWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        web.notifyListeners();
    }
}

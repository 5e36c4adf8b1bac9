/*
 * Back-button handler that calls onBackPressed on SelReceiverScActivity, so it behaves like the
 * system back key.
 */
package app.notice.ui;

import android.view.View;

import com.elnoren.mobile.notify.ui.SelReceiverScActivity;

public class SelReceiverScBackListener implements View.OnClickListener {
    public final SelReceiverScActivity activity;

    public SelReceiverScBackListener(SelReceiverScActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }

}

/*
 * Ends the recipient picker when its confirm button is pressed. The adapter's selected recipients
 * go back to the caller under the "select_data" extra with RESULT_OK, and the activity finishes.
 */
package app.email.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.email.activity.RecipientSelectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * 点击确定按钮获取收件人。
 */
@NBSInstrumented
public class ConfirmSelectionListener implements View.OnClickListener {

    public final RecipientSelectActivity activity;

    public ConfirmSelectionListener(RecipientSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // The list is cast to Serializable so it can travel in the Intent. A list type that does
        // not implement Serializable would throw a ClassCastException here.
        intent.putExtra("select_data", (Serializable) RecipientSelectActivity.getRecipientAdapter(activity).getSelectedRecipients());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Opens LoginInfoActivity for one user when its view is clicked, starting the activity from the
 * notice item's context.
 */
package app.notice.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.notify.widget.ViewNoticeItem;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LoginInfoClickListener implements View.OnClickListener {

    public final ViewNoticeItem item;
    public final String uid;

    public LoginInfoClickListener(ViewNoticeItem item, String uid) {
        this.item = item;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(item.context, LoginInfoActivity.class);
        // The uid captured at construction is sent under the "uid" extra key, so the activity must
        // read that same key. A null uid is passed through as it is.
        intent.putExtra("uid", uid);
        item.context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Opens a profile page for the person shown in a DynamicFragment when a view is tapped. It uses
 * the fragment's uid first and falls back to its puid; if neither has text, the tap does nothing
 * apart from the instrumentation calls.
 */
package app.note.detail;

import android.view.View;

import app.common.util.StringUtils3;
import app.login.avatar.LoginInfoNavigator;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ActionClickListener9 implements View.OnClickListener {
    public final DynamicFragment fragment;

    public ActionClickListener9(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // uid wins when both are set, so puid is checked only when uid has no text.
        if (StringUtils3.hasText(fragment.uid)) {
            LoginInfoNavigator.startLoginInfoByUid(DynamicFragment.getContextOf(this.fragment), fragment.uid);
        } else if (StringUtils3.hasText(fragment.puid)) {
            LoginInfoNavigator.startLoginInfoByPuid(DynamicFragment.getContextOf(this.fragment), fragment.puid);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

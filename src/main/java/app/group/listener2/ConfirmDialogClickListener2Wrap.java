package app.group.listener2;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.dialog.CustomDialog;

/**
 * The topic body's "end" button for a running mission: asks first, and on confirmation has the
 * fragment end the mission and load its result.
 */
@NBSInstrumented
public class ConfirmDialogClickListener2Wrap implements View.OnClickListener {
    public final TopicBodyFragment fragment;

    public ConfirmDialogClickListener2Wrap(TopicBodyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CustomDialog dialog = new CustomDialog(TopicBodyFragment.getHostActivity(fragment));
        dialog.setMessage("确定结束该活动吗？");
        dialog.setNegativeButton(fragment.getString(com.elnoren.mobile.R.string.topiclist_code_Cancel), null);
        dialog.setPositiveButton(fragment.getString(com.elnoren.mobile.R.string.sure), new ConfirmDialogClickListener2(fragment));
        dialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}

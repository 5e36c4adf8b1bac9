/*
 * Handles the delete action for a topic. It hides the topic's popup menu if it is showing, then
 * asks for confirmation in a dialog. Cancel goes to DialogDismissListener5 with the dialog.
 * Confirm goes to DialogConfirmListener3, which can reach the topic through this listener's topic
 * field.
 */
package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Topic;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class TopicDeleteClickListener implements View.OnClickListener {
    public final TopicListFragment2 owner;
    public final Topic topic;

    public TopicDeleteClickListener(TopicListFragment2 fragment, Topic topicObj) {
        this.owner = fragment;
        this.topic = topicObj;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 隐藏菜单
        if (TopicListFragment2.getPopupWindow(owner) != null && TopicListFragment2.getPopupWindow(owner).isShowing()) {
            TopicListFragment2.getPopupWindow(owner).dismiss();
        }
        // 显示删除确认对话框
        CustomDialog dialog = new CustomDialog(TopicListFragment2.getHostActivity(owner));
        dialog.setMessageText("删除话题后将无法恢复！\n确认删除？");
        dialog.setCancelButton("取消", new DialogDismissListener5(this, dialog));
        dialog.setOkButton(owner.getString(R.string.topiclist_code_Delete), new DialogConfirmListener3(this));
        dialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }

}

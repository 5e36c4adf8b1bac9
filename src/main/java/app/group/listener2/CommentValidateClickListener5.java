/*
 * Click listener on a comment validation row that either asks for confirmation first or opens the
 * group's topic list directly. When the bean's check flag is 1, it shows a dialog whose OK button
 * gets a ConfirmClickListener4 wrapping this listener, so that listener can reach the bean and
 * callback. Any other value goes straight to the validated topic list.
 */
package app.group.listener2;

import android.view.View;

import app.common.dialog.CustomDialog;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.CommentValudateBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CommentValidateClickListener5 implements View.OnClickListener {

    public final CommentAdapter owner;
    public final CommentValudateBean bean;
    public final CommentAdapter.Callback callback;

    public CommentValidateClickListener5(CommentAdapter owner, CommentValudateBean bean, CommentAdapter.Callback callback) {
        this.owner = owner;
        this.bean = bean;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the exact value 1 shows the dialog; 0 or any other number takes the direct path.
        if (bean.getIscheck() == 1) {
            CustomDialog dialog = new CustomDialog(CommentAdapter.getContext(owner));
            dialog.setMessageText(CommentAdapter.getContext(owner).getString(R.string.commentvalidate_isprivateg_group));
            // The cancel button is given a null listener, so it has no handler of its own here.
            dialog.setOkButton(CommentAdapter.getContext(owner).getString(R.string.validate_listview_Sure),
                    new ConfirmClickListener4(this))
                    .setCancelButton(
                    CommentAdapter.getContext(owner).getString(R.string.validate_listview_Cancel),
                    null);
            dialog.show();
        } else {
            // The group id and item id are passed as strings by concatenation with "", and the two
            // middle arguments are null.
            GroupNavigator.startTopicListWithValidate(CommentAdapter.getContext(owner), bean.getGid()+"", null, null, bean.getId()+"");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}

/*
 * Asks the user to confirm before a chapter is downloaded. On click it shows a CustomDialog built
 * on the owning ChapterListAdapter's context. The OK button gets a NetworkCheckClickListener that
 * wraps this listener, and the cancel button gets no handler.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 章节下载点击回调
 */
@NBSInstrumented
public class DownloadClickListener
        implements View.OnClickListener {

    public final ChapterListAdapter owner;
    public final Knowledge knowledge;
    /**
     * The owner, knowledge and itemView are stored so the OK handler can reach them, since that
     * handler receives this listener and not the values.
     */
    public final View itemView;

    public DownloadClickListener(ChapterListAdapter owner, Knowledge knowledge,
                                 View itemView) {
        this.owner = owner;
        this.knowledge = knowledge;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View paramView) {
        NBSActionInstrumentation.onClickEventEnter(paramView, this);
        final CustomDialog customDialog = new CustomDialog(ChapterListAdapter.getContext(owner));
        customDialog.setMessageText("确定将该章节下载至本地吗？").setOkButton(R.string.dialog_confirm_button, new NetworkCheckClickListener(this)).setCancelButton(R.string.dialog_cancel_button, null);
        customDialog.show();
        NBSActionInstrumentation.onClickEventExit();
    }
}

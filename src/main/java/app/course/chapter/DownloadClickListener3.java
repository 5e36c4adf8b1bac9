/*
 * Click handler on a chapter's download button that asks the user to confirm saving the chapter
 * locally. Confirming hands control to MobileDataConfirmListener, which checks the network and
 * then starts the download with this listener's adapter, knowledge item and view.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DownloadClickListener3 implements View.OnClickListener {
  public final KnowledgeDownloadAdapter owner;
  public final Knowledge knowledge;
  public final View view;

  public DownloadClickListener3(KnowledgeDownloadAdapter owner, Knowledge knowledge, View view) {
    this.owner = owner;
    this.knowledge = knowledge;
    this.view = view;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    CustomDialog fltDialog = new CustomDialog(KnowledgeDownloadAdapter.getContext(owner));
    // The cancel button has no listener, so cancelling just closes the dialog and nothing is
    // downloaded.
    fltDialog.setMessageText("确定将该章节下载至本地吗？")
        .setOkButton(R.string.dialog_confirm_button, new MobileDataConfirmListener(this))
        .setCancelButton(R.string.dialog_cancel_button, null);
    fltDialog.show();
    NBSActionInstrumentation.onClickEventExit();
  }
}

/*
 * Click handler that reports the captured topic reply through the adapter's reply listener,
 * calling onReportClick only when a listener is set. The instrumentation enter and exit calls
 * surround the work.
 */
package app.note.detail;

import android.view.View;

import com.elnoren.mobile.group.TopicReply;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 主题回复的点击监听器
 */
@NBSInstrumented
public class TopicReplyClickListener2 implements View.OnClickListener {
  public final TopicReplyAdapter owner;
  public final TopicReply reply;

  public TopicReplyClickListener2(TopicReplyAdapter owner, TopicReply reply) {
    this.owner = owner;
    this.reply = reply;
  }

  @Override
  public void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v, this);
    // A null listener makes the click do nothing beyond the instrumentation calls.
    if (owner.replyListener != null) {
      owner.replyListener.onReportClick(reply);
    }
    NBSActionInstrumentation.onClickEventExit();
  }
}

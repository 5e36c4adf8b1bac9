/*
 * Click handler for a cached video's remove control. It opens a confirmation dialog whose OK
 * button runs CacheDeleteConfirmListener, and whose cancel button has no listener. The knowledge
 * and cacheHolder fields are read by that confirm listener when OK is pressed.
 */
package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;
import app.course.chapter.ChapterAdapter2.SubItemViewHolder;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class CacheVideoClickListener implements View.OnClickListener {
	public final ChapterAdapter2 owner;
	public final Knowledge knowledge;
	public final ChapterAdapter2.SubItemViewHolder cacheHolder;

	public CacheVideoClickListener(ChapterAdapter2 owner, Knowledge knowledge,
                                   ChapterAdapter2.SubItemViewHolder cacheHolder) {
		this.owner = owner;
		this.knowledge = knowledge;
		this.cacheHolder = cacheHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		CustomDialog dialog = new CustomDialog(ChapterAdapter2.getContext(owner));
		// The message asks the user to confirm deleting this cached video. Nothing is removed
		// until OK is pressed.
		dialog.setMessageText("确定删除该缓存视频吗？")
				.setOkButton(R.string.dialog_confirm_button,
						new CacheDeleteConfirmListener(this))
				.setCancelButton(R.string.dialog_cancel_button, null);
		dialog.show();
		NBSActionInstrumentation.onClickEventExit();
	}
}

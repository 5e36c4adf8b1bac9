package app.course.chapter;

import android.view.View;

import app.common.dialog.CustomDialog;
import app.course.chapter.CacheManager.KnowledgeViewHolder;

import com.elnoren.misavio.common.model.Knowledge;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Asks for confirmation before deleting a knowledge item's cached video.
 */
@NBSInstrumented
public class CacheVideoClickListener implements View.OnClickListener {
	public final CacheManager owner;
	public final Knowledge knowledge;
	public final KnowledgeViewHolder cacheHolder;

	public CacheVideoClickListener(CacheManager owner, Knowledge knowledge,
                                   KnowledgeViewHolder cacheHolder) {
		this.owner = owner;
		this.knowledge = knowledge;
		this.cacheHolder = cacheHolder;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		CustomDialog dialog = new CustomDialog(CacheManager.getContext(owner));
		// Cancel has no listener, so it only closes the dialog.
		dialog.setMessageText("确定删除该缓存视频吗？")
				.setOkButton(R.string.dialog_confirm_button,
						new CacheDeleteConfirmListener(this))
				.setCancelButton(R.string.dialog_cancel_button, null);
		dialog.show();
		NBSActionInstrumentation.onClickEventExit();
	}
}

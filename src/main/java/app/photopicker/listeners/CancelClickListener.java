package app.photopicker.listeners;

import android.view.View;

import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击取消选择图片的处理逻辑
 *
 */
@NBSInstrumented
public class CancelClickListener implements View.OnClickListener {

	public final PhotoPickerActivity activity;

	public CancelClickListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	/**
	 * Finishing discards the selection; nothing is delivered back.
	 */
	@Override
	public void onClick(View v) {
		// The instrumentation enter and exit calls bracket the handler and must stay paired.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		activity.finish();
		NBSActionInstrumentation.onClickEventExit();
	}
}

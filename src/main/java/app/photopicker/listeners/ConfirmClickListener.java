package app.photopicker.listeners;

import android.view.View;

import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 确认照片选择
 *
 */
@NBSInstrumented
public class ConfirmClickListener implements View.OnClickListener {

	public final PhotoPickerActivity activity;

	public ConfirmClickListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Selected photos are appended to the result list before delivery, so deliverResult sees
		// them.
		PhotoPickerActivity.getResultList(activity).addAll(
				PhotoPickerActivity.getPhotoAdapter(activity).getSelectedPaths());
		PhotoPickerActivity.deliverResult(activity);
		NBSActionInstrumentation.onClickEventExit();
	}
}

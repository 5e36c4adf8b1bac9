package app.photopicker.listeners;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 图片选择完成后，把选择好的图片通过处理后返回
 *
 */
@NBSInstrumented
public class FinishWithSelectionListener implements View.OnClickListener {

	/**
	 * Raw List passed straight to completeSelection; its element type is set by the activity.
	 */
	public final List selectedPhotos;
	public final PhotoPickerActivity activity;

	public FinishWithSelectionListener(PhotoPickerActivity activity,
			List selectedPhotos) {
		this.activity = activity;
		this.selectedPhotos = selectedPhotos;
	}

	/**
	 * The annotation marks KitKat APIs used in the call; no version check is made here.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onClick(View v) {
		// Enter and exit must stay paired around the handler.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		PhotoPickerActivity.completeSelection(activity, selectedPhotos);
		NBSActionInstrumentation.onClickEventExit();
	}
}

package app.photopicker.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 图片选择事件处理逻辑
 *
 */
@NBSInstrumented
public class PhotoItemClickListener implements AdapterView.OnItemClickListener {

	public final PhotoPickerActivity activity;

	public PhotoItemClickListener(PhotoPickerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		NBSActionInstrumentation.onItemClickEnter(view,position, this);
		// With the camera shown, position 0 is the camera tile rather than a photo.
		if (PhotoPickerActivity.getPhotoAdapter(activity).isShowCamera() && position == 0) {
			PhotoPickerActivity.openCamera(activity);
			// The exit call is repeated before the early return so the enter and exit pair stays
			// balanced.
			NBSActionInstrumentation.onItemClickExit();
			return;
		}
		// Position is passed to the adapter unchanged, so its item indexing must account for the
		// camera tile.
		PhotoPickerActivity.selectPhoto(activity, PhotoPickerActivity.getPhotoAdapter(activity).getItem(position));
		NBSActionInstrumentation.onItemClickExit();
	}
}

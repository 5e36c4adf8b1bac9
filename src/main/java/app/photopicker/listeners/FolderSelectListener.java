package app.photopicker.listeners;

import android.view.View;
import android.widget.AdapterView;

import photopicker.ui.FolderAdapter;
import app.image.cache.ImageFileUtils;

import com.elnoren.email.R;
import com.elnoren.email.photopicker.PhotoPickerActivity;
import com.elnoren.email.photopicker.beans.PhotoFolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 图片夹选择事件
 *
 */
@NBSInstrumented
public class FolderSelectListener implements AdapterView.OnItemClickListener {

	/**
	 * Raw list cast to PhotoFolder on use; a different element type fails with ClassCastException.
	 */
	public final List folders;
	public final PhotoPickerActivity activity;
	public final FolderAdapter adapter;

	public FolderSelectListener(PhotoPickerActivity activity, List folders,
			FolderAdapter adapter) {
		this.activity = activity;
		this.folders = folders;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		NBSActionInstrumentation.onItemClickEnter(view,position, this);
        // Every folder is deselected first so that exactly one stays marked after the click.
        for (PhotoFolder photoFolder : (List<PhotoFolder>) folders) {
            photoFolder.setIsSelected(false);
        }
		PhotoFolder folder = (PhotoFolder) folders.get(position);
		folder.setIsSelected(true);
		adapter.notifyDataSetChanged();

		// 设置图片列表数据
		PhotoPickerActivity.getPhotoList(activity).clear();
		PhotoPickerActivity.getPhotoList(activity).addAll(folder.getPhotoList());
		// 如果选中的文件夹为所有图片，则增加拍照功能
		if ("所有图片".equals(folder.getName())) {
			PhotoPickerActivity.getPhotoAdapter(activity).setShowCamera(PhotoPickerActivity.isCameraEnabled(activity));
		} else {
			PhotoPickerActivity.getPhotoAdapter(activity).setShowCamera(false);
		}
		// Setting the adapter again rebuilds the grid from the refilled photo list.
		PhotoPickerActivity.getGridView(activity).setAdapter(PhotoPickerActivity.getPhotoAdapter(activity));
		// The count reflects the new folder's photos, because it is read after the list is
		// refilled.
		PhotoPickerActivity.getPhotoNumText(activity)
				.setText(
						ImageFileUtils.formatString(activity.getApplicationContext(),
								R.string.photos_num, PhotoPickerActivity.getPhotoList(activity).size()));

		// 设置图标文件夹名称
		PhotoPickerActivity.getFolderNameText(activity).setText(folder.getName());
		PhotoPickerActivity.hideFolderPopup(activity); // 隐藏弹出窗口
		NBSActionInstrumentation.onItemClickExit();
	}
}

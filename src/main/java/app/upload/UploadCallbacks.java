/*
 * Declares two listener interfaces: one hears that an upload entry was selected, added or removed
 * and that a toggle listener attached or detached, the other receives enable and disable calls.
 */
package app.upload;

import com.elnoren.upload.entity.UploadFileInfo;

public class  UploadCallbacks {

	public interface UploadEventListener {

		public void onSelect(UploadFileInfo uploadFileInfo);

		public void onAdd(UploadFileInfo uploadFileInfo);

		public void onRemove(UploadFileInfo uploadFileInfo);

		public void onAttach(ToggleListener listener);

		public void onDetach(ToggleListener listener);

	}

	public interface ToggleListener {

		public void onEnable();

		public void onDisable();

	}

}

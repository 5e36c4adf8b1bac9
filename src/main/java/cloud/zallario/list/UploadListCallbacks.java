/*
 * Declares two contracts. ListCallback receives presenter attach and detach events plus per-item
 * start, pause and delete events. ItemActions offers pause and resume.
 */
package cloud.zallario.list;

import com.elnoren.upload.entity.UploadFileInfo;

public class UploadListCallbacks {
	public interface ListCallback {
		public void onPresenterAttached(ItemActions actions);

		public void onUploadStarted(UploadFileInfo book);

		public void onUploadPaused(UploadFileInfo book);

		public void onItemDeleted(UploadFileInfo book);

		public void onPresenterDetached(ItemActions actions);
	}

	public interface ItemActions {
		public void pause();

		public void resume();
	}
}

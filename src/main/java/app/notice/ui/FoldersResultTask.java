/*
 * Handles the reply to a folder save for FolderEditFragment. On success it returns the Folders
 * object to the caller with RESULT_OK and closes the screen; otherwise it shows the reply's error
 * message as a toast.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.mobile.notify.bean.Folders;
import com.fanzhou.to.TData;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class FoldersResultTask extends BaseAsyncTask {

  public final FolderEditFragment owner;

  public FoldersResultTask(FolderEditFragment owner) {
    super();
    this.owner = owner;
  }

  @Override public void onPostExecute(Object result) {
    // Takes the result to be a non-null TData holding Folders; the cast is unchecked.
    TData<Folders> data = (TData<Folders>) result;

    Folders folders = data.getData();
    // Only a result code of 1 counts as success; any other value goes to the toast branch.
    if (data.getResult() == 1) {
      Intent intent = new Intent();
      intent.putExtra("folders", folders);
      owner.getActivity().setResult(Activity.RESULT_OK, intent);
      FolderEditFragment.getAttachedActivity(owner).finish();
    } else {
      ToastUtils2.showToast(FolderEditFragment.getAttachedActivity(owner), data.getErrorMsg());
    }
  }
}

/*
 * Callback for the LibraryTask that checks a changed URL while a library is being edited.
 * onPreExecute shows the host's progress indicator, and onPostExecute hides it. A non-null fetch
 * result commits the edit; a null result reports failure and reopens the edit dialog.
 */
package app.opds.view;

import android.app.Dialog;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class EditLibraryTaskCallback extends BaseAsyncTask {
    public final Dialog dialog;
    public final OpdsLibraryInfo info;
    public final OpdsLibraryFragment fragment;
    public final String name;
    public final String url;

    public EditLibraryTaskCallback(OpdsLibraryFragment libFrag, String libName, String libUrl, OpdsLibraryInfo libraryInfo, Dialog dialogParam) {
        this.fragment = libFrag;
        this.name = libName;
        this.url = libUrl;
        this.info = libraryInfo;
        this.dialog = dialogParam;
    }

    @Override
    public void onPostExecute(Object data) {
        OpdsLibraryInfo libraryInfo = (OpdsLibraryInfo) data;
        if (OpdsLibraryFragment.getProgressListener(this.fragment) != null) {
            OpdsLibraryFragment.getProgressListener(this.fragment).showProgress(false, null);
        }
        if (libraryInfo != null) {
            // The fetched info serves only as a success check. buildLibrary rebuilds the record
            // from the typed name, the new URL and the old info, deletes the old UUID and inserts
            // the new record.
            this.fragment.buildLibrary(this.name, this.url, this.info);
        } else {
            // updateLibrary dismissed this dialog after starting the task, so reopening it lets
            // the user correct the URL.
            ToastUtils2.showToast(this.fragment.getActivity(), R.string.add_opds_site_faild);
            this.dialog.show();
        }
    }

    @Override
    public void onPreExecute() {
        if (OpdsLibraryFragment.getProgressListener(this.fragment) != null) {
            OpdsLibraryFragment.getProgressListener(this.fragment).showProgress(true, this.fragment.getString(R.string.config_data_please_wait));
        }
    }
}

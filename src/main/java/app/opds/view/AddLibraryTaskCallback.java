/*
 * Callback for the LibraryTask that runs when a library is added. onPreExecute shows the host's
 * progress indicator, and onPostExecute hides it again and acts on the fetched OpdsLibraryInfo. A
 * non-null result is saved under the name the user typed; a null result means the fetch failed.
 */
package app.opds.view;

import android.app.Dialog;

import com.fanzhou.R;
import com.fanzhou.bookstore.document.OpdsLibraryInfo;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

public class AddLibraryTaskCallback extends BaseAsyncTask {
    public final Dialog dialog;
    public final OpdsLibraryFragment fragment;
    public final String name;

    public AddLibraryTaskCallback(OpdsLibraryFragment libFrag, String libName, Dialog dialogParam) {
        this.fragment = libFrag;
        this.name = libName;
        this.dialog = dialogParam;
    }

    @Override
    public void onPostExecute(Object data) {
        OpdsLibraryInfo libraryInfo = (OpdsLibraryInfo) data;
        // The progress listener is the host activity, set in onAttach, so it is null until the
        // fragment is attached.
        if (OpdsLibraryFragment.getProgressListener(this.fragment) != null) {
            OpdsLibraryFragment.getProgressListener(this.fragment).showProgress(false, null);
        }
        // The fetched info keeps its own URL and UUID; saveNewLibrary replaces only its title and
        // summary.
        if (libraryInfo != null) {
            this.fragment.saveNewLibrary(this.name, libraryInfo);
        } else {
            // addNewLibrary dismissed this dialog after starting the task, so it is reopened here
            // for the user to try again.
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

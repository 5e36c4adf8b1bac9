/*
 * Finishing step of a batch-edit background operation: a TData result of 1 redraws the fragment's
 * list and, when built with finishAfter, closes the host activity; any other result shows the
 * TData error message as a toast.
 */
package app.notice.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import com.fanzhou.to.TData;

public class NoticeOperationTask extends BaseAsyncTask {
    /**
     * Decides whether a successful result also closes the activity.
     */
    public final boolean finishAfter;
    public final BatchEditFolderFragment fragment;

    public NoticeOperationTask(BatchEditFolderFragment batchEditFolderFragment, boolean finishAfter) {
        this.fragment = batchEditFolderFragment;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onPostExecute(Object result) {
        TData<String> tData = (TData) result;
        if (tData.getResult() == 1) {
            this.fragment.adapter.notifyDataSetChanged();
            if (this.finishAfter) {
                this.fragment.getActivity().finish();
                return;
            }
            return;
        }
        ToastUtils2.show(this.fragment.getActivity(), tData.getErrorMsg());
    }
}

package app.chat.group2;

import android.app.Activity;
import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;

/**
 * On success, toasts the message, returns RESULT_OK to the caller and closes the screen;
 * otherwise toasts the error.
 */
public class ResultFinishCallback
    extends BaseAsyncTask {
    public final GroupUnreadReadersFragment fragment;

    public ResultFinishCallback(GroupUnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object obj) {
        TData tdata = (TData)obj;
        if(tdata.getResult() == 1) {
            ToastUtils2.showToast(fragment.getContext(), tdata.getMsg());
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
            return;
        } else {
            ToastUtils2.showToast(fragment.getContext(), tdata.getErrorMsg());
            return;
        }
    }
}

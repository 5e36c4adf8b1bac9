/*
 * Processes the outcome of an UnreadReadersFragment2 send request. A result of 1 toasts the
 * message, reports RESULT_OK and finishes the host activity; any other value toasts the error
 * text.
 */
package app.notice.ui;

import android.app.Activity;

import com.fanzhou.to.TData;

import app.common.async.BaseAsyncTask;
import app.common.util.ToastUtils2;

/**
 * 请求结果处理器
 *
 */
public class SendResultTask extends BaseAsyncTask {
    public final UnreadReadersFragment2 fragment;

    public SendResultTask(UnreadReadersFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        TData t = (TData) result;
        // The result must be a non-null TData; here 1 is the only success code.
        if (t.getResult() == 1) {
            ToastUtils2.show(fragment.getActivity(), t.getMsg());
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        } else {
            ToastUtils2.show(fragment.getActivity(), t.getErrorMsg());
        }
    }
}

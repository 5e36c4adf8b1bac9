/*
 * LiveData observer for a praise request on the topic detail screen; it toasts the error message
 * whenever the result is not a success.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import app.common.util.ToastUtils2;
import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.to.TData;

public class PraiseResultObserver2 implements Observer<TData<PraiseResult>> {
    public final TopicDetailFragment host;

    public PraiseResultObserver2(TopicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(@Nullable TData<PraiseResult> tData) {
        // A result of exactly 1 is treated as success and stays silent; every other value shows
        // getErrorMsg().
        if (tData.getResult() != 1) {
            ToastUtils2.showText(TopicDetailFragment.getHostActivity(this.host), tData.getErrorMsg());
        }
    }
}

/*
 * Observes the result of a praise request. When the result is anything other than 1, it toasts the
 * error message using the fragment's app context; a result of 1 shows nothing.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.group.PraiseResult;
import com.fanzhou.to.TData;

import app.common.util.ToastUtils2;

public class PraiseResultObserver implements Observer<TData<PraiseResult>> {
    public final TopicDetailFragment owner;

    public PraiseResultObserver(TopicDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(@Nullable TData<PraiseResult> praiseTData) {
        if (praiseTData.getResult() != 1) {
            ToastUtils2.show(TopicDetailFragment.getAppContext(owner), praiseTData.getErrorMsg());
        }
    }
}

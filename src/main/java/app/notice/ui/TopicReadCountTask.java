/*
 * Applies a read-count lookup result to the notice detail fragment, unless its activity is
 * reported finished.
 */
package app.notice.ui;

import android.view.View;
import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;
import com.elnoren.mobile.notify.bean.NoticeReadResult;
import com.fanzhou.to.TData;

public class TopicReadCountTask extends BaseAsyncTask {
    public final NoticeDetailFragment fragment;

    public TopicReadCountTask(NoticeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (!ImageLoader.isFinished(this.fragment.getActivity())) {
            TData<NoticeReadResult> tData = (TData) result;
            // Only a TData result of 1 with a count above 0 updates the read count; a zero count
            // or failure keeps the old value, yet the loading view is hidden either way.
            if (tData.getResult() == 1) {
                NoticeReadResult readResult = tData.getData();
                if (readResult != null && readResult.getCount_read() > 0) {
                    NoticeDetailFragment.setReadCount(this.fragment, readResult.getCount_read());
                }
            }
            NoticeDetailFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
        }
    }
}

/*
 * Mirrors a request's Resource2 state in the image viewer fragment. While loading, it shows the
 * loading bar and marks the fragment as requesting. On success or error it clears that flag and
 * hides the bar, and on success it also shows the server message when the result's status is not
 * 1.
 */
package app.group.listener2;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.fanzhou.loader.Result;

public class LoadStateObserver implements Observer<Resource2<Result>> {
	public final TopicImageViewerFragment page;

    public LoadStateObserver(TopicImageViewerFragment page) {
        this.page = page;
    }
	
    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        if (resource.isLoading()) {//正在执行
            TopicImageViewerFragment.getLoadingBar(page).setVisibility(View.VISIBLE);//将ProgessBar变成可见
            TopicImageViewerFragment.setRequesting(page, true);//设置标志
        } else if (resource.isSuccess()) {//如果执行成功，
            Result result = resource.data;
            // A status other than 1 is a failure reported in the response, even though the request
            // itself succeeded, so only its message is shown.
            if (result.getStatus() != 1) {
                ToastUtils2.show(TopicImageViewerFragment.getHostActivity(page), result.getMessage());
            }
            TopicImageViewerFragment.setRequesting(page, false);
            TopicImageViewerFragment.getLoadingBar(page).setVisibility(View.GONE);//让progress bar消失
        } else if (resource.isError()) {
            TopicImageViewerFragment.setRequesting(page, false);
            TopicImageViewerFragment.getLoadingBar(page).setVisibility(View.GONE);//让progress bar消失
        }
    }
}

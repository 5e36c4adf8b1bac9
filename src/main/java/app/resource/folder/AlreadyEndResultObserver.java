/*
 * Reacts to each state of a Resource2<Result> load by toggling the AlreadyEndClassActivity
 * progress view. On success it also passes the loaded data and the stored Resource to the
 * activity's static showResult.
 */
package app.resource.folder;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.AlreadyEndClassActivity;
import com.fanzhou.loader.Result;

import app.net.resource.Resource2;

/**
 * 结课课程加载结果的回调处理
 */
public class AlreadyEndResultObserver implements Observer<Resource2<Result>> {
    public final AlreadyEndClassActivity activity;
    public final Resource resource;

    public AlreadyEndResultObserver(AlreadyEndClassActivity activity, Resource resource) {
        this.activity = activity;
        this.resource = resource;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> result) {
        // Loading shows the progress view, and success and error both hide it again; only success
        // renders anything.
        if (result.isLoading()) {
            AlreadyEndClassActivity.getProgressView(activity).setVisibility(View.VISIBLE);
        } else if (result.isSuccess()) {
            AlreadyEndClassActivity.getProgressView(activity).setVisibility(View.GONE);
            AlreadyEndClassActivity.showResult(activity, result.data, resource);
        } else if (result.isError()) {
            AlreadyEndClassActivity.getProgressView(activity).setVisibility(View.GONE);

        }
    }
}

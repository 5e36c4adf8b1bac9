/*
 * Click listener for the retry view that asks the SearchFragment owning the given load callback to
 * load again through retryLoad.
 */
package app.resource.ui;

import android.view.View;

/**
 * 重试点击监听器 - 用于重试加载资源
 */
public class RetryClickListener implements View.OnClickListener {

    public final ResourceLoadCallback owner;

    public RetryClickListener(ResourceLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void onClick(View v) {
        // 重新加载资源
        SearchFragment.retryLoad(owner.owner);
    }
}

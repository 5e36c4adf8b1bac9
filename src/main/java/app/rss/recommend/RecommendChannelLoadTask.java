/*
 * Loads the recommended channel list for a RecommendChannelFragment. The loading view appears only
 * on the fragment's first load. Each item reported during the load is checked for an uncached
 * logo. The final list result is appended to the fragment's channels and shown, and then the
 * loading flag is cleared.
 */
package app.rss.recommend;

import android.view.View;

import app.lib.cache.CachePaths;
import app.lib.task.AsyncTaskListener;
import app.lib.util.TextUtil;

import com.elnoren.mobile.rss.RssChannelInfo;

import java.io.File;
import java.util.List;

public class RecommendChannelLoadTask extends AsyncTaskListener {
    public final RecommendChannelFragment fragment;

    public RecommendChannelLoadTask(RecommendChannelFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null result adds nothing, but the loading view is still hidden and loading is still
        // cleared.
        if (result != null) {
            RecommendChannelFragment.getChannels(fragment).addAll((List) result);
            RecommendChannelFragment.getAdapter(fragment).notifyDataSetChanged();
        }
        if (fragment.loadingView.getVisibility() == View.VISIBLE) {
            fragment.loadingView.setVisibility(View.GONE);
        }
        fragment.loading = false;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        BaseChannelFragment base = this.fragment;
        if (base.firstLoad) {
            base.loadingView.setVisibility(View.VISIBLE);
            this.fragment.firstLoad = false;
        }
    }

    @Override
    public void onUpdateProgress(Object item) {
        super.onUpdateProgress(item);
        if (item != null) {
            RssChannelInfo info = (RssChannelInfo) item;
            // Items with a null or empty image URL or uuid are skipped. Items are not added to the
            // list here; only the final result is.
            if (info.getImgUrl() != null && !info.getImgUrl().equals("") && info.getUuid() != null
                    && !info.getUuid().equals("")) {
                String path = CachePaths.getImagePath(info.getImgUrl());
                // download the logo only when it is not cached yet
                if (!TextUtil.isEmpty(path) && !new File(path).exists()) {
                    fragment.imageLoader.loadImage(info.getImgUrl(), new RecommendLogoLoadListener(this, path));
                }
            }
        }
    }
}

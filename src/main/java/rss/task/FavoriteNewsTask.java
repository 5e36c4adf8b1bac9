/*
 * Adds a news item to the favorites store or removes it, on a background thread, depending on the
 * add flag set at construction. The first RssNewsDetailInfo argument is converted with
 * ChannelConverter.toFavoriteInfo. The FavoriteDao's Boolean answer goes to the listener in
 * onPostExecute, which then drops the listener.
 */
package rss.task;

import com.elnoren.mobile.rss.RssNewsDetailInfo;
import com.fanzhou.document.RssFavoriteInfo;
import com.fanzhou.task.MyAsyncTask;

import app.common.task.TaskCallback;

import rss.task.data.FavoriteDao;

/**
 * 收藏文章
 *
 */
public class FavoriteNewsTask extends MyAsyncTask<RssNewsDetailInfo, Void, Boolean> {
    public TaskCallback listener;
    public boolean add = true;
    public FavoriteDao manager;

    public FavoriteNewsTask(FavoriteDao manager, boolean add) {
        this.manager = manager;
        this.add = add;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(RssNewsDetailInfo... params) {
        RssNewsDetailInfo newsSnapshot = params[0];
        // A null item, or a null DAO below, yields false without touching the store.
        if (newsSnapshot == null)
            return false;
        if (manager != null) {
            RssFavoriteInfo favInfo = ChannelConverter.toFavoriteInfo(newsSnapshot);
            if (add) {
                return manager.add(favInfo);
            } else {
                // Removal converts the whole item only to get its news id.
                return manager.remove(favInfo.getNewsId());
            }
        }
        return false;
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
        listener = null;
    }

    @Override
    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

}

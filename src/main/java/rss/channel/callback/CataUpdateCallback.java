/*
 * Refills the category adapter of its JsCallback owner from streamed RssCataInfo values. On
 * completion it refreshes the adapter. If the owner's category list is not empty, it loads
 * channels for the first category and marks position 0 selected.
 */
package rss.channel.callback;

import app.common.task.BaseAsyncTask;
import com.elnoren.mobile.rss.RssCataInfo;

public class CataUpdateCallback extends BaseAsyncTask {
    public final JsCallback owner;

    public CataUpdateCallback(JsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateProgress(Object value) {
        JsCallback.getAdapter(owner).add((RssCataInfo) value);
    }

    @Override
    public void onPreExecute() {
        JsCallback.getAdapter(owner).clear();
    }

    @Override
    public void onPostExecute(Object value) {
        JsCallback.getAdapter(owner).notifyDataSetChanged();
        // The check uses the owner's category list, not the adapter count; the completion value is
        // ignored.
        if (JsCallback.getCataList(owner).size() > 0) {
            JsCallback.getChannelLoader(owner).loadChannels(
                    JsCallback.getCataList(owner).get(0).getCataId());
            JsCallback.getAdapter(owner).setSelectedPosition(0);
        }
    }
}

/*
 * Holds a channel screen's catalog list and an RssCataAdapter built over that same list and the
 * activity. load starts a CataLoadTask with the activity and a CataUpdateCallback given this
 * object. The static getters hand the owner's list, adapter and activity to code that holds only
 * the owner.
 */
package rss.channel.callback;

import com.elnoren.mobile.contentcenter.audio.ui.ContentCenterAudioActivity;
import com.elnoren.mobile.rss.RssCataInfo;

import java.util.ArrayList;
import java.util.List;

import app.contentcenter.subscribe.RssCataAdapter;
import app.rss.load.CataLoadTask;

/**
 * The catalog list of a channel screen: loads the catalogs at a url into its adapter, then selects
 * the first one and has the channel loader show its channels.
 */
public class JsCallback {
    public final List<RssCataInfo> cataList = new ArrayList<>();
    public final RssCataAdapter adapter;
    public final ContentCenterAudioActivity channelLoader;

    public JsCallback(ContentCenterAudioActivity channelLoader) {
        this.channelLoader = channelLoader;
        this.adapter = new RssCataAdapter(channelLoader, cataList);
    }

    public void load(String url) {
        CataLoadTask task = new CataLoadTask(channelLoader);
        // A new callback and task are made on every call, so calling load twice starts two loads
        // that both report to this owner.
        task.setCallback(new CataUpdateCallback(this));
        task.execute(url);
    }

    public static RssCataAdapter getAdapter(JsCallback owner) {
        return owner.adapter;
    }

    public static List<RssCataInfo> getCataList(JsCallback owner) {
        return owner.cataList;
    }

    public static ContentCenterAudioActivity getChannelLoader(JsCallback owner) {
        return owner.channelLoader;
    }
}

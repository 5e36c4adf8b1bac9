/*
 * OK button of the remove dialog: it hands the resource to the adapter's subscribe path, which
 * runs ResourceCollectHelper and reports the outcome through SubscribeResultListener.
 */
package app.contentcenter.subscribe;

import android.content.DialogInterface;

import com.elnoren.mobile.resource.Resource;

public class ConfirmRemoveListener implements DialogInterface.OnClickListener {

    public final RssChannelAdapter adapter;

    public final Resource resource;

    public ConfirmRemoveListener(RssChannelAdapter adapter, Resource resource) {
        this.adapter = adapter;
        this.resource = resource;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RssChannelAdapter.subscribeChannel(adapter, resource);
    }
}

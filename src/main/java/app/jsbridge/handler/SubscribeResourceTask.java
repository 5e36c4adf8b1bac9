/*
 * Async task that subscribes a resource for the web page. While it runs, a loading indicator is
 * shown for the first URL. The returned JSON string is parsed, the described resource is stored in
 * ResourceCache, and the subscription is recorded locally as an app or RSS channel. The page is
 * then told the outcome through CLIENT_SUBSCRIBE_RES. On success, a pending download from the host
 * is also started and the host's status is refreshed.
 */
package app.jsbridge.handler;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;
import app.mobile.client.search.data.AppInfoManager;
import rss.task.data.ChannelDao;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.rss.RssCollectionsInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscribeResourceTask extends BaseAsyncTask {

    public final SubscriptDownloader host;
    public final String[] urls;
    public final Resource resource;

    public SubscribeResourceTask(SubscriptDownloader aHost, String[] aUrls, Resource aResource) {
        host = aHost;
        urls = aUrls;
        resource = aResource;
    }

    @Override
    public void onPreExecute() {
        // The loading indicator is shown only while the title bar fragment is attached, and it is
        // keyed by the first URL only.
        if (host.titleBar != null && host.titleBar.isAdded()) {
            host.webClient.showLoading(urls[0]);
        }
    }

    @Override
    public void onPostExecute(Object data) {
        // If the title bar is gone, the method returns before parsing. The page then receives no
        // CLIENT_SUBSCRIBE_RES message at all, neither success nor failure.
        if (host.titleBar != null
                && host.titleBar.isAdded()) {
            host.webClient.hideLoading();
        } else {
            return;
        }

        // success starts true and each failed check clears it. A single failure message is sent at
        // the end.
        boolean success = true;
        if (data != null) {
            JSONObject jsonRoot = null;
            try {
                jsonRoot = new JSONObject((String) data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonRoot == null) {
                success = false;
            } else if (jsonRoot.optInt("result") != 1) {
                success = false;
            } else {
                JSONObject jsonObject = jsonRoot.optJSONObject("msg");
                if (jsonObject == null) {
                    success = false;
                } else {
                    Resource descResource = app.resource.ui.ResourceParser.parseResource(jsonObject);
                    if (descResource == null) {
                        // A null parse result is reported as a failure with status 0.
                        success = false;
                    } else {
                        ResourceCache.getInstance().pasteResource(
                                SubscriptDownloader.getAppContext(host), descResource, -1L, new FileIconResolver(this), null, null);
                        Object subscribeInfo = ResourceUtils2.getSubscribeInfo(descResource);
                        // The subscription is added only if not already present, so repeating a
                        // subscribe does not duplicate it. Apps are matched by aid, owner and unit
                        // id; RSS channels by site id, unit id and owner.
                        if (subscribeInfo instanceof AppInfo) {
                            AppInfo appInfo = (AppInfo) subscribeInfo;
                            AppInfoManager appInfoManager = AppInfoManager
                                    .getInstance(host.getActivity(), descResource.getCataid());
                            if (!appInfoManager.contains(appInfo.getAid(), appInfo.getOwner(), appInfo.getUnitId())) {
                                appInfoManager.add(appInfo);
                            }
                        } else if (subscribeInfo instanceof RssCollectionsInfo) {
                            RssCollectionsInfo rssCollectionsInfo = (RssCollectionsInfo) subscribeInfo;
                            ChannelDao channelDao = ChannelDao.getInstance(host.getActivity());
                            if (!channelDao.contains(rssCollectionsInfo.getSiteId(), rssCollectionsInfo.getUnitId(),
                                    rssCollectionsInfo.getOwner())) {
                                channelDao.add(rssCollectionsInfo);
                            }
                        }

                        // Success is reported with the parsed resource's key and cataid, for
                        // example {"key":"k1", "cataid":"c1", "status":1}.
                        host.triggerJs("CLIENT_SUBSCRIBE_RES", String.format("{\"key\":\"%s\", \"cataid\":\"%s\", \"status\":%d}",
                                descResource.getKey(), descResource.getCataid(), 1));

                        // The success message has already been sent at this point. A failure to
                        // start the download shows only a toast and is not reported to the page.
                        if (SubscriptDownloader.getDownloadManager(host) != null) {
                            try {
                                SubscriptDownloader.getDownloadManager(host)
                                        .startDownload(SubscriptDownloader.getDownloadTask(host));
                            } catch (Exception e) {
                                ToastUtils2.showToast(host.activity, "下载链接异常！！");
                                e.printStackTrace();
                            }
                        }
                        SubscriptDownloader.refreshStatus(host);
                    }
                }
            }
        } else {
            success = false;
        }
        if (!success) {
            // The failure message uses the resource given to the constructor, because no parsed
            // resource is available on these paths, for example {"key":"k1", "cataid":"c1",
            // "status":0}.
            host.triggerJs("CLIENT_SUBSCRIBE_RES", String.format("{\"key\":\"%s\", \"cataid\":\"%s\", \"status\":%d}",
                    resource.getKey(), resource.getCataid(), 0));
        }
    }
}

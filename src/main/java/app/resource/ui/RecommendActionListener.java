/*
 * Connects a resource adapter's callbacks to its list fragment. Most callbacks forward straight to
 * a fragment method: editing asks for delete confirmation, removing opens a folder by key,
 * selecting opens details, and reloading opens the subscribe centre. The related-content callback
 * builds a web viewer intent, and the two count callbacks search lists held by the fragment.
 */
package app.resource.ui;

import android.content.Intent;

import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.RecommendSubscripData;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.SubscribePublicCnt;
import com.elnoren.mobile.resource.TalentData;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;

import java.util.List;

import app.common.util.StringUtils3;

public class RecommendActionListener implements ResourceAdapter2.ResourceAdapterListener {

    public final ResourceListFragment fragment;

    public RecommendActionListener(ResourceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleSubscribe() {
        // Mode 1 calls searchStatic(false) and any other mode calls it with true. The adapter is
        // redrawn afterwards in both cases.
        if (fragment.getAdapter().getMode() == 1) {
            fragment.searchStatic(false);
        } else {
            fragment.searchStatic(true);
        }
        fragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onOpenRelative(Resource resource) {
        // A resource without a key opens nothing.
        if (StringUtils3.isEmpty(resource.getKey())) {
            return;
        }
        String resourceId = resource.getKey();
        String title = "";
        if (resource.getContents() instanceof AppInfo) {
            AppInfo appInfo = (AppInfo) resource.getContents();
            // For app entries with catalogue id 100000001, the first five characters of the key
            // are dropped, so a 12-character key becomes 7. Keys of five characters or fewer are
            // kept whole.
            if (StringUtils3.isEqual(appInfo.getCataId(), "100000001")
                    && resourceId.length() > 5) {
                resourceId = resourceId.substring(5);
            }
            title = appInfo.getName();
        } else if (resource.getContents() instanceof RssChannelInfo) {
            RssChannelInfo rssChannelInfo = (RssChannelInfo) resource.getContents();
            title = rssChannelInfo.getChannel();
        }
        // Both values are inserted into the query string as they are, without encoding.
        String url = String.format("http://yz4.example/circlemarket/relative?resourceId=%s&cataid=%s", resourceId, resource.getCataid());
        Intent intent = new Intent(fragment.getContext(), WebAppCommonViewer.class);
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(2);
        params.setUrl(url);
        // The title is set on the params only when it is non-empty.
        if (!StringUtils3.isEmpty(title)) {
            params.setTitle(title);
        }
        intent.putExtra("webViewerParams", params);
        fragment.startActivity(intent);
    }

    @Override
    public void onEditResource(Resource resource) {
        fragment.confirmDeleteStatic(resource);
    }

    @Override
    public void onRemoveResource(Resource resource) {
        fragment.openFolderStatic(resource.getKey());
    }

    @Override
    public void onShowEmpty(Resource resource) {
        fragment.loadSubscribedCounts();
    }

    @Override
    public int getSubscriberCount(Resource resource) {
        List<RecommendSubscripData> recommends = fragment.getRecommends();
        // Returns the subscriber count of the first entry whose course id equals the resource key,
        // or 0 when none matches.
        for (RecommendSubscripData recommendSubscripData : recommends) {
            if (StringUtils3.isEqual(resource.getKey(), recommendSubscripData.getMooc_courseId())) {
                return recommendSubscripData.getSubCount();
            }
        }
        return 0;
    }

    @Override
    public int getPublicCount(TalentData talent) {
        List<SubscribePublicCnt> subscribedCounts = fragment.getSubscribedCounts();
        // Same lookup for talents, matched by puid and falling back to 0.
        for (SubscribePublicCnt count : subscribedCounts) {
            if (StringUtils3.isEqual(talent.getPuid(), count.getPuid())) {
                return count.getCnt();
            }
        }
        return 0;
    }

    @Override
    public void onSelectResource(Resource resource) {
        fragment.openDetailStatic(resource);
    }

    @Override
    public void onReload() {
        fragment.openSubscribeCenter();
    }
}

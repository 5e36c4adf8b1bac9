/*
 * Handles taps on the subscription grid. The raw position becomes an adapter index by subtracting
 * the header cells. Taps on headers, past the end or while the adapter is editing are ignored, and
 * every other item is dispatched by its type. A null item opens the app market screen, an AppInfo
 * goes to onAppClicked, and an RssChannelInfo opens its channel content screen. setAdapter must be
 * called before the first tap.
 */
package app.clearcache.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.api.urls.ApiUrls;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.contentcenter.ui.ContentCenterResourceActivity;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.elnoren.mobile.rss.ui.RssChannelContentActivity;
import com.elnoren.mobile.widget.DragGridView;
import com.elnoren.mobile.widget.HeaderGridView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.mobile.cover.BaseFragment;
import app.common.util.CommonUtils2;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

@NBSInstrumented
public class SubscriptionItemClickListener2 implements AdapterView.OnItemClickListener {

    public Activity activity;
    public SubscriptionAdapter adapter;

    public SubscriptionItemClickListener2(Activity activity) {
        this.activity = activity;
    }

    public void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    public void onAppClicked(AppInfo app) {

    }

    public void onEmpty() {
    }

    /**
     * Without a network connection, only a toast is shown. Otherwise the content center screen
     * opens on the app list URL built for type 0.
     */
    public void openAppMarket() {
        // 跳转到应用市场
        if (!NetworkUtils2.isConnected(activity)) {
            ToastUtils2.show(activity);
            return;
        }

        Intent intent = new Intent(activity, ContentCenterResourceActivity.class);
        intent.putExtra("url", ApiUrls.appInfosUrl(activity, "0"));
        intent.putExtra("title", "应用市场");
        intent.putExtra("resType", 15);
        intent.putExtra("isCata", 0);
        intent.putExtra("animType", 2);
        activity.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The parent must be a DragGridView, otherwise the cast throws ClassCastException.
        HeaderGridView gridView = (DragGridView) parent;
        // Headers fill whole rows, so they take header count times column count cells. One header
        // over 4 columns gives 4, so position 6 maps to index 2, while positions 0 to 3 give
        // negative indexes and are ignored.
        int hc = gridView.getHeaderViewCount() * gridView.getNumColumns();
        int resultIndex = position - hc;
        if (resultIndex >= 0 && resultIndex < adapter.getCount()) {
            if (adapter.isEditing()) {
                // The exit call is made before the early return, so every enter call stays paired
                // with an exit.
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            final IResourceInfo bean = (IResourceInfo) adapter.getItem(resultIndex);
            if (bean == null) {
                openAppMarket();
            } else if (bean instanceof AppInfo) {
                onAppClicked((AppInfo) bean);
            } else if (bean instanceof RssChannelInfo) {
                RssChannelInfo channelInfo = (RssChannelInfo) bean;
                channelInfo.setAddState(2);
                Intent intent = new Intent(activity, RssChannelContentActivity.class);
                intent.putExtra("channelInfo", channelInfo);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.scale_out_left);
                CommonUtils2.applyTransition(activity);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }

    public void setCallback(BaseFragment.BaseFragmentListener listener) {
    }

    /**
     * Must be set before a tap, because onItemClick reads items and the edit state from it without
     * a null check.
     */
    public void setAdapter(SubscriptionAdapter adapter) {
        this.adapter = adapter;
    }

}

/*
 * ListView adapter for app market rows built from Resource items. A folder-type entry shows its
 * name, logo and a plain arrow. An app entry is converted to AppInfo, marked added or not by
 * asking its catalogue's AppInfoManager about the current account, and may get an add/remove arrow
 * button. Tapping that button either removes the subscription at once or opens a chooser whose
 * SubscribeCallback performs the add; the listener is told about both. A logo is decoded from a
 * disk cache file when one exists, otherwise it is fetched through the image loader with a
 * LogoLoadCallback that writes that cache file.
 */
package app.market;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.resource.ui.AddSubjectDialogLauncher;
import app.resource.ui.ResourceUtils2;
import app.mobile.main.rss.task.TimeRecorder;
import app.mobile.client.search.data.AppInfoManager;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.List;

public class AppMarketAdapter extends BaseAdapter {
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shared with AppMarketFragment, which refills this list in place and then calls
     * notifyDataSetChanged.
     */
    public List<Resource> items;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Null until setListener is called; the click paths check it before notifying.
     */
    public AppMarketListener listener;

    public interface AppMarketListener {
        void onAppRemoved(String cataId, IResourceInfo resourceInfo);

        void onAppAdded(String cataId, IResourceInfo resourceInfo, long appId);
    }

    public AppMarketAdapter(Context context, List<Resource> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    public AppMarketListener getListener() {
        return listener;
    }

    public void setListener(AppMarketListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so AppMarketFragment's item click relies on position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates with a null parent and stores the four child views in a ViewHolder tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.app_market_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tvAppName);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.ivAppInfoLogo);
            holder.divider = convertView.findViewById(R.id.list_line_app);
            holder.arrow = (ImageView) convertView.findViewById(com.fanzhou.R.id.ivNext);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Resource resource = items.get(position);
        // A recycled row may still carry the previous item's arrow listener, so it is cleared
        // first; only app rows with a catalogue id attach a new one.
        holder.arrow.setOnClickListener(null);
        holder.arrow.setClickable(false);
        // Folder rows use the same fixed id as AppLauncher.openResource and get the plain arrow
        // with no click handler.
        if (StringUtils3.isEqual(resource.getCataid(), "100000014")) {
            FolderInfo folderInfo = ResourceUtils2.toFolderInfo(resource);
            holder.logo.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.title.setText(folderInfo.getFolderName());
            holder.arrow.setImageResource(com.fanzhou.R.drawable.right_arrow);
            loadLogo(folderInfo.getLogopath(), holder.logo);
        } else {
            AppInfo appInfo = ResourceUtils2.toAppInfo(resource);
            // The added flag is recomputed on every bind from the subscription store, keyed by aid
            // plus the current account's uid and fid; this needs a non-null account.
            AppInfoManager subscriptionManager = AppInfoManager.getInstance(
                    context, appInfo.getCataId());
            boolean added = subscriptionManager.contains(
                    appInfo.getAid(), AccountManager.getInstance().getAccount().getUid(),
                    AccountManager.getInstance().getAccount().getFid());
            appInfo.setAdded(added);
            bindAppItem(appInfo, holder, position);
        }
        return convertView;
    }

    /**
     * The five built-in site ids get a plain arrow and no handler, and an app with an empty
     * catalogue id also gets no handler; any other app shows the add or unadd icon and toggles its
     * subscription on click.
     */
    public void bindAppItem(AppInfo appInfo, ViewHolder holder, int position) {
        // 特殊处理我的报纸、微视频、有声读物、RSS、应用 这五个资源的事件
        if (appInfo.getAppId().equals(context.getString(R.string.site_id_my_newspaper)) ||
                appInfo.getAppId().equals(context.getString(R.string.site_id_my_video)) ||
                appInfo.getAppId().equals(context.getString(R.string.site_id_my_audio)) ||
                appInfo.getAppId().equals(context.getString(R.string.site_id_rss)) ||
                appInfo.getAppId().equals(context.getString(R.string.site_id_app))) {
            holder.arrow.setImageResource(com.fanzhou.R.drawable.right_arrow);
        } else if (StringUtils3.isEmpty(appInfo.getCataId())) {

        } else {
            // 显示添加的标签
            if (!appInfo.isAdded()) {
                holder.arrow.setImageResource(com.fanzhou.R.drawable.channel_btn_add);
            } else {
                holder.arrow.setImageResource(R.drawable.channel_btn_unadd);
            }
            // A new listener on each bind captures this row's AppInfo, so a click acts on the item
            // currently shown.
            holder.arrow.setOnClickListener(new ItemClickListener(appInfo));
        }
        holder.logo.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.VISIBLE);
        holder.title.setText(appInfo.getName());
        loadLogo(appInfo.getLogoUrl(), holder.logo);
    }

    /**
     * Puts the row image size into the logo URL's {WIDTH} and {HEIGHT} placeholders, so with 96px
     * dimens ".../{WIDTH}x{HEIGHT}" becomes ".../96x96"; that URL also keys the cache path, and
     * logoUrl must be non-null.
     */
    private void loadLogo(String logoUrl, CircleImageView logo) {
        Resources r = context.getResources();
        int width = r.getDimensionPixelSize(R.dimen.home_image_size_width);
        int height = r.getDimensionPixelSize(R.dimen.home_image_size_height);
        String imagePath = logoUrl.replace("{WIDTH}", width + "").replace("{HEIGHT}", height + "");
        String cachePath = FileUtils2.getCachePath(imagePath);
        // An existing cache file is decoded at once; otherwise a network load starts and
        // LogoLoadCallback saves the result at cachePath. With an empty cache path neither branch
        // runs.
        if (!StringUtils3.isEmpty(cachePath) && new File(cachePath).exists()) {
            Bitmap bitmap = imageLoader.loadFromFile(cachePath);
            // A null decode falls back to the default icon.
            setLogoImage(logo, bitmap, "icon_logo_app", R.drawable.home_icon_default);
        }
        if (!StringUtils3.isEmpty(cachePath) && !new File(cachePath).exists()) {
            imageLoader.load(imagePath, new LogoLoadCallback(this, logo, cachePath));
        }
    }

    public class ViewHolder {
        public TextView title;
        public CircleImageView logo;
        public View divider;
        public ImageView arrow;
    }

    @NBSInstrumented
    class ItemClickListener implements View.OnClickListener {
        public AppInfo appInfo;

        public ItemClickListener(AppInfo appInfo) {
            this.appInfo = appInfo;
        }

        public AppInfo getAppInfo() {
            return appInfo;
        }

        AppMarketAdapter getAdapter() {
            return AppMarketAdapter.this;
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // The manager is looked up on each click by the app's catalogue id.
            AppInfoManager subscriptionManager = AppInfoManager.getInstance(
                    contextOf(AppMarketAdapter.this), appInfo.getCataId());
            // On removal the flag and icon change first, then the store, the toast and the
            // listener follow.
            if (appInfo.isAdded()) {
                // 取消
                appInfo.setAdded(false);
                ((ImageView) v).setImageResource(com.fanzhou.R.drawable.channel_btn_add);
                // With a null manager nothing is removed from the store, but the row still turns
                // not-added and the listener is still told.
                if (subscriptionManager != null) {
                    subscriptionManager.remove(
                            appInfo.getAid(), AccountManager.getInstance().getAccount().getUid(),
                            AccountManager.getInstance().getAccount().getFid());
                    if (AppMarketAdapter.contextOf(AppMarketAdapter.this) != null) {
                        ToastUtils2.showToast(AppMarketAdapter.contextOf(AppMarketAdapter.this), R.string.cancel_subscription);
                    }
                }
                if (AppMarketAdapter.listenerOf(AppMarketAdapter.this) != null) {
                    AppMarketAdapter.listenerOf(AppMarketAdapter.this).onAppRemoved(appInfo.getCataId(), appInfo);
                }
            } else {
                // 点击添加到频道
                AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(AppMarketAdapter.contextOf(AppMarketAdapter.this));
                // Adding waits for the chooser: the flag and icon change only when
                // SubscribeCallback.onChosen reports a choice.
                launcher.setChoiceListener(new SubscribeCallback(this, v, subscriptionManager));
                launcher.showNew();
            }
            // The click time is recorded on both the add and the remove path.
            TimeRecorder.record(v.getContext(), System.currentTimeMillis());
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Static accessors that let the separate callback classes reach the adapter's listener and
     * context.
     */
    public static AppMarketListener listenerOf(AppMarketAdapter adapter) {
        return adapter.listener;
    }

    public static Context contextOf(AppMarketAdapter adapter) {
        return adapter.context;
    }

    /**
     * Shows the bitmap, or defaultImageId when it is null; used by both the cache path and
     * LogoLoadCallback.
     */
    void setLogoImage(CircleImageView imageView, Bitmap bitmap, String type, int defaultImageId) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(defaultImageId);
        }
    }
}

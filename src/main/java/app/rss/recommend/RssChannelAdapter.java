/*
 * List adapter for RSS channel rows with a subscribe toggle. getView reuses a row or inflates one
 * from layoutId, then binds the name, the cached logo, an optional owner line and an add button.
 * The button's click handler reads the DAO, the change listener and the context back through the
 * static accessors. Refreshes can be paused: while paused, notifyDataSetChanged only records that
 * a refresh is owed, and setPaused(false) replays it.
 */
package app.rss.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import app.core.base.text.StringUtils;
import app.core.mobile.subscribe.data.ChannelDao;
import app.ui2.BaseListAdapter;
import app.lib.cache.CachePaths;
import app.lib.image.loader.ImageLoader;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;
import com.fanzhou.widget.CircleImageView;

import java.util.List;

public class RssChannelAdapter extends BaseListAdapter<RssChannelInfo> {
    /**
     * May stay null; the click handler then skips the DAO delete.
     */
    public ChannelDao channelDao;
    /**
     * Told of adds and removals by the click handlers; when null, no one is told.
     */
    public OnChannelChangeListener listener;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * When true, every getView call inflates a fresh row instead of reusing convertView.
     */
    public boolean forceInflate = false;
    public boolean paused = false;
    /**
     * Set when a refresh is requested while paused, and cleared by the next refresh that actually
     * runs.
     */
    public boolean pendingNotify = false;
    public int type = 0;
    /**
     * Layout inflated for each row; the two-argument constructor leaves it at 0.
     */
    public int layoutId;

    public RssChannelAdapter(Context context, List<RssChannelInfo> list) {
        super(context, list);
    }

    public static ChannelDao channelDaoOf(RssChannelAdapter adapter) {
        return adapter.channelDao;
    }

    public static OnChannelChangeListener listenerOf(RssChannelAdapter adapter) {
        return adapter.listener;
    }

    public static Context taskContextOf(RssChannelAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the same context as taskContextOf; the click handler uses one for the task and the
     * other for the saved update time.
     */
    public static Context prefsContextOf(RssChannelAdapter adapter) {
        return adapter.context;
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && !isForceInflate()) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row's root layout parameters are not resolved
            // against the list.
            convertView = this.inflater.inflate(layoutId, null);
            holder.logo = (CircleImageView) convertView.findViewById(R.id.ivRssChannelLogo);
            holder.name = (TextView) convertView.findViewById(R.id.tvRssChannelName);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.ibtnRssChannelAdd);
            holder.addedLabel = (TextView) convertView.findViewById(R.id.tvRssChannelAdded);
            holder.owner = (TextView) convertView.findViewById(R.id.tvVideoOwner);
            convertView.setTag(holder);
        }
        RssChannelInfo info = items.get(position);
        String path = CachePaths.getImagePath(info.getLogoUrl());
        // The logo comes only from the cached bitmap at the image path for the logo URL; on a
        // miss, no image is drawn over the default background.
        Bitmap bitmap = imageLoader.getBitmap(path);
        holder.name.setText(info.getChannel());
        holder.logo.setBackgroundResource(R.drawable.default_cover_bg);
        bindLogo(holder, bitmap);
        holder.owner.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(info.getVideoOwner())) {
            holder.owner.setText("\u4e3b\u8bb2\u4eba:" + info.getVideoOwner());
        } else {
            holder.owner.setVisibility(View.GONE);
        }
        // Both branches hide the added label; only the button image depends on whether the add
        // state is 2.
        if (info.getAddState() == 2) {
            holder.addButton.setImageResource(R.drawable.channel_btn_unadd);
            holder.addedLabel.setVisibility(View.GONE);
        } else {
            holder.addedLabel.setVisibility(View.GONE);
            holder.addButton.setImageResource(com.fanzhou.R.drawable.channel_btn_add);
        }
        ImageButton addButton = holder.addButton;
        // A new listener is attached on every bind, so a reused row acts on the channel it now
        // shows.
        addButton.setOnClickListener(new ChannelAddClickListener(this, info, addButton));
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // while paused, remember the change and apply it on resume
        if (!paused) {
            super.notifyDataSetChanged();
            pendingNotify = false;
        } else {
            pendingNotify = true;
        }
    }

    /**
     * Clearing refreshes through notifyDataSetChanged, so while paused the empty list shows only
     * after resume.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public OnChannelChangeListener getListener() {
        return listener;
    }

    public boolean isForceInflate() {
        return forceInflate;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        // Resuming replays a refresh only if one was requested during the paused period.
        if (!paused && pendingNotify) {
            notifyDataSetChanged();
        }
    }

    public void add(RssChannelInfo info) {
        items.add(info);
    }

    private void bindLogo(ViewHolder holder, Bitmap bitmap) {
        if (bitmap != null) {
            holder.logo.setImageBitmap(bitmap);
        } else {
            holder.logo.setImageBitmap(null);
        }
    }

    public RssChannelAdapter(Context context, List<RssChannelInfo> list, int layoutId) {
        super(context, list);
        this.layoutId = layoutId;
    }

    public void setChannelDao(ChannelDao channelDao) {
        this.channelDao = channelDao;
    }

    public void setForceInflate(boolean forceInflate) {
        this.forceInflate = forceInflate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOnChannelChangeListener(OnChannelChangeListener listener) {
        this.listener = listener;
    }

    private class ViewHolder {
        public CircleImageView logo;
        public TextView name;
        public ImageButton addButton;
        public TextView addedLabel;
        public TextView owner;

        public ViewHolder() {
        }
    }

    public interface OnChannelChangeListener {
        void onChannelRemoved(RssChannelInfo info);

        void onChannelAdded(RssChannelInfo info);
    }
}

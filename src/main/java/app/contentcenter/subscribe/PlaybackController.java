/*
 * BaseAdapter over one catalog's channels that binds a name, a cover and an add button to each
 * row, using ChangeListener as a view holder stored in the row's tag. Each add button gets a
 * ChannelHolder, an inner click handler. It does nothing for state 2; otherwise it opens
 * AddSubjectDialogLauncher with a folder-choice callback: AttachmentUtil for state 1, and
 * ChannelAddCallback for any other state. Those callbacks reach back into the adapter through
 * ChannelHolder.outer, and static accessors expose the context, the subscribe listener and the
 * catalog.
 */
package app.contentcenter.subscribe;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

import app.common.image.loader.ImageLoader;
import app.resource.ui.AddSubjectDialogLauncher;
import rss.task.data.ChannelDao;

/**
 * The channels of one catalog with their covers and add buttons: a tap on add asks for the folder
 * and subscribes the channel, and the listener hears of each subscription.
 */
public class PlaybackController extends BaseAdapter {

    /**
     * Called with the catalog, the channel and a channel id when a subscription is added.
     */
    public interface SubscribeListener {
        void onSubscriptionAdded(RssCataInfo catalog, RssChannelInfo channel, long channelId);
    }

    public final Context context;
    public final RssCataInfo currentCatalog;
    public final List<RssChannelInfo> channels;
    /**
     * Public and not final; AttachmentUtil reaches it through holder.outer.
     */
    public ChannelDao channelDao;
    public SubscribeListener subscribeListener;

    public PlaybackController(Context context, RssCataInfo catalog, List<RssChannelInfo> channels, ChannelDao channelDao) {
        this.context = context;
        this.currentCatalog = catalog;
        this.channels = channels;
        this.channelDao = channelDao;
    }

    public void setSubscribeListener(SubscribeListener listener) {
        subscribeListener = listener;
    }

    public static Context getContext(PlaybackController controller) {
        return controller.context;
    }

    public static SubscribeListener getSubscribeListener(PlaybackController controller) {
        return controller.subscribeListener;
    }

    public static RssCataInfo getCurrentCatalog(PlaybackController controller) {
        return controller.currentCatalog;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Object getItem(int position) {
        return channels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ChangeListener row;
        // A null view means a new row: it is inflated, and a ChangeListener holding its three
        // views is stored in the tag. A recycled view's tag is cast straight to ChangeListener, so
        // recycled rows have to come from this adapter.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.rss_channel_big_list_item, parent, false);
            row = new ChangeListener();
            row.imageView = (ImageView) view.findViewById(R.id.ivRssChannelLogo);
            row.nameView = (TextView) view.findViewById(R.id.tvRssChannelName);
            row.addButton = (ImageButton) view.findViewById(R.id.ibtnRssChannelAdd);
            view.setTag(row);
        } else {
            row = (ChangeListener) view.getTag();
        }
        RssChannelInfo channel = channels.get(position);
        row.nameView.setText(channel.getChannel());
        // Only state 2 shows the unadd image; 0, 1 and any other value show the add image.
        row.addButton.setImageResource(channel.getAddState() == 2 ? R.drawable.channel_btn_unadd : R.drawable.channel_btn_add);
        // A new click handler on every bind, so the button always acts on the channel the row now
        // shows.
        row.addButton.setOnClickListener(new ChannelHolder(channel));
        // The cover is requested on every bind. CoverImageSetListener is given this adapter and
        // the row holder so it can place the image.
        ImageLoader.getInstance().loadImage(channel.getImgUrl(), new CoverImageSetListener(this, row));
        return view;
    }

    /** The views of a row. */
    public class ChangeListener {
        public ImageView imageView;
        public TextView nameView;
        public ImageButton addButton;
    }

    /** The add button of a row: asks for the folder to subscribe the channel into. */
    public class ChannelHolder implements View.OnClickListener {
        /**
         * Explicit reference to the enclosing adapter so other classes can reach it;
         * AttachmentUtil uses it for the context and the dao.
         */
        public final PlaybackController outer = PlaybackController.this;
        public final RssChannelInfo channel;

        public ChannelHolder(RssChannelInfo channel) {
            this.channel = channel;
        }

        @Override
        public void onClick(View v) {
            // A channel already added ignores taps.
            if (channel.getAddState() == 2) {
                return;
            }
            // A new launcher on every tap, built on the adapter's context. The state decides which
            // callback receives the chosen folder.
            AddSubjectDialogLauncher launcher = new AddSubjectDialogLauncher(context);
            if (channel.getAddState() == 1) {
                launcher.setChoiceListener(new AttachmentUtil(this, channel));
            } else {
                launcher.setChoiceListener(new ChannelAddCallback(this, channel, v));
            }
            launcher.showNew();
        }
    }
}

/*
 * List adapter that binds RssChannelInfo entries to rows with a logo, the channel name and an add
 * button. Logos are read from local files through the shared ImageLoader. logoSampleSize chooses
 * between the large and small logo paths, and a missing file starts a download whose listener
 * saves it for later binds. Each bind attaches a new ChannelAddClickListener, which together with
 * ChannelAddCallback and AddSubscribeTask reads this adapter's context, ChannelDao and
 * ChannelActionListener through the static accessors. The DAO and listener start null and are set
 * through setters.
 */
package app.contentcenter.newspaper.rsschannel;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import app.common.file.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageSize;
import rss.task.data.ChannelDao;

import java.util.List;

public class RssChannelAdapter extends BaseAdapter {

    public Context context;
    public LayoutInflater inflater;
    public List<RssChannelInfo> channels;
    /**
     * The two-argument constructor uses rss_channel_big_list_item here.
     */
    public int itemLayoutRes;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * While true, getView inflates a new row on every call instead of reusing convertView.
     */
    public boolean editMode = false;
    public ChannelDao subscribeListener;

    public ChannelActionListener channelListener;

    /**
     * A value above 1 selects the large logo, read back scaled by this factor. The default 0, or
     * 1, selects the small logo unscaled.
     */
    public int logoSampleSize;

    public RssChannelAdapter(Context context, List<RssChannelInfo> channels) {
        this(context, channels, R.layout.rss_channel_big_list_item);
    }

    public static ChannelDao getSubscribeListener(RssChannelAdapter adapter) {
        return adapter.subscribeListener;
    }

    public static Context getContext(RssChannelAdapter adapter) {
        return adapter.context;
    }

    public static ChannelActionListener channelListenerOf(RssChannelAdapter adapter) {
        return adapter.channelListener;
    }

    public RssChannelAdapter(Context context, List<RssChannelInfo> channels, int itemLayoutRes) {
        this.context = context;
        this.channels = channels;
        this.itemLayoutRes = itemLayoutRes;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return channels.size();
    }

    public Object getItem(int position) {
        return channels.get(position);
    }

    /**
     * Every position reports id 0.
     */
    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view is reused only outside edit mode; its tag carries the ViewHolder stored
        // when it was inflated.
        if (convertView == null || isEditMode()) {
            holder = new ViewHolder();
            convertView = inflater.inflate(itemLayoutRes, null);
            holder.logo = (ImageView) convertView.findViewById(R.id.ivRssChannelLogo);
            holder.name = (TextView) convertView.findViewById(R.id.tvRssChannelName);
            holder.addButton = (ImageButton) convertView.findViewById(R.id.ibtnRssChannelAdd);
            holder.addedLabel = (TextView) convertView.findViewById(R.id.tvRssChannelAdded);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        RssChannelInfo channel = channels.get(position);
        // A null logo clears the image, so a recycled row does not keep another channel's bitmap.
        // When a logo exists, the bitmap shown comes from a second loadLogo call.
        if (loadLogo(channel) == null) {
            holder.logo.setImageDrawable(null);
        } else {
            holder.logo.setImageBitmap(loadLogo(channel));
        }
        
        holder.name.setText(channel.getChannel());
        
        // Both branches hide addedLabel, so only the button image differs: state 2 gets the unadd
        // image and any other state gets the add image.
        if (channel.getAddState() == 2) {
            holder.addButton.setImageResource(R.drawable.channel_btn_unadd);
            holder.addedLabel.setVisibility(View.GONE);
        } else {
            holder.addedLabel.setVisibility(View.GONE);
            holder.addButton.setImageResource(com.fanzhou.R.drawable.channel_btn_add);
        }
        // A new listener is set on every bind so it holds this position's channel, because
        // recycled rows move between channels.
        holder.addButton.setOnClickListener(
            new ChannelAddClickListener(this, channel, holder.addButton));
        return convertView;
    }

    private Bitmap loadLogo(RssChannelInfo channel) {
        Bitmap logo = null;
        // Example: with sample size 2, the large logo is read, its size is measured, and it is
        // read again through getScaledBitmap with sample size 2. With 0 or 1, the small path is
        // used with no scaling.
        if (logoSampleSize > 1) {
            String imagePath = FileUtils2.getLargeLogoPath(channel.getImgUrl());
            logo = imageLoader.getBitmap(imagePath);
            if (logo != null) {
                ImageSize targetSize = new ImageSize(logo.getWidth(), logo.getHeight());
                targetSize.setSampleSize(logoSampleSize);
                logo = imageLoader.getScaledBitmap(imagePath, targetSize);
            }
            // A null here covers both a missing file and a failed scaled read, and either one
            // starts a download that LargeLogoSaveListener writes to the same path.
            if (logo == null) {
                imageLoader.loadImage(channel.getImgUrl(),
                    new LargeLogoSaveListener(this, imagePath));
            }
        } else {
            String imagePath = FileUtils2.getSmallLogoPath(channel.getImgUrl());
            logo = imageLoader.getBitmap(imagePath);
            if (logo == null) {
                imageLoader.loadImage(channel.getImgUrl(),
                    new SmallLogoSaveListener(this, imagePath));
            }
        }
        // Returns null until the downloaded file can be read, so the row shows no logo until a
        // later bind.
        return logo;
    }

    /**
     * Clearing notifies the list, but addChannel does not, so callers that add channels must call
     * notifyDataSetChanged themselves.
     */
    public void clearChannels() {
        channels.clear();
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void addChannel(RssChannelInfo channel) {
        channels.add(channel);
    }

    public void setSubscribeListener(ChannelDao listener) {
        subscribeListener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setChannelListener(ChannelActionListener listener) {
        channelListener = listener;
    }

    public void setLogoSampleSize(int logoSampleSize) {
        this.logoSampleSize = logoSampleSize;
    }

    public ChannelActionListener getChannelListener() {
        return channelListener;
    }

    private class ViewHolder {
        public ImageView logo;
        public TextView name;
        public ImageButton addButton;
        public TextView addedLabel;
    }

    /**
     * Callbacks for subscription changes made from the rows. onChannelAdded receives the id chosen
     * in the add-subject dialog as subjectId.
     */
    public static interface ChannelActionListener {
        public void onChannelRemoved(RssChannelInfo channel);

        public void onChannelAdded(RssChannelInfo channel, long subjectId);
    }
}

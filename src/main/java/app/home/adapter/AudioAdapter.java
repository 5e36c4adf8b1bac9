/*
 * ResourceAdapter for audio channels that marks the row whose uuid matches currentUuid as active
 * and shows whether it is playing or still loading. Callers set currentUuid and playing and then
 * rebind; bindItem reads both for every row. Each row's state icon gets an ItemClickListener for
 * its position, and the option bar gets a touch highlight.
 */
package app.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssChannelInfo;

import java.util.List;

public class AudioAdapter extends ResourceAdapter {
    /**
     * Passed to String.format with the episode count as its only argument.
     */
    public String episodeFormat;

    /**
     * Null means no channel is active, so every row is drawn in the normal style.
     */
    public String currentUuid;
    /**
     * Matters only for the row that matches currentUuid: true shows the pause icon, false the
     * loading state.
     */
    public boolean playing;

    public AudioAdapter(Context context, List<IResourceInfo> data) {
        super(context, data, R.layout.audio);
        episodeFormat = context.getString(R.string.episodeCount);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setCurrentUuid(String uuid) {
        this.currentUuid = uuid;
    }

    public String getCurrentUuid() {
        return currentUuid;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void initViewHolder(View view, ViewHolder holder) {
        super.initViewHolder(view, holder);
        // These views exist only in audio rows; bindItem and bindPosition use both without
        // checking for null.
        holder.stateIcon = (ImageView) view.findViewById(com.fanzhou.R.id.ivState);
        holder.loadingView = view.findViewById(R.id.pbWait);
    }

    @Override
    public void bindItem(ViewHolder holder, IResourceInfo info) {
        super.bindItem(holder, info);

        // Rows that are not RssChannelInfo keep only the base binding.
        if (!(info instanceof RssChannelInfo)) return;
        RssChannelInfo audio = (RssChannelInfo) info;

        // An episode count of 12, for example, shows the formatted subtitle, while 0 or less hides
        // it.
        if (audio.getEpisode() > 0) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(String.format(episodeFormat, audio.getEpisode()));
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        if (currentUuid == null || !audio.getUuid().equals(currentUuid)) {
            // Non-active rows reset every state view, because a recycled view may still carry the
            // active look from an earlier row.
            holder.titleBar.setBackgroundResource(R.drawable.audio_title_normal);
            holder.stateIcon.setImageResource(R.drawable.audio_normal);
            holder.loadingView.setVisibility(View.GONE);
            holder.title.setTextColor(context.getResources().getColor(R.color.normal_black));
            holder.subtitle.setTextColor(context.getResources().getColor(R.color.normal_gray));
        } else {
            holder.titleBar.setBackgroundResource(R.drawable.audio_title_paly);

            if (playing) {
                holder.stateIcon.setImageResource(com.fanzhou.R.drawable.audio_pause);
                holder.loadingView.setVisibility(View.GONE);

                // While playing, the title shows the channel name in place of the loading message.
                holder.title.setText(audio.getChannel());
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.stateIcon.setImageResource(R.drawable.audio_loading);
                holder.loadingView.setVisibility(View.VISIBLE);

                // Loading message shown in place of the title until playback starts.
                holder.title.setText("正在加载，片刻后尽享畅听。");
                holder.subtitle.setVisibility(View.GONE);
            }

            // Both texts use the active colour, whether the row is playing or loading.
            holder.title.setTextColor(context.getResources().getColor(com.fanzhou.R.color.side_menu_bg));
            holder.subtitle.setTextColor(context.getResources().getColor(com.fanzhou.R.color.side_menu_bg));
        }
    }

    @Override
    public void bindAddItem(ViewHolder holder) {
        holder.title.setText("");
        holder.title.setBackgroundResource(R.drawable.audio_add);
    }

    @Override
    public void setupTouch(View optionBar) {
        optionBar.setOnTouchListener(new TouchHighlightListener(this));
    }

    @Override
    public void bindPosition(ViewHolder holder, int position) {
        super.bindPosition(holder, position);
        // The listener is bound per position, so a rebound row gets a new listener for its new
        // position.
        holder.stateIcon.setOnClickListener(new ItemClickListener(this, position));
    }
}

/*
 * Binds Audio items to playlist rows showing a title and a duration, and marks the row that is
 * playing. The row to mark comes from an optional PositionProvider and is compared with the row
 * index. The playing flag chooses between an animated and a static indicator drawable. Rows are
 * recycled through a view holder stored in the view's tag, so every bind sets either the
 * highlighted or the plain style explicitly.
 */
package app.audio.player;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.core.util.TimeUtils;
import com.elnoren.mobile.R;
import com.elnoren.mobile.audioplayer.Audio;

import java.util.List;

public class PlaylistAdapter extends ArrayAdapter<Audio> {
    public PositionProvider positionProvider;
    public boolean playing;

    public PlaylistAdapter(@NonNull Context context, List<Audio> objects) {
        super(context, R.layout.item_playlist, objects);
    }

    /**
     * Only read during getView, so a change shows once the list rebinds its rows.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        PlaylistViewHolder holder;
        // A fresh row gets its holder created and stored as the tag; a recycled row reuses the
        // stored holder and skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_playlist, null);
            holder = new PlaylistViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) convertView.getTag();
        }
        Audio audio = getItem(position);
        holder.titleView.setText(audio.getTitle());

        String durationStr = audio.getDurationStr();
        // A preformatted duration string wins. Otherwise a positive duration is formatted, and a
        // zero or negative one leaves the text null, so no duration is shown.
        if (durationStr == null) {
            long duration = audio.getDuration();
            if (duration > 0) {
                durationStr = TimeUtils.formatDuration(duration);
            }
        }
        holder.durationView.setText(durationStr);

        // Highlighting needs a provider whose playing position equals this row's index; with no
        // provider set, no row is highlighted.
        if (positionProvider != null && positionProvider.getPlayingPosition() == position) {
            holder.titleView.setTextColor(0xFF5ABCFE);
            if (playing) {
                // The indicator goes in the end (right) slot, which getCompoundDrawables returns
                // at index 2, so the animation started below belongs to this same drawable.
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.frame_audio_playing, 0);
                Drawable[] drawables = holder.titleView.getCompoundDrawables();
                if (drawables != null && drawables.length == 4) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawables[2];
                    if (animationDrawable != null) {
                        animationDrawable.start();
                    }
                }
            } else {
                holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_frame_audio_playing_2, 0);
            }
            holder.durationView.setTextColor(0xFF5ABCFE);
        } else {
            // A recycled row may still carry the playing style, so plain rows reset both colors
            // and remove the indicator.
            holder.titleView.setTextColor(0xFFE5E5E5);
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.durationView.setTextColor(0xFFE5E5E5);
        }
        return convertView;
    }

    public void setPositionProvider(PositionProvider positionProvider) {
        this.positionProvider = positionProvider;
    }

    /**
     * Caches the row's title and duration views so binding does no lookups.
     */
    static class PlaylistViewHolder {
        public View itemView;
        public TextView titleView;
        public TextView durationView;

        @SuppressWarnings("ConstantConditions")
        public PlaylistViewHolder(View v) {
            this.itemView = v;
            titleView = v.findViewById(com.fanzhou.R.id.tv_title);
            durationView = v.findViewById(R.id.tv_duration);
        }
    }

    /**
     * Supplies the row index to highlight; the adapter only calls getPlayingPosition.
     */
    public interface PositionProvider {
        int getPlayingPosition();

        Audio getCurrentAudio();
    }
}

/*
 * Row delegate for list items whose JSON has a non-empty audio url: it inflates the
 * received-message row, shows the sender and a voice-message label, and plays the url on tap. The
 * delegate owns a single MediaPlayer and the url it plays, shared by every row it binds, so
 * starting one row stops the others. stop releases the player and clears the url, and it is the
 * one way playback ends, whether by a tap, by completion or by a failed source.
 */
package app.common.recorder.ui.sync.adapter.row;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.R;

import java.io.IOException;

import recorder.adapter.row.ItemDelegate;

/**
 * Renders rows carrying a voice message ("audio" url); a tap plays it, a second tap on the playing
 * row stops it. One player serves all rows.
 */
public class AudioDelegate implements ItemDelegate {
    /**
     * Must stay unique among delegates, since MultiTypeAdapter dispatches by this value.
     */
    public static int viewType = 4;
    public Context context;
    public String userId;
    /**
     * Non-null only while a url is preparing or playing; stop releases it and clears it.
     */
    public MediaPlayer player;
    public String playingUrl;

    public AudioDelegate(Context context, String userId) {
        this.context = context;
        this.userId = userId;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean matches(JSONArray items, int position) {
        // Matches when the item at that position exists and has text under audio.
        JSONObject item = items.getJSONObject(position);
        return item != null && !TextUtils.isEmpty(item.getString("audio"));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.ease_row_received_message, parent, false));
    }

    @Override
    public void bindViewHolder(JSONArray items, int position, RecyclerView.ViewHolder holder) {
        JSONObject item = items.getJSONObject(position);
        AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
        if (item != null) {
            final String url = item.getString("audio");
            audioViewHolder.userName.setText(item.getString("username"));
            audioViewHolder.contentText.setText(R.string.sync_voice_message);
            // A new listener is set on each bind, so a recycled row plays the url of the item it
            // now shows.
            audioViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(url);
                }
            });
        }
    }

    /**
     * Plays the url, or stops it when it is the one playing.
     */
    public void play(String url) {
        // Compared before stop, because stop clears playingUrl; a tap on the url that is playing
        // therefore only stops it.
        boolean same = url.equals(playingUrl);
        stop();
        if (same) {
            return;
        }
        // A fresh player for each url, since stop has released the previous one.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing on its own releases the player and clears the url, so the next tap on
                // that row plays it again.
                stop();
            }
        });
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Prepares without blocking the caller; playback starts in onPrepared.
            player.prepareAsync();
            // Set as soon as preparing starts, so a second tap during preparation already counts
            // as the same url and stops it.
            playingUrl = url;
        } catch (IOException e) {
            e.printStackTrace();
            // A bad source leaves nothing playing and no url recorded.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingUrl = null;
    }

    public class AudioViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView contentText;
        public TextView userName;

        public AudioViewHolder(View itemView) {
            super(itemView);
            // Looks up the views of the received-message layout once per holder, so binding only
            // sets their content.
            rootView = itemView.findViewById(R.id.root_view);
            contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
            userName = (TextView) itemView.findViewById(R.id.tv_userid);
        }
    }
}

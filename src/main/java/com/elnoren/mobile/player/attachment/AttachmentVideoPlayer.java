/*
 * Wraps a platform VideoView in a frame, with a thumbnail layer stacked above it that is hidden
 * once the media is prepared. setUp picks the play address from a VideoItem and fixes the looping
 * choice. startPlay hands that address to the VideoView, and captureCover reads a frame from the
 * same address at the current position. The url and title fields are shared state: setUp writes
 * them, and startPlay, captureCover and the error callback read them, so setUp must run first.
 * Playback errors and touch-downs go to the optional event listener.
 */
package com.elnoren.mobile.player.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import app.video.listener.CoverCaptureListener;
import app.video.listener.PlayerEventAdapter;

import com.elnoren.videoplayer.model.ClarityItem;
import com.elnoren.videoplayer.model.VideoItem;

import java.util.HashMap;
import java.util.List;

/**
 * Player view of the attachment video screen: a platform VideoView with a thumbnail shown until
 * playback starts; the address is picked from the item by the default clarity.
 */
public class AttachmentVideoPlayer extends FrameLayout {

    public VideoView videoView;

    public FrameLayout thumbContainer;

    /**
     * Matched against each ClarityItem's type in setUp; it must be changed before setUp to take
     * effect.
     */
    public String defaultClarity = ClarityItem.HD;

    /**
     * Chosen play address; it stays null until setUp finds one.
     */
    public String url;

    public String title;

    public PlayerEventAdapter eventListener;

    public AttachmentVideoPlayer(Context context) {
        this(context, null);
    }

    public AttachmentVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        // Added before thumbContainer, so the thumbnail layer is drawn on top of the video until
        // it is hidden.
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The thumbnail goes away only when the media is ready, so it covers the surface
                // until frames can be shown.
                thumbContainer.setVisibility(GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (eventListener != null) {
                    eventListener.onPlayFailed("error " + what + "/" + extra, url, title);
                }
                // Returning true marks the error as handled, so the VideoView does not show its
                // own error dialog.
                return true;
            }
        });
    }

    public void setPlayerEventListener(PlayerEventAdapter listener) {
        this.eventListener = listener;
    }

    public void setDefaultClarity(String defaultClarity) {
        this.defaultClarity = defaultClarity;
    }

    /**
     * Takes the address of the default clarity, else the first one, else the download address.
     */
    public boolean setUp(VideoItem item, boolean isLooping, String title) {
        this.title = title;
        // Reset so an earlier item's address is not kept when this item yields none.
        this.url = null;
        if (item != null && item.getAddress() != null) {
            List<ClarityItem> list = item.getAddress().getCarityList();
            if (list != null && !list.isEmpty()) {
                for (ClarityItem clarity : list) {
                    // A matching type wins only with a non-empty address; if the default type is
                    // listed but empty, the loop goes on.
                    if (TextUtils.equals(defaultClarity, clarity.getType()) && !TextUtils.isEmpty(clarity.getUrl())) {
                        url = clarity.getUrl();
                        break;
                    }
                }
                // With no match, the first entry's address is taken even if empty; the emptiness
                // check below then falls back to the download address.
                if (url == null) {
                    url = list.get(0).getUrl();
                }
            }
            if (TextUtils.isEmpty(url)) {
                url = item.getAddress().getDownloadUrl();
            }
        }
        final boolean looping = isLooping;
        // The listener is replaced on every call, so only the latest setUp's looping choice holds;
        // start() after completion plays again from the beginning.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (looping) {
                    videoView.start();
                }
            }
        });
        // True only when some address was found; otherwise startPlay reports "no address" instead
        // of playing.
        return !TextUtils.isEmpty(url);
    }

    public void startPlay() {
        if (TextUtils.isEmpty(url)) {
            if (eventListener != null) {
                eventListener.onPlayFailed("no address", title);
            }
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void setThumbImageView(ImageView view) {
        // Only one thumbnail is kept; an earlier one is removed first.
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads the frame at the current position of the playing address.
     */
    public void captureCover(CoverCaptureListener listener) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Local paths and file URIs use the path form; anything else uses the form that takes
            // request headers, here an empty map.
            if (url.startsWith("file://") || url.startsWith("/")) {
                retriever.setDataSource(Uri.parse(url).getPath());
            } else {
                retriever.setDataSource(url, new HashMap<String, String>());
            }
            // The position is in milliseconds and getFrameAtTime takes microseconds, so 2500 ms
            // becomes 2500000. OPTION_CLOSEST_SYNC returns the nearest sync frame, which may sit
            // slightly off that time.
            bitmap = retriever.getFrameAtTime(videoView.getCurrentPosition() * 1000L,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any failure leaves bitmap null, and the listener is still called with it.
        listener.onCaptured(bitmap);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public void release() {
        videoView.stopPlayback();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && eventListener != null) {
            eventListener.onScreenTouched(ev);
        }
        // The touch is only observed; interception keeps the default result, so children still
        // receive it.
        return super.onInterceptTouchEvent(ev);
    }
}

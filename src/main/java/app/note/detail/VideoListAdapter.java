/*
 * RecyclerView adapter that lists video files, each row showing a thumbnail loaded from the file
 * path with Glide and the clip length as text. Row taps go through NoteVideoClickListener to the
 * OnVideoClickListener set by setOnVideoClickListener. That listener must be set before rows are
 * bound, since binding attaches a click handler only when one exists.
 */
package app.note.detail;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.VideoFileBean;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    public OnVideoClickListener listener;
    public List<VideoFileBean> videos;

    public DateFormat longDurationFormat = new SimpleDateFormat("H:mm:ss");
    public DateFormat shortDurationFormat = new SimpleDateFormat("mm:ss");

    public VideoListAdapter(List<VideoFileBean> videos) {
        this.videos = videos;
        // UTC keeps durations from being shifted by the device's offset: new Date(duration) counts
        // from the epoch, so in a zone at +5:30 a zero length would show 30:00.
        this.longDurationFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        this.shortDurationFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
    }

    public static OnVideoClickListener getListener(VideoListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoViewHolder holder, int position) {
        final VideoFileBean video = videos.get(position);
        holder.duration.setText(formatDuration(video.getVideoLength()));
        loadThumbnail(holder.cover, video);
        if (listener != null) {
            // A new handler is attached on each bind and captures that row's video.
            holder.itemView.setOnClickListener(new NoteVideoClickListener(this, video));
        }
    }

    @Override
    @NonNull
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video, null);
        return new VideoViewHolder(view);
    }


    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    private String formatDuration(long duration) {
        // Example: 125,000 ms is under one hour and shows 02:05, while 3,725,000 ms shows 1:02:05.
        if (duration < 60 * 60 * 1000) {
            return shortDurationFormat.format(new Date(duration));
        } else {
            return longDurationFormat.format(new Date(duration));
        }
    }

    public interface OnVideoClickListener {
        void onVideoClick(VideoFileBean video);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView cover;
        public TextView duration;

        public VideoViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.ivCover);
            duration = (TextView) itemView.findViewById(R.id.tvVideoTime);
        }
    }
    private void loadThumbnail(ImageView imageView, File video) {
        // The video is passed in as a File, so Glide loads the thumbnail from a URI built from its
        // path.
        Glide.with(imageView.getContext()).asBitmap().load(Uri.fromFile(new File(video.getPath()))).into(imageView);
    }


}

/*
 * List adapter for local video files: each row shows the file name, a size string from formatSize,
 * a default video icon as background, and a thumbnail that Glide loads from the file's URI. Rows
 * reuse a ViewHolder kept in the view tag. setFiles only swaps the list reference, so
 * notifyDataSetChanged has to follow for the change to show.
 */
package app.note.detail;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.datalist.ExecutorFactory;
import com.bumptech.glide.Glide;

import com.elnoren.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class VideoFileAdapter extends BaseAdapter {
    public static Executor executor = ExecutorFactory.createDefaultExecutor();

    /**
     * May be null; getCount and getItem then behave as if the list were empty, but getView indexes
     * it directly.
     */
    public ArrayList<File> files;
    public Context context;
    public boolean selectMode;

    /**
     * 构造方法
     */
    public VideoFileAdapter(ArrayList<File> temps, Context mContext) {
        this.files = temps;
        this.context = mContext;
    }

    public List<File> getFiles() {
        return files;
    }

    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public Object getItem(int position) {
        return files == null ? null: files.get(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.activity_video_file_item, null);
            holder.cover = (ImageView) view.findViewById(R.id.ivCover);
            holder.name = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            holder.length = (TextView) view.findViewById(R.id.tv_length);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        File file = files.get(position);
        // A null entry leaves the recycled row showing whatever it showed before.
        if (file != null) {
            holder.length.setText(formatSize(file.length()));
            holder.name.setText(file.getName());
            // The icon is set as the ImageView's background, so it stays behind the bitmap that
            // Glide sets as the image.
            holder.cover.setBackgroundResource(com.fanzhou.R.drawable.ic_video_file);
            loadThumbnail(holder.cover, file);
        }
        return view;
    }

    public void setFiles(ArrayList<File> files){
        this.files = files;
    }

    class ViewHolder {
        public ImageView cover;
        public TextView name;
        public TextView length;
    }

    /**
     * asBitmap makes Glide decode a still frame from the video file; Glide ties each request to
     * its ImageView, so a new load replaces the earlier one on a recycled row.
     */
    private void loadThumbnail(final ImageView ivThumbnail, final File file) {
        Glide.with(context)
            .asBitmap()
            .load(Uri.fromFile(new File(file.getPath())))
            .into(ivThumbnail);
    }

    /**
     * Divides by 1024 for each unit and appends one decimal digit, which is floored rather than
     * rounded: 1536 gives 1 and (512*10)/1024 = 5, so "1.5KB"; 2047 gives "1.9KB"; 1,572,864 gives
     * "1.5MB"; anything under 1024, such as 500, gives "500B".
     */
    public String formatSize(long size) {
        long MB = 1024 * 1024;// 定义MB的计算常量
        long KB = 1024;// 定义KB的计算常量
        if (size / KB > 0) {
            if ((size / MB) > 0) {
                return (size / MB) + "." + (((size % MB) * 10) / MB) + "MB";
            } else {
                return (size / KB) + "." + (((size % KB) * 10) / KB) + "KB";
            }
        }
        return size + "B";
    }
}

/*
 * Lists video directories, one row per directory. Each row shows the directory name with its video
 * count and a bitmap cover that Glide loads from the directory's first video file. Rows reuse a
 * ViewHolder kept in the view tag.
 */
package app.note.detail;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.bean.VideoDirBean;

import java.io.File;
import java.util.List;

public class VideoDirAdapter extends BaseAdapter {
    public List<VideoDirBean> videoDirs;
    public TextView titleView;
    public ImageView coverView;

    /**
     * Looks up the cover and name views once per inflated row.
     */
    protected static class ViewHolder {
        public ImageView coverView;
        public TextView nameView;

        public ViewHolder(View view) {
            coverView = (ImageView) view.findViewById(R.id.ivCover);
            nameView = (TextView) view.findViewById(R.id.tvName);
        }

        public TextView getNameView() {
            return nameView;
        }

        public ImageView getCoverView() {
            return coverView;
        }
    }

    public VideoDirAdapter(List<VideoDirBean> videoDirs) {
        this.videoDirs = videoDirs;
    }

    @Override
    public int getCount() {
        return (videoDirs == null ? 0 : videoDirs.size());
    }

    @Override
    public Object getItem(int position) {
        // Has no null guard, unlike getCount. getView calls it only for positions below getCount,
        // which means the list is non-null there.
        return videoDirs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //获取View对象
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.item_all_video_dir, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //绑定数据
        VideoDirBean dir = (VideoDirBean) getItem(position);
        // The name reads as directory name plus count; for example, "Camera" with 3 videos shows
        // "Camera(3)". The cover comes from element 0 cast to File, so the video list must be
        // non-empty and hold File objects.
        bindVideoDir(dir, holder);
        return convertView;
    }

    //绑定目录数据
    private void bindVideoDir(VideoDirBean dir, ViewHolder holder) {
        //目录名 和 目录文件个数
        holder.getNameView().setText(dir.getDir().getName() + "(" + dir.getVideoList().size() + ")");
        // 设置封面
        File video = (File) dir.getVideoList().get(0);
        loadCover(holder.getCoverView(), video);
    }

    private void loadCover(ImageView coverView, File video) {
        // The request is tied to the cover view's context. into() replaces any earlier request on
        // the same recycled view. The file is rebuilt from its path and passed as a file URI.
        Glide.with(coverView.getContext())
                .asBitmap()
                .load(Uri.fromFile(new File(video.getPath())))
                .into(coverView);
    }

}

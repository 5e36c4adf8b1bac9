/*
 * List adapter for video search results, where each item is a map whose videoInfo entry holds the
 * series info. Rows are recycled through a view holder kept in the view tag, and bindView fills in
 * the title, speaker and cover. The cover comes only from a local cover file read through the
 * shared image loader; without one, the row shows a loading placeholder.
 */
package app.scholarship.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.file.FileUtils2;
import app.common.image.ImageLoader;
import app.common.util.StringUtils3;

import com.elnoren.video.document.VideoSeriesInfo;
import com.fanzhou.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果Adapter
 *
 */
public class VideoResultAdapter extends BaseAdapter {
    public final static String TAG = "Va";
    public Context context;
    public List<Map<String, Object>> items;
    public LayoutInflater inflater;
    public int layoutId;

    /**
     * Shared loader instance; getBitmap is called with a file URI string.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public static final int CACHE_LIMIT = 1026561;

    public VideoResultAdapter(Context context, List<Map<String, Object>> items, int layoutId) {
        this.items = items;
        //获得一个LayoutInflater：inflater从context中获得
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.context = context;
    }

    /**
     * Same as the three-argument constructor, but uses the default result row layout.
     */
    public VideoResultAdapter(Context context, List<Map<String, Object>> items) {
        this.items = items;
        //获得一个LayoutInflater：inflater从context中获得
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.video_search_result_list_item;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    //pos为index
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //pos为index
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder;
        // The view lookups run once per new row; recycled rows take their views from the tag.
        if(convertView == null) {
            holder = new ResultViewHolder();
            convertView = inflater.inflate(layoutId, null);
            holder.cover = (ImageView) convertView.findViewById(R.id.ivSearchRstCover);
            holder.title = (TextView) convertView.findViewById(R.id.tvSearchRstTitle);
            holder.author = (TextView) convertView.findViewById(R.id.tvSearchRstAuthor);

            convertView.setTag(holder);
        }
        else {
            holder = (ResultViewHolder) convertView.getTag();
        }

        bindView(position, holder);

        return convertView;
    }

    public final class ResultViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView author;
    }

    public void bindView(int position, ResultViewHolder holder) {
        VideoSeriesInfo info = (VideoSeriesInfo) items.get(position).get("videoInfo");
        // Items without videoInfo are skipped, so a recycled row then keeps the previous item's
        // title, author and cover.
        if (info == null) return;

        holder.title.setText(info.getTitle());
        holder.author.setText("主讲人：" + info.getKeySpeaker());

        Bitmap bitmap = null;
        //取本地cover文件对应的图片
        String imageFile = FileUtils2.getCoverPath(info.getSerid());
        if (!StringUtils3.isEmpty(imageFile)) {
            File file = new File(imageFile);
            if (file.exists()) {
                Uri imageUri = Uri.fromFile(file);
                // The loader is given the file's URI string rather than the raw path.
                bitmap = imageLoader.getBitmap(imageUri.toString());
            }
        }

        //已取得该cover
        if (bitmap != null) {
            holder.cover.setImageBitmap(bitmap);
            holder.cover.setBackgroundResource(R.drawable.video_cover_bg);
        }
        //未取得该cover
        else {
            // Clearing the drawable matters for recycled rows, which would otherwise still show an
            // earlier cover on top of the loading background.
            holder.cover.setBackgroundResource(R.drawable.video_loading_cover);
            holder.cover.setImageDrawable(null);
        }
    }
}

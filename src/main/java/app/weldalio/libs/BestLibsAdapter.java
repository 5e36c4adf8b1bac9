/*
 * List adapter for entries, each a map holding a BestLibsInfo under "bestLibsInfo". Each row shows
 * a short vote count, the user and school names, and either a cached small image or the entry's
 * text. Rows reuse recycled views through a ViewHolder and are reset before every bind.
 */
package app.weldalio.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import app.lib.cache.FileUtils2;
import app.lib.image.loader.ImageLoader;
import app.common.util.StringUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.util.ArrayList;
import java.util.Map;

public class BestLibsAdapter extends BaseAdapter {

    public Context context = null;
    public LayoutInflater inflater = null;

    /**
     * Shared with the caller and changed in place by addItem and addItems; it must not be null,
     * since getCount reads its size.
     */
    public ArrayList<Map<String, BestLibsInfo>> items = null;

    public ImageLoader imageLoader = null;

    /**
     * Substituted for the "{type}" placeholder in image URLs and also used as the cache path type.
     */
    public static String IMAGE_TYPE_SMALL = "small";

    public BestLibsAdapter(Context context, ArrayList<Map<String, BestLibsInfo>> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids are not stable across inserts.
        return position;
    }

    public void addItem(Map<String, BestLibsInfo> bestLibsInfo) {
        items.add(bestLibsInfo);
        // Each add notifies the view so the list redraws with the new rows.
        notifyDataSetChanged();
    }

    public void addItems(ArrayList<Map<String, BestLibsInfo>> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates and caches the child views once per new row; recycled rows take the holder from
        // their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.best_beautiful_libs_new_content_item, null);
            holder = new ViewHolder();
            holder.praise = ((TextView) convertView.findViewById(R.id.tvPraise));
            holder.content = ((TextView) convertView.findViewById(com.fanzhou.R.id.tvContent));
            holder.school = ((TextView) convertView.findViewById(R.id.tvSchool));
            holder.image = ((ImageView) convertView.findViewById(R.id.ivPic));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view still shows the previous row's text and image, so it is cleared first.
        resetHolder(holder);
        BestLibsInfo bestLibsInfo = items.get(position).get("bestLibsInfo");
        String val = null;
        int vote = bestLibsInfo.getGoodSize();
        // Counts are shortened with integer division: 999 shows "999", 1500 shows "1k+", 25000
        // shows "2w+".
        if (vote < 1000) {
            val = vote + "";
        } else if (vote >= 1000 && vote < 10000) {
            val = (vote / 1000) + "k+";
        } else {
            val = (vote / 10000) + "w+";
        }

        holder.praise.setText(val);

        /**
         * 图作品：显示图片
         * 文字作品：显示文字
         * */
        boolean alternative = false;  //false:显示图片   true:显示文字
        // With no image URL the row shows text instead; if the content is also empty, only the
        // placeholder image remains.
        if (StringUtils2.isEmpty(bestLibsInfo.getImageUrl())) {
            alternative = true;
        }

        if (alternative) {
            if (!StringUtils2.isEmpty(bestLibsInfo.getContent())) {
                holder.content.setText(bestLibsInfo.getContent());
                holder.content.setVisibility(View.VISIBLE);
                alternative = false;
            }
        } else {
            // Only a bitmap already in the cache is shown; no download starts here, so the
            // placeholder stays when the cache misses.
            String imageUrl = bestLibsInfo.getImageUrl();
            imageUrl = imageUrl.replace("{type}", IMAGE_TYPE_SMALL);
            String path = FileUtils2.getCachePath(imageUrl, IMAGE_TYPE_SMALL);
            Bitmap bm = imageLoader.getCachedBitmap(path);
            if (bm != null) {
                // Real images are cropped to fill, while resetHolder uses CENTER_INSIDE for the
                // placeholder.
                holder.image.setScaleType(ScaleType.CENTER_CROP);
                holder.image.setImageBitmap(bm);
            }
        }
        // User name and school name go on two lines of one view.
        holder.school.setText(bestLibsInfo.getUserName() + "\n" + bestLibsInfo.getSchoolName());

        if (!StringUtils2.isEmpty(bestLibsInfo.getContent())) {
            if (alternative) {
                holder.content.setText(bestLibsInfo.getContent());
            }
        }
        return convertView;
    }

    /**
     * Restores the defaults: empty texts, a praise count of "0" and the placeholder image.
     */
    private void resetHolder(ViewHolder holder) {
        holder.content.setText("");
        holder.praise.setText("0");
        holder.school.setText("");
        holder.image.setScaleType(ScaleType.CENTER_INSIDE);
        holder.image.setImageResource(R.drawable.best_libs_default);
    }

    /**
     * Holds the four child views of one row so that findViewById runs only once per inflated view.
     */
    class ViewHolder {
        public TextView praise;
        public TextView content;
        public TextView school;
        public ImageView image;
    }

}

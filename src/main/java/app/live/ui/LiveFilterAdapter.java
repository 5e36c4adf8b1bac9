/*
 * List adapter for the filter picker. It shows one row per filter name, each with a matching icon,
 * and inflates a landscape or portrait row layout based on a flag fixed at construction. The
 * selected position is drawn in bold. Landscape text is white and portrait text is dark grey.
 */
package app.live.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.mobile.R;

/**
 * 滤镜选择器适配器
 */
public class LiveFilterAdapter extends BaseAdapter {
    // 过滤器图标以及名称
    public final static String[] filterNames = new String[]{"原图", "小清新", "靓丽", "甜美", "怀旧", "蓝调",
            "老照片", "樱花", "樱花(补光)", "红润(补光)", "阳光(补光)", "红润", "阳光", "自然"};
    /**
     * Icons are indexed in parallel with the names, and both arrays hold 14 entries. getCount uses
     * the names while getView reads both, so the two must stay the same length and order.
     */
    public final static int[] filterIcons = new int[]{R.drawable.live_se_orig, R.drawable.live_se_freshy,
            R.drawable.live_se_beauty, R.drawable.live_se_sweety, R.drawable.live_se_sepia,
            R.drawable.live_se_blue, R.drawable.live_se_nostalgia, R.drawable.live_se_sakura,
            R.drawable.live_se_sakura_night, R.drawable.live_se_ruddy_night, R.drawable.live_se_sunshine_night,
            R.drawable.live_se_ruddy, R.drawable.live_se_sunshine, R.drawable.live_se_nature};
    public Context context;// 上下文
    public boolean landscape;// 是否横屏
    /**
     * Starts at 1, so the second entry is bold before any click.
     */
    public int selectedIndex = 1;

    public LiveFilterAdapter(Context context, boolean landscape) {
        this.context = context;
        this.landscape = landscape;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return filterNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data object. Callers work from the position, which getItemId also
        // returns.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // 初始化
        if (convertView == null) {
            // The layout is chosen only when a row is first inflated. Recycled rows keep the
            // holder and layout created then.
            if (!landscape) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_filter_portrait, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.filter_title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.filter_image);
                convertView.setTag(viewHolder);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_view_filter_landscape, null);
                viewHolder = new ViewHolder();
                viewHolder.title = (TextView) convertView.findViewById(R.id.filter_title);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.filter_image);
                convertView.setTag(viewHolder);
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 设置数据
        viewHolder.title.setText(filterNames[position]);
        viewHolder.image.setBackgroundResource(filterIcons[position]);

        // Both orientations set the typeface on every bind, because a recycled row may still be
        // bold from a previously selected position.
        if (landscape) {
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.white));
            if (position == selectedIndex) {
                viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        } else {
            viewHolder.title.setTextColor(context.getResources().getColor(com.fanzhou.R.color.color_333333));
            if (position == selectedIndex) {
                viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                viewHolder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

        return convertView;
    }

    /**
     * Caches the title and image views, so findViewById runs only when a row is inflated.
     */
    private class ViewHolder {
        public TextView title;
        public ImageView image;
    }
}

/*
 * Builds the rows of a list of works, one row per map in items. Each row shows the insert date,
 * number, a cached thumbnail, the like count, the text and the review state. Each row has a delete
 * icon that forwards its position to the delete listener. While a delete request runs,
 * selectedPosition marks the row, and that row shows a spinner instead of the icon. DeleteLibTask
 * sets and clears this mark.
 */
package app.weldalio.libs;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.weldalio.BestLibsInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.common.cache.FileUtils2;
import app.common.image.loader.ImageLoader;
import app.common.util.BitmapScaler;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils2;
import app.video.util.CommitLogger;

public class RankListAdapter extends BaseAdapter {
    /**
     * This field is set to "small" in the constructor. getView uses the literal "small" directly
     * when it builds cache keys.
     */
    public final String imageStyle;
    public Context context;
    public ImageLoader imageLoader;
    public LayoutInflater inflater;
    /**
     * This stays null until setDeleteListener is called. DeleteClickListener reads it through the
     * static getter on each click and skips the call while it is null.
     */
    public AvatarPanelCloseListener.DeleteListener deleteListener;
    /**
     * Each map holds the work's info under the key "bestLibsInfo". The list is the one passed to
     * the constructor, so the panel's removals and additions show up here after
     * notifyDataSetChanged.
     */
    public List<Map<String, BestLibsInfo>> items;
    /**
     * The value -1 means no row is being deleted, and any other value is the row that shows the
     * spinner.
     */
    public int selectedPosition;

    /**
     * Caches the row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        public TextView contentText;
        public TextView dateText;
        public ImageView checkIcon;
        public TextView goodText;
        public ImageView deleteIcon;
        public ProgressBar deleteProgress;
        public LinearLayout picLayout;
        public ImageView pictureView;
        public LinearLayout praiseLayout;
        public TextView numberText;

        public TextView unpassedText;

        public ViewHolder() {
        }
    }

    public static AvatarPanelCloseListener.DeleteListener getDeleteListener(RankListAdapter adapter) {
        return adapter.deleteListener;
    }

    public RankListAdapter(Context context, List<Map<String, BestLibsInfo>> items) {
        this.imageLoader = ImageLoader.getInstance();
        this.imageStyle = "small";
        this.deleteListener = null;
        this.selectedPosition = -1;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no recycled view. Otherwise its holder comes back
        // from the view's tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.best_libs_my_list_item, null);
            holder = new ViewHolder();
            holder.dateText = (TextView) convertView.findViewById(R.id.tvDate);
            holder.numberText = (TextView) convertView.findViewById(com.fanzhou.R.id.tvNumber);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.llPic);
            holder.pictureView = (ImageView) convertView.findViewById(R.id.ivPicture);
            holder.contentText = (TextView) convertView.findViewById(com.fanzhou.R.id.tvContent);
            holder.goodText = (TextView) convertView.findViewById(R.id.tvGood);
            holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.llPraise);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.ivCheck);
            holder.unpassedText = (TextView) convertView.findViewById(R.id.tvUnPassed);
            holder.deleteProgress = (ProgressBar) convertView.findViewById(R.id.pbDelete);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.ivDelete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so the visibility of these views is reset before each bind. Otherwise
        // a failed-review row would leave its unpassed text and hidden check icon on the next row
        // shown in that view.
        holder.unpassedText.setVisibility(View.GONE);
        holder.checkIcon.setVisibility(View.VISIBLE);
        holder.picLayout.setVisibility(View.VISIBLE);
        // A new click listener is attached on every bind, so the delete icon always carries this
        // row's current position.
        holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, position));

        if (this.items.size() > 0) {
            BestLibsInfo libsInfo = this.items.get(position).get("bestLibsInfo");
            //获取发布时间
            long time = libsInfo.getInsertTime();
            // A zero or negative insert time hides the date. Otherwise the time is formatted as
            // month, day, hour and minute in the device's default time zone.
            if (time > 0L) {
                Date da = new Date(time);
                CommitLogger.log("" + time);
                SimpleDateFormat f = new SimpleDateFormat("MM月dd日 HH:mm");
                holder.dateText.setText(f.format(da));
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
            	holder.dateText.setVisibility(View.GONE);
            }
            // The number line is hidden when the number is empty, and otherwise shown with a
            // prefix label.
            if (StringUtils2.isEmpty(libsInfo.getNumber())) {
            	holder.numberText.setVisibility(View.GONE);
            } else {
            	holder.numberText.setText("编号:" + libsInfo.getNumber());
            	holder.numberText.setVisibility(View.VISIBLE);
            }
            String iamgeUrl = libsInfo.getImageUrl();
            // With no image URL, both the picture area and the like count are hidden.
            if (!StringUtils2.isEmpty(iamgeUrl)) {
                // The "{type}" placeholder in the URL is replaced with "small" to get the
                // thumbnail URL, and its cache key selects the bitmap from the in-memory image
                // cache.
                String key = FileUtils2.getCacheKey(iamgeUrl.replace("{type}", "small"), "small");
                Bitmap cachedBitmap = this.imageLoader.getBitmap(key);
                if (cachedBitmap != null) {
                    // The thumbnail is scaled to a height of 130dp and keeps its aspect ratio. For
                    // a 200x100 bitmap, when 130dp is 260px, the width is 200*260/100 = 520px.
                    int targetHeight = DisplayUtils.dpToPx(this.context, 130.0f);
                    int targetWidth = (cachedBitmap.getWidth() * targetHeight) / cachedBitmap.getHeight();
                    holder.pictureView.setImageBitmap(BitmapScaler.scale(cachedBitmap, targetWidth, targetHeight));
                } else {
                    // If the image is not yet in the cache, a default picture is shown. The cover
                    // save listeners redraw the list once a download is saved.
                    holder.pictureView.setImageResource(R.drawable.best_libs_rank_default_img);
                }
                holder.pictureView.setVisibility(View.VISIBLE);
                holder.praiseLayout.setVisibility(View.VISIBLE); // 显示点赞的数量
                int goodSize = libsInfo.getGoodSize();
                // 点赞数量等于1000时显示1K，大于1000时显示1k+
                String good = goodSize < 1000?new StringBuilder(String.valueOf(goodSize)).toString():
                       goodSize==1000? "1K" : "1k+";
                holder.goodText.setText(good);
            } else {
                holder.picLayout.setVisibility(View.GONE);
                holder.praiseLayout.setVisibility(View.GONE);
            }
            if (StringUtils2.isEmpty(libsInfo.getContent())) {
                holder.contentText.setVisibility(View.GONE);
            } else {
                holder.contentText.setVisibility(View.VISIBLE);
                holder.contentText.setText(libsInfo.getContent());
            }
            // A check flag of 0 shows the in-review icon, and 1 clears the icon. A flag of -1
            // shows the failure icon and the review message, then makes the icon invisible.
            int checkFlag = libsInfo.getIsCheck();
            if (checkFlag == 0) {
                holder.checkIcon.setImageResource(R.drawable.checking);
            } else if (checkFlag == 1) {
                holder.checkIcon.setImageDrawable(null);
            } else if (checkFlag == -1) {
                holder.checkIcon.setImageResource(R.drawable.check_fail);
                holder.unpassedText.setVisibility(View.VISIBLE);
                holder.unpassedText.setText(libsInfo.getCheckMsg());
                holder.checkIcon.setVisibility(View.INVISIBLE);
            }
            // The row being deleted shows a progress bar in place of the delete icon, and every
            // other row shows the icon.
            if (this.selectedPosition == position) {
                holder.deleteProgress.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteProgress.setVisibility(View.INVISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Callers must call notifyDataSetChanged afterwards for the spinner change to appear, as
     * DeleteLibTask does.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setDeleteListener(AvatarPanelCloseListener.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}

/*
 * Lists homework entries in swipeable rows and reuses each row's view holder through the view tag.
 * Binding a row sets its texts, avatar and badge. From the homework's status, it also decides
 * which action tips show and how far the content container extends past the row through a negative
 * right margin. The remove and delete tips get fresh click listeners holding the row's item, and
 * the static accessors expose margins, context and the action listener to those listener classes.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import chat.text.MessageTimeFormatter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.group.widget.BadgeView;
import com.elnoren.mobile.group.widget.GroupHead;
import com.fanzhou.widget.ViewSwipeListItem;

import app.base.util.ViewFinder;
import app.common.image.ImageLoader;

import java.util.List;

public class HomeworkAdapter extends BaseAdapter {
    public Context context;
    public List<HomeworkInfo> homeworks;
    public static ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Pixel sizes are converted once in the constructor and reused on every bind.
     */
    public final int marginMedium;
    public final int marginSmall;
    public final int marginLarge;
    public HomeworkActionListener listener;

    public HomeworkAdapter(Context ctx, List<HomeworkInfo> data) {
        this.context = ctx;
        this.homeworks = data;
        // marginLarge is converted from sp while the other two come from dp, so it also follows
        // the user's font scale.
        this.marginLarge = DisplayUtils.sp2px(context, 16.0f);
        this.marginMedium = DisplayUtils.dp2px(context, 18.0f);
        this.marginSmall = DisplayUtils.dp2px(context, 12.0f);
    }

    public static int getMarginMedium(HomeworkAdapter adapter) {
        return adapter.marginMedium;
    }

    public static int getMarginSmall(HomeworkAdapter adapter) {
        return adapter.marginSmall;
    }

    public static int getMarginLarge(HomeworkAdapter adapter) {
        return adapter.marginLarge;
    }

    public static Context getContext(HomeworkAdapter adapter) {
        return adapter.context;
    }

    public static HomeworkActionListener getListener(HomeworkAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getCount() {
        // The list is held by reference, so the caller must call notifyDataSetChanged after
        // changing it.
        return homeworks.size();
    }

    @Override
    public HomeworkInfo getItem(int position) {
        return homeworks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkViewHolder viewHolder = null;
        // A new row gets a holder stored in its tag, and a recycled row reuses it, so the view
        // lookups run once per row view.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_list_item, null);
            viewHolder = new HomeworkViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (HomeworkViewHolder) convertView.getTag();
        }
        // bind casts the root to ViewSwipeListItem, so the homework item layout's root must be
        // one.
        viewHolder.bind(getItem(position), convertView);
        return convertView;
    }

    public class HomeworkViewHolder {
        public final HomeworkAdapter adapter = HomeworkAdapter.this;
        public LinearLayout container;
        public TextView title;
        public TextView time;
        public TextView content;
        public GroupHead avatar;
        public TextView removeTip;
        public TextView deleteTip;
        public BadgeView badge;

        public HomeworkViewHolder(View itemView) {
            container = (LinearLayout) ViewFinder.findView(itemView, com.fanzhou.R.id.itemContainer);
            avatar = (GroupHead) ViewFinder.findView(itemView, com.fanzhou.R.id.iv_icon);
            title = (TextView) ViewFinder.findView(itemView, R.id.tvName);
            time = (TextView) ViewFinder.findView(itemView, com.fanzhou.R.id.tvTime);
            content = (TextView) ViewFinder.findView(itemView, com.fanzhou.R.id.tvContent);
            removeTip = (TextView) ViewFinder.findView(itemView, R.id.tv_remove_tip);
            deleteTip = (TextView) ViewFinder.findView(itemView, R.id.tv_delete_tip);
            // The badge is created in code and attached to the avatar.
            badge = new BadgeView(itemView.getContext());
            badge.setTargetView(avatar);
        }

        public void bind(HomeworkInfo item, View rootView) {
            int viewDrag = 0;
            int redPointLeft = 0;
            // Status 0 or 1 shows the badge with empty text and both tips. Any other status hides
            // the badge and the remove tip and keeps only the delete tip.
            if(item.getStatus() == 0 || item.getStatus() == 1){
                badge.setVisibility(View.VISIBLE);
                badge.setText("");
                removeTip.setVisibility(View.VISIBLE);
                deleteTip.setVisibility(View.VISIBLE);
                // If the conversions give 18, 12 and 16 pixels, status 0 or 1 yields 36 + 24 = 60
                // and 96, so the right margin is -156. Other statuses yield 36 and 32, so -68.
                viewDrag = marginMedium * 2 + marginSmall * 2;
                redPointLeft = marginLarge * 6;
            }else{
                badge.setVisibility(View.GONE);
                removeTip.setVisibility(View.GONE);
                deleteTip.setVisibility(View.VISIBLE);
                viewDrag = marginMedium * 2;
                redPointLeft = marginLarge * 2;
            }
            // A negative right margin makes the container extend that many pixels past the row's
            // right edge.
            int rightMargin = -(viewDrag + redPointLeft);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            params.rightMargin = rightMargin;
            container.setLayoutParams(params);
            ((ViewSwipeListItem)rootView).setSlideable(true);
            time.setText(MessageTimeFormatter.format(item.getTaskcreatetime(), getContext(HomeworkAdapter.this)));
            title.setText(item.getTitle());
            content.setText("来自课程：" + item.getCoursename());
            avatar.setUrl(item.getCoursecover());
            // New listeners on each bind keep a recycled row acting on its current item, not on
            // the one it showed before.
            removeTip.setOnClickListener(new HomeworkClickListener(this, item));
            deleteTip.setOnClickListener(new HomeworkClickListener2(this, item));
        }
    }

    public void setListener(HomeworkActionListener i){
        this.listener = i;
    }

    public interface HomeworkActionListener {
        void onRemove(HomeworkInfo info);
        void onDelete(HomeworkInfo info);
    }
}

/*
 * Feeds a swipeable list of reminders: the swipe base adapter inflates rows with generateView and
 * binds them with fillValues, which draws a day header, the time, the text, up to three image
 * thumbnails and an attachment card. Row actions are handed to listener objects built with this
 * adapter and the row position, and the attachment listeners read the list back through the static
 * getters. deleteItem and finishItem change the database first, then the in-memory list, then
 * refresh. happenFlag decides whether the mark-done action is shown and is forwarded to the group
 * editor.
 */
package app.reminder.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.reminder.R;
import com.elnoren.reminder.activity.GroupEditActivity;
import com.elnoren.reminder.bean.AttImage;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.reminder.bean.RemindBean;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import app.reminder.dao.AttImageDao;
import app.reminder.util.DateFormatUtil;
import app.reminder.util.DensityUtil;
import app.reminder.util.ImageLoader;
import app.reminder.util.ReminderDao;
import app.reminder.util.ReminderStateDao;

public class ReminderListAdapter extends BaseSwipeAdapter {

    public Context context;
    /**
     * Read by the attachment click listeners through getReminders, so they see changes made here.
     */
    public List<RemindBean> reminders;
    /**
     * Zero shows the mark-done button on each row; any other value hides it. Also passed to
     * GroupEditActivity.
     */
    public int happenFlag;

    public ReminderListAdapter(Context context, List<RemindBean> reminders) {
        this.context = context;
        this.reminders = reminders;
    }

    /**
     * Static accessors used by the attachment click listeners in this package.
     */
    public static Context getContext(ReminderListAdapter adapter) {
        return adapter.context;
    }

    public static List<RemindBean> getReminders(ReminderListAdapter adapter) {
        return adapter.reminders;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base adapter which view in a row is the SwipeLayout.
        return R.id.item_sl;
    }

    //删除某个item
    public void deleteItem(int position) {
        // The bean must be fetched before the list removal below shifts the indices.
        new ReminderDao(context).delete(reminders.get(position));
        reminders.remove(position);
        notifyDataSetChanged();
    }

    //完成某个item
    public void finishItem(int position) {
        ReminderDao dao = new ReminderDao(context);
        final RemindBean bean = reminders.get(position);
        // When remindTime is positive, a new RemindBean is inserted, built from the current time,
        // happenTime + remindTime, the same remindTime and the same content. For example,
        // happenTime 1,000 and remindTime 500 give 1,500 as its third argument. With zero or
        // negative remindTime nothing is inserted.
        if (bean.getRemindTime() > 0) {
            final RemindBean remindBean = new RemindBean(0, System.currentTimeMillis(),
                    bean.getHappenTime() + bean.getRemindTime(), bean.getRemindTime(), bean.getRemindContent(), 0);
            dao.insert(remindBean);
        }
        // Marks the original with state 1 instead of deleting it, then drops it from this list and
        // closes any open swipe row.
        dao.updateState(bean, 1);
        reminders.remove(position);
        notifyDataSetChanged();
        closeAllItems();
    }

    public void setHappenFlag(int happenFlag) {
        this.happenFlag = happenFlag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem then returns null.
        return reminders == null ? 0 : reminders.size();
    }

    @Override
    public Object getItem(int position) {
        return reminders == null ? null : reminders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    //显示删除对话框
    public void showDeleteDialog(final int position) {
        // Open swipe rows are closed before the dialog appears. Confirm and cancel are delegated
        // to listener objects holding this adapter and the position.
        closeAllItems();
        new AlertDialog.Builder(context).setTitle("提示").setMessage("真的要删除该提醒吗？").setPositiveButton("确定",
                new DeleteConfirmListener(ReminderListAdapter.this, position)).setNegativeButton("取消", new DeleteCancelListener(ReminderListAdapter.this)).show();
    }

    /**
     * Only replaces the list and triggers no refresh, so callers must call notifyDataSetChanged
     * afterwards.
     */
    public void setReminders(List<RemindBean> reminders) {
        this.reminders = reminders;
    }

    //打开分组编辑页面
    public void openGroupEdit() {
        Intent intent = new Intent(context, GroupEditActivity.class);
        // Forwards the current list mode, which the group editor receives under the key
        // happenFlag.
        intent.putExtra("happenFlag", happenFlag);
        context.startActivity(intent);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflated without a parent; the layout must contain item_sl for getSwipeLayoutResourceId
        // to match.
        return View.inflate(context, R.layout.item_box_list, null);
    }

    @Override
    public void fillValues(final int position, View view) {
        LinearLayout header = (LinearLayout) view.findViewById(R.id.item_box_header);
        TextView date = (TextView) view.findViewById(R.id.item_box_date);
        TextView red_icon = (TextView) view.findViewById(R.id.item_box_red_icon);
        ImageView clock_icon = (ImageView) view.findViewById(R.id.item_box_clock_icon);
        TextView time = (TextView) view.findViewById(R.id.item_box_time);
        TextView remindContent = (TextView) view.findViewById(R.id.item_remind_content);
        LinearLayout imgContainer = (LinearLayout) view.findViewById(R.id.item_box_img_container);
        LinearLayout attContainer = (LinearLayout) view.findViewById(R.id.item_box_att_container);
        //侧滑布局
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.item_sl);
        // The bottom_wrapper actions are pulled out from the right edge, and a tap on an open row
        // closes it.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, view.findViewById(R.id.bottom_wrapper));
        swipeLayout.setClickToClose(true);
        // The surface click carries the position; the long-click listener gets only the adapter.
        swipeLayout.getSurfaceView().setOnClickListener(new RemindItemClickListener(ReminderListAdapter.this, position));
        swipeLayout.getSurfaceView().setOnLongClickListener(new RemindItemLongClickListener(ReminderListAdapter.this));
        swipeLayout.findViewById(R.id.item_delete).setOnClickListener(new ItemDeleteClickListener(ReminderListAdapter.this, position));
        //是否显示的标记完成按钮
        if (happenFlag == 0) {
            swipeLayout.findViewById(R.id.item_flag_done).setVisibility(View.VISIBLE);
        } else {
            swipeLayout.findViewById(R.id.item_flag_done).setVisibility(View.GONE);
        }
        // The done listener is attached even when the button is hidden.
        swipeLayout.findViewById(R.id.item_flag_done).setOnClickListener(new ItemDoneClickListener(ReminderListAdapter.this, position));
        //item标签
        if (reminders.get(position).getNeedNoti() == 0) {
            //不提醒时，时间无背景并显示为灰色
            time.setBackgroundResource(0);
            time.setTextColor(context.getResources().getColor(R.color.timeGrey));
            clock_icon.setVisibility(View.GONE);
        } else {
            //是否是已经过去时
            time.setBackgroundResource(reminders.get(position).getHappenTime() < System.currentTimeMillis() ? R.drawable.shape_item_time_past_bg : R.drawable.shape_item_time_unhappen_bg);
            // Background and clock icon each compare happenTime with the current time. A past time
            // gets the past background and the grey clock; otherwise the row gets the unhappen
            // background and the blue clock.
            clock_icon.setImageResource(reminders.get(position).getHappenTime() < System.currentTimeMillis() ? R.mipmap.reminder_icon_clock_grey : R.mipmap.reminder_icon_clock_blue);
            time.setTextColor(context.getResources().getColor(R.color.timeWhite));
            clock_icon.setVisibility(View.VISIBLE);
        }
        // The red marker shows when ReminderStateDao reports a nonzero state for this reminder id.
        // One query runs per bind.
        red_icon.setVisibility(new ReminderStateDao(context).queryState(reminders.get(position).getId()) == 0 ? View.GONE : View.VISIBLE);

        // The first row always shows a header. Later rows format their own day and the previous
        // row's as yyyy年MM月dd日 strings and hide the header when the two match. For example, 09:00
        // and 15:00 on the same day share the first row's header, while a row on the next day
        // shows its own. Only neighbours are compared, so grouping follows the list order.
        if (position == 0) {
            header.setVisibility(View.VISIBLE);
            date.setText(DateFormatUtil.formatDate(reminders.get(position).getHappenTime()));
            // Time is shown as 24-hour HH:mm in both branches.
            time.setText(new SimpleDateFormat("HH:mm").format(new Date(reminders.get(position).getHappenTime())));
            // Empty content hides the text view; that visibility also sets the image and card
            // margins below.
            remindContent.setVisibility(TextUtils.isEmpty(reminders.get(position).getRemindContent()) ? View.GONE : View.VISIBLE);
            remindContent.setText(reminders.get(position).getRemindContent());
        } else {
            DateFormat dayFormat = new SimpleDateFormat("yyyy年MM月dd日");
            String day = dayFormat.format(new Date(reminders.get(position).getHappenTime()));
            String previousDay = dayFormat.format(new Date(reminders.get(position - 1).getHappenTime()));
            if (day.equals(previousDay)) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                date.setText(DateFormatUtil.formatDate(reminders.get(position).getHappenTime()));
            }
            time.setText(new SimpleDateFormat("HH:mm").format(new Date(reminders.get(position).getHappenTime())));
            remindContent.setVisibility(TextUtils.isEmpty(reminders.get(position).getRemindContent()) ? View.GONE : View.VISIBLE);
            remindContent.setText(reminders.get(position).getRemindContent());
        }
        //设置图片
        List<AttImage> images = new AttImageDao(context).queryByRemindId(reminders.get(position).getId());
        if (images != null && images.size() > 0) {
            // Rows may be recycled, so old thumbnails are removed before new ones are added.
            imgContainer.removeAllViews();
            imgContainer.setVisibility(View.VISIBLE);
            // At most three thumbnails are shown; for example, five images give num 3 and two give
            // 2.
            int num = images.size() > 3 ? 3 : images.size();
            // No top margin when the content text is hidden, otherwise 9 dp converted to pixels.
            int margin = remindContent.getVisibility() == View.GONE ? DensityUtil.dip2px(context, 0) : DensityUtil.dip2px(context, 9);
            for (int i = 0; i < num; i++) {
                View view_img = LayoutInflater.from(context).inflate(R.layout.layout_item_img, null);
                ImageView img = (ImageView) view_img.findViewById(R.id.item_box_img);
                ImageLoader.load(context, img, images.get(i).getLocalUrl());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                imgContainer.addView(view_img, layoutParams);
            }
        } else {
            // Without images the container is only hidden; its old children stay until the next
            // non-empty bind clears them.
            imgContainer.setVisibility(View.GONE);
        }
        //设置原文
        if (!TextUtils.isEmpty(reminders.get(position).getNoteJsonString())) {
            // The attachment card is rebuilt on each bind from the stored note JSON.
            attContainer.removeAllViews();
            attContainer.setVisibility(View.VISIBLE);
            // 9 dp of top spacing is added when either the images or the content text are visible
            // above the card, otherwise none.
            int margin = imgContainer.getVisibility() == View.VISIBLE || remindContent.getVisibility() == View.VISIBLE ? DensityUtil.dip2px(context, 9) : DensityUtil.dip2px(context, 0);
            String noteJsonString = reminders.get(position).getNoteJsonString();
            // The attachment type picks the branch: each of the four handled types inflates its
            // own card and sets its own click listener on the container.
            Attachment attachment = Attachment.getAttachmentFromJson(noteJsonString);
            if (attachment.getAttachmentType() == 1) {
                //话题
                String title = attachment.getAtt_topic().getTitle();
                String content = attachment.getAtt_topic().getContent();
                List<String> imgs = attachment.getAtt_topic().getImages();
                View topicView = LayoutInflater.from(context).inflate(R.layout.layout_att_note, null);
                TextView attTitle = (TextView) topicView.findViewById(R.id.att_title_tv);
                TextView attContent = (TextView) topicView.findViewById(R.id.att_content_tv);
                TextView attFrom = (TextView) topicView.findViewById(R.id.att_from_tv);
                ImageView attimg = (ImageView) topicView.findViewById(R.id.att_img_iv);
                View attDeleteIV = topicView.findViewById(R.id.att_delete_iv);
                // The delete icon in the shared card layout is hidden here.
                attDeleteIV.setVisibility(View.GONE);
                // Only the first image URL is loaded. A null or empty list, or an empty first URL,
                // hides the image view.
                if (imgs == null || imgs.size() <= 0 || TextUtils.isEmpty(imgs.get(0))) {
                    attimg.setVisibility(View.GONE);
                } else {
                    attimg.setVisibility(View.VISIBLE);
                    String imgpath = imgs.get(0);
                    ImageLoader.load(context, attimg, imgpath);
                }

                // An empty title falls back to a fixed topic label.
                attTitle.setText(TextUtils.isEmpty(title) ? "话题" : title);
                attContent.setText(content);
                // The source line is the fixed prefix, the topic group's name and a fixed suffix.
                attFrom.setText("来自-" + attachment.getAtt_topic().getAtt_group().getName() + "-小组");
                final SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.item_sl);
                // Tapping the container opens the attachment through NoteOpenClickListener with
                // this row's position.
                swipe.getSurfaceView().findViewById(R.id.item_box_att_container).setOnClickListener(new NoteOpenClickListener(ReminderListAdapter.this, position));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                attContainer.addView(topicView, layoutParams);
            } else if (attachment.getAttachmentType() == 2) {
                //笔记
                String title = attachment.getAtt_note().getTitle();
                String content = attachment.getAtt_note().getContentTxt();
                List<String> imgs = attachment.getAtt_note().getImages();
                View topicView = LayoutInflater.from(context).inflate(R.layout.layout_att_note, null);
                TextView attTitle = (TextView) topicView.findViewById(R.id.att_title_tv);
                TextView attContent = (TextView) topicView.findViewById(R.id.att_content_tv);
                TextView attFrom = (TextView) topicView.findViewById(R.id.att_from_tv);
                ImageView attimg = (ImageView) topicView.findViewById(R.id.att_img_iv);
                View attDeleteIV = topicView.findViewById(R.id.att_delete_iv);
                attDeleteIV.setVisibility(View.GONE);
                if (imgs == null || imgs.size() <= 0 || TextUtils.isEmpty(imgs.get(0))) {
                    attimg.setVisibility(View.GONE);
                } else {
                    attimg.setVisibility(View.VISIBLE);
                    String imgpath = imgs.get(0);
                    ImageLoader.load(context, attimg, imgpath);
                }
                attTitle.setText(TextUtils.isEmpty(title) ? "笔记" : title);
                attContent.setText(content);
                // The source line names the note's creator instead of a group.
                attFrom.setText("来自-" + attachment.getAtt_note().getCreatorName() + "-的笔记");
                final SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.item_sl);
                // Same opening path as the topic card, this time through
                // NoteOpenSecondClickListener.
                swipe.getSurfaceView().findViewById(R.id.item_box_att_container).setOnClickListener(new NoteOpenSecondClickListener(ReminderListAdapter.this, position));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                attContainer.addView(topicView, layoutParams);
            } else if (attachment.getAttachmentType() == 8) {
                //通知
                String title = attachment.getAtt_notice().getTitle();
                String content = attachment.getAtt_notice().getContent();
                View topicView = LayoutInflater.from(context).inflate(R.layout.layout_att_note, null);
                TextView attTitle = (TextView) topicView.findViewById(R.id.att_title_tv);
                TextView attContent = (TextView) topicView.findViewById(R.id.att_content_tv);
                TextView attFrom = (TextView) topicView.findViewById(R.id.att_from_tv);
                ImageView attimg = (ImageView) topicView.findViewById(R.id.att_img_iv);
                View attDeleteIV = topicView.findViewById(R.id.att_delete_iv);
                attDeleteIV.setVisibility(View.GONE);
                attTitle.setText(TextUtils.isEmpty(title) ? "通知" : title);
                attContent.setText(content);
                attFrom.setText("来自通知");
                // Notice cards never show an image, whatever the attachment holds.
                attimg.setVisibility(View.GONE);
                final SwipeLayout swipe = (SwipeLayout) view.findViewById(R.id.item_sl);
                // Opened through NoteOpenThirdClickListener with this row's position.
                swipe.getSurfaceView().findViewById(R.id.item_box_att_container).setOnClickListener(new NoteOpenThirdClickListener(ReminderListAdapter.this, position));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                attContainer.addView(topicView, layoutParams);
            }else   if(attachment.getAttachmentType()==66)
                {
                    // The live card uses its own layout and shows only the user name in the anchor
                    // field.
                    String name=attachment.getAtt_live().getUserName();
                    View topicView = LayoutInflater.from(context).inflate(R.layout.layout_att_live, null);
                    TextView tv=(TextView)topicView.findViewById(R.id.att_live_anchor);
                    tv.setText(name);
                    // Taps here go to NoteDeleteClickListener, which calls NoteManager.openLive.
                    swipeLayout.getSurfaceView().findViewById(R.id.item_box_att_container).setOnClickListener(new NoteDeleteClickListener(ReminderListAdapter.this, position));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, margin, 0, 0);
                attContainer.addView(topicView, layoutParams);
            }
        } else {
            // Without note JSON the card is hidden; its old children stay until the card is
            // rebuilt.
            attContainer.setVisibility(View.GONE);
        }


    }
}

/*
 * Lists recommended groups in a list view. Each recycled row shows a logo, the group name with the
 * search keyword highlighted, the creator and counts, and a join button. getView reuses rows
 * through a view holder kept as the view tag and rebinds every row. Join clicks go to one
 * OnJoinClickListener set from outside, and only groups with join status 0 get a clickable button.
 */
package app.home.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.makeramen.roundedimageview.RoundedImageView;

import lib.util.ImageUtils;
import app.common.util.StringUtils3;

import java.util.List;

public class RecommendGroupAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<Group> groups;
    public OnJoinClickListener joinListener;
    public Context context;
    /**
     * Text to highlight in group names; null or empty turns highlighting off.
     */
    public String keyword;


    public RecommendGroupAdapter(Context context, List<Group> groups) {
        this.context = context;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int pos) {
        return groups.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The row position doubles as the id, so ids do not follow a group when the list changes.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        Group group = (Group) getItem(pos);
        GroupViewHolder holder = null;
        // A row is inflated only when no recycled view is offered; otherwise the holder saved in
        // the tag spares repeated findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_recommend_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        bindGroup(holder, group);
        return convertView;
    }

    public void setKeyword(String keyword){
        // Only stores the keyword; rows show it the next time they are bound.
        this.keyword =keyword;
    }
    private void bindGroup(GroupViewHolder holder, Group group) {
        if (group.getLogo_img() != null) {
            // The logo is requested as a 100 by 100 thumbnail, with the group head drawable passed
            // as the default image.
            String url = ImageUtils.buildThumbnailUrl(group.getLogo_img().getLitimg(), 100, 100, 1);
            ImageUtils.loadImage(context, url, holder.logoView, R.drawable.ic_group_head_item);
        }

        highlightKeyword(holder.nameView,group.getName());
        String createRealName = group.getCreateRealName();
        if(null==createRealName){
            createRealName = "";
        }
        String groupInfo = "";
        // Above 100000 members the member count is left out. With 150000 members and 12 topics the
        // text is the creator, then 12 with the topic suffix; with 50 members the text is the
        // creator, then 50 with the people suffix, then the topics.
        if (group.getMem_count() > 100000) {
            groupInfo = createRealName + ", " + group.getTopic_Count() + "话题";
        } else {
            groupInfo = createRealName + ", " + group.getMem_count() + "人, " + group.getTopic_Count() + "话题";
        }
        holder.contentView.setText(groupInfo);

        // Status 0 shows the join button with a handler bound to this group. Any other value shows
        // joined and clears the handler, so a recycled row doesn't keep the previous group's
        // handler.
        if (group.getStatus_join() == 0) {
            holder.joinView.setBackgroundResource(R.drawable.btn_join);
            holder.joinView.setOnClickListener(new OperationListener(group));
        } else {
            holder.joinView.setBackgroundResource(R.drawable.btn_joined);
            holder.joinView.setOnClickListener(null);
        }
    }
    private void highlightKeyword(TextView view, String content){
        if(view==null)
            return;
        if(StringUtils3.isEmpty(keyword)){
            view.setText(content);
            return;
        }
        // Only the first match is coloured, and the match is case-sensitive. For content "Math
        // Club" and keyword "Club", the index is 5 and the span runs from 5 to 9.
        int index = content.indexOf(keyword);
        if(index==-1){
            view.setText(content);
            return;
        }else{
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan fsp = new ForegroundColorSpan(Color.parseColor("#FF0099FF"));
            spannableString.setSpan(fsp, index, index+keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(spannableString);
        }
    }
    public void setJoinListener(OnJoinClickListener listener) {
        this.joinListener = listener;
    }

    private class OperationListener implements View.OnClickListener {
        private Group group;

        public OperationListener(Group group) {
            this.group = group;
        }

        public void onClick(android.view.View view) {
            // With no listener set, join clicks do nothing.
            if (joinListener != null) {
                joinListener.onJoinClick(group);
            }
        }
    }

    public interface OnJoinClickListener {
        void onJoinClick(Group group);
    }

    /**
     * Keeps the four row views, which are found once for each inflated row.
     */
    private static class GroupViewHolder {
        RoundedImageView logoView;
        TextView nameView;
        TextView contentView;
        TextView joinView;

        public GroupViewHolder(View view) {
            logoView = (RoundedImageView) view.findViewById(R.id.ga_avatar);
            nameView = (TextView) view.findViewById(com.elnoren.email.R.id.tv_name);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            joinView = (TextView) view.findViewById(R.id.tv_join);
        }
    }
}

/*
 * Feeds an ExpandableListView with the replies of one Discuss: each DiscussReply in replyList is a
 * group, and its list_secondresults are that group's children. setDiscuss supplies the data.
 * getGroupCount guards against a null discuss or reply list, but the other getters read
 * discuss.replyList directly and rely on the list view asking only for positions within those
 * counts. The reply link on each group row gets a DiscussReplyClickListener, which calls
 * onReplyClick, which in turn forwards to the listener set through setReplyListener.
 */
package app.discuss;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import app.common.config.ApiUrls;
import app.config.AppFlags;
import app.api.urls.ServerUrls;

import com.android.common.utils.DateUtils;
import com.elnoren.misavio.aphone.view.CircleAsyncImageView;
import com.elnoren.misavio.aphone.view.DiscussReplyView;
import com.elnoren.misavio.common.model.Discuss;
import com.elnoren.misavio.common.model.DiscussReply;
import com.elnoren.misavio.common.model.SecondDiscussReply;
import com.elnoren.mobile.R;

import java.util.ArrayList;

public class DiscussReplyAdapter extends BaseExpandableListAdapter{
	public Context context;
	public Discuss discuss;
	public DiscussReplyView.OnReplyListener replyListener;
	
	public DiscussReplyAdapter(Context _context){
		context = _context;
	}
	
	public void setDiscuss(Discuss discuss){
		this.discuss = discuss;
	}
	
	@Override
	public SecondDiscussReply getChild(int groupPosition, int childPosition) {
		// Expects a non-null child list; getChildrenCount returns 0 for null, so no child is
		// requested from such a group.
		return discuss.replyList.get(groupPosition).list_secondresults.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are just positions, matching hasStableIds returning false.
		return childPosition;
	}
	
	/**
	 * Holder for a second-level reply row, stored in that row's tag.
	 */
	private class DiscussReplyHolder{
		TextView creatorView; 
		TextView timeView;
		TextView contentView;
		View lineView;
		
		public void bindViews(View parentView){
		     creatorView = (TextView) parentView.findViewById(R.id.tv_creator);
		     timeView = (TextView) parentView.findViewById(R.id.tv_time);
		     contentView = (TextView) parentView.findViewById(R.id.tv_content);
			 lineView = parentView.findViewById(com.fanzhou.R.id.v_line);
			 parentView.setTag(this);
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DiscussReplyHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).
					            inflate(R.layout.item_discuss_second, null);
			holder = new DiscussReplyHolder();
			holder.bindViews(convertView);
		}else{
			holder =(DiscussReplyHolder) convertView.getTag();
		}
		SecondDiscussReply r = getChild(groupPosition, childPosition);
		// Here role is a String, and it is compared with the literal first so that a null role
		// takes the else branch instead of throwing.
		if("1".equals(r.role)){
			holder.creatorView.setText(r.creater_name + "");
		}else{
			holder.creatorView.setText(r.creater_name);
		}
		holder.timeView.setText(DateUtils.getDateTimeStr(r.create_time));
		// Content is parsed as HTML, so markup in a reply is rendered rather than shown as raw
		// tags.
		holder.contentView.setText(Html.fromHtml(r.content));
		// The divider shows only under a group's last child, closing off that group's block of
		// replies.
		if(isLastChild){
			 holder.lineView.setVisibility(View.VISIBLE);
		}else{
			 holder.lineView.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<SecondDiscussReply> children = discuss.replyList.get(groupPosition).list_secondresults;
		return  children == null? 0 : children.size();
	}

	

	@Override
	public DiscussReply getGroup(int groupPosition) {
		return discuss.replyList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// This is the only getter that tolerates a missing discuss or reply list. With either one
		// null, the count is 0 and the other getters are never reached.
		return discuss != null && discuss.replyList != null? discuss.replyList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	private class DiscussGroupHolder{
		CircleAsyncImageView iconView; 
		TextView creatorView;
		TextView timeView;
		TextView contentView;
		TextView floorView;
		TextView replyView;
		
		public void bindViews(View parentView){
		     iconView = (CircleAsyncImageView) parentView.findViewById(com.fanzhou.R.id.icon);
		     creatorView = (TextView) parentView.findViewById(R.id.tv_creator);
		     timeView = (TextView) parentView.findViewById(R.id.tv_time);
		     contentView = (TextView) parentView.findViewById(R.id.tv_content);
		     floorView = (TextView) parentView.findViewById(R.id.tv_floor);
		     replyView = (TextView) parentView.findViewById(R.id.tv_reply);
			 parentView.setTag(this);
		}
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DiscussGroupHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_discuss_detail, null);
			holder = new DiscussGroupHolder();
			holder.bindViews(convertView);
		} else {
			holder = (DiscussGroupHolder) convertView.getTag();
		}
		DiscussReply reply = discuss.replyList.get(groupPosition);
		//设置头像
	    String iconPath = String.format(ApiUrls.userPathFormat, reply.chaoxingid);
	    if (AppFlags.isAnalyticsEnabled) {
	    	iconPath = iconPath.replace(ServerUrls.MOOC_BASE_URL, ServerUrls.MOOC_API_URL);
	    }
		holder.iconView.loadImage(iconPath, R.drawable.default_head);
		if(reply.role == 1){
			holder.creatorView.setText(reply.creatorname+"");
		}else{
			holder.creatorView.setText(reply.creatorname);
		}
		holder.timeView.setText(DateUtils.getDateTimeStr(reply.createtime));
		holder.contentView.setText(Html.fromHtml(reply.content));
		// Floor labels are offset by two: group 0 shows "#2" and group 3 shows "#5".
		holder.floorView.setText("#" + (groupPosition + 2));
		// A fresh listener is set on each bind, so a recycled row carries the reply and position
		// it now shows.
		holder.replyView.setOnClickListener(new DiscussReplyClickListener(this, reply, groupPosition));
		return convertView;
	}
	
	/**
	 * Passes the whole Discuss, the clicked reply's id and its group position to the reply
	 * listener. It does nothing if no listener has been set.
	 */
	public void onReplyClick(DiscussReply reply, int position){
		if(replyListener != null){
			replyListener.onReply(discuss, reply.id, position);
		}
	}
     
     /**
      * 设置回复相关操作监听
      */
     public void setReplyListener(DiscussReplyView.OnReplyListener replyListener){
    	 this.replyListener = replyListener;
     }
	
	

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows report themselves as not selectable, so child-click handling is not triggered
		// for them.
		return false;
	}
	
	

}

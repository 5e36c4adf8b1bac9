/*
 * Shows a course-information attachment as a card with a cover image, a course name and a teacher
 * name, inside the layout inherited from ViewAttachment. Both constructors inflate the card and
 * look up its child views through initViews. setAttachment either fills those views from the
 * attachment's course data or hides the card, and it sets or clears the click and long-press
 * handlers. The constructors never call init, so its theme colors and background apply only when
 * the caller invokes it after construction.
 */
package com.elnoren.mobile.opencourse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.opencourse.util.AttachmentLongClickListener;
import app.opencourse.util.JoinCourseClickListener;
import app.theme.ThemeColors;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.group.ViewAttachment;
import com.elnoren.mobile.group.ui.GroupAvatar;

public class ViewAttachmentCourseInfo extends ViewAttachment {
	/**
	 * Used for inflating and theming, and exposed through contextOf.
	 */
	public Context context;
	public TextView titleView;
	public TextView tagView;
	public TextView classNameView;
	public GroupAvatar avatarView;
	public View rlContainer;	
	
	public ViewAttachmentCourseInfo(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public View getRlcontainer(){
		return rlContainer;
	}

	public static Context contextOf(ViewAttachmentCourseInfo view) {
		return view.context;
	}

	/**
	 * listenerOf and callbackOf both return the inherited contentLongClickListener.
	 */
	public static ContentLongClickListener listenerOf(ViewAttachmentCourseInfo view) {
		return view.contentLongClickListener;
	}

	public static ContentLongClickListener callbackOf(ViewAttachmentCourseInfo view) {
		return view.contentLongClickListener;
	}

	public ViewAttachmentCourseInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * Only type 21 with course data shows the card. Any other input hides contentView and drops
	 * its handlers, so a view that earlier showed a course keeps no old handlers.
	 */
	@Override
	public void setAttachment(Attachment att, boolean addButtonShow) {
		// 21 为课程信息类附件
		if (att == null || att.getAtt_lesson() == null || att.getAttachmentType() != 21 ) {
			contentView.setVisibility(View.GONE);
			contentView.setOnClickListener(null);
			contentView.setOnLongClickListener(null);
			return;
		}
		Att_CourseInfo attachment = att.getAtt_lesson();
		if (attachment == null) {
			return;
		}
		String courseName = attachment.getName();
		String imgurl = attachment.getImageurl();
		String teacher = attachment.getUname();
		String courseUrl = attachment.getSurl();
		contentView.setVisibility(View.VISIBLE);
		
		// A missing image URL falls back to the default group head drawable; the avatar's
		// visibility is set only in the URL branch.
		if(imgurl == null) {
			avatarView.setImageResource(R.drawable.ic_group_head_item);
		} else {
			avatarView.setImage(imgurl);
			avatarView.setVisibility(View.VISIBLE);
		}
		// A missing course name or teacher hides the matching text view instead of showing it
		// empty.
		if (courseName == null) {
			classNameView.setVisibility(View.GONE);
		} else {
			classNameView.setText(courseName);
			classNameView.setVisibility(View.VISIBLE);
		}
		if (teacher == null) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(teacher);
			titleView.setVisibility(View.VISIBLE);
		}
		
		
		// Click and long-press handlers are attached only when the add button is shown. Otherwise
		// any earlier handlers are cleared.
		if (addButtonShow) {
			// The course URL is bound into a new listener on every call, so each setAttachment
			// call installs a handler for its own course.
			contentView.setOnClickListener(new JoinCourseClickListener(this, courseUrl));
			contentView.setOnLongClickListener(new AttachmentLongClickListener(this));
		} else {
			contentView.setOnClickListener(null);
			contentView.setOnLongClickListener(null);
		}
	}

	public void initViews() {
		// Inflating with a null parent drops the layout params on the XML root. The MATCH_PARENT
		// width and WRAP_CONTENT height given to addView replace them.
		contentView = LayoutInflater.from(context).inflate(
				R.layout.view_attachment_courseinfo, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(contentView, params);
		avatarView = (GroupAvatar) contentView.findViewById(R.id.ivImage);
		titleView = (TextView) contentView.findViewById(R.id.tvTitle);
		// tagView is looked up here, but setAttachment never writes to it.
		tagView = (TextView) contentView.findViewById(R.id.tvTag);
		classNameView = (TextView) contentView.findViewById(R.id.tvClassName);
		rlContainer = contentView.findViewById(R.id.rlcontainer);
		
		
		
	}
    /**
     * Reads colors and the background drawable through ThemeColors. rlContainer, classNameView and
     * titleView must already exist, so this works only after initViews.
     */
    public void init() {
    	rlContainer.setBackgroundResource(ThemeColors.getDrawableResId(context,R.drawable.bg_circle_border_ff0099ff));
    	classNameView.setTextColor(ThemeColors.getColor(context,R.color.textcolor_black));
    	titleView.setTextColor(ThemeColors.getColor(context,R.color.CommentTextColor2));
    }
}

/*
 * Binds a list of GroupAction records to ListView rows showing an avatar, a user name, a time and
 * up to four text lines whose layout is chosen by the action's numeric code. getView reuses row
 * views through a tagged ViewHolder and hides the optional lines. For codes 1, 5, 8 and 9 it then
 * builds SpannableStrings whose clickable ranges are LinkSpans wrapping ActionClickListeners. Span
 * offsets are computed against text already shortened by formatTitle or formatSummary, so they
 * depend on fixed prefix lengths and on the quote those helpers append. Span clicks read the
 * single ActionListener field at click time, so setListener may be called before or after rows are
 * bound.
 */
package app.attention.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.image.loader.ImageLoader;
import app.common.image.loader.ImageOptions;
import app.common.image.loader.ImageSize;
import app.common.util.ImageUtils;
import app.common.util.StringUtils3;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attention.model.Creater;
import com.elnoren.mobile.attention.model.GroupAction;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GroupActionAdapter extends BaseAdapter {
	
	/**
	 * Character cap applied by formatTitle before "..." and the closing quote are appended; the
	 * code 9 topic line uses one less through formatSummary.
	 */
	private final static int MAX_TITLE_LENGTH = 21;
	Context context;
	int layoutId = R.layout.groupaction_list_item;
	List<GroupAction> actions;
    ImageLoader imageLoader = ImageLoader.getInstance();
    ImageSize avatarSize;
    ImageOptions displayOptions;
	
	/**
	 * Null until setListener is called; while it is null, ActionClickListener ignores every span
	 * click.
	 */
	ActionListener listener;
	
	public GroupActionAdapter(Context context,
			List<GroupAction> actionList) {
		this.context = context;
		this.actions = actionList;
		// Avatar dimensions come from integer resources, so they can differ per resource
		// configuration.
		int avatarWidth = context.getResources().getInteger(com.fanzhou.R.integer.avatar_width);
		int avatarHeight = context.getResources().getInteger(com.fanzhou.R.integer.avatar_height);
		avatarSize = new ImageSize(avatarWidth, avatarHeight);

		// RGB_565 decodes at two bytes per pixel instead of four, halving bitmap memory; these
		// options cache in memory but not on disk.
		BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		bfoOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		displayOptions = new ImageOptions.ImageOptionsBuilder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.decodingOptions(bfoOptions)
				.build();
	}
	
	@Override
	public int getCount() {
		return actions.size();
	}

	@Override
	public Object getItem(int position) {
		return actions.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids identify list slots rather than particular
		// actions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View view;
		// A new row caches its child views in a ViewHolder stored as the tag; a recycled
		// convertView already carries one, so the findViewById lookups run once per inflated row.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(layoutId, null);
			
			holder.avatar = (CircleImageView) view.findViewById(R.id.ivPhoto);
        	holder.userName = (TextView) view.findViewById(R.id.tvUserName);
        	holder.time = (TextView) view.findViewById(com.fanzhou.R.id.tvTime);
        	holder.group = (TextView) view.findViewById(R.id.tvGroup);
    		holder.topic = (TextView) view.findViewById(R.id.tvTopic);
    		holder.invitation = (TextView) view.findViewById(R.id.tvInvitation);
    		holder.reply = (TextView) view.findViewById(R.id.tvReply);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}
		GroupAction item = actions.get(position);
		String userAvatarUrl = item.getPic();
		loadAvatar(holder.avatar, userAvatarUrl);
		
		holder.userName.setText(item.getUname());
		
		holder.time.setText(formatTime(item.getInsertTime()));
		
		// A recycled row may still show lines made visible for a different action code, so these
		// three are hidden first and each branch reveals only what it fills.
		holder.topic.setVisibility(View.GONE);
		holder.invitation.setVisibility(View.GONE);
		holder.reply.setVisibility(View.GONE);
		// 1: created a group
		if (1 == item.getAction()) {
			// The group span starts at 6, just after the six-character prefix, and ends before the
			// quote formatTitle appends; a circle named Books gives 12 characters with the span
			// over 6 to 11.
			if (item.getCircle() != null) {
				String content = "创建了小组“" + item.getCircle().getName();
				content = formatTitle(content);
				
				SpannableString ss = addActionSpan(
						null, item, ActionClickListener.TYPE_GROUP, content, 6,
						content.length() - 1);
				setLinkText(ss, holder.group);
			}
		// 5: posted a topic in a group
		} else if (5 == item.getAction()) {
			holder.topic.setVisibility(View.VISIBLE);
			
			// The prefix is four characters, hence start 4; with no circle the text is the prefix
			// plus a quote and the span from 4 to 4 is empty.
			String content = "在小组“";
			if (item.getCircle() != null) {
				content += item.getCircle().getName();
			}
			content = formatTitle(content);
			
			SpannableString ss = addActionSpan(null, item,
					ActionClickListener.TYPE_GROUP, content, 4, content.length() - 1);
			setLinkText(ss, holder.group);
			
			// getTopic() is read without a null check, so a code 5 action needs a topic; the
			// six-character prefix fixes the span start at 6.
			content = "发布了话题”" + item.getTopic().getTitle();
			content= formatTitle(content);
			ss = addActionSpan(null, item, ActionClickListener.TYPE_TOPIC, content, 6,
					content.length() - 1);
			setLinkText(ss, holder.topic);
		// 8: replied to a topic
		} else if (8 == item.getAction()) {
			holder.topic.setVisibility(View.VISIBLE);
			holder.reply.setVisibility(View.VISIBLE);
			
			String content = "在小组“";
			if (item.getCircle() != null) {
				content += item.getCircle().getName();
			}
			content = formatTitle(content);
			
			SpannableString ss = addActionSpan(null, item,
					ActionClickListener.TYPE_GROUP, content, 4, content.length() - 1);
			setLinkText(ss, holder.group);
			
			// Offsets follow a three-character prefix, then the creator's name, then a
			// four-character joiner. Creator Ann and title Go give 13 characters, a user span from
			// 3 to 6 and a topic span from 10 to 12. Math.min keeps both spans inside truncated
			// text, where they may shrink to nothing.
			int userNameLength = 0;
			if (item.getReply() != null) {
				String action = "";
				if (item.getTopic().getCreater() != null) {
					action = "回复了" + item.getTopic().getCreater().getUname() + "的话题“"
							+ item.getTopic().getTitle();
					userNameLength = item.getTopic().getCreater().getUname().length();
				} else {
					action = "回复了的话题“" + item.getTopic().getTitle();
				}
				content = formatTitle(action);
				ss = addUserSpan(null, item.getTopic().getCreater(), ActionClickListener.TYPE_USER,
								content, 3, Math.min(3 + userNameLength, content.length()));
				ss = addActionSpan(ss, item, ActionClickListener.TYPE_TOPIC, content, Math.min(7
								+ userNameLength, content.length() - 1), content.length() - 1);
				setLinkText(ss, holder.topic);
				// The reply line shows the raw reply text, not shortened by formatTitle.
				holder.reply.setText(item.getReply());
			}
		// 9: commented on a reply
		} else if (9 == item.getAction()) {
			holder.reply.setVisibility(View.VISIBLE);
			holder.invitation.setVisibility(View.VISIBLE);
			holder.topic.setVisibility(View.VISIBLE);
			
			String content = "在小组“";
			if (item.getCircle() != null) {
				content += item.getCircle().getName();
			}
			content = formatTitle(content);
			
			SpannableString ss = addActionSpan(null, item,
					ActionClickListener.TYPE_GROUP, content, 4, content.length() - 1);
			setLinkText(ss, holder.group);
			
			// Here a missing topic or creator is tolerated: the name stays empty and the user span
			// is zero-width.
			String userName = "";
			int userNameLength = 0;
			if (item.getTopic() != null && item.getTopic().getCreater() != null) {
				userName = item.getTopic().getCreater().getUname();
				userNameLength = item.getTopic().getCreater().getUname().length();
			}
			content = userName + "的话题\"";
			if (item.getTopic() != null) {
				content += item.getTopic().getTitle();
			}
			// formatSummary appends a closing quote and one more character, so the topic span ends
			// at length minus 2. User Ann and title Go give 11 characters, a user span from 0 to 3
			// and a topic span from 7 to 9.
			content = formatSummary(content, MAX_TITLE_LENGTH - 1, "中");
			Creater topicCreater = item.getTopic() != null ? item.getTopic().getCreater() : null;
			ss = addUserSpan(null, topicCreater, ActionClickListener.TYPE_USER,
					content, 0, Math.min(userNameLength, content.length()));
			ss = addActionSpan(ss, item, ActionClickListener.TYPE_TOPIC, content,
					Math.min(4 + userNameLength, content.length() - 2), content.length() - 2);
			setLinkText(ss, holder.topic);
			
			// getInvitation() must be non-null for code 9; its offsets use the same layout as code
			// 8: a three-character prefix, the name, then four more characters.
			userNameLength = 0;
			String action = "";
			if (item.getInvitation().getCreater() != null) {
				action = "评论了" + item.getInvitation().getCreater().getUname()
						+ "的回复“" + item.getInvitation().getContent();
				userNameLength = item.getInvitation().getCreater().getUname()
						.length();
			} else {
				action = "评论了的回复“" + item.getInvitation().getContent();
			}
			content = formatTitle(action);
			ss = addUserSpan(null, item.getInvitation().getCreater(),
					ActionClickListener.TYPE_USER, content, 3, 3 + userNameLength);
			ss = addActionSpan(ss, item, ActionClickListener.TYPE_TOPIC, content,
					7 + userNameLength, content.length() - 1);
			setLinkText(ss, holder.invitation);
			holder.reply.setText(item.getReply());
		}
		
		// Fresh listeners on every bind tie a recycled row's clicks to the item it shows now.
		holder.reply.setOnClickListener(new GroupReplyClickListener(this, item));
		holder.avatar.setOnClickListener(new GroupAvatarClickListener(this, item));
		holder.userName.setOnClickListener(new GroupNameClickListener(this, item));
		
		return view;
	}
	
	/**
	 * A title longer than 21 characters keeps its first 21 and gains "...“", 25 in total; a
	 * shorter one only gains the closing quote, so 10 characters become 11. Lengths count Java
	 * chars.
	 */
	private String formatTitle(String title) {
		return title.length() > MAX_TITLE_LENGTH ? title.substring(0,
				MAX_TITLE_LENGTH) + "...“" : (title + "“");
	}
	
	/**
	 * When the text is cut, env is added only if non-empty; when it is not cut, the quote and env
	 * are always appended. With a one-character env both paths end in the same two-character tail.
	 */
	private String formatSummary(String summary, int maxLength, String env) {
		if (summary.length() > maxLength) {
			summary = summary.substring(0, maxLength) + "...“";
			if (!StringUtils3.isEmpty(env)) {
				summary += env;
			}
		} else {
			summary += ("“" + env);
		}
		return summary;
	}
	
	/**
	 * ss is created from content only when it is null, so a second call can stack another span on
	 * the same text. setSpan throws if start exceeds end or end exceeds the text length, which is
	 * why callers clamp with Math.min. SPAN_EXCLUSIVE_EXCLUSIVE keeps the range from growing when
	 * text is inserted at its edges.
	 */
	private SpannableString addActionSpan(SpannableString ss, GroupAction item,
			int type, String content, int start, int end) {
		if (ss == null) {
			ss = new SpannableString(content);
		}
		ss.setSpan(new LinkSpan(new ActionClickListener(type, item)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	/**
	 * Same as addActionSpan, but the listener carries a Creater, which may be null.
	 */
	private SpannableString addUserSpan(SpannableString ss, Creater creater,
			int type, String content, int start, int end) {
		if (ss == null) {
			ss = new SpannableString(content);
		}
		ss.setSpan(new LinkSpan(new ActionClickListener(type, creater)), start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}
	
	/**
	 * LinkMovementMethod routes touches on the text to its ClickableSpans; without it the spans
	 * are drawn but never receive clicks.
	 */
	private void setLinkText(SpannableString ss, TextView tvLink) {
		tvLink.setText(ss);
		tvLink.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	private class ViewHolder {
		ImageView avatar;
    	TextView userName;
    	TextView time;

    	TextView group;
    	TextView topic;
    	TextView invitation;
    	TextView reply;
	}
	
	/**
	 * Adapts a plain View.OnClickListener to a ClickableSpan and draws its range in the fixed
	 * color parsed below, without underline.
	 */
	@NBSInstrumented
	class LinkSpan extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener listener;

		public LinkSpan(View.OnClickListener listener) {
			this.listener = listener;
		}
		
		@Override
		public void onClick(View view) {
			NBSActionInstrumentation.onClickEventEnter(view, this);
			listener.onClick(view);
			NBSActionInstrumentation.onClickEventExit();
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#FF0099ff"));
			ds.setUnderlineText(false);
		}
	}
	
	/**
	 * Routes a span click by type. The group type calls onItemClick and the topic type calls
	 * onReplyClick, both with the GroupAction, while the user type passes the creator's uid. Each
	 * constructor fills only one of action and creater, leaving the other null.
	 */
	@NBSInstrumented
	class ActionClickListener implements View.OnClickListener {

		private static final int TYPE_GROUP = 0;
		private static final int TYPE_TOPIC = 1;
		private static final int TYPE_USER = 2;

		private int type;
		private GroupAction action;
		private Creater creater;

		public ActionClickListener(int type, GroupAction item) {
			this.type = type;
			this.action = item;
		}
		
		public ActionClickListener(int type, Creater creater) {
			this.type = type;
			this.creater = creater;
		}

		@Override
		public void onClick(View view) {
			NBSActionInstrumentation.onClickEventEnter(view, this);
			if (listener != null) {
				if (type == TYPE_GROUP) {
					listener.onItemClick(action);
				} else if (type == TYPE_TOPIC) {
					listener.onReplyClick(action);
				} else if (type == TYPE_USER && creater != null) {
					// A TYPE_USER span built with a null creator is zero-width and does nothing
					// when clicked.
					listener.onUserClick(creater.getUid());
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
		
	}
	
	/**
	 * Passing null turns off span clicks; rows already bound pick up a new value on their next
	 * click.
	 */
	public void setListener(ActionListener l) {
		this.listener = l;
	}
	
	public ActionListener getListener() {
		return this.listener;
	}

	/**
	 * Receiver for clicks on the clickable spans; onUserClick gets a uid rather than an object.
	 */
	public interface ActionListener {
		
		void onItemClick(GroupAction item);
		
		void onReplyClick(GroupAction item);
		
		void onUserClick(int uid);
		
	}
	
	// Drops the year when the time falls in the current year
	private String formatTime(long crtTime) {
		String timeDesc = "";
		long msec = crtTime;
		Calendar calendar = Calendar.getInstance();
		String timeFormat = "yyyy-MM-dd HH:mm";
		SimpleDateFormat sf = new SimpleDateFormat(timeFormat);
		String curTime = sf.format(new Date(msec)).toString();
		String remarkTime = curTime;
		// Compares the formatted date's leading year digits with the device's current year, both
		// in the default time zone and locale.
		if (remarkTime.startsWith(String.valueOf(calendar.get(Calendar.YEAR)))) {
			timeFormat = "MM-dd HH:mm";
			sf = new SimpleDateFormat(timeFormat);
			timeDesc = sf.format(new Date(msec)).toString();
		} else {
			timeDesc = remarkTime;
		}

		return timeDesc;
	}
	
	/**
	 * The resource drawable is passed to ImageUtils.loadImage as its default image.
	 */
	private void loadAvatar(ImageView imageView, String userAvatarUrl) {
		ImageUtils.loadImage(context,userAvatarUrl,imageView,com.fanzhou.R.drawable.icon_user_head_portrait);
	}
}

/*
 * Binds a list of SelfAction records to list rows, turning each action into short sentences whose
 * user names, circles, topics and notes are clickable links. getView inflates or reuses a row,
 * fills avatar, name and time, hides every optional line, then sends type 5 actions to
 * bindCircleAction and type 4 to bindNoteAction, which choose lines by the action code. quoteTitle
 * clips text, linkAction and linkCreater place spans at computed offsets, and each span's
 * SpanClickListener forwards clicks to the single ActionListener given to setListener, read at
 * click time.
 */
package app.attention.feed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.image.loader.ImageOptions;
import app.common.image.loader.ImageSize;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.contacts.ContactManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attention.model.Creater;
import com.elnoren.mobile.attention.model.Invitation;
import com.elnoren.mobile.attention.model.Note;
import com.elnoren.mobile.attention.model.ReplyTo;
import com.elnoren.mobile.attention.model.SelfAction;
import com.fanzhou.widget.CircleImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SelfActionAdapter extends BaseAdapter {

	public Context context;

	public List<SelfAction> actions;

	/**
	 * Layout inflated for each new row; it must contain every view id looked up in getView.
	 */
	public int layoutId = R.layout.groupaction_list_item;

	/**
	 * Clip length for the one-argument quoteTitle: 21 characters are kept before "..." and the
	 * closing quote.
	 */
	public static final int MAX_TITLE_LENGTH = 21;

	/**
	 * Receiver for all link and name clicks; it stays null until setListener, and
	 * SpanClickListener and AvatarClickListener2 both check for null, so clicks before then do
	 * nothing.
	 */
	public ActionListener listener;
	/**
	 * Asked in getView for a display name by uid, falling back to the user name carried by the
	 * action.
	 */
	public ContactManager nameResolver;

	public app.common.image.loader.ImageLoader displayOptions = app.common.image.loader.ImageLoader.getInstance();

	public ImageSize imageSize;
	public ImageOptions imageOptions;

	/**
	 * Reads avatar width and height from integer resources and builds options that cache in memory
	 * only and decode as RGB_565, which takes two bytes per pixel instead of four and has no
	 * alpha.
	 */
	public SelfActionAdapter(Context context, List<SelfAction> actions) {
		super();
		this.context = context;
		this.actions = actions;
		int avatarWidth = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_width);
		int avatarHeight = this.context.getResources().getInteger(com.fanzhou.R.integer.avatar_height);
		imageSize = new ImageSize(avatarWidth, avatarHeight);
		BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
		bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		imageOptions = new ImageOptions.ImageOptionsBuilder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.decodingOptions(bitmapOptions)
				.build();
		nameResolver = ContactManager.getInstance(context);
	}

	/**
	 * Static accessor so listeners outside this class fetch the current listener at click time
	 * rather than one captured at bind time.
	 */
	public static ActionListener getListener(SelfActionAdapter adapter) {
		return adapter.listener;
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
	public long getItemId(int id) {
		// The row id is just the position, so ids shift when items are inserted or removed.
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New row: inflate once and keep the view lookups in a ViewHolder tag so recycled rows
		// skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the layout root's XML layout parameters are not
			// applied by the inflater.
			convertView = LayoutInflater.from(context).inflate(layoutId, null);
			holder.avatarView = (CircleImageView) convertView
					.findViewById(R.id.ivPhoto);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvUserName);
			holder.timeView = (TextView) convertView.findViewById(com.fanzhou.R.id.tvTime);
			holder.groupView = (TextView) convertView
					.findViewById(R.id.tvGroup);
			holder.topicView = (TextView) convertView
					.findViewById(R.id.tvTopic);
			holder.invitationView = (TextView) convertView
					.findViewById(R.id.tvInvitation);
			holder.replyView = (TextView) convertView.findViewById(R.id.tvReply);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SelfAction action = actions.get(position);
		loadAvatar(holder.avatarView, action.getPic());
		String nameRaw = nameResolver.getNameOrDefault(action.getUid() +"", action.getUname());
		holder.nameView.setText(nameRaw);
		holder.timeView.setText(formatTime(action.getInsertTime()));

		// Rows are recycled, so every optional line is hidden and every listener cleared before
		// binding; otherwise a row last used for another action would keep its old lines and click
		// targets.
		holder.groupView.setVisibility(View.GONE);
		holder.topicView.setVisibility(View.GONE);
		holder.invitationView.setVisibility(View.GONE);
		holder.replyView.setVisibility(View.GONE);
		holder.avatarView.setOnClickListener(null);
		holder.nameView.setOnClickListener(null);
		holder.replyView.setOnClickListener(null);

		// Only types 5 and 4 fill detail lines; any other type leaves the row with avatar, name
		// and time only.
		if (5 == action.getType()) {
			bindCircleAction(action, holder);
		} else if (4 == action.getType()) {
			bindNoteAction(action, holder);
		}
		return convertView;
	}

	static class ViewHolder {
		public ImageView avatarView;
		public TextView nameView;
		public TextView timeView;
		public TextView groupView;
		public TextView topicView;
		public TextView invitationView;
		public TextView replyView;
	}

	/**
	 * Shows the group line and, by action code 1, 5, 8 or 9, builds the topic, invitation and
	 * reply lines; every code, matched or not, ends by installing the reply, avatar and name click
	 * listeners.
	 */
	private void bindCircleAction(SelfAction action, final ViewHolder holder) {
		holder.groupView.setVisibility(View.VISIBLE);
		if (1 == action.getAction()) {
			if (action.getCircle() != null) {
				// The prefix before the name is six characters, so the circle link starts at 6 and
				// ends at text.length() - 1, before the closing quote quoteTitle adds. Example: a
				// 20-character name makes 26 characters, clipped to 21 plus "..." and the quote,
				// 25 in all, so the link spans 6 to 24 and covers the ellipsis.
				String text = quoteTitle("创建了小组“" + action.getCircle().getName());

				setLinkText(
						linkAction(null, action, SpanClickListener.TYPE_CIRCLE, text, 6, text.length() - 1),
						holder.groupView
				);
			}
		} else if (5 == action.getAction()) {
			holder.topicView.setVisibility(View.VISIBLE);

			String text;
			if (action.getCircle() != null) {
				// The prefix is four characters, hence start 4; with no circle the text is the
				// prefix plus the closing quote, and the span is empty at 4 to 4.
				text = quoteTitle("在小组“" + action.getCircle().getName());
			} else {
				text = quoteTitle("在小组“");
			}
			setLinkText(
					linkAction(null, action, SpanClickListener.TYPE_CIRCLE, text, 4, text.length() - 1),
					holder.groupView);

			// The topic link starts after the six-character prefix, on the separate topic line.
			text = quoteTitle("发布了话题“" + action.getTopic().getTitle());
			setLinkText(
					linkAction(null, action, SpanClickListener.TYPE_TOPIC, text, 6, text.length() - 1),
					holder.topicView);
		} else if (8 == action.getAction()) {
			holder.topicView.setVisibility(View.VISIBLE);
			holder.replyView.setVisibility(View.VISIBLE);

			String text;
			if (action.getCircle() != null) {
				text = quoteTitle("在小组“" + action.getCircle().getName());
			} else {
				text = quoteTitle("在小组“");
			}
			setLinkText(
					linkAction(null, action, SpanClickListener.TYPE_CIRCLE, text, 4, text.length() - 1),
					holder.groupView);

			// The reply line is filled only when a reply exists; its visibility was already set
			// above.
			if (action.getReply() != null) {
				String nameRaw = "";
				int nameLength = 0;
				if (action.getTopic().getCreater() != null) {
					nameRaw = action.getTopic().getCreater().getUname();
					// Creator names over 10 characters become 10 plus one ellipsis character, so
					// nameLength is at most 11 and the topic offset stays early in the line.
					if (nameRaw.length() > 10) {
						nameRaw = nameRaw.substring(0, 10) + "…";
					}
					nameLength = nameRaw.length();
					// Layout is a 3-character prefix, the name, a 4-character connector, then the
					// title, so the user link covers 3 to 3 + nameLength and the topic link starts
					// at 7 + nameLength. Example: a 4-character name gives user 3 to 7 and topic
					// from 11.
					text = "回复了" + nameRaw + "的话题“" + action.getTopic().getTitle();
				} else {
					// Without a creator nameLength stays 0, so the user span is empty at 3 and the
					// topic link starts at 7, right after the seven-character prefix.
					text = "回复了的话题“" + action.getTopic().getTitle();
				}
				text = quoteTitle(text);
				// linkCreater builds the SpannableString from text; linkAction receives that same
				// object and adds a second span to it, using its own text argument only when no
				// string is passed in.
				setLinkText(
						linkAction(
								linkCreater(
										null,
										action.getTopic().getCreater(),
										SpanClickListener.TYPE_USER,
										text,
										3, 3 + nameLength
								),
								action,
								SpanClickListener.TYPE_TOPIC,
								text,
								7 + nameLength, text.length() - 1
						),
						holder.topicView
				);
				holder.replyView.setText(action.getReply());
			}
		} else if (9 == action.getAction()) {
			holder.replyView.setVisibility(View.VISIBLE);
			holder.invitationView.setVisibility(View.VISIBLE);
			holder.topicView.setVisibility(View.VISIBLE);
			String nameRaw = "";
			String text;
			if (action.getCircle() != null) {
				text = quoteTitle("在小组“" + action.getCircle().getName());
			} else {
				text = quoteTitle("在小组“");
			}
			setLinkText(
					linkAction(
							null, action,
							SpanClickListener.TYPE_CIRCLE,
							text,
							4, text.length() - 1
					),
					holder.groupView
			);

			int nameLength = 0;
			text = "";
			if (action.getTopic() != null) {
				if (action.getTopic().getCreater() != null) {
					nameRaw = action.getTopic().getCreater().getUname();
					nameLength = action.getTopic().getCreater().getUname().length();
				}

				// Here the name is not clipped and opens the line, so the user link is 0 to
				// nameLength and the topic link starts after the name and the 4-character
				// connector.
				text = nameRaw + "的话题“";
				if (action.getTopic() != null) {
					text += action.getTopic().getTitle();
				}
			} else {
				text = "的话题“";
			}

			// Clipped at 20 and ended with the closing quote plus the appended character, so the
			// topic span ends at text.length() - 2, before both; the Math.min calls keep spans
			// inside text when clipping cut into the name. Example: an 18-character name and
			// 10-character title make 32 characters, clipped to 25; the user span is 0 to 18 and
			// the topic span 22 to 23.
			text = quoteTitle(text, 20, "中");
			setLinkText(linkAction(
							linkCreater(
									null,
									action.getTopic() != null ? action.getTopic().getCreater() : null,
									SpanClickListener.TYPE_USER,
									text,
									0,
									Math.min(nameLength, text.length())
							),
							action,
							SpanClickListener.TYPE_TOPIC,
							text,
							Math.min(4 + nameLength, text.length() - 2),
							text.length() - 2),
					holder.topicView);

			// Name variables are reset before the invitation line reuses them.
			nameRaw = "";
			nameLength = 0;
			if (action.getInvitation().getCreater() != null) {
				nameRaw = action.getInvitation().getCreater().getUname();
				if (nameRaw.length() > 10) {
					nameRaw = nameRaw.substring(0, 10) + "…";// 10为上限
				}
				nameLength = nameRaw.length();
				// Same 3 + name + 4 layout as the reply line, so the content link starts at 7 +
				// nameLength and, being TYPE_TOPIC, calls onOpenTopic.
				text = "评论了" + nameRaw + "的回复“"
						+ action.getInvitation().getContent();
			} else {
				text = "评论了的回复“" + action.getInvitation().getContent();
			}
			text = quoteTitle(text);
			setLinkText(
					linkAction(
							linkCreater(
									null,
									action.getInvitation().getCreater(),
									SpanClickListener.TYPE_USER,
									text,
									3, 3 + nameLength
							),
							action,
							SpanClickListener.TYPE_TOPIC,
							text,
							7 + nameLength,
							text.length() - 1
					),
					holder.invitationView);
			holder.replyView.setText(action.getReply());
		}
		// Set after all branches, so these listeners are installed even for action codes none of
		// the branches match.
		holder.replyView.setOnClickListener(new ItemClickListener(this, action));
		holder.avatarView.setOnClickListener(new AvatarClickListener(this,
				action));
		holder.nameView.setOnClickListener(new NameClickListener(this, action));

	}


	/**
	 * For code 10 shows a linked note title; for code 11 picks one of several layouts by whether
	 * the note exists, its root id and whether an invitation or its replyTo exists. Note links use
	 * TYPE_REPLY, which calls onOpenNote, and every code ends with the reply, avatar and name
	 * listeners installed.
	 */
	private void bindNoteAction(SelfAction action, ViewHolder holder) {
		holder.topicView.setVisibility(View.VISIBLE);
		String text, nameRaw;
		if (action.getAction() == 10) {
			Note note = action.getNote();
			text = note != null ? note.getTitle() : "";
			// The prefix is eight characters, hence start 8; a missing note gives an empty title
			// and so an empty span.
			text = quoteTitle("发表了共享笔记“" + text);
			setLinkText(
					linkAction(
							null,
							action,
							SpanClickListener.TYPE_REPLY,
							text,
							8, text.length() - 1
					),
					holder.topicView
			);
		} else if (action.getAction() == 11) {
			holder.replyView.setVisibility(View.VISIBLE);

			Note note = action.getNote();
			Invitation invitation = null;

			if (note != null) {
				// Root id -1 takes the reply layout; any other root id takes the
				// comment-inside-note layout with an extra invitation line.
				if (note.getRootId() == -1) {
					int nameLength = 0;
					if (note.getCreater() != null) {
						nameRaw = note.getCreater().getUname();
						nameLength = note.getCreater().getUname().length();
						text = "回复了" + nameRaw + "\"的笔记”" + note.getTitle();
					} else {
						text = "回复了的笔记”" + note.getTitle();
					}
					text = quoteTitle(text);
					setLinkText(
							linkAction(
									linkCreater(
											null,
											note.getCreater(),
											SpanClickListener.TYPE_USER,
											text, 3, 3 + nameLength
									),
									action,
									SpanClickListener.TYPE_REPLY,
									text,
									7 + nameLength, text.length() - 1
							),
							holder.topicView
					);
					holder.replyView.setText(action.getInvitation().getContent());
				} else {
					holder.invitationView.setVisibility(View.VISIBLE);
					text = "在笔记“" + note.getTitle();
					// Same 20-character clip with an appended character as action code 9, so the
					// note link runs from 4, after the 4-character prefix, to before the closing
					// quote and the appended character.
					text = quoteTitle(text, 20, "中");
					setLinkText(
							linkAction(
									null,
									action,
									SpanClickListener.TYPE_REPLY,
									text,
									4, text.length() - 2
							),
							holder.topicView
					);

					invitation = action.getInvitation();
					if (invitation != null) {
						nameRaw = invitation.getReplyTo().getUname();
						int nameLength = invitation.getReplyTo().getUname()
								.length();
						text = "评论了" + nameRaw + "的回复“"
								+ invitation.getContent();
						text = quoteTitle(text);
						// linkCreater takes only a Creater, so one is built from the replyTo uid
						// and name; clicking the span then reports that uid through onOpenUser.
						Creater creater = new Creater();
						creater.setUid(invitation.getReplyTo().getUid());
						creater.setUname(invitation.getReplyTo().getUname());
						setLinkText(
								linkAction(
										linkCreater(
												null,
												creater,
												SpanClickListener.TYPE_USER,
												text,
												3,
												3 + nameLength
										),
										action,
										SpanClickListener.TYPE_REPLY,
										text,
										7 + nameLength, text.length() - 1),
								holder.invitationView);
						// The reply line shows the content of the reply being commented on, not
						// the invitation's own content.
						holder.replyView.setText(invitation.getReplyTo()
								.getContent());
					}
				}
			} else {
				// With no note, the layout is built from the invitation alone, and the topic line
				// gets fixed text with no link.
				invitation = action.getInvitation();
				if (invitation != null) {
					ReplyTo replyTo = invitation.getReplyTo();
					text = "";
					if (!StringUtils3.isEmpty(invitation.getContent())) {
						text = invitation.getContent();
					}

					// With no replyTo, the reply line shows the invitation's own content, or
					// nothing when StringUtils3.isEmpty reports it empty.
					if (replyTo == null) {
						holder.topicView.setText("回复了 的笔记");
						holder.replyView.setText(text);
					} else {
						holder.invitationView.setVisibility(View.VISIBLE);
						holder.topicView.setText("在笔记“”中");

						nameRaw = replyTo.getUname();
						// A null name becomes a single space so that nameLength and the link
						// offsets can be computed.
						if (nameRaw == null)
							nameRaw = " ";

						int nameLength = nameRaw.length();
						text = "评论了" + nameRaw + "的回复“"
								+ invitation.getContent();
						text = quoteTitle(text);
						Creater creater = new Creater();
						creater.setUid(invitation.getReplyTo().getUid());
						creater.setUname(invitation.getReplyTo().getUname());
						setLinkText(
								linkAction(
										linkCreater(
												null,
												creater,
												SpanClickListener.TYPE_USER,
												text,
												3, 3 + nameLength
										),
										action,
										SpanClickListener.TYPE_REPLY,
										text,
										7 + nameLength, text.length() - 1
								),
								holder.invitationView
						);

						text = "";
						if (!StringUtils3.isEmpty(replyTo.getContent())) {
							text = replyTo.getContent();
						}
						holder.replyView.setText(text);
					}
				}
			}

		}
		holder.replyView.setOnClickListener(new ReplyClickListener(this,
				action));

		holder.avatarView.setOnClickListener(new UidClickListener(this, action));
		holder.nameView.setOnClickListener(new AvatarClickListener2(this,
				action));
	}

	/**
	 * Appends the closing quote, first cutting to MAX_TITLE_LENGTH plus "..." when longer; callers
	 * end spans at length - 1 because the quote is always last. Example: 15 characters become 16,
	 * and 30 characters become 25.
	 */
	private String quoteTitle(String text) {
		if (text.length() > MAX_TITLE_LENGTH)
			text = text.substring(0, MAX_TITLE_LENGTH) + "..." + "”";
		else
			text += "”";
		return text;
	}

	/**
	 * Longer than maxLength: keeps maxLength characters, adds "..." and the quote, then append
	 * unless it is empty; otherwise adds the quote and append. With the one-character append
	 * callers pass, the quote is second to last.
	 */
	private String quoteTitle(String text, int maxLength, String append) {
		if (text.length() > maxLength) {
			text = text.substring(0, maxLength) + "..." + "”";
			if (!StringUtils3.isEmpty(append))
				text += append;
		} else {
			text = text + "”" + append;
		}
		return text;
	}

	/**
	 * Adds a span that reports a SelfAction; passing an existing string layers this span on top of
	 * earlier ones, and text that StringUtils3.isEmpty reports empty becomes "" before use.
	 */
	private SpannableString linkAction(SpannableString ss, SelfAction action,
			int type, String text, int start, int end) {
		if (StringUtils3.isEmpty(text))
			text = "";
		if (ss == null)
			ss = new SpannableString(text);

		// Offsets past the end are pulled back to the length and start is pulled down to end, so
		// offsets computed before clipping do not make setSpan throw.
		if (start > ss.length()) {
			start = ss.length();
		}

		if (end > ss.length()) {
			end = ss.length();
		}

		if (start > end)
			start = end;

		ss.setSpan(new LinkSpan(new SpanClickListener(type, action)), start,
				end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * Same clamping as linkAction, but the span carries a Creater so TYPE_USER clicks can read its
	 * uid.
	 */
	private SpannableString linkCreater(SpannableString ss, Creater creater,
			int type, String text, int start, int end) {
		if (StringUtils3.isEmpty(text))
			text = "";

		if (ss == null)
			ss = new SpannableString(text);

		if (start > ss.length()) {
			start = ss.length();
		}

		if (end > ss.length()) {
			end = ss.length();
		}

		if (start > end)
			start = end;

		ss.setSpan(new LinkSpan(new SpanClickListener(type, creater)), start,
				end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	/**
	 * LinkMovementMethod routes touches on the TextView to each ClickableSpan's onClick; without
	 * it the links are drawn but do not respond.
	 */
	private void setLinkText(SpannableString ss, TextView tv) {
		tv.setText(ss);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Formats as year-month-day hour:minute, and when that string starts with the current year
	 * formats again without the year, so times from this year show month, day and time only.
	 */
	private String formatTime(long time) {
		SimpleDateFormat curFormater = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String We = curFormater.format(new Date(time)).toString();
		String Now = Calendar.getInstance().get(Calendar.YEAR) + "";
		if (We.startsWith(Now)) {
			curFormater = new SimpleDateFormat("MM-dd HH:mm");
			We = curFormater.format(new Date(time)).toString();
		}
		return We;
	}

	/**
	 * Delegates to the util ImageLoader with the path, the target view and the default head
	 * portrait drawable id.
	 */
	private void loadAvatar(ImageView avatarView, String avatarPath) {
		ImageLoader.loadImage(
				context,
				avatarPath,
				avatarView,
				com.fanzhou.R.drawable.icon_user_head_portrait
		);
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	/**
	 * One callback per span type: circle, topic and note receive the whole action, while user
	 * receives only a uid.
	 */
	public interface ActionListener {
		public void onOpenCircle(SelfAction action);

		public void onOpenTopic(SelfAction action);

		public void onOpenNote(SelfAction action);

		public void onOpenUser(int uid);
	}

	/**
	 * Wraps a click listener as a ClickableSpan and draws the link text in a fixed opaque color
	 * with no underline.
	 */
	@NBSInstrumented
	static class LinkSpan extends ClickableSpan implements View.OnClickListener {

		public final View.OnClickListener listener;

		public LinkSpan(View.OnClickListener listener) {
			super();
			this.listener = listener;
		}

		@Override
		public void onClick(View widget) {
			NBSActionInstrumentation.onClickEventEnter(widget, this);
			listener.onClick(widget);
			NBSActionInstrumentation.onClickEventExit();
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(Color.parseColor("#FF0099ff"));
			ds.setUnderlineText(false);
		}

	}

	/**
	 * Non-static inner class, so it reads the adapter's listener at click time; TYPE_USER needs
	 * the Creater constructor, the other types the SelfAction one, and an unknown type does
	 * nothing.
	 */
	@NBSInstrumented
	class SpanClickListener implements View.OnClickListener {
		public static final int TYPE_CIRCLE = 0;
		public static final int TYPE_TOPIC = 1;
		public static final int TYPE_USER = 2;
		public static final int TYPE_REPLY = 3;

		public int type;
		public Creater creater;
		public SelfAction action;

		public SpanClickListener(int type, Creater creater) {
			super();
			this.type = type;
			this.creater = creater;
		}

		public SpanClickListener(int type, SelfAction action) {
			super();
			this.type = type;
			this.action = action;
		}

		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (listener != null) {
				if (type == TYPE_CIRCLE) {
					listener.onOpenCircle(action);
				} else if (type == TYPE_TOPIC) {
					listener.onOpenTopic(action);
				} else if (type == TYPE_USER) {
					listener.onOpenUser(creater.getUid());
				} else if (type == TYPE_REPLY) {
					listener.onOpenNote(action);
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}

	}
}

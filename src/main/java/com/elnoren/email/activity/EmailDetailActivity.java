/*
 * Shows one email and lets the user star, delete, reply to, forward or step through the messages
 * of a list. loadArguments reads the opening state from the EmailArguments singleton, and initData
 * looks the message up in MailDao off the main thread when none was passed in. loadEmail fetches
 * the full message through MailFetcher when only an envelope is stored, then bindEmail fills the
 * header, recipients, attachment rows and body (plain text, or HTML in RichEditor with cid images
 * swapped for local files). Worker tasks report back through MessageHandler, which updates star
 * state, queues network failures in FailQueueDao and broadcasts refresh events to list screens.
 * The static accessors expose private state to task classes that receive the activity.
 */
package com.elnoren.email.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.Attachment;
import com.elnoren.email.bean.Email;
import com.elnoren.email.bean.FailedQueueInfo;
import app.email.core.cover.AppConstants;
import app.email.dao.MailDao;
import app.email.dao.FailQueueDao;
import app.email.core.service.MailService;
import app.email.listener.MarkEmailReadTask;
import app.email.listener.StarAddTask;
import app.email.listener.StarRemoveTask;
import com.elnoren.email.service.MailFetcher;
import app.email.common.AppLogger;
import com.elnoren.email.utils.AttachmentProgressDialog;
import app.email.common.DialogUtils;
import com.elnoren.email.utils.EmailArguments;
import com.elnoren.email.utils.FileNameUtils;
import com.elnoren.email.utils.FileSizeUtils;
import com.elnoren.email.utils.ImageLoadUtils;
import app.attachment.media.ListUtils;
import com.elnoren.email.utils.MailLinkDialog;
import app.common.util.NetworkUtils;
import com.elnoren.email.utils.ResourceUtils;
import app.common.util.ScreenUtils;
import com.elnoren.email.utils.StringUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.utils.ToastUtils;
import com.elnoren.email.view.ForwardReplyPopup;
import com.elnoren.email.view.OptionDialog;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.mail.internet.InternetAddress;

import jp.wasabeef.richeditor.RichEditor;

public class EmailDetailActivity extends BaseActivity implements View.OnClickListener, RichEditor.onMailClickListener {
    // 标星/取消标星因网络失败时发送的消息，携带待加入失败队列的 FailedQueueInfo
    private static final int MSG_MARK_STAR = 100;
    /**
     * Equals 101; the handler treats it as a successful unstar plus a failure-queue insert, just
     * as MSG_MARK_STAR (100) pairs a star with a queue insert.
     */
    private static final int MSG_UNMARK_STAR = MSG_MARK_STAR + 1;

	/**
	 * RichEditor calls this for a tapped mail link; an empty or null url is ignored, otherwise the
	 * link dialog opens.
	 */
	@Override
	public void onMailClick(String url) {
		if (!TextUtils.isEmpty(url)) {
			showMailLinkDialog(url);
		}
	}


	/**
	 * messageUid is read at send time, so after the arrows or a delete move to another message the
	 * broadcast carries the uid now on screen, not the one the screen opened with.
	 */
	private void sendRefreshBroadcast(String refreshType) {
		Intent intent = new Intent("action_detail_refrsh_list");
		intent.putExtra("refreshType", refreshType);
		intent.putExtra("messageUid", messageUid);
		sendBroadcast(intent);
	}

	private static final String TAG = "EmailDetailActivity";

	/**
	 * Order matters: the handler must exist before any task can post to it, loadArguments sets
	 * sourceType before initViews tests it, and initViews creates emailDao before the background
	 * lookup in initData uses it.
	 */
	@Override
	protected void init(Bundle savedInstanceState) {
		handler = new MessageHandler(this);
		loadArguments();
		initViews();
		initData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_email_detail;
	}

	@Override
	protected void initData() {
		// The database lookup runs off the main thread and only when no Email was handed over in
		// the arguments; a null result leaves the screen unfilled.
		new AsyncTask<Void, Void, Email>() {

			@Override
			protected Email doInBackground(Void... params) {
				if (email == null && !TextUtils.isEmpty(messageUid)) {
					email = emailDao.getMailByUid(Long.valueOf(messageUid), folderName);
				}
				return email;
			}

			@Override
			protected void onPostExecute(Email result) {
				if (result != null) {
					loadEmail(result);
				}
			}
		}.execute();
	}

	/**
	 * The caller fills the EmailArguments singleton before starting this screen. A message opened
	 * from the starred folder is looked up under the inbox folder name from preferences, so every
	 * later getMailByUid and failure-queue insert uses the inbox name.
	 */
	private void loadArguments() {
		EmailArguments emailArguments = EmailArguments.getInstance();
		sourceType = emailArguments.getSourceType();
		messageUid = emailArguments.getMessageUid();
		folderName = emailArguments.getFolderName();
		position = emailArguments.getPosition();
		emailIds = emailArguments.getEmailIds();
		email = emailArguments.getEmail();
		if (!StringUtils.isEmpty(folderName) && folderName.equals(preferences.getString("sp_star_folder_name"))) {
			folderName = preferences.getString("sp_inbox_folder_name");
		}
	}

	/**
	 * 当前显示的邮件
	 */
	Email email;
	/**
	 * 原附件
	 */
	ArrayList<Attachment> attachments;
	/**
	 * Outer scroll container; the title tap and scrollTask move it, and it is handed out by two
	 * static accessors.
	 */
	ScrollView detailScroll;

	private ImageView cancelButton, editButton, shareButton, arrowUp, arrowDown, starButton, relayButton, deleteButton,
			starFlag;
	private LinearLayout attachGroup, attachZone, toLayout, ccLayout;
	private RelativeLayout ccAddressZone;
	private TextView subjectView, timeView, addressView, fromNickView, contentView, showDetailView, fileNumView;
	RichEditor richEditor;
	private TextView toNickView;
	private TextView titleView;
	private TextView ccNickView;

	/**
	 * Besides finding views, this creates serviceManager and emailDao, which initData and the
	 * delete and attachment tasks need later.
	 */
	@Override
	public void initViews() {
		serviceManager = MailService.getInstance(this);
		editButton = (ImageView) findViewById(R.id.iv_edit_email);
		arrowDown = (ImageView) findViewById(R.id.arrow_down);
		arrowUp = (ImageView) findViewById(R.id.arrow_up);
		toNickView = (TextView) findViewById(R.id.tv_to_nick);
		ccNickView = (TextView) findViewById(R.id.tv_cc_nick);
		toLayout = (LinearLayout) findViewById(R.id.toLayout);
		ccLayout = (LinearLayout) findViewById(R.id.ccLayout);
		addressView = (TextView) findViewById(R.id.tv_addr);
		subjectView = (TextView) findViewById(R.id.tv_mailsubject);
		contentView = (TextView) findViewById(R.id.tv_mailcontent);
		richEditor = (RichEditor) findViewById(R.id.wv_mailcontent);
		cancelButton = (ImageView) findViewById(R.id.btn_cancel);
		relayButton = (ImageView) findViewById(R.id.btn_relay);
		starButton = (ImageView) findViewById(R.id.iv_xing);
		deleteButton = (ImageView) findViewById(R.id.iv_delete);
		ccAddressZone = (RelativeLayout) findViewById(R.id.rl_cc_address_zone);
		timeView = (TextView) findViewById(R.id.tv_e_time);
		showDetailView = (TextView) findViewById(R.id.tv_show);
		fromNickView = (TextView) findViewById(R.id.tv_from_nick);
		attachGroup = (LinearLayout) findViewById(R.id.attachGroup);
		attachZone = (LinearLayout) findViewById(R.id.fujian_zone);
		fileNumView = (TextView) findViewById(R.id.file_num);
		shareButton = (ImageView) findViewById(R.id.iv_email_share);
		starFlag = (ImageView) findViewById(R.id.iv_star_flag);
		detailScroll = (ScrollView) findViewById(R.id.sv_detail);
		titleView = (TextView) findViewById(R.id.tv_email_detail_title);
		emailDao = new MailDao(this);

		// sourceType 0 marks a draft: starring is hidden and the relay button shows an edit icon,
		// matching the btn_relay branch in onClick that opens the draft editor.
		if (sourceType == 0) {// 草稿箱中的邮件
			starButton.setVisibility(View.GONE);
			relayButton.setImageResource(R.mipmap.email_draft_edit);

		} else {
			starButton.setVisibility(View.VISIBLE);
			relayButton.setImageResource(R.mipmap.email_reply);
		}
		deleteButton.setOnClickListener(this);
		showDetailView.setOnClickListener(this);
		relayButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		arrowDown.setOnClickListener(this);
		arrowUp.setOnClickListener(this);
		editButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		attachZone.setOnClickListener(this);
		titleView.setOnClickListener(this);
		richEditor.setOnTouchListener(zoomTouchListener);
		// Whether to star or unstar is decided from the current email's flag; the outcome returns
		// through MessageHandler, which flips the flag and the icons.
		starButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!email.isStar()) {
					showLoading(R.string.xlistview_header_hint_loading);
					starEmailAsync();
				} else {
					showLoading(R.string.xlistview_header_hint_loading);
					unstarEmailAsync();
				}
			}
		});
	}

	/**
	 * A message stored only as an envelope, or flagged isDownLoadAttach, is fetched in full first.
	 * On fetch failure the stored copy is bound so at least its header shows; a null fetch result
	 * binds nothing. Any exception is logged and dropped.
	 */
	private void loadEmail(final Email email) {
		try {
			if (email.isEnvelope() || email.isDownLoadAttach()) {
				MailFetcher mailFetcher = new MailFetcher(this, folderName, messageUid);
				mailFetcher.fetch(new MailFetcher.FetchCallback() {
					@Override
					public void onSuccess(Email fetchedEmail) {
						if (fetchedEmail != null) {
							bindEmail(fetchedEmail);
						}
					}

					@Override
					public void onFail() {
						bindEmail(email);
					}
				});
			} else {
				bindEmail(email);
			}
		} catch (Exception e) {
			AppLogger.e("receive_msg", "get singleMail err== " + Log.getStackTraceString(e));
		}
	}

	private boolean detailExpanded = false;

	/**
	 * Fetch callbacks can arrive after the screen is closing, so binding stops there. Otherwise
	 * the passed message replaces the email field, which every later click and task reads.
	 */
	private void bindEmail(Email email) {
		if (isFinishing()) {
			return;
		}

		this.email = email;

		subjectView.setText(TextUtils.isEmpty(email.getSubject()) ? ResourceUtils
				.getString(EmailDetailActivity.this, R.string.email_no_subject) : email.getSubject());
		if (email.getFrom() != null && email.getFrom().getAddress() != null) {
			addressView.setText(email.getFrom().getAddress());
		}
		// The sender label falls back from the personal name to the part before '@', so
		// "user@host" with no personal name shows "user"; an address without '@' is shown whole.
		if (email.getFrom() != null) {
			String nick = email.getFrom().getPersonal();
			if (TextUtils.isEmpty(nick)) {
				if (email.getFrom().getAddress().contains("@")) {
					nick = email.getFrom().getAddress()
							.substring(0, email.getFrom().getAddress().indexOf("@"));
				} else {
					nick = email.getFrom().getAddress();
				}
			}
			fromNickView.setText(nick);
		} else {
			fromNickView.setText(ResourceUtils.getString(EmailDetailActivity.this, R.string.email_unknown));
		}

		InternetAddress[] sendTeams, copyTeams;
		sendTeams = email.getTo();
		copyTeams = email.getCc();
		// Only the first To entry is checked with isValidAddress; if it passes, every recipient
		// gets a row in toLayout and the collapsed label shows the first one's name. CC is handled
		// only inside this branch, so CC is skipped when the To list is empty.
		if (sendTeams != null && sendTeams.length > 0) {

			if (StringUtils.isValidAddress(sendTeams[0])) {
				fillAddresses(toLayout, sendTeams);
				String nick = sendTeams[0].getPersonal();
				String addr = sendTeams[0].getAddress();
				if (TextUtils.isEmpty(nick) && !TextUtils.isEmpty(addr)) {
					nick = addr.contains("@") ? addr.substring(0, addr.indexOf("@")) : addr;
				}

				toNickView.setText(nick);
			}
			if (copyTeams != null && copyTeams.length > 0) {
				if (StringUtils.isValidAddress(copyTeams[0])) {
					ccAddressZone.setVisibility(View.VISIBLE);
					fillAddresses(ccLayout, copyTeams);
					String nick = copyTeams[0].getPersonal();
					String addr = copyTeams[0].getAddress();

					if (TextUtils.isEmpty(nick) && !TextUtils.isEmpty(addr)) {
						nick = addr.contains("@") ? addr.substring(0, addr.indexOf("@")) : addr;
					}
					ccNickView.setText(nick);
				}
			}
		} else {

			// No To recipients: one placeholder row and the collapsed label both read "unknown",
			// so the expanded and collapsed views agree.
			toLayout.removeAllViews();
			View addressZone = LayoutInflater.from(this).inflate(R.layout.item_email_address, null);
			TextView toNickView = (TextView) addressZone.findViewById(R.id.tv_nick);

			toNickView.setText(ResourceUtils.getString(EmailDetailActivity.this, R.string.email_unknown));
			this.toNickView.setText(ResourceUtils
					.getString(EmailDetailActivity.this, R.string.email_unknown));
			toLayout.addView(addressZone);

		}
		// The sent date uses AppConstants.DATE_FORMAT with the China locale, independent of the
		// device locale.
		SimpleDateFormat sf = new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.CHINA);
		timeView.setText(sf.format(email.getSentdate()));

		// The attachment count zone follows the same rule as the tv_show toggle: visible only
		// while details are expanded and the message has attachments.
		if (detailExpanded && email.getAttachmentList() != null && email.getAttachmentList().size() > 0) {
			fileNumView.setText(String.valueOf(email.getAttachmentList().size()));
			attachZone.setVisibility(View.VISIBLE);
		} else {
			attachZone.setVisibility(View.GONE);
		}

		showDetailView.setText(detailExpanded ? ResourceUtils.getString(this, R.string.email_hide) : ResourceUtils
				.getString(this, R.string.email_show_detail));

		addressView.setVisibility(detailExpanded ? View.VISIBLE : View.GONE);
		// HTML bodies go to the read-only RichEditor, and link taps come back through onMailClick.
		if (email.isHtml()) {
			contentView.setVisibility(View.GONE);
			richEditor.setVisibility(View.VISIBLE);
			richEditor.setTextColor(Color.BLACK);
			richEditor.setInputEnabled(false);
			richEditor.setShowDetail(true);
			richEditor.setOnMailClickListener(this);
			// Inline cid images need local files. If every attachment already has a path the cid
			// references are swapped at once; otherwise the message is fetched again without a
			// spinner (only when online) and the swap happens on success, while onFail takes no
			// action.
			boolean cidImg = hasCidImages();
			if (cidImg) {
				boolean attachPath = hasAttachmentPaths();
				if (attachPath) {
					refreshHtmlContent();
				} else {
					fetchQuietly(new MailFetcher.FetchCallback() {

						@Override
						public void onSuccess(Email emailRes) {
							if (emailRes != null) {
								EmailDetailActivity.this.email = emailRes;
								showAttachments(emailRes.getAttachmentList());
								refreshHtmlContent();
							}
						}

						@Override
						public void onFail() {

						}
					});
				}
			} else {
				// No cid images: the attachment rows are built and the stored HTML is loaded
				// unchanged.
				showAttachments(email.getAttachmentList());
				richEditor.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
			}

		} else {
			richEditor.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(email.getContent());
		}
		// Resets the editor to screen width minus 32 dp and content height, so a message shown
		// after another one does not keep the earlier size.
		wrapWebViewContent();
		if (email.isStar()) {
			starFlag.setVisibility(View.VISIBLE);
			starButton.setImageResource(R.mipmap.star_blue_icon);
		} else {
			starButton.setImageResource(R.mipmap.email_star_icon);
			starFlag.setVisibility(View.GONE);
		}
		// Tells list screens to refresh this row, marks the message read, and taps the title to
		// scroll to the top after its 100 ms delay.
		sendRefreshBroadcast("action_update_single_email");
		markAsRead(email);
		titleView.performClick();
		dismissLoading();
		// Starts the layoutTask/refreshTask cycle, which reloads the HTML every 100 ms or so while
		// RichEditor reports getUrlResCount above zero.
		if (email.isHtml() && !email.isEnvelope()) {
			handler.postDelayed(layoutTask, 10);
		}
	}

	/**
	 * For each attachment whose cid occurs in the body, RichEditor rewrites that cid reference to
	 * the attachment's file path, and the rewritten text is stored back into the email before
	 * loading, so later reloads by refreshTask show the local images.
	 */
	private void refreshHtmlContent() {
		if (isFinishing()) {
			return;
		}
		if (!ListUtils.isEmpty(email.getAttachmentList())) {
			for (int i = 0; i < email.getAttachmentList().size(); i++) {
				Attachment attachment = email.getAttachmentList().get(i);
				if (!TextUtils.isEmpty(attachment.getCid())) {
					if (email.getContent().contains(attachment.getCid())) {
						email.setContent(richEditor.replaceLocalPathByImgCid(email.getContent(), attachment.getCid(), attachment.getFilePath()));
					}
				}
			}
		}
		richEditor.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
		dismissLoading();
	}

	/**
	 * RichEditor decides from the body text whether it references cid images.
	 */
	private boolean hasCidImages() {
		return richEditor.isCidImgAndReplace(email.getContent());
	}

	/**
	 * True only if the list has at least one non-null attachment and every non-null one has a file
	 * path; the first one without a path returns false at once. Example: [pathA, null, pathB]
	 * gives true, [pathA, ""] gives false, an empty or all-null list gives false.
	 */
	private boolean hasAttachmentPaths() {
		boolean result = false;
		if (!ListUtils.isEmpty(email.getAttachmentList())) {
			for (Attachment attachment : email.getAttachmentList()) {
				if (attachment != null) {
					if (!TextUtils.isEmpty(attachment.getFilePath())) {
						result = true;
					} else {
						return false;
					}
				}
			}

		}

		return result;
	}

	/**
	 * Rebuilds the layout with one row per address, using the same name fallback as the header; a
	 * null or empty array leaves the existing rows in place.
	 */
	private void fillAddresses(LinearLayout addressZone, InternetAddress[] addresses) {
		if (addresses != null && addresses.length > 0) {
			addressZone.removeAllViews();
			for (int i = 0; i < addresses.length; i++) {
				View view = LayoutInflater.from(this).inflate(R.layout.item_email_address, null);
				TextView nickNameView = (TextView) view.findViewById(R.id.tv_nick);
				TextView addressView = (TextView) view.findViewById(R.id.tv_address);
				String nick = addresses[i].getPersonal();
				String addr = addresses[i].getAddress();
				if (TextUtils.isEmpty(nick) && !TextUtils.isEmpty(addr)) {
					nick = addr.contains("@") ? addr.substring(0, addr.indexOf("@")) : addr;
				}
				nickNameView.setText(nick);
				addressView.setText(addresses[i].getAddress());
				addressZone.addView(view);
			}
		}
	}

	private MailLinkDialog mailLinkDialog;
	ForwardReplyPopup forwardReplyMenu;
	/**
	 * The row tag is the index set in showAttachments, so it indexes the attachments copy, which
	 * holds the rows in the same order.
	 */
	private View.OnClickListener attachmentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int index = Integer.valueOf(String.valueOf(v.getTag()));
			Attachment attachment = attachments.get(index);
			showAttachmentMenu(attachment, index);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 附件列表展示
	 */
	private void showAttachments(ArrayList<Attachment> downloadAttachments) {
		// Old rows are cleared first so repeated binds do not duplicate them; an empty list hides
		// the group and leaves the attachments field as it was.
		attachGroup.removeAllViews();
		if (ListUtils.isEmpty(downloadAttachments)) {
			attachGroup.setVisibility(View.GONE);
			return;
		}
		// The copy is what tap handlers and setAttachmentPath index into, so it must stay in row
		// order.
		attachments = new ArrayList<>();
		attachments.addAll(downloadAttachments);
		for (int i = 0; i < downloadAttachments.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_email_attachment, null);
			ImageView iconView = (ImageView) view.findViewById(R.id.email_file_img_icon);
			ImageView divider = (ImageView) view.findViewById(R.id.iv_divider);
			TextView nameView = (TextView) view.findViewById(R.id.attachment_name);
			TextView sizeView = (TextView) view.findViewById(R.id.attachment_size);
			Attachment attachment = downloadAttachments.get(i);
			String name = attachment.getFileName();
			nameView.setText(name);
			// A non-empty path means a local copy exists: the size is read from disk and the
			// thumbnail is center-cropped; otherwise the size string stored with the attachment is
			// shown.
			String attachPath = FileNameUtils.getAttachmentPath(name);
			if (!TextUtils.isEmpty(attachPath)) {
				iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				long size = FileSizeUtils.getFileSize(attachPath);
				sizeView.setText(Attachment.convertStorage(size));
			} else {
				iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				sizeView.setText(attachment.getAttachSize());
			}

			// endsWith is case-sensitive, so a name like "PHOTO.JPG" falls through to the last
			// branch and gets the generic picture icon without a thumbnail.
			if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
				if (!TextUtils.isEmpty(attachPath)) {
					ImageLoadUtils.loadImage(EmailDetailActivity.this, iconView, attachPath);
				} else {
					iconView.setImageResource(R.mipmap.email_attach_pic);
				}
			} else if (name.endsWith(".gif")) {
				if (!TextUtils.isEmpty(attachPath)) {
					ImageLoadUtils.loadGif(EmailDetailActivity.this, iconView, attachPath);
				} else {
					iconView.setImageResource(R.mipmap.email_attach_pic);
				}
			} else if (name.endsWith(".doc") || name.endsWith(".docx")) {
				iconView.setImageResource(R.mipmap.email_word_img);
			} else if (name.endsWith(".zip") || name.endsWith(".rar")) {
				iconView.setImageResource(R.mipmap.email_rar_img);
			} else if (name.endsWith(".pdf")) {
				iconView.setImageResource(R.mipmap.email_pdf_img);
			} else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
				iconView.setImageResource(R.mipmap.email_attach_excel_icon);
			} else if (name.endsWith(".txt")) {
				iconView.setImageResource(R.mipmap.email_attach_txt_icon);
			} else {
				iconView.setImageResource(R.mipmap.email_attach_pic);
			}
			view.setTag(i);
			view.setOnClickListener(attachmentClickListener);

			// Only the last row shows its divider.
			if (i == downloadAttachments.size() - 1) {
				divider.setVisibility(View.VISIBLE);
			}
			attachGroup.addView(view);
		}
		attachGroup.setVisibility(View.VISIBLE);
	}

	/**
	 * Rewrites the row at index after a download: the name comes from the saved file's path, the
	 * thumbnail loads from that file and the size is read from disk. The row is removed and
	 * re-added at the same index; an index past the last row changes nothing.
	 */
	private void updateAttachmentRow(int index, String filePath) {
		for (int i = 0; i < attachGroup.getChildCount(); i++) {
			if (index == i) {
				View view = attachGroup.getChildAt(i);
				ImageView iconView = (ImageView) view.findViewById(R.id.email_file_img_icon);
				TextView nameView = (TextView) view.findViewById(R.id.attachment_name);
				TextView sizeView = (TextView) view.findViewById(R.id.attachment_size);
				String name = FileNameUtils.getFileName(filePath);
				if (!TextUtils.isEmpty(filePath)) {
					iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				} else {
					iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				}
				if (name.endsWith(".jpg") || name.endsWith(".png") || name.endsWith(".jpeg")) {
					ImageLoadUtils.loadImage(EmailDetailActivity.this, iconView, filePath);
				} else if (name.endsWith(".gif")) {
					ImageLoadUtils.loadGif(EmailDetailActivity.this, iconView, filePath);
				} else if (name.endsWith(".doc") || name.endsWith(".docx")) {
					iconView.setImageResource(R.mipmap.email_word_img);
				} else if (name.endsWith(".zip") || name.endsWith(".rar")) {
					iconView.setImageResource(R.mipmap.email_rar_img);
				} else if (name.endsWith(".pdf")) {
					iconView.setImageResource(R.mipmap.email_pdf_img);
				} else if (name.endsWith(".xlsx") || name.endsWith(".xls")) {
					iconView.setImageResource(R.mipmap.email_attach_excel_icon);
				} else if (name.endsWith(".txt")) {
					iconView.setImageResource(R.mipmap.email_attach_txt_icon);
				} else {
					iconView.setImageResource(R.mipmap.email_attach_pic);
				}

				nameView.setText(name);
				long size = FileSizeUtils.getFileSize(filePath);
				sizeView.setText(Attachment.convertStorage(size));

				attachGroup.removeViewAt(i);
				attachGroup.addView(view, i);
				break;
			}
		}
	}

	private AttachmentProgressDialog attachProgress;

	/**
	 * Only the attachment record is stored through MailDao; mailId is checked for emptiness but
	 * not passed on. A null attachment, as createAttachment returns for empty input, stops here.
	 */
	private void downloadAttachment(final String mailId, final Attachment attachment) {
		if (attachment == null || TextUtils.isEmpty(mailId)) {
			return;
		}

		MailDao dao = new MailDao(this);
		dao.saveAttachment(attachment);
	}

	/**
	 * Runs only when both getAttachments and getAttachmentList are non-empty; the download runs on
	 * a worker thread and its result reaches the handler as MSG_ATTACHMENTS_LOADED.
	 */
	private void loadAttachmentsAsync(final Email email) {
		if (!ListUtils.isEmpty(email.getAttachments()) && !ListUtils.isEmpty(email.getAttachmentList())) {
			TaskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					ArrayList<Attachment> attachmentList = serviceManager.downloadAttachments(email);
					Message msg = Message.obtain();
					msg.obj = attachmentList;
					msg.what = AppConstants.MSG_ATTACHMENTS_LOADED;
					EmailDetailActivity.this.handler.sendMessage(msg);
				}
			});
		}
	}

	/**
	 * Static with a weak reference so messages still queued do not keep a closed activity alive.
	 * Messages are handled on the thread that created it in init, and every message first
	 * dismisses the loading spinner.
	 */
	public static class MessageHandler extends Handler {
		WeakReference<EmailDetailActivity> activityRef;

		MessageHandler(EmailDetailActivity host) {
			this.activityRef = new WeakReference<EmailDetailActivity>(host);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			EmailDetailActivity context = activityRef.get();
			context.dismissLoading();

			// what 1 and 0 are the star and unstar successes, matching the existing comments; each
			// flips the flag, updates both icons and broadcasts a refresh.
			if (msg.what == 1) {
				// 标星成功
				context.email.setStar(true);
				context.starButton.setImageResource(R.mipmap.star_blue_icon);
				context.starFlag.setVisibility(View.VISIBLE);
				context.sendRefreshBroadcast("action_refrsh_marked");
			} else if (msg.what == 0) {
				// 取消标星成功
				context.email.setStar(false);
				context.starButton.setImageResource(R.mipmap.email_star_icon);
				context.starFlag.setVisibility(View.GONE);
				context.sendRefreshBroadcast("action_refrsh_unmarked");
			} else if (msg.what == AppConstants.MSG_DELETE_SUCCESS) {
				context.sendRefreshBroadcast("action_refrsh_deleted");
				context.moveAfterDelete();
			} else if (msg.what == AppConstants.MSG_DELETE_FAILED) {
				FailedQueueInfo failedQueueInfo = (FailedQueueInfo) msg.obj;
				FailQueueDao failedQueueDao = new FailQueueDao(context);
				failedQueueDao.insertFailed(failedQueueInfo, context.folderName);
				context.sendRefreshBroadcast("action_refrsh_deleted");
				context.moveAfterDelete();
			} else if (msg.what == AppConstants.MSG_ATTACHMENTS_LOADED) {
				//更新附件列表
				ArrayList<Attachment> attachmentList = (ArrayList<Attachment>) msg.obj;
				if (!ListUtils.isEmpty(attachmentList)) {
					context.fileNumView.setText(String.valueOf(attachmentList.size()));
					if (context.detailExpanded) {
						context.attachZone.setVisibility(View.VISIBLE);
					} else {
						context.attachZone.setVisibility(View.GONE);
					}
					context.refreshHtmlContent();
				} else {
					context.attachGroup.setVisibility(View.GONE);
				}
			} else if (msg.what == AppConstants.MSG_SET_READ) {
				int code = msg.arg1;
				if (code == 0) {
					FailedQueueInfo failedQueueInfo = (FailedQueueInfo) msg.obj;
					FailQueueDao failedQueueDao = new FailQueueDao(context);
					failedQueueDao.insertFailed(failedQueueInfo, context.folderName);
				}
				context.sendRefreshBroadcast("action_refrsh_read");
			}else if (msg.what == MSG_MARK_STAR) {
                context.email.setStar(true);
                context.starButton.setImageResource(R.mipmap.star_blue_icon);
                context.starFlag.setVisibility(View.VISIBLE);
                context.sendRefreshBroadcast("action_refrsh_marked");
                FailedQueueInfo failedQueueInfo = (FailedQueueInfo) msg.obj;
                FailQueueDao failedQueueDao = new FailQueueDao(context);
                failedQueueDao.insertFailed(failedQueueInfo, context.folderName);

            }  else if (msg.what == MSG_UNMARK_STAR) {
                context.email.setStar(false);
                context.starButton.setImageResource(R.mipmap.email_star_icon);
                context.starFlag.setVisibility(View.GONE);
                context.sendRefreshBroadcast("action_refrsh_unmarked");
                FailedQueueInfo failedQueueInfo = (FailedQueueInfo) msg.obj;
                FailQueueDao failedQueueDao = new FailQueueDao(context);
                failedQueueDao.insertFailed(failedQueueInfo, context.folderName);
            }

		}
	}

	/**
	 * Uids of the list the user came from, in order; position is the index of the message on
	 * screen and moves with the arrows and deletes.
	 */
	ArrayList<String> emailIds;
	MailDao emailDao;
	OptionDialog deleteDialog;
	int position;
	String messageUid;
	String folderName;
	MessageHandler handler;
	// 0：草稿箱
	private int sourceType;

	/**
	 * The dialog has two outcomes: a finished download rewrites row position and stores a record
	 * with the new file path, and forward opens the composer with the file attached. The position
	 * parameter is the row index, not the list position field.
	 */
	private void showAttachmentMenu(final Attachment attachment, final int position) {
		DialogUtils.getInstance();
		attachProgress = (AttachmentProgressDialog) DialogUtils.showAttachmentDialog(this,
				new AttachmentProgressDialog.AttachProgressCallback() {

					@Override
					public void onDownloaded(String filePath) {
						updateAttachmentRow(position, filePath);
						downloadAttachment(filePath, createAttachment(attachment.getFileName(), filePath));
					}

					@Override
					public void onForward(String filePath) {
						openEditWithAttachment(filePath);
					}
				});
	}

	/**
	 * editType 2 with attach_file_path starts a new message holding the file; composeTo uses the
	 * same type with an address instead.
	 */
	private void openEditWithAttachment(final String path) {

		Intent intent = new Intent(this, EditEmailActivity.class);
		intent.putExtra("attach_file_path", path);
		intent.putExtra("editType", 2);
		startActivity(intent);

	}

	/**
	 * Returns null when either value is empty, which downloadAttachment then ignores.
	 */
	private Attachment createAttachment(String name, String path) {
		Attachment attachment = null;
		if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(path)) {
			attachment = new Attachment();
			attachment.setFileName(name);
			attachment.setFilePath(path);
		}
		return attachment;
	}

	/**
	 * Offline, nothing runs and the callback is never called, so no spinner is left showing;
	 * online, the spinner shows and the callback must dismiss it.
	 */
	private void fetchAndRefresh(MailFetcher.FetchCallback callback) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoading(R.string.xlistview_header_hint_loading);
			MailFetcher mailFetcher = new MailFetcher(this, folderName, messageUid);
			mailFetcher.fetch(callback);
		}
	}

	/**
	 * Same as fetchAndRefresh but without a spinner; offline the callback is never called.
	 */
	private void fetchQuietly(MailFetcher.FetchCallback callback) {
		if (NetworkUtils.isNetworkAvailable(this)) {
			MailFetcher mailFetcher = new MailFetcher(this, folderName, messageUid);
			mailFetcher.fetch(callback);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_delete) {
			showDeleteDialog();
		} else if (id == R.id.tv_show) {
			// The count comes from getAttachmentList and falls back to getAttachments when that
			// list is empty: an empty list with three attachment entries shows 3.
			detailExpanded = !detailExpanded;
			showDetailView.setText(detailExpanded ? ResourceUtils.getString(this, R.string.email_hide) : ResourceUtils
					.getString(this, R.string.email_show_detail));
			boolean needHide = true;
			if (detailExpanded && !ListUtils.isEmpty(email.getAttachmentList())) {
				fileNumView.setText(String.valueOf(email.getAttachmentList().size()));
				attachZone.setVisibility(View.VISIBLE);
				needHide = false;
			} else {
				attachZone.setVisibility(View.GONE);
			}
			if (needHide) {
				if (detailExpanded && !ListUtils.isEmpty(email.getAttachments())) {
					fileNumView.setText(String.valueOf(email.getAttachments().size()));
					attachZone.setVisibility(View.VISIBLE);
				} else {
					attachZone.setVisibility(View.GONE);
				}
			}

			// Expanded mode swaps the first-name labels for the full To and CC lists and shows the
			// sender address.
			addressView.setVisibility(detailExpanded ? View.VISIBLE : View.GONE);
			if (detailExpanded) {
				toNickView.setVisibility(View.GONE);
				toLayout.setVisibility(View.VISIBLE);
				ccNickView.setVisibility(View.GONE);
				ccLayout.setVisibility(View.VISIBLE);
			} else {
				toNickView.setVisibility(View.VISIBLE);
				toLayout.setVisibility(View.GONE);
				ccNickView.setVisibility(View.VISIBLE);
				ccLayout.setVisibility(View.GONE);
			}
		} else if (id == R.id.btn_relay) {
			// A draft reopens in the editor with editType 1 and this screen closes, so going back
			// skips the read-only view.
			if (sourceType == 0) {
				// 如果当前邮件在草稿中。就进入EditEmailActivity
				Intent intent = new Intent(this, EditEmailActivity.class);
				intent.putExtra("editType", 1);
				intent.putExtra("emailId", messageUid);
				intent.putExtra("emailType", folderName);
				startActivity(intent);
				finish();
			} else {
				// txt_one in the popup opens the composer with editType 4 and txt_two with
				// editType 3; forwardReplyListener maps the ids.
				forwardReplyMenu = new ForwardReplyPopup(EmailDetailActivity.this, forwardReplyListener,
						ResourceUtils.getString(this, R.string.email_forward),
						ResourceUtils.getString(this, R.string.email_reply));
				forwardReplyMenu.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		} else if (id == R.id.btn_cancel) {
			onBackPressed();
		} else if (id == R.id.arrow_down) {
			try {
				// Moves one index forward in emailIds: at position 2 of 5 ids it loads index 3; at
				// index 4 only the "no more" toast shows. A stored record with mailID 0 is treated
				// as no message.
				if (position < emailIds.size() - 1) {
					position++;
					String nextId = emailIds.get(position);
					Email nextEmail = emailDao.getMailByUid(Long.valueOf(nextId), folderName);
					if (nextEmail != null && nextEmail.getMailID() == 0) {
						ToastUtils.show(EmailDetailActivity.this,
								ResourceUtils.getString(this, R.string.email_no_more_email));
					} else {
						messageUid = nextId;
						loadEmail(nextEmail);
					}
				} else {
					ToastUtils.show(EmailDetailActivity.this,
							ResourceUtils.getString(this, R.string.email_no_more_email));
				}
			} catch (Exception e) {
				AppLogger.e(TAG, Log.getStackTraceString(e));
			}
		} else if (id == R.id.arrow_up) {
			try {
				// Mirror of arrow_down: index 0 shows the first-page toast, and a record with
				// mailID 0 counts as no message.
				if (position > 0) {
					position--;
					String prevId = emailIds.get(position);
					Email prevEmail = emailDao.getMailByUid(Long.valueOf(prevId), folderName);
					if (prevEmail != null && prevEmail.getMailID() == 0) {
						ToastUtils.show(EmailDetailActivity.this,
								ResourceUtils.getString(this, R.string.email_first_page));
					} else {
						messageUid = prevId;
						loadEmail(prevEmail);
					}
				} else {
					ToastUtils.show(EmailDetailActivity.this,
							ResourceUtils.getString(this, R.string.email_first_page));
				}
			} catch (Exception e) {
				AppLogger.e(TAG, Log.getStackTraceString(e));
			}
		} else if (id == R.id.iv_edit_email) {
			// editType 5 opens the current message in the composer by uid and folder.
			Intent intent = new Intent(this, EditEmailActivity.class);
			intent.putExtra("editType", 5);
			intent.putExtra("emailType", folderName);
			intent.putExtra("emailId", messageUid);
			startActivity(intent);
		} else if (id == R.id.fujian_zone) {
			// With isDownLoadAttach the whole message is fetched again with a spinner and the rows
			// rebuilt; otherwise only the attachments are downloaded and the handler updates the
			// count and HTML.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (email.isDownLoadAttach()) {
						fetchAndRefresh(new MailFetcher.FetchCallback() {

							@Override
							public void onSuccess(Email emailRes) {
								if (emailRes != null) {
									EmailDetailActivity.this.email = emailRes;
									showAttachments(emailRes.getAttachmentList());
								}
								dismissLoading();
							}

							@Override
							public void onFail() {
								dismissLoading();
							}
						});
					} else {
						loadAttachmentsAsync(email);
					}
				}
			}, 100);
		} else if (id == R.id.tv_email_detail_title) {
			// Posted with a 100 ms delay instead of run directly, and bindEmail triggers it
			// through performClick.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					detailScroll.fullScroll(View.FOCUS_UP);
				}
			}, 100);
		}
	}

	/**
	 * Removing the current id lets the same index point at the following message, which is shown
	 * if its record has a non-zero mailID. Past the end it steps back one; with nothing left the
	 * screen closes. Example: ids [a, b, c] at position 2, delete c gives [a, b], position becomes
	 * 1 and b is shown.
	 */
	private void moveAfterDelete() {
		try {
			if (position < emailIds.size()) {
				emailIds.remove(position);
			}
			if (position <= emailIds.size() - 1) {
				String next = emailIds.get(position);
				Email nextEmail = emailDao.getMailByUid(Long.valueOf(next), folderName);
				if (nextEmail != null && nextEmail.getMailID() != 0) {
					messageUid = next;
					loadEmail(nextEmail);
				}
			} else {
				 if (position > 0) {
					position--;
					String nextId = emailIds.get(position);
					Email prevEmail = emailDao.getMailByUid(Long.valueOf(nextId), folderName);
					if (prevEmail != null && prevEmail.getMailID() != 0) {
						messageUid = nextId;
						loadEmail(prevEmail);
					} else {
						onBackPressed();
					}
				} else {
					onBackPressed();
				}
			}
		} catch (Exception e) {
			AppLogger.e(TAG, Log.getStackTraceString(e));
		}
	}

	/**
	 * Fixes the editor to screen width minus 32 dp and screen height minus 200 dp, unlike
	 * wrapWebViewContent which lets height follow content.
	 */
	final void fitWebViewToScreen() {
		ViewGroup.LayoutParams vgp = richEditor.getLayoutParams();
		vgp.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 32);
		vgp.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.dp2px(this, 200);
		richEditor.setLayoutParams(vgp);
		richEditor.setScrollX(0);
	}

	private void wrapWebViewContent() {
		ViewGroup.LayoutParams vgp = richEditor.getLayoutParams();
		vgp.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 32);
		vgp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		richEditor.setLayoutParams(vgp);
		richEditor.setScrollX(0);
	}

	/**
	 * Compares the two-finger distance when the second finger lands with the distance when one
	 * lifts: start 300 and end 250 px zooms out, start 250 and end 300 zooms in, and a change of
	 * 10 px or less does nothing. Returning false lets the editor still handle the touch.
	 */
	private View.OnTouchListener zoomTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				zoomStart = 0;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				if (event.getPointerCount() == 2) {
					zoomStart = pointerDistance(event);
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				if (event.getPointerCount() == 2) {
					zoomEnd = pointerDistance(event);
					if (zoomStart - zoomEnd > 10) {
						richEditor.zoomOut();
					} else if (zoomEnd - zoomStart > 10) {
						richEditor.zoomIn();
					}
				}
				break;
			default:
				break;
			}
			return false;
		}
	};
	private View.OnClickListener forwardReplyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			forwardReplyMenu.dismiss();
			int id = v.getId();
			if (id == R.id.txt_one) {
				Intent intent = new Intent(EmailDetailActivity.this, EditEmailActivity.class);
				intent.putExtra("editType", 4);
				intent.putExtra("emailId", messageUid);
				intent.putExtra("emailType", folderName);
				startActivity(intent);
			} else if (id == R.id.txt_two) {
				Intent intent = new Intent(EmailDetailActivity.this, EditEmailActivity.class);
				intent.putExtra("editType", 3);
				intent.putExtra("emailId", messageUid);
				intent.putExtra("emailType", folderName);
				startActivity(intent);
			}
		}
	};

	/**
	 * Pixel distances between the first two pointers, written by the touch listener and the static
	 * setters.
	 */
	double zoomStart, zoomEnd;

	/**
	 * WebView history is walked first, with caching off, for pages opened from links. Otherwise
	 * result code 1 returns the current uid with isDelete false.
	 */
	@Override
	public void onBackPressed() {
		if (richEditor.canGoBack()) {
			WebSettings ws = richEditor.getSettings();
			ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
			richEditor.goBack();
		} else {
			Intent intent = new Intent();
			intent.putExtra("messageUid", messageUid);
			intent.putExtra("isDelete", false);
			setResult(1, intent);
			finish();
			super.onBackPressed();
		}
	}

	/**
	 * The task receives the activity and reaches its state through the static accessors; results
	 * arrive as handler messages.
	 */
	final void starEmailAsync() {
		TaskExecutor.execute(new StarAddTask(this));
	}

	final void unstarEmailAsync() {
		TaskExecutor.execute(new StarRemoveTask(this));
	}

	/**
	 * Snapshot for the retry queue: time now, retry count 0, both message ids, attachment flag as
	 * 1 or 0, and the operation type.
	 */
	private FailedQueueInfo buildFailedInfo(Email email, int optType) {
		FailedQueueInfo failedQueueInfo = new FailedQueueInfo();
		failedQueueInfo.setFailTime(System.currentTimeMillis());
		failedQueueInfo.setOptCount(0);
		failedQueueInfo.setMsgId(email.getMessageId());
		failedQueueInfo.setMsgUid(email.getMsgUID());
		failedQueueInfo.setIsHasAttach(email.isHasAttachment() ? 1 : 0);
		failedQueueInfo.setOptType(optType);
		return failedQueueInfo;
	}

	/**
	 * The manual sync runs on a worker thread while the spinner shows.
	 */
	final void showLoadingAndSync() {
		showLoading(R.string.xlistview_header_hint_loading);
		TaskExecutor.submit(new Runnable() {
			@Override
			public void run() {
				serviceManager.triggerManualSync();
			}
		});
	}

	/**
	 * Skipped when offline, for a null message, or when the message is already seen.
	 */
	public void markAsRead(final Email email) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		if (email == null) {
			return;
		}
		if (!email.isSeen()) {
			TaskExecutor.execute(new MarkEmailReadTask(this, email));
		}
	}

	/**
	 * Straight-line distance between pointers 0 and 1, so the event must have two pointers: (0,0)
	 * and (30,40) give 50.
	 */
	private double pointerDistance(MotionEvent event) {
		float absX = Math.abs(event.getX(0) - event.getX(1));
		float absY = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(absX * absX + absY * absY);
	}

	/**
	 * The three runnables repost one another, so all are removed before the editor is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(layoutTask);
		handler.removeCallbacks(refreshTask);
		handler.removeCallbacks(scrollTask);
		richEditor.destroy();
	}

	MailService serviceManager;

	/**
	 * Static accessors for code that holds the activity but not its private members; several pairs
	 * return the same field.
	 */
	public static Email getEmail(EmailDetailActivity activity) {
		return activity.email;
	}

	public static String getFolderName(EmailDetailActivity activity) {
		return activity.folderName;
	}

	public static MessageHandler getHandler(EmailDetailActivity activity) {
		return activity.handler;
	}

	public static MailService getMailService(EmailDetailActivity activity) {
		return activity.serviceManager;
	}

	public static MailDao getEmailDao(EmailDetailActivity activity) {
		return activity.emailDao;
	}

	public static RichEditor getWebView(EmailDetailActivity activity) {
		return activity.richEditor;
	}

	public static String getMessageUid(EmailDetailActivity activity) {
		return activity.messageUid;
	}

	public static MailService getMailOperator(EmailDetailActivity activity) {
		return activity.serviceManager;
	}

	public static FailedQueueInfo createFailedInfo(EmailDetailActivity activity, Email email, int optType) {
		return activity.buildFailedInfo(email, optType);
	}

	public static FailedQueueInfo createFailedQueueInfo(EmailDetailActivity activity, Email email, int optType) {
		return activity.buildFailedInfo(email, optType);
	}

	public static void hideLoading(EmailDetailActivity activity) {
		activity.dismissLoading();
	}

	public static void showEmail(EmailDetailActivity activity, Email email) {
		activity.loadEmail(email);
	}

	public static void setEmail(EmailDetailActivity activity, Email email) {
		activity.email = email;
	}

	public static void reloadContent(EmailDetailActivity activity, Email email) {
		activity.bindEmail(email);
	}

	public static ScrollView getScrollView(EmailDetailActivity activity) {
		return activity.detailScroll;
	}

	public static void starEmail(EmailDetailActivity activity) {
		activity.starEmailAsync();
	}

	public static void unstarEmail(EmailDetailActivity activity) {
		activity.unstarEmailAsync();
	}

	public static void writeEmailTo(EmailDetailActivity activity, String address) {
		activity.composeTo(address);
	}

	public static ArrayList<Attachment> getAttachments(EmailDetailActivity activity) {
		return activity.attachments;
	}

	public static ArrayList<String> getEmailList(EmailDetailActivity activity) {
		return activity.emailIds;
	}

	public static int getCurrentItem(EmailDetailActivity activity) {
		return activity.position;
	}

	public static String getEmailId(EmailDetailActivity activity) {
		return activity.messageUid;
	}

	public static void saveAttachmentRecord(EmailDetailActivity activity, String mailId, Attachment attachment) {
		activity.downloadAttachment(mailId, attachment);
	}

	public static void openAttachment(EmailDetailActivity activity, Attachment attachment, int index) {
		activity.showAttachmentMenu(attachment, index);
	}

	public static double getPointerDistance(EmailDetailActivity activity, MotionEvent event) {
		return activity.pointerDistance(event);
	}

	public static ScrollView getParentScrollView(EmailDetailActivity activity) {
		return activity.detailScroll;
	}

	public static OptionDialog getConfirmDialog(EmailDetailActivity activity) {
		return activity.deleteDialog;
	}

	public static void handleConfirm(EmailDetailActivity activity) {
		activity.deleteCurrentEmail();
	}

	public static ForwardReplyPopup getEditDialog(EmailDetailActivity activity) {
		return activity.forwardReplyMenu;
	}

	public static void dismissAddressMenu(EmailDetailActivity activity) {
		activity.dismissDownloadDialog();
	}

	public static double getLastDistance(EmailDetailActivity activity) {
		return activity.zoomStart;
	}

	public static void setLastDistance(EmailDetailActivity activity, double distance) {
		activity.zoomStart = distance;
	}

	public static void setZoomDistance(EmailDetailActivity activity, double distance) {
		activity.zoomEnd = distance;
	}

	public static Runnable getZoomInRunnable(EmailDetailActivity activity) {
		return activity.zoomInTask;
	}

	public static Runnable getZoomOutRunnable(EmailDetailActivity activity) {
		return activity.zoomOutTask;
	}

	public static Runnable getZoomEndRunnable(EmailDetailActivity activity) {
		return activity.zoomEndTask;
	}

	/**
	 * Indexes the attachments copy built by showAttachments, not the email's own list.
	 */
	public static void setAttachmentPath(EmailDetailActivity activity, int position, String filePath) {
		activity.attachments.get(position).setFilePath(filePath);
	}

	/**
	 * Unlike createAttachment this never returns null and does no emptiness checks.
	 */
	public static Attachment buildAttachmentEntry(EmailDetailActivity activity, String fileName, String filePath) {
		Attachment attachment = new Attachment();
		attachment.setFileName(fileName);
		attachment.setFilePath(filePath);
		return attachment;
	}

	public static void saveAttachmentEntry(EmailDetailActivity activity, String mailId, Attachment attachment) {
		activity.downloadAttachment(mailId, attachment);
	}

	public void hideLoading() {
		dismissLoading();
	}

	/**
	 * Zoom runnables exposed through static getters.
	 */
	final Runnable zoomInTask = new Runnable() {
		@Override
		public void run() {
			richEditor.zoomIn();
		}
	};
	final Runnable zoomOutTask = new Runnable() {
		@Override
		public void run() {
			richEditor.zoomOut();
		}
	};
	final Runnable zoomEndTask = new Runnable() {
		@Override
		public void run() {
			wrapWebViewContent();
		}
	};

	/**
	 * Confirming the dialog runs deleteCurrentEmail.
	 */
	private void showDeleteDialog() {
		deleteDialog = (OptionDialog) DialogUtils.showDeleteDialog(this,
				new OptionDialog.OptionCallback() {

					@Override
					public void onDelete() {
						deleteCurrentEmail();
					}
				});
	}

	/**
	 * The retry snapshot is built before the delete call. Success moves to the neighbouring
	 * message; a network error is queued and also moves on; any other result keeps the message and
	 * shows a toast.
	 */
	final void deleteCurrentEmail() {
		showLoading(R.string.xlistview_header_hint_loading);
		TaskExecutor.execute(new Runnable() {
			@Override
			public void run() {
				FailedQueueInfo failedQueueInfo = buildFailedInfo(email,
						AppConstants.DELETED_EMAIL);
				int result = serviceManager.deleteEmail(email, true);
				if (result == AppConstants.OPERATION_SUCCESS) {
					EmailDetailActivity.this.handler
							.sendEmptyMessage(AppConstants.MSG_DELETE_SUCCESS);
				} else {
					if (result == AppConstants.NEWWORK_EXCP_CODE) {
						Message msg = Message.obtain();
						msg.obj = failedQueueInfo;
						msg.what = AppConstants.MSG_DELETE_FAILED;
						EmailDetailActivity.this.handler.sendMessage(msg);
					} else {
						EmailDetailActivity.this.handler.post(new Runnable() {
							@Override
							public void run() {
								dismissLoading();
								ToastUtils.show(EmailDetailActivity.this, R.string.email_delete_failed);
							}
						});
					}

				}
			}
		});
	}

	/**
	 * Cancels a pending layoutTask, reloads the body and checks again in 100 ms, so the two
	 * runnables loop until getUrlResCount reaches zero.
	 */
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			handler.removeCallbacks(layoutTask);
			richEditor.requestLayout();
			richEditor.loadDataWithBaseURL(null, email.getContent(), "text/html", "utf-8", null);
			handler.postDelayed(layoutTask, 100);
		}
	};
	/**
	 * Scrolls so the editor top sits 40 dp below the top, clamped at 0: with the top at 500 px and
	 * 40 dp being 120 px it scrolls to 380.
	 */
	Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			int topOfContent = Math.max(0, richEditor.getTop() - ScreenUtils.dp2px(EmailDetailActivity.this, 40));
			detailScroll.scrollTo(0, topOfContent);
			handler.removeCallbacks(scrollTask);
		}
	};

	/**
	 * Choosing compose closes the dialog and opens the composer addressed to the tapped link.
	 */
	private void showMailLinkDialog(final String url) {
		DialogUtils.getInstance();
		mailLinkDialog = (MailLinkDialog) DialogUtils.showMailLinkDialog(this,
				new MailLinkDialog.LinkOptionCallback() {

					@Override
					public void onCompose() {
						dismissDownloadDialog();
						composeTo(url);
					}

				}, url);
	}

	/**
	 * Closes the mail link dialog only if it exists and is showing, so repeated calls are
	 * harmless.
	 */
	final void dismissDownloadDialog() {
		if (mailLinkDialog != null && mailLinkDialog.isShowing()) {
			mailLinkDialog.dismiss();
		}
	}

	final void composeTo(String addr) {
		Intent intent = new Intent(this, EditEmailActivity.class);
		intent.putExtra("editType", 2);
		intent.putExtra("emailAddress", addr);
		startActivity(intent);
	}

	/**
	 * Schedules refreshTask only while RichEditor reports getUrlResCount above zero, which ends
	 * the reload cycle.
	 */
	Runnable layoutTask = new Runnable() {
		@Override
		public void run() {
			if (richEditor.getUrlResCount() > 0) {
				handler.postDelayed(refreshTask, 100);
			}
		}
	};
}

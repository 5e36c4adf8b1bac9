/*
 * A list row bound to one ProgressInfo. setpInfo or updateProgress fill the title and bar from the
 * info, and the cancel button's listener calls back into cancelTransfer, which picks the sending
 * or receiving control by the info's direction. The child views are looked up only once inflation
 * finishes, so the row must be inflated before any info is set.
 */
package com.elnoren.booktransfer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.cover.base.ResourceUtil;
import app.transfer.ProgressCancelListener;
import app.transfer.ProgressControl;

/**
 * One row of the transfer progress list: the book's title, a bar of how far it has come and a
 * cancel button that tells the sending or receiving side to stop.
 */
public class ProgressItemView extends LinearLayout {
	private ProgressInfo pInfo;
	private ProgressControl pControl;
	private TextView titleView;
	private ProgressBar progressBar;

	public ProgressItemView(Context context) {
		super(context);
	}

	public ProgressItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Ids are resolved by name at run time; until this has run, titleView and progressBar are
		// null and updateProgress would throw.
		titleView = (TextView) findViewById(ResourceUtil.getResourceId(getContext(), "id", "tv_book_title"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(getContext(), "id", "pb_transfer"));
		findViewById(ResourceUtil.getResourceId(getContext(), "id", "btn_cancel_transfer"))
				.setOnClickListener(new ProgressCancelListener(this));
	}

	public ProgressInfo getpInfo() {
		return pInfo;
	}

	public void setpInfo(ProgressInfo pInfo) {
		this.pInfo = pInfo;
		updateProgress(pInfo);
	}

	public void setpControl(ProgressControl pControl) {
		this.pControl = pControl;
	}

	public void updateProgress(ProgressInfo info) {
		this.pInfo = info;
		titleView.setText(info.getBookTitle());
		// The max is kept at least 1, so a book whose size is still 0 shows an empty bar rather
		// than a bar with no range.
		progressBar.setMax(Math.max(info.getBookSize(), 1));
		progressBar.setProgress(info.getCurProgress());
	}

	/** Books being sent are stopped at the sender, books being received at the receiver. */
	public static void cancelTransfer(ProgressItemView itemView) {
		// A row not yet given both its control and its info ignores the cancel button.
		if (itemView.pControl == null || itemView.pInfo == null) {
			return;
		}
		if (itemView.pInfo.getTransfer_direction() == 0) {
			itemView.pControl.sendControl(itemView.pInfo.getSsid());
		} else {
			itemView.pControl.acceptControl(itemView.pInfo.getSsid());
		}
	}
}

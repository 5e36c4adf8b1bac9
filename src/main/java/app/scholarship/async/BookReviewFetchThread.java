/*
 * Background thread that fetches reviews for a query and title, stores the list on the activity,
 * then posts message 4 carrying the title to the activity's handler.
 */
package app.scholarship.async;

import com.fanzhou.scholarship.ui.BookReviewActivity;

import app.common.scholarship.service.BookDetailService;

public class BookReviewFetchThread extends Thread {

	public final BookReviewActivity activity;
	public final String query;
	public final String title;

	public BookReviewFetchThread(BookReviewActivity activity, String query, String title) {
		this.activity = activity;
		this.query = query;
		this.title = title;
	}

	@Override
	public void run() {
		BookReviewActivity.setReviewList(activity, BookDetailService.fetchReviews(query, title));
		// The message is sent only after the list is stored, so the list is already set when the
		// handler receives it.
		BookReviewActivity.getHandler(activity).obtainMessage(4, title).sendToTarget();
	}
}

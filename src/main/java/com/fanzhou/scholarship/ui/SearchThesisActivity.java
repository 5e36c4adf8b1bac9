/*
 * Runs the thesis search on top of the book search screen it extends, keeping its own page
 * address, page index and result list. startSearch records the address and starts a
 * ThesisSearchThread. That thread is given this activity and calls back into search, which fetches
 * a page on that thread and publishes it on the main thread. Tapping a result stores it in chosen
 * and opens a verify dialog, and submitVerify later sends that chosen result for delivery.
 */
package com.fanzhou.scholarship.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.service.BookDetailService;
import app.scholarship.async.ThesisSearchThread;
import app.scholarship.async.ThesisVerifyClickListener;
import app.scholarship.async.VerifyCodeHolder;

/**
 * The thesis search: as the book search, each page searched by ThesisSearchThread; a thesis is
 * sent by document delivery to the user's email once its captcha is typed.
 */
public class SearchThesisActivity extends SearchBookActivity {

	private String searchUrl;
	private int pageIndex;
	private final List<SearchResultInfo> searchData = new ArrayList<>();
	private VerifyCodeHolder verifyCodeView;
	/**
	 * The result tapped last. submitVerify reads it, so onItemClick must have set it first.
	 */
	private SearchResultInfo chosen;

	public static String getSearchUrl(SearchThesisActivity activity) {
		return activity.searchUrl;
	}

	public static List<SearchResultInfo> getSearchData(SearchThesisActivity activity) {
		return activity.searchData;
	}

	public static VerifyCodeHolder getVerifyCodeView(SearchThesisActivity activity) {
		return activity.verifyCodeView;
	}

	public static boolean hasEmail(SearchThesisActivity activity) {
		return getDeliveryEmail(activity) != null;
	}

	/** Sends the chosen thesis to username (the kept email when null) with the captcha pin. */
	public static void submitVerify(final SearchThesisActivity activity, final String username, final String pin) {
		// Read on the calling thread before the worker starts, so a later tap cannot change which
		// thesis this call sends.
		final String detailUrl = activity.chosen.getDetailUrl();
		new Thread() {
			@Override
			public void run() {
				final String url = BookDetailService.getDocumentUrl(detailUrl);
				activity.handler.post(new Runnable() {
					@Override
					public void run() {
						// When no document address comes back, the detail address is sent in its
						// place.
						submitDelivery(activity, activity.handler, url != null ? url : detailUrl, username, pin);
					}
				});
			}
		}.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set to 5 before super.onCreate runs, so the inherited setup already sees the thesis
		// type.
		searchType = 5;
		super.onCreate(savedInstanceState);
		keywordInput.setHint(R.string.please_input_thesis_keyword);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public void startSearch(String query, int page, int position) {
		saveKeyword(keywordInput.getText().toString().trim());
		// The page number is left off so it can be appended later; page 2, for example, becomes
		// the query plus "&page=2".
		searchUrl = query + "&page=";
		pageIndex = page;
		findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
		new ThesisSearchThread(this, keywordInput.getText().toString().trim(), String.valueOf(searchType)).start();
	}

	/** Runs on the search thread: fills data with the answer at url and shows it. */
	public void search(final List<SearchResultInfo> data, String keyword, String url, String type) {
		final List<SearchResultInfo> found = BookDetailService.fetchResults(url);
		handler.post(new Runnable() {
			@Override
			public void run() {
				data.clear();
				data.addAll(found);
				// The list is replaced, not appended. The second argument is true for any page
				// after the first and false when pageIndex is 0.
				showResults(data, pageIndex > 0, 0);
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chosen = results.get(position);
		View dialogView = getLayoutInflater().inflate(R.layout.scholarship_verify_dialog, null);
		// The dialog's views are kept so that getVerifyCodeView can hand them to other classes.
		verifyCodeView = bindVerifyView(dialogView);
		showVerifyDialog(this, dialogView, new ThesisVerifyClickListener(this, (EditText) dialogView.findViewById(R.id.etEmail)));
	}
}

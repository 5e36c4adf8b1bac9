/*
 * Runs a keyword search with three drop-down filters. buildSearchQuery fills
 * SearchConstants.SEARCH_URL with searchType and the URL-encoded keyword, then appends the three
 * filter indexes. startSearch saves the keyword to the history and opens the address in
 * SearchResultsActivity. Subclasses may instead search in place through searchHere and
 * showResults, which fill the parallel results and titles lists used by onItemClick. The history
 * is a newline-joined string in shared preferences keyed by the class's simple name, so each
 * subclass keeps its own history. The static delivery helpers keep an email in a second
 * preferences file and send captcha-checked requests.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;
import com.fanzhou.scholarship.widget.MySpinner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.common.scholarship.SearchConstants;
import app.common.scholarship.service.BookDetailService;
import app.common.util.ToastUtils2;
import app.scholarship.async.SearchBookSelectionListener;
import app.scholarship.async.SearchBookSpinnerListener;
import app.scholarship.async.SearchKeywordAdapter;
import app.scholarship.async.VerifyCodeHolder;
import scholarship.model.CodeNameHolder;

/**
 * The book search: the keyword ("keyword" when opened from the resource search), searched in a
 * field, with a relation (fuzzy or exact) and a language, each a drop-down; changing one searches
 * again. The keywords searched before stand under the box, a tap searches one again. The books
 * found open in SearchResultsActivity; the screens that show their results here open each in
 * BookDetailActivity.
 */
public class SearchBookActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	public static final String EXTRA_KEYWORD = "keyword";

	/**
	 * Key of the history preference; because it is the runtime class name, each subclass gets a
	 * separate history.
	 */
	public final String logTag = getClass().getSimpleName();
	public final int filterField = 0;
	public final int filterRelation = 1;
	public final int filterLanguage = 2;
	/** The filter last touched (filterField, filterRelation or filterLanguage). */
	public int changedFilter = -1;
	/**
	 * Appended as &field=, &relation= and &lang=; all three start at 0, the first entry of each
	 * list.
	 */
	public int fieldIndex;
	public int relationIndex;
	public int languageIndex;
	public MySpinner fieldSpinner;
	public MySpinner relationSpinner;
	public MySpinner languageSpinner;
	public EditText keywordInput;
	/** The kind searched, as SearchConstants.SEARCH_URL takes it (1 books). */
	protected int searchType = 1;
	/**
	 * Kept parallel with titles: the title at position i belongs to results.get(i), which
	 * onItemClick relies on.
	 */
	protected final List<SearchResultInfo> results = new ArrayList<>();
	protected final List<String> titles = new ArrayList<>();
	/**
	 * Most recent first, with no duplicates, as saveKeyword keeps it.
	 */
	protected final List<String> keywords = new ArrayList<>();
	protected ArrayAdapter<String> resultAdapter;
	protected SearchKeywordAdapter keywordAdapter;
	protected ListView listView;
	/**
	 * A subclass may replace it before calling super.onCreate, as the chapter search does.
	 */
	protected Handler handler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scholarship_search_form);
		keywordInput = (EditText) findViewById(R.id.etKeyword);
		fieldSpinner = (MySpinner) findViewById(R.id.spField);
		relationSpinner = (MySpinner) findViewById(R.id.spRelation);
		languageSpinner = (MySpinner) findViewById(R.id.spLanguage);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lvList);
		resultAdapter = new ArrayAdapter<>(this, R.layout.list_item_only_text, R.id.tvName, titles);
		listView.setAdapter(resultAdapter);
		listView.setOnItemClickListener(this);
		// Overridable, and called after the views are found, so overrides can use the spinners and
		// the input box.
		initFilters();
		keywords.addAll(getHistory());
		keywordAdapter = new SearchKeywordAdapter(this, keywords);
		keywordAdapter.setListener(new SearchBookSelectionListener(this));
		((ListView) findViewById(R.id.lvKeywords)).setAdapter(keywordAdapter);
		String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
		// A keyword passed in the intent is searched immediately, from the first page.
		if (!TextUtils.isEmpty(keyword)) {
			keywordInput.setText(keyword);
			startSearch(buildSearchQuery(keyword), 0, 0);
		}
	}

	/** The drop-downs of the book search and their listener. */
	protected void initFilters() {
		keywordInput.setHint(R.string.please_input_book_keyword);
		setSpinnerItems(fieldSpinner, R.array.all_field_bookch);
		setSpinnerItems(relationSpinner, R.array.scholarship_relations);
		setSpinnerItems(languageSpinner, R.array.scholarship_languages);
		SearchBookSpinnerListener listener = new SearchBookSpinnerListener(this);
		fieldSpinner.setOnItemSelectedListener(listener);
		relationSpinner.setOnItemSelectedListener(listener);
		languageSpinner.setOnItemSelectedListener(listener);
	}

	public void setSpinnerItems(MySpinner spinner, int arrayId) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(arrayId));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** The search address of a keyword with the filters in effect. */
	public String buildSearchQuery(String text) {
		// Also writes the text into the input box, since startSearch reads the keyword back from
		// the box rather than from the address.
		keywordInput.setText(text);
		try {
			// For example, searchType 1, keyword "a b" and all indexes 0 give the formatted
			// address with "a+b", followed by "&field=0&relation=0&lang=0".
			return String.format(SearchConstants.SEARCH_URL, searchType, URLEncoder.encode(text, "UTF-8"))
					+ "&field=" + fieldIndex + "&relation=" + relationIndex + "&lang=" + languageIndex;
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}

	/** Searches the address: the books found open in SearchResultsActivity. */
	public void startSearch(String query, int page, int position) {
		String keyword = keywordInput.getText().toString().trim();
		saveKeyword(keyword);
		Intent intent = new Intent(this, SearchResultsActivity.class);
		// Pages are 0-based here and 1-based on the server: page 0 sends the address unchanged,
		// page 1 adds "&page=2".
		intent.putExtra(SearchResultsActivity.EXTRA_SEARCH_URL, page > 0 ? query + "&page=" + (page + 1) : query);
		intent.putExtra(SearchResultsActivity.EXTRA_KEYWORD, keyword);
		startActivity(intent);
	}

	/** Searches the address from the given page (0 the first) here, the list then shown from position. */
	protected void searchHere(final String query, final int page, final int position) {
		saveKeyword(keywordInput.getText().toString().trim());
		findViewById(R.id.pbWait).setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				// Unlike startSearch, this always adds a page: page 0 becomes "&page=1".
				final List<SearchResultInfo> found = BookDetailService.fetchResults(query + "&page=" + (page + 1));
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Page 0 replaces the list; later pages are appended to it.
						showResults(found, page > 0, position);
					}
				});
			}
		}.start();
	}

	/** Shows found (added to the list on a later page), the list scrolled to position. */
	protected void showResults(List<SearchResultInfo> found, boolean append, int position) {
		findViewById(R.id.pbWait).setVisibility(View.GONE);
		// Both lists are cleared together to keep them parallel.
		if (!append) {
			results.clear();
			titles.clear();
		}
		for (SearchResultInfo info : found) {
			results.add(info);
			titles.add(info.getTitle());
		}
		resultAdapter.notifyDataSetChanged();
		listView.setSelection(position);
		findViewById(R.id.tvEmpty).setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** A filter changed: the keyword typed is searched again. */
	public void onFilterChanged() {
		String keyword = keywordInput.getText().toString().trim();
		// With an empty box, a filter change leaves the results unchanged instead of searching.
		if (!TextUtils.isEmpty(keyword)) {
			startSearch(buildSearchQuery(keyword), 0, 0);
		}
	}

	protected List<String> getHistory() {
		String saved = getHistoryPrefs().getString(logTag, "");
		List<String> list = new ArrayList<>();
		// A missing preference gives "", which splits into one empty string; the isEmpty check
		// drops it, giving an empty history.
		for (String keyword : saved.split("\n")) {
			if (!keyword.isEmpty()) {
				list.add(keyword);
			}
		}
		return list;
	}

	private SharedPreferences getHistoryPrefs() {
		return getSharedPreferences("scholarship_search_history", MODE_PRIVATE);
	}

	/** The keyword goes first in the history, once. */
	protected void saveKeyword(String keyword) {
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		// Removing first moves a repeated keyword to the front: saving "a" into [b, a] gives [a,
		// b].
		keywords.remove(keyword);
		keywords.add(0, keyword);
		keywordAdapter.notifyDataSetChanged();
		// The whole history is rewritten on every save; apply() writes in the background.
		getHistoryPrefs().edit().putString(logTag, TextUtils.join("\n", keywords)).apply();
	}

	/** The email the deliveries go to, kept after the first that went through; null before. */
	public static String getDeliveryEmail(Context context) {
		return context.getSharedPreferences("scholarship_delivery", MODE_PRIVATE).getString("email", null);
	}

	/**
	 * Binds the email and captcha of a delivery dialog's view (scholarship_verify_dialog) and
	 * loads the captcha; the email is hidden once one is kept.
	 */
	public static VerifyCodeHolder bindVerifyView(View view) {
		VerifyCodeHolder holder = new VerifyCodeHolder();
		holder.bindView(view);
		holder.refresh();
		if (getDeliveryEmail(view.getContext()) != null) {
			view.findViewById(R.id.etEmail).setVisibility(View.GONE);
		}
		return holder;
	}

	/**
	 * The cancel button has no listener and only closes the dialog.
	 */
	public static AlertDialog showVerifyDialog(Context context, View view, DialogInterface.OnClickListener submit) {
		return new AlertDialog.Builder(context).setTitle(R.string.scholarship_consult).setView(view)
				.setPositiveButton(R.string.scholarship_submit, submit)
				.setNegativeButton(R.string.scholarship_cancel, null).show();
	}

	/**
	 * Sends a delivery request (its address, then the email, or the kept one when null, and the
	 * captcha) off the UI thread and shows the server's answer; an email that went through is kept.
	 */
	public static void submitDelivery(final Activity activity, final Handler handler, final String url, final String email, final String code) {
		// Chosen on the calling thread; a null email means the kept address is used.
		final String to = email != null ? email : getDeliveryEmail(activity);
		new Thread() {
			@Override
			public void run() {
				String params;
				try {
					params = "&email=" + URLEncoder.encode(String.valueOf(to), "UTF-8") + "&verifycode=" + URLEncoder.encode(code, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
				// A blocking network call, which is why it runs on this worker thread.
				final CodeNameHolder result = BookDetailService.submitRequest(url + params);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Codes 0 and 1 count as accepted, and only an email that was typed in is
						// stored; reusing the kept one stores nothing.
						if ((result.getCode() == 0 || result.getCode() == 1) && email != null) {
							activity.getSharedPreferences("scholarship_delivery", MODE_PRIVATE).edit().putString("email", email).apply();
						}
						ToastUtils2.showText(activity, result.getName());
					}
				});
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		// Only the back and search buttons are wired to this listener, so any other id means back.
		if (v.getId() != R.id.btnSearch) {
			onBackPressed();
			return;
		}
		String keyword = keywordInput.getText().toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			// An empty keyword shows the box's hint as the toast.
			ToastUtils2.showToast(this, keywordInput.getHint());
			return;
		}
		startSearch(buildSearchQuery(keyword), 0, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes results directly because titles, which the list displays, is
		// parallel to it.
		SearchResultInfo info = results.get(position);
		Intent intent = new Intent(this, BookDetailActivity.class);
		intent.putExtra(BookDetailActivity.EXTRA_DETAIL_URL, info.getDetailUrl());
		intent.putExtra(BookDetailActivity.KEY_FROM, 1);
		intent.putExtra(BookDetailActivity.EXTRA_SEARCH_RESULT_INFO, info);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Keeps and shows the search history for one search type, read from the "searchType" argument,
 * with records stored through ReadRecordDao. recordSearch is the central step: it optionally
 * upserts a keyword, then reloads up to ten records into the records list and rebuilds one text
 * view per record in the word wrap view. The delete icon opens a confirmation dialog whose OK
 * button clears the views, the list and the stored rows of that type. A host activity that
 * implements KeywordListener becomes the listener on attach.
 */
package app.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.record.ReadRecord;
import app.record.dao.ReadRecordDao;
import app.common.dialog.CustomDialog;

import com.elnoren.mobile.widget.WordWrapView;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史界面
 */
@NBSInstrumented
public class SearchHistoryFragment extends BaseFragment implements View.OnClickListener {
	public WordWrapView wordWrapView;
	public TextView emptyView;
	public View rootView;
	public ImageView deleteButton;

	/**
	 * Records currently shown; cleared and refilled on every recordSearch.
	 */
	public List<ReadRecord> records = new ArrayList<ReadRecord>();
	public ReadRecordDao recordDao;
	public int searchType;
	public boolean showHistory = false;


	public interface KeywordListener {
		void onKeywordChosen(String keyword);
	}


	public void setShowHistory(boolean showHistory) {
		this.showHistory = showHistory;
	}


	public int getLayoutId() {
		return R.layout.search_group;
	}


	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
									   Bundle savedInstanceState) {
		View contentView = inflater.inflate(getLayoutId(), null);
		rootView = contentView.findViewById(R.id.vRoot);
		wordWrapView = (WordWrapView) contentView.findViewById(R.id.view_wordwrap);
		emptyView = (TextView) contentView.findViewById(R.id.tv_nosearch);
		deleteButton = (ImageView) contentView.findViewById(R.id.iv_delete);
		deleteButton.setOnClickListener(this);
		return contentView;
	}


	/**
	 * History loads only once onCreateView has created the word wrap view that recordSearch writes
	 * into.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadHistory();
	}


	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments must be set before the fragment attaches, as setupFragments does, since
		// searchType is read here.
		searchType = getArguments().getInt("searchType");
		recordDao = ReadRecordDao.getInstance(getActivity());
		if (activity instanceof KeywordListener) {
			this.listener = (KeywordListener) activity;
		}
	}


	public void refresh() {
		recordSearch(null);
	}


	/**
	 * Entry point for ClearHistoryListener, as clearHistory is private.
	 */
	public static void confirmClear(SearchHistoryFragment fragment) {
		fragment.clearHistory();
	}


	private void showClearAllDialog() {
		// Nothing is shown when there is no history; the cancel button gets no listener.
		if (!records.isEmpty()) {
			CustomDialog dialog = new CustomDialog(getContext());
			dialog.setMessageText(getString(R.string.comment_delete_all));
			dialog.setCancelButton(getString(R.string.comment_cancle), null);
			dialog.setOkButton(getString(R.string.common_delete), new ClearHistoryListener(this));
			dialog.show();
		}
	}


	/**
	 * Clears the shown views, the in-memory list and every stored row of this search type, then
	 * updates the empty state.
	 */
	private void clearHistory() {
		wordWrapView.removeAllViews();
		records.clear();
		recordDao.deleteByType(searchType);
		updateEmptyView();
	}


	private void hideKeyboard(View parentView) {
		((InputMethodManager) getActivity().getSystemService("input_method"))
				.hideSoftInputFromWindow(parentView.getWindowToken(), 0);
	}


	private void loadHistory() {
		recordSearch(null);
	}


	private View createRecordView(String keyword) {
		// Returns null when the fragment is not added or has no activity, and callers skip null;
		// otherwise builds a single-line centered 14sp chip whose click goes to
		// RecordClickListener.
		FragmentActivity activity = null;
		if (isAdded()) {
			try {
				activity = getActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (activity == null) {
			return null;
		}
		TextView recordView = new TextView(getActivity());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		recordView.setLayoutParams(params);
		recordView.setMaxLines(1);
		recordView.setTextColor(getResources().getColor(R.color.normal_gray));
		recordView.setTextSize(14);
		recordView.setGravity(Gravity.CENTER);
		recordView.setBackgroundResource(R.drawable.group_search_input_bg);
		recordView.setText(keyword);
		recordView.setOnClickListener(new RecordClickListener(this));
		return recordView;
	}


	private void updateEmptyView() {
		// Does nothing before the views exist; with a vRoot view the whole section is hidden while
		// empty, and only without it is the empty text shown.
		if (emptyView == null) {
			return;
		}
		if (records == null || records.isEmpty()) {
			if (rootView != null) {
				rootView.setVisibility(View.GONE);
			} else {
				String empty = getString(R.string.public_search_no_search_history);
				emptyView.setText(empty);
				emptyView.setVisibility(View.VISIBLE);
			}

		} else {
			if (rootView != null) {
				rootView.setVisibility(View.VISIBLE);
			} else {
				emptyView.setVisibility(View.GONE);
			}

		}
	}


	public void recordSearch(String keyword) {
		// A null or empty keyword only reloads; otherwise an existing record for this type has its
		// count raised and time set to now, so count 2 becomes 3, and a new keyword is inserted
		// with count 1.
		records.clear();
		wordWrapView.removeAllViews();
		if (!TextUtils.isEmpty(keyword)) {
			ReadRecord record = recordDao.findRecord(searchType, keyword);
			if (record != null) {
				record.setCount(record.getCount() + 1);
				record.setTime(System.currentTimeMillis());
				recordDao.update(record);
			} else {
				ReadRecord readRecord = new ReadRecord();
				readRecord.setCount(1);
				readRecord.setTime(System.currentTimeMillis());
				readRecord.setContent(keyword);
				readRecord.setType(searchType);
				recordDao.insert(readRecord);
			}
		}

		appendRecentRecords(records);
		// Views are built only while attached, though records is refilled regardless.
		if (isAdded()) {
			for (int i = 0; i < records.size(); i++) {
				View recordView = createRecordView(records.get(i).getContent());
				if (recordView != null) {
					wordWrapView.addView(recordView);
				}

			}

		}
		updateEmptyView();
	}


	// 最多添加10条历史记录
	private void appendRecentRecords(List<ReadRecord> recordList) {
		// Takes records in the order queryByType returns them, at most ten, so 15 stored rows add
		// the first 10; addAll runs before the clears, so recordList keeps them when tempList is
		// emptied.
		List<ReadRecord> tempList = recordDao.queryByType(searchType);
		if (tempList != null) {
			if (tempList.size() > 10) {
				List<ReadRecord> subList = tempList.subList(0, 10);
				recordList.addAll(subList);
				subList.clear();
			} else {
				recordList.addAll(tempList);
			}

			tempList.clear();
		}
	}


	/**
	 * Set on attach when the activity implements KeywordListener, or through setListener.
	 */
	public KeywordListener listener;


	public void setListener(KeywordListener listener) {
		this.listener = listener;
	}


	public void notifyKeywordChosen(String keyword) {
		// Nothing happens when no listener is set.
		if (listener != null) {
			listener.onKeywordChosen(keyword);
		}
	}


	@Override public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Only the delete icon is handled; other ids go straight to the exit hook.
		switch (v.getId()) {
			case R.id.iv_delete:
				showClearAllDialog();
		}
		NBSActionInstrumentation.onClickEventExit();
	}

}

/*
 * Journal search spinner handling: each selection records which filter changed and, when the
 * position differs from the stored index, stores it and calls onFilterChanged. Selecting the
 * current position again does nothing more.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchJournalActivity;
import com.fanzhou.scholarship.widget.MySpinner;

public class SearchJournalSpinnerListener implements MySpinner.OnItemSelectedListener {

	public final SearchJournalActivity activity;

	public SearchJournalSpinnerListener(SearchJournalActivity activity) {
		this.activity = activity;
	}

	/**
	 * 监听spinner的选择事件
	 */
	@Override
	public void onItemSelected(View view, int position) {
		if (view.equals(activity.fieldSpinner)) {
			activity.changedFilter = activity.filterField;
			if (activity.fieldIndex != position) {
				activity.fieldIndex = position;
				activity.onFilterChanged();
			}
		} else if (view.equals(activity.relationSpinner)) {
			activity.changedFilter = activity.filterRelation;
			if (activity.relationIndex != position) {
				activity.relationIndex = position;
				activity.onFilterChanged();
			}
		} else if (view.equals(activity.languageSpinner)) {
			activity.changedFilter = activity.filterLanguage;
			if (activity.languageIndex != position) {
				// A language change loads one of the journal field item sets by position, then
				// sets the field index and selection back to 0 before the refresh, so if
				// setSelection fires a field callback it sees the same index.
				if (position == 0) {
					activity.setSpinnerItems(activity.fieldSpinner, R.array.all_field_journalch);
				} else {
					activity.setSpinnerItems(activity.fieldSpinner, R.array.all_field_journalen);
				}
				activity.languageIndex = position;// 更新记录
				activity.fieldIndex = 0;
				activity.fieldSpinner.setSelection(activity.fieldIndex);
				activity.onFilterChanged();
			}
		}
	}

}

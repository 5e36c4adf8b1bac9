/*
 * Handles selections on the book search activity's field, relation and language spinners by
 * storing the chosen index on the activity and calling onFilterChanged. Each branch first records
 * which filter changed. A position equal to the stored index only logs, so selecting the current
 * item again does not change the filter.
 */
package app.scholarship.async;

import android.view.View;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchBookActivity;
import com.fanzhou.scholarship.widget.MySpinner;

import app.common.util.Logger;

public class SearchBookSpinnerListener implements MySpinner.OnItemSelectedListener {

	public final SearchBookActivity activity;

	public SearchBookSpinnerListener(SearchBookActivity activity) {
		this.activity = activity;
	}

	/**
	 * 监听spinner的选择事件
	 */
	@Override
	public void onItemSelected(View view, int position) {
		Logger.d(activity.logTag, "on item selected : " + position);
		// The view is matched by equals against the activity's spinners; a view that matches none
		// of them does nothing after the log line.
		if (view.equals(activity.fieldSpinner)) {
			activity.changedFilter = activity.filterField;
			if (activity.fieldIndex != position) {
				activity.fieldIndex = position;
				activity.onFilterChanged();
			} else {
				Logger.d(activity.logTag, "item all field init");
			}
		} else if (view.equals(activity.relationSpinner)) {
			activity.changedFilter = activity.filterRelation;
			if (activity.relationIndex != position) {
				activity.relationIndex = position;
				activity.onFilterChanged();
			} else {
				Logger.d(activity.logTag, "item relation init");
			}
		} else if (view.equals(activity.languageSpinner)) {
			activity.changedFilter = activity.filterLanguage;
			if (activity.languageIndex != position) {
				// Position 0 loads one field item set and any other position loads the other. The
				// field index is then set to 0 before the selection is moved, so if setSelection
				// fires a field callback it finds the same index and only logs.
				if (position == 0) {
					activity.setSpinnerItems(activity.fieldSpinner, R.array.all_field_bookch);
				} else {
					activity.setSpinnerItems(activity.fieldSpinner, R.array.all_field_booken);
				}
				activity.languageIndex = position;// 更新记录
				activity.fieldIndex = 0;
				activity.fieldSpinner.setSelection(activity.fieldIndex);
				activity.onFilterChanged();
			} else {
				Logger.d(activity.logTag, "item language init");
			}
		}
	}

}

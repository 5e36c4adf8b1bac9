/*
 * Selection listener for the filter activity's field, relation and language spinners. It records
 * which filter changed and stores the new index on the activity. It calls no refresh, so the
 * choices stay only in the activity's fields. A language change also swaps the field spinner's
 * items and sets the field index back to 0.
 */
package app.scholarship.async;

import android.view.View;
import android.widget.AdapterView;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.SearchFilterActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SearchFilterSpinnerListener implements AdapterView.OnItemSelectedListener {

	public final SearchFilterActivity activity;

	public SearchFilterSpinnerListener(SearchFilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Each return path calls the exit hook, so every enter is matched by exactly one exit.
		NBSActionInstrumentation.onItemSelectedEnter(view, position,
				this);
		// The spinners are read through the activity's static accessors; a parent that matches
		// none of them falls through to the final exit.
		if (parent.equals(SearchFilterActivity.getFieldSpinner(activity))) {
			activity.changedFilter = activity.filterField;
			if (activity.fieldIndex != position) {
				activity.fieldIndex = position;
			} else {
				NBSActionInstrumentation.onItemSelectedExit();
				return;
			}
		} else if (parent.equals(SearchFilterActivity.getRelationSpinner(activity))) {
			activity.changedFilter = activity.filterRelation;
			if (activity.relationIndex != position) {
				activity.relationIndex = position;
			} else {
				NBSActionInstrumentation.onItemSelectedExit();
				return;
			}
		} else if (parent.equals(SearchFilterActivity.getLanguageSpinner(activity))) {
			activity.changedFilter = activity.filterLanguage;
			if (activity.languageIndex != position) {
				// Position 0 loads one field item set and any other position loads the other; the
				// stored field index is then set to 0.
				if (position == 0) {
					SearchFilterActivity.setSpinnerItems(activity, SearchFilterActivity.getFieldSpinner(activity),
							R.array.all_field_bookch);
				} else {
					SearchFilterActivity.setSpinnerItems(activity, SearchFilterActivity.getFieldSpinner(activity),
							R.array.all_field_booken);
				}
				activity.languageIndex = position;
				activity.fieldIndex = 0;
			} else {
				NBSActionInstrumentation.onItemSelectedExit();
				return;
			}
		}
		NBSActionInstrumentation.onItemSelectedExit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

}

/*
 * Reuses the search form layout only to pick the three filters and the keyword, without searching.
 * The spinner listener records the chosen indexes in the public fields. The search button returns
 * them, with the trimmed keyword, as a RESULT_OK intent to the caller. The back button finishes
 * without setting a result, so the caller gets the default RESULT_CANCELED.
 */
package com.fanzhou.scholarship.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fanzhou.R;

import app.scholarship.async.SearchFilterSpinnerListener;

/**
 * The search filters on their own screen: the field, the relation and the language are chosen
 * without searching; the search button hands them back ("fieldIndex", "relationIndex",
 * "languageIndex") to the screen that asked, with the keyword ("keyword").
 */
public class SearchFilterActivity extends Activity implements View.OnClickListener {

	public final int filterField = 0;
	public final int filterRelation = 1;
	public final int filterLanguage = 2;
	/**
	 * The filter last touched, -1 until a spinner reports a change.
	 */
	public int changedFilter = -1;
	/**
	 * Returned unchanged as extras; each starts at 0, the first entry of its list.
	 */
	public int fieldIndex;
	public int relationIndex;
	public int languageIndex;
	private Spinner fieldSpinner;
	private Spinner relationSpinner;
	private Spinner languageSpinner;

	public static Spinner getFieldSpinner(SearchFilterActivity activity) {
		return activity.fieldSpinner;
	}

	public static Spinner getRelationSpinner(SearchFilterActivity activity) {
		return activity.relationSpinner;
	}

	public static Spinner getLanguageSpinner(SearchFilterActivity activity) {
		return activity.languageSpinner;
	}

	public static void setSpinnerItems(SearchFilterActivity activity, Spinner spinner, int arrayId) {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
				activity.getResources().getStringArray(arrayId));
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared form layout is what provides the etKeyword box read on submit.
		setContentView(R.layout.scholarship_search_form);
		fieldSpinner = (Spinner) findViewById(R.id.spField);
		relationSpinner = (Spinner) findViewById(R.id.spRelation);
		languageSpinner = (Spinner) findViewById(R.id.spLanguage);
		setSpinnerItems(this, fieldSpinner, R.array.all_field_bookch);
		setSpinnerItems(this, relationSpinner, R.array.scholarship_relations);
		setSpinnerItems(this, languageSpinner, R.array.scholarship_languages);
		SearchFilterSpinnerListener listener = new SearchFilterSpinnerListener(this);
		fieldSpinner.setOnItemSelectedListener(listener);
		relationSpinner.setOnItemSelectedListener(listener);
		languageSpinner.setOnItemSelectedListener(listener);
		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnSearch).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the search button sets a result; both buttons finish the screen.
		if (v.getId() == R.id.btnSearch) {
			Intent data = new Intent();
			// The keyword is trimmed and may be empty.
			data.putExtra("keyword", ((android.widget.EditText) findViewById(R.id.etKeyword)).getText().toString().trim());
			data.putExtra("fieldIndex", fieldIndex);
			data.putExtra("relationIndex", relationIndex);
			data.putExtra("languageIndex", languageIndex);
			setResult(RESULT_OK, data);
		}
		finish();
	}
}

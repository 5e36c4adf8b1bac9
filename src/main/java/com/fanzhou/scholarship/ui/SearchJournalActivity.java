/*
 * Journal search: the book search with searchType 2, the journal field list and its own spinner
 * listener.
 */
package com.fanzhou.scholarship.ui;

import android.os.Bundle;

import com.fanzhou.R;

import app.scholarship.async.SearchJournalSpinnerListener;

/**
 * The journal search: as the book search, with the journals' fields.
 */
public class SearchJournalActivity extends SearchBookActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which can already search a keyword from the intent.
		searchType = 2;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initFilters() {
		keywordInput.setHint(R.string.please_input_journal_keyword);
		setSpinnerItems(fieldSpinner, R.array.all_field_journalch);
		setSpinnerItems(relationSpinner, R.array.scholarship_relations);
		setSpinnerItems(languageSpinner, R.array.scholarship_languages);
		SearchJournalSpinnerListener listener = new SearchJournalSpinnerListener(this);
		fieldSpinner.setOnItemSelectedListener(listener);
		relationSpinner.setOnItemSelectedListener(listener);
		languageSpinner.setOnItemSelectedListener(listener);
	}
}

/*
 * Chapter search that reuses the book search form but overrides startSearch, so results are listed
 * on this screen through searchHere. Tapping a chapter that has a read address hands it to
 * PathRequestActivity. Otherwise the book search's detail screen opens.
 */
package com.fanzhou.scholarship.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.pathserver.PathRequestActivity;
import com.fanzhou.R;
import com.fanzhou.document.SearchResultInfo;

import app.config.AppPaths;
import app.scholarship.async.SearchChapterPathListener;

/**
 * The chapter search: as the book search, the chapters listed here; a chapter opens in the reader through the path server
 * (PathRequestActivity with the chapter's address), else its details.
 */
public class SearchChapterActivity extends SearchBookActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that a keyword from the intent is already searched as
		// chapters.
		searchType = 0;
		// The chapters found are posted to the screen's path handler.
		handler = new SearchChapterPathListener(this).create(this);
		// Runs after the handler is replaced, so searchHere posts its results through the new
		// handler.
		super.onCreate(savedInstanceState);
		keywordInput.setHint(R.string.please_input_chapter_keyword);
	}

	@Override
	public void startSearch(String query, int page, int position) {
		// Nothing is opened in SearchResultsActivity; pages load into this screen's list.
		searchHere(query, page, position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SearchResultInfo chapter = results.get(position);
		// A chapter without a read address falls back to its detail screen.
		if (TextUtils.isEmpty(chapter.getReadUrl())) {
			super.onItemClick(parent, view, position, id);
			return;
		}
		Intent intent = new Intent(this, PathRequestActivity.class);
		// With NO_HISTORY, PathRequestActivity does not stay on the back stack after the user
		// leaves it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.putExtra("bookProtocal", chapter.getReadUrl());
		intent.putExtra("readerAction", AppPaths.READER_ACTION);
		startActivity(intent);
	}
}

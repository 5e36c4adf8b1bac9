/*
 * Path response handler that holds the chapter search activity; its response callback has an empty
 * body.
 */
package app.scholarship.async;

import com.elnoren.pathserver.PathResponse;
import com.fanzhou.scholarship.ui.SearchChapterActivity;

import lib.base.path.PathHandlerBase;

public class SearchChapterPathListener extends PathHandlerBase {

	public final SearchChapterActivity activity;

	public SearchChapterPathListener(SearchChapterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPathResponse(String request, PathResponse response) {
		// responses are ignored
	}

}

/*
 * Click listener bound to one chapter: a tap passes mChapter to the listener that
 * ChapterAdapter.getListener returns for mAdapter, whatever view was tapped.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;

public class ChapterClickListener3 implements View.OnClickListener {
	public final ChapterAdapter mAdapter;
	public final Chapter mChapter ;

	public ChapterClickListener3(ChapterAdapter adapter, Chapter chapter) {
		mAdapter = adapter;
		mChapter = chapter;
	}

	@Override
	public void onClick(View v) {
		ChapterAdapter.getListener(mAdapter).onChapterClick(mChapter);
	}
}

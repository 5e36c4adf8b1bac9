package app.reader.pages;

import android.graphics.Rect;
import android.view.MotionEvent;

import reader.pdz.activity.model.LoadResult;
import app.note.shape.NoteShape;
import com.elnoren.reader.pdz.bean.BookPageInfo;

/**
 * Callbacks that hand page loading, recycling, gestures, scale changes and note actions back to
 * the reader screen. BookPageAdapter calls the load and recycle methods. PageViewHolder forwards
 * scrolls, taps, scale changes and note selection, edit and removal.
 */
public interface PageListener {

	void loadPage(LoadResult<BookPageInfo> load, int curPage);

	void recyclePage(LoadResult<BookPageInfo> result, int position);

	void loadNotes(LoadResult<BookPageInfo> load, int curPage);


	Rect getVisibleRect();

	Rect getPageBounds();

	void onSingleTap(MotionEvent ev, int position);

	void onScrolled();

	void onScaleChanged(int position, float scale);


	// 笔记相关
	void onNoteEdit(NoteShape note);

	void onNoteRemove(NoteShape note);

	void onNoteSelect(NoteShape note);
}

/*
 * Callbacks through which a document reader reports events to its host: lifecycle, page load,
 * render and removal, scrolling and zoom, touch gestures, text selection, notes and link clicks.
 * Most methods only notify, but a few ask the host for an answer: the five touch callbacks return
 * a boolean, findNoteAt returns the highlight at a point, and getPageOffset returns an int for a
 * page number. The interface fixes no call order between its methods.
 */
package app.reader.marks;

import android.os.Message;
import android.view.MotionEvent;

import com.elnoren.reader.document.HighLightInfo;

public interface ReaderListener {

	void onReady();

	void onTitleChanged(String title);

	void onRangeChanged(int pageStart, int pageEnd);

	void onProgress(int progress);

	void onVisibilityChanged(boolean visibility);

	void onModeToggled(boolean mode);

	void onZoomChanged(int processAngle);

	void onAnnotationEdit(int x, int y, String documentFilePath);

	void onNoteAdded(HighLightInfo note);

	boolean onFirstTouch(MotionEvent event);

	boolean onLongPress(MotionEvent e);

	boolean onScroll(MotionEvent e);

	boolean onSingleTap(MotionEvent e);

	void onPageSelected(int pageIndex);

	boolean onTouchEvent(MotionEvent event, int pageIndex);

	void onPageInvalidated(int pageIndex, int rect);

	void onPageRendered(int pageIndex, int rect);

	void onPageRemoved(int pageIndex);

	void onPageEnd(int page);

	void onPageLoaded(int pageIndex);

	void onPageMeasured(int pageIndex, int messageKey);

	void onScrollTo(int left, int top);

	void onChapterChange(int chapterIndex);

	HighLightInfo findNoteAt(int x, int y);

	void onScale(final int pageIndex, final int messageHeight,
			final float messageWidth, float messageLeft, float messageTop);

	void onBoundsChanged(int left, int top);

	void onTextSelected(final String selectTokenName);

	void onOffsetChanged(int pageNumber, int documentFilePath);

	void onStart();

	void onStop();

	int getPageOffset(int pageNumber);

	void onSizeChanged(int w, int h);

	void onRefresh();

	void onClose();

	void onMessage(Message msg);

	void onLayoutChanged(int width, int height);

	void onSelectRange(int selectType, int pageIndex, int rectIndex);

	void onLinkClick(int type, int pageIndex, String url);

}

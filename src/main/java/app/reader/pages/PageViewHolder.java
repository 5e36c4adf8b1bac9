/*
 * Holds the views of one page item and wires their events to the PageListener that the adapter
 * sets. Touches on the page image go to a GestureDetector, which reports scrolls and single taps.
 * The image's centre and scale changes are copied onto the note board so the notes follow the
 * page, and scale changes are also stored in ScreenMetrics. Every forward to the listener checks
 * for null, so events that arrive before setListener are dropped.
 */
package app.reader.pages;

import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import reader.pdz.activity.model.ScreenMetrics;
import app.note.shape.NoteShape;
import com.elnoren.reader.R;
import com.elnoren.reader.pdz.note.NoteView;
import com.elnoren.reader.pdz.note.widget.NoteWrapperView;
import com.elnoren.reader.pdz.widget.BookPageLayout;
import com.elnoren.reader.pdz.widget.PageScaleImageView;
import com.davemorrissey.labs.subscaleview.BookSubsamplingScaleImageView;

public class PageViewHolder extends RecyclerView.ViewHolder
		implements BookSubsamplingScaleImageView.OnStateChangedListener,
		View.OnTouchListener,//添加触摸监听器
		NoteView.OnNoteSettingListener{

	public BookPageLayout pageLayout;  // 每一页
	public PageScaleImageView pageImage;
	public NoteWrapperView noteWrapper;//笔记动作绘制面板
	//笔记画板
	public NoteView noteBoard;
	public View loadingView;
	public PageListener listener;

	public GestureDetector gestureDetector;
	/**
	 * Created as a field initializer, so it exists before the constructor builds the detector in
	 * toRecord.
	 */
	public PageGestureListener gestureListener = new PageGestureListener();

	public PageViewHolder(View view) {
		super(view);
		// toRecord has to run first, because submit uses the views it looks up.
		toRecord();
		submit();
	}

	private void toRecord() {
		pageLayout = itemView.findViewById(R.id.rl_page_container);
		pageImage = itemView.findViewById(R.id.ivPage);
		noteWrapper = itemView.findViewById(R.id.notewrapperview);
		noteBoard = itemView.findViewById(R.id.pdg_note_board);
		loadingView = itemView.findViewById(R.id.pb_loading);
		pageImage.setDebug(false);
		pageImage.setMinimumScaleType(3);
		pageImage.setBackgroundResource(R.color.lib_reader_color_pdz_page_bg);
		gestureDetector = new GestureDetector(itemView.getContext(), gestureListener);
	}

	private class PageGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if(getListener(PageViewHolder.this) != null){
				getListener(PageViewHolder.this).onScrolled();
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			if(getListener(PageViewHolder.this) != null){
				// The tap counts as consumed only when a listener received it; otherwise false
				// lets it pass on.
				getListener(PageViewHolder.this).onSingleTap(e, getAdapterPosition());
				return true;
			}
			return false;
		}
	}

	static PageListener getListener(PageViewHolder pageViewHolder){
		return pageViewHolder.listener;
	}

	/**
	 * Registers this holder as the image's state and touch listener and as the board's note
	 * listener, and gives the page layout the position and listener it has at this moment.
	 */
	private void submit() {
		int position = getAdapterPosition();
		pageLayout.setPosition(position);
		pageLayout.setPdgBookListListener(listener);
		pageImage.setOnStateChangedListener(this);
		pageImage.setOnTouchListener(this);
		// 设置笔记动作监听
		noteBoard.setOnNoteSettingListener(this);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}


	@Override
	public void onNoteSelected(NoteShape selectedNote) {
		if(listener != null) {
			listener.onNoteSelect(selectedNote);
		}
	}

	@Override
	public void onCenterChanged(PointF newCenter, int origin) {
		// The view centre is converted to page coordinates before the board is centred there; a
		// null result leaves the board where it is.
		PointF surfaceViewPosition = pageImage.toPagePoint(newCenter);
		if (surfaceViewPosition != null) {
			noteBoard.centerOn(surfaceViewPosition.x, surfaceViewPosition.y);
		}
	}

	@Override
	public void onScaleChanged(float newScale, int origin) {
		// The view's scale is converted to a page scale before it is stored, so ScreenMetrics and
		// the board hold the same value, and the adapter applies that value to the next page it
		// binds.
		newScale = pageImage.toPageScale(newScale);
		// 更新屏幕矩阵
		ScreenMetrics.getInstance().setScale(newScale);
		noteBoard.setNoteScale(newScale);
		if (listener != null) {
			listener.onScaleChanged(getAdapterPosition(), newScale);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch goes through the detector, and its result tells the view whether the event
		// was consumed.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onNoteSetting(NoteShape curNote) {
		if (listener != null) {
			listener.onNoteEdit(curNote);
		}
	}

	@Override
	public void onNoteRemoved(NoteShape curNote) {
		if (listener != null) {
			listener.onNoteRemove(curNote);
		}
	}
}

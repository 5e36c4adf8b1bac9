/*
 * Displays one text note on a PDF page, placed with direct layout() calls instead of by its
 * parent's measuring. bindNote turns page coordinates into two sets of bounds shifted by the
 * container's book offset: base* bounds, which applyScale and setOffset scale around a pivot, and
 * book* bounds, which applyScaleAndOffset and every onDraw use. When a NoteView is bound (edit
 * mode), touches drag the layer inside the page rectangle. On release, updateBookPosition turns
 * the screen position back into unscaled page coordinates and hands it to the container's note
 * manager. delete and reset move the layer into the container's recycled pool for later rebinding.
 */
package com.elnoren.reader.note;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ResourceUtil;
import app.note.ui.NoteAnnotationTool;

import org.w3c.dom.Element;

/**
 * 文本笔记编辑层
 */
public class TagLayer extends LinearLayout implements NoteAnnotationTool {
	public TextView textView;
	public ImageView imageView;

	/**
	 * 是否需要重新布局缩放
	 */
	public boolean needRelayout;
	/**
	 * 是否需要重新设置书整体布局
	 */
	public boolean needBookLayout;

	public boolean recycled;
	public boolean placed;

	public float lastScale;

	public float pivotX;
	public float pivotY;
	public float originX;
	public float originY;
	public float lastLeft;
	public float baseLeft;
	public float baseTop;
	public float baseRight;
	public float baseBottom;

	public float lastRawY;

	public String text;
	public float bookLeft;
	public float bookTop;
	public float bookRight;
	public float bookBottom;
	public int color;
	public float scale = 1;

	// ============编辑模式使用===============
	/* 笔记容器 */
	public NoteContainer noteContainer;
	/* 坐标转换相关 */
	public float offsetX;
	public float offsetY;
	public float left;
	public float top;
	public float right;
	public float bottom;
	public PointF downPoint;
	public boolean selected = false;

	public float touchOffsetX;
	public float touchOffsetY;
	public NotePopViewContainer popViewContainer;
	public NoteView noteView;
	public Element noteElement;
	public Element boundsElement;

	
	public TagLayer(Context context) {
		super(context);
		// A LinearLayout skips onDraw by default; enabling drawing is needed because onDraw is
		// where the book layout is reapplied.
		this.setWillNotDraw(false);
		setBackgroundColor(0x1000000);
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutInflater.inflate(ResourceUtil.getResourceId(context,"layout", "taglyr_items"), this);
		textView = (TextView) findViewById(ResourceUtil.getResourceId(context,"id", "mTagStr"));
		imageView = (ImageView) findViewById(ResourceUtil.getResourceId(context,"id", "mTagImg"));
		
		text = "";
		placed = false;
		recycled = false;
		scale = 1.0f;
		lastScale = 0;
		offsetX = 0;
		offsetY = 0;
		downPoint = new PointF();
	}

	/**
	 * 绑定笔记
	 * 
	 * @param left  笔记相对于PDF的X值，值未缩放到1.0时的
	 * @param text
	 *            笔记文本
	 * @param noteView
	 *            NoteView不为null表示是编辑模式
	 */
	public void bindNote(float left, float top, float right, float bottom,float scale,
			String text, NoteContainer noteContainer,
			NotePopViewContainer popViewContainer, NoteView noteView) {
		this.noteView = noteView;
		this.noteContainer = noteContainer;
		this.popViewContainer = popViewContainer;
		
		originX = left;
		originY = top ;
		// Only x is shifted by the book offset; for example left 100 with offset 20 gives baseLeft
		// 120, while top and bottom stay unchanged.
		lastLeft = originX  + noteContainer.getBookOffsetX();
		baseLeft = left + noteContainer.getBookOffsetX();
		baseTop = top;
		baseRight = right + noteContainer.getBookOffsetX();
		baseBottom = bottom ;

		bookLeft = baseLeft;
		bookTop = baseTop;
		bookRight = baseRight;
		bookBottom = baseBottom;

		this.scale = scale;
		this.text = text;
		// penColor is read from noteView when it is non-null. A null noteView means "not editing"
		// and keeps the current colour.
		color = noteView != null ? noteView.penColor : color;
		// OR-ing in 0xff000000 forces full alpha, so a stored colour with zero alpha still renders
		// opaque text.
		textView.setTextColor(color|0xff000000);
		placed = true;
		recycled = false;

		this.left = baseLeft;
		this.top = baseTop;
		this.right = baseRight;
		this.bottom = baseBottom;
		selected = false;
	}

	/**
	 * 在pdf缩放时应用新的缩放值和对应的缩放点中心
	 */
	public void applyScale(float scale, float centerX, float centerY) {
		this.scale = scale;
		// lastScale starts at 0, so the first call always relayouts; later calls take a new pivot
		// only when the scale actually changes.
		if (this.scale != lastScale) {
			needRelayout = true;
			pivotX = centerX;
			pivotY = centerY;
		}
		lastScale = this.scale;
		applyLayout();
		invalidate();
	}

	private void applyLayout() {
		if (needRelayout) {
			// Example: scale 2, baseLeft 120, pivotX -50 gives left 190. Any scale up to 1 is
			// clamped to 1 and the unscaled base bounds are used.
			if (scale > 1) {
				left = baseLeft * scale + pivotX;
				right = baseRight * scale + pivotX;
				top = baseTop * scale + pivotY;
				bottom = baseBottom * scale + pivotY;
			} else {
				scale = 1;
				left = baseLeft;
				top = baseTop;
				right = baseRight;
				bottom = baseBottom;
			}
			needRelayout = false;
		}
		// The offset is added only at layout time and never stored into left/top, so setOffset can
		// move the layer without redoing the scale.
		this.layout((int) (left + offsetX), (int) (top + offsetY),
				(int) (right + offsetX), (int) (bottom + offsetY));
	}

	public void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		applyLayout();
		invalidate();
	}

	// =========== 编辑模式使用　==================
	public void applyScaleAndOffset(float scale, float offsetX, float offsetY) {
		this.scale = scale;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		/* 更新笔记布局，为适应编辑模式，书的整体布局可能需要重置一下坐标 */
		needBookLayout = true;
		applyBookLayout();
		invalidate();
	}

	private void applyBookLayout() {
		if (needBookLayout) {
			// At scale 1 the container's scroll is reset and the offset is added directly to the
			// book bounds.
			if (scale == 1) {
				noteContainer.scrollTo(0, 0);
				noteContainer.scrolled = false;
				left = bookLeft + offsetX;
				top = bookTop + offsetY;
				right = bookRight + offsetX;
				bottom = bookBottom + offsetY;
			} else {
				// The book offset is removed before scaling and added back after, so only the
				// page-relative x is scaled. Example: bookLeft 120, offset 20, scale 2, offsetX 10
				// gives 100*2+10+20 = 230.
				left = (bookLeft - noteContainer.getBookOffsetX()) * scale
						+ offsetX + noteContainer.getBookOffsetX();
				top = bookTop * scale + offsetY;
				right = left + (baseRight - baseLeft) * scale;
				bottom = top + (baseBottom - baseTop) * scale;
			}
			needBookLayout = false;
		}
		// Unlike applyLayout, left/top here already include the offset. Because onDraw calls this
		// every frame, whatever left/top a drag last set are laid out as they are.
		this.layout((int) left, (int) top, (int) right, (int) bottom);
	}

	public void reset() {
		originX = 0;
		originY = 0;
		lastLeft = 0;
		baseLeft = 0;
		baseTop = 0;
		baseRight = 0;
		baseBottom = 0;
		lastRawY = 0;
		text = "";
		// Shrinks the view to one pixel. With placed false, onDraw draws nothing until bindNote is
		// called again.
		layout(0, 0, 1, 1);
		setBackgroundColor(0x1000000);
		touchOffsetX = 0;
		touchOffsetY = 0;

		placed = false;
		recycled = true;
		selected = false;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!placed) {
			return;
		}
		/* 更新笔记相关信息的同时，更新笔记布局 */
		applyBookLayout();
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Outside edit mode, returning false lets touches pass through to views underneath.
		if (noteView == null) {
			return false;
		}
		float newY = event.getRawY();
		float newX = event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			popViewContainer.showPopView(0, 0, false);
			downPoint.set(newX, newY);
			// Stores where the finger sits relative to the layer's top-left corner, so the layer
			// keeps the same grip point while dragging.
			touchOffsetX = newX - getLeft();
			touchOffsetY = newY - getTop();
			popViewContainer.touchedViews.add(this);
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// Tool mode 0 never drags, and a recycled layer ignores moves.
			if (noteView.toolMode == 0 || recycled) {
				break;
			}
			left = (int) (newX - touchOffsetX);
			top = (int) (newY - touchOffsetY);

			// Clamps to the page rectangle. Example: page corner x 30, book width 500, view width
			// 80, finger position giving left 460: right becomes 540, which is over 530, so right
			// is set to 530 and left to 450.
			if (left < noteContainer.getPageLTPoint().x) {
				left = noteContainer.getPageLTPoint().x;
			}
			if (top < noteContainer.getPageLTPoint().y) {
				top = noteContainer.getPageLTPoint().y;
			}
			right = (int) (left + getWidth());
			if (right > noteContainer.getPageLTPoint().x
					+ noteContainer.getCurBookWidth()) {
				right = noteContainer.getPageLTPoint().x
						+ noteContainer.getCurBookWidth();
				left = right - getWidth();
			}
			bottom = (int) (top + getHeight());
			if (bottom > noteContainer.getPageLTPoint().y
					+ noteContainer.getCurBookHeight()) {
				bottom = noteContainer.getPageLTPoint().y
						+ noteContainer.getCurBookHeight();
				top = bottom - getHeight();
			}
			lastRawY = event.getRawY();
			// The invalidate leads to onDraw, which calls applyBookLayout; because needBookLayout
			// is false, it lays the view out at the new left/top.
			invalidate();
			break;
		}
		case MotionEvent.ACTION_UP: {
			if (recycled) {
				break;
			}
			if (noteView.toolMode != 0) {
				popViewContainer
						.showPopView((int) newX, (int) newY, true);
			}

			// Only an exact match of the down and up raw coordinates counts as a tap; any movement
			// at all is treated as a drag and saved.
			if (downPoint.equals(newX, newY)) {
				if (noteView.toolMode == 0) {
					// 模拟长按触发
					popViewContainer.setSelectedNote(this);
					popViewContainer
							.showPopView((int) newX, (int) newY, true);
				}
			} else {
				/* 更新书页坐标 */
				lastLeft = left;
				updateBookPosition();
			}
			break;
		}
		default:
			break;
		}
		// In tool mode 0 every touch is consumed; in other modes only a selected layer keeps the
		// gesture.
		if (noteView.toolMode == 0) {
			return true;
		}
		return selected;
	}

	
	public void updateBookPosition() {
		// Dividing by scale gives unscaled page-relative coordinates. Example: left 230, page
		// corner x 30, scale 2 gives 100.
		PointF bookPageNoteLTPoint = new PointF(
				(left - noteContainer.getPageLTPoint().x) / scale,
				(top - noteContainer.getPageLTPoint().y) / scale);
		/* 更新笔记坐标，并返回更新后的书页坐标 */
		noteContainer.noteManager
				.updateNote(null,
						this,
						bookPageNoteLTPoint);
		// The book bounds are read from the same PointF after the manager call, so any change the
		// manager makes to it is picked up.
		bookLeft = bookPageNoteLTPoint.x + noteContainer.getBookOffsetX();
		bookTop = bookPageNoteLTPoint.y;
		// The note keeps its original size; only its position changes.
		bookRight = bookLeft + (baseRight - baseLeft);
		bookBottom = bookTop + (baseBottom - baseTop);
	}

	/**
	 * 删除该笔记
	 * <ol>
	 * <li>先通过笔记管理删除笔记
	 * <li>然后从容器中移除并回收该层
	 * </ol>
	 */
	@Override
	public void delete() {
		// The recycled guard keeps a second delete from removing the note from the manager again
		// or adding the layer to the pool twice.
		if (recycled) {
			return;
		}
		noteContainer.noteManager
				.deleteNote(null, this);
		noteContainer.activeNotes.remove(this);
		noteContainer.recycledNotes.add(this);
		reset();
	}

	@Override
	public void commit() {
	}

	@Override
	public void discard() {
	}

	@Override
	public void setPenWidth(int width) {
	}

	@Override
	public void setColor(int color) {
		this.color = color;
		textView.setTextColor(color|0xff000000);
		// The note is passed to the manager again so the stored note receives the new colour.
		updateBookPosition();
		invalidate();
	}
	

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void show() {
		this.setVisibility(View.VISIBLE);
	}

	

}

/*
 * Holds one page's display state: selection, visibility and drawn flags, a BitmapInfo source, a
 * lazily built Bitmap, the page rectangle, extra page data and a last-access time. loadBitmap
 * builds the bitmap once from bitmapInfo. release recycles the bitmap and clears the rectangle,
 * and recycleIfStale calls release when the given time is later than the last access.
 */
package app.reader.ui.page;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.elnoren.reader.document.BitmapInfo;
import com.elnoren.reader.document.PageInfo;
import com.elnoren.reader.document.PageOutDataInfo;

public class BookPageInfo2 {

	// 页面选中状态
	public boolean selected;

	/**
	 * 判断页面是否可见
	 */
	public boolean visible;

	// 是否已经绘制
	public boolean drawn;

	// 页面加载数据
	public BitmapInfo bitmapInfo;

	public Bitmap bitmap;

	// 页面数据
	public PageInfo pageInfo;

	// 页面矩形区域
	public RectF pageRect;

	// 外部信息
	public PageOutDataInfo pageOutData;

	// 上次操作
	public long lastAccessTime = 0;

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setDrawn(boolean drawn) {
		this.drawn = drawn;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isDrawn() {
		return drawn;
	}

	/**
	 * Keeps bitmapInfo, so a later loadBitmap can rebuild the bitmap after it has been recycled
	 * and nulled.
	 */
	public void release() {
		this.pageRect = null;

		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public String toString() {
		return "BookPageInfo [mBitmapInfo=" + bitmapInfo + ", mPageOutData="
				+ pageOutData + ", mPageInfo=" + pageInfo + ", mPageRectF="
				+ pageRect + "]";
	}

	// 进行快速回收内存
	public void recycleIfStale(long curtime) {
		// The comparison is strict, so an equal time keeps the page. lastAccessTime starts at 0,
		// so any positive time releases a page whose access time was never set.
		if (curtime > this.lastAccessTime) {
			this.release();
		}
	}

	/**
	 * 加载图片
	 */
	public void loadBitmap() {
		// Does nothing while a bitmap is held, and requires a non-null bitmapInfo.
		if (this.bitmap != null)
			return;
		int pageType = -1;
		if (bitmapInfo.getBookReaderInfo() != null) {
			pageType = bitmapInfo.getBookReaderInfo().pageType;
		}
		// Page type -1 (no reader info), 5, 101 and 102 get the header and footer drawn in; all
		// other types use the plain bitmap.
		if (pageType == -1 || pageType == 5
				|| pageType == 101
				|| pageType == 102) {
			this.bitmap = bitmapInfo.getBitmapAndDrawHeaderFooter();
		} else {
			this.bitmap = bitmapInfo.getBitmap();
		}
	}

	public boolean isSelected() {
		return selected;
	}

	public PageOutDataInfo getPageOutData() {
		// Created on first access, so the result is never null.
		if (pageOutData == null) {
			pageOutData = new PageOutDataInfo();
		}
		return pageOutData;
	}

	// 测试页码
	public boolean hitTestPageNo(float x, float y) {
		// Without a page-number rectangle, no point counts as a hit.
		if (bitmapInfo.mPageNoRectF == null) {
			return false;
		}
		return bitmapInfo.mPageNoRectF.contains(x, y);
	}

}

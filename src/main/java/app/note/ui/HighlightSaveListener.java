/*
 * Handles the confirm click for a PDF highlight: the current text selection becomes a
 * HighLightInfo record for the current page. The record is appended to the view's highlight list,
 * saved through the view's note saver, and the selection is then cleared. All work goes through
 * PdfNoteView's static accessors on the wrapped view. Page number and type come from the view's
 * page info, and the image size is read from the view at click time.
 */
package app.note.ui;

import android.graphics.RectF;
import android.view.View;

import com.elnoren.reader.document.HighLightInfo;
import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
*	批注模式-PDF 高亮区域确定
*	HighlightSaveListener.java
* */
@NBSInstrumented
public class HighlightSaveListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public HighlightSaveListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// Without a note saver the highlight cannot be saved, so the click does nothing. The
		// instrumentation exit must still run on this early return to pair with the enter above.
		if (PdfNoteView.getNoteSaver(noteView) == null){
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		// Sets note state 1 and draw state 6 before the toolbar refresh, so the toolbar is drawn
		// for the new state.
		PdfNoteView.setNoteState(noteView, 1);
		PdfNoteView.setDrawState2(noteView,6);
		PdfNoteView.refreshToolbar(noteView);
		
		// The image size is read once and used both in the record and in the strings passed to the
		// saver, so the two always agree.
		int imgWidth = noteView.getImgWidth();
		int imgHeight = noteView.getImgHeight();
		
		PdfNoteView.setPageType(noteView, PdfNoteView.getPageInfo(noteView).pageType);
		PdfNoteView.setPageNo(noteView, PdfNoteView.getPageInfo(noteView).pageNo);
		
		HighLightInfo newHighLightInfo = new HighLightInfo();
		newHighLightInfo.pageType = PdfNoteView.getPageInfo(noteView).pageType;
		newHighLightInfo.pageNo = PdfNoteView.getPageInfo(noteView).pageNo;
		newHighLightInfo.imgWidth = imgWidth;
		newHighLightInfo.imgHeight = imgHeight;
		// 获取高亮的框
		if(PdfNoteView.getSelectBoxes(noteView) != null){
			// A multi-box selection takes priority over the single selection rectangle.
			newHighLightInfo.boxes = PdfNoteView.getSelectBoxes(noteView);
				
		}else if(PdfNoteView.getSelectRect(noteView) !=null){
			// A single rectangle is wrapped as a one-element array. Its four edges are copied into
			// a new RectF, so the stored box does not follow later changes to the selection
			// rectangle.
			RectF[] boxesRectF = new RectF[1];
			boxesRectF[0] = new RectF(PdfNoteView.getSelectRect(noteView).left, PdfNoteView.getSelectRect(noteView).top, PdfNoteView.getSelectRect(noteView).right, PdfNoteView.getSelectRect(noteView).bottom);

			newHighLightInfo.boxes = boxesRectF;
		}
		
		ArrayList<HighLightInfo> currentHL = PdfNoteView.getHighLights(noteView);
		try {
			// The add, the selection reset and the save all run while holding the highlight list's
			// lock. Other code that locks the same list sees them together.
			synchronized(currentHL){
				PdfNoteView.getHighLights(noteView).size();
				PdfNoteView.getHighLights(noteView).add(newHighLightInfo);
			
				// Both forms of the selection are cleared, so the redraw requested next no longer
				// shows the selection frame.
				PdfNoteView.setSelectBoxes(noteView, (RectF[]) null); // 选区数组清空
				PdfNoteView.setSelectRect(noteView, null); // 去掉选区框

				noteView.postInvalidate();
	
				// 保存批注信息
				PdfNoteView.getNoteSaver(noteView).addHighlight(newHighLightInfo, Integer.toString(PdfNoteView.getPageInfo(noteView).pageNo), Integer.toString(PdfNoteView.getPageInfo(noteView).pageType), String.valueOf(imgWidth), String.valueOf(imgHeight));
				// Select mode 0 and the null line-end rectangles end the selection gesture once
				// the record is saved.
				PdfNoteView.setSelectMode(noteView, 0);
				noteView.startLineRect = null;
				noteView.endLineRect = null;
			}
		} finally {
			// Runs on every path out of the try, including an exception from the saver, so the
			// instrumentation exit always pairs with the enter.
			NBSActionInstrumentation.onClickEventExit();
		}
	}
}

/*
 * Routes clicks from the note menu's buttons to static operations on the content view, choosing by
 * the clicked view's id. The instrumentation enter and exit calls bracket every dispatch.
 */
package app.note.listener2;

import android.view.View;

import com.elnoren.reader.R;
import com.elnoren.reader.pdz.note.widget.NoteMenuContentView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NoteMenuClickListener implements View.OnClickListener {
	public final NoteMenuContentView contentView;
	
	public NoteMenuClickListener(NoteMenuContentView view) {
		contentView = view;
	}
	
	@Override
	public void onClick(View v) {
		// The exit call runs after whichever branch matched, so each click pairs one enter with
		// one exit, even for ids no branch handles.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		int viewId = v.getId();
		// The colour button calls onMenuShown and the line-size button calls onMenuHidden, both
		// passing the clicked view. The back button calls showLineMenu.
		if (R.id.ibtn_note_color == viewId) {
			// 颜色
			NoteMenuContentView.onMenuShown(contentView, v);
		} else if (R.id.ibtn_line_size == viewId) {
			// 线段大小
			NoteMenuContentView.onMenuHidden(contentView, v);
		} else if (R.id.ibtn_del_note == viewId) {
			// 删除
			NoteMenuContentView.notifyDelete(contentView);
		} else if (R.id.ibtn_edit_link == viewId) {
			// 编辑链接
		} else if (R.id.btn_note_menu_back == viewId) {
			// 返回
			NoteMenuContentView.showLineMenu(contentView);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}

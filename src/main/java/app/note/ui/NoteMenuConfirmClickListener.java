/*
 * Handles the confirm click on the note menu: it refreshes the note layer only when the menu's
 * popup reports a change, then dismisses that popup in either case.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.NoteLayer;
import com.elnoren.reader.note.NoteMenuLayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 监听笔记菜单确认的单击事件。
 */
@NBSInstrumented
public class NoteMenuConfirmClickListener implements View.OnClickListener {

	public final NoteMenuLayer menu;
	public final NoteLayer noteLayer;

	public NoteMenuConfirmClickListener(NoteMenuLayer menu,NoteLayer noteLayer) {
		this.menu = menu;
		this.noteLayer = noteLayer;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		// The change check runs before dismiss, so it reads the popup's state as it was when
		// confirm was pressed; an unchanged popup closes with no refresh.
		if (NoteMenuLayer.getPopup(menu).isChanged()) {
			noteLayer.refresh();
		}
		
		NoteMenuLayer.getPopup(menu).dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}

}

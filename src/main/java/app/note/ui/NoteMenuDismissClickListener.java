/*
 * Dismisses the note menu's popup on a cancel click; unlike the confirm handler, it neither checks
 * the popup for changes nor refreshes any note layer.
 */
package app.note.ui;

import android.view.View;

import com.elnoren.reader.note.NoteMenuLayer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 监听笔记菜单取消的单击事件。
 */
@NBSInstrumented
public class NoteMenuDismissClickListener implements View.OnClickListener {

	public final NoteMenuLayer menu;

	public NoteMenuDismissClickListener(NoteMenuLayer menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		// The instrumentation enter and exit calls bracket the handler body, so new work belongs
		// between them.
		NBSActionInstrumentation.onClickEventEnter(v, this);
		NoteMenuLayer.getPopup(menu).dismiss();
		NBSActionInstrumentation.onClickEventExit();
	}

}

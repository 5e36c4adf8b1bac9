/*
 * On click, opens a search dialog for the note view. If its note store holds names, the dialog
 * lists those names and hands the choice to SearchResultClickListener. Otherwise it lists three
 * fixed search choices from string resources, and SearchChoiceListener maps the chosen index.
 * Either dialog is shown immediately and registered with DialogManager.
 */
package app.note.ui;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.View;

import app.util.ResourceUtil;
import app.cover.dialog.DialogManager;

import com.elnoren.reader.note.PdfNoteView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Iterator;
import java.util.LinkedList;

@NBSInstrumented
public class ShowSearchDialogListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public ShowSearchDialogListener(PdfNoteView noteView) {
		this.noteView = noteView;
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		// A null store or one with zero names falls back to the fixed choices.
		if ((PdfNoteView.getNoteStore(noteView) != null)
				&& (PdfNoteView.getNoteStore(noteView).getCount() != 0)) {
			LinkedList<String> names = PdfNoteView.getNoteStore(
					noteView).getNames();
			// The array keeps the list's iteration order, so a dialog row index equals the name's
			// position.
			String[] items = new String[names.size()];
			int i = 0;
			Iterator<String> iterator = names.iterator();
			while (iterator.hasNext()) {
				String name = iterator.next();
				int next = i + 1;
				items[i] = name;
				i = next;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PdfNoteView.getHostContext(this.noteView));
			int titleId = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_title");
			builder.setTitle(PdfNoteView.getHostContext(this.noteView).getString(titleId));
			builder.setItems(items,
					new SearchResultClickListener(this, items));
			AlertDialog dialog = builder.show();
			// Registered with DialogManager so it can be reached after this method returns.
			DialogManager.getInstance().addDialog(dialog);
		} else {
			Resources resources = PdfNoteView.getHostContext(
					this.noteView).getResources();
			// The order of these three entries defines the indexes 0, 1 and 2 handled by
			// SearchChoiceListener.
			String[] items = new String[3];
			int zhizhenId = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_zhizhen");
			items[0] = resources.getString(zhizhenId);
			int baiduId = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_baidu");
			items[1] = resources.getString(baiduId);
			int googleId = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_google");
			items[2] = resources.getString(googleId);
			AlertDialog.Builder builder = new AlertDialog.Builder(
					PdfNoteView.getHostContext(this.noteView));
			int titleId = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_title");
			builder.setTitle(resources.getString(titleId));
			builder.setItems(items, new SearchChoiceListener(
					this));
			AlertDialog dialog = builder.show();
			DialogManager.getInstance().addDialog(dialog);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}

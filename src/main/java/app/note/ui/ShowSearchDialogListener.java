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

/**
 * Opens a search dialog. When stored notes exist it lists their names; otherwise it offers three
 * web search engines.
 */
@NBSInstrumented
public class ShowSearchDialogListener implements View.OnClickListener {
	public final PdfNoteView noteView;

	public ShowSearchDialogListener(PdfNoteView paramNoteView) {
		this.noteView = paramNoteView;
	}

	@Override
	public void onClick(View view) {
		// Every exit path must reach onClickEventExit, so there are no early returns between the
		// two calls.
		NBSActionInstrumentation.onClickEventEnter(view, this);
		if ((PdfNoteView.getNoteStore(noteView) != null)
				&& (PdfNoteView.getNoteStore(noteView).getCount() != 0)) {
			LinkedList<String> localLinkedList = PdfNoteView.getNoteStore(
					noteView).getNames();
			// The names are copied into an array because setItems and SearchResultClickListener
			// both need an indexed array.
			String[] arrayOfString = new String[localLinkedList.size()];
			int i = 0;
			Iterator<String> localIterator = localLinkedList.iterator();
			while (localIterator.hasNext()) {
				String str = localIterator.next();
				int k = i + 1;
				arrayOfString[i] = str;
				i = k;
			}
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					PdfNoteView.getHostContext(this.noteView));
			int j = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_title");
			localBuilder.setTitle(PdfNoteView.getHostContext(this.noteView).getString(j));
			localBuilder.setItems(arrayOfString,
					new SearchResultClickListener(this, arrayOfString));
			AlertDialog locoalertDialog = localBuilder.show();
			// Registering the dialog lets DialogManager dismiss it later together with the others.
			DialogManager.getInstance().addDialog(locoalertDialog);
		} else {
			Resources localResources = PdfNoteView.getHostContext(
					this.noteView).getResources();
			// The order here defines positions 0, 1 and 2 as handled by SearchChoiceListener;
			// reordering requires changing both.
			String[] arrayOfString = new String[3];
			int i = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_zhizhen");
			arrayOfString[0] = localResources.getString(i);
			int j = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_baidu");
			arrayOfString[1] = localResources.getString(j);
			int k = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_google");
			arrayOfString[2] = localResources.getString(k);
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					PdfNoteView.getHostContext(this.noteView));
			int m = ResourceUtil.getResId(PdfNoteView.getHostContext(this.noteView), "string",
					"search_web_title");
			localBuilder.setTitle(localResources.getString(m));
			localBuilder.setItems(arrayOfString, new SearchChoiceListener(
					this));
			AlertDialog localepubAlertDialog = localBuilder.show();
			DialogManager.getInstance().addDialog(localepubAlertDialog);
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}

package app.misavio.listener;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Dialog confirm handler; the list given at construction is what gets deleted, whichever button
 * index arrives.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

	public final ClassManagePresenter owner;
	public final ArrayList items;

	public ConfirmClickListener(ClassManagePresenter owner, ArrayList selectedObject) {
		this.owner = owner;
		this.items = selectedObject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ClassManagePresenter.deleteSelected(this.owner, this.items);
	}
}

/*
 * Opens the note creation screen in edit mode for the first note of the captured list, with the
 * save-draft and save-draft-prompt flags set, then dismisses the dialog.
 */
package app.note.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;

import com.elnoren.mobile.note.ui.CreateNoteActivity;

import java.util.List;

/**
 * 点击编辑选项
 */
public class NoteDraftEditListener implements DialogInterface.OnClickListener {

    public final ShareGroupListFragment owner;
	public final List notes;

    public NoteDraftEditListener(ShareGroupListFragment owner, List notes) {
        this.owner = owner;
		this.notes = notes;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(ShareGroupListFragment.getHostActivity(owner), CreateNoteActivity.class);
        intent.putExtra("editMode", true);
        intent.putExtra("editPos", -1);
        // The list must be non-empty and its first element Parcelable, or get or the cast throws
        // before the screen opens.
        intent.putExtra("note", (Parcelable) notes.get(0));
        intent.putExtra("isSaveDraft", true);
        intent.putExtra("isShowSaveDraftPmt", true);
        owner.startActivity(intent);
        dialog.dismiss();
    }
}

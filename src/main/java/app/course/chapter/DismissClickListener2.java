/*
 * Dialog button handler that only dismisses its dialog, with no call into the MissionFragment
 * owner.
 */
package app.course.chapter;

import android.content.DialogInterface;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
	public final MissionFragment owner;

	public DismissClickListener2(MissionFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

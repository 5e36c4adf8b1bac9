/*
 * Dialog OK handler that closes the dialog and then asks MissionFragment to run action code 4. The
 * action gets the stored tag and the mission's getNameTwo value.
 */
package app.course.chapter;

import android.content.DialogInterface;

import com.elnoren.misavio.common.model.StudentMission;

public class DeleteMissionListener implements DialogInterface.OnClickListener {
	public final MissionFragment owner;
	public final StudentMission studentMission;
	public final String tag;

	public DeleteMissionListener(MissionFragment owner, String tag, StudentMission studentMission) {
		this.owner = owner;
		this.tag = tag;
		this.studentMission = studentMission;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissed before the action runs, so the dialog is closed whatever the action does.
		dialog.dismiss();
		MissionFragment.performMissionAction(
				owner,
				tag,
				4,
				studentMission.getNameTwo());
	}
}

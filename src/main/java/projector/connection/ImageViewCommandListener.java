/*
 * Turns page-turn gestures from the image view into commands sent through the file activity:
 * command 19 for the next page and 20 for the previous one. A new Cmd is built for each gesture,
 * so no command object is shared between sends.
 */
package projector.connection;

import com.elnoren.mobile.projector.pptprojector.ProjectorConnectionForFileActivity;
import com.elnoren.mobile.projector.pptprojector.bean.Cmd;
import com.elnoren.mobile.projector.pptprojector.ui.MyImageView;

public class ImageViewCommandListener implements MyImageView.PageTurnListener{
	public final ProjectorConnectionForFileActivity activity;
	public ImageViewCommandListener(ProjectorConnectionForFileActivity activity){
		this.activity = activity;
	}
	@Override
	public void onNextPage() {
		Cmd cmd = new Cmd();
		cmd.setCmd(19);
		ProjectorConnectionForFileActivity.sendCmd(activity, cmd);
	}

	@Override
	public void onPreviousPage() {
		Cmd cmd = new Cmd();
		cmd.setCmd(20);
		ProjectorConnectionForFileActivity.sendCmd(activity, cmd);
	}

}

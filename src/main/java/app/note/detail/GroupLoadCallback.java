/*
 * Takes the loaded groups, stores a filtered copy on the uploader, and then resumes the upload
 * using the uploader's stored context, attachments, source type, content and callback.
 */
package app.note.detail;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupLoadCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {
	public final AttachmentUploader owner;

	public GroupLoadCallback(AttachmentUploader owner) {
		this.owner = owner;
	}

	@Override
	public void onGroupsLoaded(List<Group> data) {
		ArrayList<Group> groupList = new ArrayList<>();
		groupList.addAll(data);
		// The copy is made before clearing, so the caller's list ends up empty while the filter
		// works on the copy.
		data.clear();
		owner.setGroups(AttachmentUploader.filterGroups(owner, groupList));

		owner.upload(AttachmentUploader.getHostContext(owner),
				AttachmentUploader.getAttachments(owner), AttachmentUploader.getSourceType(owner),
				AttachmentUploader.getContent(owner), AttachmentUploader.getCallback(owner));
	}
}

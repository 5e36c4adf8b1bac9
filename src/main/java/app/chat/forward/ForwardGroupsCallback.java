/*
 * Turns loaded groups into attachment entries for the owning AttachmentActivity. Groups are copied
 * into a raw list, run through prepareAttachments twice and then added.
 */
package app.chat.forward;

import app.group.listener.GroupSelectorLauncher;

import com.elnoren.mobile.group.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组选择回调
 */
public class ForwardGroupsCallback implements GroupSelectorLauncher.OnGroupsLoadedListener {

    public final AttachmentActivity owner;

    public ForwardGroupsCallback(AttachmentActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onGroupsLoaded(List<Group> groups) {
        List attachments = new ArrayList<>();
        attachments.addAll(groups);
        // Clears the loader's list after copying, so the caller sees it empty afterward.
        groups.clear();
        attachments = AttachmentActivity.prepareAttachments(owner, attachments);
        // The result of the first pass feeds the second, and only the second result is added.
        attachments = AttachmentActivity.prepareAttachments(owner, attachments);
        AttachmentActivity.addAttachments(owner, attachments);
    }
}

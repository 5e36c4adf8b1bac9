/*
 * Before the editor sees its arguments, this copies the attachment list of a "forwardParams"
 * Parcelable into the "listAttachment" key. The editor then starts with the forwarded attachments.
 */
package com.elnoren.mobile.editor.ui;

import android.os.Bundle;

import app.editor2.EditorFragment;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.ForwardParams;

import java.util.ArrayList;

/**
 * The topic editor of a course (courseId, and classId empty for the whole course): the
 * attachments of the forwardParams it is given are already in the new topic.
 */
public class CourseTopicEditorFragment extends EditorFragment {

    @Override
    public void setArguments(Bundle args) {
        // An explicit "listAttachment" is never overwritten. Null args, or params without
        // attachments, pass through unchanged. The copy into a new ArrayList is needed because
        // putParcelableArrayList only takes an ArrayList.
        if (args != null && !args.containsKey("listAttachment")) {
            ForwardParams forwardParams = args.getParcelable("forwardParams");
            if (forwardParams != null && forwardParams.getAttachmentList() != null) {
                args.putParcelableArrayList("listAttachment", new ArrayList<Attachment>(forwardParams.getAttachmentList()));
            }
        }
        super.setArguments(args);
    }
}

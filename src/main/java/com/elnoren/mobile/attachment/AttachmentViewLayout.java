package com.elnoren.mobile.attachment;

/**
 * AttachmentViewLayout.
 */
public class AttachmentViewLayout {

    public interface AttachmentInterceptor {
    }

    public interface OnAttachmentRemovedListener {
    }

    public interface OnAttachmentRemoveListener {
    }

    public interface OnItemRemovedListener {
    }

    public interface OnAttachmentClickListener {
    }

    public interface OnRemoveListener {
    }
}

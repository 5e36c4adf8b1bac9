package com.elnoren.mobile.attachment;

/**
 * UploadAttachment.
 */
public class UploadAttachment {
}

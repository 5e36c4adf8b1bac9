package com.elnoren.mobile.attachment;

/**
 * Attachment.
 */
public class Attachment {
}

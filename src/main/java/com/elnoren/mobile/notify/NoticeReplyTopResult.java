package com.elnoren.mobile.notify;

/**
 * The data of the answer to pinning a reply or unpinning it; the screen reads only the answer's
 * result, so nothing of it is kept.
 */
public class NoticeReplyTopResult {
}

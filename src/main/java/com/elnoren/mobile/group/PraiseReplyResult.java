package com.elnoren.mobile.group;

/**
 * The data of the answer to praising a reply or withdrawing the praise; the screen reads only the
 * answer's result, so nothing of it is kept.
 */
public class PraiseReplyResult {
}

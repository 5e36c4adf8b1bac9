package com.elnoren.mobile.group;

/**
 * The data part of a reply to a validate-message action (accept, ignore, delete, clear). The
 * screens read only the reply's result and message, never this part, so it holds nothing.
 */
public class ResponseResult {
}

package com.elnoren.reader.document;

/**
 * Outside information attached to one page (held by the page until it is first asked for).
 */
public class PageOutDataInfo {
}

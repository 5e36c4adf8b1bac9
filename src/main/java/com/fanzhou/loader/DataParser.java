package com.fanzhou.loader;

/**
 * DataParser.
 */
public class DataParser {
}

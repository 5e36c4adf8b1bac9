package com.fanzhou.loader;

/**
 * DataLoader.
 */
public class DataLoader {

    public interface OnCompleteListener {
    }
}

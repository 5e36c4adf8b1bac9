package com.fanzhou.loader.support;

/**
 * DataLoader.
 */
public class DataLoader {

    public interface OnCompleteListener {
    }

    public interface OnLoadingListener {
    }
}

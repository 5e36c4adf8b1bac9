package com.selnevio.core.xutils.common;

/**
 * Callback.
 */
public interface Callback {

    public interface CommonCallback {
    }

    public static class CancelledException {
    }

    public interface ProgressCallback {
    }
}

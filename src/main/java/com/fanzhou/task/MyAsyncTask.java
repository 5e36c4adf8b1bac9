package com.fanzhou.task;

/**
 * MyAsyncTask.
 */
public class MyAsyncTask<T, K, V> {

    public static class Callback {
    }
}

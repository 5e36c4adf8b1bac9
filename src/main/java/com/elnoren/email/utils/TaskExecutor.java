/*
 * Three static entry points that pass a Runnable to BackgroundExecutor; only submit goes straight
 * to its mailExecutor and returns the Future, so the caller can wait for the task or cancel it.
 */
package com.elnoren.email.utils;

import java.util.concurrent.Future;

import app.email.common.BackgroundExecutor;

/**
 * Runs the mail screens' work off the main thread: execute and submit on the mail thread (server
 * work, one task at a time, in order), executeBackground on the pool beside it.
 */
public class TaskExecutor {

    public static void execute(Runnable task) {
        BackgroundExecutor.execute(task);
    }

    public static Future<?> submit(Runnable task) {
        return BackgroundExecutor.mailExecutor.submit(task);
    }

    public static void executeBackground(Runnable task) {
        BackgroundExecutor.executeBackground(task);
    }
}

package com.elnoren.email.utils;

import android.os.AsyncTask;

/**
 * Background load of the mail screens that hands its result to the main thread.
 */
public abstract class BaseAsyncTask<Result> extends AsyncTask<Void, Integer, Result> {
}

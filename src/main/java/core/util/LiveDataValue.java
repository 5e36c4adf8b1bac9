/*
 * Wraps LiveData that receives its initial value through postValue, so the value is set later on
 * the main thread rather than during construction.
 */
package core.util;

import android.arch.lifecycle.LiveData;

public class LiveDataValue<T> extends LiveData {

    public LiveDataValue() {
        postValue(null);
    }

    public LiveDataValue(T data) {
        postValue(data);
    }

    public static <T> LiveData<T> empty() {
        return new LiveDataValue<T>();
    }

    public static <T> LiveData<T> of(T data) {
        return new LiveDataValue<T>(data);
    }

}

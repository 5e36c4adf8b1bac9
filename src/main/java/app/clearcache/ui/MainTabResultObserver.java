/*
 * Passes the string data of a successful Resource2 result to MainTabActivity.applyResult; loading
 * and error results do nothing.
 */
package app.clearcache.ui;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.main.ui.MainTabActivity;

import app.net.resource.Resource2;

public class MainTabResultObserver implements Observer<Resource2<String>> {
    public final MainTabActivity activity;

    public MainTabResultObserver(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> result) {
        if (result.isLoading()) {
        } else if (result.isSuccess()) {
            // Only a success reaches the activity, and its data is passed on as is, even if null.
            MainTabActivity.applyResult(activity, result.data);
        } else if (result.isError()) {
        }
    }
}

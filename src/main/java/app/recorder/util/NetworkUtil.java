/*
 * Reports whether the active network is connected, reading the connectivity service from the
 * context that LibraryInit holds; a missing service or no active network both give false.
 */
package app.recorder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.component.core.init.LibraryInit;

/**
 * 录音模块的网络状态判断（使用应用的 Context）。
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) LibraryInit.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

/*
 * Broadcast receiver that marks the detail page's book as downloaded. It does this when a
 * broadcast arrives whose ssid extra matches the helper's ssid.
 */
package app.scholarship.async;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fanzhou.R;
import com.fanzhou.scholarship.ui.BookDetailActivity;

/**
 * 接受下载状态
 */
public class DownloadStateReceiver extends BroadcastReceiver {
    public final BookDetailActivity.BookDetailHelper host;

    public DownloadStateReceiver(BookDetailActivity.BookDetailHelper host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String ssidReceived = intent.getStringExtra("ssid");
        Log.e("dev", "接受ssid = " + ssidReceived);
        // Both ids must be non-null and equal; broadcasts for other books, or with no ssid, are
        // ignored.
        if (ssidReceived != null && BookDetailActivity.BookDetailHelper.getSsid(host) != null && BookDetailActivity.BookDetailHelper.getSsid(host).equals(ssidReceived)) {
            BookDetailActivity.BookDetailHelper.getDownloadLabel(host).setText("已下载　");
            BookDetailActivity.BookDetailHelper.getDownloadButton(host).setBackgroundResource(R.color.dark_blue);
            // The button is disabled so it can no longer be clicked, and its dark blue background
            // shows the finished state.
            BookDetailActivity.BookDetailHelper.getDownloadButton(host).setEnabled(false);
        }
    }
}

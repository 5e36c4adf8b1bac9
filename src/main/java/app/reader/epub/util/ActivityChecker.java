/*
 * Answers the reader's screens: whether a network is connected, whether a user is signed in, and
 * both together as the condition for syncing marks; it also formats byte counts and adds a scheme
 * to image addresses. Every method is static and keeps no state, so each call asks the system or
 * AccountManager afresh.
 */
package app.reader.epub.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elnoren.reader.epub.EpubViewModel;
import com.elnoren.study.account.AccountManager;

import java.math.BigDecimal;

/**
 * Checks and formats of the epub reader's screens: whether the network is there, and file sizes.
 */
public class ActivityChecker {

    public static boolean isNetworkAvailable(Context context) {
        // A missing connectivity service and no active network both give false rather than
        // throwing.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * A size in bytes as B, KB, MB or GB with the given number of decimals, e.g. 1536 -> "1.50KB".
     */
    public static String formatSize(long size, int scale) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit is GB. For example, 5000000
        // with scale 1 becomes 4882.8 KB, then 4.77 MB, printed "4.8MB". Larger sizes stay in GB:
        // 2^41 bytes gives "2048.00GB" at scale 2. Negative sizes skip the loop and print in B.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Whether a user is signed in, so marks can be synced with the server. */
    public static boolean isLoggedIn() {
        AccountManager manager = AccountManager.getInstance();
        return manager != null && manager.isLoggedIn();
    }

    /** Marks are synced while a user is signed in and the network is there. */
    public static boolean isSyncEnabled(EpubViewModel viewModel) {
        // The view model's application serves as the Context. When no user is signed in, && skips
        // the network check.
        return isLoggedIn() && isNetworkAvailable(viewModel.getApplication());
    }

    /**
     * isActive, isValid, canSync and needsSync all return exactly what isSyncEnabled returns.
     */
    public static boolean isActive(EpubViewModel viewModel) {
        return isSyncEnabled(viewModel);
    }

    public static boolean isValid(EpubViewModel viewModel) {
        return isSyncEnabled(viewModel);
    }

    public static boolean canSync(EpubViewModel viewModel) {
        return isSyncEnabled(viewModel);
    }

    public static boolean needsSync(EpubViewModel viewModel) {
        return isSyncEnabled(viewModel);
    }

    /** Sharing a selection needs a signed-in user. */
    public static boolean isShareEnabled() {
        return isLoggedIn();
    }

    /** The font picture's address; an address without a scheme is taken as https. */
    public static String getImageUrl(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return "https://" + (url.startsWith("//") ? url.substring(2) : url);
    }
}

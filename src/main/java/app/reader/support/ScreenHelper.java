package app.reader.support;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import reader.pdz.activity.model.ReaderSettings;

/**
 * Readies the reader's window for the format about to be opened: the orientation the user chose
 * in the reader settings, full screen, and the screen kept on while reading (screen-close mode 0).
 * Page formats (PDG, PDF) draw fixed pages and also keep their pages drawn in hardware.
 */
public class ScreenHelper {

    public static void preparePdg(Activity activity) {
        prepare(activity, true);
    }

    public static void preparePdf(Activity activity) {
        prepare(activity, true);
    }

    public static void prepareEpub(Activity activity) {
        prepare(activity, false);
    }

    public static void prepareTxt(Activity activity) {
        prepare(activity, false);
    }

    private static void prepare(Activity activity, boolean fixedPages) {
        ReaderSettings settings = new ReaderSettings(activity);
        activity.setRequestedOrientation(settings.getOrientation());
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (settings.getScreenCloseMode() == 0) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (fixedPages) {
            window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
    }
}

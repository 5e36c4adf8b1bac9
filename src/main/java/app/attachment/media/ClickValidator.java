package app.attachment.media;

import android.view.View;

import com.android.common.utils.CommonUtils;

/**
 * Lets a click through unless the same view was clicked a moment before.
 */
public class ClickValidator {

    private static final long MIN_INTERVAL = 500L;

    public static boolean validate(View view) {
        return !CommonUtils.isFastClick(view, MIN_INTERVAL);
    }
}

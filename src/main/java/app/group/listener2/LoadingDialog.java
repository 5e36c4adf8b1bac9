/*
 * Dialog that shows a circular loading layout the user cannot cancel. The one-argument constructor
 * delegates to the two-argument one, which sets the content view.
 */
package app.group.listener2;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;

import com.fanzhou.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        // A theme of 0 makes the base Dialog fall back to its default dialog theme.
        this(context, 0);
    }

    private void setupLoadingView() {
        super.setContentView(R.layout.page_loading_circle);
        setCancelable(false);
    }

    public LoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setupLoadingView();
    }
}

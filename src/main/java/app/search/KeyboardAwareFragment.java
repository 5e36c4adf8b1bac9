package app.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Fragment that notices the soft keyboard opening and closing (the visible height of its view
 * shrinking by more than a quarter of the screen) and tells its subclass.
 */
public class KeyboardAwareFragment extends BaseFragment {

    public Activity activity;
    public boolean keyboardShown;
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View root = view;
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                boolean shown = screenHeight > 0 && screenHeight - r.bottom > screenHeight / 4;
                if (shown != keyboardShown) {
                    keyboardShown = shown;
                    if (shown) {
                        onKeyboardShown();
                    } else {
                        onKeyboardHidden();
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null && keyboardLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = null;
        super.onDestroyView();
    }

    public boolean isKeyboardShown() {
        return keyboardShown;
    }

    public void onKeyboardShown() {
    }

    public void onKeyboardHidden() {
    }
}

/*
 * Passes each focus change on the view it is set on to the play layout's static handleFocusChange,
 * with whether focus was gained.
 */
package app.valsazo;

import android.view.View;

import com.elnoren.mobile.valsazo.RkPlayOperationLayout;

public class RkPlayFocusListener implements View.OnFocusChangeListener {

    private final RkPlayOperationLayout layout;

    public RkPlayFocusListener(RkPlayOperationLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        RkPlayOperationLayout.handleFocusChange(layout, focus);
    }
}

/*
 * Reads the helper's popupWindow and listener at tap time rather than at construction, so a
 * listener set after the menu was built still gets the taps.
 */
package app.clearcache.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Closes the popup menu and hands the tapped row to the helper's listener: the first row to
 * onFirstAction, the second to onSecondAction, and so on. Taps while no listener is set only
 * close the menu.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupMenuHelper helper;
    public final PopupMenuHelper.ItemAdapter adapter;

    public PopupItemClickListener(PopupMenuHelper helper, PopupMenuHelper.ItemAdapter adapter) {
        this.helper = helper;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu closes first, before any action runs and even when no listener is set; a null
        // window is skipped.
        if (helper.popupWindow != null) {
            helper.popupWindow.dismiss();
        }
        // Read once into a local, so the null check and the call use the same listener.
        PopupMenuHelper.PopupListener listener = helper.listener;
        if (listener == null) {
            return;
        }
        // The position is the row index in the list; for example, the third row, position 2, calls
        // onThirdAction.
        switch (position) {
            case 0:
                listener.onFirstAction();
                break;
            case 1:
                listener.onSecondAction();
                break;
            case 2:
                listener.onThirdAction();
                break;
            case 3:
                listener.onFourthAction();
                break;
            case 4:
                listener.onFifthAction();
                break;
            case 5:
                listener.onSixthAction();
                break;
            case 6:
                listener.onSeventhAction();
                break;
            case 7:
                listener.onEighthAction();
                break;
            case 8:
                listener.onNinthAction();
                break;
            case 9:
                listener.onTenthAction();
                break;
            case 10:
                listener.onEleventhAction();
                break;
            case 11:
                listener.onTwelfthAction();
                break;
            case 12:
                listener.onThirteenthAction();
                break;
            // Positions from 13 up have no action, so with more than thirteen rows those taps only
            // close the menu.
            default:
                break;
        }
    }
}

/*
 * Turns touch results from a ScreenCastDragView into commands on the ScreenCastController's option
 * listener. Position 1 selects up and position 2 selects down. A tap sends the command with
 * argument 1 and a long press with argument 2, each after a 50 ms vibration. Position 0 does
 * nothing, and a release calls center when a listener is set.
 */
package app.course.header;

import app.location.support.AlarmHelper;

import com.elnoren.mobile.misavio.view.ScreenCastController;
import com.elnoren.mobile.misavio.view.ScreenCastDragView;

public class ScreenCastDragCallback implements ScreenCastDragView.TouchListener {
    public final ScreenCastController controller;

    public ScreenCastDragCallback(ScreenCastController controller) {
        this.controller = controller;
    }

    @Override
    public void onScrolledUp(int position) {
        // The vibration happens even when no option listener is set; only the command is skipped.
        if (position == 1) {
            AlarmHelper.vibrate(controller.getContext(), 50L);
            if (ScreenCastController.getOptionListener(controller) != null) {
                ScreenCastController.getOptionListener(controller).up(1);
            }
        } else if (position == 2) {
            AlarmHelper.vibrate(controller.getContext(), 50L);
            if (ScreenCastController.getOptionListener(controller) != null) {
                ScreenCastController.getOptionListener(controller).down(1);
            }
        }
    }

    @Override
    public void onScrolledDown(int position) {
        // For example, a long press that began on the down arrow arrives here with position 2 and
        // becomes down(2).
        if (position == 1) {
            AlarmHelper.vibrate(controller.getContext(), 50L);
            if (ScreenCastController.getOptionListener(controller) != null) {
                ScreenCastController.getOptionListener(controller).up(2);
            }
        } else if (position == 2) {
            AlarmHelper.vibrate(controller.getContext(), 50L);
            if (ScreenCastController.getOptionListener(controller) != null) {
                ScreenCastController.getOptionListener(controller).down(2);
            }
        }
    }

    @Override
    public void onRelease() {
        if (ScreenCastController.getOptionListener(controller) != null) {
            ScreenCastController.getOptionListener(controller).center();
        }
    }
}

/*
 * Maps PopupItemButton ordinals to case numbers for switch statements: save-to-cloud is 1, forward
 * is 2, and any other button stays 0.
 */
package app.note;

import com.elnoren.mobile.chat.PopupItemButton;

public class PopupButtonSwitchMap {

    public static final int[] $SwitchMap$com$elnoren$mobile$chat$PopupItemButton = new int[PopupItemButton.values().length];

    static {
        // Catching NoSuchFieldError lets a missing enum constant leave its slot at 0 instead of
        // failing class setup.
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_SAVE_TO_CLOUD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_FORWARD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }
}

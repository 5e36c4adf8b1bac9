/*
 * Builds lookup tables from enum ordinals to small case numbers: one for PopupItemButton and one
 * for EMMessage.Type. Code can then switch on an int instead of on the constant. Each table is
 * sized to its enum's full constant count and filled in the static initializer. A constant without
 * an entry keeps 0, which matches no case number.
 */
package app.chat.group2;

import com.elnoren.mobile.chat.PopupItemButton;
import com.hyphenate.chat.EMMessage;

public class MessageTypeSwitchMap {
    /* synthetic field */
    public static final int[] $SwitchMap$com$elnoren$mobile$chat$PopupItemButton = new int[PopupItemButton.values().length];
    /**
     * Declared final without an initializer and assigned exactly once in the static block.
     */
    public static final int[] $SwitchMap$com$hyphenate$chat$EMMessage$Type;
    static {
        // Each assignment has its own try. A NoSuchFieldError, raised when the runtime enum lacks
        // that constant, skips only that entry and leaves it 0, while the other entries still
        // load.
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_COPY.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_TODO.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_SAVE_TO_CLOUD.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_FORWARD.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_DELETE.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_WITHDRAW.ordinal()] = 6;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_TO_TEXT.ordinal()] = 7;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_EDIT.ordinal()] = 8;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$elnoren$mobile$chat$PopupItemButton[PopupItemButton.BUTTON_MULTI_SELECT.ordinal()] = 9;
        }
        catch (NoSuchFieldError ignored) {
        }
        // Only TXT, IMAGE, VOICE and CMD get numbers, 1 to 4; every other message type stays 0.
        $SwitchMap$com$hyphenate$chat$EMMessage$Type = new int[EMMessage.Type.values().length];
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.TXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.IMAGE.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.VOICE.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$hyphenate$chat$EMMessage$Type[EMMessage.Type.CMD.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {
        }
    }
}

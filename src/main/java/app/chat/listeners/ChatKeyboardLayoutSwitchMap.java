/*
 * Maps each ChatKeyboardLayout.u38b2_2 constant's ordinal to a fixed case number from 1 to 6, so a
 * switch can branch on these ints instead of on the enum. Each entry is set in its own try block.
 * A constant missing at run time raises NoSuchFieldError, which leaves only its slot at 0 while
 * the rest still fill.
 */
package app.chat.listeners;

import cn.hadcn.keyboard.ChatKeyboardLayout;

public class ChatKeyboardLayoutSwitchMap {
    // Case indexes for switches over the ChatKeyboardLayout.u38b2_2 values
    public static final int[] $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2 = new int[ChatKeyboardLayout.u38b2_2.values().length];

    static {
        try {
            // Example: if START has ordinal 0, slot 0 holds 1.
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.RESTORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.READY_CANCEL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.CANCELED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.COMPLETE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$cn$hadcn$keyboard$ChatKeyboardLayout$u38b2_2[ChatKeyboardLayout.u38b2_2.PERMISSION_NOT_GRANTED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}

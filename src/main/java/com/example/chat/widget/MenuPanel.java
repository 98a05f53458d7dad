package com.example.chat.widget;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ToggleItem;

/**
 * The call's menu: a toggle that opens and closes it, and the switches shown while it is open.
 */
public class MenuPanel {

    public final ToggleItem menuToggle;
    public final List<ToggleItem> items = new ArrayList<>();

    public MenuPanel(ToggleItem menuToggle) {
        this.menuToggle = menuToggle;
    }

    public void addItem(ToggleItem item) {
        items.add(item);
    }

    /**
     * Opens a closed menu and closes an open one.
     */
    public void onClick() {
        menuToggle.onClick();
    }

    public boolean isOpen() {
        return menuToggle.isChecked;
    }

    /**
     * Shows or hides the containers of all the menu's switches.
     */
    public void setContainerVisibility(int visibility) {
        for (ToggleItem item : items) {
            item.setContainerVisibility(visibility);
        }
    }
}

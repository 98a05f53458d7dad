/*
 * Tracks an open flag for a group of child items: each click flips the flag and then calls the
 * handler, which therefore sees the new state through isOpen, and dispatchChange gives every child
 * the same visibility in insertion order.
 */
package app.ui.widget;

import java.util.ArrayList;
import java.util.List;

public class ToggleGroup {
    public ToggleItem clickHandler;
    public boolean isOpen = false;
    public List<ToggleItem> children = new ArrayList<>();

    public ToggleGroup(ToggleItem clickHandler) {
        this.clickHandler = clickHandler;
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    public void onClick() {
        this.isOpen = !this.isOpen;
        this.clickHandler.onClick();
    }

    public void addChild(ToggleItem child) {
        this.children.add(child);
    }

    public void dispatchChange(int visibility) {
        for (ToggleItem child : this.children) {
            child.setContainerVisibility(visibility);
        }
    }
}

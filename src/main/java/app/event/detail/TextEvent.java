/*
 * AppEvent carrying one text string, readable through getText or the public field.
 */
package app.event.detail;

import app.event2.AppEvent;

/**
 * @describe 文字事件
 */
public class TextEvent implements AppEvent {

    public String text;

    public TextEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}

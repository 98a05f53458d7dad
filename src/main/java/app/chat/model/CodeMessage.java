/*
 * An app event that carries one integer code in a public, writable field.
 */
package app.chat.model;

import app.event2.AppEvent;

public class CodeMessage implements AppEvent {

    public int value;

    public CodeMessage(int value) {
        this.value = value;
    }
}

/*
 * An app event carrying a target uid string; the field starts null and is assigned directly.
 */
package app.chat.model;

import app.event2.AppEvent;

public class UidMessage implements AppEvent {

    public String toUid;
}

/*
 * AppEvent with public int type and unread fields, both 0 until assigned.
 */
package app.event2;

public class TypedUnreadEvent implements AppEvent {
    public int type;

    public int unread;
}

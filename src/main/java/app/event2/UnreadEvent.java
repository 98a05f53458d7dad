/*
 * AppEvent with one public int unread field, 0 until assigned, and no constructor.
 */
package app.event2;

public class UnreadEvent implements AppEvent {

    public int unread;

}

/*
 * AppEvent with one public String msg field, null until assigned, and no constructor.
 */
package app.event.detail;

import app.event2.AppEvent;

public class MessageEvent implements AppEvent {

    public String msg;

}

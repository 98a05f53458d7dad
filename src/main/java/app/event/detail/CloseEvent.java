/*
 * Empty AppEvent type with no fields; its class alone is the signal.
 */
package app.event.detail;

import app.event2.AppEvent;

public class CloseEvent implements AppEvent {
}

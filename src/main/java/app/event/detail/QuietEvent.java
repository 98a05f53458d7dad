/*
 * Empty AppEvent type; it carries no data, so only its class distinguishes it.
 */
package app.event.detail;

import app.event2.AppEvent;

public class QuietEvent implements AppEvent {
}

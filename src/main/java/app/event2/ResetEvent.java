/*
 * Empty AppEvent type; it holds no data and signals by its class alone.
 */
package app.event2;

public class ResetEvent implements AppEvent {
}

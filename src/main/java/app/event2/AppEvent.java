/*
 * Marker interface with no methods; the event classes implement it to share one type.
 */
package app.event2;

public interface AppEvent {
}

/*
 * Empty class with no members; it does not implement AppEvent.
 */
package app.event2;

public class IdleEvent {
}

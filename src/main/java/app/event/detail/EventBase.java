/*
 * Empty class with no fields or methods, implementing no interface.
 */
package app.event.detail;

public class EventBase {

}

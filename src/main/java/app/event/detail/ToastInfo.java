/*
 * Empty class with no fields or methods; it implements no interface.
 */
package app.event.detail;

public class ToastInfo {
}

/*
 * Declares an empty class with no fields or methods.
 */
package app.telnorix.ui.act.other;

public class EmptyStub {
}

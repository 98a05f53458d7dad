/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.ui.widget;

public class Placeholder {
}

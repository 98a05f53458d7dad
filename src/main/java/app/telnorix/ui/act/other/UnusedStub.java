/*
 * Declares an empty public class with no fields or methods.
 */
package app.telnorix.ui.act.other;

public class UnusedStub {}

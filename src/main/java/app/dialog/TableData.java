/*
 * Read-only table source: a column count and string rows by index.
 */
package app.dialog;

public interface TableData {
    int getColumnCount();

    String[] getRow(int index);
}

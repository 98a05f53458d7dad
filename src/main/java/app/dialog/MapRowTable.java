/*
 * Serves table rows from a raw map keyed by row index.
 */
package app.dialog;

import java.util.Map;

public final class MapRowTable implements TableData {
    public final Map rows;

    @Override
    public int getColumnCount() {
        return  rows.size();
    }

    public MapRowTable(Map rows) {
        this.rows = rows;
    }

    @Override
    public String[] getRow(int index) {
        // A missing index yields null.
        return (String[])rows.get(index);
    }
}

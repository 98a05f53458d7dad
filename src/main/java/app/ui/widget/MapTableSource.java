/*
 * Adapts a raw Map to TableData, treating the entry count as the column count and Integer keys as
 * row indices.
 */
package app.ui.widget;

import java.util.Map;

import app.dialog.TableData;

public final class MapTableSource implements TableData {

    public final Map rows;

    public MapTableSource(Map rows) {
        this.rows = rows;
    }

    @Override
    public int getColumnCount() {
        return rows.size();
    }

    @Override
    public String[] getRow(int rowIndex) {
        return (String[]) rows.get(rowIndex);
    }
}

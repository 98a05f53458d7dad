/*
 * Lays out the cells of a TableData as a grid and draws it, and highlights the row under a tap.
 * setAdapter works out each column's width from its widest text. onMeasure sizes the view from
 * those widths and the row count. onDraw paints the highlight, the text and the rules. All of them
 * read the same columnWidths, rowHeight and selectedRow fields, so setAdapter must run before the
 * table shows anything.
 */
package com.obrirel.telnorix.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import app.dialog.TableData;

/**
 * Draws the rows of a TableData as a ruled table, each column as wide as its widest cell. A tap
 * (passed in by FreeScrollView) highlights the row under it.
 */
public class TableLayout extends View {

    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint();
    public final Paint highlightPaint = new Paint();
    public TableData adapter;
    /**
     * Empty until setAdapter runs, so an unset table measures 1×1 px and draws no columns.
     */
    public float[] columnWidths = new float[0];
    public float rowHeight;
    public float cellPadding;
    /**
     * -1 means no row is highlighted.
     */
    public int selectedRow = -1;

    public TableLayout(Context context) {
        super(context);
        init();
    }

    public TableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        highlightPaint.setColor(Color.parseColor("#22FF5C8A"));
        cellPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        // Every row has the same height, the font's line spacing plus padding above and below the
        // text.
        rowHeight = textPaint.getFontSpacing() + cellPadding * 2;
    }

    public void setAdapter(TableData data) {
        adapter = data;
        selectedRow = -1;
        // The first pass finds the longest row, so rows of unequal length share one column array;
        // a null row counts as 0 columns.
        int columns = 0;
        for (int r = 0; r < getRowCount(); r++) {
            String[] row = adapter.getRow(r);
            columns = Math.max(columns, row == null ? 0 : row.length);
        }
        columnWidths = new float[columns];
        for (int r = 0; r < getRowCount(); r++) {
            String[] row = adapter.getRow(r);
            for (int c = 0; row != null && c < row.length; c++) {
                // A null cell is measured as empty text, so its column is still at least 2 ×
                // cellPadding wide; for example, cells of 30 px and 52 px make that column 52 + 2
                // × padding.
                float width = textPaint.measureText(row[c] == null ? "" : row[c]) + cellPadding * 2;
                columnWidths[c] = Math.max(columnWidths[c], width);
            }
        }
        requestLayout();
        invalidate();
    }

    /**
     * TableData's getColumnCount counts the rows of the table.
     */
    public final int getRowCount() {
        return adapter == null ? 0 : adapter.getColumnCount();
    }

    /**
     * Highlights the row at content position y; a tap below the rows clears the highlight.
     */
    public void handleTap(float x, float y) {
        // For example, with rowHeight 40, y = 95 falls in row 2.
        int row = (int) (y / rowHeight);
        selectedRow = row < getRowCount() ? row : -1;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (float w : columnWidths) {
            width += w;
        }
        // The +1 keeps the closing right and bottom rules, drawn exactly at the total width and
        // height, inside the view; resolveSize lets the parent's spec cap or fix the size.
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + 1, widthMeasureSpec),
                resolveSize((int) Math.ceil(rowHeight * getRowCount()) + 1, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tableWidth = 0;
        for (float w : columnWidths) {
            tableWidth += w;
        }
        // The highlight is painted first, so the text and rules of the row are drawn over it.
        if (selectedRow >= 0) {
            canvas.drawRect(0, selectedRow * rowHeight, tableWidth, (selectedRow + 1) * rowHeight, highlightPaint);
        }
        for (int r = 0; r < getRowCount(); r++) {
            String[] row = adapter.getRow(r);
            float top = r * rowHeight;
            float left = 0;
            for (int c = 0; c < columnWidths.length; c++) {
                if (row != null && c < row.length && row[c] != null) {
                    // ascent() is negative, so subtracting it puts the top of the text cellPadding
                    // below the row's top.
                    canvas.drawText(row[c], left + cellPadding, top + cellPadding - textPaint.ascent(), textPaint);
                }
                // Each column gets a rule on its left edge; the rule after the loop closes the
                // right edge.
                canvas.drawLine(left, top, left, top + rowHeight, linePaint);
                left += columnWidths[c];
            }
            canvas.drawLine(left, top, left, top + rowHeight, linePaint);
            canvas.drawLine(0, top, tableWidth, top, linePaint);
        }
        // Each row draws only its top rule, so this closes the bottom of the last row.
        canvas.drawLine(0, getRowCount() * rowHeight, tableWidth, getRowCount() * rowHeight, linePaint);
    }
}

package app.dialog.view.decoration;

/**
 * Divider lines between rows under another name ({@link DividerItemDecoration}).
 */
public class LineItemDecoration extends DividerItemDecoration {

    public LineItemDecoration(int color, int orientation, int paddingStart, int paddingEnd) {
        super(color, orientation, paddingStart, paddingEnd);
    }
}

package app.ui.decoration;

/**
 * Gaps of space pixels between items ({@link SpaceItemDecoration} without outer edges).
 */
public class ItemSpaceDecoration extends SpaceItemDecoration {

    public ItemSpaceDecoration(int space) {
        super(space);
    }
}

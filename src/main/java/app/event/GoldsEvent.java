package app.event;

/**
 * A gold balance for the screens that show one; type 2 carries the balance in golds.
 */
public class GoldsEvent {

    public int type;
    public int golds;

    public GoldsEvent(int type, int golds) {
        this.type = type;
        this.golds = golds;
    }
}

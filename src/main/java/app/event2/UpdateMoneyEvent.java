/*
 * AppEvent carrying an int type and a golds amount; toString prints both, so type 1 with golds 50
 * gives UpdateMoneyEvent{type=1, golds=50}.
 */
package app.event2;

public class UpdateMoneyEvent implements AppEvent {
    public int type;
    public int golds;

    public UpdateMoneyEvent(int type, int golds) {
        this.type = type;
        this.golds = golds;
    }

    @Override
    public String toString() {
        return "UpdateMoneyEvent{" +
                "type=" + type +
                ", golds=" + golds +
                '}';
    }
}

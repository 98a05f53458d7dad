/*
 * AppEvent carrying one int count, stored as given; negative values are not rejected.
 */
package app.event2;

public class CountEvent implements AppEvent {
    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}

package app.ui.adapter.click;

/**
 * One run of countries sharing a first character: where it starts in the sorted list, the
 * character shown as its title, and how many countries it holds.
 */
public class CountrySection {
    private final int index;
    private final String title;
    private final int weight;

    public CountrySection(int index, String title, int weight) {
        this.index = index;
        this.title = title;
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getWeight() {
        return weight;
    }
}

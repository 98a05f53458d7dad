package app.client.core.base.config;

/**
 * App-wide constant values.
 */
public final class Constants {

    /** Birthday shown and offered when none is stored: {year, month, day}. */
    public static final int[] DEFAULT_BIRTHDAY = {1990, 1, 1};

    private Constants() {
    }
}

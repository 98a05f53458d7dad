package app.ui.helper;

/**
 * The page the user is on, for statistics: App sets 2 for a host's home page, 3 for video
 * recording, 0 for other screens and -1 in the background; the main tabs set theirs when they
 * load.
 */
public final class ExploreStats {

    private static int pageType = -1;

    private ExploreStats() {
    }

    public static void setPageType(int type) {
        pageType = type;
    }
}

package app.chat.core.config.build;

/**
 * Build settings: this is a release build, so the release hosts are used.
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    private AppConfig() {
    }
}

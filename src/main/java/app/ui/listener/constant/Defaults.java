package app.ui.listener.constant;

import app.client.core.base.config.Constants;

/**
 * Default values the login request falls back on.
 */
public final class Defaults {

    /** Birthday sent when none is stored: {year, month, day}, as {@link Constants#DEFAULT_BIRTHDAY}. */
    public static final int[] DEFAULT_BIRTHDAY = Constants.DEFAULT_BIRTHDAY;

    private Defaults() {
    }
}

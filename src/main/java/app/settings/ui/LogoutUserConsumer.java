/*
 * Ignores the boolean it receives and calls showLoginDialog on the activity held by the given
 * EnvironmentChangeListener.
 */
package app.settings.ui;

import io.reactivex.functions.Consumer;

public class LogoutUserConsumer implements Consumer<Boolean> {
    public final EnvironmentChangeListener listener;

    public LogoutUserConsumer(EnvironmentChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) {
        listener.activity.showLoginDialog();
    }
}

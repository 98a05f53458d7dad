/*
 * Callback contract for reporting named events, optionally with string key-value parameters.
 */
package app.network.listener;

import java.util.Map;

public interface EventReporter {

    void onEvent(String event);

    void logEvent(String event, Map<String, String> params);
}

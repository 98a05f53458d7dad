/*
 * AppEvent wrapping one received single-chat message in a final field set once by the constructor.
 */
package app.event.detail;

import app.event.RecvSingleChatMessage;
import app.event2.AppEvent;

public class MessageWrapperEvent implements AppEvent {

    public final RecvSingleChatMessage message;

    public MessageWrapperEvent(RecvSingleChatMessage message) {
        this.message = message;
    }

}

/*
 * Empty base class for the chat model package; it declares no members.
 */
package app.chat.model;

public class BaseMessage {
}

/*
 * Base for outgoing messages; decode() here ignores its input.
 */
package app.net.message.base;

public abstract class OutboundMessage extends BasePresenter {
    @Override
    public void decode(byte[] bytes) {

    }
}

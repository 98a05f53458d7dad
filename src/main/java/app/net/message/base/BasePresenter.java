/*
 * Root message type that pairs a Header with abstract getType(), decode() and encode().
 */
package app.net.message.base;

/**
 * 通讯消息的基类
 */
public abstract class BasePresenter {
    
    /**
     * This field is initialized during superclass construction, before any subclass constructor
     * body runs, so getType() overrides must not read subclass fields; the ones shown return enum
     * constants.
     */
    public Header header = new Header(getType());

    public abstract int getType();

    public abstract void decode(byte[] bytes);

    public abstract byte[] encode();

    public int getMsgType(){
        return header.getMsgType();
    }

    @Override
    public String toString() {
        return "Message{" +
                "header=" + header +
                '}';
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}

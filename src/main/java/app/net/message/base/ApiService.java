/*
 * Base for inbound messages; encode() here returns an empty byte array.
 */
package app.net.message.base;

/**
 * 表示通讯业务的基类
 */
public abstract class ApiService extends BasePresenter{

    @Override
    public byte[] encode() {
        return new byte[0];
    }
}

package app.mvp.presenter;

import java.lang.reflect.Proxy;

/**
 * Makes a stand-in for a presenter's view once the real one is gone (BasePresenter.getView after
 * onDestroy): every call does nothing and returns null, false or zero, so late callbacks from
 * requests are dropped instead of failing.
 */
public final class EmptyViewFactory {

    private EmptyViewFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T newInstance(Class<T> viewClass) {
        return (T) Proxy.newProxyInstance(viewClass.getClassLoader(), new Class<?>[]{viewClass},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return "EmptyView(" + viewClass.getSimpleName() + ")";
                        default:
                            return defaultValue(method.getReturnType());
                    }
                });
    }

    private static Object defaultValue(Class<?> type) {
        if (!type.isPrimitive() || type == void.class) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return '\0';
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }
}

package app.aspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * @describe 按钮抖动安全切面
 */
@Aspect
public class SingleClickAspect {
    public static SingleClickAspect instance;

    /**
     * Holds what the static initializer threw, so getInstance can report it as the cause.
     */
    public static Throwable initFailure;

    static {
        // Catching Throwable keeps class loading from failing; any error surfaces later from
        // getInstance.
        try {
            createInstance();
        } catch (Throwable e) {
            initFailure = e;
        }
    }

    /**
     * Static, so one timestamp is shared by every instance; setLastClickTime overwrites it
     * unchecked.
     */
    public static long lastClickTime;
    public boolean enabled = true;

    public static void setLastClickTime(long tempTime) {
        lastClickTime = tempTime;
    }

    public static void createInstance() {
        instance = new SingleClickAspect();
    }

    public static boolean isEnabled(SingleClickAspect aspect) {
        return aspect.enabled;
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    public static SingleClickAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.obrirel.telnorix.other.aop.SingleClickAspect", initFailure);
        } else {
            return instance;
        }
    }
}

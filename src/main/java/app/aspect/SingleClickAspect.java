/*
 * Keeps one shared aspect object, built by the static initializer, along with a static last-click
 * timestamp and a per-instance enabled flag. Every accessor returns that object through
 * getInstance. If construction failed, each accessor call throws NoAspectBoundException instead.
 */
package app.aspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

/**
 * @describe 按钮抖动安全切面
 */
@Aspect
public class SingleClickAspect {
    public static SingleClickAspect instance;

    public static Throwable initFailure;

    static {
        // Any Throwable from construction is stored rather than rethrown, so loading the class
        // still succeeds and the failure shows up later through getInstance.
        try {
            createInstance();
        } catch (Throwable e) {
            initFailure = e;
        }
    }

    /**
     * Declared without an initializer, so it is 0 until setLastClickTime writes it.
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

    /** The name the woven listeners use for isEnabled. */
    public static boolean isThrottleEnabled(SingleClickAspect aspect) {
        return isEnabled(aspect);
    }

    public static boolean isThrottleOn(SingleClickAspect aspect) {
        return isEnabled(aspect);
    }

    public static long getLastClickTime() {
        return lastClickTime;
    }

    /** AspectJ's accessor name, used by the woven listeners; same as getInstance. */
    public static SingleClickAspect aspectOf() {
        return getInstance();
    }

    public static SingleClickAspect instance() {
        return getInstance();
    }

    public static SingleClickAspect getInstance() {
        // A null instance here means construction failed or the public field was cleared;
        // initFailure, if set, becomes the exception's cause.
        if (instance == null) {
            throw new NoAspectBoundException("com.obrirel.telnorix.other.aop.SingleClickAspect", initFailure);
        } else {
            return instance;
        }
    }
}

/*
 * Keeps one shared aspect object created in the static initializer. A Throwable from that creation
 * is stored instead of thrown, so the class still loads. getInstance and aspectOf return the
 * object, or throw NoAspectBoundException with the stored failure as cause when it is null.
 */
package app.login.aspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginCheckAspect {

    public static LoginCheckAspect instance;

    public static Throwable initFailure;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initFailure = e;
        }

    }

    public static void createInstance() {
        instance = new LoginCheckAspect();
    }

    /** AspectJ's accessor name, used by the woven LoginManager and MePresenter; same as getInstance. */
    public static LoginCheckAspect aspectOf() {
        return getInstance();
    }

    public static LoginCheckAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.obrirel.telnorix.login.logina.LoginCheckAspect", initFailure);
        } else {
            return instance;
        }
    }

}

package app.login.aspect;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class LoginCheckAspect {

    public static LoginCheckAspect instance;

    /**
     * Keeps the initializer's error so getInstance can pass it on as the cause.
     */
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

    public static LoginCheckAspect getInstance() {
        // instance is null only when createInstance threw during class initialization.
        if (instance == null) {
            throw new NoAspectBoundException("com.obrirel.telnorix.login.logina.LoginCheckAspect", initFailure);
        } else {
            return instance;
        }
    }

}

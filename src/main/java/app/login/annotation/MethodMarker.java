/*
 * Declares a runtime-retained method annotation carrying one integer that defaults to zero.
 */
package app.login.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface MethodMarker {
    int userDefine() default 0;
}

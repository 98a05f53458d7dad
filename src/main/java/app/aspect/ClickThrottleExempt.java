package app.aspect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exempts a click method from the one-second click throttle: the woven click advice looks it up
 * by reflection (isAnnotationPresent) and runs an annotated method at once, so it is kept at run
 * time.
 */
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ClickThrottleExempt {}

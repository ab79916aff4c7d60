/*
 * Method annotation that names a NetType, with NONE as the default.
 */
package naf.sdk.common.abs.net;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets the annotation be read from methods by reflection; with a shorter policy
 * it would not be visible while the program runs.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetSubscribe {
    NetType netType() default NetType.NONE;
}

/*
 * Marks subscriber methods; runtime retention lets EventBus read it by reflection, with
 * main-thread delivery and an empty tag as defaults.
 */
package cn.welrivel.sdk.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {

    ThreadMode threadMode() default ThreadMode.MAIN;

    String tag() default "";
}

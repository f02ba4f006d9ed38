/*
 * A runtime-visible method annotation that lists, in argument order, the JSON key names for that
 * method's parameters.
 */
package com.alteto.frameworks.params;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamKey {
    String[] keys();
}

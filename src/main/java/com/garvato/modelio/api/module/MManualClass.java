package com.garvato.modelio.api.module;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Optional annotation that defines the user manual role of a Element class.
 */
@Target({ ElementType.TYPE, ElementType.FIELD, ElementType.METHOD, ElementType.CONSTRUCTOR,
        ElementType.TYPE_PARAMETER })
@Retention(RetentionPolicy.SOURCE)
public @interface MManualClass {
    // empty
}

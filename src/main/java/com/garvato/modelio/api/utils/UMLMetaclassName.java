/*
 * Tags model interfaces and enums with their UML metaclass name.
 */
package com.garvato.modelio.api.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets reflection read the name while running.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UMLMetaclassName {
    String value();
}

/*
 * Declares an empty interface in the module's API package, with no constants or methods.
 */
package com.garvato.modelio.hibernatedesigner.api;

public interface HibernateDesignerParameters {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.generator;

public class JavaGenerator {
}

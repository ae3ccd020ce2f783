/*
 * Declares a public class in the Java generator package that has no fields or methods.
 */
package com.garvato.modelio.togafarchitect.generator.java;

public class ArchtectureToJavaCopier {
}

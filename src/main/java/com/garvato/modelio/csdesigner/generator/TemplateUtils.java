/*
 * Empty class in the generator package with no members.
 */
package com.garvato.modelio.csdesigner.generator;

public class TemplateUtils {

}

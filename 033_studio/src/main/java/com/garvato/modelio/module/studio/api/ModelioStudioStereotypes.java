/*
 * An empty interface that declares no stereotype constants or methods.
 */
package com.garvato.modelio.module.studio.api;

public interface ModelioStudioStereotypes
{
}

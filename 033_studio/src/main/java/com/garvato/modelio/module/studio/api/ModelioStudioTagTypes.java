/*
 * An empty interface that declares no tag type constants or methods.
 */
package com.garvato.modelio.module.studio.api;

public interface ModelioStudioTagTypes {
}

/*
 * An empty interface that declares no note type constants or methods.
 */
package com.garvato.modelio.module.studio.api;

public interface ModelioStudioNoteTypes {
}

/*
 * Exposes audit diagnostic entries through long handles: getNextEntry returns a handle, and the
 * getters that take a handle read one field of that entry.
 */
package com.garvato.modelio.core.jni;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

public interface INativeCoreAuditDiagnostic {

    String getEntryId(long entryHandle);

    String getRuleId(long entryHandle);

    String getPlanId(long entryHandle);

    int getSeverity(long entryHandle);

    boolean isApplied(String string);

    IElement getElement(long entryHandle);

    List<IElement> getLinkedElements(long entryHandle);

    String getMessage(long entryHandle);

    long getNextEntry();

}

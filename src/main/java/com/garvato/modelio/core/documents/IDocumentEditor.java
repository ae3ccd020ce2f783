/*
 * Contract for editing a document attached to a model element: opening it, saving it, creating an
 * empty file, and providing a diff/merge helper.
 */
package com.garvato.modelio.core.documents;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IDocumentEditor {

	public boolean isUsable();

	public boolean openEditor(IElement root);

	public boolean saveEditor(IElement root);

	public boolean createEmptyFile(IElement root);

	public IDocumentDiffMerger getDiffMerge();
}

package com.garvato.modelio.core.documents;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

/**
 * This interface defines the diff merge functionalities of document elements
 * 
 */
public interface IDocumentDiffMerger {
	/**
	 * a diff merge between the Target element and the Modified element
	 * 
	 * @param Target
	 *            the target element
	 * @param Modified
	 *            the modified version
	 */
	public void diffMerge(IElement Target, IElement Modified);
}

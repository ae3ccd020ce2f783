/*
 * Collects missing-dependency reports on model elements and then shows them.
 */
package com.garvato.modelio.core.app.exml;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

public interface IProblemReporter {

	void reportMissingDep(byte[] name, byte[] stereo, byte[] id, IElement el);

	boolean displayReport();

}

/*
 * Builds an IWSDL model element under the given owner and returns it.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;

public interface IWSDLReversEngine {

	public IWSDL reversWsdl(final IModelTree owner);

}

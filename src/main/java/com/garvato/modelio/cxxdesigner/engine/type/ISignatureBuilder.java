/*
 * Declares how UML model elements (attributes, association ends and parameters) become C++ text:
 * signatures for source and header files, type strings and lists of imports. It also offers
 * lookups by a string key for a type, a name or an import, gives the sets of all known types and
 * collections, and wraps a decorated type in a named container.
 */
package com.garvato.modelio.cxxdesigner.engine.type;

import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IParameter;

import java.util.List;
import java.util.Set;

public interface ISignatureBuilder {
	public String makeCxxSignature(IAttribute element);
	public String makeCxxSignature(IAssociationEnd element);
	public String makeCxxSignature(IParameter element);
	public List<String>  makeImports(IParameter element);
	public List<String> makeImports(IAssociationEnd element);
	public List<String> makeImports(IAttribute element);
	public String getCxxType(String key);
	public String makeHxxSignature(IAttribute element);
	public String makeHxxSignature(IAssociationEnd element);
	public String makeHxxSignature(IParameter element);
	public String makeImport(String key);
	public Set<String> getAllCollections();
	public String getCxxName(String key);
	public Set<String> getAllTypes();
	public String makeContainer(String decoratedType, String key, String containerName);
	public String makeType(IAttribute element);
	public String makeType(IAssociationEnd element);
	public String makeType(IParameter element);

}

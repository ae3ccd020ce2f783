/*
 * Describes the editable C++ declaration of one operation parameter: names, prefix, library, const
 * and no-code flags, an IGeneralClass type with pointer kind, and collection type, prefix,
 * constness, pointer kind and arguments. It also holds min/max multiplicity strings and a
 * declaration string with a manual-declaration flag. isReturned and getModelElement tie it to its
 * IParameter.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IParameter;

public interface IParameterDeclarationModel {
	/**
	 * Choices for a parameter's pointer kind in plain C++, with the empty string at index 0
	 * meaning no declarator.
	 */
	String[] pointerKind = {"", "*", "**", "&"};
	/**
	 * The same first four tokens plus the C++/CLI ^ and %, six entries in all.
	 */
	String[] cliPointerKind = {"", "*", "**", "&", "^", "%"};
	
	public void setNoCode(boolean noCode);
	
	public void setCxxName(String cxxName);
	
	public void setLibrary(String library);
	
	public void setPrefix(String prefix);
	
	public void setConst(boolean isConst);
	
	public boolean isNoCode();
	
	public String getCxxName();
	
	public String getLibrary();
	
	public String getPrefix();
	
	public boolean isConst();
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
	
	public String getDeclaration();
	
	public IGeneralClass getType();
	
	public String getPointerKind();
	
	public String getCollectionPrefix();
	
	public boolean isCollectionConst();
	
	public String getCollectionType();
	
	public String getCollectionPointerKind();
	
	public String getCollectionArguments();
	
	public boolean isMultiple();
	
	public void setDeclaration(String declaration);
	
	public void setCollectionConst(boolean collectionConst);
	
	public void setCollectionArguments(String collectionArguments);
	
	public void setCollectionPrefix(String collectionPrefix);
	
	public void setType(IGeneralClass type);
	
	public void setCollectionType(String collectionType);
	
	public void setPointerKind(String pointerKind);
	
	public void setCollectionPointerKind(String collectionPointerKind);
	
	public void setManualDeclaration(boolean manualDeclaration);
	
	public boolean isManualDeclaration();
	
	public String getMinMultiplicity();

	public String getMaxMultiplicity();

	public void setMinMultiplicity(String minMultiplicity);

	public void setMaxMultiplicity(String maxMultiplicity);

	/**
	 * Has no setter; IOperationDeclarationModel's addIOParameter and addReturnParameter create the
	 * two kinds.
	 */
	public boolean isReturned();
	
	public IParameter getModelElement();
	
	public boolean isCLI();
}

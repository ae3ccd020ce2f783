/*
 * Describes the editable C++ declaration settings of one attribute, mirroring the association-end
 * model but typed by IGeneralClass instead of IClassifier. It holds names, visibility, prefix,
 * library, const and no-code flags, a pointer kind, collection type, prefix, constness, pointer
 * kind and arguments, min/max multiplicity strings, and a declaration string with a
 * manual-declaration flag.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;

public interface IAttributeDeclarationModel {
	/**
	 * Empty string first for no declarator, then pointer, pointer-to-pointer and reference.
	 */
	String[] pointerKind = {"", "*", "**", "&"};
	/**
	 * Extends the four C++ entries, in the same order, with the C++/CLI handle ^ and tracking
	 * reference %.
	 */
	String[] cliPointerKind = {"", "*", "**", "&", "^", "%"};
	
	enum Visibility {
		Public, Protected, Private
	}
	
	/**
	 * Attribute is the only constant, so there is one possible non-null generation kind.
	 */
	enum AttributeGenerationKind {
		Attribute
	}
	
	public void setNoCode(boolean noCode);
	
	public void setGenerationKind(AttributeGenerationKind generationKind);
	
	public void setVisibility(Visibility visibility);
	
	public void setCxxName(String cxxName);
	
	public void setLibrary(String library);
	
	public void setPrefix(String prefix);
	
	public void setConst(boolean isConst);
	
	public boolean isNoCode();
	
	public AttributeGenerationKind getGenerationKind();
	
	public Visibility getVisibility();
	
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
	
	public boolean isCLI();
}

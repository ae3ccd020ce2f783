/*
 * Describes the editable C++ declaration settings of one association end: names, visibility,
 * prefix, library, const and no-code flags, and the target classifier with its pointer kind. It
 * also holds collection settings (type, prefix, constness, pointer kind, arguments) and min/max
 * multiplicity as strings, next to a declaration string and a manual-declaration flag.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import com.garvato.modelio.api.model.uml.statik.IClassifier;

public interface IAssociationEndDeclarationModel {
	/**
	 * Pointer declarators for plain C++: index 0 is the empty string for no declarator, followed
	 * by pointer, pointer-to-pointer and reference.
	 */
	String[] pointerKind = {"", "*", "**", "&"};
	/**
	 * Starts with the same four entries in the same order, then adds the C++/CLI handle ^ and
	 * tracking reference %, so an index valid in pointerKind gives the same token here.
	 */
	String[] cliPointerKind = {"", "*", "**", "&", "^", "%"};
	
	enum Visibility {
		Public, Protected, Private
	}
	
	/**
	 * Has a single constant, so AssociationEnd is the only non-null value setGenerationKind can
	 * receive.
	 */
	enum AssociationEndGenerationKind {
		AssociationEnd
	}
	
	public void setNoCode(boolean noCode);
	
	public void setGenerationKind(AssociationEndGenerationKind generationKind);
	
	public void setVisibility(Visibility visibility);
	
	public void setCxxName(String cxxName);
	
	public void setLibrary(String library);
	
	public void setPrefix(String prefix);
	
	public void setConst(boolean isConst);
	
	public boolean isNoCode();
	
	public AssociationEndGenerationKind getGenerationKind();
	
	public Visibility getVisibility();
	
	public String getCxxName();
	
	public String getLibrary();
	
	public String getPrefix();
	
	public boolean isConst();
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
	
	public String getDeclaration();
	
	public IClassifier getType();
	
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
	
	public void setType(IClassifier type);
	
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

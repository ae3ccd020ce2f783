/*
 * Holds the C++ generation settings of a package: a kind of C++, CLI or External, external-code
 * text, C++ and UML names, a prefix, an alias and a directory name. It also has separate namespace
 * and directory flags and the no-code flag. Unlike the class and interface models, it declares no
 * isCLI.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface IPackageDeclarationModel {
	public enum PackageGenerationKind {CxxPackage, CLIPackage, External};
	
	public void setNoCode(boolean noCode);
	
	public void setExternalCode(String externalCode);
	
	public void setCxxName(String cxxName);
	
	public void setPrefix(String prefix);
	
	public void setAlias(String alias);
	
	public void setDirectoryName(String directoryName);
	
	public void setNamespace(boolean namespace);
	
	public void setDirectory(boolean directory);
	
	public boolean isNoCode();
	
	public String getExternalCode();
	
	public String getCxxName();

	public String getPrefix();
	
	public String getAlias();
	
	public String getDirectoryName();
	
	public boolean isNamespace();
	
	public boolean isDirectory();
	
	public PackageGenerationKind getGenerationKind();
	
	public void setGenerationKind(PackageGenerationKind generationKind);
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
}

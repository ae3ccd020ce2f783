/*
 * Holds the C++ generation settings of an interface: a kind of C++, CLI or External, external-code
 * text, C++ and UML names, a prefix and the no-code flag. isCLI has only a getter.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface IInterfaceDeclarationModel {
	public enum InterfaceGenerationKind {CxxInterface, CLIInterface, External};
	
	public void setNoCode(boolean noCode);
	
	public void setExternalCode(String externalCode);
	
	public void setCxxName(String cxxName);
	
	public void setPrefix(String prefix);
	
	public boolean isNoCode();	
	
	public String getExternalCode();
	
	public String getCxxName();

	public String getPrefix();
	
	public InterfaceGenerationKind getGenerationKind();
	
	public void setGenerationKind(InterfaceGenerationKind generationKind);
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
	
	public boolean isCLI();
}

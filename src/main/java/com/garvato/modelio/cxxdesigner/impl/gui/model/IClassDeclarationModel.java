/*
 * Holds the C++ generation settings of a class: a kind among C++ and CLI class and struct, a
 * C++-only union, or External, plus external-code text, C++ and UML names, a prefix, the no-code
 * flag and a delegate-container flag. isCLI has no setter here.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface IClassDeclarationModel {
	public enum ClassGenerationKind {CxxClass, CLIClass, CxxStruct, CLIStruct, CxxUnion, External};
	
	public void setNoCode(boolean noCode);
	
	public void setExternalCode(String externalCode);
	
	public void setCxxName(String cxxName);
	
	public void setPrefix(String prefix);
	
	public boolean isNoCode();	
	
	public String getExternalCode();
	
	public String getCxxName();

	public String getPrefix();
	
	public ClassGenerationKind getGenerationKind();
	
	public void setGenerationKind(ClassGenerationKind generationKind);
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
	
	public boolean isDelegateContainer();
	
	public boolean isCLI();
	
	public void setDelegateContainer(boolean delegateContainer);
}

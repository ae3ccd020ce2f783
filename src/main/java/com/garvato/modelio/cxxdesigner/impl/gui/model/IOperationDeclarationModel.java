/*
 * Holds the C++ generation settings of an operation: kind, visibility, C++ and UML names, prefix,
 * and const, explicit, inline, static, virtual and cast-operator flags, plus new, override and
 * delegate flags next to isCLI. Parameters come as IParameterDeclarationModel objects from
 * getParameters. There are methods to add an in/out or a return parameter and to delete one, and
 * getModelElement returns the underlying IOperation.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

import com.garvato.modelio.api.model.uml.statik.IOperation;

import java.util.List;

public interface IOperationDeclarationModel {
	enum Visibility {
		Public, Protected, Private
	}
	
	enum OperationGenerationKind {
		Operation, Constructor, Destructor, Operator, External
	}
	
	public void setNoCode(boolean noCode);
	
	public void setGenerationKind(OperationGenerationKind generationKind);
	
	public void setVisibility(Visibility visibility);
	
	public void setCxxName(String cxxName);
	
	public void setPrefix(String prefix);
	
	public void setConst(boolean isConst);
	
	public void setExplicit(boolean explicit);
	
	public void setInline(boolean inline);
	
	public void setStatic(boolean isStatic);
	
	public void setVirtual(boolean isVirtual);
	
	public void setCastOperator(boolean castOperator);
	
	public boolean isNoCode();
	
	public OperationGenerationKind getGenerationKind();
	
	public Visibility getVisibility();
	
	public String getCxxName();
	
	public String getPrefix();
	
	public boolean isConst();
	
	public boolean isExplicit();
	
	public boolean isInline();
	
	public boolean isStatic();
	
	public boolean isVirtual();
	
	public boolean isCastOperator();
	
	public void setUMLName(String umlName);
	
	public String getUMLName();
	
	public List<IParameterDeclarationModel> getParameters();
	
	/**
	 * Returns the added parameter model so the caller can fill it in; addReturnParameter does the
	 * same for a return parameter.
	 */
	public IParameterDeclarationModel addIOParameter();
	
	public IParameterDeclarationModel addReturnParameter();
	
	public void deleteParameter(IParameterDeclarationModel parameter);
	
	public IOperation getModelElement();
	
	public boolean isCLI();

	public boolean isDelegate();

	public boolean isNew();
	
	public void setNew(boolean isNew);
	
	public void setDelegate(boolean delegate);
	
	public boolean isOverride();

	public void setOverride(boolean override);
}

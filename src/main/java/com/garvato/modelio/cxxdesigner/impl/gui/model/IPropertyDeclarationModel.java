/*
 * Holds the accessor settings of a property: separate getter and setter visibility, getter and
 * setter code text, readable and writable flags, and abstract, override and sealed flags.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.model;

public interface IPropertyDeclarationModel {
	enum PropertyVisibility {
		Public, Protected, Private
	}
	
	public PropertyVisibility getGetterVisibility();

	public PropertyVisibility getSetterVisibility();

	public void setAbstract(boolean isAbstract);

	public void setOverride(boolean override);

	public void setSealed(boolean sealed);

	public void setGetterCode(String getterCode);

	public void setSetterCode(String setterCode);

	public void setGetterVisibility(PropertyVisibility getterVisibility);

	public void setSetterVisibility(PropertyVisibility setterVisibility);

	public boolean isAbstract();

	public boolean isOverride();

	public boolean isSealed();

	public String getGetterCode();

	public String getSetterCode();

	/**
	 * Paired with isWritable; each flag has its own setter, so both, one or neither may be set.
	 */
	public boolean isReadable();
	public boolean isWritable();
	
	public void setReadable(boolean readable);
	
	public void setWritable(boolean writable);
}

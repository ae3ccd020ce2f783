package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass ElementImport.
 */
@UMLMetaclassName("ElementImport")
public interface IElementImport extends IModelElement {
    public final static String MetaclassName = "ElementImport";

	/**
	 * Get the scope of importation.
	 * @return the scope of the importation
	 */
	public ObVisibilityModeEnum getVisibility();

	/**
	 * Set the scope of importation.
	 * @param value the scope of the importation
	 */
	public void setVisibility(ObVisibilityModeEnum value);

	/**
	 * Get the element imported by this element import.
	 * @return the imported element
	 */
	public INameSpace getImportedElement();

	/**
	 * Set the element imported by this element import.
	 * @param element the imported element
	 */
	public void setImportedElement(INameSpace element);

	/**
	 * Get the namespace in which this element import is declared.
	 * @return the namespace where the importation is specified
	 */
	public INameSpace getImportingNameSpace();

	/**
	 * Set the namespace in which this element import is declared.
	 * @param element the importing namespace
	 */
	public void setImportingNameSpace(INameSpace element);

	/**
	 * Get the importing operation that nests this importation.
	 * @return the importing Operation.
	 */
	public IOperation getImportingOperation();

	/**
	 * Specifies the ImportingOperation that nests this Importation.
	 * @param element The new Importing Operation
	 */
	public void setImportingOperation(IOperation element);
}

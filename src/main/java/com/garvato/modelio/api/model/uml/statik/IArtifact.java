package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass Artifact.
 */
@UMLMetaclassName("Artifact")
public interface IArtifact extends IClassifier {
    public final static String MetaclassName = "Artifact";

	/**
	 * Gets the value of the attribute FileName.
	 * @return the returned value of the attribute.
	 */
	public String getFileName();

	/**
	 * Sets the value of the attribute FileName.
	 * @param value the value to assign to the attribute.
	 */
	public void	setFileName(String value);

	/**
	 * Associate this element to another element by adding it in the element DeploymentLocation.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.INode
	 */
	public void	addDeploymentLocation(com.garvato.modelio.api.model.uml.statik.INode element);

	/**
	 * Returns the number of elements contained in the element DeploymentLocation that inherit the type com.garvato.modelio.api.model.uml.statik.INode.
	 * @return the number of elements.
	 */
	public int 	cardDeploymentLocation();

	/**
	 * Returns the number of elements contained in the element DeploymentLocation that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardDeploymentLocation(Class<? extends com.garvato.modelio.api.model.uml.statik.INode> clazz);

	/**
	 * Gets the list of elements contained in the element DeploymentLocation that inherit the type com.garvato.modelio.api.model.uml.statik.INode.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.INode.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.INode> 	getDeploymentLocation();

	/**
	 * Get the list of elements contained in the element DeploymentLocation that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.INode> ObList <T> 	getDeploymentLocation(Class<T> clazz);

	/**
	 * Removes the given element from the element DeploymentLocation.
	 * @param element an element contained in DeploymentLocation.
	 */
	public void	removeDeploymentLocation(com.garvato.modelio.api.model.uml.statik.INode element);

	/**
	 * Associate this element to another element by adding it in the element Utilized.
	 * @param element any element that can be cast to the type com.garvato.modelio.api.model.uml.statik.IManifestation
	 */
	public void	addUtilized(com.garvato.modelio.api.model.uml.statik.IManifestation element);

	/**
	 * Returns the number of elements contained in the element Utilized that inherit the type com.garvato.modelio.api.model.uml.statik.IManifestation.
	 * @return the number of elements.
	 */
	public int 	cardUtilized();

	/**
	 * Returns the number of elements contained in the element Utilized that inherit a given type.
	 * @param clazz a subtype of element you want to count, that is to say any element that can be cast to this type.
	 * @return the number of elements.
	 */
	public int 	cardUtilized(Class<? extends com.garvato.modelio.api.model.uml.statik.IManifestation> clazz);

	/**
	 * Gets the list of elements contained in the element Utilized that inherit the type com.garvato.modelio.api.model.uml.statik.IManifestation.
	 * @return an ObList of elements that can be cast to the type com.garvato.modelio.api.model.uml.statik.IManifestation.
	 */
	public ObList <com.garvato.modelio.api.model.uml.statik.IManifestation> 	getUtilized();

	/**
	 * Get the list of elements contained in the element Utilized that inherit a given type.
	 * @param clazz a sub type of element you want to get. Only the elements that can be cast to this type 
	 * will be returned by this method.
	 * @return an ObList of elements that can be cast to the parameter type.
	 */
	public <T extends com.garvato.modelio.api.model.uml.statik.IManifestation> ObList <T> 	getUtilized(Class<T> clazz);

	/**
	 * Removes the given element from the element Utilized.
	 * @param element an element contained in Utilized.
	 */
	public void	removeUtilized(com.garvato.modelio.api.model.uml.statik.IManifestation element);
}

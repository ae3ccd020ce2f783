package com.garvato.modelio.api.model.uml.information;

import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Represents the UML metaclass InformationItem.
 */
@UMLMetaclassName("InformationItem")
public interface IInformationItem extends IClassifier {
    public final static String MetaclassName = "InformationItem";

	/**
	 * Adds a new element to the current relation Represented. <br>
	 *            Constraints :
	 * <ul>
	 * <li>constraint [SELF] Information item can represent only Classifiers</li>
	 * </ul>
	 * @param element the element to add in the current relation
	 */
	public void addRepresented(IClassifier element);

	/**
	 * This non blocking implementation returns the cardinality of the current relation.<br>
	 *            Constraints :
	 * <ul>
	 * <li>constraint [SELF] Information item can represent only Classifiers</li>
	 * </ul>
	 * @return The cardinality.
	 */
	public int cardRepresented();

	/**
	 * Counts only the represented elements of the given kind. The class is first mapped to a
	 * metaclass id through ObMetaclassCache.
	 */
	public int cardRepresented(Class<? extends IClassifier> filterMetaClass);

	/**
	 * This non blocking implementation returns the list of elements in the current relation.<br>
	 *
	 * <p>Constraints :
	 * <ul>
	 * <li>constraint [SELF] Information item can represent only Classifiers</li>
	 * </ul>
	 * @return The elements in the relation
	 */
	public ObList<IClassifier> getRepresented();

	/**
	 * This non blocking implementation returns the list of elements in the current relation, with filter.
	 *
	 * <p> Constraints :
	 * <ul>
	 * <li>constraint [SELF] Information item can represent only Classifiers</li>
	 * </ul>
	 * @return The elements in the relation
	 */
	public <T extends IClassifier> ObList<T> getRepresented(Class<T> filterMetaClass);

}

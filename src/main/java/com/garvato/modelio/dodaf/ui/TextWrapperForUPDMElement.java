package com.garvato.modelio.dodaf.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.modelio.api.ui.text.TextWrapperForIElement;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * 
 * Extends TextWrapperForIElement.
 * This class takes into account the UPDM stereotypes.
 */
public class TextWrapperForUPDMElement extends TextWrapperForIElement {
	/**
	 * Owns its own list; the constructor copies the caller's entries, and duplicates are kept.
	 */
	private List<String> allowedStereotypes = new ArrayList<>();
	
	/**
	 * Constructor for this component.
	 * 
	 * @param parent the parent composite for this component.
	 * @param initialElement the initial MObject to set in this text field.
	 * @param acceptNullValue true if the field accepts a null value, false otherwise.
	 * @param allowedMetaclasses the allowed metaclasses for this field.
	 * @param allowedStereotypes the allowed stereotypes for this field.
	 */
	public TextWrapperForUPDMElement(Composite parent, Element initialElement, boolean acceptNullValue, List<Class<? extends MObject>> allowedMetaclasses, List<String> allowedStereotypes) {
		super(parent, initialElement, acceptNullValue, allowedMetaclasses);
		// The passed list must not be null, since addAll would throw.
		this.allowedStereotypes.addAll(allowedStereotypes);
	}
	
	/**
	 * Allows to add allowed stereotypes for this field.
	 * 
	 * @param allowedStereotypes the allowed stereotypes to add.
	 */
	public void addAllowedStereotypes(List<String> allowedStereotypes){
		this.allowedStereotypes.addAll(allowedStereotypes);
	}
	
	/**
	 * Allows to add an allowed stereotype for this field.
	 * 
	 * @param allowedStereotype the allowed stereotype to add.
	 */
	public void addAllowedStereotype(String allowedStereotype){
		this.allowedStereotypes.add(allowedStereotype);
	}
	
	/**
	 * Allows to remove an allowed stereotype.
	 * 
	 * @param allowedStereotype the allowed stereotype to remove.
	 */
	public boolean removeAllowedStereotype(String allowedStereotype){
		// Removes only the first occurrence, so a stereotype added twice stays allowed until
		// removed again.
		return this.allowedStereotypes.remove(allowedStereotype);
	}
	
	/**
	 * Allows to remove allowed stereotypes.
	 * 
	 * @param allowedStereotypes the allowed stereotypes to remove.
	 */
	public boolean removeAllowedStereotypes(List<String> allowedStereotypes){
		return this.allowedStereotypes.removeAll(allowedStereotypes);
	}
	
	/**
	 * Allows to get the allowed stereotypes for this field.
	 * 
	 * @return allowed stereotypes for this field.
	 */
	public List<String> getAllowedStereotypes(){
		// Returns the live list, so changes made through it alter what acceptElement accepts.
		return this.allowedStereotypes;
	}
	
	/*
	 * Accepts a target of an allowed metaclass carrying one of the allowed UPDM stereotypes,
	 * or a null target when null values are accepted.
	 */
	public boolean acceptElement(MObject target) {
		// The target must be a ModelElement or null; any other MObject makes this cast throw.
		ModelElement targetMe = (ModelElement)target;
		if (targetMe != null){
			for (Class<?> c : getAllowedMetaclasses()){
				if (target != null && c.isAssignableFrom(target.getClass())){
					for(String stereo : this.getAllowedStereotypes()){
						// Only stereotypes from the UPDM module count.
						if (targetMe.isStereotyped("UPDM", stereo)){
							return true;
						}						
					}
				}
			}
		}
		// A non-null target that matched nothing is rejected here; null passes only when null
		// values are accepted.
		return (targetMe==null) && isAcceptNullValue();
	}
}

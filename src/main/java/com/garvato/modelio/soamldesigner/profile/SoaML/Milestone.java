package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.soamldesigner.profile.uml.Note;

public class Milestone extends  Note  {

	/**
	 * After stereotyping, the note is bound to the Milestone note type defined for IModelElement.
	 */
	protected Milestone()
	{
		setStereotype("Milestone");

		try
        {
            INoteType definition = Modelio.getInstance().getModelingSession().getMetamodelExtensions().getNoteType(IModelElement.class, "Milestone");
            getElement().setModel(definition);
        }
        catch (NoteTypeNotFoundException e)
        {
            // A missing note type is only logged to the Modelio error stream; the Milestone is
            // still built, without that note type applied.
            e.printStackTrace(Modelio.err); 
        }
		
	}
	
	/**
	* Constructor for the associated class : Milestone
	*/
	public Milestone(String realtype){}
	
	/**
	* Constructor for the associated class : Milestone
	*/
	public Milestone(INote p_element){super(p_element);}

	
	/**
	* Tagged Value progress
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setprogress(String value){
		// Stored as free text; this method checks no format.
		setTaggedValue("progress", value);
	}							
	
	/**
	* Tagged Value progress
	* @return the value of the tagged value
	*/
	public String getprogress(){
		return getTaggedValue("progress");
	}								

	/**
	* Tagged Value valuespecification
	* @param value
	* 		the value to set to the tagged value
	*/
	public void setvaluespecification(String value){
		// Stored as free text; this method checks no format.
		setTaggedValue("valuespecification", value);
	}							
	
	/**
	* Tagged Value valuespecification
	* @return the value of the tagged value
	*/
	public String getvaluespecification(){
		return getTaggedValue("valuespecification");
	}								

	/**
	 * Set the package of the Milestone note attached of type Package
	 * @param element an object of type IPackage
	 */
	
	public void setPackage(IPackage element)
	{
		// The package becomes the note's subject, not its owner.
		getElement().setSubject(element);
	}
	
	/**
	 * Get the package of the Milestone of type IPackage
	 * @return an object of type IPackage
	 */
	
	public IPackage getPackage()
	{
		// Throws ClassCastException when the subject is not a package.
		return (IPackage) getElement().getSubject();
	}

}

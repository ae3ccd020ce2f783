/*
 * Provides the WSDL property tab. Both methods take the first selected element, choose a
 * property-content handler from its stereotype, and delegate to it: changeProperty writes an
 * edited cell, and update fills the table. The two methods run the same ordered chain of
 * stereotype tests; the first match wins, and DefaultProperty handles any element that matches
 * none. An empty selection, or a first element that is not an IModelElement, does nothing.
 */
package com.garvato.modelio.wsdldesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.propertiesPage.AbstractMdacPropertyPage;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.property.DefaultProperty;
import com.garvato.modelio.wsdldesigner.property.ExtentionProperty;
import com.garvato.modelio.wsdldesigner.property.IPropertyContent;
import com.garvato.modelio.wsdldesigner.property.NamespaceProperty;
import com.garvato.modelio.wsdldesigner.property.PropertyProperty;
import com.garvato.modelio.wsdldesigner.property.PropertyTypeProperty;
import com.garvato.modelio.wsdldesigner.property.WsdlOperationParameterProperty;
import com.garvato.modelio.wsdldesigner.property.WsdlPortProperty;
import com.garvato.modelio.wsdldesigner.property.WsdlPortTypeProperty;
import com.garvato.modelio.wsdldesigner.property.WsdlProperty;

public class WSDLDesignerOnglet extends AbstractMdacPropertyPage {
    /**
     * Create a new WSDLDesignerOnglet
     * @param mdac {@link IMdac} associated to the page.
     * @param name internal name of the page.
     * @param label label of property page.
     * @param bitmap path to bitmap of property page.
     */
    public  WSDLDesignerOnglet(IMdac mdac, String name, String label, String bitmap) {
        super(mdac, name, label, bitmap);
    }

    /**
     * Changes a property of the first selected element, using the property content matching its stereotype.
     * @param selectedElements selected element
     * @param row row of the table {@link IMdacPropertyTable} the user has filled
     * @param value value the user has entered
     */
    public void changeProperty(ObList<IElement> selectedElements, int row, String value) {
        // Only the first selected element is used and the rest are ignored. An empty selection, or
        // a first element that is not an IModelElement, makes the call a silent no-op.
        if (selectedElements.size() > 0)
            if (selectedElements.get(0) instanceof IModelElement) {
                IModelElement element = (IModelElement) selectedElements.get(0);
               IPropertyContent content = null;
              // The order of these tests decides the handler when an element carries several
              // stereotypes. For example, an element stereotyped both wsdlPort and wsdl gets
              // WsdlPortProperty.
              if ( element.isStereotyped("wsdlPort"))
        		  {
        		  content = new WsdlPortProperty();
        		  }
              else if (  element.isStereotyped("wsdlPortType"))
      		  {
      		  content = new WsdlPortTypeProperty();
      		  }
              else if ( element.isStereotyped("wsdl"))
        		  {
        		  content = new WsdlProperty();
        		  }
              else if ( element.isStereotyped("wsdlExtentionNamespace"))
        		  {
        		  content = new NamespaceProperty();
        		  }
              else if ( element.isStereotyped("wsdlProperty"))
      		  {
      		  content = new PropertyProperty();
      		  } 
              else if ( element.isStereotyped("wsdlExtention"))
      		  {
      		  content = new ExtentionProperty();
      		  } 
              else if ( element.isStereotyped("wsdlPropertyType"))
      		  {
      		  content = new PropertyTypeProperty();
      		  } 
              else if (  (element.isStereotyped("wsdlInputOperation")) ||(  element.isStereotyped("wsdlOutputOperation")) ||( element.isStereotyped("wsdlFaultOperation") ))
        		  {
        		  content = new WsdlOperationParameterProperty();
        		  }
              else {
      			// The fallback means content is never null when the delegate call below runs.
      			content = new  DefaultProperty();
      		}
              // The row index is passed through unchanged and is interpreted by the handler. It
              // must therefore match the rows that the same handler wrote in update, which is why
              // the stereotype chain here must stay identical to the one in update.
              content.changeProperty(element,row,value);
             
    			
            }
    }

    /**
     * Refreshes the property page for the first selected element.
     * @param selectedElements selected elements
     * @param table {@link IMdacPropertyTable} you can fill
     */
    public void update(ObList<IElement> selectedElements, IMdacPropertyTable table) {
        // Same guard as changeProperty: only the first element is shown, and an empty or
        // non-IModelElement selection leaves the table untouched.
        if (selectedElements.size() > 0)
           if (selectedElements.get(0) instanceof IModelElement) {
                IModelElement element = (IModelElement) selectedElements.get(0);
        	    IPropertyContent content = null;
        	   // The order here must mirror changeProperty's chain exactly. Otherwise an edited
        	   // row could reach a different handler from the one that filled the table.
        	   if ( element.isStereotyped("wsdlPort"))
        		  {
        		  content = new WsdlPortProperty();
        		  }
        	   else if (  element.isStereotyped("wsdlPortType"))
       		  {
       		  content = new WsdlPortTypeProperty();
       		  }
        	   else if ( element.isStereotyped("wsdl"))
         		  {
         		  content = new WsdlProperty();
         		  }
        	   else if ( element.isStereotyped("wsdlExtentionNamespace"))
         		  {
         		  content = new NamespaceProperty();
         		  }
        	   else if ( element.isStereotyped("wsdlProperty"))
        		  {
        		  content = new PropertyProperty();
        		  } 
        	   else if ( element.isStereotyped("wsdlExtention"))
       		  {
       		  content = new ExtentionProperty();
       		  } 
        	   else if ( element.isStereotyped("wsdlPropertyType"))
        		  {
        		  content = new PropertyTypeProperty();
        		  } 
        	   else if (  (element.isStereotyped("wsdlInputOperation")) ||(  element.isStereotyped("wsdlOutputOperation")) ||( element.isStereotyped("wsdlFaultOperation") ))
       		  {
       		  content = new WsdlOperationParameterProperty();
       		  }
        	   else {
    			content = new  DefaultProperty();
    		}
        	   // The chosen handler fills the table itself; this method adds no rows of its own.
        	   content.update(element, table);
           }
    }

}

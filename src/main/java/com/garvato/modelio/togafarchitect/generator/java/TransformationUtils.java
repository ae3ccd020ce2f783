/*
 * Static helpers that create and stereotype Java model elements in the current Modelio modeling
 * session. Each creator builds the element through the session's model, names it, tries to add its
 * stereotype and only then sets its owner. A stereotype or tag failure is printed and the element
 * is still returned. The other helpers copy tag values, classify types as base types and add an
 * element import only once.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransformationUtils {

    
    /**
     * Looks only at direct children of the model root and returns the first one stereotyped
     * JavaComponent with this exact name, cast to IComponent. With no match a new component is
     * created, so repeated calls with one name return the same component.
     */
    public static IComponent getJavaComponent(String name,String namespace) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IPackage root=session.getModel().getRoot();
        Iterator iterator=root.getOwnedElement().iterator();
        while(iterator.hasNext()) {
            IModelTree sub=(IModelTree)iterator.next();
            if(sub.isStereotyped("JavaComponent") && sub.getName().equals(name)) {
                return (IComponent)sub;
            }
        }
        return createJavaComponent(name);
    }

    public static IComponent createJavaComponent(String name) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IComponent component=session.getModel().createComponent();
        component.setName(name);
        try {
            component.addStereotype("JavaComponent");
            List<String> values=new ArrayList<String>();
            // The GenerationPath tag gets one value, the absolute project space path.
            values.add(Modelio.getInstance().getContext().getProjectSpacePath().getAbsolutePath());
            component.putTagValues("GenerationPath", values);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Owned by the model root even when the stereotype or tag step failed; such a component
        // exists without the JavaComponent stereotype, and getJavaComponent will not find it
        // later.
        component.setOwner(session.getModel().getRoot());  
        return component;
    }
    
    
    public static IPackage createJavaPackage(IModelTree owner, String name) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IPackage element=session.getModel().createPackage();
        element.setName(name);
        try {
            element.addStereotype("JavaPackage");
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
        // The owner is set even if adding the stereotype failed, so the package exists without
        // JavaPackage until a JavaStereotypeSeter pass tries again.
        element.setOwner(owner);
        return element;
    }

    
    public static IClass createJavaClass(IPackage owner, String name) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IClass element=session.getModel().createClass();
        element.setName(name);
        try {
            element.addStereotype("JavaClass");
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
        element.setOwner(owner);
        return element;
    }

    
    /**
     * Copies all values of the tag named type from element to element_impl; a null list copies
     * nothing, and any exception is only printed.
     */
    public static void coppyTaggedValues(IModelElement element, IModelElement element_impl, String type) {
        try {
            List<String> values=element.getTagValues(type);
            if(values!=null) {
                element_impl.putTagValues(type, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }

    /**
     * Creates an attribute with no type and no stereotype; setting the type is left to the caller.
     */
    public static IAttribute createJavaAttribute(IClassifier owner,String name) {
        IModelingSession session = Modelio.getInstance().getModelingSession();
        IAttribute element=session.getModel().createAttribute();
        element.setName(name);
        element.setOwner(owner);
        return element;
    }

    public static boolean isBaseType(IGeneralClass type) {
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        // Compares names only, against the ten UML base types of the session model, so any class
        // named like one of them, such as a user class named like the STRING type, also counts as
        // a base type.
        if(type.getName().equals(model.getUmlTypes().getBOOLEAN().getName())
            ||type.getName().equals(model.getUmlTypes().getCHAR().getName())
            ||type.getName().equals(model.getUmlTypes().getINTEGER().getName())
            ||type.getName().equals(model.getUmlTypes().getSTRING().getName())
            ||type.getName().equals(model.getUmlTypes().getFLOAT().getName())
            ||type.getName().equals(model.getUmlTypes().getBYTE().getName())
            ||type.getName().equals(model.getUmlTypes().getLONG().getName())
            ||type.getName().equals(model.getUmlTypes().getSHORT().getName())
            ||type.getName().equals(model.getUmlTypes().getDATE().getName())
            ||type.getName().equals(model.getUmlTypes().getDOUBLE().getName())
           ) {
            return true;
        } else {
            // Otherwise an element whose status reports isRamcObject also counts as a base type.
            if(type.getElementStatus().isRamcObject()) {
                return true;
            } else {
                return false;
            }              
        }
    }

    /**
     * Returns without creating anything when one of source's owned imports already has destination
     * as its imported element, so repeated calls add at most one import.
     */
    public static void createElementImport(INameSpace source, INameSpace destination) {
        Iterator iterator=source.getOwnedImport().iterator();
        while(iterator.hasNext()) {
            IElementImport imports=(IElementImport)iterator.next();
            INameSpace target=imports.getImportedElement();
            // Imports without an imported element are skipped.
            if(target!=null) {
                if(destination.equals(target)) {
                    return;
                }
            }            
        }
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        model.createElementImport(source, destination);
    }
}

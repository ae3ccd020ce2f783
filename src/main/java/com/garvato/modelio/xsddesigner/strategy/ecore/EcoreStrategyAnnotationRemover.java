/*
 * Cleans designer id entries out of XSD annotations in place. Each befor_ hook reads the single
 * annotation of the component it is given, runs it through cleanAnnotation and stores the result
 * back. An annotation left with nothing worth keeping is therefore detached by setting null. The
 * schema's own annotations form a list, so they are handled by taking every one out of the schema
 * contents and adding back only those that cleanAnnotation keeps. No state is shared between
 * calls.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDModelGroup;
import org.eclipse.xsd.XSDModelGroupDefinition;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.w3c.dom.Element;

/**
 * Strips appinfo entries with source "com.garvato.xsddesigner.id" from annotations on the
 * schema and on each visited component. Annotations that end up with nothing else to keep are
 * dropped.
 */
public class EcoreStrategyAnnotationRemover extends EcoreStrategy {
    @Override
	public void befor_visitXSDSchema(XSDSchema schema) {
        // Annotations are gathered first and the contents are changed only afterwards, so the loop
        // over getAnnotations never runs while that list is being altered.
        Vector old_annotation = new Vector();
        Vector new_annotation = new Vector();

        for (Iterator iterator = schema.getAnnotations().iterator(); iterator.hasNext();) {
        	XSDAnnotation annotation = (XSDAnnotation)iterator.next();
            old_annotation.add(annotation);
            XSDAnnotation res = cleanAnnotation(annotation);
			if (res != null)
				new_annotation.add(res);
		}

        // Every original annotation is removed, kept ones included, and the kept ones are then
        // appended at the end. For contents [A1, T, A2], where A1 keeps other appinfo and A2 held
        // only ids, the result is [T, A1].
        for (Iterator iter = old_annotation.iterator(); iter.hasNext();) {
        	XSDAnnotation temp = (XSDAnnotation) iter.next();
			schema.getContents().remove(temp);
		}

        for (Iterator iterator2 = new_annotation.iterator(); iterator2.hasNext();) {
        	XSDAnnotation index = (XSDAnnotation)iterator2.next();
			schema.getContents().add(index);
		}
    }

    @Override
	public void befor_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owners) {
        XSDAnnotation annotation = complex_type.getAnnotation();
        // A null from cleanAnnotation clears the annotation. The same read, clean and set steps
        // repeat in each hook below.
        complex_type.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owner) {
        XSDAnnotation annotation = element.getAnnotation();
        element.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitAttribute(XSDAttributeDeclaration element, XSDConcreteComponent used) {
        XSDAnnotation annotation = element.getAnnotation();
        element.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitXSDModelGroup(XSDModelGroup element, XSDConcreteComponent emf_owner) {
        XSDAnnotation annotation = element.getAnnotation();
        element.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitXSDModelGroupDefinition(XSDModelGroupDefinition definition, XSDConcreteComponent emf_owners) {
        XSDAnnotation annotation = definition.getAnnotation();
        definition.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        XSDAnnotation annotation = simple_type.getAnnotation();
        simple_type.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        XSDAnnotation annotation = simple_type.getAnnotation();
        simple_type.setAnnotation(cleanAnnotation(annotation));
    }

    @Override
	public void befor_visitAnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner) {
        XSDAnnotation annotation = definition.getAnnotation();
        definition.setAnnotation(cleanAnnotation(annotation));
    }

    /**
     * Returns null for a null annotation, or for one judged empty after its id appinfo children
     * are taken out of the DOM element. Otherwise it returns the same annotation object, modified
     * in place.
     */
    private XSDAnnotation cleanAnnotation(XSDAnnotation annotation) {
        if (annotation == null)
			return null;
		// The matches are copied out before any removal, so the DOM changes do not run over the
		// list being iterated.
		Vector old_list = new Vector();
		for (Iterator iterator = annotation.getApplicationInformation("com.garvato.xsddesigner.id").iterator(); iterator.hasNext();) {
			Element elem = (Element)iterator.next();
			old_list.add(elem);
		}
		for (Iterator iterator1 = old_list.iterator(); iterator1.hasNext();) {
			Element index = (Element)iterator1.next();
			// removeChild throws a DOMException when the node is not a direct child of the
			// annotation element. That exception is ignored, and the node still counts in old_list
			// for the size check.
			try {
				annotation.getElement().removeChild(index);
			} catch (Exception e) {
			}
		}
		// An annotation with no appinfo but the removed ids and no documentation returns null. The
		// appinfo list is not refreshed by the DOM removals above, so it still counts the ids.
		if (annotation.getApplicationInformation().size() == old_list.size() && annotation.getUserInformation().size() == 0)
			return null;
		else
			return annotation;
    }
}

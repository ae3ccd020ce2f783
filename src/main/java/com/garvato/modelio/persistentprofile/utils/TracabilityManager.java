/*
 * Manages typed trace links between model elements. Each link is stored as an outgoing dependency
 * of the source that carries the PersistentProfile Tracability stereotype and a Tracability.Type
 * tag. addTrace creates such a link unless one of the same type already leads to the same target.
 * getElement and hasTrace run the same scan over the source's outgoing dependencies: the first
 * returns the first matching target, the second reports whether one exists.
 */
package com.garvato.modelio.persistentprofile.utils;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class TracabilityManager 
{    
    /**
     * A link counts as a duplicate only when both target and type match. A trace of the same type
     * to a different target does not stop creation, so a source can hold several traces of one
     * type. Any exception is printed and swallowed, so callers get no signal that the trace was
     * not created.
     */
    public static void addTrace(ModelElement source, ModelElement target, String type)
    {
    	try{
	        boolean find = false;
	        Iterator<Dependency> it = source.getDependsOnDependency().iterator();
	        while (it.hasNext())
	        {
	            Dependency dp = it.next();
	            if (dp.isStereotyped("PersistentProfile", "Tracability"))
	            {
	                String dp_type = dp.getTagValue("PersistentProfile", "Tracability.Type");
	                if (dp_type.equals(type))
	                {
	                    ModelElement element = dp.getDependsOn();
	                    if (element!=null)
	                    {
	                        // trace already exist
	                        if (element.equals(target))
	                        {	
	                            find = true;
	                            break;
	                        }
	                    }
	                }
	            }
	        }
	        
	        // Reached only when no match was found. The dependency is created with the
	        // ModelerModule trace stereotype, then the Tracability stereotype is added and its
	        // Type tag is set to the single value type, which is exactly what the scans below look
	        // for.
	        if (!find)
	        {
	            IModelingSession session = PersistentProfileModule.getInstance().getModuleContext().getModelingSession();
	            IUmlModel model = session.getModel();
	            Dependency new_trace = model.createDependency(source, target, "ModelerModule", "trace");
	            
	            Stereotype ster = PersistentProfileModule.getInstance().getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype("PersistentProfile", "Tracability", new_trace.getMClass());
	            new_trace.getExtension().add(ster);
	            
	            List<String> parameters = new ArrayList<String>();
	            parameters.add(type);
	            new_trace.putTagValues ("PersistentProfile", "Tracability.Type", parameters);
	        }
    	}
    	catch (Exception e)
    	{
    		e.printStackTrace();
    	}
    }
    
    /**
     * Returns the target of the first matching trace in the dependency iteration order, or null if
     * there is none. When a source has several traces of one type, which target is returned
     * depends on that order.
     */
    public static ModelElement getElement(ModelElement source, String type)
    {
        Iterator<Dependency> it = source.getDependsOnDependency().iterator();
        while (it.hasNext())
        {
            Dependency dp = it.next();
            if (dp.isStereotyped("PersistentProfile", "Tracability"))
            {
                String dp_type = dp.getTagValue("PersistentProfile", "Tracability.Type");
                if (dp_type.equals(type))
                {
                    ModelElement element = dp.getDependsOn();
                    if (element!=null)
                    {
                        return element;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Uses the same test as getElement, so this is true exactly when getElement would return a
     * non-null element.
     */
    public static boolean hasTrace(ModelElement source, String type)
    {
        Iterator<Dependency> it = source.getDependsOnDependency().iterator();
        while (it.hasNext())
        {
            Dependency dp = it.next();
            if (dp.isStereotyped("PersistentProfile", "Tracability"))
            {
                String dp_type = dp.getTagValue("PersistentProfile", "Tracability.Type");
                if (dp_type.equals(type))
                {
                    ModelElement element = dp.getDependsOn();
                    if (element!=null)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

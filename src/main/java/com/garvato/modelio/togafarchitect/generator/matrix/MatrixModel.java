/*
 * Turns stereotypes into the names, labels and links of a matrix. The constructor collects the
 * names of elements extended by the x and y stereotypes. It then records a link, under the link
 * stereotype's label, for each dependency or two-ended connector that a link stereotype extends;
 * every link is stored in both directions, so lookups ignore direction. Elements are identified by
 * name only, so two elements with one name share a row or column in the lookup.
 */
package com.garvato.modelio.togafarchitect.generator.matrix;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IConnector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MatrixModel {

    private String name;
    /**
     * Only the presence of a key matters; the value is always true.
     */
    private HashMap<String,Boolean> links=new HashMap<String,Boolean>();
    private List<String> xElements=new ArrayList<String>();
    private List<String> yElements=new ArrayList<String>();
    private List<String> linkElements=new ArrayList<String>();
    
    public MatrixModel(List<IStereotype> xTypes, List<IStereotype> yTypes,List<IStereotype> linkTypes, String name,boolean keepConnectedElements) {
        this.name=name;
        for(IStereotype stereotype : xTypes) {
             for(IModelElement element : stereotype.getExtendedElement()) {
                 boolean haslink=false;
                 for(Iterator iterator=element.getDependsOnDependency().iterator(); iterator.hasNext();) {
                     IDependency dependency=(IDependency)iterator.next();
                 }
                 xElements.add(element.getName());
             }
        }
        for(IStereotype stereotype : yTypes) {
            for(IModelElement element : stereotype.getExtendedElement()) {
                yElements.add(element.getName());
            }
        }
   
        for(IStereotype stereotype : linkTypes) {
            // An empty label falls back to the stereotype name; this value serves both as the
            // column label and as the link type in keys.
            String value=stereotype.getLabel();
            if(value.equals("")) {
                value=stereotype.getName();
            }
            linkElements.add(value);
            for(IModelElement element : stereotype.getExtendedElement()) {
                if(element instanceof IDependency) {
                    IDependency dp=(IDependency)element;
                    // A dependency counts only when both of its ends carry one of the x or y
                    // stereotypes.
                    if(isValideDependency(dp,xTypes,yTypes)) {
                        links.put(key(dp.getDependsOn().getName(),dp.getImpacted().getName(),value),true);
                        links.put(key(dp.getImpacted().getName(),dp.getDependsOn().getName(),value),true);
                    }
                } else if(element instanceof IConnector) {
                    IConnector co=(IConnector)element;
                    // Only connectors with exactly two ends are used, and their ends are not
                    // checked against the x or y stereotypes.
                    if(co.getConnection().size()==2) {
                        // the connected elements are the owners of the parts owning each link end
                        IModelElement source=(IModelElement)co.getConnection().get(0).getCompositionOwner().getCompositionOwner();
                        IModelElement target=(IModelElement)co.getConnection().get(1).getCompositionOwner().getCompositionOwner();
                        links.put(key(source.getName(),target.getName(),value),true);
                        links.put(key(target.getName(),source.getName(),value),true);
                    }
                }
                    
            }
        }
        if(keepConnectedElements) {
            keepConnectedElements();
        }
    }

    /**
     * Drops x names with no link to any y name under any label, then y names with no link to the
     * remaining x names. Links are stored both ways, so a y linked to an x has already kept that
     * x, and the first pass costs the second nothing: with only link A-P, x [A,B] becomes [A] and
     * y [P,Q] becomes [P].
     */
    private void keepConnectedElements() {
        List<String> toremoved=new ArrayList<String>();
        
        for(String x : xElements) { 
            boolean findLink=false;
            for(String y : yElements) {
                for(String l : linkElements) {
                    if(links.get(key(x,y,l))!=null) {
                        findLink=true;
                    }
                }
            }
            if(!findLink) {
                 toremoved.add(x);
             }
        }
        xElements.removeAll(toremoved);
        
        toremoved=new ArrayList<String>();
        
        for(String y : yElements) { 
            boolean findLink=false;
            for(String x : xElements) {
                for(String l : linkElements) {
                    if(links.get(key(x,y,l))!=null) {
                        findLink=true;
                    }
                }
            }
            if(!findLink) {
                 toremoved.add(y);
             }
        }
        yElements.removeAll(toremoved);

    }

    public List<String> getxElements() {
        return xElements;
    }

    public List<String> getyElements() {
        return yElements;
    }

    public List<String> getLinkElements() {
        return linkElements;
    }

    public String getName() {
        return name;
    }

    /**
     * Symmetric, because the constructor stores each link in both orders.
     */
    public boolean hasLink(String xElement, String yElement, String linkElement) {
        if(links.get(key(xElement,yElement,linkElement))!=null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when each end has at least one stereotype from either list; both ends may come from the
     * same list.
     */
    private boolean isValideDependency(IDependency element, List<IStereotype> xTypes, List<IStereotype> yTypes) {
        IModelElement source=element.getDependsOn();
        IModelElement target=element.getImpacted();
        boolean sresult=false;
        boolean tresult=false;
        for(IStereotype stereotype : source.getExtension()) {
            if(xTypes.contains(stereotype) || yTypes.contains(stereotype)) {
                sresult=true;
            }
        }
        for(IStereotype stereotype : target.getExtension()) {
            if(xTypes.contains(stereotype) || yTypes.contains(stereotype)) {
                tresult=true;
            }
        }
        if(sresult && tresult) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Joins the parts with "_", each element name preceded by its length, e.g. ("A","B","uses")
     * gives "1_A_1_B_uses", so different element pairs never give the same key.
     */
    private String key(String xElement, String yElement,String type) {
        return String.valueOf(xElement).length()+"_"+xElement+"_"+String.valueOf(yElement).length()+"_"+yElement+"_"+type;
    }

}

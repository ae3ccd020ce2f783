package com.garvato.modelio.linkeditor.custom;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.modelio.linkeditor.LinkTypeDescriptor;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.ConnectorEnd;
import org.modelio.metamodel.uml.statik.LinkEnd;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Enabled link types, keyed by metaclass. Each list holds one descriptor per stereotype; a null
 * stereotype means the unstereotyped link.
 */
public class ConfigurableLinkEditorFilter implements ILinkEditorFilter {
    private Map<MClass, List<LinkTypeDescriptor>> linkTypes =  new HashMap<>();
 
	@Override
	public boolean accept(MClass enabledLinkType, Stereotype st) {
		// A hidden stereotype counts as no stereotype, so such links match the descriptor stored
		// with a null stereotype.
		Stereotype tested = st != null && !st.isIsHidden() ? st : null;
		return linkTypes
		        .getOrDefault(enabledLinkType, Collections.emptyList())
		        .contains(new LinkTypeDescriptor(enabledLinkType, tested));
	}

    @Override
    public boolean isLinkTypeEnabled(MClass mc) {
    	return linkTypes.containsKey(mc);
    }
	
	private void addLinkType(LinkTypeDescriptor type) {
        // Already in the list: no need to add it twice
	    MClass linMC = type.getMClass();
	    // Same metaclass and stereotype already stored: return early, which also skips the
	    // special-case step below.
	    if (get(linMC, type.getStereotype()) != null)
            return;

        // getOrDefault returns a new list that is not yet in the map. putIfAbsent stores it only
        // for a new key; an existing list is filled in place.
        List<LinkTypeDescriptor> descriptors = linkTypes.getOrDefault(linMC, new ArrayList<>());
        descriptors.add(type);
        linkTypes.putIfAbsent(linMC, descriptors);
        
        // Enabling Association, Connector or Link also enables the matching End metaclass without
        // a stereotype. End metaclasses have no special case, so the recursion stops after one
        // level.
        MClass mc = getSpecialCases(linMC);
        if (mc != null)
            addLinkType(new LinkTypeDescriptor(mc, null));
	}
	
	private void removeLinkType (LinkTypeDescriptor type) {
        List<LinkTypeDescriptor> descriptors = linkTypes.get(type.getMClass());
        
        if (descriptors != null) {
            descriptors.remove(type);
            // Empty lists are dropped so that isLinkTypeEnabled turns false once the last
            // stereotype is removed.
            if (descriptors.isEmpty())
                linkTypes.remove(type.getMClass());
        }

        // The unstereotyped End descriptor is removed only once no descriptor remains for the
        // same metaclass.
        MClass mc = getSpecialCases(type.getMClass());
        if (mc != null && !linkTypes.containsKey(type.getMClass()))
            removeLinkType(new LinkTypeDescriptor(mc, null));
	}
	
	/**
	 * Clear the configurable list
	 */
	public void clear() {
		linkTypes.clear();
	}

    /**
     * <p>To set a new link type.</p>
     * <p>It also sets the link type for lines models as they are for special cases.</p>
     * @param type to filter
     * @param accept enable or disable the link type
     */
    public void setLinkType(LinkTypeDescriptor type, boolean accept) {
    	if (accept)
            addLinkType(type);
    	else
            removeLinkType(type);
    }

    /**
     * Stereotypes compare with Objects.equals, so a null stereotype finds only the unstereotyped
     * descriptor. Returns null when nothing matches.
     */
    public LinkTypeDescriptor get(final MClass mc, final Stereotype st) {
        List<LinkTypeDescriptor> typeList = linkTypes.getOrDefault(mc, Collections.emptyList());
        for (LinkTypeDescriptor d : typeList) {
            if (Objects.equals(st, d.getStereotype()))
                return d;
        }
        return null;
    }

    public LinkTypeDescriptor get(LinkTypeDescriptor d) {
        return get(d.getMClass(), d.getStereotype());
    }

    /**
     * A new flat list. The order follows the HashMap, not the order of insertion.
     */
    public List<LinkTypeDescriptor> getTypes() {
        List<LinkTypeDescriptor> results = new ArrayList<>();
        for (List<LinkTypeDescriptor> list : linkTypes.values()) {
            results.addAll(list);
        }
        return results;
    }
    
    /**
     * Return the mclass corresponding to the line metamodel if mclass is standard.
     * Return null otherwise
     * @param linMC the mclass
     * @return the corresponding mclass or null.
     */
    private MClass getSpecialCases(MClass linMC) {
        MClass mc;
        switch (linMC.getQualifiedName()) {
        case "Standard.Association":
            mc = linMC.getMetamodel().getMClass(AssociationEnd.class);
            break;

        case "Standard.Connector":
            mc = linMC.getMetamodel().getMClass(ConnectorEnd.class);
            break;

        case "Standard.Link":
            mc = linMC.getMetamodel().getMClass(LinkEnd.class);
            break;

        default:
            mc = null;
            break;
        }
        return mc;
    }
}

package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.core.IModelingSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Element finder provides methods for searching elements in model.
 */
public class ElementFinder {
    private IModelingSession session;

    /**
     * Constructor.
     * @param session modeling session.
     */
    public ElementFinder(final IModelingSession session) {
        this.session = session;
    }

    /**
     * Find elements using their name.
     *
     * @param metaclasses possible metaclasses of element to find
     * @param nameValue   Name of the element to find
     * @param filter      if not null will be only also elements that this filter validate
     * @return list of elements matching the search
     */
    public List<IElement> findByName(final List<Class<? extends IElement>> metaclasses,
            final String nameValue,
            final IElementFilter filter) {

        // Results are concatenated in the order of the metaclasses. An element found under two
        // listed metaclasses appears twice.
        List<IElement> ret = new ArrayList<IElement>();
        for (final Class<? extends IElement> c : metaclasses) {
            // Only an exact match on the "Name" attribute is found; for patterns use search.
            ret.addAll(this.session.getModel().findByAtt(c, "Name", nameValue));
        }
        // A null filter keeps every result.
        if (filter != null) {// filter data
            final List<IElement> filteredResults = new ArrayList<IElement>();
            for (final IElement e : ret) {
                if (filter.accept(e)) {
                    filteredResults.add(e);
                }
            }
            ret = filteredResults;
        }
        return ret;
    }

    /**
     * Search model elements of the given metaclasses.
     * Searched elements name could be described using regular expression.
     *
     * @param metaclasses possible metaclasses of element to find
     * @param regexp     	regular expression that describes element name.
     * @param filter 	An optional filter to select some elements.
     * @return list of elements matching the search
     */
    public List<IElement> search(final List<Class<? extends IElement>> metaclasses,
                                 final String regexp,                                 
                                 final IElementFilter filter) {
        final List<IElement> rawResults = new ArrayList<IElement>();
        final List<IElement> filteredResults = new ArrayList<IElement>();
        for (final Class<? extends IElement> c : metaclasses) {
            rawResults.addAll(this.session.getModel().findByClass(c));
        }
        // The whole name must match (matches, not find). An invalid pattern throws
        // PatternSyntaxException before any element is checked.
        final Pattern p = Pattern.compile(regexp);
        for (final IElement e : rawResults) {
            // Elements that are not IModelElement have no name to test and are always dropped.
            if (e instanceof IModelElement) {
                final IModelElement me = (IModelElement) e;
                if (p.matcher(me.getName()).matches() && filter == null) {
					filteredResults.add(e);
                } else if (p.matcher(me.getName()).matches() && filter.accept(e)){
                	filteredResults.add(e);
                }
    		}
        }
        return filteredResults;
    }
}

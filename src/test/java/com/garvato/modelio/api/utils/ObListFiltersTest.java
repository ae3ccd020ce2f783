/*
 * Checks that ClassFilter, NameFilter and StereotypeFilter accept or reject elements through
 * select, using the proxy elements built by ObListTest.element and, for the stereotype case, a
 * bare IElement proxy.
 */
package com.garvato.modelio.api.utils;

import static com.garvato.modelio.api.utils.ObListTest.element;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ObListFiltersTest {

    @Test
    public void classFilterMatchesTheExactClassUnlessChildrenAreConsidered() {
        IClass a = element(IClass.class, "A");

        // a.getClass() is the proxy's own class, so it is matched exactly; IGeneralClass, which
        // the proxy also implements, is matched only when the second argument is true.
        assertTrue(new ClassFilter(a.getClass()).select(a));
        assertFalse(new ClassFilter(IGeneralClass.class).select(a));
        assertTrue(new ClassFilter(IGeneralClass.class, true).select(a));
        // A null class selects nothing, even when subtypes are allowed.
        assertFalse(new ClassFilter(null, true).select(a));
    }

    @Test
    public void nameFilterComparesNamesNullSafely() {
        // Names are compared so that null matches only null: a null filter name rejects "A", and
        // "A" rejects a nameless element.
        assertTrue(new NameFilter(null).select(element(IClass.class, null)));
        assertFalse(new NameFilter(null).select(element(IClass.class, "A")));
        assertFalse(new NameFilter("A").select(element(IClass.class, null)));
    }

    @Test
    public void stereotypeFilterKeepsStereotypedModelElementsOnly() {
        // This proxy implements IElement and nothing else, and throws on any call, so the asserts
        // below prove that both filters reject it without calling a single method on it.
        IElement notAModelElement = (IElement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IElement.class }, (p, m, a) -> {
            throw new AssertionError("the filter must not call " + m.getName());
        });

        assertTrue(new StereotypeFilter("entity").select(element(IClass.class, "A", "entity")));
        assertFalse(new StereotypeFilter("entity").select(element(IClass.class, "A", "table")));
        // A null stereotype selects nothing, even on an element that carries one.
        assertFalse(new StereotypeFilter(null).select(element(IClass.class, "A", "entity")));
        assertFalse(new StereotypeFilter("entity").select(notAModelElement));
        assertFalse(new NameFilter("A").select(notAModelElement));
    }

}

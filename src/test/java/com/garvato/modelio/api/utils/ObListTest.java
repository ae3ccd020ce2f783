/*
 * Tests ObList's select by filter and by type, its map over a metamodel visitor, and its refusal
 * of add. The elements are dynamic proxies made by element(), which the filter tests in this
 * package also use.
 */
package com.garvato.modelio.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ObListTest {

    /** A model element of the given interface answering getName and accept(visitor) only. */
    static <T extends IModelElement> T element(Class<T> type, String name, String... stereotypes) {
        // The proxy implements only the given interface, and its handler dispatches on the method
        // name. isStereotyped looks up its first argument in the varargs list. accept always calls
        // visitModelElement, so a visitor sees every element as a plain model element. Any method
        // not listed throws, so a test fails if the code under test calls something unexpected.
        return type.cast(Proxy.newProxyInstance(ObListTest.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            switch (m.getName()) {
            case "getName":
                return name;
            case "isStereotyped":
                return Arrays.asList(stereotypes).contains(a[0]);
            case "accept":
                return ((IMetamodelVisitor) a[0]).visitModelElement((IModelElement) p);
            case "equals":
                // Identity equality and hash: two proxies with the same name stay distinct, and
                // equals in list comparisons holds only for the same object.
                return p == a[0];
            case "hashCode":
                return System.identityHashCode(p);
            case "toString":
                return name;
            default:
                throw new UnsupportedOperationException(m.getName());
            }
        }));
    }

    @Test
    public void selectWithFilterKeepsMatchesInOrderAndLeavesTheListAlone() {
        IClass a = element(IClass.class, "A");
        IPackage b = element(IPackage.class, "B");
        // c has the same name as a but is a different object, so the expected [a, c] shows that
        // both matches are kept, in list order.
        IClass c = element(IClass.class, "A");
        ObList<IElement> list = new ObList<>(new IElement[] { a, b, c });

        ObList<IElement> selected = list.select(new NameFilter("A"));

        assertEquals(Arrays.asList(a, c), selected);
        // select returns a new list; the source still has all three elements.
        assertEquals(3, list.size());
    }

    @Test
    public void selectByClassKeepsSubtypes() {
        IClass a = element(IClass.class, "A");
        IPackage b = element(IPackage.class, "B");
        ObList<IModelElement> list = new ObList<>(new IModelElement[] { a, b });

        // select(Class) keeps the instances of the type, subtypes included, and returns them with
        // that type; the package b is dropped.
        ObList<IGeneralClass> selected = list.select(IGeneralClass.class);

        assertEquals(1, selected.size());
        assertSame(a, selected.get(0));
    }

    @Test
    public void mapAppliesTheVisitorToEachElementKeepingNulls() {
        IClass a = element(IClass.class, "A");
        IPackage b = element(IPackage.class, "B");
        ObList<IElement> list = new ObList<>(new IElement[] { a, b });

        List<Object> mapped = list.map(new AbstractMetamodelVisitor() {
            @Override
            public Object visitModelElement(IModelElement element) {
                // The visitor returns null for B, and map keeps that null in B's position rather
                // than dropping it.
                return "A".equals(element.getName()) ? "seen A" : null;
            }
        });

        assertEquals(Arrays.asList("seen A", null), mapped);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void theListCannotBeChanged() {
        // The list is built over an empty array, and add throws UnsupportedOperationException.
        new ObList<IElement>(new IElement[0]).add(element(IClass.class, "A"));
    }

}

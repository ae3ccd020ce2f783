/*
 * Checks how DefaultNameFactory picks default names, using in-memory proxy elements in place of
 * real model elements. element builds a dynamic proxy over a property map, and obList wraps a list
 * in a Supplier so that a package's owned elements are read afresh at each getter call. The tests
 * fill that list after building the elements that point back to the package as Owner. Each test
 * then calls setDefaultName on one element and reads back the name it wrote through the same map,
 * or calls getBaseName directly for metaclasses that have their own base name.
 */
package com.garvato.modelio.core.factory;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.api.model.bpmn.IBpmnCompensateEventDefinition;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IActivityDiagram;
import com.garvato.modelio.api.model.uml.behavior.state.IStateMachine;
import com.garvato.modelio.api.model.uml.behavior.state.ObKindOfStateMachineEnum;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;

/**
 * Default names of new elements: the base name of the metaclass (from the "core" messages for most
 * metaclasses), numbered until no sibling has it.
 */
public class DefaultNameFactoryTest {

    /**
     * A model element held in memory: getX/setX read and write the property X, accept calls the
     * visit method of the element's metaclass.
     */
    @SuppressWarnings("unchecked")
    static <T> T element(Class<T> metaclass, Object... properties) {
        // Properties come as name/value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException at properties[i + 1].
        final Map<String, Object> values = new HashMap<>();
        for (int i = 0; i < properties.length; i += 2) {
            values.put((String) properties[i], properties[i + 1]);
        }
        // The metaclass name is the interface name without its first letter: IClass gives "Class"
        // and IActivityDiagram gives "ActivityDiagram". It names the visit method and is the
        // answer to getMetaclassName.
        final String metaclassName = metaclass.getSimpleName().substring(1);
        InvocationHandler h = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
                String n = m.getName();
                if (n.equals("accept")) {
                    Object visitor = args[0];
                    // accept dispatches by reflection to a public visitX(X) of the visitor's
                    // class, with the proxy as argument, so a visitor lacking that method makes
                    // accept throw NoSuchMethodException.
                    return visitor.getClass().getMethod("visit" + metaclassName, metaclass).invoke(visitor, proxy);
                } else if (n.equals("equals")) {
                    // Equality and hash are by identity, so two elements with the same properties
                    // still count as different siblings.
                    return proxy == args[0];
                } else if (n.equals("hashCode")) {
                    return System.identityHashCode(proxy);
                } else if (n.equals("toString")) {
                    return metaclassName + " " + values.get("Name");
                } else if (n.equals("getMetaclassName")) {
                    return metaclassName;
                } else if (n.startsWith("set") && args != null && args.length == 1) {
                    values.put(n.substring(3), args[0]);
                    return null;
                } else if (n.startsWith("get")) {
                    Object v = values.get(n.substring(3));
                    // A Supplier value is called at each read so the getter sees the current list;
                    // a property never given reads as null.
                    return v instanceof Supplier ? ((Supplier<?>) v).get() : v;
                }
                // Any other call, such as an add or is method, fails loudly, so a test that relies
                // on an unanswered call shows up.
                throw new UnsupportedOperationException(n);
            }
        };
        return (T) Proxy.newProxyInstance(DefaultNameFactoryTest.class.getClassLoader(), new Class<?>[] { metaclass }, h);
    }

    /**
     * A property whose value is read at each call: an ObList of the elements in the given list.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static Supplier<Object> obList(List<?> elements) {
        // A new ObList is built at each read over the same list, so elements added to it after the
        // package was made are seen.
        return () -> new ObList(elements);
    }

    @Test
    public void aNewClassTakesTheFirstNumberNoSiblingHas() {
        List<Object> owned = new ArrayList<>();
        IPackage pkg = element(IPackage.class, "OwnedElement", obList(owned));
        IClass first = element(IClass.class, "Name", "Class", "Owner", pkg);
        IClass second = element(IClass.class, "Name", "Class1", "Owner", pkg);
        IClass created = element(IClass.class, "Name", "", "Owner", pkg);
        // "Class" and "Class1" are taken by siblings and the created element's own empty name is
        // its own, so the test expects the first free number, giving "Class2".
        owned.addAll(Arrays.asList(first, second, created));

        DefaultNameFactory.setDefaultName(created);

        assertEquals("Class2", created.getName());
    }

    @Test
    public void anElementsOwnNameDoesNotCountAsTaken() {
        List<Object> owned = new ArrayList<>();
        IPackage pkg = element(IPackage.class, "OwnedElement", obList(owned));
        // The only sibling named "Class" is the element itself, so the expected name stays "Class"
        // with no number.
        IClass renamed = element(IClass.class, "Name", "Class", "Owner", pkg);
        owned.add(renamed);

        DefaultNameFactory.setDefaultName(renamed);

        assertEquals("Class", renamed.getName());
    }

    @Test
    public void aDiagramIsNamedAfterItsOriginWithABracketedNumber() {
        List<IAbstractDiagram> products = new ArrayList<>();
        IClass origin = element(IClass.class, "Name", "Shop", "product", obList(products));
        IActivityDiagram existing = element(IActivityDiagram.class, "Name", "Shop diagram", "Origin", origin);
        IActivityDiagram created = element(IActivityDiagram.class, "Name", "", "Origin", origin);
        products.add(existing);
        // "Shop diagram" is already used by a diagram of the same origin, so the expected name
        // takes the bracketed number, giving "Shop diagram (1)".
        products.add(created);
        DefaultNameFactory.setDefaultName(created);

        assertEquals("Shop diagram (1)", created.getName());
    }

    @Test
    public void aProtocolStateMachineHasItsOwnBaseName() {
        // Only Kind is set, with no Name; the expected base names differ by kind alone.
        IStateMachine protocol = element(IStateMachine.class, "Kind", ObKindOfStateMachineEnum.PROTOCOL);
        IStateMachine other = element(IStateMachine.class, "Kind", ObKindOfStateMachineEnum.DYNAMIC);

        assertEquals("ProtocolStateMachine", DefaultNameFactory.getBaseName(protocol));
        assertEquals("StateMachine", DefaultNameFactory.getBaseName(other));
    }

    @Test
    public void aCompensateEventDefinitionHasItsOwnBaseName() {
        // With no properties given, every getter of this element returns null.
        IBpmnCompensateEventDefinition compensate = element(IBpmnCompensateEventDefinition.class);

        assertEquals("CompensateEventDefinition", DefaultNameFactory.getBaseName(compensate));
    }
}

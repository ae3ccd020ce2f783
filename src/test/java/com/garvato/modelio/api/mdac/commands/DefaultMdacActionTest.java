/*
 * Checks DefaultMdacAction's selection filtering and activation with model elements faked as
 * dynamic proxies that answer only the methods a test names. accept lets a selection through when
 * every element has an allowed metaclass and carries an allowed stereotype. isActiveFor turns a
 * modifying action off on a read-only model or when any selected element is not modifiable. The
 * anonymous command records the size of each selection it runs on.
 */
package com.garvato.modelio.api.mdac.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DefaultMdacActionTest {

    /**
     * The answers come in name, value pairs, and the first pair whose name equals the called
     * method wins, whatever the arguments. Other calls get identity for equals, the identity hash
     * for hashCode and null for everything else; proxy(IElementStatus.class, "isModifiable", true)
     * answers true to isModifiable only.
     */
    private static <T> T proxy(Class<T> type, Object... answers) {
        return type.cast(Proxy.newProxyInstance(DefaultMdacActionTest.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(m.getName())) {
                    return answers[i + 1];
                }
            }
            return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? System.identityHashCode(p) : null;
        }));
    }

    /**
     * The fake class lists the given stereotypes as its extensions and reports modifiability
     * through its element status.
     */
    private static IClass aClass(boolean modifiable, IStereotype... stereotypes) {
        return proxy(IClass.class, "getExtension", new ObList<IStereotype>(stereotypes), "getElementStatus",
                proxy(IElementStatus.class, "isModifiable", modifiable));
    }

    /** Command accepting any selection and recording the selections it ran on. */
    private final List<Integer> runs = new ArrayList<>();

    /**
     * Runs on any selection and appends its size to runs, so the test can see that the command ran
     * and with how many elements.
     */
    private final IMdacContextualCommand command = new DefaultMdacContextualCommand() {
        @Override
        public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac) {
            DefaultMdacActionTest.this.runs.add(selectedElements.size());
        }
    };

    @Test
    public void offeredOnAllowedMetaclassesAndStereotypesOnly() {
        IStereotype entity = proxy(IStereotype.class);
        IStereotype other = proxy(IStereotype.class);
        DefaultMdacAction action = new DefaultMdacAction(null, "a", "A", "", "", "Gen|Java", "", true, true, this.command);
        action.addAllowedMetaclass(IClass.class);
        action.addAllowedStereotype(entity);

        // Extra stereotypes don't matter as long as one allowed stereotype is present.
        assertTrue(action.accept(new IElement[] { aClass(true, other, entity) }));
        assertFalse(action.accept(new IElement[] { aClass(true, other) }));
        // One element of a metaclass that isn't allowed, here a package, rejects the whole
        // selection.
        assertFalse(action.accept(new IElement[] { aClass(true, entity), proxy(IPackage.class) }));
        // The path "Gen|Java" gives two slots.
        assertEquals(2, action.getSlots().size());
    }

    @Test
    public void modifyingActionInactiveOnReadOnlyModelOrElements() {
        DefaultMdacAction modifying = new DefaultMdacAction(null, "a", "A", "", "", "", "", true, true, this.command);
        DefaultMdacAction reading = new DefaultMdacAction(null, "b", "B", "", "", "", "", false, false, this.command);

        // The second argument is the model's read-only flag: true turns off the modifying action
        // and leaves the reading one on.
        assertTrue(modifying.isActiveFor(new IElement[] { aClass(true) }, false));
        assertFalse(modifying.isActiveFor(new IElement[] { aClass(true) }, true));
        // One unmodifiable element among several is enough to turn off a modifying action.
        assertFalse(modifying.isActiveFor(new IElement[] { aClass(true), aClass(false) }, false));
        assertTrue(reading.isActiveFor(new IElement[] { aClass(false) }, true));

        // a single element runs the command on a one element selection
        modifying.getCommand().actionPerformed(null, aClass(true));
        // The single element reached the command as a selection of one.
        assertEquals(1, (int) this.runs.get(0));
    }
}

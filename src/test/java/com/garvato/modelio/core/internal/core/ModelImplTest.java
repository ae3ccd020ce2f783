/*
 * Checks ModelImpl against sessions made of proxies. stub answers each method by name from a fixed
 * map, so a native session's findByAtt returns the same list for any query. One test registers a
 * change handler and fires a native event twice around the handler's removal, expecting only the
 * first firing to reach it. The other test checks which of several found data types ModelImpl
 * takes as the predefined ones.
 */
package com.garvato.modelio.core.internal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.garvato.modelio.api.model.change.IModelChangeEvent;
import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.jni.INativeModelChangeEvent;
import com.garvato.modelio.core.jni.INativeModelingSession;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The model of a session as modules see it: their change handlers and the predefined types.
 */
public class ModelImplTest {

    /**
     * An object of the given interface answering each getter from the map (by method name), null
     * for the others.
     */
    static <T> T stub(Class<T> type, Map<String, ?> answers) {
        // Methods missing from the map return null, so a missing method with a primitive return
        // type fails with NullPointerException when the proxy unboxes the result.
        return type.cast(Proxy.newProxyInstance(ModelImplTest.class.getClassLoader(), new Class<?>[] { type },
                (proxy, m, args) -> {
                    if (m.getName().equals("equals")) {
                        // equals and hashCode compare by identity, since the map has no answers
                        // for them.
                        return proxy == args[0];
                    } else if (m.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    return answers.get(m.getName());
                }));
    }

    /**
     * A session over a native session whose data types are the given ones, whatever name is asked.
     */
    static IModelingSession session(IDataType... dataTypes) {
        // findByAtt returns this one list whatever attribute and value are asked.
        INativeModelingSession nativeSession = stub(INativeModelingSession.class,
                Collections.singletonMap("findByAtt", new ArrayList<IElement>(Arrays.asList(dataTypes))));
        return stub(IModelingSession.class, Collections.singletonMap("getNativeSession", nativeSession));
    }

    static IDataType dataType(String ownerName) {
        // Only getOwner answers on the data type and only getName on its owner, which is all the
        // predefined-type lookup is expected to read.
        IModelTree owner = stub(IModelTree.class, Collections.singletonMap("getName", ownerName));
        return stub(IDataType.class, Collections.singletonMap("getOwner", owner));
    }

    @Test
    public void aModuleHandlerReceivesTheCommittedChanges() {
        // This session has no data types at all.
        IModelingSession session = session();
        ModelImpl model = new ModelImpl(session);
        IClass created = stub(IClass.class, Collections.emptyMap());
        INativeModelChangeEvent nativeEvent = stub(INativeModelChangeEvent.class,
                Collections.singletonMap("getCreationEvents", new IElement[] { created }));
        List<Object> received = new ArrayList<>();
        IModelChangeHandler handler = new IModelChangeHandler() {
            @Override
            public void handleModelChange(com.garvato.modelio.api.model.IModelingSession session, IModelChangeEvent event) {
                received.add(session);
                received.addAll(event.getCreationEvents());
            }
        };
        model.addModelHandler(handler);

        // The event is fired twice with the handler removed in between. Only the first firing
        // should add the session and the created class, so two entries are expected; a second
        // delivery would make four.
        model.fireModelChangeHandlers(nativeEvent);
        model.removeModelHandler(handler);
        model.fireModelChangeHandlers(nativeEvent);

        assertEquals(2, received.size());
        // The handler is expected to receive the very session object ModelImpl was built on.
        assertSame(session, received.get(0));
        assertSame(created, received.get(1));
    }

    @Test
    public void thePredefinedTypesAreTheOnesOfThePredefinedTypesPackage() {
        IDataType userString = dataType("Model");
        // Both types answer every name query and differ only by owner name. The user's type comes
        // first in the list, yet STRING and UNDEFINED are both expected to be the one owned by
        // "_S_PredefinedTypes".
        IDataType predefinedString = dataType("_S_PredefinedTypes");

        ModelImpl model = new ModelImpl(session(userString, predefinedString));

        assertSame(predefinedString, model.getUmlTypes().getSTRING());
        assertSame(predefinedString, model.getUmlTypes().getUNDEFINED());
    }
}

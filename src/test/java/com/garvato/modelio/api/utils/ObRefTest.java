package com.garvato.modelio.api.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ObRefTest {

    @Test
    public void aReferenceNamesTheElementByMetaclassAndIdentifier() {
        IElement element = (IElement) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IElement.class },
                (p, m, a) -> m.getName().equals("getMetaclassName") ? "Class" : m.getName().equals("getIdentifier") ? "u-1" : null);

        ObRef ref = new ObRef(element);

        assertEquals(new ObRef("Class", "u-1"), ref);
        assertEquals(new ObRef("Class", "u-1").hashCode(), ref.hashCode());
        assertNotEquals(new ObRef("Package", "u-1"), ref);
    }

}

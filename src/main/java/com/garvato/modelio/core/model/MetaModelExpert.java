package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives various information items on the UML meta-model.
 */
public class MetaModelExpert {

    /**
     * Gets a list of metaclasses that can be stored in CMS nodes.
     *
     * @return the list of storable metaclasses.
     */
    public static List<String> getCmsNodeMetaclasses() {
        return NativeMetamodelExpert.getCmsNodeMetaclasses();
    }

    /**
     * Gets a list of metaclasses that inherits from the given one.
     *
     * @param metaclass
     *            the metamodel metaclass.
     *
     * @return the list of metaclasses derived from the given one.
     */
    public static List<String> getDescendantMetaclasses(String metaclass) {
        // The metaclass itself is dropped from the list, if present, so only strict descendants
        // are returned. Only its first occurrence is removed.
        List<String> ret = NativeMetamodelExpert.getChildMetaclasses(metaclass);
        ret.remove(metaclass);
        return ret;
    }

    /**
     * Gets a list of metaclasses that inherits from the given one.
     *
     * @param metaclass
     *            the metamodel metaclass.
     * @return the list of metaclasses derived from the given one.
     * @throws IllegalArgumentException
     *             if the given class has not the corresponding
     *             {@link UMLMetaclassName} annotation.
     */
    public static List<Class<? extends IElement>> getDescendantMetaclasses(Class<? extends IElement> metaclass) {

        // This throws IllegalArgumentException for an unannotated class before any lookup is made.
        String className = getMetaclassName(metaclass);

        List<String> names = getDescendantMetaclasses(className);

        List<Class<? extends IElement>> ret = new ArrayList<Class<? extends IElement>>(names.size());

        for (String n : names) {
            // An unknown descendant name throws IllegalArgumentException and aborts the whole
            // list, so no partial result is returned.
            ret.add(getMetaclass(n));
        }
        return ret;
    }

    /**
     * Gets the interface of a metamodel metaclass from its name.
     *
     * @param metaclassName
     *            the name of the metamodel metaclass.
     * @return the interface associated to the given name.
     * @throws IllegalArgumentException
     *             if the given name is unknown.
     */
    public static Class<? extends IElement> getMetaclass(String metaclassName) throws IllegalArgumentException {

        Class<? extends IElement> ret = MmInterfaceTable.getInterface(metaclassName);

        // A missing table entry becomes an exception, so callers never receive null.
        if (ret == null) {
            throw new IllegalArgumentException(metaclassName + " not found.");
        }
        return ret;
    }

    /**
     * Gets the metamodel metaclass name from the associated interface.
     *
     * @param metaclass
     *            the interface associated to a metamodel metaclass.
     * @return the name of the given metaclass.
     * @throws IllegalArgumentException
     *             if the given class has not the corresponding
     *             {@link UMLMetaclassName} annotation.
     */
    public static String getMetaclassName(Class<? extends IElement> metaclass) throws IllegalArgumentException {

        // The annotation must be on the given class itself. Class.getAnnotation never picks up
        // annotations declared on implemented interfaces, so an unannotated implementation class
        // fails here.
        UMLMetaclassName classNameAnnotation = metaclass.getAnnotation(UMLMetaclassName.class);

        if (classNameAnnotation == null) {
            throw new IllegalArgumentException(metaclass.getCanonicalName()
                    + " is not a valid \"UMLMetaclassName\" annoted class.");
        }
        return classNameAnnotation.value();
    }

    /**
     * All members are static, so instances are never needed.
     */
    private MetaModelExpert() {
        // hide
    }
}

/*
 * Decides whether a model element is a C++ element by sending it to one shared visitor whose
 * per-metaclass methods test for the matching Cxx stereotype (CxxClass, CxxDataType,
 * CxxEnumeration, CxxInterface, CxxPackage). Components, modules and profiles are rejected
 * outright, and the static entry point turns whatever the visit returns into a plain boolean.
 */
package com.garvato.modelio.cxxdesigner.engine.internal;

import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.DefaultMetamodelVisitor;

class CxxElementIdentificator extends DefaultMetamodelVisitor {

    /**
     * The visitor has no fields, so a single instance serves every call.
     */
    private static final CxxElementIdentificator INSTANCE = new CxxElementIdentificator();

    public static boolean isJavaElement(IElement element) {
        if (element != null) {
            // accept dispatches to the visit method for the element's metaclass, which returns a
            // Boolean wrapped as Object.
            Object ret = element.accept(INSTANCE);
            // Only a result equal to Boolean true counts; a null or any other value from a visit
            // method gives false.
            if (ret != null && ret.equals(true)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public Object visitClass(IClass theClass) {
        return theClass.isStereotyped("CxxClass");
    }

    @Override
    public Object visitComponent(IComponent theComponent) {
        return false;
    }

    @Override
    public Object visitDataType(IDataType theDataType) {
        return theDataType.isStereotyped("CxxDataType");
    }

    @Override
    public Object visitEnumeration(IEnumeration theEnumeration) {
        return theEnumeration.isStereotyped("CxxEnumeration");
    }

    @Override
    public Object visitInterface(IInterface theInterface) {
        return theInterface.isStereotyped("CxxInterface");
    }

    @Override
    public Object visitPackage(IPackage thePackage) {
        return thePackage.isStereotyped("CxxPackage");
    }

    /**
     * Modules and profiles are never treated as C++ elements, whatever their stereotypes.
     */
    public Object visitModule(IModule theModule) {
        return false;
    }

    public Object visitProfile(IProfile theProfile) {
        return false;
    }
}

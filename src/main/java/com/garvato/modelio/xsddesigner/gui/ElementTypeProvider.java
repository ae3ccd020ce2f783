/*
 * Gathers candidate types for an XSD element and applies the one the user picks. getType fills an
 * ElementTypeView with the primitive and derived type packages, then the types reachable from the
 * element's schema root and from each schema that root imports, includes or redefines, and returns
 * the chosen IGeneralClass or null. setType applies a type by either setting an attribute's type
 * in place or replacing the element with another kind. An attribute given a non-default type
 * becomes a complex-element association; an association end given a default type becomes an
 * attribute. No transaction is opened here.
 */
package com.garvato.modelio.xsddesigner.gui;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.Vector;

public class ElementTypeProvider {

    /**
     * Returns the targets of the schema's XSDTypes-stereotyped dependencies in dependency order;
     * each target is cast to IModelTree.
     */
    public Vector<IModelElement> getXSDTypes(IClass element) {
        Vector<IModelElement> res = new Vector<IModelElement>();

        for (IDependency dp : element.getDependsOnDependency()) {
            if (dp.isStereotyped("XSDTypes")) {
                IModelTree target = (IModelTree) dp.getDependsOn();
                res.add(target);
            }
        }
        return res;
    }

    /**
     * Collects schemas linked by element imports stereotyped as import, include or redefine links.
     * The imported element is cast to IClass.
     */
    public Vector<IClass> getImportedXSD(IClass xsdroot) {
        Vector<IClass> res = new Vector<IClass>();

        for (IElementImport imp : xsdroot.getOwnedImport()) {
            if (imp.isStereotyped("XSDImportLink") || imp.isStereotyped("XSDIncludeLink")
                    || imp.isStereotyped("XSDRedefineLink")) {
                IClass xsd = (IClass) imp.getImportedElement();
                res.add(xsd);
            }
        }
        return res;
    }

    /**
     * Returns the element that now carries the type, which may be a new object while the passed
     * one has been deleted. Returns null for anything that is neither an attribute nor an
     * association end.
     */
    public IModelElement setType(IModelElement element, IClassifier type) {
        IAssociation new_element;

        if (element instanceof IAttribute) {
            IAttribute a_element = (IAttribute) element;
            // A type stereotyped XSDDefaultType is set directly and the same attribute is
            // returned.
            if (type.isStereotyped("XSDDefaultType")) {
                a_element.setType((IDataType) type);
                return a_element;
            }

            XSDFactory factory = new XSDFactory();
            // Any other type turns the attribute into a complex element with the same owner and
            // name. The attribute is then deleted, so only the returned association is still
            // valid.
            new_element = factory.createXSDComplexElement(a_element.getOwner(), a_element.getName(), type);

            Modelio.getInstance().getModelingSession().getModel().deleteElement(a_element);
            return new_element;
        }
        if (element instanceof IAssociationEnd) {
            IAssociationEnd a_element = (IAssociationEnd) element;

            // A default type turns the association end into an attribute of the same name and
            // owner, and the end is deleted.
            if (type.isStereotyped("XSDDefaultType")) {
                XSDFactory factory = new XSDFactory();
                IAttribute new_element2 = factory.createXSDElement(a_element.getOwner(), a_element.getName(),
                                                                   (IGeneralClass) type);
                Modelio.getInstance().getModelingSession().getModel().deleteElement(a_element);

                return new_element2;
            }

            IAssociation assoc = a_element.getRelated();
            // Otherwise the association is kept and its XSDComplexElementEnd end is given the new
            // type as owner, which points the association at that type.
            for (IAssociationEnd end : assoc.getConnection()) {
                if (end.isStereotyped("XSDComplexElementEnd")) {
                    end.setOwner(type);
                }
            }
            return assoc;
        }
        return null;
    }

    public IGeneralClass getType(IModelElement context) {
        ElementTypeView dialog = new ElementTypeView(Messages.getString("VIEW_TITRE_TYPE"),
                                                     Messages.getString("VIEW_STITRE_TYPE"));

        IClass categorie = this.getPrimitiveTypePackage();

        if (categorie != null) {
            dialog.addModelTree(categorie, categorie.getOwnedElement());
        }

        categorie = this.getDerivedTypePackage();

        if (categorie != null) {
            dialog.addModelTree(categorie, categorie.getOwnedElement());
        }

        // The root of the context element is treated as the schema whose own types are listed.
        IClass xsdroot = (IClass) ModelUtils.getRoot(context);
        Vector<IModelElement> types = this.getXSDTypes(xsdroot);

        dialog.addModelElementElements(xsdroot, types);

        // Only direct imports of the current root are listed; schemas imported by those schemas
        // are not followed.
        for (IClass imported_xsd : this.getImportedXSD(xsdroot)) {
            types = this.getXSDTypes(imported_xsd);
            dialog.addModelElementElements(imported_xsd, types);
        }

        IModelElement res = dialog.open();

        // Cancel returns null, and so does a chosen element that is not an IGeneralClass.
        if ((res != null) && (res instanceof IGeneralClass)) {
            return (IGeneralClass) res;
        }
        return null;
    }

    public IClass getPrimitiveTypePackage() {
        return ModelUtils.getPrimitiveTypePackage();
    }

    public IClass getDerivedTypePackage() {
        return ModelUtils.getDerivedTypePackage();
    }
}

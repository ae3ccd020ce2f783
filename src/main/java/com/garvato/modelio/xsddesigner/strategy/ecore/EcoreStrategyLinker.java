/*
 * Adds UML generalizations to the Modelio model for XSD type derivations. Before a named or
 * anonymous complex or simple type is visited, its UML element is fetched from the repository by
 * the id that EmfUtils reads from the type. Its base type is resolved either to a built-in XSD
 * type through TypeManager or to the UML element stored for the base's id. createGeneralization
 * then links the two with an XSDExtention or XSDRestriction stereotype, unless the element already
 * has a generalization to that parent.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.strategy.common.TypeManager;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.Iterator;

import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDDerivationMethod;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;

public class EcoreStrategyLinker extends EcoreStrategy {
	public EcoreStrategyLinker(ModelRepository repository) {
        super();
        _repository = repository;
    }

    /**
     * Maps ids read by EmfUtils.getObjingId to UML elements. Each visited type's id is expected to
     * resolve to an INameSpace.
     */
    private ModelRepository _repository;
    private IUmlModel model;

    {
        // Runs as part of every construction, so a Modelio modeling session must be available when
        // the linker is created.
        model = Modelio.getInstance().getModelingSession().getModel();
    }

    @Override
	public void befor_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owners) {
        linkGeneralization(complex_type);
    }

    @Override
	public void befor_visitAnonymousComplextypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owners) {
        linkGeneralization(complex_type);
    }

    @Override
	public void befor_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        linkGeneralization(simple_type);
    }

    @Override
	public void befor_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        linkGeneralization(simple_type);
    }


    /**
     * Only extension and restriction produce a link. A null derivation method, or any other
     * method, leaves the type unlinked.
     */
    private void linkGeneralization(XSDComplexTypeDefinition type) {
		if (type.getDerivationMethod() != null) {
            XSDTypeDefinition ecore_parent = type.getBaseTypeDefinition();
            TypeManager manager = new TypeManager();
			if (manager.isXSDType(ecore_parent)) {
                IGeneralClass objing_parent = manager.getDefaultXSDType(ecore_parent);
                INameSpace objing_element = (INameSpace) _repository
                        .getObjingElement(EmfUtils.getObjingId(type));
				if (type.getDerivationMethod() == XSDDerivationMethod.EXTENSION_LITERAL)
					createGeneralization(objing_element, objing_parent, "XSDExtention");
				else
					if (type.getDerivationMethod() == XSDDerivationMethod.RESTRICTION_LITERAL)
						createGeneralization(objing_element, objing_parent, "XSDRestriction");
			} else {
                // When the base type has no id, no generalization is made for this type.
                String id = EmfUtils.getObjingId(ecore_parent);
				if (id != null) {
                    INameSpace objing_parent = (INameSpace) _repository.getObjingElement(id);
                    INameSpace objing_element = (INameSpace) _repository
                            .getObjingElement(EmfUtils.getObjingId(type));
					if (type.getDerivationMethod() == XSDDerivationMethod.EXTENSION_LITERAL)
						createGeneralization(objing_element, objing_parent, "XSDExtention");
					else
						if (type.getDerivationMethod() == XSDDerivationMethod.RESTRICTION_LITERAL)
							createGeneralization(objing_element, objing_parent, "XSDRestriction");
				}
			}
		}
    }

    private void linkGeneralization(XSDSimpleTypeDefinition type) {
		// Every simple derivation is linked as a restriction. A missing base, or a base whose name
		// is anySimpleType whatever its namespace, adds nothing.
		if (type.getBaseTypeDefinition() != null && !"anySimpleType".equals(type.getBaseTypeDefinition().getName())) {
            XSDTypeDefinition ecore_parent = type.getBaseTypeDefinition();
            TypeManager manager = new TypeManager();
			if (manager.isXSDType(ecore_parent)) {
                IGeneralClass objing_parent = manager.getDefaultXSDType(ecore_parent);
                INameSpace objing_element = (INameSpace) _repository
                        .getObjingElement(EmfUtils.getObjingId(type));
				createGeneralization(objing_element, objing_parent, "XSDRestriction");
			} else {
                String id = EmfUtils.getObjingId(ecore_parent);
				if (id != null) {
                    INameSpace objing_parent = (INameSpace) _repository.getObjingElement(id);
                    INameSpace objing_element = (INameSpace) _repository
                            .getObjingElement(EmfUtils.getObjingId(type));
					createGeneralization(objing_element, objing_parent, "XSDRestriction");
				}
			}
		}
    }


    /**
     * Scans the IGeneralization objects from objing_element.getParent() and compares each super
     * type with objing_parent. A new generalization is created only when none matches, so visiting
     * the same type twice adds one link. An existing link to that parent blocks creation whatever
     * its stereotype.
     */
    private void createGeneralization(INameSpace objing_element, INameSpace objing_parent, String stereotype) {
        boolean find = false;
        IGeneralization generalization = null;
        for (Iterator iterator = objing_element.getParent().iterator(); iterator.hasNext();) {
        	IGeneralization genr = (IGeneralization) iterator.next();
        	INameSpace parent = genr.getSuperType();
			if (parent.equals(objing_parent)) {
				find = true;
			}
		}
		if (!find) {
            generalization = model.createGeneralization(objing_element, objing_parent);
			ModelUtils.setStereotype(IGeneralization.class, stereotype, generalization);
		}
    }
}

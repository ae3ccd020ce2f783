/*
 * Fills an EcoreRepository with the XSD components met during a visit, each stored under the
 * objing id that EmfUtils.getObjingId reads from it. Every hook does the same two steps before the
 * component's children are visited. When EcoreVisitor drives it, the repository ends up holding
 * the schema, its named and anonymous complex and simple types, element declarations and
 * attributes, but no groups, particles or attribute uses.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.xsddesigner.models.EcoreRepository;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;

import org.eclipse.xsd.XSDAttributeDeclaration;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDElementDeclaration;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;

/**
 * The strategy of objing serialize (Fill the Ecore repository from the xsd, keyed by objing id).
 * 
 */
public class EcoreStrategySerializer extends EcoreStrategy {

    /**
     * Shared target of every hook; one instance receives all the components of a visit.
     */
    private EcoreRepository _repository;

    public EcoreStrategySerializer(EcoreRepository repository) {
        this._repository = repository;
    }

    /**
     * Called before any schema content is visited, so the schema is registered ahead of its types
     * and declarations.
     */
    @Override
    public void befor_visitXSDSchema(XSDSchema schema) {
        String id = EmfUtils.getObjingId(schema);
        this._repository.addElement(id, schema);
    }

    @Override
    public void befor_visitXSDComplexTypeDefinition(XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owner) {
        String id = EmfUtils.getObjingId(complex_type);
        this._repository.addElement(id, complex_type);
    }

    @Override
    public void befor_visitXSDElementDeclaration(XSDElementDeclaration element, XSDConcreteComponent emf_owners) {
        String id = EmfUtils.getObjingId(element);
        this._repository.addElement(id, element);
    }

    @Override
    public void befor_visitAnonymousComplextypeDefinition(XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owner) {
        // An anonymous type is stored under its own id, separately from the element that declares
        // it.
        String id = EmfUtils.getObjingId(definition);
        this._repository.addElement(id, definition);
    }
    
    @Override
    public void befor_visitXSDSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent _emf_owner) {
        String id = EmfUtils.getObjingId(simple_type);
        this._repository.addElement(id, simple_type);
    }

    @Override
    public void befor_visitAnonymousSimpleTypeDefinition(XSDSimpleTypeDefinition simple_type, XSDConcreteComponent _emf_owner) {
        String id = EmfUtils.getObjingId(simple_type);
        this._repository.addElement(id, simple_type);
    }

    @Override
    public void befor_visitAttribute(XSDAttributeDeclaration attribute, XSDConcreteComponent _emf_owner) {
        String id = EmfUtils.getObjingId(attribute);
        this._repository.addElement(id, attribute);
    }

}

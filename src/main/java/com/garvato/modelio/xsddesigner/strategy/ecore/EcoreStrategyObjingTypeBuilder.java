/*
 * Creates one model element per XSD type definition and stores its identifier on the definition,
 * so later passes such as the reference builder can find it. Each befor_visit hook first checks
 * for an identifier already on the definition. Only when that yields no stored element does it
 * create a class for a complex type or a data type for a simple one. It then copies documentation
 * into a description note, sets the stereotype, places the element under the owner of the
 * repository root, links the root to it with an XSDTypes dependency and registers it. The schema
 * itself maps to the repository root.
 */
package com.garvato.modelio.xsddesigner.strategy.ecore;

import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.xsddesigner.models.ModelRepository;
import com.garvato.modelio.xsddesigner.utils.EmfUtils;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import org.eclipse.xsd.XSDAnnotation;
import org.eclipse.xsd.XSDComplexTypeDefinition;
import org.eclipse.xsd.XSDConcreteComponent;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDSimpleTypeDefinition;
import org.eclipse.xsd.XSDTypeDefinition;
import org.w3c.dom.Element;

public class EcoreStrategyObjingTypeBuilder extends EcoreStrategy {
    private ModelRepository _repository;
    private IUmlModel       model = Modelio.getInstance ().getModelingSession ().getModel ();

    public EcoreStrategyObjingTypeBuilder (ModelRepository repository) {
        _repository = repository;
    }

    @Override
    public void befor_visitXSDSchema (XSDSchema schema) {
        // The schema maps to the existing root; its id lets getOwnerId in the reference builder
        // return the root for top-level declarations.
        createDescriptionNote (schema, _repository.getObjing_repository ().getRoot ());
        EmfUtils.setObjingId (schema, _repository.getObjing_repository ().getRoot ().getIdentifier ());
    }

    @Override
    public void befor_visitXSDComplexTypeDefinition (XSDComplexTypeDefinition complex_type, XSDConcreteComponent emf_owners) {
        IClass type = null;
        // A stored id means the type was built in an earlier visit; the existing element is reused
        // and nothing is created or linked again.
        String id = EmfUtils.getObjingId (complex_type);
        if (id != null) {
            type = (IClass) _repository.getObjingElement (id);
        }
        if (type == null) {
            type = model.createClass ();
            createDescriptionNote (complex_type, type);
            ModelUtils.setStereotype (IClass.class, "XSDComplexType", type);
            // Owned by the root's owner, not the root; the root reaches each type through the
            // XSDTypes dependency made next.
            type.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());

            IDependency dp_type = ModelUtils.createDependencyLink (_repository.getObjing_repository ().getRoot (), type);
            ModelUtils.setStereotype (IDependency.class, "XSDTypes", dp_type);
            _repository.getObjing_repository ().addElement (type.getIdentifier (), type);
            EmfUtils.setObjingId (complex_type, type.getIdentifier ());
        }
        // Named on every visit, so a renamed complex type updates the existing class.
        type.setName (complex_type.getName ());
    }

    @Override
    public void befor_visitAnonymousComplextypeDefinition (XSDComplexTypeDefinition definition, XSDConcreteComponent emf_owners) {
        IClass type = null;
        String id = EmfUtils.getObjingId (definition);
        if (id != null) {
            type = (IClass) _repository.getObjingElement (id);
        }
        if (type == null) {
            type = model.createClass ();
            createDescriptionNote (definition, type);
            ModelUtils.setStereotype (IClass.class, "XSDAnonymousComplexType", type);
            // Named only on creation; on a revisit the name is left alone, so an element-based
            // name given by the reference builder, such as "addressType", is kept.
            type.setName ("Anonymous");
            type.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());

            IDependency dp_type = ModelUtils.createDependencyLink (_repository.getObjing_repository ().getRoot (), type);
            ModelUtils.setStereotype (IDependency.class, "XSDTypes", dp_type);
            _repository.getObjing_repository ().addElement (type.getIdentifier (), type);
            EmfUtils.setObjingId (definition, type.getIdentifier ());
        }
    }

    @Override
    public void befor_visitXSDSimpleTypeDefinition (XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        IDataType type = null;
        String id = EmfUtils.getObjingId (simple_type);
        if (id != null) {
            type = (IDataType) _repository.getObjingElement (id);
        }
        if (type == null) {
            type = model.createDataType ();
            createDescriptionNote (simple_type, type);
            ModelUtils.setStereotype (IDataType.class, "XSDSimpleType", type);
            type.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());

            IDependency dp_type = ModelUtils.createDependencyLink (_repository.getObjing_repository ().getRoot (), type);
            ModelUtils.setStereotype (IDependency.class, "XSDTypes", dp_type);
            _repository.getObjing_repository ().addElement (type.getIdentifier (), type);
            EmfUtils.setObjingId (simple_type, type.getIdentifier ());
        }
        // As for complex types, the name is refreshed on every visit.
        type.setName (simple_type.getName ());
    }

    @Override
    public void befor_visitAnonymousSimpleTypeDefinition (XSDSimpleTypeDefinition simple_type, XSDConcreteComponent emf_owners) {
        IDataType type = null;
        String id = EmfUtils.getObjingId (simple_type);
        if (id != null) {
            type = (IDataType) _repository.getObjingElement (id);
        }
        if (type == null) {
            type = model.createDataType ();
            createDescriptionNote (simple_type, type);
            ModelUtils.setStereotype (IDataType.class, "XSDAnonymousSimpleType", type);
            type.setName ("Anonymous");
            type.setOwner (_repository.getObjing_repository ().getRoot ().getOwner ());

            IDependency dp_type = ModelUtils.createDependencyLink (_repository.getObjing_repository ().getRoot (), type);
            ModelUtils.setStereotype (IDependency.class, "XSDTypes", dp_type);
            _repository.getObjing_repository ().addElement (type.getIdentifier (), type);
            EmfUtils.setObjingId (simple_type, type.getIdentifier ());
        }
    }

    /**
     * Loops over all schema annotations; each documentation entry writes to the same description
     * note on the root.
     */
    private void createDescriptionNote (XSDSchema schema, IClass root) {
        for (XSDAnnotation annotation : schema.getAnnotations ()) {
            for (Element d_element : annotation.getUserInformation ()) {
                if ("documentation".equals (d_element.getLocalName ())) {
                    ModelUtils.setNoteContent ("description", d_element.getTextContent (), root);
                }
            }
        }
    }

    /**
     * The same loop for type definitions, used by all four type hooks when they create a model
     * element.
     */
    private void createDescriptionNote (XSDTypeDefinition type, IModelElement element) {
        for (XSDAnnotation annotation : type.getAnnotations ()) {
            for (Element d_element : annotation.getUserInformation ()) {
                if ("documentation".equals (d_element.getLocalName ())) {
                    ModelUtils.setNoteContent ("description", d_element.getTextContent (), element);
                }
            }
        }
    }
}

/*
 * Walks a persistent model as a visitor and builds one Hibernate mapping document per entity,
 * recording results in a repository supplied by the caller. visitEntity creates the entity's class
 * mapping object and registers it in the repository under the entity's model element before
 * calling the parent navigation. visitIdentifier, visitPersistentAttribute and visitRole each
 * fetch that object back by the owning entity's element and add ids, properties or associations to
 * it, so the entity must be registered first. After the parent call, visitEntity places the object
 * in its document and stores the document with the entity's relative path. Both generate methods
 * return the repository's accumulated list, which grows across calls on the same repository.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IMappingGenerator;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernateClassService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernateIdService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernatePropertyService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.services.HibernateRelationshipService;
import com.garvato.modelio.hibernatedesigner.hibernategenerator.utils.GenerateMappingException;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Identifier;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.PersistentAttribute;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Role;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.visiteur.PersistentModelNavigation;
import com.softeam.module.hibernate.jaxb.CompositeId;
import com.softeam.module.hibernate.jaxb.HibernateMapping;
import com.softeam.module.hibernate.jaxb.Typedef;

import java.util.Collection;

public class HibernateMappingGenerator extends PersistentModelNavigation implements IMappingGenerator {

    /**
     * Shared with the caller; its element map links visitEntity to the other visit methods, and
     * its file list receives one entry per visited entity.
     */
    private HibernateMappingRepository repository;

    /**
     * Initialize generator with the given repository to fill.
     * @param repository 
     */
    public HibernateMappingGenerator(HibernateMappingRepository repository) {
        this.repository = repository;
    }

    @Override
    public Collection<HibernateMappingRepository.MappingModel> generate(RootDataModel model) {
        // Double dispatch through accept brings control into the visit methods below; the returned
        // collection is the repository's own list, not a per-call copy.
        model.accept(this);
        return repository.getMappingModels();
    }
    
    @Override
    public Collection<HibernateMappingRepository.MappingModel> generate(Entity entity) {
        // Same as the model variant but starts from a single entity, adding to whatever the
        // repository already holds.
        entity.accept(this);
        return repository.getMappingModels();
    }
    
    @Override
    public Object visitEntity(Entity element) {
        // Stays null when the class type matches no case.
        Object h_class = null;
        // A fresh document per entity; it receives typedefs now and the class object only after
        // the parent navigation has run.
        HibernateMapping mapping = new HibernateMapping();

        try {
            // add typedefs for the declared enumerations and the undefined types
            for (IEnumeration enums : element.getDeclaredEnum()) {
                // Each declared enumeration and each undefined type of the entity gets its own
                // typedef in this entity's document.
                Typedef typedf = HibernateClassService.createTypedef(enums, element);
                mapping.getTypedef().add(typedf);
            }
            for (IGeneralClass type : element.getUndefinedType()) {
                Typedef typedf = HibernateClassService.createTypedef(type, element);
                mapping.getTypedef().add(typedf);
            }
            
            // add the entity
            switch (HibernateClassService.getClassType(element)) {
                // DEFAULT and IMPLICIT both create a plain class and add a technical id; IMPLICIT
                // also adds the inherited properties before the id, while the other three cases
                // use their own creators and add no technical id here.
                case DEFAULT:
                    h_class = HibernateClassService.createClass(element);
                    HibernateIdService.createTechnicalId(element, h_class);
                    break;
                case HIERARCHY:
                    h_class = HibernateClassService.createHierarchicClass(element);
                    break;
                case SUBCLASS:
                    h_class = HibernateClassService.createSubClass(element);
                    break;
                case CONCRETCLASS:
                    h_class = HibernateClassService.createConcretClass(element);
                    break;
                case IMPLICIT:
                    h_class = HibernateClassService.createClass(element);
                    HibernatePropertyService.createHeritedProperty(element, h_class);
                    HibernateIdService.createTechnicalId(element, h_class);
                    break;
                default:
                    break;
            }
            // Must run before super.visitEntity, because the nested identifier, attribute and role
            // visits look the object up by this same model element; if no case matched, null is
            // registered.
            repository.addElement(element.getElement(), h_class);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure while building the class stops the walk by rethrowing wrapped, whereas the
            // other visit methods only print the error and go on.
            throw new GenerateMappingException("Mapping generation failed.", e);
        }
        super.visitEntity(element);

        // The class object, null when no case matched, goes into the document only now, after the
        // parent navigation has run.
        mapping.getClazzOrSubclassOrJoinedSubclass().add(h_class);
        // Each visited entity adds one file entry; the repository's getResourcesFiles later yields
        // these relative paths.
        repository.addFile(mapping, element.getRelativePath());
        
        return null;
    }

    @Override
    public Object visitIdentifier(Identifier element) {
        // Unlike visitRole, the parent navigation runs before this identifier's own mapping work.
        super.visitIdentifier(element);
        
        try {
            // retrieve hibernate object
            Entity entity = element.getEntity();
            // Null when the owning entity has not been registered by visitEntity.
            Object h_class = repository.getHibernateElement(entity.getElement());
            
            // UNIQUE adds a single id to the class; COMPOSITE creates a composite id on the class
            // and adds this identifier to it as a key property; any other type adds nothing.
            switch (HibernateIdService.getIdType(entity)) {
                case UNIQUE:
                    HibernateIdService.createId(element, h_class);
                    break;
                case COMPOSITE:
                    CompositeId h_compositeid = HibernateIdService.createCompositeId(h_class);
                    HibernateIdService.createKeyProperty(element, h_compositeid);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The error is only printed, so this identifier is left out and generation continues
            // with the next element.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object visitPersistentAttribute(PersistentAttribute element) {
        super.visitPersistentAttribute(element);
        
        try {
            // retrieve hibernate object
            Entity entity = element.getEntity();
            // The attribute is added as a property on its owning entity's mapping object, looked
            // up the same way as for identifiers.
            Object h_class = repository.getHibernateElement(entity.getElement());
            
            HibernatePropertyService.createProperty(element, h_class);
        } catch (Exception e) {
            // As for identifiers, a failure only drops this one property.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Object visitRole(Role element) {
        // retrieve the hibernate object
        try {
            // The owning entity's mapping object, as registered by visitEntity; every association
            // below is added to it.
            Object h_classes = repository.getHibernateElement(element.getEntity().getElement());

            // test the association type and call the associated treatment
            switch (HibernateRelationshipService.getRelationshipType(element)) {
                // Each relationship type returned by the service leads to exactly one creator call
                // with the role and that mapping object; a type not listed adds nothing.
                case ONE_TO_ONE_UNIDIRECTIONNAL:
                    HibernateRelationshipService.createOneToOneUndirectionnalAssociation(element, h_classes);
                    break;
                case ONE_TO_ONE_UNIDIRECTIONNAL_JOINTABLE:
                    HibernateRelationshipService.createOneToOneUndirectionnalAssociationJoined(element, h_classes);
                    break;
                case ONE_TO_ONE_UNIDIRECTIONNAL_PRIMARYKEY:
                    HibernateRelationshipService.createOneToOneUndirectionnalAssociationPrimary(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_K:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationK(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_FK:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationFK(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_1:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationJoined1(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_JOINTABLE_2:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationJoined2(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_1:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationPrimary1(element, h_classes);
                    break;
                case ONE_TO_ONE_BIDIRECTIONNAL_PRIMARYKEY_2:
                    HibernateRelationshipService.createOneToOneBidirectionnalAssociationPrimary2(element, h_classes);
                    break;
                case ONE_TO_MANY_UNIDIRECTIONNAL:
                    HibernateRelationshipService.createOneToManyUndirectionnalAssociation(element, h_classes);
                    break;
                case ONE_TO_MANY_UNIDIRECTIONNAL_JOINTABLE:
                    HibernateRelationshipService.createOneToManyUndirectionnalAssociationJoined(element, h_classes);
                    break;
                case ONE_TO_MANY_BIDIRECTIONNAL_ONE:
                    HibernateRelationshipService.createOneToManyBidirectionnalAssociationOne(element, h_classes);
                    break;
                case ONE_TO_MANY_BIDIRECTIONNAL_MANY:
                    HibernateRelationshipService.createOneToManyBidirectionnalAssociationMany(element, h_classes);
                    break;
                case ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_ONE:
                    HibernateRelationshipService.createOneToManyBidirectionnalAssociationJoinedOne(element, h_classes);
                    break;
                case ONE_TO_MANY_BIDIRECTIONNAL_JOINTABLE_MANY:
                    HibernateRelationshipService.createOneToManyBidirectionnalAssociationJoinedMany(element, h_classes);
                    break;
                case MANY_TO_ONE_UNIDIRECTIONNAL:
                    HibernateRelationshipService.createManyToOneUndirectionnalAssociation(element, h_classes);
                    break;
                case MANY_TO_ONE_UNIDIRECTIONNAL_JOINTABLE:
                    HibernateRelationshipService.createManyToOneUndirectionnalAssociationJoined(element, h_classes);
                    break;
                case MANY_TO_MANY_UNIDIRECTIONNAL:
                    HibernateRelationshipService.createManyToManyUndirectionnalAssociation(element, h_classes);
                    break;
                case MANY_TO_MANY_BIDIRECTIONNAL_1:
                    HibernateRelationshipService.createManyToManyBidirectionnalAssociation1(element, h_classes);
                    break;
                case MANY_TO_MANY_BIDIRECTIONNAL_2:
                    HibernateRelationshipService.createManyToManyBidirectionnalAssociation2(element, h_classes);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failed association is printed and skipped; the parent navigation below still runs.
            e.printStackTrace();
        }
        // Unlike the other visit methods, which return null, this returns the parent navigation's
        // result.
        return super.visitRole(element);
    }
}

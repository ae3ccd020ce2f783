/*
 * Gathers one creator per SoaML wrapper so code outside this package can build elements whose
 * creating constructors are protected. Creators taking an owner and a name pass both straight to
 * the matching constructor, which stereotypes, names and attaches the new element. The shown
 * no-argument constructors (signal, needs, capabilities, SoaMLPackage) only set the stereotype, so
 * the caller must still link such elements to their owners or ends.
 */
package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

public class SoaMLFactory {

    public Participant createParticipant() {
        return new Participant();
    }

    /**
     * The owner may be an instance or a classifier; ServicePoint picks the naming scope and the
     * attaching link from its runtime type.
     */
    public ServicePoint createServicePoint(IModelElement owner_elem, String name) {
        return new ServicePoint(owner_elem, name);
    }

    public RequestPoint createRequestPoint(IModelElement owner_elem, String name) {
        return new RequestPoint(owner_elem, name);
    }

    public ServiceContract createServiceContract(IModelTree owner_elem, String name) {
        return new ServiceContract(owner_elem, name);
    }

    public ServiceInterface createServiceInterface(IModelTree owner_elem, String name) {
        return new ServiceInterface(owner_elem, name);
    }

    public ServicesArchitecture createServicesArchitecture(IModelTree owner_elem, String name) {
        return new ServicesArchitecture(owner_elem, name);
    }

    public Attachment createAttachment(IClassifier owner, String name) {
        return new Attachment(owner, name);
    }

    public MessageType createMessageType(IModelTree owner_elem, String name) {
        return new MessageType(owner_elem, name);
    }

    public Milestone createMilestone() {
        return new Milestone();
    }

    public Id createId(IClassifier owner, String name) {
        return new Id(owner, name);
    }

    public Capability createCapability(IModelTree owner_elem, String name) {
        return new Capability(owner_elem, name);
    }

    public ServiceChannel createServiceChannel() {
        return new ServiceChannel();
    }

    public Expose createExpose() {
        return new Expose();
    }

    /**
     * A new needs or capabilities dependency starts unlinked; its setOwner and setRequest or
     * setService calls attach the Participant and the port afterwards.
     */
    public needs createneeds() {
        return new needs();
    }

    public capabilities createcapabilities() {
        return new capabilities();
    }

    public Signal createsignal() {
        return new Signal();
    }

    public SoaMLPackage createSoaMLPackage() {
        return new SoaMLPackage();
    }

    public Categorization createCategorization() {
        return new Categorization();
    }

    public Catalog createCatalog() {
        return new Catalog();
    }

    public Category createCategory() {
        return new Category();
    }

    public CategoryValue createCategoryValue() {
        return new CategoryValue();
    }

    public Consumer createConsumer(IModelTree owner_elem, String name) {
        return new Consumer(owner_elem,name);
    }
    
    public Provider createProvider(IModelTree owner_elem, String name) {
        return new Provider(owner_elem,name);
    }
}

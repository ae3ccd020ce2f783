package com.garvato.modelio.module.modeliostudio.api.gui.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.gui.standard.package_.CommandRef;
import com.garvato.modelio.module.modeliostudio.api.structure.standard.package_.CommandContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Implementation of Modelio MDA Element class
 * <local>.gui.Standard.Class.Command.
 * <p>
 * Sub-class of the Composite. A command may be a simplecommand or a composite command.
 */
public class Command implements IMdaProxy
{
    /**
     * MDA element name in the Modelio MDA Model.
     */
    public static final String STEREOTYPE_NAME = "Command";
    
    /**
     * Name of the "i18nkey" TagType in the MDA model.
     */
    public static final String I18NKEY_TAGTYPE = "i18nkey";
    
    /**
     * Name of the "image" TagType in the MDA model.
     */
    public static final String IMAGE_TAGTYPE = "image";
    
    /**
     * Name of the "modifyModel" TagType in the MDA model.
     */
    public static final String MODIFYMODEL_TAGTYPE = "modifyModel";
    
    /**
     *  The wrapped UML element.
     */
    protected final org.modelio.metamodel.uml.statik.Class elt;
    
    /**
     * Tells whether the UML element can be wrapped into this proxy MDA class.
     * 
     * @param elt The UML element to be tested
     * @return true if the element can be instantiated with "@Command", else false.
     */
    public static boolean canInstantiate(MObject elt)
    {
        return (elt instanceof org.modelio.metamodel.uml.statik.Class && MdaTypes.STEREOTYPE_ELT != null
                && ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT));
    }
    
    /**
     * Creates a new UML element as a "@Command".
     * 
     * @param session : the open modeling session where we want to create the element.
     */
    public static Command create(IModelingSession session) {
        ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return Command.instantiate((org.modelio.metamodel.uml.statik.Class) e);
    }
    
    /**
     * This construction mode is not recommended : use <code>instantiate(org.modelio.metamodel.uml.statik.Class)</code> or <code>safeInstantiate(org.modelio.metamodel.uml.statik.Class)</code> instead
     */
    protected Command(org.modelio.metamodel.uml.statik.Class elt) { this.elt = elt; };
    
    /**
     * Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance or null if completion is not possible
     */
    public static Command instantiate(org.modelio.metamodel.uml.statik.Class obj)
    {
        return canInstantiate(obj) ? new Command(obj) : null;
    }
    
    /**
     * Safe instantiate : Factory method to create an instance of this MDA class from a UML element.
     * 
     * @param obj The existing UML element to wrap.
     * @return a new instance.
     * 
     * @throws IllegalArgumentException When element cannot be wrapped into a {@link Command}
     */
    public static Command safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException
    {
        if (canInstantiate(obj))
            return new Command(obj);
        else
            throw new IllegalArgumentException("Command: Cannot instantiate "+obj+": wrong element type or stereotype");
    }

    /**
     * Add a new "reference" link from the given CommandRef to this command.
     * 
     * @param obj The value to add.
     */
    public void addRefs(CommandRef obj)
    {
        if (obj != null){
          // The session is taken from the wrapped element, so the dependency is created in the
          // same session as the command.
          IModelingSession session = ModelingSessionRegistry.getSession(elt);
          // The CommandRef is the origin and this command the target. getRefs reads links through
          // getImpactedDependency and takes the other end from getImpacted.
          Dependency d = session.getModel().createDependency(obj.getElement(), elt, MdaTypes.MDAASSOCDEP);
          d.setName("reference");
          // The role tag tells these links apart from other MDAAssocDep dependencies, and getRefs
          // and removeRefs both filter on it. Each call creates a new link, so calling twice
          // leaves two links.
          d.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "reference");
        }
    }
    
    /**
     * Add a scope to this command. The scope will define where the command will be available.
     * 
     * @param obj The value to add.
     */
    public void addScopes(Scope obj)
    {
        // Adding to the owned elements makes this command the scope's owner. A null argument does
        // nothing.
        if (obj != null)
            elt.getOwnedElement().add(obj.getElement());
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (this.getClass() != obj.getClass())
            return false;
        final Command other = (Command) obj;
        return Objects.equals(this.getElement(), other.getElement());
    }
    
    /**
     * Optional Container (0..1) Optional reference to a parent command.This is used only when the command belongs to a hierarchy managed by a Composite command (the composite design pattern).
     * 
     * @return null if not set
     */
    public CommandContainer getContainer()
    {
        return (CommandContainer) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(), "CommandContainer");
    }
    
    /**
     * Get (a non copy, modifiable) Modelio UML element.
     *
     * @return the wrapped and wrapping Class UML element.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Class getElement()
    {
        return this.elt;
    }
    
    /**
     * Optional Handler (0..1) The handler associated to the command.
     * 
     * @return null if not set
     */
    public Handler getHandler()
    {
        // Only the first owned Class that Handler accepts is returned. Any further handlers are
        // ignored.
        for (org.modelio.metamodel.uml.statik.Class obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(obj)) {
                return (Handler) ModelioStudioProxyFactory.instantiate(obj, "Handler");
            }
        }
        return null;
    }
    
    /**
     * Optional i18nkey (0..1) A key that can be used to retrieve a label for the command.
     * 
     * @return null if not set
     */
    public String getI18nkey()
    {
        return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
    }
    
    /**
     * Optional image (0..1) The image to use for the command.
     * 
     * @return null if not set
     */
    public String getImage()
    {
        return this.elt.getTagValue(MdaTypes.IMAGE_TAGTYPE_ELT);
    }
    
    /**
     * Optional Refs (0..N) Opposite end of the Commands  (Refs) dependency. A reference may be used in several commands.
     * 
     * @return an unmodifiable copy of the list.
     */
    public List<CommandRef> getRefs()
    {
        List<CommandRef> results = new ArrayList<CommandRef>();
        for (Dependency d: this.elt.getImpactedDependency()) { 
           // A link is kept only if it has the stereotype, the "reference" role and an end that
           // wraps as a CommandRef. Links failing any test are skipped without error.
           if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "reference") && CommandRef.canInstantiate(d.getImpacted())) 
              results.add((CommandRef) ModelioStudioProxyFactory.instantiate(d.getImpacted(), "CommandRef"));
        }   
        // The list is a snapshot. Changes to the model after the call are not reflected, and the
        // list cannot be modified.
        return Collections.<CommandRef>unmodifiableList(results);
    }
    
    /**
     * Mandatory Scopes (0..N) The scope of a command may be the model, the modelTree wide, or some modelTree elements.
     * 
     * @return an unmodifiable copy of the list.
     */
    public List<Scope> getScopes()
    {
        List<Scope> results = new ArrayList<Scope>();
        for (ModelTree mObj : this.elt.getOwnedElement()) {
           // Owned elements that are not Scopes, such as a handler, are skipped.
           if (Scope.canInstantiate(mObj)) 
              results.add((Scope) ModelioStudioProxyFactory.instantiate(mObj, "Scope"));
        }   
        return Collections.<Scope>unmodifiableList(results);

    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 23;
        int result = prime + ((this.elt == null) ? 0 : this.elt.hashCode());
        return result;
    }
    
    /**
     * Optional ModifyModel (0..1) In some situations, activating this command requires to modify the model content (ex : moving an object to a different package).
     * 
     * @return false if not set
     */
    public boolean isModifyModel()
    {
        // Only the presence of the tag counts; its value is not read.
        return elt.isTagged(MdaTypes.MODIFYMODEL_TAGTYPE_ELT);
    }
    
    /**
     * Remove the "reference" link from the given CommandRef to this command.
     * 
     * @param obj The value to remove.
     * @return true if a link was removed.
     */
    public boolean removeRefs(CommandRef obj)
    {
        if (obj != null){
           // Iterates over a copy because deleting a dependency changes the list being traversed.
           // Only the first matching link is deleted, so if addRefs ran twice, one link remains.
           for (Dependency d: new ArrayList<Dependency>(this.elt.getImpactedDependency())) {
              if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "reference") && Objects.equals(d.getImpacted(), obj.getElement())) { 
                 d.delete();
                 return true;
              }
           }   
        }
        return false;
    }
    
    /**
     * Remove a scope from this command.
     * 
     * @param obj The value to remove.
     * @return true if the scope was removed.
     */
    public boolean removeScopes(Scope obj)
    {
        // Returns false for a null argument; otherwise it returns the result of the remove call.
        return (obj != null) ? this.elt.getOwnedElement().remove(obj.getElement()) : false;
    }
    
    /**
     * Optional Container (0..1) Optional reference to a parent command.This is used only when the command belongs to a hierarchy managed by a Composite command (the composite design pattern).
     * 
     * @param obj the value to set
     */
    public void setContainer(CommandContainer obj)
    {
        this.elt.setOwner((obj != null) ? (ModelTree) obj.getElement() : null);
    }
    
    /**
     * Optional Handler (0..1) The handler associated to the command.
     * 
     * @param obj the value to set
     */
    public void setHandler(Handler obj)
    {
        // Every owned handler is deleted from the model, not just detached, which keeps the
        // relation at 0..1. Passing null therefore removes all handlers.
        for (org.modelio.metamodel.uml.statik.Class e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
            if (Handler.canInstantiate(e)) {
                e.delete();
            }
        }
        if (obj != null) {
            // Adding the handler to the owned elements makes this command its owner.
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }
    
    /**
     * Optional i18nkey (0..1) A key that can be used to retrieve a label for the command.
     * 
     * @param value the value to set
     */
    public void setI18nkey(String value)
    {
        this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
    }
    
    /**
     * Optional image (0..1) The image to use for the command.
     * 
     * @param value the value to set
     */
    public void setImage(String value)
    {
        this.elt.putTagValue(MdaTypes.IMAGE_TAGTYPE_ELT, value);
    }
    
    /**
     * Optional ModifyModel (0..1) In some situations, activating this command requires to modify the model content (ex : moving an object to a different package).
     * 
     * @param value the value to set
     */
    public void setModifyModel(boolean value)
    {
        // true is stored as the presence of the tag and false as its absence, matching
        // isModifyModel.
        if (value == true) {
            IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
            if (!this.elt.isTagged(MdaTypes.MODIFYMODEL_TAGTYPE_ELT))
                session.getModel().createTaggedValue(MdaTypes.MODIFYMODEL_TAGTYPE_ELT, this.elt);
        } else {
            // Removes every tag of this type, so no stale value remains.
            this.elt.removeTags(MdaTypes.MODIFYMODEL_TAGTYPE_ELT);
        }
    }
    
    
    /**
     * Mda meta classes access. All the extensions meta classes (MClass, Stereotypes, Properties, NoteTypes ...) used by this MDA class
     * are cached in this structure.
     */
    public static final class MdaTypes
    {
        /**
         * Wrapped Stereotype Command for elements that are not Command, but stereotyped as it.
         */
        public static Stereotype STEREOTYPE_ELT;
        
        /**
         * Wrapped TagType i18nkey.
         */
        public static TagType I18NKEY_TAGTYPE_ELT;
        
        /**
         * Wrapped TagType image.
         */
        public static TagType IMAGE_TAGTYPE_ELT;
        
        /**
         * Wrapped TagType modifyModel.
         */
        public static TagType MODIFYMODEL_TAGTYPE_ELT;
        
        private static Stereotype MDAASSOCDEP;
        private static TagType MDAASSOCDEP_ROLE;

        /**
         * Initialize cached extension meta classes
         * 
         * @throws MdaProxyException if model load failed.
         */
        public static void init(IModelingSession session) throws MdaProxyException
        {
            // All six references are looked up before any failure, so the exception lists every
            // missing element. Fields already found stay set if init throws.
            List<MRef> missingRefs = new ArrayList<MRef>();
            MRef mRef;
            
            mRef = new MRef ("Infrastructure.Stereotype", "e99c3e7e-6796-432a-adba-96f4fcb7f846", "Command");
            STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
            if (STEREOTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "da9afbbe-a816-4e1e-8871-d09f984eaac7", "i18nkey");
            I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (I18NKEY_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "ecb76dec-5bc4-4c24-806c-20fd79f0d3e0", "image");
            IMAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (IMAGE_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "3ac1b65b-2e7e-49dd-911d-fb366238a866", "modifyModel");
            MODIFYMODEL_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
            if (MODIFYMODEL_TAGTYPE_ELT == null)
                missingRefs.add(mRef);
            
            // getRefs, addRefs and removeRefs depend on this stereotype and the role tag below.
            mRef = new MRef ("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
            MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
            if (MDAASSOCDEP == null)
                missingRefs.add(mRef);
            
            mRef = new MRef ("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
            MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
            if (MDAASSOCDEP_ROLE == null)
                missingRefs.add(mRef);
            
            if (!missingRefs.isEmpty())
                throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
    }
    
}

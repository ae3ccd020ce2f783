/*
 * Wraps a Modelio UML Class that carries the MStereotype stereotype and reads and writes its
 * definition directly on that class: tagged values (uid, nativeUid, icon, image, i18nkey, hidden,
 * multiple), the linkContraints note, owned attributes wrapped as tag, note or extern document
 * type proxies, the owning profile, a nested property table definition, and two expert classes.
 * The experts are reached through outgoing dependencies stereotyped MDAAssocDep whose role tag
 * names the expert. The nested MdaTypes class holds the metamodel references that every accessor
 * uses. MdaTypes.init(session) must succeed before anything else, because canInstantiate returns
 * false while STEREOTYPE_ELT is still null. Instances come only from the static create,
 * instantiate and safeInstantiate factories.
 */
package com.garvato.modelio.module.modeliostudio.api.mda.standard.class_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.linkrules.LinkRuleModel;
import com.garvato.modelio.module.modeliostudio.api.linkrules.LinkRuleModelReader;
import com.garvato.modelio.module.modeliostudio.api.linkrules.LinkRuleModelWriter;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MExternDocumentType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MNoteType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute.MTagType;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.package_.MProfile;

import java.io.ByteArrayOutputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Proxy to MDA class Standard.Class stereotyped by MStereotype
 */

public class MStereotype implements IMdaProxy {

	/**
	 * Used as the element name in the MRef that init resolves for the stereotype.
	 */
	public static final String STEREOTYPE_NAME = "MStereotype";
	/**
	 * TaggedValue "hidden".
	 */
	public static final String HIDDEN_TAGTYPE = "hidden";
	/**
	 * TaggedValue "i18nkey": the I18N key associated to the element.
	 */
	public static final String I18NKEY_TAGTYPE = "i18nkey";
	/**
	 * TaggedValue "icon".
	 */
	public static final String ICON_TAGTYPE = "icon";
	/**
	 * TaggedValue "image".
	 */
	public static final String IMAGE_TAGTYPE = "image";
	/**
	 * TaggedValue "multiple".
	 */
	public static final String MULTIPLE_TAGTYPE = "multiple";
	/**
	 * TaggedValue "nativeUid".
	 */
	public static final String NATIVEUID_TAGTYPE = "nativeUid";
	/**
	 * TaggedValue "uid".
	 */
	public static final String UID_TAGTYPE = "uid";
	/**
	 * Note "linkContraints" content: the XML configuration of link constraints
	 * associated to the stereotype on which this note is attached.
	 */
	public static final String LINKCONTRAINTS_NOTETYPE = "linkContraints";

	/**
	 * Returns false for null or non-Class input, before init has resolved the stereotype, or when
	 * the class lacks the stereotype. Each factory below relies on this check.
	 */
	public static boolean canInstantiate(MObject elt) {
		return elt instanceof org.modelio.metamodel.uml.statik.Class
				&& MdaTypes.STEREOTYPE_ELT != null
				&& ((org.modelio.metamodel.uml.statik.Class) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT); 
	}

	/**
	 * Creates a new Standard.Class in the session's model and attaches the stereotype before
	 * wrapping it. init must have run first, or instantiate finds no stereotype and the method
	 * returns null.
	 */
	public static MStereotype create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Class");
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((org.modelio.metamodel.uml.statik.Class) e);
	}

	/**
	 * Returns null for an unsuitable element instead of throwing. Use safeInstantiate when failure
	 * should be an error.
	 */
	public static MStereotype instantiate(org.modelio.metamodel.uml.statik.Class obj) {
		return canInstantiate(obj) ? new MStereotype(obj) : null;
	}

	public static MStereotype safeInstantiate(org.modelio.metamodel.uml.statik.Class obj) throws IllegalArgumentException {
		if(canInstantiate(obj)) return new MStereotype(obj);
		throw new IllegalArgumentException("MStereotype: Cannot instantiate " + obj + ": wrong element type or stereotype");
	}

	/**
	 * The wrapped class. Every accessor reads or writes it directly, so nothing is cached in the
	 * proxy.
	 */
	protected final org.modelio.metamodel.uml.statik.Class elt;

	/**
	 * Extern document types, note types and tag types all go into the same owned-attribute list.
	 * On reading, the list is split apart only by each proxy's canInstantiate test. A null
	 * argument is ignored.
	 */
	public void addExternDocumentTypes(MExternDocumentType obj) {
		if(obj != null) elt.getOwnedAttribute().add(obj.getElement()); 
	}

	public void addNoteTypes(MNoteType obj) {
		if(obj != null) elt.getOwnedAttribute().add(obj.getElement()); 
	}

	public void addTagTypes(MTagType obj) {
		if(obj != null) elt.getOwnedAttribute().add(obj.getElement()); 
	}

	/**
	 * Two proxies are equal only when their concrete classes match and they wrap the same element.
	 * Because of the getClass test, an MStereotype and a subclass proxy over one class are never
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MStereotype other = (MStereotype) obj;
		return Objects.equals(getElement(), other.getElement());
	}

	/**
	 * Returns the target of the first outgoing MDAAssocDep dependency whose role tag is
	 * "customExpert" and whose target is a Class, or null if there is none.
	 */
	public org.modelio.metamodel.uml.statik.Class getCustomExpert() {
		for (Dependency d : elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP)
					&& Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "customExpert") && org.modelio.metamodel.uml.statik.Class.class.isInstance(d.getDependsOn()))
				return (org.modelio.metamodel.uml.statik.Class) d.getDependsOn();
		}
		return null;
	}

	@Override
	public org.modelio.metamodel.uml.statik.Class getElement() {
		return this.elt;
	}

	/**
	 * Builds a new list on each call, keeping the owned attributes that MExternDocumentType
	 * accepts and wrapping them through the factory by name. The result is read-only and is empty
	 * when nothing matches.
	 */
	public List<MExternDocumentType> getExternDocumentTypes() {
		List<MExternDocumentType> results = new ArrayList<>();
		for (Attribute mObj : elt.getOwnedAttribute())
			if(MExternDocumentType.canInstantiate(mObj)) results.add((MExternDocumentType)ModelioStudioProxyFactory.instantiate(mObj,"MExternDocumentType"));
		return Collections.unmodifiableList(results);
	}

	/**
	 * Same lookup as getCustomExpert, but with the role value "generatedExpert".
	 */
	public org.modelio.metamodel.uml.statik.Class getGeneratedExpert() {
		for (Dependency d : elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP)
					&& Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "generatedExpert") && org.modelio.metamodel.uml.statik.Class.class.isInstance(d.getDependsOn()))
				return (org.modelio.metamodel.uml.statik.Class) d.getDependsOn();
		}
		return null;
	}

	/**
	 * Reads the tag through the TagType that init resolved, not through the I18NKEY_TAGTYPE name
	 * string.
	 */
	public String getI18nkey() {
		return elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
	}

	public String getIcon() {
		return elt.getTagValue(MdaTypes.ICON_TAGTYPE_ELT);
	}

	public String getImage() {
		return elt.getTagValue(MdaTypes.IMAGE_TAGTYPE_ELT);
	}

	/**
	 * Returns the raw note text. getLinkRuleModel parses this same note into a model.
	 */
	public String getLinkContraintsNote() {
		return elt.getNoteContent(MdaTypes.LINKCONTRAINTS_NOTETYPE_ELT);
	}

	public String getNativeUid() {
		return elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
	}

	public List<MNoteType> getNoteTypes() {
		List<MNoteType> results = new ArrayList<>();
		for (Attribute mObj : elt.getOwnedAttribute())
			if(MNoteType.canInstantiate(mObj)) results.add((MNoteType)ModelioStudioProxyFactory.instantiate(mObj,"MNoteType"));
		return Collections.unmodifiableList(results);
	}

	/**
	 * Wraps the class's owner as an MProfile through the factory. setProfile changes that same
	 * owner.
	 */
	public MProfile getProfile() {
				return (MProfile) ModelioStudioProxyFactory.instantiate(elt.getOwner(), "MProfile");
	}

	/**
	 * Returns the first owned Class that MPropertyTableDefinition accepts, or null when none is
	 * owned.
	 */
	public MPropertyTableDefinition getPropertyTableDefinition() {
		for (org.modelio.metamodel.uml.statik.Class obj : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
			if(MPropertyTableDefinition.canInstantiate(obj))
				return (MPropertyTableDefinition) ModelioStudioProxyFactory.instantiate(obj, "MPropertyTableDefinition");
		}
		return null;
	}

	public List<MTagType> getTagTypes() {
		List<MTagType> results = new ArrayList<>();
		for (Attribute mObj : elt.getOwnedAttribute())
			if(MTagType.canInstantiate(mObj)) results.add((MTagType)ModelioStudioProxyFactory.instantiate(mObj,"MTagType"));
		return Collections.unmodifiableList(results);
	}

	public String getUid() {
		return elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
	}

	/**
	 * Depends only on elt, like equals, so equal proxies share a hash. A null elt gives 23.
	 */
	@Override
	public int hashCode() {
		return 23 + ((elt == null) ? 0 : elt.hashCode());
	}

	/**
	 * Checks only that the tag is present. Any tag value is ignored.
	 */
	public boolean isHidden() {
		return elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT);
	}

	public boolean isMultiple() {
		return elt.isTagged(MdaTypes.MULTIPLE_TAGTYPE_ELT);
	}

	/**
	 * Returns false for null, or when the collection removal finds nothing to remove.
	 */
	public boolean removeExternDocumentTypes(MExternDocumentType obj) {
		return obj != null ? elt.getOwnedAttribute().remove(obj.getElement()) : false;
	}

	public boolean removeNoteTypes(MNoteType obj) {
		return obj != null ? elt.getOwnedAttribute().remove(obj.getElement()) : false;
	}

	public boolean removeTagTypes(MTagType obj) {
		return obj != null ? elt.getOwnedAttribute().remove(obj.getElement()) : false;
	}

	/**
	 * Finds the existing dependency by stereotype and role only; unlike the getter, it does not
	 * check the target type. Null deletes that dependency. Otherwise a dependency is created,
	 * named and role-tagged on first use, then retargeted. Example: setting A and then B reuses
	 * one dependency and only moves its target from A to B.
	 */
	public void setCustomExpert(org.modelio.metamodel.uml.statik.Class obj) {
		Dependency dep = null;
		for (Dependency d : elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "customExpert")) {
				dep = d;
				break;
			}
		}
		if (obj == null) {
			if (dep != null) dep.delete();
		} else {
			if (dep == null) {
				IModelingSession session = ModelingSessionRegistry.getSession(elt);
				dep = session.getModel().createDependency(elt, obj, MdaTypes.MDAASSOCDEP);
				dep.setName("customExpert");
				dep.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "customExpert");
			}
			dep.setDependsOn(obj);
		}
	}

	/**
	 * Same create, reuse or delete logic as setCustomExpert, with the role "generatedExpert".
	 */
	public void setGeneratedExpert(org.modelio.metamodel.uml.statik.Class obj) {
		Dependency dep = null;
		for (Dependency d : elt.getDependsOnDependency()) {
			if (d.isStereotyped(MdaTypes.MDAASSOCDEP) && Objects.equals(d.getTagValue(MdaTypes.MDAASSOCDEP_ROLE), "generatedExpert")) {
				dep = d;
				break;
			}
		}
		if (obj == null) {
			if (dep != null) dep.delete();
		} else {
			if (dep == null) {
				IModelingSession session = ModelingSessionRegistry.getSession(elt);
				dep = session.getModel().createDependency(elt, obj, MdaTypes.MDAASSOCDEP);
				dep.setName("generatedExpert");
				dep.putTagValue(MdaTypes.MDAASSOCDEP_ROLE, "generatedExpert");
			}
			dep.setDependsOn(obj);
		}
	}

	/**
	 * True creates the tagged value only when it is absent, so repeated calls never stack
	 * duplicates. False removes every hidden tag.
	 */
	public void setHidden(boolean value) {
		if(value) {
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.HIDDEN_TAGTYPE_ELT, elt);
		} else {
			elt.removeTags(MdaTypes.HIDDEN_TAGTYPE_ELT);
		}
	}

	/**
	 * Stores the value through the TagType that init resolved. The other string setters below work
	 * the same way.
	 */
	public void setI18nkey(String value) {
		elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}

	public void setIcon(String value) {
		elt.putTagValue(MdaTypes.ICON_TAGTYPE_ELT, value);
	}

	public void setImage(String value) {
		elt.putTagValue(MdaTypes.IMAGE_TAGTYPE_ELT, value);
	}

	/**
	 * Writes raw note text. Prefer setLinkRuleModel, which serializes a model into this note.
	 */
	public void setLinkContraintsNote(String value) throws ExtensionNotFoundException {
		elt.putNoteContent(MdaTypes.LINKCONTRAINTS_NOTETYPE_ELT, value);
	}

	public void setMultiple(boolean value) {
		if(value) {
			IModelingSession session = ModelingSessionRegistry.getSession(getElement());
			if (!elt.isTagged(MdaTypes.MULTIPLE_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.MULTIPLE_TAGTYPE_ELT, elt);
		} else {
			elt.removeTags(MdaTypes.MULTIPLE_TAGTYPE_ELT);
		}
	}

	public void setNativeUid(String value) {
		elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
	}

	/**
	 * Moves the class under the profile's element. Null clears the owner.
	 */
	public void setProfile(MProfile obj) {
		elt.setOwner(obj != null ? (ModelTree) obj.getElement() : null);
	}

	/**
	 * Deletes every owned class that MPropertyTableDefinition accepts from the model, not just
	 * from this owner, and then adds obj.
	 */
	public void setPropertyTableDefinition(MPropertyTableDefinition obj) {
		for (org.modelio.metamodel.uml.statik.Class e : elt.getOwnedElement(org.modelio.metamodel.uml.statik.Class.class)) {
		    if (MPropertyTableDefinition.canInstantiate(e))
		        e.delete();
		}
		if (obj != null)
		    elt.getOwnedElement().add(obj.getElement());
	}

	public void setUid(String value) {
		elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
	}

	/**
	 * Does no stereotype check. The static factories do that before calling it.
	 */
	protected MStereotype(org.modelio.metamodel.uml.statik.Class elt) {
		this.elt = elt;
	}

    /**
     * Get the Link rule model of this stereotype.
     *
     * @return the gotten Link rules model.
     */
	public LinkRuleModel getLinkRuleModel() {
		// A missing note yields a new empty model rather than null. Otherwise the note text is
		// parsed with a reader obtained for this element's session.
		String noteContent = getElement().getNoteContent(MdaTypes.LINKCONTRAINTS_NOTETYPE_ELT);
		if (noteContent == null)
			return new LinkRuleModel();
		else
			return LinkRuleModelReader.get(ModelingSessionRegistry.getSession(this.elt)).read(noteContent);
	}

    /**
     * Set the link constraints model on this stereotype.
     *
     * @param newRules the link constraints model to set. If null or empty all link
     *      constraints will be removed from this stereotype
     */
	public void setLinkRuleModel(LinkRuleModel newRules) throws ExtensionNotFoundException {
		// A null model or one with no rules removes the note instead of storing empty XML. A later
		// getLinkRuleModel then returns a fresh empty model.
		if (newRules == null || newRules.getLinkRules().isEmpty()) {
			getElement().removeNotes(MdaTypes.LINKCONTRAINTS_NOTETYPE_ELT);
		} else {
			// The writer fills an in-memory buffer, which is decoded as UTF-8. UTF-8 is always
			// supported in Java, so the wrapped exception is not expected.
			ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
			LinkRuleModelWriter.get().write(newRules, xmlOutput);
			try {
				getElement().putNoteContent(MdaTypes.LINKCONTRAINTS_NOTETYPE_ELT, xmlOutput.toString(StandardCharsets.UTF_8.name()));
			} catch (UnsupportedEncodingException e) {
				throw new UncheckedIOException(e);
			}
		}
	}


	/**
	 * Shared static metamodel references used by every instance. They stay null until init runs
	 * and are replaced on each call.
	 */
	public static final class MdaTypes {
	    /**
	     * Reference of Stereotype element: Class stereotyped by MStereotype
	     */
	    public static Stereotype STEREOTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: i18nkey
	     */
	    public static TagType I18NKEY_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: hidden
	     */
	    public static TagType HIDDEN_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: icon
	     */
	    public static TagType ICON_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: image
	     */
	    public static TagType IMAGE_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: uid
	     */
	    public static TagType UID_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: nativeUid
	     */
	    public static TagType NATIVEUID_TAGTYPE_ELT;
	    
	    /**
	     * Reference of TagType element: multiple
	     */
	    public static TagType MULTIPLE_TAGTYPE_ELT;
	    
	    /**
	     * Reference of NoteType element: linkContraints
	     */
	    public static NoteType LINKCONTRAINTS_NOTETYPE_ELT;
	    
	    
	    /**
	     * Stereotype that marks the dependencies linking this class to its custom and generated
	     * expert classes.
	     */
	    private static Stereotype MDAASSOCDEP;
	    
	    /**
	     * Tag on those dependencies whose value, "customExpert" or "generatedExpert", tells the
	     * two links apart.
	     */
	    private static TagType MDAASSOCDEP_ROLE;
	    
	    /**
	     * Initialization method.
	     * <p>
	     * 
	     * @param session the {@link IModelingSession} to use to initialize this
	     * Module model elements proxies.
	     */
	    public static void init(IModelingSession session) throws MdaProxyException {
	        // Looks up each reference by metaclass, identifier and name, and records every miss so
	        // that one exception lists them all. Fields that resolve keep their values even when
	        // the exception is thrown.
	        List<MRef> missingRefs = new ArrayList<>();
	        MRef mRef;
	        mRef = new MRef("Infrastructure.Stereotype", "d75d233d-3505-44e2-80df-165ae14064f2", MStereotype.STEREOTYPE_NAME);
	        STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
	        if (STEREOTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "b102d372-973e-49a8-a4ba-5644ad2f95fe", MStereotype.I18NKEY_TAGTYPE);
	        I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (I18NKEY_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "ffeb9781-c9de-484a-89bc-5577dd75e801", MStereotype.HIDDEN_TAGTYPE);
	        HIDDEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (HIDDEN_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "e519036f-9c45-4583-a7bb-af2b579fd0b7", MStereotype.ICON_TAGTYPE);
	        ICON_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (ICON_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "697e43e9-a766-448f-b0c5-d3156078c029", MStereotype.IMAGE_TAGTYPE);
	        IMAGE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (IMAGE_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "5f93f853-6255-4a44-99bc-76014347160d", MStereotype.UID_TAGTYPE);
	        UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (UID_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "fced1db2-4183-4c03-9d06-a40829a1b8ad", MStereotype.NATIVEUID_TAGTYPE);
	        NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (NATIVEUID_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.TagType", "68ca4c32-cd8d-4fc7-b2fb-5927789aed4c", MStereotype.MULTIPLE_TAGTYPE);
	        MULTIPLE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (MULTIPLE_TAGTYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.NoteType", "f47af7e7-e5b5-49cf-a02a-dbbcb9419714", MStereotype.LINKCONTRAINTS_NOTETYPE);
	        LINKCONTRAINTS_NOTETYPE_ELT = (NoteType) session.findByRef(mRef);
	        if (LINKCONTRAINTS_NOTETYPE_ELT == null)
	            missingRefs.add(mRef);
	        
	        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
	        MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
	        if (MDAASSOCDEP == null) {
	        	missingRefs.add(mRef);
	        }
	        mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
	        MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
	        if (MDAASSOCDEP_ROLE == null) {
	        	missingRefs.add(mRef);
	        }
	        // Throws only after every lookup has been tried, carrying the full list of missing
	        // references.
	        if (! missingRefs.isEmpty())
	            throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
	    
	    }

    }

}

package com.garvato.modelio.module.modeliostudio.api.mda.standard.attribute;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MMetaclassReference;
import com.garvato.modelio.module.modeliostudio.api.mda.standard.class_.MStereotype;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ModelingSessionRegistry;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Represents a MNoteType stereotyped Standard.Attribute.
 */
public class MNoteType implements IMdaProxy {

	/** Name of the stereotype metaclass representation */
	public static final String STEREOTYPE_NAME = "MNoteType";

	/** Name of the tag type metaclass representation */
	public static final String HIDDEN_TAGTYPE = "hidden";

	/** Name of the tag type metaclass representation */
	public static final String I18NKEY_TAGTYPE = "i18nkey";

	/** Name of the tag type metaclass representation */
	public static final String MIMETYPE_TAGTYPE = "mimeType";

	/** Name of the tag type metaclass representation */
	public static final String NATIVEUID_TAGTYPE = "nativeUid";

	/** Name of the tag type metaclass representation */
	public static final String UID_TAGTYPE = "uid";

	/**
	 * Tells whether the given element is an Attribute stereotyped by MNoteType.
	 * @param element a model element
	 * @return true if the element can be wrapped by MNoteType.
	 *
	 * @see #instantiate(Attribute)
	 */
	public static boolean canInstantiate(MObject element) {
		// False for null elements, and for every Attribute until MdaTypes.init has found the
		// stereotype, so isStereotyped never receives a null stereotype.
		return ( (element instanceof Attribute) && (MdaTypes.STEREOTYPE_ELT != null) && ((Attribute) element).isStereotyped (MdaTypes.STEREOTYPE_ELT));
	}

	/**
	 * Create a new Standard.MNoteType
	 * @return the new instance
	 */
	public static MNoteType create(IModelingSession session) {
		ModelElement e = (ModelElement) session.getModel().createElement("Standard.Attribute");
		// The stereotype must be attached before instantiate, which would otherwise reject the new
		// Attribute and return null.
		e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
		return instantiate((Attribute) e);
	}

	/**
	 * Gets the MNoteType instance representing the given element.
	 * @param element a model element
	 * @return the MNoteType instance representing the given element.
	 *
	 * Returns null if the given element is null or is not stereotyped by MNoteType.
	 */
	public static MNoteType instantiate(Attribute element) {
		return (MNoteType.canInstantiate(element) ? new MNoteType(element) : null);
	}

	/**
	 * Same as @link {@link #instantiate(Attribute)} except that it raises an
	 * exception is the operation cannot be done.
	 * @param element a model element
	 * @return the MNoteType instance representing the given element.
	 *
	 * @throws IllegalArgumentException if the given element is null or is not stereotyped by MNoteType.
	 */
	public static MNoteType safeInstantiate(Attribute element) throws IllegalArgumentException {
		if (MNoteType.canInstantiate(element)) 
			return new MNoteType(element);
		throw new IllegalArgumentException("MNoteType: Cannot instantiate " + element + ": wrong element type or stereotype");
	}

	/** 
	 * @param obj Another MNoteType instance.
	 * @return The result of comparison between the encapsulated Attribute elements
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) 
			return true;
		if (obj == null) 
			return false;
		// Exact class match, so a subclass wrapper never equals a base wrapper of the same
		// element.
		if (getClass() != obj.getClass()) 
			return false;
		
		MNoteType other = (MNoteType) obj;
		// Two wrappers are equal exactly when they wrap the same Attribute, so separate wrappers
		// of one element behave as one key in sets and maps.
		return (Objects.equals(this.getElement(), other.getElement()));
	}

	@Override
	public Attribute getElement() {
		return this.elt;
	}

	public String getI18nkey() {
		return this.elt.getTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT);
	}

	public String getMimeType() {
		return this.elt.getTagValue(MdaTypes.MIMETYPE_TAGTYPE_ELT);
	}

	public String getNativeUid() {
		return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
	}

	public MMetaclassReference getOwnerReference() {
		// Reads the same owner as getOwnerStereotype; the factory decides whether that owner can
		// be wrapped as the named type.
		return (MMetaclassReference) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(),"MMetaclassReference");
	}

	public MStereotype getOwnerStereotype() {
		return (MStereotype) ModelioStudioProxyFactory.instantiate(this.elt.getOwner(),"MStereotype");
	}

	public String getUid() {
		return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
	}

	@Override
	public int hashCode() {
		// Based only on the wrapped element, in step with equals; a null element gives 23.
		return 23 + ( (this.elt == null) ? 0 : this.elt.hashCode());
	}

	public boolean isHidden() {
		// Only the presence of a hidden tag counts; any value it carries is ignored.
		return this.elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT);
	}

	public void setHidden(boolean value) {
		if (value) {
			// Creating the tag goes through the modeling session that owns this element.
			IModelingSession session = ModelingSessionRegistry.getSession(this.getElement());
			if (!this.elt.isTagged(MdaTypes.HIDDEN_TAGTYPE_ELT))
				session.getModel().createTaggedValue(MdaTypes.HIDDEN_TAGTYPE_ELT, this.elt);
		} else {
			// Removes every hidden tag on the element, so isHidden then returns false.
			this.elt.removeTags(MdaTypes.HIDDEN_TAGTYPE_ELT);
		}
	}

	public void setI18nkey(String value) {
		this.elt.putTagValue(MdaTypes.I18NKEY_TAGTYPE_ELT, value);
	}

	public void setMimeType(String value) {
		this.elt.putTagValue(MdaTypes.MIMETYPE_TAGTYPE_ELT, value);
	}

	public void setNativeUid(String value) {
		this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
	}

	public void setOwnerReference(MMetaclassReference obj) {
		// Shares the single owner slot with setOwnerStereotype, so the later call wins; null
		// detaches the attribute from its owner.
		this.elt.setOwner( (obj != null) ? (Classifier) obj.getElement() : null);
	}

	public void setOwnerStereotype(MStereotype obj) {
		this.elt.setOwner( (obj != null) ? (Classifier) obj.getElement() : null);
	}

	public void setUid(String value) {
		this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
	}

	/**
	 * Wraps the given Attribute element.
	 */
	protected MNoteType(Attribute element) {
		// No stereotype check here; outside subclasses, wrappers come from instantiate or
		// safeInstantiate.
		this.elt = element;
	}

	protected final Attribute elt;

	/**
	 * Static lookups shared by every instance, null until init finds them and replaced on each
	 * later init.
	 */
	public static final class MdaTypes {
	    /**
	     * The *MNoteType* stereotype metamodel element.
	     */
	    public static Stereotype STEREOTYPE_ELT;

	    /**
	     * The *i18nkey* taggedvalue metamodel element.
	     */
	    public static TagType I18NKEY_TAGTYPE_ELT;

	    /**
	     * The *hidden* taggedvalue metamodel element.
	     */
	    public static TagType HIDDEN_TAGTYPE_ELT;

	    /**
	     * The *uid* taggedvalue metamodel element.
	     */
	    public static TagType UID_TAGTYPE_ELT;

	    /**
	     * The *nativeUid* taggedvalue metamodel element.
	     */
	    public static TagType NATIVEUID_TAGTYPE_ELT;

	    /**
	     * The *mimeType* taggedvalue metamodel element.
	     */
	    public static TagType MIMETYPE_TAGTYPE_ELT;

	    /**
	     * The MDAAssocDep stereotype metamodel element.
	     */
	    private static Stereotype MDAASSOCDEP;

	    /**
	     * The MDAAssocDepRole tagged value type metamodel element.
	     */
	    private static TagType MDAASSOCDEP_ROLE;

	    public static void init(IModelingSession session) throws MdaProxyException {
	        // Every lookup runs before anything is thrown, so a single exception lists all the
	        // missing references at once.
	        List<MRef> missingRefs = new ArrayList<>();
	        
	        MRef mRef = new MRef("Infrastructure.Stereotype", "7a61267d-5d02-4d96-b957-0022c933b516", "MNoteType");
	        // Assigned even when null, so a missing stereotype leaves canInstantiate false instead
	        // of keeping a value from an earlier init.
	        STEREOTYPE_ELT = (Stereotype) session.findByRef(mRef);
	        if (STEREOTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "d9fa072c-f7a2-45d8-b479-5261a207bb4a", "i18nkey");
	        I18NKEY_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (I18NKEY_TAGTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "cc2b0ae5-4f3b-47ed-b343-a2964f140474", "hidden");
	        HIDDEN_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (HIDDEN_TAGTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "ac558ee0-0151-4c7e-b25b-3ff5834a51fa", "uid");
	        UID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (UID_TAGTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "f980d4dc-af3b-49c3-8d02-f263ad479e23", "nativeUid");
	        NATIVEUID_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (NATIVEUID_TAGTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "8aff2053-2a3d-4795-9eb1-193238beeaa0", "mimeType");
	        // The mimeType tag type is required too; without it init fails and getMimeType has no
	        // tag type to read.
	        MIMETYPE_TAGTYPE_ELT = (TagType) session.findByRef(mRef);
	        if (MIMETYPE_TAGTYPE_ELT == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
	        // A missing MDAAssocDep also makes init fail, just like the stereotype and tag types.
	        MDAASSOCDEP = (Stereotype) session.findByRef(mRef);
	        if (MDAASSOCDEP == null) {
	            missingRefs.add(mRef);
	        }
	        
	        mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
	        MDAASSOCDEP_ROLE = (TagType) session.findByRef(mRef);
	        if (MDAASSOCDEP_ROLE == null) {
	            missingRefs.add(mRef);
	        }
	        
	        if (!missingRefs.isEmpty()) {
	            // Elements that were found stay assigned even though init throws; only the missing
	            // ones are left null.
	            throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
	        }
	    }

	}

}

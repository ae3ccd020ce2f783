package com.garvato.modelio.module.modeliostudio.api.structure.standard.package_;

import com.garvato.modelio.api.module.mda.IMdaProxy;
import com.garvato.modelio.api.module.mda.MdaProxyException;
import com.garvato.modelio.module.modeliostudio.api.ModelioStudioProxyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * MDAAsset represents a capability or a functionality of the Mda Factory. This
 * is a functional component or service (for example: CRM, Web
 * publication/consultation, print, etc. )
 */
public class MDAAsset implements IMdaProxy {

    /**
     * These names match the name part of the MRef lookups in MdaTypes.init, but init uses its own
     * literals, so changing a constant here does not change which stereotype or tag type is
     * resolved.
     */
    public static final String STEREOTYPE_NAME = "MDAAsset";

    public static final String ARTEFACTID_TAGTYPE = "artefactId";

    public static final String AUTHOR_TAGTYPE = "author";

    public static final String BINARYVERSION_TAGTYPE = "binaryVersion";

    public static final String DOCUMENTATION_TAGTYPE = "documentation";

    public static final String GENTARGET_TAGTYPE = "gentarget";

    public static final String IMAGE_TAGTYPE = "image";

    public static final String JAVACLASSNAME_TAGTYPE = "javaClassName";

    public static final String MDAKITVERSION_TAGTYPE = "mdakitVersion";

    public static final String MODELIOMAVENPLUGINVERSION_TAGTYPE = "modelioMavenPluginVersion";

    public static final String NAMESPACE_TAGTYPE = "namespace";

    public static final String NATIVEUID_TAGTYPE = "nativeUid";

    public static final String UID_TAGTYPE = "uid";

    public static final String VERSION_TAGTYPE = "version";

    /**
     * Element wrapped by this proxy.
     */
    protected final org.modelio.metamodel.uml.statik.Package elt;

    /**
     *  Test if the element can be instantiated as a MDAAsset.
     * If the stereotype could not be found, the element cannot be tested for it.
     * @param elt the element to test
     * @return true if the element is an instance of Package stereotyped by MDAAsset, false otherwise.
     */
    public static boolean canInstantiate(final MObject elt) {
      // A null element fails the instanceof test, so no exception is raised. While MdaTypes.init
      // has not resolved the stereotype, every element is rejected, which makes instantiate return
      // null and safeInstantiate throw.
      return (elt instanceof org.modelio.metamodel.uml.statik.Package) && (MdaTypes.STEREOTYPE_ELT != null) && ((org.modelio.metamodel.uml.statik.Package) elt).isStereotyped(MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Creates a MDAAsset element in the provided session.
     * 
     * @param session the modeling session in which to create the element.
     * @return a MDAAsset proxy wrapping the provided element.
     */
    public static MDAAsset create(IModelingSession session) {
        // Relies on MdaTypes.init having run. The result passes through instantiate, so it is null
        // whenever canInstantiate rejects the new package.
        final ModelElement e = (ModelElement) session.getModel().createElement("Standard.Package");
        // The stereotype must be applied before the instantiate call below, because canInstantiate
        // checks for it.
        e.getExtension().add(MdaTypes.STEREOTYPE_ELT);
        return instantiate((org.modelio.metamodel.uml.statik.Package) e);
    }

    /**
     * Wraps the provided MObject in a MDAAsset if possible.
     *
     * @param elt the element to transform in MDAAsset
     * @return null if the element cannot be instantiated, else a MDAAsset proxy wrapping the element
     * @see #canInstantiate(MObject)
     */
    public static MDAAsset instantiate(final org.modelio.metamodel.uml.statik.Package elt) {
        // Unlike safeInstantiate, a rejected element yields null, so callers must check the
        // result.
        if (MDAAsset.canInstantiate(elt)) {
            return new MDAAsset(elt);
        }
        return null;
    }

    /**
     * Wraps the provided MObject in a MDAAsset if possible.
     *
     * @param obj the element to transform in {@link MDAAsset}
     * @return a new {@link MDAAsset} if the elt could be transformed
     * @throws IllegalArgumentException if the object cannot be instantiated in a {@link MDAAsset}
     * @throws IllegalArgumentException if elt's type is not a {@link org.modelio.metamodel.uml.statik.Package} .
     * @throws IllegalArgumentException if elt cannot be stereotyped by {@link MDAAsset} .
     * @see MDAAsset#canInstantiate(MObject)
     */
    public static MDAAsset safeInstantiate(final org.modelio.metamodel.uml.statik.Package obj) throws IllegalArgumentException {
        // Same test as instantiate; use this variant where a rejected element is a programming
        // error rather than an expected case.
        if (MDAAsset.canInstantiate(obj)) {
          return new MDAAsset(obj);
        } else {
          throw new IllegalArgumentException("MDAAsset: Cannot instantiate " + obj + ": wrong element type or stereotype");
        }
    }

    @Override
    public boolean equals(final Object obj) {
      if (this == obj) {
          return true;
      }
      if (obj == null) {
          return false;
      }
      // Comparing exact classes means a subclass proxy never equals an MDAAsset proxy, even when
      // both wrap the same package.
      if (getClass() != obj.getClass()) {
          return false;
      }
      final MDAAsset other = (MDAAsset) obj;
      // Two proxies are equal when they wrap equal elements, so separate proxies created for one
      // package compare equal.
      return Objects.equals(getElement(), other.getElement());
    }

    /**
     * Gets the artefactId attribute (PID) of the MDA asset
     * <p>
     *     Represents the artifact ID in generic terms. This is a single word representing the asset without blank (e.g. Crm or DocumentManager)
     * </p>
     * @return the value of the artefactId attribute.
     */
    public String getArtefactId() {
        // Like every tag getter here, this reads through a TagType resolved by MdaTypes.init, so
        // init must have succeeded for the current session first.
        return this.elt.getTagValue(MdaTypes.ARTEFACTID_TAGTYPE_ELT);
    }

    /**
     * Gets the author attribute of the MDA asset
     * <p>
     *     Representing the ‘author’ email (one or coma separated list)
     * </p>
     * @return the value of the author attribute.
     */
    public String getAuthor() {
        return this.elt.getTagValue(MdaTypes.AUTHOR_TAGTYPE_ELT);
    }

    /**
     * Gets the binaryVersion attribute of the MDA asset
     * <p>
     *     The version of the main jar archive (eg: 2.8.5)
     * </p>
     * @return the value of the binaryVersion attribute.
     */
    public String getBinaryVersion() {
        return this.elt.getTagValue(MdaTypes.BINARYVERSION_TAGTYPE_ELT);
    }

    /**
     * Gets the documentation attribute of the MDA asset
     * <p>
     *     Documentation about how to use this MDA asset
     * </p>
     * @return the value of the documentation attribute.
     */
    public String getDocumentation() {
        return this.elt.getTagValue(MdaTypes.DOCUMENTATION_TAGTYPE_ELT);
    }

    /**
     * Gets the element managed by this class.
     * 
     * @return the element this class is the proxy of.
     */
    @Override
    public org.modelio.metamodel.uml.statik.Package getElement() {
        return this.elt;
    }

    /**
     * Gets the gentarget attribute of the MDA asset
     * <p>
     *     A comma separated list of target creators the asset is related to (e.g. spring,webenabler for an architecture asset)
     * </p>
     * @return the value of the gentarget attribute.
     */
    public String getGentarget() {
        return this.elt.getTagValue(MdaTypes.GENTARGET_TAGTYPE_ELT);
    }

    /**
     * Gets the image attribute of the MDA asset
     * <p>
     *     The path of the logo of the MDA (in the MDA Kit)
     * </p>
     * @return the value of the image attribute.
     */
    public String getImage() {
        return this.elt.getTagValue(MdaTypes.IMAGE_TAGTYPE_ELT);
    }

    /**
     * Gets the Composition target linked by relation 'Implementation'.
     * <p>
     *     a MDA asset has one container for all its various implementation of gui, metamodel, resources.
     * </p>
     * @return the ImplementationContainer
     */
    public ImplementationContainer getImplementation() {
      // Only direct Package children are scanned. The first one stereotyped as an
      // ImplementationContainer wins, and null means the asset has none.
      for (org.modelio.metamodel.uml.statik.Package obj : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
        if (ImplementationContainer.canInstantiate(obj)) {
          // canInstantiate has already matched, so the factory is expected to yield an
          // ImplementationContainer for this cast.
          return (ImplementationContainer) ModelioStudioProxyFactory.instantiate(obj, "ImplementationContainer");
        }
      }
      return null;
    }

    /**
     * Gets the javaClassName attribute of the MDA asset
     * <p>
     *     Name of the main java class
     * </p>
     * @return the value of the javaClassName attribute.
     */
    public String getJavaClassName() {
        return this.elt.getTagValue(MdaTypes.JAVACLASSNAME_TAGTYPE_ELT);
    }

    /**
     * Gets the mdakitVersion attribute of the MDA asset
     * <p>
     *     Version of the MdaKit for which this MDA has been compiled (eg: 2.8.0)
     * </p>
     * @return the value of the mdakitVersion attribute.
     */
    public String getMdakitVersion() {
        return this.elt.getTagValue(MdaTypes.MDAKITVERSION_TAGTYPE_ELT);
    }

    /**
     * Gets the modelioMavenPluginVersion attribute of the MDA asset
     * <p>
     *     Version oh the didit maven plugin used to compile this MDA (eg: 2.8.0)
     * </p>
     * @return the value of the modelioMavenPluginVersion attribute.
     */
    public String getModelioMavenPluginVersion() {
        return this.elt.getTagValue(MdaTypes.MODELIOMAVENPLUGINVERSION_TAGTYPE_ELT);
    }

    /**
     * Gets the namespace attribute of the MDA asset
     * <p>
     *     A single word which is usually a gentarget or name of the agent responsible of the generation/transformation. This allows external tools to identify to which asset belongs an element.
     * </p>
     * @return the value of the namespace attribute.
     */
    public String getNamespace() {
        return this.elt.getTagValue(MdaTypes.NAMESPACE_TAGTYPE_ELT);
    }

    /**
     * Gets the nativeUid attribute of the MDA asset
     * <p>
     *     would be filled when the MDA is a feature of an existing Modeio module. The internal uid of that feature must be filled here (Capability name)
     * </p>
     * @return the value of the nativeUid attribute.
     */
    public String getNativeUid() {
        return this.elt.getTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT);
    }

    /**
     * Gets the uid attribute of the MDA asset
     * <p>
     *     The Module (MT) Code name ; can be retrieved at runtime throw the IModuleProxy#getMetadata() API
     * </p>
     * @return the value of the uid attribute.
     */
    public String getUid() {
        return this.elt.getTagValue(MdaTypes.UID_TAGTYPE_ELT);
    }

    /**
     * Gets the version attribute of the MDA asset
     * <p>
     *     Version of the MDAFactory for which this MDA has been created (eg: 2.0)
     * </p>
     * @return the value of the version attribute.
     */
    public String getVersion() {
        return this.elt.getTagValue(MdaTypes.VERSION_TAGTYPE_ELT);
    }

    @Override
    public int hashCode() {
        // Hashes only the wrapped element to stay consistent with equals; a null element gives 23.
        return 23 + (this.elt == null ? 0 : this.elt.hashCode());
    }

    /**
     * Sets the artefactId attribute of the MDA asset
     * <p>
     *     Represents the artifact ID in generic terms. This is a single word representing the asset without blank (e.g. Crm or DocumentManager)
     * </p>
     * @param value the value of the attribute.
     */
    public void setArtefactId(String value) {
        // Like every tag setter here, this writes through the TagType resolved by MdaTypes.init.
        // The value is stored as given, without checking the format described above.
        this.elt.putTagValue(MdaTypes.ARTEFACTID_TAGTYPE_ELT, value);
    }

    /**
     * Sets the author attribute of the MDA asset
     * <p>
     *     Representing the ‘author’ email (one or coma separated list)
     * </p>
     * @param value the value of the attribute.
     */
    public void setAuthor(String value) {
        this.elt.putTagValue(MdaTypes.AUTHOR_TAGTYPE_ELT, value);
    }

    /**
     * Sets the binaryVersion attribute of the MDA asset
     * <p>
     *     The version of the main jar archive (eg: 2.8.5)
     * </p>
     * @param value the value of the attribute.
     */
    public void setBinaryVersion(String value) {
        this.elt.putTagValue(MdaTypes.BINARYVERSION_TAGTYPE_ELT, value);
    }

    /**
     * Sets the documentation attribute of the MDA asset
     * <p>
     *     Documentation about how to use this MDA asset
     * </p>
     * @param value the value of the attribute.
     */
    public void setDocumentation(String value) {
        this.elt.putTagValue(MdaTypes.DOCUMENTATION_TAGTYPE_ELT, value);
    }

    /**
     * Sets the gentarget attribute of the MDA asset
     * <p>
     *     A comma separated list of target creators the asset is related to (e.g. spring,webenabler for an architecture asset)
     * </p>
     * @param value the value of the attribute.
     */
    public void setGentarget(String value) {
        this.elt.putTagValue(MdaTypes.GENTARGET_TAGTYPE_ELT, value);
    }

    /**
     * Sets the image attribute of the MDA asset
     * <p>
     *     The path of the logo of the MDA (in the MDA Kit)
     * </p>
     * @param value the value of the attribute.
     */
    public void setImage(String value) {
        this.elt.putTagValue(MdaTypes.IMAGE_TAGTYPE_ELT, value);
    }

    /**
     * Sets the Composition target linked by relation 'Implementation'.
     * <p>
     *     a MDA asset has one container for all its various implementation of gui, metamodel, resources.
     * </p>
     * @param obj the value of the relation.
     */
    public void setImplementation(ImplementationContainer obj) {
        // Existing ImplementationContainer children are deleted from the model, not just detached,
        // so any proxy still held for them no longer wraps a live element.
        for (org.modelio.metamodel.uml.statik.Package e : this.elt.getOwnedElement(org.modelio.metamodel.uml.statik.Package.class)) {
            if (ImplementationContainer.canInstantiate(e)) {
                e.delete();
            }
        }
        // Passing null only removes the existing containers, leaving the asset with none.
        if (obj != null) {
            this.elt.getOwnedElement().add(obj.getElement());
        }
    }

    /**
     * Sets the javaClassName attribute of the MDA asset
     * <p>
     *     Name of the main java class
     * </p>
     * @param value the value of the attribute.
     */
    public void setJavaClassName(String value) {
        this.elt.putTagValue(MdaTypes.JAVACLASSNAME_TAGTYPE_ELT, value);
    }

    /**
     * Sets the mdakitVersion attribute of the MDA asset
     * <p>
     *     Version of the MdaKit for which this MDA has been compiled (eg: 2.8.0)
     * </p>
     * @param value the value of the attribute.
     */
    public void setMdakitVersion(String value) {
        this.elt.putTagValue(MdaTypes.MDAKITVERSION_TAGTYPE_ELT, value);
    }

    /**
     * Sets the modelioMavenPluginVersion attribute of the MDA asset
     * <p>
     *     Version oh the didit maven plugin used to compile this MDA (eg: 2.8.0)
     * </p>
     * @param value the value of the attribute.
     */
    public void setModelioMavenPluginVersion(String value) {
        this.elt.putTagValue(MdaTypes.MODELIOMAVENPLUGINVERSION_TAGTYPE_ELT, value);
    }

    /**
     * Sets the namespace attribute of the MDA asset
     * <p>
     *     A single word which is usually a gentarget or name of the agent responsible of the generation/transformation. This allows external tools to identify to which asset belongs an element.
     * </p>
     * @param value the value of the attribute.
     */
    public void setNamespace(String value) {
        this.elt.putTagValue(MdaTypes.NAMESPACE_TAGTYPE_ELT, value);
    }

    /**
     * Sets the nativeUid attribute of the MDA asset
     * <p>
     *     would be filled when the MDA is a feature of an existing Modeio module. The internal uid of that feature must be filled here (Capability name)
     * </p>
     * @param value the value of the attribute.
     */
    public void setNativeUid(String value) {
        this.elt.putTagValue(MdaTypes.NATIVEUID_TAGTYPE_ELT, value);
    }

    /**
     * Sets the uid attribute of the MDA asset
     * <p>
     *     The Module (MT) Code name ; can be retrieved at runtime throw the IModuleProxy#getMetadata() API
     * </p>
     * @param value the value of the attribute.
     */
    public void setUid(String value) {
        this.elt.putTagValue(MdaTypes.UID_TAGTYPE_ELT, value);
    }

    /**
     * Sets the version attribute of the MDA asset
     * <p>
     *     Version of the MDAFactory for which this MDA has been created (eg: 2.0)
     * </p>
     * @param value the value of the attribute.
     */
    public void setVersion(String value) {
        this.elt.putTagValue(MdaTypes.VERSION_TAGTYPE_ELT, value);
    }

    /**
     * Creates a MDAAsset class proxy for the provided Package element.
     * 
     * @param elt the element to wrap in the proxy.
     */
    protected MDAAsset(org.modelio.metamodel.uml.statik.Package elt) {
        this.elt = elt;
    }

    /**
     * {@link MDAAsset} Mda metamodel types.
     */
    public static final class MdaTypes {
      /**
       * These fields stay null until init runs, and they stay null for any reference init cannot
       * find. Each init call overwrites them, so they follow the last session initialised.
       */
      public static org.modelio.metamodel.uml.infrastructure.Stereotype STEREOTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType AUTHOR_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType VERSION_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType BINARYVERSION_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType MODELIOMAVENPLUGINVERSION_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType MDAKITVERSION_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType ARTEFACTID_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType NAMESPACE_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType GENTARGET_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType IMAGE_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType UID_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType NATIVEUID_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType JAVACLASSNAME_TAGTYPE_ELT;

      public static org.modelio.metamodel.uml.infrastructure.TagType DOCUMENTATION_TAGTYPE_ELT;

      /**
       * These are private, but init still resolves them, so their absence also makes init throw.
       */
      private static org.modelio.metamodel.uml.infrastructure.Stereotype MDAASSOCDEP;

      private static org.modelio.metamodel.uml.infrastructure.TagType MDAASSOCDEP_ROLE;

      /**
       * Initialize all metamodel elements.
       *
       * @param session the current modeling session.
       * @throws MdaProxyException if some elements could not be found in Modelio repositories.
       */
      public static void init(final IModelingSession session) throws MdaProxyException {
        // Lookups go on after a miss, so one exception reports every missing reference at once.
        final List<MRef> missingRefs = new ArrayList<>();

        // Each MRef names the metaclass, an identifier and an element name. The cast below assumes
        // findByRef returns an element of that metaclass or null.
        MRef mRef = new MRef("Infrastructure.Stereotype", "94a3d3b9-74ae-40b3-9e5d-373fbda3b9f5", "MDAAsset");
        MdaTypes.STEREOTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
        if (MdaTypes.STEREOTYPE_ELT == null) {
          missingRefs.add(mRef);
        }

      mRef = new MRef("Infrastructure.TagType", "6a66ffa8-041b-40ab-afff-a4c526643a87", "author");
      MdaTypes.AUTHOR_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.AUTHOR_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "add27e9d-186f-4648-b73f-afb2ac706b15", "version");
      MdaTypes.VERSION_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.VERSION_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "0af0499c-70fd-46c2-9aa0-bb3b1561c4f4", "binaryVersion");
      MdaTypes.BINARYVERSION_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.BINARYVERSION_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "d5d227f3-70e0-4eca-9980-db526fdebb70", "modelioMavenPluginVersion");
      MdaTypes.MODELIOMAVENPLUGINVERSION_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.MODELIOMAVENPLUGINVERSION_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "7a943d9a-ded1-4b2c-95a3-eed69686565c", "mdakitVersion");
      MdaTypes.MDAKITVERSION_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.MDAKITVERSION_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "a2e61e4b-0e93-4729-9b7a-d3d72d53b1b3", "artefactId");
      MdaTypes.ARTEFACTID_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.ARTEFACTID_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "4dc899e2-1836-4654-9234-e97a0c5f9855", "namespace");
      MdaTypes.NAMESPACE_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.NAMESPACE_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "fb34e6c0-6f4d-4db5-a0a7-8dddbf407e49", "gentarget");
      MdaTypes.GENTARGET_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.GENTARGET_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "82186b25-1644-4baa-a725-f67a50a4bc36", "image");
      MdaTypes.IMAGE_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.IMAGE_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "93b355db-8509-4dbf-94b2-e566303617e8", "uid");
      MdaTypes.UID_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.UID_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "544e7cbd-e3a3-4781-9693-72430673587b", "nativeUid");
      MdaTypes.NATIVEUID_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.NATIVEUID_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "4fba9dc1-75f4-4ac5-8620-ba379d9f7972", "javaClassName");
      MdaTypes.JAVACLASSNAME_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.JAVACLASSNAME_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

      mRef = new MRef("Infrastructure.TagType", "4dff220c-8175-44dd-a949-ccdc087057f0", "documentation");
      MdaTypes.DOCUMENTATION_TAGTYPE_ELT = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.DOCUMENTATION_TAGTYPE_ELT == null) {
        missingRefs.add(mRef);
      }

        // These are the same stereotype and tag type that MacroContainer.MdaTypes resolves, so
        // both classes fail init together when they are missing.
        mRef = new MRef("Infrastructure.Stereotype", "94b7efa5-f94c-4d1d-896f-f103e56a8e2e", "MDAAssocDep");
        MdaTypes.MDAASSOCDEP = (org.modelio.metamodel.uml.infrastructure.Stereotype) session.findByRef(mRef);
        if (MdaTypes.MDAASSOCDEP == null) {
          missingRefs.add(mRef);
        }

      mRef = new MRef("Infrastructure.TagType", "7637f2fd-b750-43c1-a15c-5d0b084ca1cd", "MDAAssocDepRole");
      MdaTypes.MDAASSOCDEP_ROLE = (org.modelio.metamodel.uml.infrastructure.TagType) session.findByRef(mRef);
      if (MdaTypes.MDAASSOCDEP_ROLE == null) {
        missingRefs.add(mRef);
      }

        // Fields found before the throw keep their new values, so a failed init can leave
        // STEREOTYPE_ELT set while some tag types are null.
        if (!missingRefs.isEmpty()) {
          throw new MdaProxyException(MdaProxyException.MdaProxyExceptionReason.MISSING_MDA_ELEMENT, missingRefs);
        }
      }

    }

}

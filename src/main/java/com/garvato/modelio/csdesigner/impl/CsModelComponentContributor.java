/*
 * Works out what the C# designer adds when a model component archive (ramc) is packaged: a set of
 * exported files, plus the note types and tag types it needs, while it adds no stereotypes or
 * elements. getFiles reads two module parameters and starts from the manifestations of the
 * component's artifact. For sources, it gathers classes, interfaces and enums from the utilized
 * elements, together with every C# type they depend on, and maps each one to its generated file
 * and a path relative to the project. For DLLs, it gathers library components and builds each path
 * from the chain of owning packages. Tag and note types are looked up by name under CsDesigner for
 * each metaclass, through the session and the component stored at construction.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.ModelUtils;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.modelio.api.modelio.mc.AbstractModelComponentContributor;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.gproject.ramc.core.model.IModelComponent;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.ElementImport;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Manifestation;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.TemplateParameter;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;

/**
 * Each instance serves the one model component given at construction. The packaging switches are
 * read from the module configuration on every getFiles call and are not cached.
 */
public class CsModelComponentContributor extends AbstractModelComponentContributor {

    /**
     * Modeling session taken from the module context at construction. It is used only to reach the
     * metamodel extensions when tag and note types are resolved.
     */
    private IModelingSession session;
    /**
     * Component being packaged. Its artifact's manifestations are the starting points for every
     * file search.
     */
    private IModelComponent modelComponent;

    public CsModelComponentContributor(IModule module, IModelComponent modelComponent) {
        super(module);
        this.modelComponent = modelComponent;
        this.session = module.getModuleContext().getModelingSession();
    }

    /**
     * True when the module parameter PackageSrcInRamc equals TRUE ignoring case, so true or True
     * also turn on source export. Any other value, including an empty one, turns it off.
     */
    private boolean mustIncludeSources() {
        return getModule().getModuleContext().getConfiguration().getParameterValue("PackageSrcInRamc").equalsIgnoreCase("TRUE");
    }

    /**
     * Same test as mustIncludeSources, applied to the PackageDllInRamc parameter, which controls
     * DLL export.
     */
    private boolean mustIncludeDll() {
        return getModule().getModuleContext().getConfiguration().getParameterValue("PackageDllInRamc").equalsIgnoreCase("TRUE");
    }

    /**
     * Libraries are first gathered into a set, so a library reached through several manifestations
     * or nested packages is processed once. Then one DLL entry is added for each library whose
     * path can be built.
     */
    private void computeLibraryFiles(Artifact ramc, Set<IModelComponentContributor.ExportedFileEntry> files) {
        Set<Component> libraries = new HashSet<>();

        for (Manifestation manif : ramc.getUtilized()) {
            UmlModelElement utilizedElement = manif.getUtilizedElement();
            // A utilized package is searched in depth for libraries. A utilized element that is
            // itself a library is taken directly. Any other element adds no DLL.
            if (utilizedElement instanceof org.modelio.metamodel.uml.statik.Package) {
                getAllLibraries((org.modelio.metamodel.uml.statik.Package) utilizedElement, libraries);
            } else if (CsDesignerUtils.isALibrary((ModelElement) utilizedElement)) {
                libraries.add((Component) utilizedElement);
            }
        }
        for (Component library : libraries) {
            getFilesName(library, files);
        }

    }

    /**
     * Recursive walk over a package's owned elements: sub-packages are descended into and library
     * components are collected. The parameter named files receives components, not file entries. A
     * namespace that is not a package is kept only if it is itself a library.
     */
    private void getAllLibraries(NameSpace utilizedElt, Set<Component> files) {
        if (utilizedElt instanceof org.modelio.metamodel.uml.statik.Package) {
            org.modelio.metamodel.uml.statik.Package thePackage = (org.modelio.metamodel.uml.statik.Package) utilizedElt;
            for (ModelTree ownedElement : thePackage.getOwnedElement()) {
                if (ownedElement instanceof org.modelio.metamodel.uml.statik.Package) {
                    getAllLibraries((org.modelio.metamodel.uml.statik.Package) ownedElement, files);
                } else if (CsDesignerUtils.isALibrary(ownedElement)) {
                    files.add((Component) ownedElement);
                }
            }
        } else if (CsDesignerUtils.isALibrary(utilizedElt)) {
            files.add((Component) utilizedElt);
        }
    }

    /**
     * Source counterpart of computeLibraryFiles: a utilized class, interface or enum starts a
     * dependency closure, and a utilized package is scanned. The casts to GeneralClass and Package
     * select the NameSpace overload of getFilesName at compile time, not the Component one.
     */
    private void computeSourceFiles(Artifact selectedElement, Set<IModelComponentContributor.ExportedFileEntry> files) {
        for (Manifestation manif : selectedElement.getUtilized()) {
            final UmlModelElement utilizedElement = manif.getUtilizedElement();
            if (isClassOrInterfaceOrEnum(utilizedElement)) {
                getFilesName((GeneralClass) utilizedElement, files);
            } else if (utilizedElement instanceof org.modelio.metamodel.uml.statik.Package) {
                getFilesName((org.modelio.metamodel.uml.statik.Package) utilizedElement, files);
            }
        }
    }

    /**
     * Component overload: libraries that already come from a ramc are skipped, and so are
     * libraries whose DLL path cannot be computed, which getDllFileName signals with null.
     */
    private void getFilesName(Component utilizedElt, Set<IModelComponentContributor.ExportedFileEntry> files) {
        if (!isRamcObject(utilizedElt)) {
            IModelComponentContributor.ExportedFileEntry file;
            file = getDllFileName(utilizedElt);
            if (file != null) {
                files.add(file);
            }
        }
    }

    /**
     * Builds both the on-disk path and the archive path of a library's DLL. Example: library Lib,
     * whose CsDesignerUtils.getCsName gives Lib, in package B inside A inside a CsRoot package.
     * Its build dir is /A/B, so exportPath becomes /A/B.Lib/Lib.dll, and the disk path is the
     * project path, a slash, then that string.
     */
    private IModelComponentContributor.ExportedFileEntry getDllFileName(Component library) {
        String exportPath = cs_buildDir(library);
        if (exportPath != null) {
            exportPath = exportPath + "." + library.getName() + "/" + CsDesignerUtils.getCsName(library) + ".dll";
            String exportedFile = getModule().getModuleContext().getProjectStructure().getPath().toString() + "/" + exportPath;
            return new IModelComponentContributor.ExportedFileEntry(Paths.get(exportedFile), exportPath);
        }
        return null;
    }

    /**
     * A library owned directly by a package takes that package's build directory. Any other owner
     * yields null, which getDllFileName turns into no entry.
     */
    private String cs_buildDir(Component library) {
        ModelTree owner = library.getOwner();
        String res;
        if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
            res = cs_buildDir((org.modelio.metamodel.uml.statik.Package) owner);
        } else {
            res = null;
        }
        return res;
    }

    /**
     * Builds the directory prefix by walking up the owning packages. A package that has a
     * represented element returns its CsDirectoryName, or its CsName when that is empty, and the
     * walk stops there. A package with CsRoot returns an empty string and ends the walk. Otherwise
     * the owner's prefix is computed first, and then this package's segment is appended.
     */
    private String cs_buildDir(org.modelio.metamodel.uml.statik.Package thePackage) {
        String ret = "";

        if (thePackage.getRepresented() != null) {
            ret = ModelUtils.getProperty(thePackage, "CsDirectoryName");
            // A represented package's result is a bare name with no leading slash and no ancestor
            // segments.
            if (ret.isEmpty()) {
                ret = ModelUtils.getProperty(thePackage, "CsName");
            }
        } else if (!ModelUtils.hasProperty(thePackage, "CsRoot")) {
            ModelTree owner = thePackage.getOwner();
            if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
                ret = cs_buildDir((org.modelio.metamodel.uml.statik.Package) owner);
            }

            // The directory name comes from CsDirectoryName if set, otherwise from the package's
            // C# name.
            String className = ModelUtils.getProperty(thePackage, "CsDirectoryName");
            if (className.isEmpty()) {
                className = CsDesignerUtils.getCsName(thePackage);
            }

            // A package with an empty name, CsNoNamespace or CsNoDirectory adds no segment, but
            // its ancestors still count. Example: root R with CsRoot owns A, which owns B; R gives
            // an empty string, A gives /A and B gives /A/B. If A carried CsNoDirectory, B would
            // give /B.
            if (!className.isEmpty() && !ModelUtils.hasProperty(thePackage, "CsNoNamespace") && !ModelUtils.hasProperty(thePackage, "CsNoDirectory")) {
                ret = ret + "/" + className;
            }
        }

        return ret;
    }

    /**
     * NameSpace overload: it collects classes into a local set and then adds one file entry for
     * each collected class. Sub-packages are handled by a recursive call that writes straight into
     * files, so each package level keeps its own class set. The files set stores an equal entry
     * only once.
     */
    private void getFilesName(NameSpace utilizedElt, Set<IModelComponentContributor.ExportedFileEntry> files) {
        Set<GeneralClass> classes = new HashSet<>();

        if (isClassOrInterfaceOrEnum(utilizedElt)) {
            // A single class pulls in its whole C# dependency closure, not just itself.
            addRecursiveUsedClasses((GeneralClass) utilizedElt, classes);
        }else if (utilizedElt instanceof org.modelio.metamodel.uml.statik.Package) {
            org.modelio.metamodel.uml.statik.Package thePackage = (org.modelio.metamodel.uml.statik.Package) utilizedElt;
            for (ModelTree ownedElement : thePackage.getOwnedElement()) {
                // Only classes directly owned by this package start closures here. Deeper classes
                // are reached through the recursive call below.
                if (isClassOrInterfaceOrEnum(ownedElement)) {
                    addRecursiveUsedClasses((GeneralClass) ownedElement, classes);
                } else if (ownedElement instanceof org.modelio.metamodel.uml.statik.Package) {
                    getFilesName((org.modelio.metamodel.uml.statik.Package) ownedElement, files);
                }
            }
        }

        // Absolute project root, used below to make each generated file path relative inside the
        // archive.
        String genroot = getModule().getModuleContext().getProjectStructure().getPath().toAbsolutePath().toString();
        for (GeneralClass theClass : classes) {
            ModelTree theOwner = theClass.getOwner();
            // Only top-level types, those owned by a package, get a file entry. Nested types and
            // types already supplied by a ramc are skipped, though they still take part in the
            // closure.
            if (!isRamcObject(theClass) && theOwner instanceof org.modelio.metamodel.uml.statik.Package) {
                // The absolute path of the generated C# file for this class, as computed by
                // CsDesignerUtils.getFilename.
                String exportFile = CsDesignerUtils.getFilename(theClass, getModule()).getAbsolutePath();
                String exportPath = "";
                // The relative path is the file path minus the root and one separator: root /proj
                // and file /proj/src/A.cs give src/A.cs. A file path equal to the root, or one
                // outside it, keeps an empty archive path.
                if (exportFile.startsWith(genroot)) {
                    if (exportFile.length() > genroot.length()) {
                        exportPath = exportFile.substring(genroot.length() + 1);
                    }else{
                        exportPath = "";
                    }
                }

                // Every exported source file is logged through the module's log service before it
                // is added.
                CsDesignerModule.getInstance().getModuleContext().getLogService().info("Adding file : " + exportFile);
                files.add(new IModelComponentContributor.ExportedFileEntry(java.nio.file.Paths.get(exportFile), exportPath));
            }
        }
    }

    /**
     * A class counts as coming from a ramc only when it has a status and that status reports ramc.
     * A null status means a locally owned element.
     */
    private boolean isRamcObject(GeneralClass theClass) {
        MStatus status = theClass.getStatus();
        return (status != null) && status.isRamc();
    }

    /**
     * Depth-first closure: a class is added before its dependencies are visited, and the contains
     * check prevents revisits, so cycles such as A to B to A terminate. Classes that
     * CsDesignerUtils marks as no-code are neither added nor explored, so their dependencies enter
     * only through other paths.
     */
    private void addRecursiveUsedClasses(GeneralClass utilizedElt, Set<GeneralClass> classes) {

        if (!CsDesignerUtils.isNoCode(utilizedElt)) {
            classes.add(utilizedElt);

            for (GeneralClass dependentClass : this.getDependentClasses(utilizedElt)) {
                if (!classes.contains(dependentClass)) {
                    addRecursiveUsedClasses(dependentClass, classes);
                }
            }
        }
    }

    /**
     * Returns the direct C# type dependencies of one class, grouped in the ten categories below.
     * Every candidate must pass isClassOrInterfaceOrEnum, which also makes the casts to
     * GeneralClass valid. The result is a set, so a type used in several ways appears once.
     */
    private Set<GeneralClass> getDependentClasses(GeneralClass utilizedElt) {

        Set<GeneralClass> ret = new HashSet<>();

        // 1) Import Class
        for (final ElementImport theImport : utilizedElt.getOwnedImport()) {
            NameSpace importedElement = theImport.getImportedElement();
            if (isClassOrInterfaceOrEnum(importedElement)) {
                ret.add((GeneralClass) importedElement);
            }
        }

        // 2) Import Namespace
        for (final PackageImport theImport : utilizedElt.getOwnedPackageImport()) {
            org.modelio.metamodel.uml.statik.Package importedPackage = theImport.getImportedPackage();
            // Every class, interface or enum directly owned by the imported package counts. Types
            // inside its sub-packages do not.
            for (final ModelTree ownedElement : importedPackage.getOwnedElement()) {
                if (isClassOrInterfaceOrEnum(ownedElement)) {
                    ret.add((GeneralClass) ownedElement);
                }
            }
        }

        // 3) Inheritance
        for (final Generalization theGeneralization : utilizedElt.getParent()) {
            // Each generalization contributes its super type when that type is a C# class,
            // interface or enum.
            NameSpace superType = theGeneralization.getSuperType();
            if (isClassOrInterfaceOrEnum(superType)) {
                ret.add((GeneralClass) superType);
            }
        }

        // 4) Interface
        for (final InterfaceRealization theRealization : utilizedElt.getRealized()) {
            // Implemented interfaces get the same C# type check as the other categories.
            Interface theImplemented = theRealization.getImplemented();
            if (isClassOrInterfaceOrEnum(theImplemented)) {
                ret.add(theImplemented);
            }
        }

        // 5) Navigable association ends
        for (final AssociationEnd theEnd : utilizedElt.getOwnedEnd()) {
            // Only navigable ends count, so the target of a non-navigable end is not a dependency.
            if (theEnd.isNavigable()) {
                Classifier theTarget = theEnd.getTarget();
                if (isClassOrInterfaceOrEnum(theTarget)) {
                    ret.add((GeneralClass) theTarget);
                }
            }
        }

        // 6) Field
        for (final Attribute theAttribute : utilizedElt.getOwnedAttribute()) {
            // An attribute whose type is missing or is not a C# class, interface or enum adds
            // nothing.
            GeneralClass theType = theAttribute.getType();
            if (isClassOrInterfaceOrEnum(theType)) {
                ret.add(theType);
            }
        }

        // Steps 7 to 10 inspect the signature and local imports of each owned operation.
        for (final Operation theOperation : utilizedElt.getOwnedOperation()) {

            // 7) Operation parameters
            for (Parameter theIOParameter : theOperation.getIO()) {
                GeneralClass theType = theIOParameter.getType();
                if (isClassOrInterfaceOrEnum(theType)) {
                    ret.add(theType);
                }
            }

            // 8) Operation return type
            Parameter theReturnType = theOperation.getReturn();
            // An operation without a return parameter adds nothing in this step.
            if (theReturnType != null) {
                GeneralClass theType = theReturnType.getType();
                if (isClassOrInterfaceOrEnum(theType)) {
                    ret.add(theType);
                }
            }

            // 9) Operation local imports
            for (ElementImport theImport : theOperation.getOwnedImport()) {
                NameSpace importedElement = theImport.getImportedElement();
                if (isClassOrInterfaceOrEnum(importedElement)) {
                    ret.add((GeneralClass) importedElement);
                }
            }

            // 10) Throw Exception
            for (RaisedException theException : theOperation.getThrown()) {
                // Each declared raised exception adds its thrown type when it passes the same C#
                // type check.
                Classifier theThrownType = theException.getThrownType();
                if (isClassOrInterfaceOrEnum(theThrownType)) {
                    ret.add((GeneralClass) theThrownType);
                }
            }

        }
        return ret;
    }

    /**
     * Accepts only elements that CsDesignerUtils treats as C# elements and that are interfaces,
     * enumerations or classes. Components are rejected explicitly, so they never enter the source
     * closure and are only ever exported through the library path.
     */
    private boolean isClassOrInterfaceOrEnum(Element utilizedElt) {
        if (CsDesignerUtils.isCsElement(utilizedElt)) {
            if (utilizedElt instanceof Interface) {
                return true;
            }
            if (utilizedElt instanceof Enumeration) {
                return true;
            }
            return (utilizedElt instanceof org.modelio.metamodel.uml.statik.Class) && !(utilizedElt instanceof Component);
        }
        return false;
    }

    /**
     * Looks up a tag type by name under the CsDesigner module, for the metaclass resolved from the
     * given Java interface through the module's metamodel service. The same tag name is resolved
     * separately for each metaclass.
     */
    private TagType getCsTagType(Class<? extends MObject> metaclass, String tagTypeName) {
        IMetamodelExtensions metamodel = session.getMetamodelExtensions();
        return metamodel.getTagType("CsDesigner", tagTypeName,
                CsDesignerModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(metaclass));
    }

    /**
     * Note-type counterpart of getCsTagType, using the same module name and the same metaclass
     * lookup.
     */
    private NoteType getCsNoteType(Class<? extends MObject> metaclass, String noteTypeName) {
        IMetamodelExtensions metamodel = session.getMetamodelExtensions();
        return metamodel.getNoteType("CsDesigner", noteTypeName,
                CsDesignerModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel().getMClass(metaclass));
    }

    /**
     * Returns the stereotypes that must be shown as ramc dependencies.
     *
     * @return a possibly empty set of dependency stereotypes.
     */
    @Override
    public Set<Stereotype> getDependencyStereotypes() {
        // No stereotype dependencies are contributed.
        return Collections.emptySet();
    }

    /**
     * Returns the uml elements that must be shown as ramc contents.
     *
     * @return a possibly empty set of elements.
     */
    @Override
    public Set<MObject> getElements() {
        // No model elements are added as contents. This contributor only supplies files, note
        // types and tag types.
        return Collections.emptySet();
    }

    /**
     * Returns the files that must be shown as ramc links.
     *
     * @return a possibly empty set of files.
     */
    @Override
    public Set<IModelComponentContributor.ExportedFileEntry> getFiles() {
        // Source and DLL entries share one set, so an entry equal to one already added is stored
        // once. With both parameters off, the set is returned empty.
        Set<IModelComponentContributor.ExportedFileEntry> files = new HashSet<>();

        // The artifact's manifestations are where both the source and the library searches begin.
        Artifact ramc = modelComponent.getArtifact();
        // Sources are gathered before DLLs. Both searches only add to the same set.
        if (mustIncludeSources()) {
            computeSourceFiles(ramc, files);
        }
        if (mustIncludeDll()) {
            computeLibraryFiles(ramc, files);
        }

        return files;
    }

    /**
     * Returns the note types that must be shown as ramc notes.
     *
     * @return a possibly empty set of note types.
     */
    @Override
    public Set<NoteType> getNoteTypes() {
        // One try covers every lookup. If one throws, the types added before it are kept, the rest
        // are skipped, and the error message is logged instead of being propagated.
        Set<NoteType> noteTypes = new HashSet<>();
        try {
            noteTypes.add(getCsNoteType(Parameter.class, "CsDoc"));
            noteTypes.add(getCsNoteType(ModelElement.class, "CsSummary"));
            noteTypes.add(getCsNoteType(ModelElement.class, "CsRemarks"));
            // The same note name is requested once for each metaclass that carries it. CsDocValue,
            // for example, is requested for both association ends and attributes.
            noteTypes.add(getCsNoteType(AssociationEnd.class, "CsDocValue"));
            noteTypes.add(getCsNoteType(Attribute.class, "CsDocValue"));
            noteTypes.add(getCsNoteType(AssociationEnd.class, "CsInitialValue"));
            noteTypes.add(getCsNoteType(ModelElement.class, "CsAttribute"));
            // CsHeaderText, CsBottomText and the other text notes below are requested for each of
            // the metaclasses they are listed for: classes, interfaces and, for some, operations.
            noteTypes.add(getCsNoteType(org.modelio.metamodel.uml.statik.Class.class, "CsHeaderText"));
            noteTypes.add(getCsNoteType(Interface.class, "CsHeaderText"));
            noteTypes.add(getCsNoteType(Operation.class, "CsHeaderText"));
            noteTypes.add(getCsNoteType(org.modelio.metamodel.uml.statik.Class.class, "CsBottomText"));
            noteTypes.add(getCsNoteType(Interface.class, "CsBottomText"));
            noteTypes.add(getCsNoteType(Operation.class, "CsBottomText"));
            noteTypes.add(getCsNoteType(org.modelio.metamodel.uml.statik.Class.class, "CsBeforeNamespaceText"));
            noteTypes.add(getCsNoteType(Interface.class, "CsBeforeNamespaceText"));
            noteTypes.add(getCsNoteType(org.modelio.metamodel.uml.statik.Class.class, "CsMemberText"));
            noteTypes.add(getCsNoteType(Interface.class, "CsMemberText"));
            noteTypes.add(getCsNoteType(org.modelio.metamodel.uml.statik.Class.class, "CsInNamespaceText"));
            noteTypes.add(getCsNoteType(Interface.class, "CsInNamespaceText"));
            noteTypes.add(getCsNoteType(Operation.class, "CsConstructorCall"));
            noteTypes.add(getCsNoteType(Operation.class, "CsDocException"));
        } catch (Exception e) {
            // Only the message is logged, and the partially filled set is still returned to the
            // caller.
            CsDesignerModule.getInstance().getModuleContext().getLogService().error(e.getMessage());
        }
        return noteTypes;
    }

    /**
     * Returns the tag types that must be shown as ramc facets.
     *
     * @return a possibly empty set of tag types.
     */
    @Override
    public Set<TagType> getTagTypes() {
        // Same failure policy as getNoteTypes: one failing lookup ends the list early, but the
        // partial set is still returned.
        Set<TagType> tagTypes = new HashSet<>();
        try {
            // Each tag name is resolved per metaclass, so a name such as CsBind is requested once
            // for each of the six metaclasses it is listed for.
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsArrayDimension"));
            tagTypes.add(getCsTagType(Attribute.class, "CsArrayDimension"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsAttributeAllowMultiple"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsAttributeInherited"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsAttributeTarget"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsBind"));
            tagTypes.add(getCsTagType(Attribute.class, "CsBind"));
            tagTypes.add(getCsTagType(Generalization.class, "CsBind"));
            tagTypes.add(getCsTagType(InterfaceRealization.class, "CsBind"));
            tagTypes.add(getCsTagType(Parameter.class, "CsBind"));
            tagTypes.add(getCsTagType(Signal.class, "CsBind"));
            tagTypes.add(getCsTagType(Attribute.class, "CsByte"));
            tagTypes.add(getCsTagType(Parameter.class, "CsByte"));
            tagTypes.add(getCsTagType(TemplateParameter.class, "CsClassConstraint"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsConst"));
            tagTypes.add(getCsTagType(Attribute.class, "CsConst"));
            tagTypes.add(getCsTagType(Attribute.class, "CsDecimal"));
            tagTypes.add(getCsTagType(Parameter.class, "CsDecimal"));
            // CsDirectoryName, CsRoot, CsNoNamespace and CsNoDirectory are the package tags that
            // cs_buildDir reads when it builds DLL paths.
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsDirectoryName"));
            tagTypes.add(getCsTagType(Attribute.class, "CsDouble"));
            tagTypes.add(getCsTagType(Parameter.class, "CsDouble"));
            tagTypes.add(getCsTagType(Enumeration.class, "CsEnumerationType"));
            tagTypes.add(getCsTagType(EnumerationLiteral.class, "CsEnumLiteralExpr"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsExtends"));
            tagTypes.add(getCsTagType(Interface.class, "CsExtends"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsExtern"));
            tagTypes.add(getCsTagType(Operation.class, "CsExtern"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsExtern"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsFullName"));
            tagTypes.add(getCsTagType(Attribute.class, "CsFullName"));
            tagTypes.add(getCsTagType(Generalization.class, "CsFullName"));
            tagTypes.add(getCsTagType(InterfaceRealization.class, "CsFullName"));
            tagTypes.add(getCsTagType(Parameter.class, "CsFullName"));
            tagTypes.add(getCsTagType(TemplateParameter.class, "CsImplementConstraint"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsImplements"));
            tagTypes.add(getCsTagType(Attribute.class, "CsLong"));
            tagTypes.add(getCsTagType(Parameter.class, "CsLong"));
            tagTypes.add(getCsTagType(TemplateParameter.class, "CsNakedConstraint"));
            tagTypes.add(getCsTagType(ModelElement.class, "CsName"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsNew"));
            tagTypes.add(getCsTagType(Feature.class, "CsNew"));
            tagTypes.add(getCsTagType(Interface.class, "CsNew"));
            tagTypes.add(getCsTagType(TemplateParameter.class, "CsNewConstraint"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsNoAccessor"));
            tagTypes.add(getCsTagType(Attribute.class, "CsNoAccessor"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsNoAccessor"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsNoDirectory"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsNoField"));
            tagTypes.add(getCsTagType(Attribute.class, "CsNoField"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsNoInvariant"));
            tagTypes.add(getCsTagType(Feature.class, "CsNoInitValue"));
            tagTypes.add(getCsTagType(Interface.class, "CsNoInvariant"));
            tagTypes.add(getCsTagType(Operation.class, "CsNoInvariant"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsNoNamespace"));
            tagTypes.add(getCsTagType(Operation.class, "CsNotWebMethod"));
            tagTypes.add(getCsTagType(Attribute.class, "CsNullableType"));
            tagTypes.add(getCsTagType(Parameter.class, "CsNullableType"));
            tagTypes.add(getCsTagType(Attribute.class, "CsOverride"));
            tagTypes.add(getCsTagType(Feature.class, "CsOverride"));
            tagTypes.add(getCsTagType(Parameter.class, "CsParams"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsPartial"));
            tagTypes.add(getCsTagType(Interface.class, "CsPartial"));
            tagTypes.add(getCsTagType(Operation.class, "CsPartial"));
            tagTypes.add(getCsTagType(Attribute.class, "CsPointer"));
            tagTypes.add(getCsTagType(Parameter.class, "CsPointer"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsPropertyName"));
            tagTypes.add(getCsTagType(Attribute.class, "CsPropertyName"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsPropertyVisibility"));
            tagTypes.add(getCsTagType(Attribute.class, "CsPropertyVisibility"));
            tagTypes.add(getCsTagType(Attribute.class, "CsPropertyVisibilityGet"));
            tagTypes.add(getCsTagType(Operation.class, "CsPropertyVisibilityGet"));
            tagTypes.add(getCsTagType(Attribute.class, "CsPropertyVisibilitySet"));
            tagTypes.add(getCsTagType(Operation.class, "CsPropertyVisibilitySet"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsReadOnly"));
            tagTypes.add(getCsTagType(Attribute.class, "CsReadOnly"));
            // CsReversed is requested on NameSpace, so a single lookup covers that whole metaclass
            // family.
            tagTypes.add(getCsTagType(NameSpace.class, "CsReversed"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsRoot"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsSealed"));
            tagTypes.add(getCsTagType(Feature.class, "CsSealed"));
            tagTypes.add(getCsTagType(Attribute.class, "CsShort"));
            tagTypes.add(getCsTagType(Parameter.class, "CsShort"));
            tagTypes.add(getCsTagType(Attribute.class, "CsSignedByte"));
            tagTypes.add(getCsTagType(Parameter.class, "CsSignedByte"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsStatic"));
            tagTypes.add(getCsTagType(Signal.class, "CsStatic"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsStruct"));
            tagTypes.add(getCsTagType(TemplateParameter.class, "CsStructConstraint"));
            tagTypes.add(getCsTagType(Component.class, "CsTargetDirectory"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsTargetDirectory"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsTargetType"));
            tagTypes.add(getCsTagType(Operation.class, "CsThrowException"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsTypeExpr"));
            tagTypes.add(getCsTagType(Attribute.class, "CsTypeExpr"));
            tagTypes.add(getCsTagType(Parameter.class, "CsTypeExpr"));
            tagTypes.add(getCsTagType(Signal.class, "CsTypeExpr"));
            tagTypes.add(getCsTagType(Feature.class, "CsUnsafe"));
            tagTypes.add(getCsTagType(Attribute.class, "CsUnsigned"));
            tagTypes.add(getCsTagType(Parameter.class, "CsUnsigned"));
            tagTypes.add(getCsTagType(Attribute.class, "CsUnsignedInt"));
            tagTypes.add(getCsTagType(Parameter.class, "CsUnsignedInt"));
            tagTypes.add(getCsTagType(Attribute.class, "CsUnsignedLong"));
            tagTypes.add(getCsTagType(Parameter.class, "CsUnsignedLong"));
            tagTypes.add(getCsTagType(Attribute.class, "CsUnsignedShort"));
            tagTypes.add(getCsTagType(Parameter.class, "CsUnsignedShort"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsUse"));
            tagTypes.add(getCsTagType(Enumeration.class, "CsUse"));
            tagTypes.add(getCsTagType(Interface.class, "CsUse"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Package.class, "CsUse"));
            tagTypes.add(getCsTagType(Feature.class, "CsVirtual"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsVisibility"));
            tagTypes.add(getCsTagType(Enumeration.class, "CsVisibility"));
            tagTypes.add(getCsTagType(Feature.class, "CsVisibility"));
            tagTypes.add(getCsTagType(Interface.class, "CsVisibility"));
            tagTypes.add(getCsTagType(Signal.class, "CsVisibility"));
            tagTypes.add(getCsTagType(AssociationEnd.class, "CsVolatile"));
            tagTypes.add(getCsTagType(Attribute.class, "CsVolatile"));
            tagTypes.add(getCsTagType(org.modelio.metamodel.uml.statik.Class.class, "CsWebServiceUrl"));
            // Type is requested without the Cs prefix, for association ends and attributes, under
            // the same CsDesigner module name.
            tagTypes.add(getCsTagType(AssociationEnd.class, "Type"));
            tagTypes.add(getCsTagType(Attribute.class, "CsWrapper"));
            tagTypes.add(getCsTagType(Attribute.class, "Type"));
            tagTypes.add(getCsTagType(Parameter.class, "CsWrapper"));
        } catch (Exception e) {
            // As for note types, only the exception message reaches the log service.
            CsDesignerModule.getInstance().getModuleContext().getLogService().error(e.getMessage());
        }
        return tagTypes;
    }

}

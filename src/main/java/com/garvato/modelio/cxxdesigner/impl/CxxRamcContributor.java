/*
 * Builds the content of a model component (RAMC) artifact for the C++ designer: files, note types
 * and tag types. contribute starts a fresh warning report and recomputes the workspace-relative
 * path. It then collects the production files of the compilation artifacts the RAMC manifests.
 * When the ExportHeaderFiles or ExportBodyFiles parameter is TRUE, it also collects the header and
 * body files of namespaces reached from the project artifacts by walking packages, imports,
 * generalizations, realizations, navigable association ends and feature types. Every path goes
 * through makeRelativePath, which rewrites it relative to the project space and reports files
 * outside it; the report is shown at the end.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mc.DefaultModelComponentContent;
import com.garvato.modelio.api.mc.IModelComponentContent;
import com.garvato.modelio.api.mdac.AbstractModelComponentContributor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IElementStatus;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IGeneralization;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IInterfaceRealization;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.EditorFileManager;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;
import com.garvato.modelio.cxxdesigner.impl.report.ReportManager;
import com.garvato.modelio.cxxdesigner.impl.report.ReportModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * getMdac() from the superclass supplies the configuration, the parameters and the modeling
 * session used throughout.
 */
public class CxxRamcContributor extends AbstractModelComponentContributor {

    /**
     * Absolute project space path with every '/' replaced by File.separator, fixed at
     * construction; it is the prefix stripped from generated paths to make them project-relative.
     */
    private final String realWorkspace;
    /**
     * CxxWorkspace parameter relative to realWorkspace when it lies inside it, otherwise the
     * parameter as given; it replaces $(GenRoot) in makeRelativePath and is recomputed at the
     * start of each contribute.
     */
    private String relativeCxxWorkspace;
    /**
     * Collects warnings for skipped files; it holds a new report during contribute and is null
     * otherwise, so makeRelativePath may only run during a contribution.
     */
    private ReportModel report;

    /**
     * First expands $(GenRoot) to relativeCxxWorkspace, then strips a realWorkspace prefix; an
     * absolute path outside realWorkspace gives "" and a warning. Example with realWorkspace
     * /home/p and relativeCxxWorkspace src: "$(GenRoot)/lib/a.so" becomes "src/lib/a.so",
     * "/home/p/inc/x.h" becomes "inc/x.h", and "/opt/x.h" becomes "". If relativeCxxWorkspace is
     * itself absolute and outside realWorkspace, an expanded $(GenRoot) path is dropped the same
     * way.
     */
    private String makeRelativePath(String initialSrcDir, IModelElement element) {
        String srcDir = initialSrcDir;
        String genRoot = "$(GenRoot)";
        // The character right after "$(GenRoot)" is dropped as its separator. The rest is appended
        // to relativeCxxWorkspace after a separator. A bare "$(GenRoot)" maps to "".
        if (srcDir.startsWith(genRoot)) {
            if (srcDir.length() > genRoot.length()) {
                srcDir = (relativeCxxWorkspace.isEmpty() ? "" : relativeCxxWorkspace + File.separator) + srcDir.substring(genRoot.length() + 1);
            } else {
                srcDir = "";
            }
        }
        // The separator test after the prefix keeps a sibling such as /home/p2/x from matching
        // realWorkspace /home/p; that path then falls through to the absolute-path branch. An
        // exact match maps to "".
        if (srcDir.startsWith(realWorkspace) && (srcDir.length() == realWorkspace.length()
                || srcDir.charAt(realWorkspace.length()) == '/' || srcDir.charAt(realWorkspace.length()) == '\\')) {
            if (srcDir.length() > realWorkspace.length()) {
                srcDir = srcDir.substring(realWorkspace.length() + 1);
            } else {
                srcDir = "";
            }
        } else if (new File(srcDir).isAbsolute()) {
            report.addWarning(CxxMessages.getString("Warning.ramc.invalidFile", srcDir), element,
                    CxxMessages.getString("Warning.ramc.fileOutsideGenroot"));
            Modelio.err.println("File ignored: " + srcDir);
            srcDir = "";
        }
        // Strips the leading separators that remain, for example a relative "\lib\a.so" on a Unix
        // system becomes "lib\a.so", so the result never starts with a separator.
        while (srcDir.startsWith("/") || srcDir.startsWith("\\")) {
            srcDir = srcDir.substring(1);
        }
        return srcDir;
    }

    /**
     * Constructor.
     * 
     * @param mdac the MDAC
     */
    public CxxRamcContributor(IMdac mdac) {
        super(mdac);
        // The project space path is made absolute and uses the platform separator, so the prefix
        // tests in makeRelativePath and initRelativeWorkspace compare paths written the same way.
        final String cxxWorkspace = mdac.getConfiguration().getProjectSpacePath().getAbsolutePath();
        realWorkspace = cxxWorkspace.replace("/", File.separator);
        // Must come after realWorkspace is assigned, because initRelativeWorkspace reads it.
        initRelativeWorkspace();
    }

    /**
     * Fills the content in three steps: files, then note types, then tag types. The warning report
     * is shown only if a file was skipped.
     */
    @Override
    public IModelComponentContent contribute(IArtifact ramc) {
        // A new report for each contribution, so warnings from an earlier run are not shown again.
        report = ReportManager.getNewReport();
        // Re-reads CxxWorkspace, so a value changed since construction is used for this
        // contribution.
        initRelativeWorkspace();

        final DefaultModelComponentContent content = new DefaultModelComponentContent();

        // Files
        final Set<String> files = content.getFiles();
        // Adds production files and, depending on the export parameters, header and body files,
        // all as project-relative paths.
        contributeWithFiles(ramc, files);

        // Notes
        final Set<INoteType> noteTypes = content.getNoteTypes();
        contributeWithNotes(noteTypes);

        // Tags
        final Set<ITagType> tagTypes = content.getTagTypes();
        contributeWithTags(tagTypes);

        if (!report.isEmpty()) {
            ReportManager.showReport(report);
        }
        // Cleared so the report does not outlive this call; makeRelativePath must not be reached
        // after this point.
        report = null;
        return content;
    }

    /**
     * Looks up a tag type declared on metaclass. When it is not found, an error naming it is
     * printed and null is returned, and contributeWithTags adds that null to the set as it is.
     */
    private ITagType getTagType(Class<? extends IElement> metaclass, String tagTypeName) {
        final IMetamodelExtensions metamodel = getMdac().getModelingSession().getMetamodelExtensions();
        try {
            return metamodel.getTagType(metaclass, tagTypeName);
        } catch (final TagTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFoundWithName", tagTypeName));
            return null;
        }
    }

    /**
     * Same lookup for note types: a missing one is logged and yields null, which
     * contributeWithNotes adds to the set as it is.
     */
    private INoteType getNoteType(Class<? extends IElement> metaclass, String noteTypeName) {
        final IMetamodelExtensions metamodel = getMdac().getModelingSession().getMetamodelExtensions();
        try {
            return metamodel.getNoteType(metaclass, noteTypeName);
        } catch (final NoteTypeNotFoundException e) {
            Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFoundWithName", noteTypeName));
            return null;
        }
    }

    /**
     * True only when the element has a status that marks it as a RAMC object; such elements stop
     * the namespace traversal.
     */
    private boolean isRamcObject(INameSpace theNameSpace) {
        final IElementStatus status = theNameSpace.getElementStatus();
        if (status != null && status.isRamcObject()) {
            return true;
        }
        return false;
    }

    /**
     * Delegates to EditorFileManager; addFiles skips a null result. projectTarget is null when no
     * active generation artifact manifests the project.
     */
    private String getHeaderFile(INameSpace el, IArtifact projectTarget) {
        return EditorFileManager.getHeaderFileToEdit(getMdac(), el, projectTarget);
    }

    private String getBodyFile(INameSpace el, IArtifact projectTarget) {
        return EditorFileManager.getBodyFileToEdit(getMdac(), el, projectTarget);
    }

    /**
     * Components are classes but are excluded here, so the traversal neither walks them as classes
     * nor casts them to IGeneralClass; interfaces are included.
     */
    private boolean isClassOrInterface(IElement utilizedElt) {
        if (((utilizedElt instanceof IClass) && (!(utilizedElt instanceof IComponent))) || (utilizedElt instanceof IInterface)) {
            return true;
        }
        return false;
    }

    /**
     * Stores srcDir as the only entry of the list given for tag Makefile.RAMC.includes; a
     * TagTypeNotFoundException from putTagValues goes to the caller.
     */
    private void setRamcInclude(IArtifact utilizedElt, String srcDir) throws TagTypeNotFoundException {
        final List<String> list = new ArrayList<>();
        list.add(srcDir);
        utilizedElt.putTagValues("Makefile.RAMC.includes", list);
    }

    /**
     * Same as setRamcInclude, but for tag Makefile.RAMC.library.
     */
    private void setRamcLibrary(IArtifact utilizedElt, String lib) throws TagTypeNotFoundException {
        final List<String> list = new ArrayList<>();
        list.add(lib);
        utilizedElt.putTagValues("Makefile.RAMC.library", list);
    }

    /**
     * Returns the first artifact stereotyped CxxProject among the elements the given artifact
     * manifests, or null if there is none.
     */
    private IArtifact getCxxProject(IArtifact theArtifact) {
        for (final IManifestation manifestation : theArtifact.getUtilized()) {
            final IModelElement utilizedElement = manifestation.getUtilizedElement();
            if ((utilizedElement instanceof IArtifact) && utilizedElement.isStereotyped("CxxProject")) {
                return (IArtifact) utilizedElement;
            }
        }
        return null;
    }

    /**
     * Raw value of the Makefile.ProductionFile tag, before $(GenRoot) is expanded or the path is
     * made relative.
     */
    private String getProductionFile(IArtifact utilizedElt) {
        return ObUtils.getTagValue(utilizedElt, "Makefile.ProductionFile");
    }

    /**
     * Computing the targets first also records the production files. Then, if at least one export
     * parameter is TRUE, each project's manifested namespaces and the namespaces reachable from
     * them contribute their header files, body files, or both.
     */
    private void contributeWithFiles(IArtifact ramc, Set<String> files) {
        final Set<IArtifact> projectTargets = computeTargets(ramc, files);

        final IMdacConfiguration mdacConfiguration = getMdac().getConfiguration();
        // Any value other than TRUE, compared ignoring case, turns the export off.
        final boolean mustExportHeaderFiles = mdacConfiguration.getParameterValue("ExportHeaderFiles").equalsIgnoreCase("TRUE");
        final boolean mustExportBodyFiles = mdacConfiguration.getParameterValue("ExportBodyFiles").equalsIgnoreCase("TRUE");
        if (mustExportHeaderFiles || mustExportBodyFiles) {
            for (final IArtifact projectTarget : projectTargets) {
                // If several active CxxCodeGeneration artifacts manifest this project, the last
                // one found is used; null is passed on when there is none.
                IArtifact generationTarget = null;
                for (final IManifestation theManifestation : projectTarget.getManifesting()) {
                    final IArtifact manifestingArtifact = theManifestation.getOwner();
                    if (manifestingArtifact.isStereotyped("CxxCodeGeneration") && PtmUtils.isActive(manifestingArtifact)) {
                        generationTarget = manifestingArtifact;
                    }
                }
                for (final IManifestation manif : projectTarget.getUtilized()) {
                    final IModelElement manifestedElement = manif.getUtilizedElement();
                    if (manifestedElement instanceof INameSpace) {
                        final INameSpace manifestedNameSpace = (INameSpace) manifestedElement;
                        // A new set for each manifested root, so a namespace reachable from
                        // several roots is walked again; the files set keeps each path once.
                        final Set<INameSpace> manifestedNameSpaces = new HashSet<>();
                        // The root is added here because the INameSpace overload called next may
                        // stop at it, for example when its owner is not a package, and its files
                        // must still be exported. The static type INameSpace selects that overload
                        // even for classes.
                        manifestedNameSpaces.add(manifestedNameSpace);
                        computeNameSpaces(manifestedNameSpace, manifestedNameSpaces);
                        for (final INameSpace theClass : manifestedNameSpaces) {
                            addFiles(files, generationTarget, mustExportHeaderFiles, mustExportBodyFiles, theClass);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the RAMC's manifested artifacts. A CxxCompilation artifact adds its relative
     * production file unless it is empty, plus its CxxProject. A CxxProject artifact is taken
     * directly. Any other element is ignored, and the set drops duplicate projects.
     */
    private Set<IArtifact> computeTargets(IArtifact ramc, Set<String> files) {
        final Set<IArtifact> projectTargets = new HashSet<>();
        for (final IManifestation manif : ramc.getUtilized()) {
            final IModelElement utilizedElt = manif.getUtilizedElement();
            if (utilizedElt instanceof IArtifact) {
                if (utilizedElt.isStereotyped("CxxCompilation")) {
                    final IArtifact compilationTarget = (IArtifact) utilizedElt;
                    String lib = computeProductionFile(compilationTarget);
                    // Empty when makeRelativePath discarded the path, for example because it lies
                    // outside the project space.
                    if (!lib.isEmpty()) {
                        files.add(lib);
                    }

                    final IArtifact projectTarget = getCxxProject(compilationTarget);
                    if (projectTarget != null) {
                        projectTargets.add(projectTarget);
                    }
                } else if (utilizedElt.isStereotyped("CxxProject")) {
                    final IArtifact projectTarget = (IArtifact) utilizedElt;
                    projectTargets.add(projectTarget);
                }
            }
        }
        return projectTargets;
    }

    /**
     * Casts to IArtifact, so only artifacts may be passed in; the relative path is echoed to
     * Modelio.out.
     */
    private String computeProductionFile(IModelElement utilizedElt) {
        String lib = getProductionFile((IArtifact) utilizedElt);
        lib = makeRelativePath(lib, utilizedElt);
        Modelio.out.println(lib);
        return lib;
    }

    /**
     * '/' is replaced by File.separator first, to match realWorkspace. Example with realWorkspace
     * /home/p: CxxWorkspace /home/p/src gives "src", /home/p gives "", and /opt/gen stays
     * "/opt/gen".
     */
    private void initRelativeWorkspace() {
        final String cxxWorkspace = getMdac().getConfiguration().getParameterValue("CxxWorkspace").replace("/", File.separator);
        if (cxxWorkspace.startsWith(realWorkspace)) {
            if (cxxWorkspace.length() > realWorkspace.length()) {
                relativeCxxWorkspace = cxxWorkspace.substring(realWorkspace.length() + 1);
            } else {
                relativeCxxWorkspace = "";
            }
        } else {
            relativeCxxWorkspace = cxxWorkspace;
        }
    }

    /**
     * Registers the C++ and Makefile tag types the RAMC carries, grouped by the metaclass they are
     * declared on; each failed lookup adds null.
     */
    private void contributeWithTags(Set<ITagType> tagTypes) {
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Name"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.GenFullName"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.External"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.NoCode"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Lib"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Lib.ImportTypes"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Specifier"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.NoInvariant"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Container.Specifier"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Pointer"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Container"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Container.Pointer"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.TypeExpr"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Decoration.NoAuto"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.LastGenerated"));
        tagTypes.add(getTagType(IModelElement.class, "Cxx.Bind"));
        tagTypes.add(getTagType(IPackage.class, "Cxx.Package.Alias"));
        tagTypes.add(getTagType(IPackage.class, "Cxx.Package.NoNamespace"));
        tagTypes.add(getTagType(IPackage.class, "Cxx.Package.NoDirectory"));
        tagTypes.add(getTagType(IPackage.class, "Cxx.Package.DirectoryName"));
        tagTypes.add(getTagType(IGeneralization.class, "Cxx.Generalization.ParentVisibility"));
        tagTypes.add(getTagType(IGeneralization.class, "Cxx.Generalization.Virtual"));
        tagTypes.add(getTagType(IFeature.class, "Cxx.Accessors.Visibility"));
        tagTypes.add(getTagType(IFeature.class, "Cxx.Accessors.NoConst"));
        tagTypes.add(getTagType(IFeature.class, "Cxx.Accessors.Virtual"));
        tagTypes.add(getTagType(IFeature.class, "Cxx.Accessors.Disposition"));
        tagTypes.add(getTagType(IFeature.class, "Cxx.Accessors.List"));
        tagTypes.add(getTagType(IClass.class, "Cxx.Class.Friend"));
        tagTypes.add(getTagType(IClass.class, "Cxx.Specialization"));
        tagTypes.add(getTagType(IClass.class, "Cxx.Struct"));
        tagTypes.add(getTagType(IClass.class, "Cxx.Class.CopyConstructor.Visibility"));
        tagTypes.add(getTagType(IClass.class, "Cxx.ClassTemplate.Operations.Disposition"));
        tagTypes.add(getTagType(IOperation.class, "Cxx.Operation.Disposition"));
        tagTypes.add(getTagType(IOperation.class, "Cxx.Operation.Throws"));
        tagTypes.add(getTagType(IOperation.class, "Cxx.Operation.Explicit"));
        tagTypes.add(getTagType(IOperation.class, "Cxx.Operation.ParentConditions"));
        tagTypes.add(getTagType(IDependency.class, "Cxx.Pattern"));
        tagTypes.add(getTagType(IArtifact.class, "Makefile.RAMC.includes"));
        tagTypes.add(getTagType(IArtifact.class, "Makefile.RAMC.library"));
    }

    /**
     * Registers the Doxygen documentation note and the operation precondition and postcondition
     * notes.
     */
    private void contributeWithNotes(Set<INoteType> noteTypes) {
        noteTypes.add(getNoteType(IModelElement.class, "Cxx.Doc.Doxygen"));
        noteTypes.add(getNoteType(IOperation.class, "Cxx.Operation.Precondition"));
        noteTypes.add(getNoteType(IOperation.class, "Cxx.Operation.Postcondition"));
    }

    /**
     * Adds sourceElt and what it depends on to namespaces. An element with an owner stops the walk
     * if it is a RAMC object, is not owned by a package, or is tagged Cxx.NoCode or Nocode; an
     * element without an owner always passes. Adding each element before following its
     * dependencies, together with the contains checks, stops cyclic dependencies from recursing
     * forever.
     */
    private void computeNameSpaces(INameSpace sourceElt, Set<INameSpace> namespaces) {
        // Null is accepted and ignored, so a null entry among the collected dependencies ends the
        // walk here.
        if (sourceElt == null) {
            return;
        }
        final IModelTree theOwner = sourceElt.getOwner();
        if (theOwner != null && (isRamcObject(sourceElt) || !(theOwner instanceof IPackage) || sourceElt.isTagged("Cxx.NoCode") || sourceElt.isTagged("Nocode"))) {
            return;
        }
        namespaces.add(sourceElt);
        // Classes and interfaces, but not components, go to the IGeneralClass overload, which
        // repeats the filter, adds the owning package and follows the class's dependencies.
        if (isClassOrInterface(sourceElt)) {
            computeNameSpaces((IGeneralClass) sourceElt, namespaces);
        } else if (sourceElt instanceof IPackage) {
            final IPackage thePackage = (IPackage) sourceElt;
            // Owned classes are walked unless they are already in the set; owned sub-packages are
            // walked each time they are reached.
            for (final IModelTree ownedElement : thePackage.getOwnedElement()) {
                if (isClassOrInterface(ownedElement) && !namespaces.contains(ownedElement)) {
                    computeNameSpaces((IGeneralClass) ownedElement, namespaces);
                } else if (ownedElement instanceof IPackage) {
                    computeNameSpaces((IPackage) ownedElement, namespaces);
                }
            }

            // Follow only explicit imports for packages
            for (final INameSpace dependentClass : computeDependentNameSpaces(sourceElt)) {
                if (!namespaces.contains(dependentClass)) {
                    computeNameSpaces(dependentClass, namespaces);
                }
            }
        }
    }

    /**
     * The class-level step applies the same filter; a null owner also fails the package test. It
     * then adds both the owning package and the class, without walking the package's other
     * members, and walks each dependency not yet visited through the INameSpace overload.
     */
    private void computeNameSpaces(IGeneralClass utilizedElt, Set<INameSpace> namespaces) {
        final IModelTree theOwner = utilizedElt.getOwner();
        if (isRamcObject(utilizedElt) || !(theOwner instanceof IPackage) || utilizedElt.isTagged("Cxx.NoCode") || utilizedElt.isTagged("Nocode")) {
            return;
        }
        namespaces.add((IPackage) theOwner);
        namespaces.add(utilizedElt);

        // Follow dependencies
        for (final INameSpace dependentClass : computeDependentNameSpaces(utilizedElt)) {
            if (!namespaces.contains(dependentClass)) {
                computeNameSpaces(dependentClass, namespaces);
            }
        }
    }

    /**
     * Namespaces that a namespace explicitly imports: each element import's target, and the
     * namespaces owned directly by each imported package but not those nested deeper.
     */
    private Set<INameSpace> computeDependentNameSpaces(INameSpace utilizedElt) {
        final Set<INameSpace> ret = new HashSet<>() ;
        for (final IElementImport theImport : utilizedElt.getOwnedImport()) {
            final INameSpace importedElement = theImport.getImportedElement();
            ret.add(importedElement);
        }
        for (final IPackageImport theImport : utilizedElt.getOwnedPackageImport()) {
            final IPackage importedPackage = theImport.getImportedPackage();
            for (final IModelTree ownedElement : importedPackage.getOwnedElement()) {
                if (ownedElement instanceof INameSpace) {
                    ret.add((INameSpace) ownedElement);
                }
            }
        }
        return ret;
    }

    /**
     * Adds to the import-based set everything a class refers to: supertypes, realized interfaces,
     * owners of the opposite ends of its navigable association ends, attribute types, operation
     * parameter and return types, operation-level imports and thrown exception types.
     */
    private Set<INameSpace> computeDependentNameSpaces(IGeneralClass utilizedElt) {
        Set<INameSpace> ret = computeDependentNameSpaces((INameSpace) utilizedElt);
        for (final IGeneralization theGeneralization : utilizedElt.getParent()) {
            final INameSpace superType = theGeneralization.getSuperType();
            ret.add(superType);
        }
        for (final IInterfaceRealization theRealization : utilizedElt.getRealized()) {
            ret.add(theRealization.getImplemented());
        }
        for (final IFeature theFeature : utilizedElt.getPart()) {
            if (theFeature instanceof IAssociationEnd) {
                final IAssociationEnd theEnd = (IAssociationEnd) theFeature;
                // Non-navigable ends add nothing.
                if (theEnd.isNavigable()) {
                    for (final IAssociationEnd theOtherEnd : theEnd.getOppositeEnds()) {
                        final IClassifier theOtherEndOwner = theOtherEnd.getOwner();
                        ((Set) ret).add(theOtherEndOwner);
                    }
                }
            } else if (theFeature instanceof IAttribute) {
                final IAttribute theAttribute = (IAttribute) theFeature;
                final IGeneralClass theType = theAttribute.getType();
                ret.add(theType);
            } else if (theFeature instanceof IOperation) {
                final IOperation theOperation = (IOperation) theFeature;
                for (final IParameter theIOParameter : theOperation.getIO()) {
                    final IGeneralClass theType = theIOParameter.getType();
                    ret.add(theType);
                }
                final IParameter theReturnType = theOperation.getReturn();
                // Operations without a return parameter add no return type.
                if (theReturnType != null) {
                    final IGeneralClass theType = theReturnType.getType();
                    ret.add(theType);
                }
                for (final IElementImport theImport : theOperation.getOwnedImport()) {
                    final INameSpace importedElement = theImport.getImportedElement();
                    ret.add(importedElement);
                }
                for (final IRaisedException theException : theOperation.getThrown()) {
                    final IClassifier theThrownType = theException.getThrownType();
                    ((Set) ret).add(theThrownType);
                }
            }
        }
        return ret;
    }

    /**
     * Finds the element that generates theClass's files. For each requested kind it fetches the
     * file name for projectTarget, which may be null, makes it relative and adds it when it is not
     * empty. An element without a generator adds nothing.
     */
    private void addFiles(Set<String> files, IArtifact projectTarget, boolean mustExportHeaderFiles, boolean mustExportBodyFiles, INameSpace theClass) {
        final IModelElement fileGenerator = EditorFileManager.getFileGenerator(getMdac(), theClass);
        if (fileGenerator != null) {
            if (mustExportHeaderFiles) {
                // The generator is cast to INameSpace, so EditorFileManager must return a
                // namespace here.
                String fileName = getHeaderFile((INameSpace) fileGenerator, projectTarget);
                // The contains check uses the name before it is made relative; the Set still keeps
                // one copy of each relative path.
                if ((fileName != null) && (!files.contains(fileName))) {
                    fileName = makeRelativePath(fileName, fileGenerator);
                    Modelio.out.println(fileName);
                    // Empty means makeRelativePath discarded the path, for example as outside the
                    // project space, and it has already been reported.
                    if (!fileName.isEmpty()) {
                        files.add(fileName);
                    }
                }
            }
            if (mustExportBodyFiles) {
                String fileName = getBodyFile((INameSpace) fileGenerator, projectTarget);
                if ((fileName != null) && (!files.contains(fileName))) {
                    fileName = makeRelativePath(fileName, fileGenerator);
                    Modelio.out.println(fileName);
                    if (!fileName.isEmpty()) {
                        files.add(fileName);
                    }
                }
            }
        }
    }
}

/*
 * Builds and edits the C++ deployment targets of a model: a project artifact plus code-generation,
 * documentation and compilation artifacts, each linked to the project by manifestations and
 * carrying its settings as tagged values. createCompleteProject makes a full default set from
 * module parameters and fixed defaults. loadFromTarget reads a project artifact and the artifacts
 * manifesting it into a PTMModel, turning stored paths into ones relative to "$(GenRoot)" and the
 * project subdirectory. saveInProject reverses this: it rebuilds the full paths, creates or
 * updates each artifact, resyncs the project's manifestations and deletes the targets the model
 * marks for removal.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.DocTargetModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.GenerationTargetModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.MakefileTargetModel;
import com.garvato.modelio.cxxdesigner.impl.ptm.model.PTMModel;

import java.io.File;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stateless apart from the three references taken from the module at construction; every create,
 * load and save call works on the same modeling session and UML model.
 */
public class PtmManager {

	/**
	 * Module handle, used for the modeling session and for the configuration parameters that seed
	 * new targets.
	 */
	private IMdac mdac;
	private IUmlModel umlModel;
	private IModelingSession session = null;
	
	/**
	 * The session and model are fetched once here, so a manager stays bound to the session that
	 * was current when it was built.
	 */
	public PtmManager(IMdac mdac) {
		this.mdac = mdac;
		session = mdac.getModelingSession();
		umlModel = session.getModel();
	}
	
	/**
	 * Returns null and creates nothing when PtmUtils.findDeploymentDataPackage returns null;
	 * otherwise returns the new project artifact, with the three other targets owned by the same
	 * package.
	 */
	public IArtifact createCompleteProject() throws TagTypeNotFoundException, StereotypeNotFoundException, NoteTypeNotFoundException {
		IArtifact newProject = null;                            
		IPackage deploymentData = PtmUtils.findDeploymentDataPackage();
		if (deploymentData != null) {
			newProject = createProjectTarget(deploymentData);
			if (newProject != null) {
				// The generation target must exist first, because the documentation and build
				// targets each get a second manifestation pointing at it.
				IArtifact genTarget = createGenerationTarget(newProject);
				createDocTarget(newProject, genTarget);
				createBuildTarget(newProject, genTarget);
			}
		}
		return newProject;
	}
	

	/**
	 * Creates a generation artifact beside the project (same owner) that manifests the project,
	 * and fills its options from module parameters. Its output paths derive from the project's
	 * file name, so the project must already have one.
	 */
	private IArtifact createGenerationTarget (IArtifact project) throws TagTypeNotFoundException, StereotypeNotFoundException {
		IPackage rootPackage = umlModel.getRoot();
		IArtifact newTarget = umlModel.createArtifact();
		
		// Named from the model root, not the project: a root package "Model" gives "Model "
		// followed by the localized suffix.
		newTarget.setName(rootPackage.getName() + " " + CxxMessages.getString("gui.ptm.CxxGenerationTargetSuffix"));
		newTarget.setOwner(project.getOwner());
		newTarget.addStereotype("CxxCodeGeneration");
		
		IManifestation manifLink = umlModel.createManifestation();    // manifestation link to the project target
		manifLink.setUtilizedElement(project);
		newTarget.addUtilized(manifLink);
		
								// init with pref values
		IMdacConfiguration configuration = mdac.getConfiguration();
		String lib = configuration.getParameterValue("ParCxxDefaultTypeLibrary");  
		String platform = configuration.getParameterValue("ParCxxDefaultPlatform");     
		String headerExt = configuration.getParameterValue("ParCxxDefaultHeaderExt");
		// Extensions are stored with a leading dot whether or not the parameter has one: "h"
		// becomes ".h", while ".hpp" is kept as it is.
		if (!headerExt.startsWith("."))
		{
			headerExt = "." + headerExt;
		}
		String bodyExt = configuration.getParameterValue("ParCxxDefaultBodyExt");
		if (!bodyExt.startsWith("."))
		{
			bodyExt = "." + bodyExt;
		}
		String copyrightFile = configuration.getParameterValue("ParDefaultCopyright");     
		// One list is reused for every tag: it is cleared before each new value, so each
		// putTagValues call receives a single-element list.
		List<String> list = new ArrayList<String>();
		list.add(lib);
		newTarget.putTagValues("Cxx.Opt.Lib", list);
		list.clear();
		list.add(platform);
		newTarget.putTagValues("Cxx.Opt.Platform", list);
		list.clear();
		list.add(headerExt);
		newTarget.putTagValues("Cxx.Opt.HeaderExt", list);
		list.clear();
		list.add(bodyExt);
		newTarget.putTagValues("Cxx.Opt.SourceExt", list);
		list.clear();
		list.add(copyrightFile);
		newTarget.putTagValues("Cxx.CopyrightFile", list);
		
		// Headers and bodies both default to the project's "src" folder, e.g. "$(GenRoot)/Model"
		// gives "$(GenRoot)/Model/src" for both tags.
		String bodyPath = project.getFileName() + "/src";
		String headerPath = project.getFileName() + "/src";
		
		list.clear();
		list.add(bodyPath);
		newTarget.putTagValues("Cxx.Opt.BodyOutputPath", list);
		list.clear();
		list.add(headerPath);
		newTarget.putTagValues("Cxx.Opt.HeaderOutputPath", list);
		
		// New targets start active; the isTagged check in the load methods reads this flag back.
		PtmUtils.setTag(newTarget, "System.ActiveArtifact", true);
		
		return newTarget;
	}
	

	/**
	 * Creates a documentation artifact beside the project that manifests both the project and the
	 * generation target. Unlike the other targets it is named from the project, not the model
	 * root, and its tags are written through ObUtils with the session.
	 */
	private IArtifact createDocTarget (IArtifact project, IArtifact genTarget) throws TagTypeNotFoundException, StereotypeNotFoundException{
		IArtifact newTarget = umlModel.createArtifact();
		newTarget.setName(project.getName() + " "+ CxxMessages.getString("gui.ptm.DocGenerationTargetSuffix"));
		newTarget.addStereotype("CxxDocGeneration");
		newTarget.setOwner(project.getOwner());
	
		IManifestation manifLink = umlModel.createManifestation();    // manifestation link to the project target
		manifLink.setUtilizedElement(project);
		newTarget.addUtilized(manifLink);
		
		IManifestation manifLink2 = umlModel.createManifestation();    // manifestation link to the generation target
		manifLink2.setUtilizedElement(genTarget);
		newTarget.addUtilized(manifLink2);
		
		IMdacConfiguration config = mdac.getConfiguration();
		String doxParameters = config.getParameterValue("ParDefDoxygenParams"); 
		String docOutputPath = config.getParameterValue("ParDefaultDocOutputPath");
		
		List<String> list = new ArrayList<>();
		list.add(doxParameters);
		ObUtils.putTagValues(session,newTarget, "Doc.Opt.Doxygen.DirectOptions", list);
		
		// The Doxygen output path is always the project file name plus "/doc", e.g.
		// "$(GenRoot)/Model/doc".
		docOutputPath = project.getFileName() + "/doc";
		list.clear();
		list.add(docOutputPath);
		ObUtils.putTagValues(session,newTarget, "Doc.Opt.Doxygen.OutputPath", list);
		list.clear();
		
		PtmUtils.setTag(newTarget, "System.ActiveArtifact", true);
		
		return newTarget;
	}
	
	/**
	 * Creates a compilation artifact beside the project that manifests both the project and the
	 * generation target, with fixed defaults: an "exe" production type and a "Windows" target.
	 */
	private IArtifact createBuildTarget (IArtifact project, IArtifact genTarget) throws TagTypeNotFoundException, StereotypeNotFoundException {
		IPackage rootPackage = umlModel.getRoot();
		IArtifact newTarget = umlModel.createArtifact();
		newTarget.setName(rootPackage.getName() + " "+ CxxMessages.getString("gui.ptm.CxxCompilationTargetSuffix"));
		
		newTarget.setOwner(project.getOwner());
		newTarget.addStereotype("CxxCompilation");
		
		IManifestation manifLink = umlModel.createManifestation();    // manifestation link to the project target
		manifLink.setUtilizedElement(project);
		newTarget.addUtilized(manifLink);
		
		IManifestation manifLink2 = umlModel.createManifestation();    // manifestation link to the generation target
		manifLink2.setUtilizedElement(genTarget);
		newTarget.addUtilized(manifLink2);
		
		List<String> list = new ArrayList<>();
		list.add("exe");
		newTarget.putTagValues("Makefile.ProductionType", list);
		list.clear();
		list.add("Windows");
		newTarget.putTagValues("Makefile.Target", list);
		// Makefile path is built from the project's file name and name, e.g. project "Model Cxx"
		// at "$(GenRoot)/Model" gives "$(GenRoot)/Model/mkdata/Model Cxx.mak".
		newTarget.setFileName(project.getFileName() + "/mkdata/" + project.getName()+".mak");
		list.clear();
		// The executable is named after this build target, so setName above must run first; the
		// same path is also written to the library tag below.
		list.add(project.getFileName()+"/bin/"+newTarget.getName()+".exe");
		newTarget.putTagValues("Makefile.ProductionFile", list);
		list.clear();
		list.add(project.getFileName()+"/bin/"+newTarget.getName()+".exe");
		newTarget.putTagValues("Makefile.RAMC.library", list);

		PtmUtils.setTag(newTarget, "System.ActiveArtifact", true);
		
		return newTarget;
	}

	/**
	 * Creates the project artifact in the given package. Its name, description note and file name
	 * all come from the root package name.
	 */
	private IArtifact createProjectTarget(IPackage owner) throws TagTypeNotFoundException, StereotypeNotFoundException, NoteTypeNotFoundException {
		IPackage rootPackage = umlModel.getRoot();
		IArtifact newProject = umlModel.createArtifact();
		newProject.setName(rootPackage.getName() + " Cxx");
		newProject.setOwner(owner); 
		newProject.addStereotype("CxxProject");
		
		String description = CxxMessages.getString("gui.ptm.DefaultProjectDescr", rootPackage.getName());
		newProject.putNoteContent("description", description);
		
		List<String> list = new ArrayList<String>();
		// The workspace tag holds the bare "$(GenRoot)" token; loadFromTarget strips that prefix
		// and saveInProject adds it back.
		list.add("$(GenRoot)");
		newProject.putTagValues("System.CxxProject.WorkSpace", list);
		
		// path
		String path = "$(GenRoot)/"+rootPackage.getName();
		// Root package "Model" gives "$(GenRoot)/Model"; the other targets build their default
		// paths on this value.
		newProject.setFileName(path);
		
		return newProject;
	}
	

	/**
	 * The loaded model holds paths relative to "$(GenRoot)" for the project and relative to the
	 * project subdirectory for each target, the form saveInProject expects to turn back into full
	 * paths.
	 */
	public PTMModel loadFromTarget(IArtifact projectTarget) {
		PTMModel model = new PTMModel(projectTarget, mdac, projectTarget.getName());
		this.loadFromTarget(model,projectTarget);
		
		String workspace = model.getProjectWorkspace();
		// "$(GenRoot)" is 10 characters; when more follows, 11 are cut to drop the separator too:
		// "$(GenRoot)/ws" becomes "ws", and "$(GenRoot)" alone becomes "".
		if (workspace.startsWith("$(GenRoot)")) {
			if (workspace.length() >11)
				workspace = workspace.substring(11);
			else
				workspace = workspace.substring(10);
		}
		model.setProjectWorkspace(workspace);
		
		String completeSubdirectory=model.getSubdirectory();
		// The unstripped value is kept in completeSubdirectory because the target paths below are
		// stored with the full prefix and are cut against it.
		String subdirectory = completeSubdirectory;
		if (subdirectory.startsWith("$(GenRoot)")) {
			if (subdirectory.length() >11)
				subdirectory = subdirectory.substring(11);
			else
				subdirectory = subdirectory.substring(10);
		}
		model.setSubdirectory(subdirectory);
		
		// Visits every manifestation that points at the project; the artifact owning each one is a
		// target, dispatched on its stereotype, and artifacts with none of the three stereotypes
		// are skipped.
		for ( IManifestation manif : projectTarget.getManifesting()) {
			IArtifact manifestingElement = manif.getOwner();
			if (manifestingElement.isStereotyped("CxxCodeGeneration"))
			{
				GenerationTargetModel targetModel = model.createGeneration(manifestingElement);
				this.loadFromTarget(targetModel, manifestingElement);
				String outputHeaderPath = targetModel.getOutputHeaderPath();
				// With subdirectory "$(GenRoot)/Model", "$(GenRoot)/Model/src" becomes "src" and
				// "$(GenRoot)/Model" becomes ""; a path without that prefix is kept in full.
				if (outputHeaderPath.startsWith(completeSubdirectory))
				{
					if (outputHeaderPath.length()>completeSubdirectory.length())
						outputHeaderPath = outputHeaderPath.substring(completeSubdirectory.length()+1);
					else
						outputHeaderPath = outputHeaderPath.substring(completeSubdirectory.length());
				}
				targetModel.setOutputHeaderPath(outputHeaderPath);
				String outputBodyPath = targetModel.getOutputBodyPath();
				if (outputBodyPath.startsWith(completeSubdirectory))
				{
					if (outputBodyPath.length()>completeSubdirectory.length())
						outputBodyPath = outputBodyPath.substring(completeSubdirectory.length()+1);
					else
						outputBodyPath = outputBodyPath.substring(completeSubdirectory.length());
				}
				targetModel.setOutputBodyPath(outputBodyPath);
			}
			else if (manifestingElement.isStereotyped("CxxDocGeneration"))
			{
				DocTargetModel targetModel = model.createDoxygen(manifestingElement);
				this.loadFromTarget(targetModel, manifestingElement);
				String documentationPath = targetModel.getDocumentationPath();
				if (documentationPath.startsWith(completeSubdirectory))
				{
					if (documentationPath.length()>completeSubdirectory.length())
						documentationPath = documentationPath.substring(completeSubdirectory.length()+1);
					else
						documentationPath = documentationPath.substring(completeSubdirectory.length());
				}
				targetModel.setDocumentationPath(documentationPath);
			}
			else if (manifestingElement.isStereotyped("CxxCompilation"))
			{
				MakefileTargetModel targetModel = model.createMakefile(manifestingElement);
				this.loadFromTarget(targetModel, manifestingElement);
				String executablePath = targetModel.getExecutablePath();
				// Executable and makefile paths are cut the same way, e.g.
				// "$(GenRoot)/Model/bin/app.exe" becomes "bin/app.exe".
				if (executablePath.startsWith(completeSubdirectory))
				{
					if (executablePath.length()>completeSubdirectory.length())
						executablePath = executablePath.substring(completeSubdirectory.length()+1);
					else
						executablePath = executablePath.substring(completeSubdirectory.length());
				}
				targetModel.setExecutablePath(executablePath);
				String makefilePath = targetModel.getMakefilePath();
				if (makefilePath.startsWith(completeSubdirectory))
				{
					if (makefilePath.length()>completeSubdirectory.length())
						makefilePath = makefilePath.substring(completeSubdirectory.length()+1);
					else
						makefilePath = makefilePath.substring(completeSubdirectory.length());
				}
				targetModel.setMakefilePath(makefilePath);
			}
		}
		
		return model;
	}
	
	
	/**
	 * Fills the project part of the model with the raw stored values; the public loadFromTarget
	 * strips the prefixes afterwards.
	 */
	private void loadFromTarget(PTMModel model, IArtifact target) {
		model.setName(target.getName());
		model.setProjectWorkspace(ObUtils.getTagValue(target, "System.CxxProject.WorkSpace"));
		model.setSubdirectory(target.getFileName());
		model.setDescription(target.getNoteContent("description"));
		// Every element the project manifests becomes part of the project content;
		// saveManifestations later syncs the artifact with this list.
		for (IManifestation manif : target.getUtilized()) {
			model.addElementInProject(manif.getUtilizedElement());
		}
	}
	
	/**
	 * Copies each generation option tag into the model one to one; paths stay absolute here and
	 * are made relative by the caller.
	 */
	private void loadFromTarget(GenerationTargetModel model, IArtifact target) {
		model.setTargetPlatform(ObUtils.getTagValue(target, "Cxx.Opt.Platform"));
		model.setTypeLibrary(ObUtils.getTagValue(target, "Cxx.Opt.Lib"));
		model.setVariant(ObUtils.getTagValue(target, "Cxx.Variant"));
		model.setOutputBodyPath(ObUtils.getTagValue(target, "Cxx.Opt.BodyOutputPath"));
		model.setOutputHeaderPath(ObUtils.getTagValue(target, "Cxx.Opt.HeaderOutputPath"));
		model.setHeaderFileExtension(ObUtils.getTagValue(target, "Cxx.Opt.HeaderExt"));
		model.setBodyFileExtension(ObUtils.getTagValue(target, "Cxx.Opt.SourceExt"));
		model.setCopyrightFilePath(ObUtils.getTagValue(target, "Cxx.CopyrightFile"));
		model.setActive(target.isTagged("System.ActiveArtifact"));
		model.setDescription(target.getNoteContent("description"));
		model.setName(target.getName());
	}
	
	/**
	 * Copies the makefile tags into the model; the makefile path comes from the artifact's file
	 * name, not from a tag.
	 */
	private void loadFromTarget(MakefileTargetModel model, IArtifact target) {
		model.setExecutablePath(ObUtils.getTagValue(target, "Makefile.ProductionFile"));
		model.setType(ObUtils.getTagValue(target, "Makefile.ProductionType"));
		model.setPlatform(ObUtils.getTagValue(target, "Makefile.Target"));
		model.setName(target.getName());
		model.setMakefilePath(target.getFileName());
		model.setCompilerOptions(ObUtils.getTagValue(target, "Makefile.Options.Compiler"));
		model.setLinkerOptions(ObUtils.getTagValue(target, "Makefile.Options.Linker"));
		model.setDescription(target.getNoteContent("description"));
		model.setActive(target.isTagged("System.ActiveArtifact"));
	}
	
	/**
	 * Copies the Doxygen tags, the active flag and the description into the model.
	 */
	private void loadFromTarget(DocTargetModel model, IArtifact target) {
		model.setActive(target.isTagged("System.ActiveArtifact"));
		model.setName(target.getName());
		model.setExternalSources(ObUtils.getTagValue(target, "Doc.Opt.Doxygen.InputPath"));
		model.setDocumentationPath(ObUtils.getTagValue(target,"Doc.Opt.Doxygen.OutputPath"));
		model.setDoxygenOptions(ObUtils.getTagValue(target, "Doc.Opt.Doxygen.DirectOptions"));
		model.setDescription(target.getNoteContent("description"));
	}
	
	
	/**
	 * Writes a documentation model back to its artifact, creating one with defaults first when the
	 * model has none yet.
	 */
	private IArtifact saveFromTarget(DocTargetModel model, IArtifact projectTarget, IArtifact generationTarget) throws TagTypeNotFoundException, StereotypeNotFoundException, NoteTypeNotFoundException {
		IArtifact target = model.getTarget();
		if (target == null) {
			target = createDocTarget(projectTarget, generationTarget);
		} else if (!target.getElementStatus().isModifiable()) {
			return target;
		}
		
		target.setName(model.getName());
		PtmUtils.setTag(target, "System.ActiveArtifact", model.isActive());
		List<String> list = new ArrayList<String>();
		list.add(model.getExternalSources());
		target.putTagValues("Doc.Opt.Doxygen.InputPath", list);
		list.clear();
		list.add(model.getDocumentationPath());
		target.putTagValues("Doc.Opt.Doxygen.OutputPath", list);
		list.clear();
		list.add(model.getDoxygenOptions());
		target.putTagValues("Doc.Opt.Doxygen.DirectOptions", list);
		target.putNoteContent("description", model.getDescription());
		
		return target;
	}
	
	/**
	 * Same create-or-update rule as the other save methods; for a new artifact the defaults from
	 * createGenerationTarget are immediately replaced by the model's values.
	 */
	private IArtifact saveFromTarget(GenerationTargetModel model, IArtifact projectTarget) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		IArtifact target = model.getTarget();
		if (target == null) {
			target = createGenerationTarget(projectTarget);
		} else if (!target.getElementStatus().isModifiable()) {
			return target;
		}
		
		target.setName(model.getName());
		PtmUtils.setTag(target, "System.ActiveArtifact", model.isActive());
		List<String> list = new ArrayList<String>();
		list.add(model.getTargetPlatform());
		target.putTagValues("Cxx.Opt.Platform", list);
		list.clear();
		list.add(model.getTypeLibrary());
		target.putTagValues("Cxx.Opt.Lib", list);
		list.clear();
		list.add(model.getVariant());
		target.putTagValues("Cxx.Variant", list);
		list.clear();
		list.add(model.getOutputBodyPath());
		target.putTagValues("Cxx.Opt.BodyOutputPath", list);
		list.clear();
		list.add(model.getOutputHeaderPath());
		target.putTagValues("Cxx.Opt.HeaderOutputPath", list);
		list.clear();
		list.add(model.getHeaderFileExtension());
		target.putTagValues("Cxx.Opt.HeaderExt", list);
		list.clear();
		list.add(model.getBodyFileExtension());
		target.putTagValues("Cxx.Opt.SourceExt", list);
		list.clear();
		list.add(model.getCopyrightFilePath());
		target.putTagValues("Cxx.CopyrightFile", list);
		target.putNoteContent("description", model.getDescription());
		
		
		return target;
	}
	
	
	/**
	 * Writes a makefile model back, creating a build target linked to the project and generation
	 * targets when the model has none.
	 */
	private IArtifact saveFromTarget(MakefileTargetModel model, GenerationTargetModel generationModel, IArtifact projectTarget, IArtifact generationTarget) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		IArtifact target = model.getTarget();
		if (target == null) {
			target = createBuildTarget(projectTarget, generationTarget);
		} else  if (!target.getElementStatus().isModifiable()) {
			return target;
		}
		
		target.setName(model.getName());
		// The makefile path reaching here is already prefixed with the project subdirectory by
		// saveInProject.
		target.setFileName(model.getMakefilePath());
		PtmUtils.setTag(target, "System.ActiveArtifact", model.isActive());
		List<String> list = new ArrayList<String>();
		list.add(model.getExecutablePath());
		target.putTagValues("Makefile.ProductionFile", list);
		list.clear();
		// The library tag always mirrors the production file, here as in createBuildTarget.
		list.add(model.getExecutablePath());
		target.putTagValues("Makefile.RAMC.library", list);
		list.clear();
		list.add(model.getType());
		target.putTagValues("Makefile.ProductionType", list);
		list.clear();
		list.add(model.getPlatform());
		target.putTagValues("Makefile.Target", list);
		list.clear();
		list.add(model.getCompilerOptions());
		target.putTagValues("Makefile.Options.Compiler", list);
		list.clear();
		list.add(model.getLinkerOptions());
		target.putTagValues("Makefile.Options.Linker", list);
		target.putNoteContent("description", model.getDescription());
		
		// saving headerpath of generation
		list.clear();
		// The include path comes from the generation model, which saveInProject has already turned
		// into a full path, so the makefile sees the same header folder the generator writes to.
		list.add(generationModel.getOutputHeaderPath());
		target.putTagValues("Makefile.RAMC.includes", list);
		
		return target;
	}
	
	
	/**
	 * Writes the project part of the model; a new project is created in the deployment data
	 * package found at call time.
	 */
	private IArtifact saveFromTarget(PTMModel model) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		IArtifact target = model.getTarget();
		
		if (target == null) {
			IPackage deploymentData = PtmUtils.findDeploymentDataPackage();
			target = createProjectTarget(deploymentData);
		} else if (!target.getElementStatus().isModifiable()) {
			return target;
		}
				
		target.setName(model.getName());
		target.setFileName(model.getSubdirectory());
		List<String> list = new ArrayList<String>();
		list.add(model.getProjectWorkspace());
		target.putTagValues("System.CxxProject.WorkSpace", list);
		target.putNoteContent("description", model.getDescription());
				
		return target;
	}
	
	

	
	/**
	 * Writes the whole model back and returns the project artifact. Paths are made absolute again
	 * in the model itself, so the model holds the full forms once this returns.
	 */
	public IArtifact saveInProject(PTMModel model) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		// The transformation engine is reset before any artifact changes.
		CxxEngine.getInstance().reset();  // reset the transfo engine
		
		String workspace = model.getProjectWorkspace();
		File f = new File (workspace);
		// Only paths that are not absolute for java.io.File get the "$(GenRoot)" prefix: "ws"
		// becomes "$(GenRoot)/ws", "" becomes "$(GenRoot)", and an absolute path is kept as is.
		if (!f.isAbsolute()) {
			if (workspace.length() == 0)
				workspace = "$(GenRoot)";
			else
				workspace = "$(GenRoot)/" + workspace;
		}
		model.setProjectWorkspace(workspace);
		
		
		String subdirectory = model.getSubdirectory();
		// prepend with $(GenRoot) if not present
		if (!subdirectory.startsWith("$(GenRoot)")) {
			if (subdirectory.length() == 0)
				subdirectory = "$(GenRoot)";
			else
				subdirectory = "$(GenRoot)/" + subdirectory;
		}
		model.setSubdirectory(subdirectory);
		
		// The project is saved first because new generation, build and documentation targets need
		// it as owner reference and manifestation target.
		IArtifact projectTarget = saveFromTarget(model);
		if (projectTarget.getElementStatus().isModifiable()) { // no need to update manifestations in a non-editable project target 
			saveManifestations(projectTarget,model.getProjectContent());
		}
		
		// The generation target's paths are made full before it is saved, e.g. "src" with
		// subdirectory "$(GenRoot)/Model" becomes "$(GenRoot)/Model/src"; an empty path becomes
		// the subdirectory itself.
		GenerationTargetModel generationTargetModel = model.getGenerationTarget();
		// prepend with subdirectory if not present
		
		String outputHeaderPath = generationTargetModel.getOutputHeaderPath();
		if (!outputHeaderPath.startsWith(subdirectory)) {
			if (outputHeaderPath.length() == 0)
				outputHeaderPath = subdirectory;
			else
				outputHeaderPath = subdirectory + "/" + outputHeaderPath;
		}
		generationTargetModel.setOutputHeaderPath(outputHeaderPath);
	
		String outputBodyPath = generationTargetModel.getOutputBodyPath();
		if (!outputBodyPath.startsWith(subdirectory)) {
			if (outputBodyPath.length() == 0)
				outputBodyPath = subdirectory;
			else
				outputBodyPath = subdirectory + "/" + outputBodyPath;
		}
		generationTargetModel.setOutputBodyPath(outputBodyPath);
		
		// Saved before the makefiles and documentation targets, which receive this artifact so
		// newly created ones can manifest it.
		IArtifact generationTarget = saveFromTarget(generationTargetModel, 	projectTarget);
					
		// Executable and makefile paths get the same subdirectory prefix before each makefile is
		// saved.
		for (MakefileTargetModel makefile : model.getMakefiles()) {
			String filename = makefile.getExecutablePath();
			// prepend with subdirectory if not present
			if (!filename.startsWith(subdirectory)) {
				if (filename.length() == 0)
					filename = subdirectory;
				else
					filename = subdirectory + "/" + filename;
			}
			makefile.setExecutablePath(filename);
			
			filename = makefile.getMakefilePath();
			// prepend with subdirectory if not present
			if (!filename.startsWith(subdirectory)) {
				if (filename.length() == 0)
					filename = subdirectory;
				else
					filename = subdirectory + "/" + filename;
			}
			makefile.setMakefilePath(filename);
			
			// The generation model is passed so its already-prefixed header path is copied to the
			// makefile's includes tag.
			saveFromTarget(makefile, model.getGenerationTarget(),projectTarget, generationTarget);
		}
		
		// Documentation paths are prefixed the same way, e.g. "doc" becomes
		// "$(GenRoot)/Model/doc".
		for (DocTargetModel doxygen : model.getDoxygens()) {
			
			String filename = doxygen.getDocumentationPath();
			// prepend with subdirectory if not present
			if (!filename.startsWith(subdirectory)) {
				if (filename.length() == 0)
					filename = subdirectory;
				else
					filename = subdirectory + "/" + filename; 
			}
			doxygen.setDocumentationPath(filename);
			
			saveFromTarget(doxygen, projectTarget, generationTarget);
			
		}
		
		// Deletion comes last, after all remaining targets are saved.
		for (IArtifact target : model.getElementsToDelete()) {
			umlModel.deleteElement(target);
		}
		
		return projectTarget;
	}
	
	
	/**
	 * Update the manifestations from the {@code source} to match {@code toManifest} collection.
	 * This method keep the existing manifestations as much as possible.
	 * 
	 * @param source
	 *            the source element
	 * @param toManifest
	 *            the new Manifesting list
	 */
	private void saveManifestations(IArtifact source, AbstractList<IModelElement> toManifest) {
		// All current manifestations are detached first and kept aside, so any that match a wanted
		// element can be reattached rather than recreated.
		AbstractList<IManifestation> oldManifs = new ArrayList<IManifestation>();
		for (IManifestation old : source.getUtilized()) {
			source.removeUtilized(old);
			oldManifs.add(old);
		}
	
		for (IModelElement newElt : toManifest) {
			// Invalid elements are skipped; an old manifestation pointing at one is then left in
			// the list and deleted at the end.
			if (!newElt.isValid()) {
				continue;
			}
	
			// Stays true until a reusable manifestation is found. Setting it false right after the
			// removal ends the loop before next() is called again on the changed list.
			boolean search = true;
			for (Iterator<IManifestation> iterator = oldManifs.iterator(); iterator.hasNext() && search;) {
				IManifestation oldManif = iterator.next();
	
				// A matched manifestation is taken out of the list, so if the same element appears
				// twice in toManifest, the second occurrence gets a new manifestation.
				if (newElt.equals(oldManif.getUtilizedElement())) {
					/*
					 * this manifestation can be re-used
					 */
					oldManifs.remove(oldManif);
					source.addUtilized(oldManif);
					search = false;
				}
			}
	
			// A new manifestation is attached by setting its owner to the source rather than
			// through addUtilized.
			if (search) { // need to create a new one
				IManifestation newManif = umlModel.createManifestation();
				newManif.setOwner(source);
				newManif.setUtilizedElement(newElt);
			}
		}
		// all wrong manifestation are now deleted
		for (Iterator<IManifestation> iterator = oldManifs.iterator(); iterator.hasNext();) {
			// Whatever remains matched no wanted element and is deleted from the model.
			umlModel.deleteElement(iterator.next());
		}
	}


}

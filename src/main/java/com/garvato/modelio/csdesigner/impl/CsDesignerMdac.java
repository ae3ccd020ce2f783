/*
 * Builds a module object that offers thirty-two contextual actions and describes forty settings,
 * in nine groups, for its parameter editor. Each action ties a command object to localized texts,
 * an icon path, one or more allowed model metaclasses and one or two UI locations. The settings
 * side is a tree of groups and typed parameter models, all bound to one configuration object under
 * fixed string keys. Construction runs in a set order: the superclass, the session initializer,
 * the peer, the property page, then the actions. The settings tree is not built until something
 * asks for it. Action ids, message key stems and configuration keys are plain strings that other
 * code must spell exactly as they appear here.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.mdac.paramEdition.BoolParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.DirectoryParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.EnumParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.FileParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.ParameterGroupModel;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.mdac.paramEdition.StringParameterModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.csdesigner.commands.ActualizeProject;
import com.garvato.modelio.csdesigner.commands.AnalyzeCompilation;
import com.garvato.modelio.csdesigner.commands.ClearCompiledFiles;
import com.garvato.modelio.csdesigner.commands.Compile;
import com.garvato.modelio.csdesigner.commands.CreateAssociationProperty;
import com.garvato.modelio.csdesigner.commands.CreateAttributeProperty;
import com.garvato.modelio.csdesigner.commands.CreateDelegate;
import com.garvato.modelio.csdesigner.commands.CreateDelegateContainer;
import com.garvato.modelio.csdesigner.commands.CreateEvent;
import com.garvato.modelio.csdesigner.commands.CreateExecutable;
import com.garvato.modelio.csdesigner.commands.CreateIndexer;
import com.garvato.modelio.csdesigner.commands.CreateLibrary;
import com.garvato.modelio.csdesigner.commands.CreateVisualStudioProject;
import com.garvato.modelio.csdesigner.commands.CreateWindowsExecutable;
import com.garvato.modelio.csdesigner.commands.Debug;
import com.garvato.modelio.csdesigner.commands.DeployRAMC;
import com.garvato.modelio.csdesigner.commands.Edit;
import com.garvato.modelio.csdesigner.commands.Generate;
import com.garvato.modelio.csdesigner.commands.GenerateDoc;
import com.garvato.modelio.csdesigner.commands.GenerateMakeFile;
import com.garvato.modelio.csdesigner.commands.ImportVisualStudioProject;
import com.garvato.modelio.csdesigner.commands.LoadCustomizationFile;
import com.garvato.modelio.csdesigner.commands.OpenVisualStudioProject;
import com.garvato.modelio.csdesigner.commands.Release;
import com.garvato.modelio.csdesigner.commands.Reverse;
import com.garvato.modelio.csdesigner.commands.ReverseAssembly;
import com.garvato.modelio.csdesigner.commands.Run;
import com.garvato.modelio.csdesigner.commands.RunProject;
import com.garvato.modelio.csdesigner.commands.Update;
import com.garvato.modelio.csdesigner.commands.UpdateClassFromInterfaces;
import com.garvato.modelio.csdesigner.commands.UpdateClassesFromInterface;
import com.garvato.modelio.csdesigner.commands.VisualizeMakefile;
import com.garvato.modelio.csdesigner.i18n.Messages;

/**
 * Module entry point for the C# designer. The constructor creates the peer, the property page and
 * every contextual command, and the parameter edition model is built on first request.
 */
public class CsDesignerMdac extends AbstractJavaMdac {

	/**
	 * The associated peer Mdac.
	 */
	private CsDesignerPeerMdac peerMdac;

	/**
	 * The associated session.
	 */
	private CsDesignerSession session = new CsDesignerSession(new CsDesignerModule(this));
	/**
	 * A static field with package access, so one value is shared by every instance of this class
	 * and any class in the same package can read or assign it. Its initializer runs once, when the
	 * class is loaded, before any constructor.
	 */
	static long stamp = -115071916L;

	/**
	 * Only delegates to the superclass. The peer is initialized in the constructor, not here.
	 */
	public void init(){
		// If peerMdac.init() were also called here, it would run a second time on the same peer,
		// because the constructor has already called it.
		super.init();
	}

	/**
	 * The three arguments go to the superclass unchanged. The session field initializer runs
	 * between that call and the first statement of this body, so CsDesignerModule receives this
	 * while peerMdac is still unset. A getPeerMdac() call made from its constructor would
	 * therefore return null. Once this constructor finishes, both fields hold their final objects,
	 * and nothing in this class reassigns them.
	 */
	public CsDesignerMdac(final IModelingSession modelingSession,
			final IModule model, final IMdacConfiguration configuration) {
		// The call to super must come first. The session field initializer runs only after super
		// returns, so while the superclass constructor runs, both session and peerMdac are still
		// null, and getSession() and getPeerMdac() would return null if called from there.
		super(modelingSession, model, configuration);

		// The peer is created and initialized before the property page and the actions. Anything
		// those steps need from getPeerMdac() is therefore in place by the time they run.
		this.peerMdac = new CsDesignerPeerMdac(this);
		// Peer creation and init() sit outside any try block, unlike the actions below. An
		// exception from either one propagates out of the constructor, and no module object is
		// produced. The session already exists at this point, so the peer can reach it through
		// getSession() while init() runs.
		this.peerMdac.init();
		// This is the only property page added. It is also unguarded, so if the
		// "Mdac.CsDesignerPropertyPage.Label" lookup or the page constructor throws, construction
		// stops before any action is registered. The label is looked up once, here, and is not
		// refreshed afterwards.
		this.propertyPages.add(new CsDesignerPropertyPage(this,
				"CsDesignerPropertyPage", Messages
						.getString("Mdac.CsDesignerPropertyPage.Label"),
				"res/bmp/cs_icon.png"));
		// Both variables are reused by every block below. Each block assigns both before using
		// them, so a value left over from a failed block is never registered a second time.
		IMdacAction action = null;
		// The declared type IMdacContextualCommand means that every command class assigned below
		// must implement that interface, or the assignment will not compile. Neither variable is
		// read after the last block. They only carry each block's command and action from creation
		// to registration.
		IMdacContextualCommand command = null;

		// Each command is built and registered in its own try block. An exception thrown while
		// creating the command, looking up its messages or registering it drops only that command:
		// the stack trace goes to Modelio.err and construction goes on with the next command. Keep
		// this pattern when adding a command, so one broken command cannot stop the module from
		// loading.
		try{
			// Generate is the first action registered, and its block is the template the later
			// blocks copy: create the command, wrap it in a DefaultMdacAction, add the allowed
			// metaclasses, then register it in one or two locations.
			command = new Generate();
			// The action id, the message key stem ("Ui.Command.Generate.*") and the command class
			// share one name in every block. Keep all three in step when renaming or adding a
			// command. Each action takes four message keys: Label, Tooltip, Slot and SlotImage.
			action = new DefaultMdacAction(this, "Generate", Messages
					.getString("Ui.Command.Generate.Label"),
					Messages.getString("Ui.Command.Generate.Tooltip"),
					"res/bmp/generate.png", Messages
							.getString("Ui.Command.Generate.Slot"), Messages
							.getString("Ui.Command.Generate.SlotImage"),
					false, false, command);
			// IElement is the widest metaclass used here, so this action is offered on any model
			// element. The narrower commands below restrict themselves with more specific
			// metaclasses.
			action.addAllowedMetaclass(IElement.class);
			// The same action object is registered in both locations. Commands registered only in
			// contextualpopup, further down, do not appear in the property location.
			this.registerAction(ActionLocation.property, action);
			// Registration happens only after the metaclass is added. If the property registration
			// above succeeds and this call throws, the action is left in the property location but
			// missing from the popup, and the catch below only prints the trace.
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			// Only Exception and its subclasses are caught. An Error, such as a
			// NoClassDefFoundError when a command class cannot be loaded, passes through and ends
			// the constructor. The isolation between blocks therefore covers exceptions only.
			e.printStackTrace(Modelio.err);
		}

		try{
			// Update is the only action allowed on IModelTree. Like Generate, it is registered in
			// both locations with both flags false.
			command = new Update();
			action = new DefaultMdacAction(this, "Update", Messages
					.getString("Ui.Command.Update.Label"),
					Messages.getString("Ui.Command.Update.Tooltip"),
					"res/bmp/update.png", Messages
							.getString("Ui.Command.Update.Slot"), Messages
							.getString("Ui.Command.Update.SlotImage"), false,
					false, command);
			action.addAllowedMetaclass(IModelTree.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Edit has the same metaclass, flags and locations as Generate, so the two actions are
			// offered on exactly the same elements. Only the id, messages, icon and command class
			// differ.
			command = new Edit();
			action = new DefaultMdacAction(this, "Edit", Messages
					.getString("Ui.Command.Edit.Label"), Messages
					.getString("Ui.Command.Edit.Tooltip"), "res/bmp/edit.png",
					Messages.getString("Ui.Command.Edit.Slot"), Messages
							.getString("Ui.Command.Edit.SlotImage"), false,
					false, command);
			action.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		// Create a new Attribute Property
		try{
			// CreateAttributeProperty, CreateAssociationProperty and CreateIndexer form one shape:
			// IGeneralClass, false flags and the popup location only. The three blocks differ only
			// in id, message keys, icon file and command class.
			command = new CreateAttributeProperty();
			action = new DefaultMdacAction(this, "CreateAttributeProperty",
					Messages.getString("Ui.Command.CreateAttributeProperty.Label"),
					Messages.getString("Ui.Command.CreateAttributeProperty.Tooltip"),
					"res/bmp/cs_property.png", Messages.getString("Ui.Command.CreateAttributeProperty.Slot"),
					Messages.getString("Ui.Command.CreateAttributeProperty.SlotImage"),
					false, false, command);
			// IGeneralClass is allowed, and registration is in the contextual popup only, so this
			// command never shows in the property location.
			action.addAllowedMetaclass(IGeneralClass.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		} catch (Exception e) {
			e.printStackTrace(Modelio.err);
		}

		try{
			// This is a copy of the attribute-property block. If another member-creation command
			// is added this way, check that its id and every one of its four message keys are
			// renamed, because a leftover key would show another command's texts.
			command = new CreateAssociationProperty();
			action = new DefaultMdacAction(this, "CreateAssociationProperty", Messages
					.getString("Ui.Command.CreateAssociationProperty.Label"),
					Messages.getString("Ui.Command.CreateAssociationProperty.Tooltip"),
					"res/bmp/cs_assoc_property.png",
					Messages.getString("Ui.Command.CreateAssociationProperty.Slot"), 
					Messages.getString("Ui.Command.CreateAssociationProperty.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IGeneralClass.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Here the explicit pair IClass and IInterface is used instead of IGeneralClass, which
			// the property and indexer commands use.
			command = new CreateEvent();
			action = new DefaultMdacAction(this, "CreateEvent", Messages
					.getString("Ui.Command.CreateEvent.Label"),
					Messages.getString("Ui.Command.CreateEvent.Tooltip"),
					"res/bmp/cs_event.png", Messages
							.getString("Ui.Command.CreateEvent.Slot"), Messages
							.getString("Ui.Command.CreateEvent.SlotImage"),
							false, false, command);
			// Two metaclasses are added, so the action is offered on both classes and interfaces.
			// Each call widens the set rather than replacing it.
			action.addAllowedMetaclass(IClass.class);
			action.addAllowedMetaclass(IInterface.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new CreateDelegate();
			action = new DefaultMdacAction(this, "CreateDelegate", Messages
					.getString("Ui.Command.CreateDelegate.Label"),
					Messages.getString("Ui.Command.CreateDelegate.Tooltip"),
					"res/bmp/cs_delegate.png", Messages
							.getString("Ui.Command.CreateDelegate.Slot"),
							Messages
							.getString("Ui.Command.CreateDelegate.SlotImage"),
					false, false, command);
			// Only IClass is added, so unlike CreateEvent this action is not offered on
			// interfaces.
			action.addAllowedMetaclass(IClass.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new CreateIndexer();
			action = new DefaultMdacAction(this, "CreateIndexer", Messages
					.getString("Ui.Command.CreateIndexer.Label"),
					Messages.getString("Ui.Command.CreateIndexer.Tooltip"),
					"res/bmp/cs_indexer.png", Messages
							.getString("Ui.Command.CreateIndexer.Slot"),
					Messages.getString("Ui.Command.CreateIndexer.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IGeneralClass.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// CreateDelegateContainer is the first creation command allowed on packages rather
			// than classifiers. It is registered in the popup only, with false flags.
			command = new CreateDelegateContainer();
			action = new DefaultMdacAction(this, "CreateDelegateContainer", Messages
					.getString("Ui.Command.CreateDelegateContainer.Label"),
					Messages.getString("Ui.Command.CreateDelegateContainer.Tooltip"),
					"res/bmp/cs_delegatecontainer.png", Messages
							.getString("Ui.Command.CreateDelegateContainer.Slot"),
					Messages.getString("Ui.Command.CreateDelegateContainer.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// This command and the project, build, reverse, interface update and RAMC commands
			// pass true for the two boolean flags. The element creation and generation commands
			// pass false.
			command = new CreateVisualStudioProject();
			action = new DefaultMdacAction(this, "CreateVisualStudioProject", Messages
					.getString("Ui.Command.CreateVisualStudioProject.Label"),
					Messages.getString("Ui.Command.CreateVisualStudioProject.Tooltip"),
					"res/bmp/vsproject_new.png",
					Messages.getString("Ui.Command.CreateVisualStudioProject.Slot"),
					Messages.getString("Ui.Command.CreateVisualStudioProject.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IPackage.class);
			// Although it carries the true flags, this action is popup only. The import command
			// below has the same metaclass and flags but is also registered in the property
			// location.
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new ImportVisualStudioProject();
			action = new DefaultMdacAction(this, "ImportVisualStudioProject", Messages
					.getString("Ui.Command.ImportVisualStudioProject.Label"),
					Messages.getString("Ui.Command.ImportVisualStudioProject.Tooltip"),
					"res/bmp/vsproject_import.png",
					Messages.getString("Ui.Command.ImportVisualStudioProject.Slot"),
					Messages.getString("Ui.Command.ImportVisualStudioProject.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IPackage.class);
			// Import and create differ in their locations. Import is in both the property and
			// popup locations, while create is in the popup only, even though both allow IPackage
			// and pass true, true.
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new OpenVisualStudioProject();
			action = new DefaultMdacAction(this, "OpenVisualStudioProject", Messages
					.getString("Ui.Command.OpenVisualStudioProject.Label"),
					Messages.getString("Ui.Command.OpenVisualStudioProject.Tooltip"),
					"res/bmp/vsproject_open.png",
					Messages.getString("Ui.Command.OpenVisualStudioProject.Slot"),
					Messages.getString("Ui.Command.OpenVisualStudioProject.SlotImage"),
					true, true, command);
			// The project commands (open, actualize, debug, release, run project) are allowed on
			// artifacts rather than packages or components.
			action.addAllowedMetaclass(IArtifact.class);
			// Open and actualize form a pair on IArtifact, with true flags and both locations.
			// Debug, Release and RunProject follow the same pattern further down.
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// ActualizeProject mirrors the open block exactly: same metaclass, same flags, same
			// two locations.
			command = new ActualizeProject();
			action = new DefaultMdacAction(this, "ActualizeProject", Messages
					.getString("Ui.Command.ActualizeProject.Label"),
					Messages.getString("Ui.Command.ActualizeProject.Tooltip"),
					"res/bmp/refresh.png",
					Messages.getString("Ui.Command.ActualizeProject.Slot"),
					Messages.getString("Ui.Command.ActualizeProject.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IArtifact.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// CreateExecutable, CreateWindowsExecutable and CreateLibrary share one shape:
			// IPackage, false flags and the popup location only. A package therefore offers these
			// three creation commands, and a component must exist before the makefile and compile
			// actions apply.
			command = new CreateExecutable();
			action = new DefaultMdacAction(this, "CreateExecutable", Messages
					.getString("Ui.Command.CreateExecutable.Label"),
					Messages.getString("Ui.Command.CreateExecutable.Tooltip"),
					"res/bmp/component_exe.png",
					Messages.getString("Ui.Command.CreateExecutable.Slot"),
					Messages.getString("Ui.Command.CreateExecutable.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new CreateWindowsExecutable();
			action = new DefaultMdacAction(this, "CreateWindowsExecutable", Messages
					.getString("Ui.Command.CreateWindowsExecutable.Label"),
					Messages.getString("Ui.Command.CreateWindowsExecutable.Tooltip"),
					"res/bmp/component_winexe.png",
					Messages.getString("Ui.Command.CreateWindowsExecutable.Slot"),
					Messages.getString("Ui.Command.CreateWindowsExecutable.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new CreateLibrary();
			action = new DefaultMdacAction(this, "CreateLibrary", Messages
					.getString("Ui.Command.CreateLibrary.Label"),
					Messages.getString("Ui.Command.CreateLibrary.Tooltip"),
					"res/bmp/component_library.png",
					Messages.getString("Ui.Command.CreateLibrary.Slot"),
					Messages.getString("Ui.Command.CreateLibrary.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// GenerateMakeFile and VisualizeMakefile both allow IComponent and use both locations
			// with false flags, so every element that offers one also offers the other.
			command = new GenerateMakeFile();
			action = new DefaultMdacAction(this, "GenerateMakeFile", Messages
					.getString("Ui.Command.GenerateMakeFile.Label"),
					Messages.getString("Ui.Command.GenerateMakeFile.Tooltip"),
					"res/bmp/makefile.png",
					Messages.getString("Ui.Command.GenerateMakeFile.Slot"),
					Messages.getString("Ui.Command.GenerateMakeFile.SlotImage"),
					false, false, command);
			// Makefile, compile, run and documentation commands accept components. The project
			// variants that accept artifacts are registered separately.
			action.addAllowedMetaclass(IComponent.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// This block is the same as the makefile generation block except for its strings, icon
			// and command class.
			command = new VisualizeMakefile();
			action = new DefaultMdacAction(this, "VisualizeMakefile", Messages
					.getString("Ui.Command.VisualizeMakefile.Label"),
					Messages.getString("Ui.Command.VisualizeMakefile.Tooltip"),
					"res/bmp/visualize.png",
					Messages.getString("Ui.Command.VisualizeMakefile.Slot"),
					Messages.getString("Ui.Command.VisualizeMakefile.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IComponent.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new AnalyzeCompilation();
			// The icon path is empty, so unlike every other action, this one is registered without
			// an image file.
			action = new DefaultMdacAction(this, "AnalyzeCompilation", Messages
					.getString("Ui.Command.AnalyzeCompilation.Label"),
					Messages.getString("Ui.Command.AnalyzeCompilation.Tooltip"),
					"",
					Messages.getString("Ui.Command.AnalyzeCompilation.Slot"),
					Messages.getString("Ui.Command.AnalyzeCompilation.SlotImage"),
					false, false, command);
			// With this one, four actions accept IElement: Generate, Edit, AnalyzeCompilation and
			// ClearCompiledFiles. These are the actions offered on every kind of element.
			action.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Compile allows components with false flags, while Debug and Release below allow
			// artifacts with true flags. A component and an artifact therefore reach different
			// build actions.
			command = new Compile();
			action = new DefaultMdacAction(this, "Compile", Messages
					.getString("Ui.Command.Compile.Label"),
					Messages.getString("Ui.Command.Compile.Tooltip"),
					"res/bmp/tb_compile.png",
					Messages.getString("Ui.Command.Compile.Slot"),
					Messages.getString("Ui.Command.Compile.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IComponent.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new Debug();
			action = new DefaultMdacAction(this, "Debug", Messages
					.getString("Ui.Command.Debug.Label"),
					Messages.getString("Ui.Command.Debug.Tooltip"),
					"res/bmp/tb_compile_bug.png",
					Messages.getString("Ui.Command.Debug.Slot"),
					Messages.getString("Ui.Command.Debug.SlotImage"),
					true, true, command);
			// Debug and Release are identical apart from their strings, icons and command classes.
			// Both use IArtifact, true flags and both locations.
			action.addAllowedMetaclass(IArtifact.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new Release();
			action = new DefaultMdacAction(this, "Release", Messages
					.getString("Ui.Command.Release.Label"),
					Messages.getString("Ui.Command.Release.Tooltip"),
					"res/bmp/tb_compile_exe.png",
					Messages.getString("Ui.Command.Release.Slot"),
					Messages.getString("Ui.Command.Release.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IArtifact.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// ClearCompiledFiles allows IElement rather than IComponent or IArtifact, so it is
			// offered on any element, including ones the compile actions do not accept.
			command = new ClearCompiledFiles();
			action = new DefaultMdacAction(this, "ClearCompiledFiles", Messages
					.getString("Ui.Command.ClearCompiledFiles.Label"),
					Messages.getString("Ui.Command.ClearCompiledFiles.Tooltip"),
					"res/bmp/delete.png",
					Messages.getString("Ui.Command.ClearCompiledFiles.Slot"),
					Messages.getString("Ui.Command.ClearCompiledFiles.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IElement.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// GenerateDoc follows the component pattern: IComponent, false flags and both
			// locations.
			command = new GenerateDoc();
			action = new DefaultMdacAction(this, "GenerateDoc", Messages
					.getString("Ui.Command.GenerateDoc.Label"),
					Messages.getString("Ui.Command.GenerateDoc.Tooltip"),
					"res/bmp/NDoc.png",
					Messages.getString("Ui.Command.GenerateDoc.Slot"),
					Messages.getString("Ui.Command.GenerateDoc.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IComponent.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Run and RunProject split the same way as Compile and Debug. Run takes IComponent
			// with false flags, and RunProject takes IArtifact with true flags.
			command = new Run();
			action = new DefaultMdacAction(this, "Run", Messages
					.getString("Ui.Command.Run.Label"),
					Messages.getString("Ui.Command.Run.Tooltip"),
					"res/bmp/tb_run.png",
					Messages.getString("Ui.Command.Run.Slot"),
					Messages.getString("Ui.Command.Run.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IComponent.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// This action reuses the same icon file as Run. Only the id, the messages and the
			// allowed metaclass (IArtifact rather than IComponent) tell the two apart.
			command = new RunProject();
			action = new DefaultMdacAction(this, "RunProject", Messages
					.getString("Ui.Command.RunProject.Label"),
					Messages.getString("Ui.Command.RunProject.Tooltip"),
					"res/bmp/tb_run.png",
					Messages.getString("Ui.Command.RunProject.Slot"),
					Messages.getString("Ui.Command.RunProject.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IArtifact.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// The two interface-update actions are easy to confuse. UpdateClassesFromInterface is
			// allowed on IInterface, and UpdateClassFromInterfaces on IClassifier. Both are popup
			// only, both pass true flags and both use the icon file
			// updateclassesfrominterface.png.
			command = new UpdateClassesFromInterface();
			action = new DefaultMdacAction(this, "UpdateClassesFromInterface", Messages
					.getString("Ui.Command.UpdateClassesFromInterface.Label"),
					Messages.getString("Ui.Command.UpdateClassesFromInterface.Tooltip"),
					"res/bmp/updateclassesfrominterface.png",
					Messages.getString("Ui.Command.UpdateClassesFromInterface.Slot"),
					Messages.getString("Ui.Command.UpdateClassesFromInterface.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IInterface.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Allowing IClassifier means this action can appear on any classifier the platform
			// classes as one, not only on classes.
			command = new UpdateClassFromInterfaces();
			action = new DefaultMdacAction(this, "UpdateClassFromInterfaces", Messages
					.getString("Ui.Command.UpdateClassFromInterfaces.Label"),
					Messages.getString("Ui.Command.UpdateClassFromInterfaces.Tooltip"),
					"res/bmp/updateclassesfrominterface.png",
					Messages.getString("Ui.Command.UpdateClassFromInterfaces.Slot"),
					Messages.getString("Ui.Command.UpdateClassFromInterfaces.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IClassifier.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Reverse and ReverseAssembly share IPackage, true flags and both locations. They
			// differ only in strings, icon and command class.
			command = new Reverse();
			action = new DefaultMdacAction(this, "Reverse", Messages
					.getString("Ui.Command.Reverse.Label"),
					Messages.getString("Ui.Command.Reverse.Tooltip"),
					"res/bmp/tb_revsources.png",
					Messages.getString("Ui.Command.Reverse.Slot"),
					Messages.getString("Ui.Command.Reverse.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			command = new ReverseAssembly();
			action = new DefaultMdacAction(this, "ReverseAssembly", Messages
					.getString("Ui.Command.ReverseAssembly.Label"),
					Messages.getString("Ui.Command.ReverseAssembly.Tooltip"),
					"res/bmp/tb_revassembly.png",
					Messages.getString("Ui.Command.ReverseAssembly.Slot"),
					Messages.getString("Ui.Command.ReverseAssembly.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Among the package commands, this is one of the few that passes false flags and is
			// popup only. It has the same shape as the component-creation commands, not the
			// reverse or deploy commands.
			command = new LoadCustomizationFile();
			action = new DefaultMdacAction(this, "LoadCustomizationFile", Messages
					.getString("Ui.Command.LoadCustomizationFile.Label"),
					Messages.getString("Ui.Command.LoadCustomizationFile.Tooltip"),
					"res/bmp/customizationfile.png",
					Messages.getString("Ui.Command.LoadCustomizationFile.Slot"),
					Messages.getString("Ui.Command.LoadCustomizationFile.SlotImage"),
					false, false, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}

		try{
			// Blocks run from top to bottom, so DeployRAMC is the last action registered. A new
			// command appended after this block is registered after all existing ones and gets the
			// same failure isolation only if it has its own try and catch.
			command = new DeployRAMC();
			action = new DefaultMdacAction(this, "DeployRAMC", Messages
					.getString("Ui.Command.DeployRAMC.Label"),
					Messages.getString("Ui.Command.DeployRAMC.Tooltip"),
					"res/bmp/ramc.png",
					Messages.getString("Ui.Command.DeployRAMC.Slot"),
					Messages.getString("Ui.Command.DeployRAMC.SlotImage"),
					true, true, command);
			action.addAllowedMetaclass(IPackage.class);
			this.registerAction(ActionLocation.property, action);
			this.registerAction(ActionLocation.contextualpopup, action);
		}
		catch(Exception e){
			e.printStackTrace(Modelio.err);
		}


	}

	@Override
	public CsDesignerPeerMdac getPeerMdac() {
		// The narrower return type is a covariant override, so callers holding a CsDesignerMdac
		// get the peer without a cast. The value is null only until the constructor body assigns
		// it.
		return this.peerMdac;
	}

	@Override
	public CsDesignerSession getSession() {
		// Returns the session built by the field initializer. It is the same object for the whole
		// life of this instance, because nothing in this class reassigns the field.
		return this.session;
	}

	/**
	 * A new contributor is created on every call. Nothing is cached, so callers that need one
	 * instance must keep the reference themselves.
	 */
	public IModelComponentContributor getModelComponentContributor() {
		// The contributor is given this module, so it can reach getSession(), getPeerMdac() and
		// the configuration through its public methods. Two calls return two separate contributor
		// objects.
		return new CsRamcContributor(this);
	}

	/**
	 * Builds the parameter edition model lazily on the first call and returns the same instance
	 * afterwards. The first call has no guard against concurrent callers.
	 */
	public IParameterEditionModel getParametersEditionModel() {

		// parameterEditionModel is the inherited field this method fills. Nothing in this class
		// resets it to null, so the build in this block runs at most once per instance.
		if (this.parameterEditionModel == null) {
			// The configuration is fetched once, and the same reference is passed to every
			// parameter model built below. All forty parameters are therefore bound to one
			// configuration object.
			IMdacConfiguration configuration = this.getConfiguration();
			ParametersEditionModel parameters = new ParametersEditionModel(this);
			// The model is cached here, before any group or parameter is added. If a later step
			// throws, the partly built model stays cached, and every later call returns it without
			// rebuilding.
			this.parameterEditionModel = parameters;
			// Group ids run from "Group1" to "Group9", each with a label key
			// "Ui.Parameter.GroupN". The local variable names match the ids, so when copying a
			// parameter block, check which group variable its addParameter call uses.
			ParameterGroupModel Group1 = new ParameterGroupModel("Group1",
					Messages.getString("Ui.Parameter.Group1"));

			// Groups are added to the model in the order Group1 to Group9, and each group's
			// parameters are added in the order they appear below.
			parameters.addGroup(Group1);

			// The second argument is the configuration key the value is stored under, and it must
			// match exactly wherever the value is read. The label and description are localized
			// through Messages, while the empty string is marked NON-NLS so it is kept out of
			// translation.
			EnumParameterModel enum_parameter = new EnumParameterModel(
					configuration, "GenerationMode", Messages
							.getString("Ui.Parameter.GenerationMode.Label"),
					Messages.getString("Ui.Parameter.GenerationMode.Description"),
					""); //$NON-NLS-1$
			// Item keys such as "RoundTrip" are the values held in the configuration. Only the
			// second argument is a localized label, so renaming a key changes what is stored, not
			// just what is shown.
			enum_parameter.addItem("RoundTrip", Messages
					.getString("Ui.Parameter.GenerationMode.RoundTrip"));
			enum_parameter.addItem("ModelDriven", Messages
					.getString("Ui.Parameter.GenerationMode.ModelDriven"));
			// "Release" here is an item key of GenerationMode. It is the same string as the
			// Release action id, but the two are registered separately.
			enum_parameter.addItem("Release", Messages
					.getString("Ui.Parameter.GenerationMode.Release"));

			// enum_parameter keeps the EnumParameterModel type so addItem can be called on it. It
			// is then assigned to the wider parameter variable only so that the same addParameter
			// call serves enum and non-enum models alike.
			IParameterModel parameter = enum_parameter;

			Group1.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"RetrieveDefaultBehaviour",
					Messages.getString("Ui.Parameter.RetrieveDefaultBehaviour.Label"),
					Messages.getString("Ui.Parameter.RetrieveDefaultBehaviour.Description"),
					""); //$NON-NLS-1$
			// The item labels use the message stem "Ui.Parameter.RetrieveMode", not the parameter
			// key "RetrieveDefaultBehaviour". A search for the parameter key will not find these
			// three messages.
			enum_parameter.addItem("Ask", Messages
					.getString("Ui.Parameter.RetrieveMode.Ask"));
			enum_parameter.addItem("Retrieve", Messages
					.getString("Ui.Parameter.RetrieveMode.Retrieve"));
			enum_parameter.addItem("Keep", Messages
					.getString("Ui.Parameter.RetrieveMode.Keep"));

			parameter = enum_parameter;

			Group1.addParameter(parameter);

			// FrameworkPath is the first non-enum parameter. A DirectoryParameterModel takes no
			// items, so it is assigned straight to parameter and added.
			parameter = new DirectoryParameterModel(configuration,
					"FrameworkPath",
					Messages.getString("Ui.Parameter.FrameworkPath.Label"),
					Messages.getString("Ui.Parameter.FrameworkPath.Description"),
					""); //$NON-NLS-1$

			Group1.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"SdkVersion",
					Messages.getString("Ui.Parameter.SdkVersion.Label"),
					Messages.getString("Ui.Parameter.SdkVersion.Description"),
					""); //$NON-NLS-1$
			// The item keys use an underscore form ("v1_x" and so on). These strings are what the
			// configuration holds for this parameter.
			enum_parameter.addItem("v1_x", Messages
					.getString("Ui.Parameter.SdkVersion.v1_x"));
			enum_parameter.addItem("v2_x", Messages
					.getString("Ui.Parameter.SdkVersion.v2_x"));
			enum_parameter.addItem("v3_x", Messages
					.getString("Ui.Parameter.SdkVersion.v3_x"));
			enum_parameter.addItem("v4_x", Messages
					.getString("Ui.Parameter.SdkVersion.v4_x"));

			parameter = enum_parameter;

			Group1.addParameter(parameter);

			// VisualPath closes Group1, which holds five parameters: three enums, one directory
			// and one file.
			parameter = new FileParameterModel(configuration, "VisualPath",
					Messages.getString("Ui.Parameter.VisualPath.Label"),
					Messages.getString("Ui.Parameter.VisualPath.Description"),
					""); //$NON-NLS-1$

			Group1.addParameter(parameter);

			ParameterGroupModel Group2 = new ParameterGroupModel("Group2",
					Messages.getString("Ui.Parameter.Group2"));

			parameters.addGroup(Group2);

			// Group2 holds seven parameters and mixes four model types: directory, file, boolean
			// and string.
			parameter = new DirectoryParameterModel(configuration,
					"GenerationPath",
					Messages.getString("Ui.Parameter.GenerationPath.Label"),
					Messages.getString("Ui.Parameter.GenerationPath.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			parameter = new FileParameterModel(configuration,
					"CustomizationFile",
					Messages.getString("Ui.Parameter.CustomizationFile.Label"),
					Messages.getString("Ui.Parameter.CustomizationFile.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			// ConsistencyControl is the first BoolParameterModel. Like every other model here, it
			// takes the same five arguments.
			parameter = new BoolParameterModel(configuration,
					"ConsistencyControl",
					Messages.getString("Ui.Parameter.ConsistencyControl.Label"),
					Messages.getString("Ui.Parameter.ConsistencyControl.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			parameter = new BoolParameterModel(configuration, "UseCsNaming",
					Messages.getString("Ui.Parameter.UseCsNaming.Label"),
					Messages.getString("Ui.Parameter.UseCsNaming.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			// FieldPrefix is a free-text StringParameterModel. Whatever the user types is the
			// value held under this key.
			parameter = new StringParameterModel(configuration, "FieldPrefix",
					Messages.getString("Ui.Parameter.FieldPrefix.Label"),
					Messages.getString("Ui.Parameter.FieldPrefix.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			parameter = new BoolParameterModel(configuration,
					"FullNameGeneration",
					Messages.getString("Ui.Parameter.FullNameGeneration.Label"),
					Messages.getString("Ui.Parameter.FullNameGeneration.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			// The key "PropGenCSharpV3" mixes letters and a digit. It must be read back with
			// exactly this spelling and case.
			parameter = new BoolParameterModel(configuration,
					"PropGenCSharpV3",
					Messages.getString("Ui.Parameter.PropGenCSharpV3.Label"),
					Messages.getString("Ui.Parameter.PropGenCSharpV3.Description"),
					""); //$NON-NLS-1$

			Group2.addParameter(parameter);

			ParameterGroupModel Group3 = new ParameterGroupModel("Group3",
					Messages.getString("Ui.Parameter.Group3"));

			parameters.addGroup(Group3);

			// Group3 contains this single parameter. Its key, ReversePath, sits apart from
			// GenerationPath in Group2 and CompilationPath in Group7.
			parameter = new DirectoryParameterModel(configuration,
					"ReversePath",
					Messages.getString("Ui.Parameter.ReversePath.Label"),
					Messages.getString("Ui.Parameter.ReversePath.Description"),
					""); //$NON-NLS-1$

			Group3.addParameter(parameter);

			ParameterGroupModel Group4 = new ParameterGroupModel("Group4",
					Messages.getString("Ui.Parameter.Group4"));

			parameters.addGroup(Group4);

			enum_parameter = new EnumParameterModel(configuration,
					"InterfaceImplementation",
					Messages.getString("Ui.Parameter.InterfaceImplementation.Label"),
					Messages.getString("Ui.Parameter.InterfaceImplementation.Description"),
					""); //$NON-NLS-1$
			// The item key "Ask" is also used by RetrieveDefaultBehaviour, but its label here
			// comes from the stem "InterfaceImplementationMode". The same stored value can
			// therefore show different text in each parameter.
			enum_parameter.addItem("Ask", Messages
					.getString("Ui.Parameter.InterfaceImplementationMode.Ask"));
			enum_parameter.addItem("Always", Messages
					.getString("Ui.Parameter.InterfaceImplementationMode.Always"));
			enum_parameter.addItem("Never", Messages
					.getString("Ui.Parameter.InterfaceImplementationMode.Never"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"AccessorsGeneration",
					Messages.getString("Ui.Parameter.AccessorsGeneration.Label"),
					Messages.getString("Ui.Parameter.AccessorsGeneration.Description"),
					""); //$NON-NLS-1$
			// "Always" and "Never" are also item keys of InterfaceImplementation, just above. Each
			// parameter labels them through its own "...Mode" message stem, and "Smart" is the one
			// key unique to this parameter.
			enum_parameter.addItem("Always", Messages
					.getString("Ui.Parameter.AccessorsGenerationMode.Always"));
			enum_parameter.addItem("Smart", Messages
					.getString("Ui.Parameter.AccessorsGenerationMode.Smart"));
			enum_parameter.addItem("Never", Messages
					.getString("Ui.Parameter.AccessorsGenerationMode.Never"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			// All eight visibility parameters in this group offer the same four item keys, in the
			// same order: Public, Protected, Friendly, Private.
			enum_parameter = new EnumParameterModel(configuration,
					"PublicAccessorVisibility",
					Messages.getString("Ui.Parameter.PublicAccessorVisibility.Label"),
					Messages.getString("Ui.Parameter.PublicAccessorVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			// Group4 ends up with ten parameters: the two enums above and these eight visibility
			// enums, added in pairs (accessor, then modifier) for public, protected, friendly and
			// private.
			Group4.addParameter(parameter);

			// The Modifier visibility parameters reuse the "Ui.Parameter.AccessorVisibility.*"
			// label keys. Changing those messages changes the labels of all eight visibility
			// parameters in this group.
			enum_parameter = new EnumParameterModel(configuration,
					"PublicModifierVisibility",
					Messages.getString("Ui.Parameter.PublicModifierVisibility.Label"),
					Messages.getString("Ui.Parameter.PublicModifierVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"ProtectedAccessorVisibility",
					Messages.getString("Ui.Parameter.ProtectedAccessorVisibility.Label"),
					Messages.getString("Ui.Parameter.ProtectedAccessorVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"ProtectedModifierVisibility",
					Messages.getString("Ui.Parameter.ProtectedModifierVisibility.Label"),
					Messages.getString("Ui.Parameter.ProtectedModifierVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"FriendlyAccessorVisibility",
					Messages.getString("Ui.Parameter.FriendlyAccessorVisibility.Label"),
					Messages.getString("Ui.Parameter.FriendlyAccessorVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"FriendlyModifierVisibility",
					Messages.getString("Ui.Parameter.FriendlyModifierVisibility.Label"),
					Messages.getString("Ui.Parameter.FriendlyModifierVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"PrivateAccessorVisibility",
					Messages.getString("Ui.Parameter.PrivateAccessorVisibility.Label"),
					Messages.getString("Ui.Parameter.PrivateAccessorVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			enum_parameter = new EnumParameterModel(configuration,
					"PrivateModifierVisibility",
					Messages.getString("Ui.Parameter.PrivateModifierVisibility.Label"),
					Messages.getString("Ui.Parameter.PrivateModifierVisibility.Description"),
					""); //$NON-NLS-1$
			enum_parameter.addItem("Public", Messages
					.getString("Ui.Parameter.AccessorVisibility.Public"));
			enum_parameter.addItem("Protected", Messages
					.getString("Ui.Parameter.AccessorVisibility.Protected"));
			enum_parameter.addItem("Friendly", Messages
					.getString("Ui.Parameter.AccessorVisibility.Friendly"));
			enum_parameter.addItem("Private", Messages
					.getString("Ui.Parameter.AccessorVisibility.Private"));

			parameter = enum_parameter;

			Group4.addParameter(parameter);

			ParameterGroupModel Group5 = new ParameterGroupModel("Group5",
					Messages.getString("Ui.Parameter.Group5"));

			parameters.addGroup(Group5);

			// Group5 holds two boolean parameters, PrePostGeneration and InvariantsGeneration.
			parameter = new BoolParameterModel(configuration,
					"PrePostGeneration",
					Messages.getString("Ui.Parameter.PrePostGeneration.Label"),
					Messages.getString("Ui.Parameter.PrePostGeneration.Description"),
					""); //$NON-NLS-1$

			Group5.addParameter(parameter);

			parameter = new BoolParameterModel(configuration,
					"InvariantsGeneration",
					Messages.getString("Ui.Parameter.InvariantsGeneration.Label"),
					Messages.getString("Ui.Parameter.InvariantsGeneration.Description"),
					""); //$NON-NLS-1$

			Group5.addParameter(parameter);

			ParameterGroupModel Group6 = new ParameterGroupModel("Group6",
					Messages.getString("Ui.Parameter.Group6"));

			parameters.addGroup(Group6);

			// Group6 pairs a boolean switch with a FileParameterModel for
			// ExternalEditorCommandLine. The value of that second parameter is edited through the
			// same model type as VisualPath.
			parameter = new BoolParameterModel(configuration,
					"UseExternalEdition",
					Messages.getString("Ui.Parameter.UseExternalEdition.Label"),
					Messages.getString("Ui.Parameter.UseExternalEdition.Description"),
					""); //$NON-NLS-1$

			Group6.addParameter(parameter);

			parameter = new FileParameterModel(configuration,
					"ExternalEditorCommandLine",
					Messages.getString("Ui.Parameter.ExternalEditorCommandLine.Label"),
					Messages.getString("Ui.Parameter.ExternalEditorCommandLine.Description"),
					""); //$NON-NLS-1$

			Group6.addParameter(parameter);

			ParameterGroupModel Group7 = new ParameterGroupModel("Group7",
					Messages.getString("Ui.Parameter.Group7"));

			parameters.addGroup(Group7);

			// Group7 is the largest group after Group4, with eight parameters: one directory, one
			// file, four strings and two booleans.
			parameter = new DirectoryParameterModel(configuration,
					"CompilationPath",
					Messages.getString("Ui.Parameter.CompilationPath.Label"),
					Messages.getString("Ui.Parameter.CompilationPath.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			// MakeCommand is a FileParameterModel, while CsCompiler just below is a
			// StringParameterModel, so the two command-like settings use different editor models.
			parameter = new FileParameterModel(configuration, "MakeCommand",
					Messages.getString("Ui.Parameter.MakeCommand.Label"),
					Messages.getString("Ui.Parameter.MakeCommand.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			parameter = new StringParameterModel(configuration, "CsCompiler",
					Messages.getString("Ui.Parameter.CsCompiler.Label"),
					Messages.getString("Ui.Parameter.CsCompiler.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			parameter = new StringParameterModel(configuration,
					"CompilationOptions",
					Messages.getString("Ui.Parameter.CompilationOptions.Label"),
					Messages.getString("Ui.Parameter.CompilationOptions.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			// "Lib" is the shortest configuration key here. Any code that reads it must use this
			// exact three-letter spelling.
			parameter = new StringParameterModel(configuration, "Lib",
					Messages.getString("Ui.Parameter.Lib.Label"),
					Messages.getString("Ui.Parameter.Lib.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			// The "Debug" configuration key is the same string as the Debug action id. One names a
			// stored parameter, the other a registered action.
			parameter = new BoolParameterModel(configuration, "Debug",
					Messages.getString("Ui.Parameter.Debug.Label"),
					Messages.getString("Ui.Parameter.Debug.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			// Unsafe is a boolean held under the key "Unsafe". Like every other model here, it
			// takes its label and description from Messages.
			parameter = new BoolParameterModel(configuration, "Unsafe",
					Messages.getString("Ui.Parameter.Unsafe.Label"),
					Messages.getString("Ui.Parameter.Unsafe.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			// This key begins with a lowercase letter, unlike the other parameter keys. It must be
			// read back with exactly this spelling.
			parameter = new StringParameterModel(configuration, "runParameters",
					Messages.getString("Ui.Parameter.runParameters.Label"),
					Messages.getString("Ui.Parameter.runParameters.Description"),
					""); //$NON-NLS-1$

			Group7.addParameter(parameter);

			ParameterGroupModel Group8 = new ParameterGroupModel("Group8",
					Messages.getString("Ui.Parameter.Group8"));

			parameters.addGroup(Group8);

			// Group8 holds three parameters: a file path and two booleans.
			parameter = new FileParameterModel(configuration,
					"NDocPath",
					Messages.getString("Ui.Parameter.NDocPath.Label"),
					Messages.getString("Ui.Parameter.NDocPath.Description"),
					""); //$NON-NLS-1$

			Group8.addParameter(parameter);

			// "GenerateDoc" likewise is both a parameter key here and the id of the GenerateDoc
			// action.
			parameter = new BoolParameterModel(configuration,
					"GenerateDoc",
					Messages.getString("Ui.Parameter.GenerateDoc.Label"),
					Messages.getString("Ui.Parameter.GenerateDoc.Description"),
					""); //$NON-NLS-1$

			Group8.addParameter(parameter);

			// DescriptionAsCsDoc is a boolean parameter, the last of the three in Group8.
			parameter = new BoolParameterModel(configuration,
					"DescriptionAsCsDoc",
					Messages.getString("Ui.Parameter.DescriptionAsCsDoc.Label"),
					Messages.getString("Ui.Parameter.DescriptionAsCsDoc.Description"),
					""); //$NON-NLS-1$

			Group8.addParameter(parameter);

			ParameterGroupModel Group9 = new ParameterGroupModel("Group9",
					Messages.getString("Ui.Parameter.Group9"));

			parameters.addGroup(Group9);

			// Group9 is the last group. Its two boolean keys, PackageSrcInRamc and
			// PackageDllInRamc, differ only in their middle part, so both spellings must match
			// wherever they are read.
			parameter = new BoolParameterModel(configuration,
					"PackageSrcInRamc",
					Messages.getString("Ui.Parameter.PackageSrcInRamc.Label"),
					Messages.getString("Ui.Parameter.PackageSrcInRamc.Description"),
					""); //$NON-NLS-1$

			Group9.addParameter(parameter);

			parameter = new BoolParameterModel(configuration,
					"PackageDllInRamc",
					Messages.getString("Ui.Parameter.PackageDllInRamc.Label"),
					Messages.getString("Ui.Parameter.PackageDllInRamc.Description"),
					""); //$NON-NLS-1$

			// This is the fortieth and last parameter added. After it, control leaves the if block
			// and falls through to the shared return.
			Group9.addParameter(parameter);
		}
		// On every call after the first, this returns the cached model unchanged, even if the
		// configuration has changed since it was built.
		return this.parameterEditionModel;
	}

	public String getDescription() {
		// The message is looked up on every call and not cached, so the result follows whatever
		// Messages returns at the time.
		return Messages.getString("Mdac.Description");
	}

	public String getLabel() {
		// The key is "Mdac.Label", not the property page's "Mdac.CsDesignerPropertyPage.Label", so
		// the module and its page can carry different labels.
		return Messages.getString("Mdac.Label");
	}

	/**
	 * Returns a constant path on every call. No message lookup or configuration value is involved.
	 */
	public String getMdacImage() {
		// This path starts with a slash, while the icon paths passed to the property page and the
		// actions do not.
		return "/res/bmp/cs_icon.png";
	}
}

/*
 * Holds an editable copy of a UML package's C++ generation settings. The constructor reads them
 * from the package's stereotypes, tagged values and notes, and save writes them back. Setters
 * change only the in-memory fields, so the package is untouched until save runs with a session.
 * makePreview runs save inside a transaction that it always rolls back, so the preview reflects
 * pending edits without keeping them. On save, a null or empty string removes the matching tag or
 * note, and most text fields load a missing tag or note as "".
 */
package com.garvato.modelio.cxxdesigner.impl.gui.packageedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ICodeModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.INoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IPackageDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * model for package edition
 */
public class PackageEditionModel implements IPackageDeclarationModel, ICodeModel, IDocumentationModel, IPreviewableModel {

	private String umlName;
	private String cxxName;
	private String description;
	private String externalCode;
	private boolean isNoCode;
	/**
	 * Two read-only groups, header then body, each holding four editable zones bound to one note
	 * type apiece; built by initNoteZones.
	 */
	private List<INoteZone> noteZones;
	/**
	 * Space-joined Cxx.Specifier values, for example the values static and inline load as "static
	 * inline"; save splits it on spaces again, so it must not be null when save runs.
	 */
	private String prefix;
	private String summary;
	/**
	 * Stored inverted relative to the model: true means the Cxx.Package.NoNamespace tag is absent,
	 * and the same holds for isDirectory with Cxx.Package.NoDirectory.
	 */
	private boolean isNamespace;
	private boolean isDirectory;
	private String alias;
	private String directoryName;
	private IPackage thePackage;
	/**
	 * Chosen from the stereotypes in init and used by save to decide which stereotypes and tags to
	 * set; must be non-null when save runs, since a switch on null throws NullPointerException.
	 */
	private PackageGenerationKind generationKind;

	/**
	 * The constructor
	 * 
	 * @param theClass
	 *            the edited package
	 */
	public PackageEditionModel(IPackage theClass) {
		// The package must be set before init, which reads from it right away.
		this.thePackage = theClass;
		init();
	}

	public PackageGenerationKind getGenerationKind() {
		return generationKind;
	}

	public void setGenerationKind(PackageGenerationKind generationKind) {
		this.generationKind = generationKind;
	}

	public boolean isNamespace() {
		return isNamespace;
	}

	public void setNamespace(boolean isNamespace) {
		this.isNamespace = isNamespace;
	}

	public boolean isDirectory() {
		return isDirectory;
	}

	public void setDirectory(boolean isDirectory) {
		this.isDirectory = isDirectory;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getDirectoryName() {
		return directoryName;
	}

	public void setDirectoryName(String directoryName) {
		this.directoryName = directoryName;
	}

	public String getUMLName() {
		return umlName;
	}

	public String getCxxName() {
		return cxxName;
	}

	public String getDescription() {
		return description;
	}

	public String getExternalCode() {
		return externalCode;
	}

	public List<INoteZone> getNoteZones() {
		return noteZones;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getSummary() {
		return summary;
	}

	public boolean isNoCode() {
		return isNoCode;
	}

	public void setCxxName(String cxxName) {
		this.cxxName = cxxName;
	}

	public void setUMLName(String umlName) {
		this.umlName = umlName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExternalCode(String externalcode) {
		this.externalCode = externalcode;
	}

	public void setNoCode(boolean isNoCode) {
		this.isNoCode = isNoCode;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	protected void init() {
		// Only the presence of the tag matters here, not its value.
		this.isNoCode = thePackage.isTagged("Cxx.NoCode");
		boolean isExternal = thePackage.isStereotyped("Cxx.External");
		// Cxx.External is checked first, so a package with both it and Cxx.CLI.Package loads as
		// External.
		if (isExternal) {
			generationKind = PackageGenerationKind.External;
		} else if (thePackage.isStereotyped("Cxx.CLI.Package")) {
			generationKind = PackageGenerationKind.CLIPackage;
		} else {
			generationKind = PackageGenerationKind.CxxPackage;
		}

		this.externalCode = ObUtils.getTagValue(thePackage, "Cxx.IncludePath");
		// A missing tag loads as "", so the edit fields never see null here.
		if (externalCode == null) {
			externalCode = "";
		}

		this.umlName = thePackage.getName();
		this.cxxName = ObUtils.getTagValue(thePackage, "Cxx.Name");
		if (cxxName == null) {
			cxxName = "";
		}
		// Starts empty so that a package without specifiers saves by removing the Cxx.Specifier
		// tag.
		prefix = "";
		List<String> values = thePackage.getTagValues("Cxx.Specifier");
		if (values != null) {
			for (String value : values) {
				prefix += value + " ";
			}
			// Drops the one trailing space the loop leaves, for example "static inline " becomes
			// "static inline".
			if (prefix.endsWith(" ")) {
				prefix = prefix.substring(0, prefix.length() - 1);
			}
		}
		summary = thePackage.getNoteContent("comment");
		if (summary == null) {
			summary = "";
		}

		description = thePackage.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
		if (description == null) {
			description = "";
		}

		// Inverts the opt-out tags into positive flags; save inverts them back.
		isNamespace = !thePackage.isTagged("Cxx.Package.NoNamespace");
		isDirectory = !thePackage.isTagged("Cxx.Package.NoDirectory");
		alias = ObUtils.getTagValue(thePackage, "Cxx.Package.Alias");
		if (alias == null) {
			alias = "";
		}

		directoryName = ObUtils.getTagValue(thePackage, "Cxx.Package.DirectoryName");
		if (directoryName == null) {
			directoryName = "";
		}

		// Runs last, after the scalar fields are read.
		initNoteZones();
	}

	/**
	 * Save edited note zones.
	 * 
	 * @param zones
	 *            list of edited zones
	 * @throws NoteTypeNotFoundException
	 */
	private void saveNoteZones(IModelingSession session, List<INoteZone> zones) throws NoteTypeNotFoundException {
		// Walks the zone tree depth first. Read-only groups only recurse into their children, each
		// editable leaf is written to its own note type, and any other zone kind is ignored.
		for (INoteZone zone : zones) {
			if (zone instanceof ReadOnlyNoteZone) {
				ReadOnlyNoteZone readOnlyZone = (ReadOnlyNoteZone) zone;
				saveNoteZones(session, readOnlyZone.getChildren());
			} else if (zone instanceof EditableNoteZone) {
				EditableNoteZone editableZone = (EditableNoteZone) zone;
				putNoteContent(session, thePackage, editableZone.getNoteType(), editableZone.getContent());
			}
		}
	}

	/**
	 * Each zone's content comes straight from getNoteContent, without the null-to-"" step init
	 * applies to summary and description.
	 */
	protected void initNoteZones() {
		EditableNoteZone topHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headertopnote"), "Cxx.Header.Top");
		topHeaderZone.setContent(thePackage.getNoteContent("Cxx.Header.Top"));

		EditableNoteZone useHeaderZone = new EditableNoteZone(CxxMessages.getString("gui.edition.package.useheadernote"), "Cxx.Use.Header");
		useHeaderZone.setContent(thePackage.getNoteContent("Cxx.Use.Header"));

		EditableNoteZone namespaceMembersHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headernamespacenote"), "Cxx.Header.NamespaceMember");
		namespaceMembersHeaderZone.setContent(thePackage.getNoteContent("Cxx.Header.NamespaceMember"));

		EditableNoteZone bottomHeaderZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.headerbottomnote"), "Cxx.Header.Bottom");
		bottomHeaderZone.setContent(thePackage.getNoteContent("Cxx.Header.Bottom"));

		// The order of addChild calls sets the order of children inside the header group.
		ReadOnlyNoteZone headerZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.package.header"));
		headerZone.addChild(topHeaderZone);
		headerZone.addChild(useHeaderZone);
		headerZone.addChild(namespaceMembersHeaderZone);
		headerZone.addChild(bottomHeaderZone);

		EditableNoteZone topBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.package.bodytopnote"), "Cxx.Body.Top");
		topBodyZone.setContent(thePackage.getNoteContent("Cxx.Body.Top"));

		EditableNoteZone useBodyZone = new EditableNoteZone(CxxMessages.getString("gui.edition.package.usebodynote"), "Cxx.Use.Body");
		useBodyZone.setContent(thePackage.getNoteContent("Cxx.Use.Body"));

		EditableNoteZone namespaceMembersBodyZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.bodynamespacemembernote"), "Cxx.Body.NamespaceMember");
		namespaceMembersBodyZone.setContent(thePackage.getNoteContent("Cxx.Body.NamespaceMember"));

		EditableNoteZone bottomBodyZone = new EditableNoteZone(
				CxxMessages.getString("gui.edition.package.bodybottomnote"), "Cxx.Body.Bottom");
		bottomBodyZone.setContent(thePackage.getNoteContent("Cxx.Body.Bottom"));

		ReadOnlyNoteZone bodyZone = new ReadOnlyNoteZone(CxxMessages.getString("gui.edition.package.body"));
		bodyZone.addChild(topBodyZone);
		bodyZone.addChild(useBodyZone);
		bodyZone.addChild(namespaceMembersBodyZone);
		bodyZone.addChild(bottomBodyZone);

		noteZones = new ArrayList<INoteZone>();
		noteZones.add(headerZone);
		noteZones.add(bodyZone);
	}

	public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException, StereotypeNotFoundException {
		 // The UML name is written first, before any stereotype or tag changes.
		 thePackage.setName(umlName);
			
	    // Decoration handling
        setTag(session, thePackage, "Cxx.Decoration.NoAuto", true);
		
		setTag(session, thePackage, "Cxx.NoCode", isNoCode);

		// CxxPackage and CLIPackage each drop the other kinds' stereotypes and clear
		// GenerateHeaderFile and IncludePath. External keeps CxxPackage, adds Cxx.External, sets
		// GenerateHeaderFile and stores externalCode as the include path.
		switch (generationKind) {
		case CxxPackage:
			thePackage.removeStereotype("Cxx.External");
			thePackage.removeStereotype("Cxx.CLI.Package");
			thePackage.addStereotype("CxxPackage");
			setTag(session, thePackage, "Cxx.GenerateHeaderFile", false);
			setTag(session, thePackage, "Cxx.IncludePath", false);
			break;
		case CLIPackage:
			// A CLI package gives up the CxxPackage stereotype, unlike the other two kinds.
			thePackage.removeStereotype("CxxPackage");
			thePackage.removeStereotype("Cxx.External");
			thePackage.addStereotype("Cxx.CLI.Package");
			setTag(session, thePackage, "Cxx.GenerateHeaderFile", false);
			setTag(session, thePackage, "Cxx.IncludePath", false);
			break;
		case External:
			thePackage.removeStereotype("Cxx.CLI.Package");
			thePackage.addStereotype("CxxPackage");
			thePackage.addStereotype("Cxx.External");
			setTag(session, thePackage, "Cxx.GenerateHeaderFile", true);
			// An empty externalCode removes the IncludePath tag instead of storing "".
			putTagValue(thePackage, "Cxx.IncludePath", externalCode);
			break;
		default:
			break;
		}

		putTagValue(thePackage, "Cxx.Name", cxxName);

		// For example "static inline" is stored as the two values static and inline, and an empty
		// prefix removes the tag entirely.
		if (!prefix.isEmpty()) {
			List<String> values = new ArrayList<String>();
			for (String specifier : prefix.split(" ")) {
				values.add(specifier);
			}
			thePackage.putTagValues("Cxx.Specifier", values);
		} else {
			thePackage.removeTag("Cxx.Specifier");
		}

		putNoteContent(session, thePackage, "comment", summary);
		putNoteContent(session, thePackage, CxxUtils.getInstance().getDescriptionNote(), description);

		// Turns the positive flags back into the opt-out tags, so isNamespace true deletes
		// Cxx.Package.NoNamespace.
		setTag(session, thePackage, "Cxx.Package.NoNamespace", !isNamespace);
		setTag(session, thePackage, "Cxx.Package.NoDirectory", !isDirectory);

		putTagValue(thePackage, "Cxx.Package.Alias", alias);
		putTagValue(thePackage, "Cxx.Package.DirectoryName", directoryName);

		// Note zones are saved last, through the same remove-when-empty rule as summary and
		// description.
		saveNoteZones(session, noteZones);
	}

	/**
	 * With state false, it deletes the tag repeatedly until none is found, so duplicate tags are
	 * all removed. With state true, it creates the tag only when none exists. Every path returns
	 * true.
	 */
	private boolean setTag(IModelingSession session, IModelElement element, String tagName, boolean state) throws TagTypeNotFoundException {
		IUmlModel model = session.getModel();
		ITaggedValue tag = ObUtils.getTag(element, tagName);
		if (!state) {
			while (tag != null) {
				model.deleteElement(tag);
				tag = ObUtils.getTag(element, tagName);
			}
			return true;
		}
		if (tag == null) {
			tag = model.createTaggedValue(tagName, element);
			return true;
		}
		return true;
	}

	/**
	 * Replaces the tag with a single-element value list, or removes the tag for null or empty
	 * input; the result is always true.
	 */
	protected boolean putTagValue(IModelElement element, String property, String value) throws TagTypeNotFoundException {
		boolean result = true;
		if ((value == null) || value.isEmpty()) {
			element.removeTag(property);
		} else {
			List<String> values = new ArrayList<String>();
			values.add(value);
			element.putTagValues(property, values);
		}
		return result;
	}

	/**
	 * Empty or null content deletes the note through PropertyPageUtils instead of leaving an empty
	 * note behind.
	 */
	private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content) throws NoteTypeNotFoundException {

		if ((content == null) || (content.isEmpty())) {
			PropertyPageUtils.removeNote(session, elt, noteType);
		} else {
			elt.putNoteContent(noteType, content);
		}
	}

	/**
	 * Every zone is reported available, whatever its note type.
	 */
	public boolean isAvailable(INoteZone zone) {
		return true;
	}

	/**
	 * Saves the current edits into the model, generates the preview text from the package, then
	 * undoes everything. On a missing tag, note or stereotype type, it prints the matching message
	 * to Modelio.err and returns "".
	 */
	public String makePreview() {
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.package.preview"));
		try {
			save(session);

			IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
			return CxxEngine.getInstance().generatePreview(thePackage, generationTarget);
		} catch (TagTypeNotFoundException exception) {
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
			return "";
		} catch (NoteTypeNotFoundException exception) {
			Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
			return "";
		} catch (StereotypeNotFoundException exception) {
			Modelio.err.println(CxxMessages.getString("Error.StereotypeNotFound"));
			return "";
		} finally {
			// Rolling back in finally discards the save on every path, including success and
			// exceptions that are not caught here.
			session.rollback(t);
		}
	}

}

/*
 * Holds an editable copy of one UML attribute's C++ generation settings: the constructor reads the
 * attribute's name, type, multiplicity, visibility, tagged values and notes into plain fields
 * through init, the getters and setters touch only those fields, and save writes them all back
 * onto the attribute. Multi-valued tags such as the specifier and container lists are joined into
 * space-separated strings on load and split back into lists on save. makePreview runs save inside
 * a transaction that it always rolls back, so the generated text reflects the edited values
 * without the model keeping them.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.attributeedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.ObVisibilityModeEnum;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel;
import com.garvato.modelio.cxxdesigner.impl.gui.shared.IPreviewableModel;
import com.garvato.modelio.cxxdesigner.impl.properties.PropertyPageUtils;
import com.garvato.modelio.cxxdesigner.impl.ptm.PtmUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields mirror the edited settings; theAttribute is both the source read by init and the target
 * written by save, and isCLI is fixed once at construction.
 */
public class AttributeEditionModel implements IAttributeDeclarationModel, IDocumentationModel, IPreviewableModel {
	protected IAttribute theAttribute;

	private boolean isNoCode;
	private String umlName;
	private String cxxName;
	private String library;
	private boolean manualDeclaration;
	private String declaration;
	private String prefix;
	/**
	 * Taken from a "const" entry of Cxx.Specifier and kept apart from prefix, which holds the
	 * remaining specifiers.
	 */
	private boolean isConst;
	private String pointerKind;
	private IGeneralClass type;
	/**
	 * Multiplicities stay as text; isMultiple compares maxMultiplicity against literal strings.
	 */
	private String maxMultiplicity;
	private String minMultiplicity;
	private String collectionPrefix;
	private boolean isCollectionConst;
	private String collectionPointerKind;
	/**
	 * First value of the Cxx.Container tag; collectionArguments holds the remaining values joined
	 * by spaces.
	 */
	private String collectionType;
	private String collectionArguments;
	private String summary;
	private String description;
	private boolean isCLI;

	/**
	 * init always sets Attribute, and save's switch has only a default branch, so every kind is
	 * saved the same way.
	 */
	private AttributeGenerationKind generationKind;
	private Visibility visibility;

	/**
	 * Constructor
	 * 
	 * @param theAttribute
	 *            the attribute to be edited
	 */
	public AttributeEditionModel(IAttribute theAttribute) {
		this.theAttribute = theAttribute;
		IClassifier attributeOwner = this.theAttribute.getOwner();
		// Computed once from the owner's stereotypes; later stereotype changes on the owner are
		// not reflected by isCLI.
		this.isCLI = attributeOwner.isStereotyped("Cxx.CLI.Class")
				|| attributeOwner.isStereotyped("Cxx.CLI.Interface");
		// Runs after theAttribute is assigned because every value init loads is read from it.
		this.init();
	}

	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#isManualDeclaration()
	 */
	@Override
	public boolean isManualDeclaration() {
		return this.manualDeclaration;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setManualDeclaration(boolean)
	 */
	@Override
	public void setManualDeclaration(boolean manualDeclaration) {
		this.manualDeclaration = manualDeclaration;
	}


	/**
	 * Reads and writes the same umlName field as getUMLName and setUMLName.
	 */
	public String getUmlName() {
		return this.umlName;
	}


	public void setUmlName(String umlName) {
		this.umlName = umlName;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getPointerKind()
	 */
	@Override
	public String getPointerKind() {
		return this.pointerKind;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setPointerKind(java.lang.String)
	 */
	@Override
	public void setPointerKind(String pointerKind) {
		this.pointerKind = pointerKind;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getType()
	 */
	@Override
	public IGeneralClass getType() {
		return this.type;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setType(com.garvato.modelio.api.model.uml.statik.IGeneralClass)
	 */
	@Override
	public void setType(IGeneralClass type) {
		this.type = type;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getCollectionPrefix()
	 */
	@Override
	public String getCollectionPrefix() {
		return this.collectionPrefix;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setCollectionPrefix(java.lang.String)
	 */
	@Override
	public void setCollectionPrefix(String collectionPrefix) {
		this.collectionPrefix = collectionPrefix;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #isCollectionConst()
	 */
	@Override
	public boolean isCollectionConst() {
		return this.isCollectionConst;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setCollectionConst(boolean)
	 */
	@Override
	public void setCollectionConst(boolean isCollectionConst) {
		this.isCollectionConst = isCollectionConst;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getCollectionPointerKind()
	 */
	@Override
	public String getCollectionPointerKind() {
		return this.collectionPointerKind;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setCollectionPointerKind(java.lang.String)
	 */
	@Override
	public void setCollectionPointerKind(String collectionPointerKind) {
		this.collectionPointerKind = collectionPointerKind;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getCollectionType()
	 */
	@Override
	public String getCollectionType() {
		return this.collectionType;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setCollectionType(java.lang.String)
	 */
	@Override
	public void setCollectionType(String collectionType) {
		this.collectionType = collectionType;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getCollectionArguments()
	 */
	@Override
	public String getCollectionArguments() {
		return this.collectionArguments;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setCollectionArguments(java.lang.String)
	 */
	@Override
	public void setCollectionArguments(String collectionArguments) {
		this.collectionArguments = collectionArguments;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#isMultiple()
	 */
	@Override
	public boolean isMultiple() {
		// Comparison is on text, so "1" and "0" give false and any other value, such as "*" or
		// "3", gives true; a null maxMultiplicity would make equals throw.
		if (this.maxMultiplicity.equals("1") || this.maxMultiplicity.equals("0")) {
			return false;
		}
		return true;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setDeclaration(java.lang.String)
	 */
	@Override
	public void setDeclaration(String declaration) {
		// The stored text is written to Cxx.TypeExpr by save only while manualDeclaration is true.
		this.declaration = declaration;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#isNoCode()
	 */
	@Override
	public boolean isNoCode() {
		return this.isNoCode;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setNoCode(boolean)
	 */
	@Override
	public void setNoCode(boolean isNoCode) {
		this.isNoCode = isNoCode;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getGenerationKind()
	 */
	@Override
	public AttributeGenerationKind getGenerationKind() {
		return this.generationKind;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setGenerationKind(com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.AttributeGenerationKind)
	 */
	@Override
	public void setGenerationKind(AttributeGenerationKind generationKind) {
		this.generationKind = generationKind;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getVisibility()
	 */
	@Override
	public Visibility getVisibility() {
		return this.visibility;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setVisibility(com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel.Visibility)
	 */
	@Override
	public void setVisibility(Visibility visibility) {
		this.visibility = visibility;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getUMLName()
	 */
	@Override
	public String getUMLName() {
		return this.umlName;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setUMLName(java.lang.String)
	 */
	@Override
	public void setUMLName(String umlName) {
		this.umlName = umlName;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getCxxName()
	 */
	@Override
	public String getCxxName() {
		return this.cxxName;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setCxxName(java.lang.String)
	 */
	@Override
	public void setCxxName(String cxxName) {
		this.cxxName = cxxName;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getLibrary()
	 */
	@Override
	public String getLibrary() {
		return this.library;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setLibrary(java.lang.String)
	 */
	@Override
	public void setLibrary(String library) {
		this.library = library;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#getPrefix()
	 */
	@Override
	public String getPrefix() {
		return this.prefix;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setPrefix(java.lang.String)
	 */
	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#isConst()
	 */
	@Override
	public boolean isConst() {
		return this.isConst;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel#setConst(boolean)
	 */
	@Override
	public void setConst(boolean isConst) {
		this.isConst = isConst;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel#getSummary()
	 */
	@Override
	public String getSummary() {
		return this.summary;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel#setSummary(java.lang.String)
	 */
	@Override
	public void setSummary(String summary) {
		this.summary = summary;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel#getDescription()
	 */
	@Override
	public String getDescription() {
		return this.description;
	}


	/*
	 * (non-Javadoc)
	 * @see com.garvato.modelio.cxxdesigner.impl.gui.model.IDocumentationModel#setDescription(java.lang.String)
	 */
	@Override
	public void setDescription(String description) {
		this.description = description;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getDeclaration()
	 */
	@Override
	public String getDeclaration() {
		return this.declaration;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getMaxMultiplicity()
	 */
	@Override
	public String getMaxMultiplicity() {
		return this.maxMultiplicity;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #getMinMultiplicity()
	 */
	@Override
	public String getMinMultiplicity() {
		return this.minMultiplicity;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setMaxMultiplicity(java.lang.String)
	 */
	@Override
	public void setMaxMultiplicity(String maxMultiplicity) {
		this.maxMultiplicity = maxMultiplicity;
	}


	/*
	 * (non-Javadoc)
	 * @see
	 * com.garvato.modelio.cxxdesigner.impl.gui.model.IAttributeDeclarationModel
	 * #setMinMultiplicity(java.lang.String)
	 */
	@Override
	public void setMinMultiplicity(String minMultiplicity) {
		this.minMultiplicity = minMultiplicity;
	}


	/**
	 * Loads the edited values from the attribute, its tags and its notes.
	 */
	protected void init() {
		// Nothing read from the model selects another generation kind.
		this.generationKind = AttributeGenerationKind.Attribute;
		this.isNoCode = this.theAttribute.isTagged("Cxx.NoCode");
		// Any visibility other than PUBLIC or PROTECTED loads as Private, so a later save writes
		// it back as PRIVATE.
		switch (this.theAttribute.getVisibility()) {
		case PUBLIC:
			this.visibility = Visibility.Public;
			break;
		case PROTECTED:
			this.visibility = Visibility.Protected;
			break;
		default:
			this.visibility = Visibility.Private;
			break;
		}
		this.umlName = this.theAttribute.getName();
		this.cxxName = ObUtils.getTagValue(this.theAttribute, "Cxx.Name");
		// A missing tag becomes an empty string, which save turns back into removing the tag, so
		// an untouched value round-trips.
		if (this.cxxName == null) {
			this.cxxName = "";
		}
		this.library = ObUtils.getTagValue(this.theAttribute, "Cxx.Lib");
		// "Default" stands for an absent Cxx.Lib tag; save maps it back to removing the tag.
		if (this.library == null) {
			this.library = "Default";
		}
		this.prefix = "";
		// Example: values ["static", "const", "mutable"] give isConst true and prefix "static
		// mutable " before the trailing space is cut.
		List<String> values = this.theAttribute.getTagValues("Cxx.Specifier");
		if (values != null) {
			// If the tag is absent this block is skipped and isConst keeps its current value,
			// which is false on the first load.
			this.isConst = false;
			for (String value : values) {
				if (value.equals("const")) {
					this.isConst = true;
				} else {
					this.prefix += (value + " ");
				}
			}
			// Each appended value carries a trailing space, so the last one is dropped to give
			// "static mutable".
			if (this.prefix.endsWith(" ")) {
				this.prefix = this.prefix.substring(0, this.prefix.length() - 1);
			}
		}
		this.collectionPrefix = "";
		// Same split as Cxx.Specifier, applied to the container's own specifiers and const flag.
		values = this.theAttribute.getTagValues("Cxx.Container.Specifier");
		if (values != null) {
			this.isCollectionConst = false;
			for (String value : values) {
				if (value.equals("const")) {
					this.isCollectionConst = true;
				} else {
					this.collectionPrefix += (value + " ");
				}
			}
			if (this.collectionPrefix.endsWith(" ")) {
				this.collectionPrefix = this.collectionPrefix.substring(0, this.collectionPrefix.length() - 1);
			}
		}
		this.collectionType = "";
		this.collectionArguments = "";
		// Example: ["std::vector", "int", "alloc"] gives collectionType "std::vector" and
		// collectionArguments "int alloc"; a non-null but empty list would make get(0) throw.
		values = this.theAttribute.getTagValues("Cxx.Container");
		if (values != null) {
			this.collectionType = values.get(0);
			for (int i = 1; i < values.size(); i++) {
				String value = values.get(i);
				this.collectionArguments += (value + " ");
			}
			if (this.collectionArguments.endsWith(" ")) {
				this.collectionArguments = this.collectionArguments.substring(0, this.collectionArguments.length() - 1);
			}
		}
		// A missing tag becomes an empty string, which save turns back into removing the tag.
		this.pointerKind = ObUtils.getTagValue(this.theAttribute, "Cxx.Pointer");
		if (this.pointerKind == null) {
			this.pointerKind = "";
		}
		this.collectionPointerKind = ObUtils.getTagValue(this.theAttribute, "Cxx.Container.Pointer");
		if (this.collectionPointerKind == null) {
			this.collectionPointerKind = "";
		}
		this.type = this.theAttribute.getType();
		this.minMultiplicity = this.theAttribute.getMultiplicityMin();
		this.maxMultiplicity = this.theAttribute.getMultiplicityMax();
		// manualDeclaration is true exactly when getTagValue returns a non-null value, empty or
		// not.
		this.declaration = ObUtils.getTagValue(this.theAttribute, "Cxx.TypeExpr");
		if (this.declaration == null) {
			this.declaration = "";
			this.manualDeclaration = false;
		} else {
			this.manualDeclaration = true;
		}
		this.summary = this.theAttribute.getNoteContent("comment");
		if (this.summary == null) {
			this.summary = "";
		}
		// The description note type comes from CxxUtils, while the summary uses the fixed
		// "comment" note type.
		this.description = this.theAttribute.getNoteContent(CxxUtils.getInstance().getDescriptionNote());
		if (this.description == null) {
			this.description = "";
		}
	}


	public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException {
		// Plain UML properties are written first and unconditionally, whatever the generation
		// kind.
		this.theAttribute.setName(this.umlName);
		this.theAttribute.setType(this.type);
		this.theAttribute.setMultiplicityMin(this.minMultiplicity);
		this.theAttribute.setMultiplicityMax(this.maxMultiplicity);
		// Every save marks the attribute with Cxx.Decoration.NoAuto, creating the tag only if it
		// is not already there.
		this.setTag(session, this.theAttribute, "Cxx.Decoration.NoAuto", true);
		this.setTag(session, this.theAttribute, "Cxx.NoCode", this.isNoCode);
		// Only a default branch exists, so every generationKind, including null-free values,
		// follows the same path.
		switch (this.generationKind) {
		default:
			switch (this.visibility) {
			case Public:
				this.theAttribute.setVisibility(ObVisibilityModeEnum.PUBLIC);
				break;
			case Protected:
				this.theAttribute.setVisibility(ObVisibilityModeEnum.PROTECTED);
				break;
			default:
				this.theAttribute.setVisibility(ObVisibilityModeEnum.PRIVATE);
				break;
			}
			this.putTagValue(this.theAttribute, "Cxx.Name", this.cxxName);
			// Reverses init's mapping: "Default" removes the tag instead of storing the word.
			if (this.library.equals("Default")) {
				this.putTagValue(this.theAttribute, "Cxx.Lib", null);
			} else {
				this.putTagValue(this.theAttribute, "Cxx.Lib", this.library);
			}
			List<String> specifiers = new ArrayList<String>();
			// The empty check matters because "".split(" ") yields one empty string, which would
			// be stored as a blank specifier.
			if (!this.prefix.isEmpty()) {
				for (String specifier : this.prefix.split(" ")) {
					specifiers.add(specifier);
				}
			}
			// The contains check keeps a single "const" when the user also typed it in the prefix;
			// otherwise it is appended last, e.g. "static mutable" plus isConst gives ["static",
			// "mutable", "const"].
			if (this.isConst && !specifiers.contains("const")) {
				specifiers.add("const");
			}
			// putTagValues with an empty list is still called, so cleared specifiers overwrite the
			// previous ones.
			this.theAttribute.putTagValues("Cxx.Specifier", specifiers);
			if (this.manualDeclaration) {
				// An empty manual declaration deletes all Cxx.TypeExpr tags and creates one fresh
				// valueless tag; putTagValue would instead remove the tag, and init would then
				// reload the attribute as not manual.
				if (this.declaration.isEmpty()) {
					this.setTag(session, this.theAttribute, "Cxx.TypeExpr", false);
					this.setTag(session, this.theAttribute, "Cxx.TypeExpr", true);
				} else {
					this.putTagValue(this.theAttribute, "Cxx.TypeExpr", this.declaration);
				}
			} else {
				// Not manual: every Cxx.TypeExpr tag is deleted, so init later reports
				// manualDeclaration false.
				this.setTag(session, this.theAttribute, "Cxx.TypeExpr", false);
			}
			this.putTagValue(this.theAttribute, "Cxx.Pointer", this.pointerKind);
			this.putTagValue(this.theAttribute, "Cxx.Container.Pointer", this.collectionPointerKind);
			List<String> containers = new ArrayList<String>();
			// Container values are stored only for a multiple attribute with a container type;
			// otherwise an empty list clears the tag values.
			if (this.isMultiple() && !this.collectionType.isEmpty()) {
				containers.add(this.collectionType);
				if (!this.collectionArguments.isEmpty()) {
					// collectionArguments is stored as one value, e.g. ["std::vector", "int
					// alloc"], not split into separate values as init reads them.
					containers.add(this.collectionArguments);
				}
			}
			this.theAttribute.putTagValues("Cxx.Container", containers);
			List<String> collectionSpecifiers = new ArrayList<String>();
			// Same guard and const handling as the attribute specifiers, applied to the container.
			if (!this.collectionPrefix.isEmpty()) {
				for (String specifier : this.collectionPrefix.split(" ")) {
					collectionSpecifiers.add(specifier);
				}
			}
			if (this.isCollectionConst && !collectionSpecifiers.contains("const")) {
				collectionSpecifiers.add("const");
			}
			this.theAttribute.putTagValues("Cxx.Container.Specifier", collectionSpecifiers);
			// An empty summary or description removes the note rather than storing empty text.
			this.putNoteContent(session, this.theAttribute, "comment", this.summary);
			this.putNoteContent(session, this.theAttribute, CxxUtils.getInstance().getDescriptionNote(), this.description);
			break;
		}
	}


	/**
	 * With state false, deletes tagged values named tagName one by one, re-querying after each
	 * delete so duplicates are all removed; with state true, creates one only when none exists.
	 * Always returns true.
	 */
	protected boolean setTag(IModelingSession session, IModelElement element, String tagName, boolean state)
			throws TagTypeNotFoundException {
		boolean result = true;
		IUmlModel model = session.getModel();
		// Re-read on each loop turn because the deleted tag is no longer attached and another with
		// the same name may remain.
		ITaggedValue tag = ObUtils.getTag(element, tagName);
		if (!state) {
			while (tag != null) {
				model.deleteElement(tag);
				tag = ObUtils.getTag(element, tagName);
			}
		} else {
			if (tag == null) {
				// The new tagged value carries no value; its presence alone is the flag.
				tag = model.createTaggedValue(tagName, element);
			}
		}
		return result;
	}


	/**
	 * Null or empty value removes the tag; otherwise the tag's values are replaced by a
	 * single-entry list. Always returns true.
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
	 * Null or empty content removes the note through PropertyPageUtils; otherwise the note of that
	 * type receives the content.
	 */
	private void putNoteContent(IModelingSession session, IModelElement elt, String noteType, String content)
			throws NoteTypeNotFoundException {
		if ((content == null) || content.isEmpty()) {
			PropertyPageUtils.removeNote(session, elt, noteType);
		} else {
			elt.putNoteContent(noteType, content);
		}
	}


	@Override
	public String makePreview() {
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		// The transaction exists only to be rolled back; none of the changes save makes here are
		// meant to persist.
		ITransaction t = session.createTransaction(CxxMessages.getString("gui.edition.attribute.preview"));
		try {
			this.save(session);

			// The target comes from PtmUtils with a null argument; the preview is generated for
			// that artifact.
			IArtifact generationTarget = PtmUtils.getActiveGenTarget(null);
			return CxxEngine.getInstance().generatePreview(this.theAttribute, generationTarget);
		} catch (TagTypeNotFoundException e) {
			// A missing tag or note type logs a message on the error stream and yields an empty
			// preview instead of throwing.
			Modelio.err.println(CxxMessages.getString("Error.TagTypeNotFound"));
			return "";
		} catch (NoteTypeNotFoundException e) {
			Modelio.err.println(CxxMessages.getString("Error.NoteTypeNotFound"));
			return "";
		} finally {
			// Runs on success, on the caught exceptions and on any other exception, so the
			// attribute is restored to its state before the preview in each case.
			session.rollback(t);
		}
	}


	@Override
	public boolean isCLI() {
		// Returns the flag computed in the constructor from the owner's CLI class or interface
		// stereotype.
		return this.isCLI;
	}

}

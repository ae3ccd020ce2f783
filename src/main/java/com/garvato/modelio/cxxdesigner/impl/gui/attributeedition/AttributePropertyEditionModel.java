/*
 * Holds an editable copy of an attribute's CLI property settings: the abstract, sealed and
 * override flags, the getter and setter code, the getter and setter visibility, and the readable
 * and writable flags. init fills these fields from the attribute's tags, notes and changeable
 * kind, with a fallback for each missing or bad value. The accessors then read and change only the
 * in-memory fields. save writes every field back onto the attribute after the superclass has saved
 * its own part, so no change reaches the model until save runs.
 */
package com.garvato.modelio.cxxdesigner.impl.gui.attributeedition;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ObUtils;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.ObKindOfAccessEnum;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.impl.gui.model.IPropertyDeclarationModel;

public class AttributePropertyEditionModel extends AttributeEditionModel implements IPropertyDeclarationModel {
	private boolean isAbstract;
	private boolean sealed;
	private boolean override;
	private String getterCode;
	private String setterCode;
	private PropertyVisibility getterVisibility;
	private PropertyVisibility setterVisibility;
	private boolean isReadable;
	private boolean isWritable;

	public AttributePropertyEditionModel(IAttribute theAttribute) {
		super(theAttribute);
	}

	@Override
	protected void init() {
		super.init();

		// Each flag is true only when the attribute carries the tag; no tag value is read for
		// these three.
		this.isAbstract = theAttribute.isTagged("Cxx.CLI.Abstract");
		this.sealed = theAttribute.isTagged("Cxx.CLI.Sealed");
		this.override = theAttribute.isTagged("Cxx.CLI.Override");

		this.getterCode = theAttribute.getNoteContent("Cxx.CLI.GetterCode");
		// A missing note becomes an empty string, so callers get text rather than null straight
		// after init.
		if (getterCode == null) {
			getterCode = "";
		}
		this.setterCode = theAttribute.getNoteContent("Cxx.CLI.SetterCode");
		if (this.setterCode == null) {
			this.setterCode = "";
		}
		// Any exception while reading the tag or converting it falls back to Public. Enum.valueOf
		// throws for a null name and for any text that is not an exact, case-sensitive constant
		// name, so an absent or misspelt tag ends up here.
		try {
			String getter = ObUtils.getTagValue(theAttribute, "Cxx.CLI.GetterVisibility");
			this.getterVisibility = IPropertyDeclarationModel.PropertyVisibility.valueOf(getter);
		} catch (Exception e) {
			this.getterVisibility = IPropertyDeclarationModel.PropertyVisibility.Public;
		}
		try {
			String setter = ObUtils.getTagValue(theAttribute, "Cxx.CLI.SetterVisibility");
			this.setterVisibility = IPropertyDeclarationModel.PropertyVisibility.valueOf(setter);
		} catch (Exception e) {
			this.setterVisibility = IPropertyDeclarationModel.PropertyVisibility.Public;
		}
		
		// Maps the four access kinds onto the two flags: READ gives readable only, WRITE gives
		// writable only, READ_WRITE gives both and ACCES_NONE gives neither. A kind not listed
		// here leaves both flags unchanged.
		switch (theAttribute.getChangeable()) {
		case READ:
			this.isReadable = true;
			this.isWritable = false;
			break;
		case WRITE:
			this.isReadable = false;
			this.isWritable = true;
			break;
		case READ_WRITE:
			this.isReadable = true;
			this.isWritable = true;
			break;
		case ACCES_NONE:
			this.isReadable = false;
			this.isWritable = false;
			break;	
		}
	}

	@Override
	public void save(IModelingSession session) throws TagTypeNotFoundException, NoteTypeNotFoundException {
		super.save(session);
		// The flags are written back as tags through the inherited setTag, which is given the
		// session and the current boolean.
		this.setTag(session, theAttribute, "Cxx.CLI.Abstract", isAbstract);
		this.setTag(session, theAttribute, "Cxx.CLI.Sealed", sealed);
		this.setTag(session, theAttribute, "Cxx.CLI.Override", override);

		// Both notes are written even when empty, so the attribute then carries them in every
		// case.
		theAttribute.putNoteContent("Cxx.CLI.GetterCode", getterCode);
		theAttribute.putNoteContent("Cxx.CLI.SetterCode", setterCode);
		// Visibility is stored under its enum constant name, which is the exact text that init's
		// valueOf expects when it reads it back.
		this.putTagValue(theAttribute, "Cxx.CLI.GetterVisibility", this.getterVisibility.name());
		this.putTagValue(theAttribute, "Cxx.CLI.SetterVisibility", this.setterVisibility.name());
		
		ObKindOfAccessEnum kindOfAccess;
		
		// Reverses the switch in init. For example, readable true and writable false gives READ,
		// and both false gives ACCES_NONE, so a load followed by a save with no edits keeps the
		// same kind.
		if (isReadable && isWritable) {
			kindOfAccess = ObKindOfAccessEnum.READ_WRITE;
		} else if (isReadable) {
			kindOfAccess = ObKindOfAccessEnum.READ;
		} else if (isWritable) {
			kindOfAccess = ObKindOfAccessEnum.WRITE;			
		} else {
			kindOfAccess = ObKindOfAccessEnum.ACCES_NONE;			
		}
		theAttribute.setChangeable(kindOfAccess);
	}

	@Override
	public boolean isAbstract() {
		return isAbstract;
	}

	@Override
	public void setAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}

	@Override
	public boolean isSealed() {
		return sealed;
	}

	@Override
	public void setSealed(boolean sealed) {
		this.sealed = sealed;
	}

	@Override
	public boolean isOverride() {
		return override;
	}

	@Override
	public void setOverride(boolean override) {
		this.override = override;
	}

	@Override
	public String getGetterCode() {
		return getterCode;
	}

	@Override
	public void setGetterCode(String getterText) {
		getterCode = getterText;
	}

	@Override
	public String getSetterCode() {
		return setterCode;
	}

	@Override
	public void setSetterCode(String setterText) {
		setterCode = setterText;

	}

	@Override
	public PropertyVisibility getGetterVisibility() {
		return getterVisibility;
	}

	@Override
	public void setGetterVisibility(PropertyVisibility getterPropertyVisibility) {
		getterVisibility = getterPropertyVisibility;

	}

	@Override
	public PropertyVisibility getSetterVisibility() {
		return setterVisibility;
	}

	@Override
	public void setSetterVisibility(PropertyVisibility setterPropertyVisibility) {
		setterVisibility = setterPropertyVisibility;

	}

	@Override
	public boolean isReadable() {
		return isReadable;
	}

	@Override
	public void setReadable(boolean isReadable) {
		this.isReadable = isReadable;

	}

	@Override
	public boolean isWritable() {
		return isWritable;
	}

	@Override
	public void setWritable(boolean isWritable) {
		this.isWritable = isWritable;
	}
}

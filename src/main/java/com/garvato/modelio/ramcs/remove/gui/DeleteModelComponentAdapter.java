/*
 * Wraps one model component archive artifact for the delete dialog, caching its name, version and
 * description at construction and carrying a mutable to-delete flag. The version comes from a
 * ModelComponentVersion tagged value and the description from a note typed description; either may
 * be missing. Dependencies are read from the artifact's owned imports of other
 * ModelComponentArchive artifacts, directly or transitively, and compareTo uses the transitive set
 * to order a component ahead of a component it requires.
 */
package com.garvato.modelio.ramcs.remove.gui;

import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.utils.ObList;

import java.util.ArrayList;
import java.util.List;

public class DeleteModelComponentAdapter implements Comparable<DeleteModelComponentAdapter>{

	private String modelComponentName = "";
	private String modelComponentDescription = "";
	private IArtifact modelComponent = null;
	/**
	 * Null when the artifact has no usable version tag; the table then shows an empty version
	 * cell.
	 */
	private Version modelComponentVersion = null;
	/**
	 * Set by the dialog's check listener; only flagged adapters are returned by the dialog's
	 * getModelComponentsToRemove.
	 */
	private boolean toDelete = false;
	
	/**
	 * Reads name, version and description once, so later changes to the artifact do not reach
	 * these cached values.
	 */
	public DeleteModelComponentAdapter(IArtifact modelComponent) {
		this.modelComponent = modelComponent;
		modelComponentName = modelComponent.getName();
		modelComponentVersion = getVersion();
		modelComponentDescription = getDescription();
	}
	
	/**
	 * Returns the content of the first descriptor note whose note type is named description,
	 * skipping notes with no type, or an empty string when none matches, so callers always get a
	 * non-null string.
	 */
	private String getDescription() {
		
		ObList<INote> notes = this.modelComponent.getDescriptor();
		for (INote note : notes) {
			INoteType type = note.getModel();
			if (type != null) {
				if (type.getName().equals("description")) {
					return note.getContent();
				}
			}
		}
		
		return "";
		
	}
	
	/**
	 * Finds the first tagged value defined by the ModelComponentVersion tag type and builds a
	 * Version from its single parameter; a matching tag with zero or several parameters is passed
	 * over and the search goes on, and null comes back when nothing qualifies.
	 */
	private Version getVersion() {
		
		ObList<ITaggedValue> taggedValues = this.modelComponent.getTag();
		for (ITaggedValue taggedValue : taggedValues) {

			ITagType type = taggedValue.getDefinition();
			if (type != null) {
				if (type.getName().equals("ModelComponentVersion")) {

					ObList<ITagParameter> parameters = taggedValue.getActual();
					if (parameters.size() == 1) {
						return new Version(parameters.get(0).getValue());
					}
				}
			}
		}
		return null;
		
	}

	public String getModelComponentName() {
		return modelComponentName;
	}

	public String getModelComponentDescription() {
		return modelComponentDescription;
	}

	public Version getModelComponentVersion() {
		return modelComponentVersion;
	}

	public IArtifact getModelComponent() {
		return modelComponent;
	}

	public boolean isToDelete() {
		return toDelete;
	}

	public void setToDelete(boolean toDelete) {
		this.toDelete = toDelete;
	}
	
	/**
	 * Returns 1 when the other component transitively requires this one, placing this one later,
	 * and -1 when this one transitively requires the other; unrelated pairs compare equal. For
	 * example, if A imports B, A.compareTo(B) is -1, so A is put before B, the component it needs.
	 */
	@Override
	public int compareTo(DeleteModelComponentAdapter o) {
		IArtifact otherModelComponent = o.getModelComponent();
		List<IArtifact> requiredArtifact = getAllRequiredModelComponents(otherModelComponent);
		if (requiredArtifact.contains(this.modelComponent)) {
			return 1;
		}
		else if (getAllRequiredModelComponents(this.modelComponent).contains(otherModelComponent)) {
			return -1;
		}
		else {
			return 0;
		}
	}
	
	/**
	 * Lists only direct requirements: imported elements that are artifacts carrying the
	 * ModelComponentArchive stereotype, in import order; an artifact imported twice appears twice.
	 */
	public List<IArtifact> getRequiredModelComponents(IArtifact theModelComponent) {
		List<IArtifact> requiredArtifacts = new ArrayList<IArtifact>();
		ObList<IElementImport> elementImports = theModelComponent.getOwnedImport();

		for (IElementImport elementImport : elementImports) {
			INameSpace ns = elementImport.getImportedElement();
			if (ns instanceof IArtifact) {
				if (ns.isStereotyped("ModelComponentArchive")) {
					requiredArtifacts.add((IArtifact) ns);
				}
			}
		}
		return requiredArtifacts;
	}
	
	/**
	 * Builds the transitive set of required archives for the given artifact, which need not be
	 * this adapter's own.
	 */
	public List<IArtifact> getAllRequiredModelComponents(IArtifact theModelComponent) {
		List<IArtifact> requiredArtifacts = new ArrayList<IArtifact>();
		ObList<IElementImport> elementImports = theModelComponent.getOwnedImport();

		for (IElementImport elementImport : elementImports) {
			INameSpace ns = elementImport.getImportedElement();
			if (ns instanceof IArtifact) {
				if (ns.isStereotyped("ModelComponentArchive")) {
					requiredArtifacts.add((IArtifact) ns);
					// Direct requirements and their own direct requirements are appended with no
					// duplicate check, so the list may hold repeats at this point.
					requiredArtifacts.addAll(getRequiredModelComponents((IArtifact) ns));
				}
			}
		}
		// The bound is re-read on each pass, so entries appended inside the loop are expanded too,
		// giving a breadth-first walk to the full closure; the contains check keeps a cycle from
		// growing the list forever. Example: A imports B, B imports C, C imports D; the first loop
		// yields B, C, and expanding C on the second pass adds D.
		for (int i = 0; i < requiredArtifacts.size(); i++) {
			for (IArtifact required : getRequiredModelComponents(requiredArtifacts.get(i))) {
				if (!requiredArtifacts.contains(required)) {
					requiredArtifacts.add(required);
				}
			}
		}
		return requiredArtifacts;
		
	}
	
}

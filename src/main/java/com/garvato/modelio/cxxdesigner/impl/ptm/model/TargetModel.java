package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;

/**
 * What every target of a C++ project (the project itself, its generation, makefile and Doxygen
 * targets) shows in the project editor: the artifact it edits, null until it is saved, and a name
 * and description, initialised from that artifact. The setters map null to "".
 */
public class TargetModel {
	private IArtifact target;
	private String name = "";
	private String description = "";

	public TargetModel(IArtifact target) {
		this.target = target;
		if (target != null) {
			setName(target.getName());
			setDescription(target.getNoteContent("description"));
		}
	}

	public IArtifact getTarget() {
		return target;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name != null ? name : "";
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description != null ? description : "";
	}
}

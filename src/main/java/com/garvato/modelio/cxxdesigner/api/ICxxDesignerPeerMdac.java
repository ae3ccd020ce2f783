/*
 * Declares the operations exposed through the IPeerMdac contract: code generation for one
 * namespace or a set, with a regenerate-all flag, model update, makefile generation and make runs,
 * decoration conversion, and variant install or uninstall from a file.
 */
package com.garvato.modelio.cxxdesigner.api;

import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IPeerMdac;

import java.io.File;
import java.util.Set;

/**
 * Cxx Modeling & Generation module
 */
public interface ICxxDesignerPeerMdac extends IPeerMdac {
	
	public void generate(INameSpace hostProject, boolean regenerateAll);

	public void generate(Set<INameSpace> projects, boolean regenerateAll);

	public void updateModel(Set<INameSpace> namespaces);

	public void generateMakefile(IArtifact artifactUnit);

	public void convertOldDecorations(Set<IPackage> packages);

	public void installVariant(File file);

	public void uninstallVariant(File file);
	
	public void make(IArtifact makefile, String target);
}

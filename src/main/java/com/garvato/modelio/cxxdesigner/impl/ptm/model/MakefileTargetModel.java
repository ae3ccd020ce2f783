/*
 * Holds the editable settings of one compilation target tied to the IArtifact handed to
 * TargetModel. Each string setter maps null to an empty string. PTMModel.createMakefile adds the
 * new object to the PTM's makefile list and fills its name, type, platform, makefile path and
 * executable path.
 */
package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;

/**
 * IHM Model (MVC) to save the GUI content of a Makefile target.
 */
public class MakefileTargetModel extends TargetModel {
	private String executablePath = "";
	private String type = "";
	private String platform = "";
	private String makefilePath = "";
	private String compilerOptions = "";
	private String linkerOptions = "";
	
	/**
	 * Starts as true, and createMakefile sets it to true again.
	 */
	private boolean isActive = true;
	
	public MakefileTargetModel(IArtifact target) {
		super(target);
	}

	public String getExecutablePath() {
		return executablePath;
	}

	/**
	 * createMakefile passes "bin/" plus the target name, with ".exe" appended unless os.name is
	 * "Linux". A target named "Demo" therefore gets "bin/Demo.exe" on Windows and "bin/Demo" on
	 * Linux.
	 */
	public void setExecutablePath(String executablePath) {
		if (executablePath != null){
			this.executablePath = executablePath;
		}
		else{
			this.executablePath = "";
		}
	}

	public String getType() {
		return type;
	}

	/**
	 * createMakefile always sets this to "exe".
	 */
	public void setType(String type) {
		if (type != null){
			this.type = type;
		}
		else{
			this.type = "";
		}
	}

	public String getPlatform() {
		return platform;
	}

	/**
	 * createMakefile sets "Linux" or "Unix" when os.name matches exactly and "Windows" for any
	 * other value.
	 */
	public void setPlatform(String platform) {
		if (platform != null){
			this.platform = platform;
		}
		else{
			this.platform = "";
		}
	}

	public String getMakefilePath() {
		return makefilePath;
	}

	/**
	 * createMakefile passes "mkdata/" plus the PTM name plus ".mak".
	 */
	public void setMakefilePath(String makefilePath) {
		if (makefilePath != null){
			this.makefilePath = makefilePath;
		}
		else{
			this.makefilePath = "";
		}
	}

	public String getCompilerOptions() {
		return compilerOptions;
	}

	public void setCompilerOptions(String compilerOptions) {
		if (compilerOptions != null){
			this.compilerOptions = compilerOptions;
		}
		else{
			this.compilerOptions = "";
		}
	}

	public String getLinkerOptions() {
		return linkerOptions;
	}

	public void setLinkerOptions(String linkerOptions) {
		if (linkerOptions != null){
			this.linkerOptions = linkerOptions;
		}
		else{
			this.linkerOptions = "";
		}
	}
	
	


	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isActive() {
		return isActive;
	}

}

package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import com.garvato.modelio.api.model.uml.statik.IArtifact;

public class GenerationTargetModel extends TargetModel {
	/**
	 * Every string field except variant starts empty, so its getter never returns null.
	 */
	private String targetPlatform = "";
	private String typeLibrary = "";
	private String outputBodyPath = "";
	private String outputHeaderPath = "";
    private String headerFileExtension = "";
    private String bodyFileExtension = "";
    private boolean isActive = true;
    /**
     * Has no initial value, so getVariant returns null until setVariant has been called; after
     * that call it is never null.
     */
    private String variant;
    private String copyrightFilePath = "";
    
    public GenerationTargetModel(IArtifact target) {
       super(target); 
    }

    public String getTargetPlatform() {
        return targetPlatform;
    }

    public void setTargetPlatform(String targetPlatform) {
        if (targetPlatform != null) {
            this.targetPlatform = targetPlatform;
        } else {
            this.targetPlatform = "";
        }
    }

    public String getTypeLibrary() {
        return typeLibrary;
    }

    /**
     * Receives the configured default type library when PTMModel.createGeneration builds the
     * target.
     */
    public void setTypeLibrary(String typeLibrary) {
        if (typeLibrary != null) {
            this.typeLibrary = typeLibrary;
        } else {
            this.typeLibrary = "";
        }
    }

    public String getOutputBodyPath() {
        return outputBodyPath;
    }

    public void setOutputBodyPath(String outputBodyPath) {
        if (outputBodyPath != null) {
            this.outputBodyPath = outputBodyPath;
        } else {
            this.outputBodyPath = "";
        }
    }

    public String getOutputHeaderPath() {
        return outputHeaderPath;
    }

    public void setOutputHeaderPath(String outputHeaderPath) {
        if (outputHeaderPath != null) {
            this.outputHeaderPath = outputHeaderPath;
        } else {
            this.outputHeaderPath = "";
        }
    }
    
    /**
     * PTMModel.createGeneration always passes an extension that starts with a dot, adding one if
     * the configured value lacks it: "hpp" becomes ".hpp" and ".h" stays ".h". This setter stores
     * any non-null string as given.
     */
    public String getHeaderFileExtension() {
		return headerFileExtension;
	}

	public void setHeaderFileExtension(String headerFileExtension) {
		if (headerFileExtension != null) {
			this.headerFileExtension = headerFileExtension;
		} else {
			this.headerFileExtension = "";
		}
	}

	public String getBodyFileExtension() {
		return bodyFileExtension;
	}

	public void setBodyFileExtension(String bodyFileExtension) {
		if (bodyFileExtension != null) {
			this.bodyFileExtension = bodyFileExtension;
		} else {
			this.bodyFileExtension = "";
		}
	}

	
	
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isActive() {
		return isActive;
	}

	public String getVariant() {
		return variant;
	}

	public void setVariant(String variant) {
		if (variant != null) {
			this.variant = variant;
		} else {
			this.variant = "";
		}
	}

	/**
	 * Null becomes an empty string, which is also the value PTMModel.createGeneration sets
	 * explicitly.
	 */
	public void setCopyrightFilePath(String copyrightFilePath) {
		if(copyrightFilePath == null){
			this.copyrightFilePath = "";
		}
		else{
			this.copyrightFilePath = copyrightFilePath;
		}	
	}
	
	public String getCopyrightFilePath(){
		return copyrightFilePath;
	}
}

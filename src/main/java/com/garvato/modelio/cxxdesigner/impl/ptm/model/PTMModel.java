package com.garvato.modelio.cxxdesigner.impl.ptm.model;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * IHM Model (MVC) to save the GUI content of a PTM.
 * Contains all the GUI elements and each GenerationTarget, MakefileTarget and Doxygen configuration
 */
public class PTMModel extends TargetModel {	
	
	/**
	 * Supplies the configuration that createGeneration and createDoxygen read, so it must be
	 * non-null before either is called.
	 */
	private IMdac cppModule;
	
    private GenerationTargetModel generationTarget;
    private String workspace = "";
    private String subdirectory = "";
    /**
     * Kept apart from the name so createMakefile and createGeneration build target names from it
     * even after setName changes the project name.
     */
    private String defaultProjectName;
    private String projectSpace;

    private AbstractList<IModelElement> projectContent;
    /**
     * Listeners are notified in registration order. Duplicates are kept, so registering twice
     * means update() runs twice.
     */
    private AbstractList<INotifListener> registered = new ArrayList<INotifListener>();
    
    private AbstractList<MakefileTargetModel> makefiles;
    private AbstractList<DocTargetModel> doxygens;
    
    /**
     * Artifacts of removed Makefile and Doxygen targets are gathered here; nothing in this class
     * deletes them.
     */
    private AbstractList<IArtifact> elementsToDelete;
    
    /**
     * Name, description and subdirectory all come from defaultProjectName. For example, "Demo"
     * gives subdirectory "Demo" and an empty workspace.
     */
    public PTMModel(IArtifact projectTarget, IMdac cppModule, String defaultProjectName) {
    	super(projectTarget);
    	
    	projectContent = new ArrayList<IModelElement>();
    	
    	makefiles = new ArrayList<MakefileTargetModel>();
        doxygens = new ArrayList<DocTargetModel>();
        elementsToDelete = new ArrayList<IArtifact>();
        
        this.cppModule = cppModule;
        
        this.defaultProjectName = defaultProjectName;
        setName(defaultProjectName);
        
    	String description = CxxMessages.getString("gui.ptm.DefaultProjectDescr", defaultProjectName);    	 
        setDescription(description);
        
        workspace = "";
        subdirectory = defaultProjectName;
    }
    
    /**
     * Checks if each element of 'projectContent' is always accessible in the model repository.
     * Called before using this AbstractList when some modifications are done in the Modelio model.
     */
    private void checkElementsAreStillValid(){
    	
    	// setProjectContent can store null, so the check is skipped for a null list.
    	if(projectContent != null){
	    	// Invalid elements are collected first and removed afterwards, because removing from
	    	// an ArrayList during a for-each over it throws ConcurrentModificationException.
	    	ArrayList<IModelElement> toRemove = new ArrayList<IModelElement>();
	    	for(IModelElement theElement : projectContent){
	    		if(theElement.isValid() == false){
	    			toRemove.add(theElement);	
	    		}
	    	}
	    	for(IModelElement theElement : toRemove){
	    		projectContent.remove(theElement);
	    	}
    	}
    }
    
    /**
     * @param elt IModelElement to add into the workspace
     */
    public void addElementInProject(IModelElement elt){
    	checkElementsAreStillValid();
    	projectContent.add(elt);
    }
    
    /**
     * @param elt Object to remove into the workspace
     */
    public void remove(Object elt){
    	checkElementsAreStillValid();
    	projectContent.remove(elt);
    }
    
    /**
     * @return the AbstractList of all IModelElement known by this Workspace
     */
    public AbstractList<IModelElement> getProjectContent(){
    	checkElementsAreStillValid();
    	return projectContent;
    }
    
    /**
     * @param elt Object to move
     * @param list containing 'elt' to move down in 'list'
     */
    public void moveElementDown(Object elt, AbstractList list){
    	int index = list.indexOf(elt);
    	// Not found (-1) or already last leaves the list unchanged. With duplicates, indexOf picks
    	// the first occurrence.
    	if(index > -1 && index+1 < list.size()){
    		// The swap uses set, so the list size never changes.
    		list.set(index, list.get(index+1));
    		list.set(index+1, elt);
    	}
    }
    
    /**
     * @param elt Object to move
     * @param list containing 'elt' to move up in 'list'
     */
    public void moveElementUp(Object elt, AbstractList list){
    	int index = list.indexOf(elt);
    	// index > 0 rules out both not found (-1) and an element that is already first.
    	if(index > 0){
    		list.set(index, list.get(index-1));
    		list.set(index-1, elt);
    	}
    }
    
    /**
     * @param elt Object to search
     * @return true if 'elt' is known by this Workspace
     */
    public boolean existsInProjectContent(Object elt){
    	checkElementsAreStillValid();
    	return projectContent.contains(elt);
    }
    
    /**
     * Registered 'elt' to be called by "update()" when 'this' is modified.
     * IGUI 'elt' impose the implement the "update()" method
     * @param elt object to register
     */
    public void register(INotifListener elt){
    	registered.add(elt);
    }
    
    /**
     * Removes 'elt' from the registered listeners.
     * @param elt object to unregister
     */
    public void unregister(INotifListener elt){
    	registered.remove(elt);
    }
    
    /**
     * Calls the "update()" method of each element in 'registered'.
     * Used to notify all GUI being a MVC to refresh their content because the model is modified.
     */
    public void updateAllRegistered(){
    	// registered is iterated directly, so a listener that registers or unregisters inside
    	// update() triggers ConcurrentModificationException.
    	for(INotifListener elt : registered){
    		elt.update();
    	}
    }
    
    
    
	/**
	 * @return the path to the workspace
	 */
    public String getProjectWorkspace(){
    	return workspace;
    }
    
    /**
     * @param projectWorkspace the path to the workspace
     */
    public void setProjectWorkspace(String projectWorkspace){
    	if(projectWorkspace == null){
    		workspace = "";   		
    	}
    	else{
    		workspace = projectWorkspace;
    	}
    }
    
    
    
	/**
	 * @return the subdirectory near the workspace where the project of this workspace is saved
	 */
    public String getSubdirectory(){
    	return subdirectory;
    }
    
    /**
     * @param projectSubdirectory the subdirectory near the workspace where the project of this workspace is saved
     */
    public void setSubdirectory(String projectSubdirectory){
    	if(projectSubdirectory == null){
    		subdirectory = "";   		
    	}
    	else{
    		subdirectory = projectSubdirectory;
    	}
    }
    
    /**
     * @param projectContent AbstractList to set to the PTM
     */
    public void setProjectContent(AbstractList<IModelElement> projectContent){
    	// The given list itself is stored, and later validity checks remove invalid elements from
    	// it in place.
    	this.projectContent = projectContent;
    }

    
    /**
     * @param makefiles AbstractList to set to the PTM
     */
	public void setMakefiles(AbstractList<MakefileTargetModel> makefiles) {
		this.makefiles = makefiles;
	}

	/**
	 * @return AbstractList MakefileTargetModel of this PTM
	 */
	public AbstractList<MakefileTargetModel> getMakefiles() {
		return makefiles;
	}

	
	/**
	 * Valuates a new Makefile target of the PTM
	 * @param target IArtifact to link to the new target
	 * @return the new target
	 */
	public MakefileTargetModel createMakefile(IArtifact target) {
		MakefileTargetModel newModel = new MakefileTargetModel(target);
        // Added before its fields are set; the list holds the same object, so the values set below
        // show there.
        makefiles.add(newModel);
        
        // The target name uses defaultProjectName, but the makefile path below uses the current
        // getName(). For example, a project renamed "App" gives "mkdata/App.mak".
        newModel.setName(this.defaultProjectName + " " + CxxMessages.getString("gui.ptm.CxxCompilationTargetSuffix"));
        newModel.setType("exe");
        // os.name must match exactly; any other value falls through to "Windows".
        if(System.getProperty("os.name").equals("Linux")){
            newModel.setPlatform("Linux");
        }
        else if(System.getProperty("os.name").equals("Unix")){
            newModel.setPlatform("Unix");
        }
        else{
            newModel.setPlatform("Windows");
        }
        
        newModel.setMakefilePath("mkdata/" + getName() + ".mak");
        
        String exePath = "bin/" + newModel.getName();
        
        // Every OS except Linux gets ".exe", including "Unix". For example, "bin/<name>" on
        // Windows becomes "bin/<name>.exe".
        if (!(System.getProperty("os.name").equals("Linux"))){
        	exePath += ".exe";
        }
        
        newModel.setExecutablePath(exePath);
        newModel.setActive(true);        
        
        return newModel;
	}
	
	/**
	 * Valuates a new Generation target of the PTM
	 * @param target IArtifact to link to the new target
	 * @return the new target
	 */
	public GenerationTargetModel createGeneration(IArtifact target){
		GenerationTargetModel newModel = new GenerationTargetModel(target);
        // Replaces any earlier generation target; only one is kept. The artifact of the replaced
        // target is not added to elementsToDelete.
        generationTarget = newModel;
        		
        newModel.setName(this.defaultProjectName + " " + CxxMessages.getString("gui.ptm.CxxGenerationTargetSuffix"));
        
		IMdacConfiguration configuration = cppModule.getConfiguration();                
        // A missing parameter here is stored as "", because the setters map null to "".
        String lib = configuration.getParameterValue("ParCxxDefaultTypeLibrary");
        newModel.setTypeLibrary(lib);
        String variant = configuration.getParameterValue("UsedVariant");
        newModel.setVariant(variant);
        String platform = configuration.getParameterValue("ParCxxDefaultPlatform");
        newModel.setTargetPlatform(platform);             
        String headerExt = configuration.getParameterValue("ParCxxDefaultHeaderExt");
        // The extension parameters must be non-null, since startsWith is called on them directly.
        // "h" becomes ".h", while ".hpp" is kept as is.
        if (!headerExt.startsWith(".")){
        	headerExt = "." + headerExt;
        }
        newModel.setHeaderFileExtension(headerExt);
        String bodyExt = configuration.getParameterValue("ParCxxDefaultBodyExt");
        if (!bodyExt.startsWith(".")){
        	bodyExt = "." + bodyExt;
        }
        newModel.setBodyFileExtension(bodyExt);
        newModel.setCopyrightFilePath("");
        
        String bodyPath = "src";
        String headerPath = "src";
        newModel.setOutputBodyPath(bodyPath);
        newModel.setOutputHeaderPath(headerPath);
        
        newModel.setActive(true);

        return newModel;
	}
	
	/**
	 * Remove 'model' from the PTM
	 * @param model Makefile target to remove
	 */
	public void removeMakefile(MakefileTargetModel model) {
		makefiles.remove(model);
		// Removal from the list comes first. A target with no artifact is only dropped and queues
		// nothing for deletion.
		IArtifact target = model.getTarget();
		if (target != null) {
			elementsToDelete.add(target);
		}
	}
	
	/**
     * @param doxygens AbstractList to set to the workspace
     */
	public void setDoxygens(AbstractList<DocTargetModel> doxygens) {
		this.doxygens = doxygens;
	}

	/**
	 * @return AbstractList to doxygen configuration of this PTM
	 */
	public AbstractList<DocTargetModel> getDoxygens() {
		return doxygens;
	}


	/**
	 * Valuates a new Doxygen target of the PTM
	 * @param target IArtifact to link to the new target
	 * @return the new target
	 */
	public DocTargetModel createDoxygen(IArtifact target) {
		DocTargetModel newModel = new DocTargetModel(target);
        doxygens.add(newModel);
        
    	// Unlike the makefile and generation targets, this name uses the current project name, not
    	// defaultProjectName.
    	newModel.setName(getName()+ " " + CxxMessages.getString("gui.ptm.DocGenerationTargetSuffix"));
    	
        final IMdacConfiguration config = cppModule.getConfiguration();        
        // A missing parameter ends up as "" through setDoxygenOptions.
        String doxParameters = config.getParameterValue("ParDefDoxygenParams");        
        String docOutputPath = "doc";    		
		newModel.setDoxygenOptions(doxParameters);
		newModel.setDocumentationPath(docOutputPath);
		
		newModel.setActive(true);		
		
		return newModel;
	}
	
	/**
	 * Remove 'model' from the PTM
	 * @param model Doxygen target to remove
	 */
	public void removeDoxygen(DocTargetModel model) {
		doxygens.remove(model);
		IArtifact target = model.getTarget();
		if (target != null) {
			elementsToDelete.add(target);
		}
	}

	
	/**
	 * The artifact of a replaced target is not queued in elementsToDelete.
	 */
	public void setGenerationTarget(GenerationTargetModel generationTarget) {
		this.generationTarget = generationTarget;
	}

	public GenerationTargetModel getGenerationTarget() {
		return generationTarget;
	}

	public AbstractList<IArtifact> getElementsToDelete() {
		return elementsToDelete;
	}

	/**
	 * Stored as given, null included; unlike workspace and subdirectory, null is not mapped to "".
	 */
	public void setProjectSpace(String projectSpace) {
		this.projectSpace = projectSpace;
	}

	public String getProjectSpace() {
		return projectSpace;
	}

}

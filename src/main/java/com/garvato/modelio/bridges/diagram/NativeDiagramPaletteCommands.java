package com.garvato.modelio.bridges.diagram;

import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.extension.IModule;

/**
 * This Class exports the DiagramHandle methods "addBoxCommand", "addLinkCommand" and "addMultiLinkCommand"
 * and allows to add a new layer of node tool "Box", "AttachedBox", line tool "LINK" and "MULTILINK" in the diagram.
 */
public class NativeDiagramPaletteCommands {
    
	/**
	 * Null means updatePalette does nothing. It is a single static slot, so assigning a new
	 * contributor replaces the previous one for all diagrams.
	 */
	public static IDiagramPaletteContributor javaContributor = null;
	
	
	//Add a node tool "Box" in the last layer of this diagram.
    public static void addBoxCommand(IModule module,String name, String label, String icon,String desc, IAbstractDiagram diagram) {
    	// Only desc defaults to empty. A null name, label or icon throws NullPointerException at
    	// getBytes before the native call.
    	if(desc==null) desc="";
        // Strings reach native code as platform-default-charset bytes. The module travels as its
        // hid/lid pair, and the diagram as its metaclass id plus hid/lid.
        _addBoxCommand(diagram.getSessionId(), 
        		module.getHid(),module.getLid(),diagram.getMetaclassId(),diagram.getHid(),diagram.getLid(),
        		name.getBytes(), label.getBytes(), icon.getBytes(), desc.getBytes()); 
    }

    private native static void _addBoxCommand(int sessionId,long modHid, long modLid, int diagMcId, long diagHid, long diagLid,
    		byte[] name, byte[] label, byte[] icon,byte[] desc);
    
    // Add a line tool "LINK" in the last layer of this diagram. 
    public static void addLinkCommand(IModule module,String name, String label, String icon,String desc, IAbstractDiagram diagram){
    	if(desc==null) desc="";
        _addLinkCommand(diagram.getSessionId(), 
        		module.getHid(),module.getLid(),diagram.getMetaclassId(),diagram.getHid(),diagram.getLid(),
        		name.getBytes(), label.getBytes(), icon.getBytes(), desc.getBytes()); 
    }
    
    private native static void _addLinkCommand(int sessionId, long modHid, long modLid, int diagMcId, long diagHid, long diagLid,
    		byte[] name, byte[] label, byte[] icon,byte[] desc);
    
    /** For a Box or a composite, add a node tool "AttachedBox" in the same layer. 
     * In the case of Dynamic Diagram ObjectFlow and ControlFlow tools are automatically attached.
     * In the case of Composite Diagram ConnectorInternal tool is automatically attached.
     * If there is no layer node in the Diagram, a new one is created.Else, the tool is added in the last layer.
     */
    public static void addAttachedBoxCommand(IModule module,String name, String label, String icon,String desc, IAbstractDiagram diagram) {
   
    	// Same null handling as addBoxCommand: only desc is defaulted.
    	if(desc==null) desc="";
    
        _addAttachedBoxCommand(diagram.getSessionId(), 
        		module.getHid(),module.getLid(),diagram.getMetaclassId(),diagram.getHid(),diagram.getLid(),
        		name.getBytes(), label.getBytes(), icon.getBytes(), desc.getBytes()); 
    }
    
    private native static void _addAttachedBoxCommand(int sessionId, long modHid, long modLid, int diagMcId, long diagHid, long diagLid,
    		byte[] name, byte[] label, byte[] icon,byte[] desc);
    
    // Add a line tool "MULTILINK" in the last layer of this diagram. 
    private native static void _addMultiLinkCommand(int sessionId,long modHid, long modLid, int diagMcId, long diagHid, long diagLid,
    		byte[] name, byte[] label, byte[] icon,byte[] desc);
    
    public static void addMultiLinkCommand(IModule module,String name, String label,  String icon,String desc, IAbstractDiagram diagram){
    	// Same argument rules as addBoxCommand.
    	if(desc==null) desc="";
        _addMultiLinkCommand(diagram.getSessionId(), 
        		module.getHid(),module.getLid(),diagram.getMetaclassId(),diagram.getHid(),diagram.getLid(),
        		name.getBytes(), label.getBytes(), icon.getBytes(), desc.getBytes()); 
    }
    
    public static void updatePalette(int sessionId, IAbstractDiagram diagram) {
    	// No-op until a contributor has been assigned.
    	if(javaContributor!=null) javaContributor.updatePalette(sessionId, diagram);
    }

    
}

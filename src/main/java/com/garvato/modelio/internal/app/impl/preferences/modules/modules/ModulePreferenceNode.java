/*
 * Represents one module (an IMdac) as a node in the preferences tree. The constructor builds one
 * GroupPreferenceNode child per parameter group, all sharing a single MdacPreferenceStore, and
 * getSubNodes returns them. The page is built only when createPage is called and shows the module
 * description. The label text falls back from the module label to its name, and the label image
 * falls back to a bundled dot icon.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.modules;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterGroupModel;
import com.garvato.modelio.core.IModelingSession;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ModulePreferenceNode  extends PreferenceNode {
    
    private IMdac mdac;
    private IModelingSession modelingSession = null;
    private MdacPreferenceStore store = null;
    private List<IPreferenceNode> nodes = null; 
    private Image image = null;
    private ImageDescriptor dotDesc = null;

    public ModulePreferenceNode(IModelingSession modelingSession, IMdac mdac) {
    super(mdac.getName());
    
        this.modelingSession = modelingSession;
        this.mdac = mdac;
       
        // One store is shared by every child group node, so edits in different groups go through
        // the same store. It covers all started modules of the session, not only this one.
        store = new MdacPreferenceStore (  modelingSession.getMdacRegistry().getStartedMdacs() );

        List<IParameterGroupModel> groups = this.mdac
                .getParametersEditionModel().getGroups();

        nodes = new ArrayList<>();
        // Children follow the order of getGroups; a module with no groups gets a node with no
        // subnodes.
        for (IParameterGroupModel g:groups){
            nodes.add(new GroupPreferenceNode(this.modelingSession,this.mdac,g,store));            
        }
        dotDesc = AbstractUIPlugin.imageDescriptorFromPlugin("org.modelio.app.internal","icons/dot_16.png");
    }

    /*
     * Label of the module, falling back to its name
     */
    @Override
    public String getLabelText(){
        String ret = this.mdac.getLabel(); 
        if (ret==null || ret.isEmpty())
            ret = this.mdac.getName();
        return ret;
    }

    @Override
    protected ImageDescriptor getImageDescriptor(){
        return this.mdac.getMdacImageDescriptor(); 
    }


    @Override
    public void createPage () {
        ModulePreferencePage page = new ModulePreferencePage(mdac);
        page.setImageDescriptor(mdac.getMdacImageDescriptor());
        setPage(page);
    }

    @Override
    public IPreferenceNode[] getSubNodes(){
        return nodes.toArray(new IPreferenceNode[nodes.size()]);
    }

    @Override
    public Image getLabelImage(){
        ImageDescriptor imageDesc = mdac.getMdacImageDescriptor();
        // The image is created on the first call and cached, from the module descriptor when there
        // is one, else from the dot icon. Later calls return the cached image without rechecking
        // the descriptor.
        if (image == null && imageDesc!=null){
            image = imageDesc.createImage();
        }
        else if (imageDesc==null && image == null)
            ModulePreferenceNode.this.image = dotDesc.createImage();
        return image;
    }
}

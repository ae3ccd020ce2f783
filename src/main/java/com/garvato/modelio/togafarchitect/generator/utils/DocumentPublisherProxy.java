/*
 * Forwards template generation and installation to the document publisher peer module found
 * through Modelio's module service. The peer is static and is fetched by the first constructor
 * call, then shared by all instances. activateTemplate picks a style sheet by target and language,
 * generates the document, then opens the result in the browser. Any failure is shown in an error
 * dialog instead of being thrown.
 */
package com.garvato.modelio.togafarchitect.generator.utils;

import com.garvato.documentpublisher.api.IDocumentPublisherPeerMdac;
import com.garvato.documentpublisher.api.template.ITemplate.Target;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;

import java.io.File;
import java.util.AbstractList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

public class DocumentPublisherProxy {
    
    /**
     * Static, so every proxy uses the same peer, and only the first construction pays for the
     * lookup.
     */
    private static IDocumentPublisherPeerMdac peer;
    
    public DocumentPublisherProxy(){
        
        if(peer==null){
            peer = Modelio.getInstance().getModuleService().getPeerMdac(IDocumentPublisherPeerMdac.class);
        }
    }
    
    public void activateTemplate(String name, String language, String file, AbstractList<IModelElement> selectedElements, Target target) {
        
        try{
            // For a target other than OPENXML or HTML, style stays null and nothing is opened
            // afterwards.
            String style = null;
            if(target.equals(Target.OPENXML)){
                if(language.equals("fr")){
                    style = peer.getConfiguration().getModuleResourcesPath() + "/res/style/Modern_fr.docx";
                }else{
                    style = peer.getConfiguration().getModuleResourcesPath() + "/res/style/Modern.docx";
                }
            }else if(target.equals(Target.HTML)){
                style = peer.getConfiguration().getModuleResourcesPath() + "/res/style/Modern.css";
            }
            
            Map<String, String> propertys = new HashMap<String, String>();
            propertys.put("Title", name);
            // An empty selectedElements list makes get(0) throw. The catch below then reports the
            // problem in an error dialog.
            propertys.put("Subject", "Togaf :" + selectedElements.get(0).getName());
            peer.activateTemplate(name, style, file, selectedElements, target, propertys);
            
            if(target.equals(Target.OPENXML)){
                BareBonesBrowserLaunch.openURL(file);
            }else if(target.equals(Target.HTML)){
                // The HTML output is opened as a folder's index: the last five characters are
                // dropped, so "out/report.html" becomes "out/report/index.html".
                BareBonesBrowserLaunch.openURL(file.substring(0, file.length() - 5) + "/index.html");
            }
            
        }catch(Exception e){
            MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"),
                    e.getMessage());
        }
        
    }
    
    public void installTemplate(File template){
        peer.installTemplate(template);
    }
    
}

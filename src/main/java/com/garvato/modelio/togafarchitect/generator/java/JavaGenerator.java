/*
 * Builds Java-stereotyped packages under a component, one for each configured application layer.
 * generate finds or creates a namespace package under the owner. For each layer it then finds or
 * creates a sub-package named from the layer's element, lets DataGenerator and ComponentGenerator
 * fill it through one shared JavaRepository, and finally walks it with JavaStereotypeSeter.
 * setNamespace and addApplicationlayer must be called before generate.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.togafarchitect.generator.utils.JavaNameFormater;
import com.garvato.modelio.togafarchitect.profile.structure.model.ApplicationLayer;

import java.util.ArrayList;
import java.util.List;

public class JavaGenerator {

    private String namespace;
    private List<ApplicationLayer> layers = new ArrayList<ApplicationLayer>();
    
    public void setNamespace(String namespace) {
        this.namespace=namespace;
    }

    public void addApplicationlayer(ApplicationLayer layer) {
       layers.add(layer);
    }
    
    public void generate(IComponent owner) {
        // One repository serves both generators and every layer, so its mappings and pending
        // references last for all layers of one run.
        JavaRepository repository=new JavaRepository();
        DataGenerator data_generator=new DataGenerator(repository);
        ComponentGenerator comp_generator=new ComponentGenerator(repository);

        IPackage   namespace_package = null;
        // Takes the last owned package, whatever its name; namespace is used only when the owner
        // has no package.
        for(IModelTree sub : owner.getOwnedElement(IPackage.class)) {
            if(sub instanceof IPackage) {
                namespace_package=(IPackage)sub;            
            }
        }
        if(namespace_package==null) {
            namespace_package=TransformationUtils.createJavaPackage(owner,namespace);
            namespace_package.setName(namespace);
        }
        

        for(ApplicationLayer layer : layers) {
            IPackage root_package =null;
 
            for(IModelTree sub : namespace_package.getOwnedElement(IPackage.class)) {
                // Matches the name produced by JavaNameFormater.toPackageName, the same form used
                // to create the package below, so a second run reuses the package instead of
                // adding another.
                if(sub.getName().equals(JavaNameFormater.toPackageName(layer.getElement().getName())) && sub instanceof IPackage) {
                    root_package=(IPackage)sub;
                }
            }
            if(root_package==null) {
                root_package=TransformationUtils.createJavaPackage(namespace_package,JavaNameFormater.toPackageName(layer.getElement().getName()));
                
            }
            data_generator.generate(root_package,layer);
            comp_generator.generate(root_package,layer);
            
            root_package.accept(new JavaStereotypeSeter());
        }
   }
    
}

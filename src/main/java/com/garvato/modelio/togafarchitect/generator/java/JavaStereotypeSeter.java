/*
 * Visitor that adds the JavaClass stereotype to each visited class and JavaPackage to each visited
 * package, then hands the element on to NavigationVisitor's own visit method.
 */
package com.garvato.modelio.togafarchitect.generator.java;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.generator.datamodel.NavigationVisitor;

public class JavaStereotypeSeter extends NavigationVisitor {

    @Override
    public Object visitClass(IClass element) {
        // A missing stereotype is only printed, so the rest of the walk still runs.
        try {
            element.addStereotype("JavaClass");
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
        return super.visitClass(element);
    }

    @Override
    public Object visitPackage(IPackage element) {
        try {
            element.addStereotype("JavaPackage");
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
        return super.visitPackage(element);
    }    
}

/*
 * Contextual command that runs the validation visitor over a selected wsdl class and shows the
 * collected report entries in a window. It is enabled only when the first selected element carries
 * the wsdl stereotype.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.validation.ReportWindows;
import com.garvato.modelio.wsdldesigner.validation.ValidationVisitor;

import org.eclipse.swt.widgets.Display;

/**
 * Class for the validation command.
 */
public class WSDLValidationCommand extends DefaultMdacContextualCommand 
{

    /**
     * Perform the validation on the first selected model element.
     */
    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac module) 
    {
        // The cast to IClass depends on accept having checked the first element; a selection that
        // is not a class would throw here.
        wsdl wsdl1 = new wsdl((IClass) selectedElements.get(0));
        ValidationVisitor visitor = new ValidationVisitor();
        wsdl1.accept(visitor);

        // The report window opens only when the visitor collected at least one entry, so a model
        // with no findings shows nothing.
        if (visitor.getReportEntry().size() > 0) {
            // Display.getDefault supplies the SWT display the report window is built on.
            ReportWindows view = new ReportWindows(Display.getDefault());
            view.setReportEntry(visitor.getReportEntry());
            view.open();
        }

    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac module) 
    {

        if (selectedElements.size() > 0
                && selectedElements.get(0) instanceof IModelElement) {
            IModelElement mo_element = null;
            mo_element = (IModelElement) selectedElements.get(0);
            if (mo_element.isStereotyped("wsdl"))
                return true;
        }

        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) 
    {
        return true;
    }
}

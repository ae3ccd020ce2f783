/*
 * Validates a wsdl-stereotyped class and, if it passes, writes it out as a WSDL file that the user
 * chooses. accept enables the command only when the first selected element carries the WSDL
 * stereotype. actionPerformed wraps that class and runs a ValidationVisitor over it, showing any
 * report entries. When validation passes, it asks for a target file and hands that same File first
 * to the generator and then to the ExtentionManager.
 */
package com.garvato.modelio.wsdldesigner.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.wsdldesigner.api.WSDLDesignerStereotypes;
import com.garvato.modelio.wsdldesigner.extention.ExtentionManager;
import com.garvato.modelio.wsdldesigner.generator.WsdlGenerator;
import com.garvato.modelio.wsdldesigner.gui.view.WsdlGeneratorDialog;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.validation.ReportWindows;
import com.garvato.modelio.wsdldesigner.validation.ValidationVisitor;

import java.io.File;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Commande to generate a WSDL from a model element.
 */
public class WSDLGenerationCommande extends DefaultMdacContextualCommand {

    @Override
    public void actionPerformed(ObList<IElement> selectedElements, IMdac mdac)
    {
        // The instanceof test guards the IClass cast; with an empty selection or any other element
        // type, nothing happens.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IClass)
        {
            wsdl wsdlElement = new wsdl((IClass) selectedElements.get(0));
            // A command can run with no active SWT shell; a temporary Shell is created then so the
            // dialogs have a parent, and createdShell records that it must be disposed at the end.
            Shell rootShell = Display.getDefault().getActiveShell();
            boolean createdShell = false;
            if (rootShell == null)
            {
                rootShell = new Shell();
                createdShell = true;
            }

            // Validation
            ValidationVisitor visitor = new ValidationVisitor();
            wsdlElement.accept(visitor);

            // The report opens whenever the visitor recorded any entry, independently of isValide,
            // so entries can be shown and generation can still go ahead.
            if (visitor.getReportEntry().size() > 0)
            {
                ReportWindows view = new ReportWindows(rootShell.getDisplay());
                view.setReportEntry(visitor.getReportEntry());
                view.open();
            }
            if (visitor.isValide())
            {
                // generation
                WsdlGeneratorDialog dialog = new WsdlGeneratorDialog(rootShell, wsdlElement.getName());
                File result = dialog.open();
                // Generation runs only when the dialog returns a File; a null result skips it.
                if (result != null)
                {
                    // createEmfWsdl runs before write, and the same result file is then passed to
                    // setXsdType and to ExtentionManager, in that order.
                    WsdlGenerator generator = new WsdlGenerator(wsdlElement);
                    generator.createEmfWsdl();
                    generator.write(result);
                    generator.setXsdType(result);
                    ExtentionManager extention = new ExtentionManager(wsdlElement, result);
                    extention.generate_extentions();
                    extention.debugEMFXSD();
                }
            }
            if (createdShell)
            {
                rootShell.dispose();
            }
        }
    }

    @Override
    public boolean accept(ObList<IElement> selectedElements, IMdac mdac)
    {
        // Only the first selected element is checked; it must be an IModelElement carrying the
        // WSDL stereotype.
        if (selectedElements.size() > 0 && selectedElements.get(0) instanceof IModelElement)
        {
            IModelElement mo_element = (IModelElement) selectedElements.get(0);
            if (mo_element.isStereotyped(WSDLDesignerStereotypes.WSDL))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isActiveFor(ObList<IElement> selectedElements, IMdac mdac)
    {
        // Always true, so accept alone decides whether the command applies.
        return true;
    }

}

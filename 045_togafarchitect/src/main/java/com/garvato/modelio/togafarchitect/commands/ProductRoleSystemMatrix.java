package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.togafarchitect.generator.matrix.MatrixGenerator;
import com.garvato.modelio.togafarchitect.generator.ui.MatrixPackagingDialog;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;

/**
 * Writes the Role/System Matrix of the model to the Excel file chosen in the packaging dialog.
 */
public class ProductRoleSystemMatrix extends DefaultMdacContextualCommand {
	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		MatrixPackagingDialog dialog = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), "Role/System Matrix");
		if (dialog.open() == Window.OK) {
			try {
				getGenerator().generate(new File(dialog.getFilePath()), dialog.keepConnectedElements());
			} catch (StereotypeNotFoundException e) {
				MessageDialog.openError(Display.getDefault().getActiveShell(), Messages.getString("Ui.ErrorTitle"), e.getMessage());
			}
		}
	}

	/**
	 * The matrix: its rows, columns and links, by stereotype.
	 */
	public MatrixGenerator getGenerator() throws StereotypeNotFoundException {
		IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
		List<IStereotype> xTypes = new ArrayList<IStereotype>();
		xTypes.add(extensions.getStereotype(IActor.class, "TogafRole"));
		xTypes.add(extensions.getStereotype(IActor.class, "TogafInternalRole"));
		xTypes.add(extensions.getStereotype(IActor.class, "TogafExternalRole"));
		List<IStereotype> yTypes = new ArrayList<IStereotype>();
		yTypes.add(extensions.getStereotype(IComponent.class, "TogafApplicationComponent"));
		List<IStereotype> linkTypes = new ArrayList<IStereotype>();
		linkTypes.add(extensions.getStereotype(IDependency.class, "Participates"));
		MatrixGenerator generator = new MatrixGenerator();
		generator.setName("Role/System Matrix");
		generator.setXTypes(xTypes);
		generator.setYTypes(yTypes);
		generator.setLinkTypes(linkTypes);
		return generator;
	}

	@Override
	public boolean accept(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}

	@Override
	public boolean isActiveFor(ObList<IElement> selectedElements, IMdac module) {
		return true;
	}
}

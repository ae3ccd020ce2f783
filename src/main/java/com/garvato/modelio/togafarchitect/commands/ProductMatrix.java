/*
 * Runs a matrix export command whose subclasses only fix a title, two metaclass and
 * stereotype-name sets for the axes, and one link stereotype name. actionPerformed opens a
 * MatrixPackagingDialog titled with that name; on OK, getGenerator resolves every name through the
 * session's metamodel extensions into a MatrixGenerator, which writes to the chosen file using the
 * dialog's keep-connected-elements choice. A StereotypeNotFoundException becomes an error box with
 * its message; this path makes no DocumentPublisher check.
 */
package com.garvato.modelio.togafarchitect.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.DefaultMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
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
 * Writes the named matrix of the model to the Excel file chosen in the packaging dialog: its columns
 * and rows are the elements of the stereotypes of one metaclass each, its links the dependencies of
 * one stereotype.
 */
public abstract class ProductMatrix extends DefaultMdacContextualCommand {
	private final String name;

	/**
	 * Metaclass on which every name of xStereotypes is looked up; yMetaclass plays the same role
	 * for yStereotypes.
	 */
	private final Class<? extends IElement> xMetaclass;

	private final String[] xStereotypes;

	private final Class<? extends IElement> yMetaclass;

	private final String[] yStereotypes;

	/**
	 * Single stereotype name, always resolved on IDependency.
	 */
	private final String linkStereotype;

	protected ProductMatrix(String name, Class<? extends IElement> xMetaclass, String[] xStereotypes, Class<? extends IElement> yMetaclass, String[] yStereotypes, String linkStereotype) {
		this.name = name;
		this.xMetaclass = xMetaclass;
		this.xStereotypes = xStereotypes;
		this.yMetaclass = yMetaclass;
		this.yStereotypes = yStereotypes;
		this.linkStereotype = linkStereotype;
	}

	@Override
	public void actionPerformed(ObList<IElement> selectedElements, IMdac module) {
		MatrixPackagingDialog dialog = new MatrixPackagingDialog(Display.getDefault().getActiveShell(), this.name);
		if (dialog.open() == Window.OK) {
			try {
				// If a stereotype lookup in getGenerator throws, generate is never called; only
				// StereotypeNotFoundException is caught here.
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
		// Lookups run x, then y, then link, and the first failure aborts before a generator
		// exists. ProductActorRoleMatrix, for example, yields three x stereotypes on IActor, three
		// y on IActor and one "Assumes" on IDependency.
		List<IStereotype> xTypes = stereotypes(extensions, this.xMetaclass, this.xStereotypes);
		List<IStereotype> yTypes = stereotypes(extensions, this.yMetaclass, this.yStereotypes);
		List<IStereotype> linkTypes = stereotypes(extensions, IDependency.class, new String[] { this.linkStereotype });
		MatrixGenerator generator = new MatrixGenerator();
		generator.setName(this.name);
		generator.setXTypes(xTypes);
		generator.setYTypes(yTypes);
		generator.setLinkTypes(linkTypes);
		return generator;
	}

	private static List<IStereotype> stereotypes(IMetamodelExtensions extensions, Class<? extends IElement> metaclass, String[] names) throws StereotypeNotFoundException {
		// One entry per name, in array order: an empty array gives an empty list, and a repeated
		// name is looked up and added again.
		List<IStereotype> types = new ArrayList<IStereotype>();
		for (String name : names) {
			types.add(extensions.getStereotype(metaclass, name));
		}
		return types;
	}
}

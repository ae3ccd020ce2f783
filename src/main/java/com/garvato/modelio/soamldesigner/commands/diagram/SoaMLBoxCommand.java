package com.garvato.modelio.soamldesigner.commands.diagram;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.diagram.tools.DefaultBoxCommand;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.soamldesigner.util.ResourcesManager;

import java.io.File;
import java.net.MalformedURLException;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Palette tool that creates a SoaML element in the element it is drawn on (the diagram background
 * stands for the diagram origin) and shows it where the box was drawn.
 */
public abstract class SoaMLBoxCommand extends DefaultBoxCommand {

	private final String image;

	protected SoaMLBoxCommand(String label, String image, String tooltip) {
		super(label, null, tooltip);
		this.image = image;
	}

	/**
	 * @return true if the element can be created in this owner
	 */
	protected abstract boolean acceptOwner(IModelElement owner);

	/**
	 * Creates the element in its owner, inside the transaction of the tool.
	 */
	protected abstract IModelElement create(IModelElement owner) throws Exception;

	/**
	 * The image is read from the module resources when the palette asks for it.
	 */
	@Override
	public ImageDescriptor getBitmap() {
		try {
			return ImageDescriptor.createFromURL(new File(ResourcesManager.instance().getImage(this.image)).toURI().toURL());
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public boolean accept(IMdac mdac, IDiagramHandle diagram) {
		return true;
	}

	private static IModelElement getOwner(IDiagramHandle diagramRepresentation, IDiagramGraphic target) {
		if (!(target instanceof IDiagramDG)) {
			return (IModelElement) target.getElement();
		}
		return diagramRepresentation.getDiagram().getOrigin();
	}

	public boolean acceptElement(IDiagramHandle diagramRepresentation, IDiagramGraphic targetNode) {
		IModelElement owner = getOwner(diagramRepresentation, targetNode);
		return owner != null && acceptOwner(owner);
	}

	public void actionPerformed(IDiagramHandle diagramRepresentation, IDiagramGraphic parent, Rectangle rect) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction(getClass().getSimpleName());
		try {
			IModelElement element = create(getOwner(diagramRepresentation, parent));
			diagramRepresentation.unmask(element, rect.x, rect.y);
			diagramRepresentation.save();
			Modelio.getInstance().getModelingSession().commit(tr);
		} catch (Exception e) {
			Modelio.getInstance().getModelingSession().rollback(tr);
			e.printStackTrace();
		}
	}

	public String getSlotName() {
		return "";
	}
}

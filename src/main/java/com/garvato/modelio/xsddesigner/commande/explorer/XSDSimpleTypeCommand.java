/*
 * Offers a contextual creation action that adds an XSD simple type to a model tree, under a slot
 * label with its own icon. The action is allowed on classes stereotyped XSDFolder or XSDRoot. When
 * the selection is a schema root, the list-based actionPerformed redirects to the root's owner, so
 * the type is created beside the schema rather than inside it. The chosen owner then goes to
 * actionPerformed(mdac, owner), which creates the type through XSDFactory inside one transaction
 * and rolls back on any exception.
 */
package com.garvato.modelio.xsddesigner.commande.explorer;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.DefaultMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.IMetamodelExtensions;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.xsddesigner.strategy.common.XSDFactory;
import com.garvato.modelio.xsddesigner.utils.Messages;
import com.garvato.modelio.xsddesigner.utils.ResourcesManager;

public class XSDSimpleTypeCommand implements IMdacContextualCommand {

    public XSDSimpleTypeCommand(IMdac mdac) {
        super();

        try {
            // The slot label and the folder icon are passed to the action together with the
            // command's own name and icon.
            String slotbitmap = ResourcesManager.instance().getImage("XSDFolder16.png");
            String slot = Messages.getString("ELEMENT_CREATION_SLOT");

            IMdacAction element = new DefaultMdacAction(mdac, getName(), getName(), getTooltip(), getBitmap(), slot,
                                                        slotbitmap, true, true, this);

            IMetamodelExtensions extensions = Modelio.getInstance().getModelingSession().getMetamodelExtensions();
            element.addAllowedStereotype(extensions.getStereotype(IClass.class, "XSDFolder"));
            // Both stereotypes are allowed, so the action can be offered on a folder or on a
            // schema root. The root case is redirected in the list-based actionPerformed.
            element.addAllowedStereotype(extensions.getStereotype(IClass.class, "XSDRoot"));
            element.addAllowedMetaclass(IClass.class);
            mdac.registerAction(ActionLocation.elementcreationpopup, element);
        } catch (StereotypeNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void actionPerformed(IMdac mdac, IElement owner) {
        // The transaction is created outside the try so that the catch can roll it back.
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("T1");

        try {
            // A non-model-element owner throws ClassCastException, which is caught and causes a
            // rollback.
            IModelElement owner_elem = (IModelElement) owner;

            // An owner that is not an IModelTree creates nothing, but the empty transaction is
            // still committed.
            if (owner_elem instanceof IModelTree) {
                XSDFactory factory = new XSDFactory();
                factory.createXSDSimpleType((IModelTree) owner_elem, Messages.getString("NAME_SIMPLETYPE"));
            }
            Modelio.getInstance().getModelingSession().commit(tr);

        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }

    @Override
    public String getName() {
        return Messages.getString("NAME_SIMPLETYPE");
    }

    @Override
    public String getBitmap() {
        return ResourcesManager.instance().getImage("XSDSimpleType16.png");
    }

    @Override
    public String getTooltip() {
        return Messages.getString("TOOLTIP_SIMPLETYPE");
    }

    @Override
    public boolean accept(ObList<IElement> elements, IMdac mdac) {
        // Accepts every selection; the empty and non-model-element cases are filtered in the
        // list-based actionPerformed.
        return true;
    }

    @Override
    public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
        if ((elements.size() > 0) && (elements.get(0) instanceof IModelElement)) {

            IModelElement mo_element = (IModelElement) elements.get(0);

            // A selected schema root is replaced by its owner. For example, a root R inside folder
            // F gives the new simple type owner F. The cast relies on the registration allowing
            // only the IClass metaclass.
            if (mo_element.isStereotyped("XSDRoot")) {
                mo_element = ((IClass) mo_element).getOwner();
            }

            actionPerformed(mdac, mo_element);
        }
    }

    @Override
    public boolean isActiveFor(ObList<IElement> arg0, IMdac arg1) {
        return true;
    }

}

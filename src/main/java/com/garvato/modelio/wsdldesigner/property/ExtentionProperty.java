/*
 * Edits a WSDL extension element's name and the namespace it is based on. update collects the
 * namespace tagged value of each wsdlExtentionNamespace child of the enclosing wsdlExtentions
 * class as a choice list. changeProperty maps the chosen string back to the child carrying that
 * value and sets that child as the element's base. Both methods find the enclosing class through
 * getExtention, which climbs owners and clusters.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.utils.Messages;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.util.Vector;

public class ExtentionProperty implements IPropertyContent {

    @Override
    public void changeProperty(IModelElement element, int row, String value) {
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("TR");
        try {
            switch (row) {
            case 1:
                element.setName(value);
                break;
            case 2:
                // Row 2 carries a namespace string, not an element, so the owned elements are
                // scanned for a child whose tagged value equals it. If several match, the last one
                // wins. If none match, the base stays as it was.
                IClass onwer = (IClass) getExtention(element);
                for (IModelTree tree : onwer.getOwnedElement()) {
                    if (tree.isStereotyped("wsdlExtentionNamespace")) {
                        if (ModelUtils.getTaggedValue("wsdl.extention.namespace", tree).equals(value)) {
                            ((IBindableInstance) element).setBase((INameSpace) tree);
                        }
                    }
                }
                break;
            default:
                break;
            }
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            Modelio.getInstance().getModelingSession().rollback(tr);
            e.printStackTrace();
        }

    }

    public void update(IModelElement element, IMdacPropertyTable table) {
        table.addProperty(Messages.getString("PROPERTY_NAME"), element.getName());
        // One choice is added per stereotyped child, in owned-element order, and duplicate values
        // are kept.
        Vector<String> namespaces = new Vector<String>();
        IClass onwer = (IClass) getExtention(element);
        for (IModelTree tree : onwer.getOwnedElement()) {
            if (tree.isStereotyped("wsdlExtentionNamespace")) {
                namespaces.add(ModelUtils.getTaggedValue("wsdl.extention.namespace", tree));
            }
        }
        // With no base set, the current value shown is the empty string, which need not be among
        // the choices.
        String current_ns = "";
        if (((IBindableInstance) element).getBase() != null) {
            current_ns = ModelUtils.getTaggedValue("wsdl.extention.namespace", ((IBindableInstance) element).getBase());
        }
        table.addProperty(Messages.getString("PROPERTY_NAMESPACE"), current_ns,
                namespaces.toArray(new String[namespaces.size()]));
    }

    /**
     * Climbs from element until it reaches one stereotyped wsdlExtentions, trying the internal
     * owner before the cluster at each step. It returns null for a null input, for an element that
     * is not a bindable instance, or when neither link is set.
     */
    private IModelElement getExtention(IModelElement element) {
        if (element == null) {
            return null;
        }
        if (element.isStereotyped("wsdlExtentions")) {
            return element;
        } else {
            if (element instanceof IBindableInstance) {
                IBindableInstance inst = (IBindableInstance) element;
                if (inst.getInternalOwner() != null) {
                    return getExtention(inst.getInternalOwner());
                } else if (inst.getCluster() != null) {
                    return getExtention(inst.getCluster());
                }
            }
            return null;
        }

    }

}

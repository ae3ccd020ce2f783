package com.garvato.modelio.wsdldesigner.imports;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImport;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImports;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessage;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlMessages;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortType;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlPortTypes;

import java.util.Vector;

/**
 * WSDL side of the imports of a wsdl model: the WSDLs it imports (through the wsdlImport ports of
 * its Imports folder), the messages and port types it offers to the typing dialogs, and the WSDLs
 * of the model it could still import. The managed element is a wsdl or a placeholder wsdlGost.
 */
public class WSDLImportManager {

    private IClass wsdl_root;

    public WSDLImportManager(IClass wsdl_root) {
        this.wsdl_root = wsdl_root;
    }

    /**
     * The wsdl and wsdlGost targets of the wsdlImport ports, in import order. A wsdlGost has no
     * Imports folder and imports nothing.
     */
    public Vector<IClass> getImportedWSDL() {
        Vector<IClass> res = new Vector<IClass>();
        wsdlImports imports = getImports();
        if (imports != null) {
            for (wsdlImport imp : imports.getWSDLImported()) {
                res.add((IClass) imp.getImport());
            }
        }
        return res;
    }

    /**
     * The messages of the managed WSDL: the wsdlMessage classes of its Messages folder, or the
     * wsdlMessageGost classes owned by a wsdlGost.
     */
    public Vector<IClass> getMessages() {
        Vector<IClass> res = new Vector<IClass>();
        if (this.wsdl_root.isStereotyped("wsdl")) {
            wsdlMessages folder = new wsdl(this.wsdl_root).getwsdlMessages();
            if (folder != null) {
                for (wsdlMessage message : folder.getwsdlMessage()) {
                    res.add(message.getElement());
                }
            }
        } else if (this.wsdl_root.isStereotyped("wsdlGost")) {
            addOwnedClasses(res, "wsdlMessageGost");
        }
        return res;
    }

    /**
     * The port types of the managed WSDL: the wsdlPortType classes of its PortTypes folder, or the
     * wsdlPortTypeGost classes owned by a wsdlGost.
     */
    public Vector<IClass> getPortTypes() {
        Vector<IClass> res = new Vector<IClass>();
        if (this.wsdl_root.isStereotyped("wsdl")) {
            wsdlPortTypes folder = new wsdl(this.wsdl_root).getwsdlPortTypes();
            if (folder != null) {
                for (wsdlPortType port_type : folder.getwsdlPortType()) {
                    res.add(port_type.getElement());
                }
            }
        } else if (this.wsdl_root.isStereotyped("wsdlGost")) {
            addOwnedClasses(res, "wsdlPortTypeGost");
        }
        return res;
    }

    /**
     * Every wsdl and wsdlGost of the model that can still be imported: neither the managed WSDL
     * nor one it already imports.
     */
    public Vector<IClass> getWSDLFromModel() {
        Vector<IClass> res = new Vector<IClass>();
        Vector<IClass> imported = getImportedWSDL();
        collect(Modelio.getInstance().getModelingSession().getModel().getRoot(), res, imported);
        return res;
    }

    /**
     * Adds a wsdlImport port to the Imports folder, pointing at the imported WSDL and carrying its
     * reference as prefix. A WSDL already imported is not imported twice.
     */
    public void importWSDL(IClass imported_wsdl) {
        wsdlImports imports = getImports();
        if (imports == null || getImportedWSDL().contains(imported_wsdl)) {
            return;
        }
        IWSDL target = imported_wsdl.isStereotyped("wsdlGost") ? new wsdlGost(imported_wsdl) : new wsdl(imported_wsdl);
        wsdlImport imp = new ProfilwsdlFactory().createwsdlImport();
        imp.setName(imported_wsdl.getName());
        imp.setwsdlImports(imports);
        imp.setimport(imported_wsdl);
        imp.setPrefix(target.getReference());
    }

    private wsdlImports getImports() {
        if (this.wsdl_root.isStereotyped("wsdl")) {
            return new wsdl(this.wsdl_root).getwsdlImports();
        }
        return null;
    }

    private void addOwnedClasses(Vector<IClass> res, String stereotype) {
        for (IModelTree sub : this.wsdl_root.getOwnedElement()) {
            if (sub instanceof IClass && sub.isStereotyped(stereotype)) {
                res.add((IClass) sub);
            }
        }
    }

    private void collect(IModelTree tree, Vector<IClass> res, Vector<IClass> imported) {
        for (IModelTree sub : tree.getOwnedElement()) {
            if (sub instanceof IClass && (sub.isStereotyped("wsdl") || sub.isStereotyped("wsdlGost"))) {
                // The sub-folders of a WSDL hold no other WSDL.
                if (!sub.equals(this.wsdl_root) && !imported.contains(sub)) {
                    res.add((IClass) sub);
                }
            } else {
                collect(sub, res, imported);
            }
        }
    }
}

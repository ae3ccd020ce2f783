package com.garvato.modelio.wsdldesigner.imports;

import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.ProfilwsdlFactory;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImport;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlImports;

import java.util.Vector;

/**
 * XML Schema side of the imports of a wsdl model: the XSD roots imported through the wsdlImport
 * ports of its Imports folder, the XSD roots it only declares a namespace for (its
 * wsdlNameppaceDependency dependencies, made when a reverse finds an inner schema of another
 * namespace), and the XSD roots of the model it could still import.
 */
public class XSDImporterManager {

    private IClass wsdl_root;

    public XSDImporterManager(IClass wsdl_root) {
        this.wsdl_root = wsdl_root;
    }

    /**
     * The XSDRoot targets of the wsdlImport ports, in import order.
     */
    public Vector<IClass> getImportedXSD() {
        Vector<IClass> res = new Vector<IClass>();
        wsdlImports imports = getImports();
        if (imports != null) {
            for (wsdlImport imp : imports.getXSDImported()) {
                res.add((IClass) imp.getImport());
            }
        }
        return res;
    }

    /**
     * The XSD roots the WSDL depends on through wsdlNameppaceDependency.
     */
    public Vector<IClass> getImportedNamespaceXSD() {
        Vector<IClass> res = new Vector<IClass>();
        for (IDependency dp : this.wsdl_root.getDependsOnDependency()) {
            if (dp.isStereotyped("wsdlNameppaceDependency") && dp.getDependsOn() instanceof IClass) {
                res.add((IClass) dp.getDependsOn());
            }
        }
        return res;
    }

    /**
     * Every stand-alone XSDRoot of the model that is not imported yet. The schemas held in a
     * WSDL's own types folder are not offered.
     */
    public Vector<IClass> getXSDFromModel() {
        Vector<IClass> res = new Vector<IClass>();
        Vector<IClass> imported = getImportedXSD();
        collect(Modelio.getInstance().getModelingSession().getModel().getRoot(), res, imported);
        return res;
    }

    /**
     * Adds a wsdlImport port to the Imports folder, pointing at the XSD root. Its prefix is made
     * from the number of imports ("xsd1", "xsd2"...). An XSD root already imported is not imported
     * twice.
     */
    public void importXSD(IClass xsd_root) {
        wsdlImports imports = getImports();
        if (imports == null || getImportedXSD().contains(xsd_root)) {
            return;
        }
        int rank = imports.getImported().size() + 1;
        wsdlImport imp = new ProfilwsdlFactory().createwsdlImport();
        imp.setName(xsd_root.getName());
        imp.setwsdlImports(imports);
        imp.setimport(xsd_root);
        imp.setPrefix("xsd" + rank);
    }

    private wsdlImports getImports() {
        if (this.wsdl_root.isStereotyped("wsdl")) {
            return new wsdl(this.wsdl_root).getwsdlImports();
        }
        return null;
    }

    private void collect(IModelTree tree, Vector<IClass> res, Vector<IClass> imported) {
        for (IModelTree sub : tree.getOwnedElement()) {
            if (sub.isStereotyped("XSDRoot")) {
                if (!imported.contains(sub)) {
                    res.add((IClass) sub);
                }
            } else if (!sub.isStereotyped("wsdl") && !sub.isStereotyped("wsdlGost")) {
                collect(sub, res, imported);
            }
        }
    }
}

package com.garvato.modelio.wsdldesigner.imports;

import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.IWSDL;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdlGost;
import com.garvato.modelio.wsdldesigner.reverse.IWSDLReversEngine;
import com.garvato.modelio.wsdldesigner.reverse.MissingFileException;
import com.garvato.modelio.wsdldesigner.reverse.WSDLReversEngineFactory;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.wsdl.Definition;
import javax.wsdl.Import;
import javax.wsdl.Types;
import javax.wsdl.extensions.schema.Schema;
import javax.wsdl.extensions.schema.SchemaImport;

/**
 * Resolves the imports of a WSDL being reversed. The WSDL4J reader does not follow imports, so
 * each imported namespace is looked up here: first among the WSDLs and XSDs already in the model
 * (read by initialise) or reversed during this reverse, then, with links, by reversing the
 * imported file found beside the WSDL (a missing file aborts with MissingFileException), and
 * without links as a placeholder wsdlGost. One instance serves a whole reverse, nested imports
 * included: the commands clean and initialise it before each reverse.
 */
public class EmfImportManager {

    private static EmfImportManager instance;

    /** target namespace -> WSDL of the model or reversed by this reverse */
    private HashMap<String, IWSDL> wsdl_map = new HashMap<String, IWSDL>();

    /** target namespace -> XSD root of the model or reversed by this reverse */
    private HashMap<String, IClass> xsd_map = new HashMap<String, IClass>();

    /** namespaces of the WSDLs being reversed, whose model is not made yet */
    private HashSet<String> pending = new HashSet<String>();

    public static EmfImportManager instance() {
        if (instance == null) {
            instance = new EmfImportManager();
        }
        return instance;
    }

    /**
     * Forgets every namespace met by the previous reverse.
     */
    public void clean() {
        this.wsdl_map.clear();
        this.xsd_map.clear();
        this.pending.clear();
    }

    /**
     * Reads the WSDLs (wsdl and wsdlGost) and stand-alone XSD roots of the model by target
     * namespace, so that an import of a namespace already modelled points at its model.
     */
    public void initialise() {
        collect(Modelio.getInstance().getModelingSession().getModel().getRoot());
    }

    private void collect(IModelTree tree) {
        for (IModelTree sub : tree.getOwnedElement()) {
            if (sub.isStereotyped("wsdl")) {
                IWSDL model = new wsdl((IClass) sub);
                this.wsdl_map.put(model.getTargetNameSpace(), model);
            } else if (sub.isStereotyped("wsdlGost")) {
                IWSDL model = new wsdlGost((IClass) sub);
                this.wsdl_map.put(model.getTargetNameSpace(), model);
            } else if (sub.isStereotyped("XSDRoot")) {
                this.xsd_map.put(ModelUtils.getTaggedValue("xsd.namespace", sub), (IClass) sub);
            } else {
                collect(sub);
            }
        }
    }

    /**
     * The XSD roots of the schemas the definition imports, with wsdl:import (a location ending
     * with ".xsd") or with xsd:import in its types. A schema not in the model yet is reversed
     * through the XSDDesigner module into an XSDFolder class of the owner when links is set; it
     * is left out otherwise.
     */
    public Vector<IClass> importXSD(Definition ecore_wsdl, IModelTree owner, File directory, boolean links) {
        Vector<IClass> res = new Vector<IClass>();
        if (ecore_wsdl == null) {
            return res;
        }
        Map<String, String> locations = new HashMap<String, String>();
        for (Object list : ecore_wsdl.getImports().values()) {
            for (Object obj : (List<?>) list) {
                Import imp = (Import) obj;
                if (isXSDLocation(imp.getLocationURI())) {
                    locations.put(imp.getNamespaceURI(), imp.getLocationURI());
                }
            }
        }
        Types types = ecore_wsdl.getTypes();
        if (types != null) {
            for (Object ext : types.getExtensibilityElements()) {
                if (ext instanceof Schema) {
                    for (Object list : ((Schema) ext).getImports().values()) {
                        for (Object obj : (List<?>) list) {
                            SchemaImport imp = (SchemaImport) obj;
                            if (imp.getSchemaLocationURI() != null) {
                                locations.put(imp.getNamespaceURI(), imp.getSchemaLocationURI());
                            }
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, String> entry : locations.entrySet()) {
            String namespace = entry.getKey();
            IClass xsd_root = this.xsd_map.get(namespace);
            if (xsd_root == null && links) {
                File file = resolve(directory, entry.getValue());
                if (!file.exists()) {
                    throw new MissingFileException(namespace, file.getPath());
                }
                xsd_root = loadXSD(file, namespace, owner);
                this.xsd_map.put(namespace, xsd_root);
            }
            if (xsd_root != null) {
                res.add(xsd_root);
            }
        }
        return res;
    }

    private IClass loadXSD(File file, String namespace, IModelTree owner) {
        IClass folder = Modelio.getInstance().getModelingSession().getModel().createClass();
        folder.setName(namespace);
        ModelUtils.setStereotype(IClass.class, "XSDFolder", folder);
        folder.setOwner(owner);
        IXSDDesignerPeerMdac xsd_mdac = Modelio.getInstance().getModuleService()
                .getPeerMdac(IXSDDesignerPeerMdac.class);
        return xsd_mdac.loadXSD(file, namespace, folder);
    }

    /**
     * The WSDLs the definition imports with wsdl:import. A namespace met before gives the same
     * model; a new one is reversed from its file (links) or made a wsdlGost, under the owner. A
     * namespace whose reverse is under way (imports that loop) gives a wsdlGost.
     */
    public Vector<IWSDL> importWsdl(Definition ecore_wsdl, IModelTree owner, File directory, boolean links) {
        Vector<IWSDL> res = new Vector<IWSDL>();
        if (ecore_wsdl == null) {
            return res;
        }
        this.pending.add(ecore_wsdl.getTargetNamespace());
        for (Object list : ecore_wsdl.getImports().values()) {
            for (Object obj : (List<?>) list) {
                Import imp = (Import) obj;
                if (isXSDLocation(imp.getLocationURI())) {
                    continue;
                }
                String namespace = imp.getNamespaceURI();
                IWSDL model = this.wsdl_map.get(namespace);
                if (model == null) {
                    String prefix = ecore_wsdl.getPrefix(namespace);
                    if (prefix == null || prefix.equals("")) {
                        prefix = "ns";
                    }
                    String location = imp.getLocationURI() == null ? "" : imp.getLocationURI();
                    IWSDLReversEngine engine;
                    if (this.pending.contains(namespace)) {
                        engine = WSDLReversEngineFactory.getReversEngine(namespace, location, prefix, false);
                    } else {
                        engine = WSDLReversEngineFactory.getReversEngine(namespace,
                                links ? resolve(directory, location).getPath() : location, prefix, links);
                    }
                    model = engine.reversWsdl(owner);
                    this.wsdl_map.put(namespace, model);
                }
                if (!res.contains(model)) {
                    res.add(model);
                }
            }
        }
        return res;
    }

    private static boolean isXSDLocation(String location) {
        return location != null && location.toLowerCase().endsWith(".xsd");
    }

    private static File resolve(File directory, String location) {
        File file = new File(location);
        if (!file.isAbsolute() && directory != null) {
            file = new File(directory, location);
        }
        return file;
    }
}

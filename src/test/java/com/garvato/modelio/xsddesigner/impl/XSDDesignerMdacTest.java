/*
 * Each test starts from a module deployed and started by XSDProject in a fresh project. actions()
 * gathers the module's actions for one menu location, keyed by name in the order the module gives
 * them. The tests check which selections each action accepts, then run a creation command with
 * actionPerformed on a one-element selection and inspect the model it changed. Elements the tests
 * need beforehand are created and stereotyped in a transaction committed before any action runs.
 */
package com.garvato.modelio.xsddesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.xsddesigner.XSDProject;
import com.garvato.modelio.xsddesigner.api.IXSDDesignerPeerMdac;
import com.garvato.modelio.xsddesigner.utils.ModelUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XSDDesigner module deployed and started through the module infrastructure: its peer is
 * offered to the other modules, its commands reach the explorer's menus for the elements they are
 * for, and an element creation command changes the model.
 */
public class XSDDesignerMdacTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private XSDProject project;

    @Before
    public void open() throws Exception {
        this.project = new XSDProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        this.project.close();
    }

    /**
     * The LinkedHashMap keeps the order the module lists its actions in, so the key set printed
     * below shows the menu order; a repeated name would keep its first position but hold the last
     * action.
     */
    private Map<String, IMdacAction> actions(ActionLocation location) {
        Map<String, IMdacAction> res = new LinkedHashMap<String, IMdacAction>();
        for (IMdacAction action : this.project.mdac.getMdacActions(location)) {
            res.put(action.getName(), action);
        }
        return res;
    }

    @Test
    public void startedModuleOffersItsCommandsOnTheirElements() {
        IMdac mdac = this.project.mdac;
        // The module is Started because XSDProject deployed it without starting it and then
        // started it explicitly.
        assertEquals(IMdac.MdacState.Started, mdac.getState());
        // The module service, asked for the peer interface, hands back the very peer object of
        // this module.
        assertSame(mdac.getPeerMdac(), Modelio.getInstance().getModuleService().getPeerMdac(IXSDDesignerPeerMdac.class));

        ITransaction t = this.project.session.createTransaction("model");
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        IPackage pkg = model.getRoot();
        IClass folder = model.createClass("Orders", pkg);
        ModelUtils.setStereotype(IClass.class, "XSDFolder", folder);
        IClass root = model.createClass("order", folder);
        ModelUtils.setStereotype(IClass.class, "XSDRoot", root);
        // A class with no stereotype, used to show that the actions refuse ordinary elements.
        IClass plain = model.createClass("Plain", pkg);
        this.project.session.commit(t);

        // element creation menu
        Map<String, IMdacAction> creation = actions(ActionLocation.elementcreationpopup);
        // Names and order must match exactly.
        assertEquals("[XSDFolder, Schema, ComplexType, SimpleType, element, attribute]", creation.keySet().toString());
        // XSDFolder is accepted on a package but not on an XSD folder.
        assertTrue(creation.get("XSDFolder").accept(new IElement[] { pkg }));
        assertFalse(creation.get("XSDFolder").accept(new IElement[] { folder }));
        // ComplexType is accepted on the folder and on the root but not on a plain class; element
        // is accepted on the root only.
        assertTrue(creation.get("ComplexType").accept(new IElement[] { folder }));
        assertTrue(creation.get("ComplexType").accept(new IElement[] { root }));
        assertFalse(creation.get("ComplexType").accept(new IElement[] { plain }));
        assertTrue(creation.get("element").accept(new IElement[] { root }));
        assertFalse(creation.get("element").accept(new IElement[] { folder }));

        // contextual menu, from module.xml
        Map<String, IMdacAction> contextual = actions(ActionLocation.contextualpopup);
        // XSDImport is offered on a package, XSDExport on an XSD root.
        assertTrue(contextual.get("XSDImport").accept(new IElement[] { pkg }));
        assertFalse(contextual.get("XSDImport").accept(new IElement[] { root }));
        assertTrue(contextual.get("XSDExport").accept(new IElement[] { root }));
        assertFalse(contextual.get("XSDExport").accept(new IElement[] { plain }));

        // a complex type created in the folder, tied to the folder's root
        creation.get("ComplexType").getCommand().actionPerformed(new ObList<IElement>(new IElement[] { folder }), mdac);
        // The new type is found by its default name, "ComplexType".
        IClass created = null;
        for (IModelTree t2 : folder.getOwnedElement()) {
            if (t2.getName().equals("ComplexType")) {
                created = (IClass) t2;
            }
        }
        assertTrue(created.isStereotyped("XSDComplexType"));
        // The first dependency in the created type's getImpactedDependency list carries XSDTypes,
        // and its getImpacted end is the folder's root.
        IDependency types = created.getImpactedDependency().get(0);
        assertTrue(types.isStereotyped("XSDTypes"));
        assertEquals(root, types.getImpacted());
    }

    @Test
    public void anXSDFolderIsMadeWithItsSchemaShownInItsDiagram() {
        IPackage pkg = Modelio.getInstance().getModelingSession().getModel().getRoot();
        // Run on the model root package, the XSDFolder command creates the folder looked up below.
        actions(ActionLocation.elementcreationpopup).get("XSDFolder").getCommand()
                .actionPerformed(new ObList<IElement>(new IElement[] { pkg }), this.project.mdac);
        IClass folder = null;
        for (IModelTree t : pkg.getOwnedElement()) {
            if (t.isStereotyped("XSDFolder")) {
                folder = (IClass) t;
            }
        }
        // One command yields the folder, a schema root as its first owned element and a diagram as
        // its first product.
        assertTrue(folder.getOwnedElement().get(0).isStereotyped("XSDRoot"));
        assertTrue(folder.getproduct().get(0).isStereotyped("XSDDiagram"));
    }

    @Test
    public void aSchemaIsMadeInTheSelectedXSDFolder() {
        // The folder is made by hand and left empty, so the count below counts only what the
        // command adds.
        ITransaction t = this.project.session.createTransaction("model");
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        IClass folder = model.createClass("Orders", model.getRoot());
        ModelUtils.setStereotype(IClass.class, "XSDFolder", folder);
        this.project.session.commit(t);
        IMdacAction schema = actions(ActionLocation.elementcreationpopup).get("Schema");
        assertTrue(schema.accept(new IElement[] { folder }));
        schema.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { folder }), this.project.mdac);
        // The command adds exactly one element to the folder, and it is an XSD root.
        assertEquals(1, folder.getOwnedElement().size());
        assertTrue(folder.getOwnedElement().get(0).isStereotyped("XSDRoot"));
    }
}

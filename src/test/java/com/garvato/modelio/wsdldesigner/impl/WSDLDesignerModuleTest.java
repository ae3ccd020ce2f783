/*
 * Checks the WSDLDesigner module deployed and started in a fresh project. Its contextual commands
 * are registered, and the reverse command accepts the root package. The WSDL creation command
 * builds a wsdl model with its five folders and its default reference and namespace. Message is
 * accepted only in a Messages folder, and the explorer's creation menu lists only the commands
 * that accept the selection.
 */
package com.garvato.modelio.wsdldesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.explorer.views.UmlExplorerMdaMenuContribution;
import com.garvato.modelio.wsdldesigner.WsdlProject;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The WSDLDesigner module archive deployed and started through 030 in a project over the native
 * model core: its commands are offered in the explorer's menus, and its WSDL creation command
 * makes a wsdl model in a package.
 */
public class WSDLDesignerModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private WsdlProject project;

    @Before
    public void open() throws Exception {
        this.project = new WsdlProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() throws Exception {
        this.project.close();
    }

    @Test
    public void startedWithItsCommands() throws Exception {
        // WsdlProject throws if any deployed module fails to start, so by now the module must
        // report the Started state.
        assertTrue(this.project.wsdlDesigner instanceof WSDLDesignerMdac);
        assertEquals(IMdac.MdacState.Started, this.project.wsdlDesigner.getState());
        // action() throws an AssertionError for a missing name, so a missing command fails there
        // rather than at assertNotNull.
        for (String id : new String[] { "WSDLGenerationCommande", "WSDLImportCommande", "WSDLTypePortCommande",
                "WSDLTypeParameterCommande", "WSDLTypeMessageCommande", "WSDLReversGostCommande", "WSDLValidationCommand",
                "WSDLPropertyTypeCommande", "WSDLReversCommande" }) {
            assertNotNull(this.project.action(ActionLocation.contextualpopup, id));
        }
        IPackage root = this.project.root();
        IMdacAction revers = this.project.action(ActionLocation.contextualpopup, "WSDLReversCommande");
        // Acceptance is asked of the command, with the selection and the module, as the explorer
        // does before offering it.
        assertTrue(revers.getCommand().accept(new ObList<IElement>(new IElement[] { root }), this.project.wsdlDesigner));
    }

    @Test
    public void wsdlCommandMakesAWsdlModel() throws Exception {
        IPackage root = this.project.root();
        IMdacAction create = this.project.action(ActionLocation.elementcreationpopup, "WSDL");
        // Here acceptance is asked of the action itself, with a plain element array.
        assertTrue(create.accept(new IElement[] { root }));

        this.project.create("WSDL", root);

        // Keeps the last wsdl-stereotyped element; the root holds no other, so it is the one just
        // made.
        IClass created = null;
        for (IModelTree tree : root.getOwnedElement()) {
            if (tree.isStereotyped("wsdl")) {
                created = (IClass) tree;
            }
        }
        assertNotNull(created);
        wsdl model = new wsdl(created);
        // Defaults set by the command: reference ns, and a target namespace ending in
        // /WSDLModel.wsdl.
        assertEquals("ns", model.getReference());
        assertTrue(model.getTargetNameSpace().endsWith("/WSDLModel.wsdl"));
        assertNotNull(model.getwsdlImports());
        assertNotNull(model.getwsdlMessages());
        assertNotNull(model.getwsdlPortTypes());
        assertNotNull(model.getwsdlServices());
        assertNotNull(model.getwsdlExtentions());
        // a message is only made in a Messages folder
        IMdacAction message = this.project.action(ActionLocation.elementcreationpopup, "Message");
        assertTrue(message.accept(new IElement[] { model.getwsdlMessages().getElement() }));
        assertFalse(message.accept(new IElement[] { root }));
        this.project.create("Message", model.getwsdlMessages().getElement());
        // One creation gives exactly one message, so the command adds no extra ones.
        assertEquals(1, model.getwsdlMessages().getwsdlMessage().size());
    }

    @Test
    public void createElementMenuOffersTheCommandsThatAcceptTheSelection() throws Exception {
        IPackage root = this.project.root();
        List<String> offered = new ArrayList<String>();
        // CreationCommands builds the menu items for the session and the selected root package;
        // only the item whose id is the module name is searched.
        for (IContributionItem item : new UmlExplorerMdaMenuContribution.CreationCommands().getContributionItems(this.project.session,
                Arrays.<IElement>asList(root))) {
            if ("WSDLDesigner".equals(item.getId())) {
                // Menu texts are compared with the actions' labels, so each action's label must be
                // what the menu shows.
                labels(item, offered);
            }
        }
        assertTrue(offered.contains(this.project.action(ActionLocation.elementcreationpopup, "WSDL").getLabel()));
        // Message doesn't accept the root package, so it must be missing from the menu offered for
        // it.
        assertFalse(offered.contains(this.project.action(ActionLocation.elementcreationpopup, "Message").getLabel()));
    }

    /** The labels of the commands of a menu and of its sub-menus (the commands' slots). */
    private static void labels(IContributionItem item, List<String> into) {
        if (item instanceof MenuManager) {
            for (IContributionItem sub : ((MenuManager) item).getItems()) {
                labels(sub, into);
            }
        } else if (item instanceof ActionContributionItem) {
            into.add(((ActionContributionItem) item).getAction().getText());
        }
    }
}

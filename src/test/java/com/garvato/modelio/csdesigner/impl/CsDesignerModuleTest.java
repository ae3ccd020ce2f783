/*
 * Deploys the built CsDesigner archive into a fresh project and drives its commands. Before each
 * test a base is created and opened, the session is handed to ProgramContext, and MdacDeployer
 * installs target/modules/CsDesigner.jmdac without starting it; after each test the context is
 * cleared and the session closed. Helpers look up the module's context-menu actions by name, check
 * whether they are offered as the menu checks them, and run them while a repeating timer closes
 * any dialog. The tests cover generated C# files, updates from edited files, interface operations,
 * properties, makefiles and parsed compiler output.
 */
package com.garvato.modelio.csdesigner.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IFeature;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.csdesigner.commands.AnalyzeCompilation;
import com.garvato.modelio.csdesigner.commands.Update;
import com.garvato.modelio.csdesigner.generator.CsCompilation;
import com.garvato.modelio.mdainfra.gui.propertyPages.view.MdacPropertyAction;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The CsDesigner module archive (src/main/module/CsDesigner) deployed through the
 * module infrastructure over the native model core. Its start is refused by its licence check
 * (no licence can be had), so the jobs are run behind the check: its commands are run on a small
 * model as the explorer's context menu runs them.
 */
public class CsDesignerModuleTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private MdacManager manager;

    private IMdac mdac;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void deploy() throws Exception {
        File projectDir = this.tmp.newFolder("project");
        new OfpFile(new File(projectDir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(projectDir, "project.ofp");
        // ProgramContext gets the session before the module manager and deployer are built on it.
        ProgramContext.setSession(this.session);

        this.manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, this.manager);
        // The module is not started at deployment; the first test starts it explicitly.
        deployer.setStartModuleAtInstall(false);
        // The path is relative, so the tests must run from the folder where the build leaves the
        // module archives.
        Collection<IMdac> deployed = deployer.deployMdacs(Arrays.asList(new File("target/modules/CsDesigner.jmdac")), null);
        assertEquals(1, deployed.size());
        this.mdac = deployed.iterator().next();
    }

    @After
    public void close() throws Exception {
        // The context is cleared first, dropping O, and the session is closed after.
        ProgramContext.setSession(null);
        this.session.close();
    }

    private Map<String, IMdacAction> actions() {
        // Actions are keyed by name, so if two actions share a name the last one listed wins.
        Map<String, IMdacAction> ret = new HashMap<String, IMdacAction>();
        for (IMdacAction action : this.mdac.getMdacActions(ActionLocation.contextualpopup)) {
            ret.put(action.getName(), action);
        }
        return ret;
    }

    /** Whether the action is offered on the element, as the context menu asks. */
    private boolean offered(String name, IElement element) {
        // Both checks must pass, the action's on an array and its command's on an ObList with the
        // module. An unknown name makes this throw NullPointerException.
        IMdacAction action = actions().get(name);
        return action.accept(new IElement[] { element })
                && action.getCommand().accept(new ObList<IElement>(new IElement[] { element }), this.mdac);
    }

    /**
     * Closes every dialog from now on, as a user would, until the returned runnable is unscheduled.
     */
    public static Runnable closeDialogs() {
        final Display display = Display.getDefault();
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                // Every shell of the display is closed, and the runnable then schedules itself
                // again every 200 ms. Timers only fire while the display's event loop runs, such
                // as inside a modal dialog's own loop.
                for (Shell shell : display.getShells()) {
                    shell.close();
                }
                display.timerExec(200, this);
            }
        };
        display.timerExec(200, closer);
        return closer;
    }

    /** Runs the action on the element as the explorer's context menu does. */
    private void run(String name, IElement element) {
        assertTrue(name + " offered", offered(name, element));
        // an error dialog of the command is closed; the test then fails on what is missing
        Runnable closer = closeDialogs();
        try {
            actions().get(name).getCommand().actionPerformed(new ObList<IElement>(new IElement[] { element }), this.mdac);
        } finally {
            // The closer is cancelled in finally, so a failing command does not leave it running
            // into later tests.
            Display.getDefault().timerExec(-1, closer);
        }
    }

    @Test
    public void deployedWithItsCommandsAndRefusedByItsLicence() throws Exception {
        assertTrue(this.mdac instanceof CsDesignerMdac);
        File resources = this.mdac.getConfiguration().getModuleResourcesPath();
        assertTrue(new File(resources, "res/custom/customFile.xsd").isFile());
        // selected at deployment: the parameters get the values of this system
        assertEquals("ModelDriven", this.mdac.getConfiguration().getParameterValue("GenerationMode"));

        Map<String, IMdacAction> actions = actions();
        // 32 actions are expected in the context menu.
        assertEquals(32, actions.size());
        assertEquals("Generate", actions.get("Generate").getLabel());

        // A refusing licence layer may show its error dialog: close it.
        Runnable closer = closeDialogs();
        boolean started;
        try {
            started = this.manager.startMdac(this.mdac);
        } finally {
            Display.getDefault().timerExec(-1, closer);
        }
        assertFalse(started);
        assertNotEquals(IMdac.MdacState.Started, this.mdac.getState());
        // the session refused before writing the parser script of its start
        assertFalse(new File(resources, "res/bin/CSParser.bat").exists());

        // the Generate of the module property view runs nothing for the refused module
        IClass order = order();
        for (IMdacAction action : this.mdac.getMdacActions(ActionLocation.property)) {
            if (action.getName().equals("Generate")) {
                // The property view's Generate button is built and run on Order; no file should
                // result for the unstarted module.
                MdacPropertyAction button = new MdacPropertyAction(this.mdac, action.getName(), action.getLabel(), action.getTooltip(), null,
                        action.getCommand());
                button.setSelectedElements(Arrays.<IElement>asList(order));
                button.run();
            }
        }
        assertFalse(generated(order).exists());
    }

    /** shop/Order { count: integer; total(qty: integer): integer }, total with code. */
    private IClass order() throws Exception {
        IModelingSession s = this.mdac.getModelingSession();
        IUmlModel model = s.getModel();
        ITransaction t = s.createTransaction("model");
        IPackage shop = model.createPackage("shop", model.getRoot());
        IClass order = model.createClass("Order", shop);
        model.createAttribute("count", model.getUmlTypes().getINTEGER(), order);
        IOperation total = model.createOperation("total", order);
        model.createIOParameter("qty", model.getUmlTypes().getINTEGER(), total);
        model.createReturnParameter("", model.getUmlTypes().getINTEGER(), total);
        // The CsCode note holds the operation's body, which later tests look for in the generated
        // file.
        total.putNoteContent("CsCode", "return qty * count;");
        s.commit(t);
        return order;
    }

    private File generated(IClass type) {
        // The file is GenerationPath/<owner name>/<class name>.cs, for example
        // GenerationPath/shop/Order.cs.
        return new File(this.mdac.getConfiguration().getParameterValue("GenerationPath"),
                ((IModelElement) type.getOwner()).getName() + "/" + type.getName() + ".cs");
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void generatesTheCsFileOfAClassAndCompilesIt() throws Exception {
        // The test is skipped unless some PATH folder holds an executable mcs. A missing PATH
        // variable would make split throw NullPointerException.
        Assume.assumeTrue("the C# compiler (mcs) is needed", Stream.of(System.getenv("PATH").split(File.pathSeparator)).anyMatch(dir -> new File(dir, "mcs").canExecute()));
        this.mdac.getConfiguration().setParameterValue("CsCompiler", "mcs");
        IClass order = order();
        IPackage shop = (IPackage) order.getOwner();

        // Generate is run on the package, which is expected to cover Order.
        run("Generate", shop);
        String code = read(generated(order));
        assertTrue(code, code.contains("namespace shop"));
        assertTrue(code, code.contains("public int total(int qty)"));
        assertTrue(code, code.contains("return qty * count;"));

        run("CreateLibrary", shop);
        IComponent library = shop.getOwnedElement(IComponent.class).get(0);
        run("Compile", library);
        // The compiler's output doubles as the failure message, so any reported error is shown.
        assertTrue(CsCompilation.getLastOutput(), AnalyzeCompilation.analyze(CsCompilation.getLastOutput()).getErrors().isEmpty());
        assertTrue(new CsCompilation(this.mdac, library).getAssembly().isFile());
    }

    @Test
    public void updateTakesTheCodeOfTheFileBackIntoTheModel() throws Exception {
        IClass order = order();
        run("Generate", order);
        File file = generated(order);
        // The generated body is edited on disk so that Update has a change to bring back into the
        // CsCode note.
        Files.write(file.toPath(), read(file).replace("return qty * count;", "return qty + count;").getBytes(StandardCharsets.UTF_8));

        run("Update", order);
        IOperation total = order.getPart(IOperation.class).get(0);
        assertEquals("return qty + count;", total.getNoteContent("CsCode"));
    }

    @Test
    public void zonesAreReadOnlyWhenClosedByTheirOwnMarker() {
        // Zone a opens with T/a and closes with E/a, so it is kept, its common indentation
        // removed: 8 and 12 spaces become 0 and 4. Zone b opens with T/b but closes with E/c, so
        // no zone b is returned.
        Map<String, String> zones = Update.readZones(Arrays.asList(
                "//begin of modifiable zone......T/a", "        x = 1;", "            y();", "//end of modifiable zone......E/a",
                "//begin of modifiable zone......T/b", "z();", "//end of modifiable zone......E/c"));
        assertEquals("x = 1;\n    y();", zones.get("a"));
        assertFalse(zones.containsKey("b"));
    }

    @Test
    public void aClassGetsTheOperationsOfItsInterfacesOnce() throws Exception {
        IClass order = order();
        IModelingSession s = this.mdac.getModelingSession();
        IUmlModel model = s.getModel();
        ITransaction t = s.createTransaction("model");
        IInterface priced = model.createInterface();
        priced.setName("Priced");
        priced.setOwner(order.getOwner());
        IOperation price = model.createOperation("price", priced);
        model.createReturnParameter("", model.getUmlTypes().getINTEGER(), price);
        s.commit(t);
        // Without a realization, the command is not offered on Order.
        assertFalse(offered("UpdateClassFromInterfaces", order));

        t = s.createTransaction("model");
        model.createInterfaceRealization(order, priced);
        s.commit(t);
        run("UpdateClassFromInterfaces", order);
        // Running the command a second time must not add a second price operation, so exactly one
        // is counted.
        run("UpdateClassFromInterfaces", order);
        int prices = 0;
        for (IFeature feature : order.getPart()) {
            if (feature instanceof IOperation && feature.getName().equals("price")) {
                IParameter ret = ((IOperation) feature).getReturn();
                assertEquals(model.getUmlTypes().getINTEGER(), ret.getType());
                prices++;
            }
        }
        assertEquals(1, prices);
    }

    @Test
    public void createAttributePropertyAddsACsPropertyAttribute() throws Exception {
        IClass order = order();
        run("CreateAttributeProperty", order);
        int properties = 0;
        for (IAttribute attribute : order.getPart(IAttribute.class)) {
            if (attribute.isStereotyped("CsProperty")) {
                properties++;
            }
        }
        assertEquals(1, properties);
    }

    @Test
    public void createAssociationPropertyOnAPackageAndAClassMakesTheEndOfTheClassAProperty() throws Exception {
        IClass order = order();
        IModelingSession s = this.mdac.getModelingSession();
        ITransaction t = s.createTransaction("model");
        IClass line = s.getModel().createClass("Line", (IPackage) order.getOwner());
        s.getModel().createAssociation(order, line, "lines");
        s.commit(t);
        // The selection holds both the package and the class; the command must accept that pair.
        ObList<IElement> selection = new ObList<IElement>(new IElement[] { order.getOwner(), order });
        IMdacAction action = actions().get("CreateAssociationProperty");
        assertTrue(action.getCommand().accept(selection, this.mdac));
        action.getCommand().actionPerformed(selection, this.mdac);
        int properties = 0;
        for (IAssociationEnd end : order.getPart(IAssociationEnd.class)) {
            if (end.isStereotyped("CsProperty")) {
                properties++;
            }
        }
        assertEquals(1, properties);
    }

    @Test
    public void theMakefileOfACompilationFolderWithASpaceNamesItsAssemblyAsOneWord() throws Exception {
        IClass order = order();
        IPackage shop = (IPackage) order.getOwner();
        // The compilation folder name contains a space, "my build".
        this.mdac.getConfiguration().setParameterValue("CompilationPath", this.tmp.newFolder("my build").getAbsolutePath());
        run("CreateLibrary", shop);
        CsCompilation compilation = new CsCompilation(this.mdac, shop.getOwnedElement(IComponent.class).get(0));
        String makefile = read(compilation.writeMakefile());
        // The makefile's target line escapes spaces with a backslash, while the -out option quotes
        // the whole path instead.
        assertTrue(makefile, makefile.contains(compilation.getAssembly().getAbsolutePath().replace(" ", "\\ ") + ":"));
        assertTrue(makefile, makefile.contains("\"-out:" + compilation.getAssembly().getAbsolutePath() + "\""));
    }

    @Test
    public void noCodeElementsAreNotGenerated() throws Exception {
        IClass order = order();
        IModelingSession s = this.mdac.getModelingSession();
        ITransaction t = s.createTransaction("model");
        // Tagged CsNoCode, Order is expected to make Generate unavailable both on itself and on
        // its package.
        s.getModel().createTaggedValue("CsNoCode", order);
        s.commit(t);
        assertFalse(offered("Generate", order));
        assertFalse(offered("Generate", order.getOwner()));
    }

    @Test
    public void theCompilerMessagesAreReported() {
        // One error line is expected to give one error, and "Compilation succeeded" none.
        assertEquals(1, AnalyzeCompilation.analyze("shop/Order.cs(3,9): error CS0103: The name `x' does not exist\n"
                + "Compilation failed: 1 error(s), 0 warnings").getErrors().size());
        assertTrue(AnalyzeCompilation.analyze("Compilation succeeded").isEmpty());
    }

    @Test
    public void theReverseWaitsForItsParser() throws Exception {
        IClass order = order();
        // CSParser.bat is written by the session once started (behind the licence)
        assertFalse(offered("Reverse", order.getOwner()));
    }
}

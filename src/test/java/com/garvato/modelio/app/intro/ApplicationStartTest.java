/*
 * Launches the packaged program as a separate process for each test and checks its exit status,
 * its merged console output and the files it leaves behind. findLayout runs before each test to
 * locate the layout and make an empty workspace. start builds the command line, with xvfb-run when
 * needed, a fresh -data folder and a fresh user home, then waits for the process and stores its
 * log in output. Most tests pass a Jython script through -script; the script runs inside the
 * program with a SESSION object and writes what it sees to a file that the test then reads back.
 */
package com.garvato.modelio.app.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the program from its runnable layout, the folder named by the system property
 * modelio.rcp (the launch module runs this test on launch/target/rcp), with ApplicationStarter's
 * command-line options, under xvfb-run when there is no display. Skipped without the property, as
 * in the bundle module's own test phase. Needs the native stand-in in the layout's lib folder.
 */
public class ApplicationStartTest {

    /** Exit status of the JVM after System.exit(-1). */
    private static final int EXIT_ERROR = 255;

    /**
     * Each test gets its own temporary folder, deleted afterwards; the workspace, instance areas,
     * user homes, logs, scripts and result files all go in it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Canonical folder of the runnable layout, set by findLayout; modelio.sh and the modules
     * folder are resolved against it.
     */
    private File rcp;

    /**
     * Workspace passed with -workspace; it is empty at the start of each test, which lets failed
     * creations be checked by listing it.
     */
    private File workspace;

    /**
     * Merged stdout and stderr of the last start call; the asserts use it as their message, so a
     * failure shows the program's log.
     */
    private String output;

    /**
     * A missing property or the lack of any display only skips the test, but a given folder
     * without modelio.sh fails it. The path is made canonical so that the paths built from it are
     * absolute.
     */
    @Before
    public void findLayout() throws IOException {
        String dir = System.getProperty("modelio.rcp");
        Assume.assumeTrue("runnable layout not given", dir != null);
        assertTrue("no start command in " + dir, new File(dir, "modelio.sh").isFile());
        this.rcp = new File(dir).getCanonicalFile();
        // Either a real display or xvfb-run is needed, because start wraps the command in xvfb-run
        // only when DISPLAY is unset.
        Assume.assumeTrue("no display and no xvfb-run", System.getenv("DISPLAY") != null || onPath("xvfb-run"));
        this.workspace = this.tmp.newFolder("workspace");
    }

    private static boolean onPath(String command) {
        // Searches each PATH entry in order for an executable file with the given name, and
        // returns true at the first hit.
        for (String d : System.getenv("PATH").split(File.pathSeparator)) {
            if (new File(d, command).canExecute()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Run the program with the given application arguments, in a fresh instance area and user home.
     * @return the exit status.
     */
    private int start(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        if (System.getenv("DISPLAY") == null) {
            // xvfb-run -a picks a free server number, and -s passes the X server a 1280x1024
            // screen with 24-bit depth.
            cmd.addAll(Arrays.asList("xvfb-run", "-a", "-s", "-screen 0 1280x1024x24"));
        }
        cmd.add(new File(this.rcp, "modelio.sh").getPath());
        cmd.add("-data");
        // A new -data folder on every call, so runs never share an instance area.
        cmd.add(this.tmp.newFolder().getPath());
        cmd.addAll(Arrays.asList(args));
        // stderr is merged into stdout, and both go to one log file, so output holds the whole log
        // in the order it was written.
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        File log = this.tmp.newFile();
        pb.redirectOutput(log);
        // user.home points at a fresh folder through JAVA_OPTS, so per-user settings from other
        // runs are not seen.
        pb.environment().put("JAVA_OPTS", "-Duser.home=" + this.tmp.newFolder().getPath());
        Process p = pb.start();
        // Waits at most 300 seconds. On timeout the process is killed and the test fails with the
        // log written so far.
        if (!p.waitFor(300, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("the program did not stop: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
        }
        // Read only after the process has exited, so the log is complete.
        this.output = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        return p.exitValue();
    }

    @Test
    public void createdProjectIsOpenedAndTheScriptSeesItsSession() throws Exception {
        // Written by the script, not by the test; the file exists only if the script ran far
        // enough to write it.
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("probe.py");
        // The script records SESSION.getProjectSpacePath(), which shows which project the session
        // opened.
        Files.write(script.toPath(), ("f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write(str(SESSION.getProjectSpacePath()))\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // The created project's folder and its Demo.ofpx file must be in the workspace given on
        // the command line.
        assertTrue(this.output, new File(this.workspace, "Demo/Demo.ofpx").isFile());
        // Both paths are made canonical, so relative forms or symbolic links do not cause a
        // mismatch.
        assertEquals(new File(this.workspace, "Demo").getCanonicalPath(),
                new File(new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8)).getCanonicalPath());
    }

    /**
     * SQL Designer deployed from the layout's modules folder, then Preferences opened as File &gt;
     * Preferences does: the module's declared groups are shown, and a parameter typed in its page is
     * kept by Apply and Close while the General page was never shown.
     */
    @Test
    public void moduleParametersEditedInThePreferencesAreKept() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("prefs.py");
        // The script deploys SQLDesigner.jmdac and opens the dialog without blocking, so it can go
        // on driving it. It selects the first group under the SQLDesigner node and flattens the
        // widget tree depth-first; in that list the field right after the SQLReversURL label is
        // its input. Apply and Close is found with the mnemonic ampersands removed and fired as a
        // Selection event. Finally the group labels and the stored parameter value are written
        // out.
        Files.write(script.toPath(), ("from java.io import File\n"
                + "from com.garvato.modelio.mdainfra.mdacs.core import MdacManager\n"
                + "from com.garvato.modelio.mdainfra.mdacs.deployment import MdacDeployer\n"
                + "from com.garvato.modelio.internal.app.impl.preferences import ModelioPreferenceDialog\n"
                + "from org.eclipse.jface.viewers import StructuredSelection\n"
                + "from org.eclipse.swt import SWT\n"
                + "from org.eclipse.swt.widgets import Button, Composite, Event, Label\n"
                + "mdac = list(MdacDeployer(SESSION, MdacManager(SESSION)).deployMdacs([File(r'"
                + new File(this.rcp, "modules/SQLDesigner.jmdac").getPath() + "')], None))[0]\n"
                + "dialog = ModelioPreferenceDialog(None, SESSION)\n"
                + "dialog.setBlockOnOpen(False)\n"
                + "dialog.open()\n"
                + "groups = dialog.getPreferenceManager().find('SQLDesigner').getSubNodes()\n"
                + "dialog.getTreeViewer().expandAll()\n"
                + "dialog.getTreeViewer().setSelection(StructuredSelection(groups[0]))\n"
                + "widgets = []\n"
                + "def walk(c):\n"
                + "    widgets.append(c)\n"
                + "    if isinstance(c, Composite):\n"
                + "        for k in c.getChildren():\n"
                + "            walk(k)\n"
                + "walk(dialog.getShell())\n"
                + "for i in range(len(widgets)):\n"
                + "    if isinstance(widgets[i], Label) and widgets[i].getText() == 'SQLReversURL':\n"
                + "        widgets[i + 1].setText('jdbc:h2:mem:prefs')\n"
                + "for w in widgets:\n"
                + "    if isinstance(w, Button) and w.getText().replace('&', '') == 'Apply and Close':\n"
                + "        w.notifyListeners(SWT.Selection, Event())\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write(','.join([g.getLabelText() for g in groups]) + ';' + mdac.getConfiguration().getParameterValue('SQLReversURL'))\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // The two group labels joined by a comma, then a semicolon, then the value that Apply and
        // Close stored in the module configuration.
        assertEquals(this.output, "Database reverse,SQL generation;jdbc:h2:mem:prefs",
                new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The General page's visibility cell clicked, then Down and Return typed in its combo: Down
     * picks the next visibility and Return keeps it.
     */
    @Test
    public void arrowKeysChangeTheValueOfAGeneralPreferenceCombo() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("combo.py");
        // The script selects Modelio.General, finds the KTable and sends a button-1 MouseDown 5
        // pixels inside cell (1, 2), which opens a CCombo editor. The key events go to the combo's
        // private text field, read by reflection: ARROW_DOWN with a null character, then keyCode
        // 13 with a carriage return. Then the cell's model content is written out and the dialog
        // is closed.
        Files.write(script.toPath(), ("from com.garvato.modelio.internal.app.impl.preferences import ModelioPreferenceDialog\n"
                + "from de.kupzog.ktable import KTable\n"
                + "from org.eclipse.jface.viewers import StructuredSelection\n"
                + "from org.eclipse.swt import SWT\n"
                + "from org.eclipse.swt.custom import CCombo\n"
                + "from org.eclipse.swt.widgets import Composite, Event\n"
                + "dialog = ModelioPreferenceDialog(None, SESSION)\n"
                + "dialog.setBlockOnOpen(False)\n"
                + "dialog.open()\n"
                + "dialog.getTreeViewer().expandAll()\n"
                + "dialog.getTreeViewer().setSelection(StructuredSelection(dialog.getPreferenceManager().find('Modelio.General')))\n"
                + "widgets = []\n"
                + "def walk(c):\n"
                + "    widgets.append(c)\n"
                + "    if isinstance(c, Composite):\n"
                + "        for k in c.getChildren():\n"
                + "            walk(k)\n"
                + "walk(dialog.getShell())\n"
                + "table = [w for w in widgets if isinstance(w, KTable)][0]\n"
                + "r = table.getCellRect(1, 2)\n"
                + "e = Event()\n"
                + "e.button = 1\n"
                + "e.x = r.x + 5\n"
                + "e.y = r.y + 5\n"
                + "table.notifyListeners(SWT.MouseDown, e)\n"
                + "combo = [k for k in table.getChildren() if isinstance(k, CCombo)][0]\n"
                + "field = CCombo.getDeclaredField('text')\n"
                + "field.setAccessible(True)\n"
                + "text = field.get(combo)\n"
                + "for code, char in [(SWT.ARROW_DOWN, '\\0'), (13, '\\r')]:\n"
                + "    e = Event()\n"
                + "    e.keyCode = code\n"
                + "    e.character = char\n"
                + "    text.notifyListeners(SWT.KeyDown, e)\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write(table.getModel().getContentAt(1, 2))\n"
                + "f.close()\n"
                + "dialog.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // After Down and Return, the cell holds the visibility "Protected".
        assertEquals(this.output, "Protected", new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * An artifact on notes.txt activated as a double-click does, the save command's state asked as the
     * toolbar asks it, the text edited in the plain text editor, then the command run as Ctrl+S runs it
     * while the model is clean.
     */
    @Test
    public void saveWritesTheTextOfThePlainTextEditor() throws Exception {
        File script = this.tmp.newFile("save.py");
        // The script writes "old" into notes.txt, creates an artifact for it inside a transaction,
        // then commits and saves, so the model is clean before the editor opens. fireActivate
        // opens the editor, and the save command's isEnabled is queried, with its result unused.
        // Every shell is walked to replace the Text showing "old" with "new", and the save command
        // is then run through the handler service.
        Files.write(script.toPath(), ("from java.io import File\n"
                + "from com.garvato.modelio.core.app import O\n"
                + "from org.eclipse.swt.widgets import Composite, Text\n"
                + "from org.eclipse.ui import PlatformUI\n"
                + "from org.eclipse.ui.commands import ICommandService\n"
                + "from org.eclipse.ui.handlers import IHandlerService\n"
                + "f = open(File(SESSION.getProjectSpacePath(), 'notes.txt').getPath(), 'w')\n"
                + "f.write('old')\n"
                + "f.close()\n"
                + "model = SESSION.getModel()\n"
                + "t = SESSION.createTransaction('artifact')\n"
                + "a = model.createArtifact('notes', model.getRoot())\n"
                + "a.setFileName('notes.txt')\n"
                + "SESSION.commit(t)\n"
                + "SESSION.save()\n"
                + "O.getDefault().getActivationService().fireActivate(a)\n"
                + "window = PlatformUI.getWorkbench().getActiveWorkbenchWindow()\n"
                + "window.getService(ICommandService).getCommand('org.eclipse.ui.file.save').isEnabled()\n"
                + "def walk(c):\n"
                + "    if isinstance(c, Text) and c.getText() == 'old':\n"
                + "        c.setText('new')\n"
                + "    if isinstance(c, Composite):\n"
                + "        for k in c.getChildren():\n"
                + "            walk(k)\n"
                + "for shell in window.getShell().getDisplay().getShells():\n"
                + "    walk(shell)\n"
                + "window.getService(IHandlerService).executeCommand('org.eclipse.ui.file.save', None)\n"
                ).getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // The file on disk must now hold the edited text, with no trailing newline.
        assertEquals(this.output, "new", new String(Files.readAllBytes(new File(this.workspace, "Demo/notes.txt").toPath()), StandardCharsets.UTF_8));
    }

    /**
     * The Analyst's XML import (behind its licence check: the module deployed, not started) run on
     * a requirement container that the user may not modify, its dialogs closed as OK closes them:
     * nothing is imported into the container.
     */
    @Test
    public void theAnalystXmlImportLeavesAContainerThatCannotBeModifiedAlone() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File xml = this.tmp.newFile("import.xml");
        // A root container "Requirements" owning one child container "Security"; had the import
        // run, these would appear under the target.
        Files.write(xml.toPath(), ("<ModelioRequirementsModel><RequirementContainer ID=\"modR0\" Name=\"Requirements\">"
                + "<RequirementContainer ID=\"modC1\" Name=\"Security\"/></RequirementContainer></ModelioRequirementsModel>")
                .getBytes(StandardCharsets.UTF_8));
        File script = this.tmp.newFile("import.py");
        // Analyst is deployed with start at install turned off, and its mdac is handed to
        // ResourcesManager. A container named Locked is created, committed and then denied user
        // write rights. Closer runs on the display thread every 300 ms: it points the import
        // dialog's model at the XML file by reflection, closes every open JFace Dialog, then
        // reschedules itself. timerExec(-1) cancels it once actionPerformed returns. Finally the
        // names of the target's owned elements are written.
        Files.write(script.toPath(), ("from java.io import File\n"
                + "from java.lang import Runnable\n"
                + "from jarray import array\n"
                + "from org.eclipse.jface.dialogs import Dialog\n"
                + "from org.eclipse.swt.widgets import Display\n"
                + "from com.garvato.modelio.analyst.commands import XMLImport\n"
                + "from com.garvato.modelio.analyst.impl.ui.XMLProjectImport import XMLImportDialog\n"
                + "from com.garvato.modelio.analyst.impl.utils import ResourcesManager\n"
                + "from com.garvato.modelio.api.model.uml.infrastructure import IElement\n"
                + "from com.garvato.modelio.api.utils import ObList\n"
                + "from com.garvato.modelio.mdainfra.mdacs.core import MdacManager\n"
                + "from com.garvato.modelio.mdainfra.mdacs.deployment import MdacDeployer\n"
                + "deployer = MdacDeployer(SESSION, MdacManager(SESSION))\n"
                + "deployer.setStartModuleAtInstall(False)\n"
                + "mdac = list(deployer.deployMdacs([File(r'" + new File(this.rcp, "modules/Analyst.jmdac").getPath() + "')], None))[0]\n"
                + "ResourcesManager.getInstance().setMdac(mdac)\n"
                + "t = SESSION.createTransaction('model')\n"
                + "target = SESSION.getRequirementModel().createRequirementContainer()\n"
                + "target.setName('Locked')\n"
                + "SESSION.getRequirementModel().getRootRequirementContainer().addOwned(target)\n"
                + "SESSION.commit(t)\n"
                + "SESSION.getAccessManager().setUserWriteRight(target, False)\n"
                + "class Closer(Runnable):\n"
                + "    def run(self):\n"
                + "        for shell in Display.getDefault().getShells():\n"
                + "            if isinstance(shell.getData(), XMLImportDialog):\n"
                + "                field = XMLImportDialog.getDeclaredField('xmlImportModel')\n"
                + "                field.setAccessible(True)\n"
                + "                field.get(shell.getData()).importFile = File(r'" + xml.getPath() + "')\n"
                + "                field.get(shell.getData()).filterXMLPath = r'" + xml.getParent() + "'\n"
                + "            if isinstance(shell.getData(), Dialog):\n"
                + "                shell.getData().close()\n"
                + "        Display.getDefault().timerExec(300, self)\n"
                + "closer = Closer()\n"
                + "Display.getDefault().timerExec(300, closer)\n"
                + "XMLImport().actionPerformed(ObList(array([target], IElement)), mdac)\n"
                + "Display.getDefault().timerExec(-1, closer)\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write(str([c.getName() for c in target.getOwned()]))\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // "[]" is the Python text of an empty list: nothing was added under the locked container.
        assertEquals(this.output, "[]", new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aScriptThatMeetsAJavaExceptionRunsToItsEnd() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("caught.py");
        // The bare except catches the NumberFormatException thrown by parseInt('x'), so the script
        // must carry on and write its file.
        Files.write(script.toPath(), ("import java\n"
                + "try:\n    java.lang.Integer.parseInt('x')\nexcept:\n    pass\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write('done')\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        assertTrue(this.output, seen.isFile());
    }

    @Test
    public void aFailedCreationStopsTheStartAndLeavesNoFolder() throws Exception {
        // The script is left empty; the start is expected to stop before any script runs.
        File script = this.tmp.newFile("probe.py");

        // The name a/b contains a path separator, so the project cannot be created.
        int status = start("-workspace", this.workspace.getPath(), "-create", "a/b", "-script", script.getPath());

        assertEquals(this.output, EXIT_ERROR, status);
        assertTrue(this.output, this.output.contains("The project 'a/b' could not be created."));
        // The workspace must still be empty: no partly created project folder is left behind.
        assertEquals(0, this.workspace.list().length);
    }

    @Test
    public void projectPropertiesNeedsASelectedProject() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("enabled.py");
        // The script writes the enabled state of the project properties command right after start,
        // when no project is selected in the workbench.
        Files.write(script.toPath(), ("from org.eclipse.ui import PlatformUI\n"
                + "from org.eclipse.ui.commands import ICommandService\n"
                + "command = PlatformUI.getWorkbench().getService(ICommandService).getCommand('com.garvato.modelio.app.projectProperties')\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write(str(command.isEnabled()))\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // Python's str of a Java false is "False".
        assertEquals("False", new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void welcomeAndHelpContentsHaveSomethingToShow() throws Exception {
        File seen = new File(this.tmp.getRoot(), "seen.txt");
        File script = this.tmp.newFile("help.py");
        // The script writes whether an intro exists, whether a help UI exists, and the list of
        // help table-of-contents labels.
        Files.write(script.toPath(), ("from org.eclipse.ui import PlatformUI\n"
                + "from org.eclipse.help import HelpSystem\n"
                + "workbench = PlatformUI.getWorkbench()\n"
                + "f = open(r'" + seen.getPath() + "', 'w')\n"
                + "f.write('%s %s %s' % (workbench.getIntroManager().hasIntro(), workbench.getHelpSystem().hasHelpUI(),"
                + " [t.getLabel() for t in HelpSystem.getTocs()]))\n"
                + "f.close()\n").getBytes(StandardCharsets.UTF_8));

        int status = start("-workspace", this.workspace.getPath(), "-create", "Demo", "-script", script.getPath());

        assertEquals(this.output, 0, status);
        // The u prefix comes from how Jython's Python 2 prints a list of unicode strings; exactly
        // one table of contents is expected.
        assertEquals("True True [u'Modelling workbench']", new String(Files.readAllBytes(seen.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void unknownProjectStopsTheStart() throws Exception {
        int status = start("-workspace", this.workspace.getPath(), "-project", "Missing");
        assertEquals(this.output, EXIT_ERROR, status);
        // The message is matched as a substring, character for character, spacing included.
        assertTrue(this.output, this.output.contains("The project 'Missing'  was not found in the workspace."));
    }

    @Test
    public void badWorkspaceStopsTheStart() throws Exception {
        // A folder that is never created, inside the existing workspace.
        File missing = new File(this.workspace, "missing");
        int status = start("-workspace", missing.getPath());
        assertEquals(this.output, EXIT_ERROR, status);
        assertTrue(this.output, this.output.contains("Invalid workspace directory: " + missing.getPath()));
    }

    @Test
    public void projectToOpenAndProjectToCreateTogetherStopTheStart() throws Exception {
        int status = start("-workspace", this.workspace.getPath(), "-project", "A", "-create", "B");
        assertEquals(this.output, EXIT_ERROR, status);
        // Exit with the error status, and the project named for creation must not exist.
        assertTrue(this.output, !new File(this.workspace, "B").exists());
    }
}

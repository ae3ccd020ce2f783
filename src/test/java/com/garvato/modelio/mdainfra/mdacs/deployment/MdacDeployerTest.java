/*
 * Checks that the deployer refuses a bad module archive before it calls anything on the session,
 * the registry or the module manager. All three are dynamic proxies from recorder, which logs each
 * method name into the shared calls list. Each test builds the deployer first and then clears that
 * list, so only calls made during deployMdacs are counted. A refusal must throw MdacException,
 * leave the list empty and extract nothing under the project space.
 */
package com.garvato.modelio.mdainfra.mdacs.deployment;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.core.IModelingSession;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.mdainfra.mdacs.core.IMdacManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MdacDeployerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Every call the deployer makes on the session or the module manager. */
    private final List<String> calls = new ArrayList<>();

    /**
     * Answers are read as pairs of method name and value, and the first pair whose name matches
     * wins. getLoadedModules defaults to an empty list, so the deployer sees no module already
     * installed. Any other unanswered method returns null.
     */
    private <T> T recorder(Class<T> type, Object... answers) {
        return type.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            this.calls.add(m.getName());
            for (int i = 0; i < answers.length; i += 2) {
                if (answers[i].equals(m.getName())) {
                    return answers[i + 1];
                }
            }
            if (m.getName().equals("getLoadedModules")) {
                return Collections.emptyList();
            }
            return null;
        }));
    }

    private MdacDeployer deployer() {
        // The project space path is the temporary root, so any module folder the deployer
        // extracted would show up there, as checked under mda/Old. The registry is a recorder too,
        // so its calls land in the same list.
        IModelingSession session = recorder(IModelingSession.class, "getProjectSpacePath", this.tmp.getRoot(), "getMdacRegistry",
                recorder(com.garvato.modelio.core.mdacs.IMdacRegistry.class));
        return new MdacDeployer(session, recorder(IMdacManager.class));
    }

    private File archive(String entry, String xml) throws IOException {
        return ProgramContext.archive(this.tmp.newFile("m.jmdac"), entry, xml);
    }

    @Test
    public void refusesModuleBuiltForAnOlderMetamodel() throws Exception {
        MdacDeployer deployer = deployer();
        // The message must name the module the descriptor declares.
        File f = archive("Old/module.xml", "<module uid=\"o\" name=\"Old\" class=\"o.OldMdac\" version=\"1.0.00\" binaryversion=\"2.0.00.8007\"/>");
        // Clearing after construction keeps whatever the constructor calls out of the check.
        this.calls.clear();
        try {
            deployer.deployMdacs(Collections.singletonList(f), null);
            fail();
        } catch (MdacException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("Old"));
        }
        // refused before the module manager or the model is touched
        assertTrue(this.calls.toString(), this.calls.isEmpty());
        assertTrue(!new File(this.tmp.getRoot(), "mda/Old").exists());
    }

    @Test
    public void refusesArchiveWithoutModuleXml() throws Exception {
        MdacDeployer deployer = deployer();
        // The archive has a folder entry but no module.xml, so the message must name the archive
        // file instead.
        File f = archive("Old/readme.txt", "no descriptor");
        this.calls.clear();
        try {
            deployer.deployMdacs(Collections.singletonList(f), null);
            fail();
        } catch (MdacException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("m.jmdac"));
        }
        assertTrue(this.calls.toString(), this.calls.isEmpty());
    }
}

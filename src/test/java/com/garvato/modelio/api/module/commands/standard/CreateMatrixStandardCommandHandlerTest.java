/*
 * Runs the standard module commands against an in-memory model store. Setup writes a module
 * descriptor declaring a "coverage" matrix, creates a module component and a bare module over a
 * context that reads that folder, and adds a package named Requirements, all in one committed
 * transaction. The matrix command reads the descriptor id from its "x" parameter and the label key
 * of the name from "matrix_name", then builds the matrix and its queries under the selected
 * element. The tests read the created matrices back from the store, check the error messages when
 * the descriptor is missing or unknown, and check that document generation is not offered.
 */
package com.garvato.modelio.api.module.commands.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.modelio.api.impl.MemModelingSession;
import org.modelio.api.impl.MemModelioServices;
import org.modelio.api.impl.MemModuleContext;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The module commands of the plug-in run on a module over the in-memory model: the matrix a module
 * declares in its descriptor is created under the selected element; the document generation is not offered while no
 * document publisher module is started.
 */
public class CreateMatrixStandardCommandHandlerTest {
    /**
     * Holds the descriptor file for one test and is deleted after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelStore store;

    private IModule module;

    private Package req;

    @Before
    public void open() throws Exception {
        // The session and services share this store, so whatever the command creates can be found
        // by querying it.
        this.store = new ModelStore();
        MemModelingSession session = new MemModelingSession(this.store);
        MemModelioServices services = new MemModelioServices(this.store);
        Path dir = this.tmp.getRoot().toPath();
        // the module's descriptor, whose matrix the host's descriptor service answers
        Files.write(dir.resolve("module.xml"), Arrays.asList("<module name=\"Analyst\">",
                " <matrix id=\"coverage\">",
                "  <columns class=\"com.acme.RequirementsQuery\"><parameter name=\"use_additions\" value=\"true\"/><parameter name=\"kind\" value=\"functional\"/></columns>",
                "  <depth class=\"com.acme.DepthQuery\"/>",
                "  <value class=\"com.acme.TraceValue\"><parameter name=\"link\" value=\"trace\"/></value>",
                " </matrix>",
                "</module>"));
        try (ITransaction t = session.createTransaction("Project")) {
            // The component gives the module the name Analyst that appears in the error messages.
            ModuleComponent component = this.store.create(ModuleComponent.class);
            component.setName("Analyst");
            component.setVersion("1.0.00");
            MemModuleContext context = new MemModuleContext(session, services, component, dir, dir);
            // The label key maps to a template whose $name becomes the selected element's name,
            // giving "Requirements coverage".
            context.getLabels().put("%coverage", "$name coverage");
            // A module with no peer and no life cycle handler; the commands use only its context.
            this.module = new AbstractJavaModule(context) {
                @Override
                public IPeerModule getPeerModule() {
                    return null;
                }

                @Override
                public IModuleLifeCycleHandler getLifeCycleHandler() {
                    return null;
                }
            };
            this.req = this.store.create(Package.class);
            this.req.setName("Requirements");
            t.commit();
        }
    }

    @Test
    public void theDescribedMatrixIsCreatedUnderTheSelection() {
        CreateMatrixStandardCommandHandler command = new CreateMatrixStandardCommandHandler();
        // "x" picks the descriptor's matrix by its id and "matrix_name" picks the label for the
        // name.
        command.getParameters().put("x", "coverage");
        command.getParameters().put("matrix_name", "%coverage");
        command.actionPerformed(Collections.<MObject>singletonList(this.req), this.module);

        List<MatrixDefinition> matrices = this.store.findByClass(MatrixDefinition.class, false);
        assertEquals(1, matrices.size());
        MatrixDefinition m = matrices.get(0);
        // The matrix is owned by the selected package.
        assertEquals(this.req, m.getOwner());
        assertEquals("Requirements coverage", m.getName());

        QueryDefinition columns = m.getColumnsDefinition();
        assertEquals("com.acme.RequirementsQuery", columns.getProcessor().getClassName());
        assertEquals("functional", columns.getParameters().getProperty("kind"));
        // use_additions=true in the descriptor turns the flag on; depth declares none and stays
        // off.
        assertTrue(columns.isUsingAdditions());
        // no lines query in the descriptor: none is created
        assertNull(m.getLinesDefinition());
        assertEquals("com.acme.DepthQuery", m.getDepthDefinition().getProcessor().getClassName());
        assertFalse(m.getDepthDefinition().isUsingAdditions());
        assertEquals("com.acme.TraceValue", m.getValuesDefinition().getProcessor().getClassName());
        assertEquals("trace", m.getValuesDefinition().getParameters().getProperty("link"));
    }

    @Test
    public void aDollarSignInTheElementNameIsKeptInTheMatrixName() throws Exception {
        try (ITransaction t = this.module.getModuleContext().getModelingSession().createTransaction("Rename")) {
            // The renamed element has a '$' that must come through literally, not be read as
            // another placeholder.
            this.req.setName("Prices in $");
            t.commit();
        }
        CreateMatrixStandardCommandHandler command = new CreateMatrixStandardCommandHandler();
        command.getParameters().put("x", "coverage");
        command.getParameters().put("matrix_name", "%coverage");
        command.actionPerformed(Collections.<MObject>singletonList(this.req), this.module);

        assertEquals("Prices in $ coverage", this.store.findByClass(MatrixDefinition.class, false).get(0).getName());
    }

    @Test
    public void withoutItsDescriptorNothingIsCreated() {
        CreateMatrixStandardCommandHandler command = new CreateMatrixStandardCommandHandler();
        try {
            // Without an "x" parameter the command fails with IllegalStateException naming the
            // module.
            command.actionPerformed(Collections.<MObject>singletonList(this.req), this.module);
            fail("a matrix was created without a descriptor id");
        } catch (IllegalStateException e) {
            assertEquals("No matrix descriptor in 'x' command parameter on 'Analyst' module.", e.getMessage());
        }
        // An id the descriptor doesn't declare fails with its own message, and neither failure
        // leaves a matrix behind.
        command.getParameters().put("x", "unknown");
        try {
            command.actionPerformed(Collections.<MObject>singletonList(this.req), this.module);
            fail("a matrix was created without a registered descriptor");
        } catch (IllegalStateException e) {
            assertEquals("No registered 'unknown' matrix descriptor on 'Analyst' module.", e.getMessage());
        }
        assertTrue(this.store.findByClass(MatrixDefinition.class, false).isEmpty());
    }

    @Test
    public void documentGenerationIsNotOfferedWithoutTheDocumentPublisher() {
        // No document publisher module is started in this context, so the command is inactive even
        // on a valid selection.
        assertFalse(new GenDocCommandStandardHandler().isActiveFor(Collections.<MObject>singletonList(this.req), this.module));
    }
}

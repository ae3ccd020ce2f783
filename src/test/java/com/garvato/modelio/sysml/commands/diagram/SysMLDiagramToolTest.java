/*
 * Exercises three SysML palette tools against a model that each test builds in a fresh project.
 * Some checks cover which owners each tool accepts. One checks that a creation leaves the model
 * unchanged when the diagram handle refuses to display the result. Each test opens a SysMLProject
 * in a temporary folder and builds a package, a plain class, a Block-stereotyped class and a
 * static diagram in one committed transaction. The session is closed after each test. Diagram
 * graphics are minimal wrappers that expose only their element, so the tools see nothing but the
 * model element.
 */
package com.garvato.modelio.sysml.commands.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garvato.modelio.api.diagram.IDiagramGraphic;
import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.dg.IDiagramDG;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.diagrams.IStaticDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.sysml.SysMLProject;
import com.garvato.modelio.sysml.utils.SysMLFactory;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SysML palette tools of the started module, on a diagram handle that cannot show anything:
 * the tools are tested up to that point, where the creation is rolled back.
 */
public class SysMLDiagramToolTest {

    /**
     * Gives each test its own project folder, removed after the test, so the project.ofp base that
     * SysMLProject creates never clashes between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SysMLProject project;

    private IPackage pkg;

    private IClass plain;

    private IClass block;

    private IStaticDiagram diagram;

    /**
     * Runs before every test. All setup elements are created inside one transaction that is
     * committed before any tool reads them.
     */
    @Before
    public void open() throws Exception {
        this.project = new SysMLProject(this.tmp.newFolder("project"));
        ITransaction t = this.project.session.createTransaction("model");
        // The model is reached through Modelio.getInstance(), which returns this session because
        // SysMLProject made it the program's current one.
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        this.pkg = model.getRoot();
        this.plain = model.createClass("Plain", this.pkg);
        this.block = model.createClass("Engine", this.pkg);
        // Only this class carries the Block stereotype, so block and plain differ solely by it in
        // the acceptance checks.
        SysMLFactory.setStereotype(IClass.class, "Block", this.block);
        this.diagram = model.createStaticDiagram("bdd", this.pkg, "BlockDiagram");
        this.project.session.commit(t);
    }

    @After
    public void close() {
        this.project.close();
    }

    /**
     * Wraps an element as a diagram graphic with no properties. mask and setProperty do nothing
     * and getProperty always returns null, so a tool can learn only the element.
     */
    private static IDiagramGraphic graphic(final IElement element) {
        return new IDiagramGraphic() {
            public IElement getElement() {
                return element;
            }

            public void mask() {
            }

            public String getProperty(String name) {
                return null;
            }

            public void setProperty(String name, String value) {
            }
        };
    }

    /** A diagram handle that cannot show anything. */
    private final IDiagramHandle handle = new IDiagramHandle() {
        public IAbstractDiagram getDiagram() {
            return SysMLDiagramToolTest.this.diagram;
        }

        // Both drawing entry points throw. Any tool that gets as far as showing its element
        // therefore fails with UnsupportedOperationException, which the rollback test relies on.
        public IDiagramDG getDiagramNode() {
            throw new UnsupportedOperationException("no diagram editor");
        }

        public List<IDiagramGraphic> unmask(IElement element, int x, int y) {
            throw new UnsupportedOperationException("no diagram editor");
        }

        public void save() {
        }

        public void close() {
        }
    };

    @Test
    public void toolsAcceptTheirOwners() {
        BlockDiagramCommand blockTool = new BlockDiagramCommand();
        assertEquals("Block", blockTool.getLabel());
        // the diagram background stands for its origin package
        assertTrue(blockTool.acceptElement(this.handle, graphic(this.diagram)));
        assertTrue(blockTool.acceptElement(this.handle, graphic(this.pkg)));
        // The block tool refuses a block as owner; only the package, or the diagram standing for
        // it, is accepted.
        assertFalse(blockTool.acceptElement(this.handle, graphic(this.block)));

        ConnectorPropertyDiagramCommand property = new ConnectorPropertyDiagramCommand();
        assertTrue(property.acceptElement(this.handle, graphic(this.block)));
        // The connector property tool accepts the Block-stereotyped class and refuses the plain
        // one.
        assertFalse(property.acceptElement(this.handle, graphic(this.plain)));

        AllocateDependencyDiagramCommand allocate = new AllocateDependencyDiagramCommand();
        // The allocate tool accepts a block as source with the plain class as target, and refuses
        // the block as target of itself.
        assertTrue(allocate.acceptSecondElement(this.handle, graphic(this.block), graphic(this.plain)));
        assertFalse(allocate.acceptSecondElement(this.handle, graphic(this.block), graphic(this.block)));
    }

    @Test
    public void creationIsRolledBackWhenTheDiagramCannotShowIt() {
        // Counts the package's owned elements so the rollback can be checked as no net change.
        int before = this.pkg.getOwnedElement().size();
        try {
            new BlockDiagramCommand().actionPerformed(this.handle, graphic(this.diagram), new Rectangle(10, 10, 80, 40));
            // Reached only if the tool returned normally, which would mean the handle was never
            // asked to show the element.
            fail();
        } catch (UnsupportedOperationException e) {
            // the handle cannot show it
        }
        // The count is unchanged: the block that the tool created before the handle failed was
        // undone along with the rest of the creation.
        assertEquals(before, this.pkg.getOwnedElement().size());
    }
}

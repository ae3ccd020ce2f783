/*
 * Runs the SysML module's contextual explorer actions through the module API of the deployed and
 * started module. Each test gets a fresh project holding a package, a plain class, a Block and a
 * ConstraintBlock. Helpers look an action up by name in the contextual popup, check its accept on
 * a one-element selection, and run its command with that selection and the module. The tests then
 * inspect what the command put in the model: owned elements, internal structure, behaviors and the
 * diagrams produced from an origin. One test reads the dependency stereotypes from the module's
 * model component contribution.
 */
package com.garvato.modelio.sysml.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IUmlModel;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivity;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.model.uml.usecase.IActor;
import com.garvato.modelio.api.model.uml.usecase.IUseCase;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.jni.ITransaction;
import com.garvato.modelio.sysml.SysMLProject;
import com.garvato.modelio.sysml.utils.SysMLFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The SysML module deployed and started through the module infrastructure: its explorer commands
 * are offered on the elements they are for and create their SysML elements, its SysML diagram
 * command makes the diagram that fits the element, and its model component contribution carries
 * the SysML dependencies.
 */
public class SysMLMdacTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private SysMLProject project;

    private IPackage pkg;

    private IClass plain;

    private IClass block;

    private IClass constraintBlock;

    /**
     * The setup elements are made in one committed transaction. The stereotyped and plain classes
     * give each command a matching and a non-matching target.
     */
    @Before
    public void open() throws Exception {
        this.project = new SysMLProject(this.tmp.newFolder("project"));
        ITransaction t = this.project.session.createTransaction("model");
        IUmlModel model = Modelio.getInstance().getModelingSession().getModel();
        this.pkg = model.getRoot();
        this.plain = model.createClass("Plain", this.pkg);
        this.block = model.createClass("Engine", this.pkg);
        SysMLFactory.setStereotype(IClass.class, "Block", this.block);
        this.constraintBlock = model.createClass("Law", this.pkg);
        SysMLFactory.setStereotype(IClass.class, "ConstraintBlock", this.constraintBlock);
        this.project.session.commit(t);
    }

    @After
    public void close() {
        this.project.close();
    }

    /**
     * Fails the test if the action is not offered on the element, then runs its command as the
     * explorer does, passing the single-element selection and the module itself.
     */
    private void run(String action, IElement element) {
        IMdacAction a = this.project.action(ActionLocation.contextualpopup, action);
        assertTrue(a.accept(new IElement[] { element }));
        a.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { element }), this.project.mdac);
    }

    /**
     * Only asks whether the action accepts the single-element selection; nothing is run.
     */
    private boolean offered(String action, IElement element) {
        return this.project.action(ActionLocation.contextualpopup, action).accept(new IElement[] { element });
    }

    @Test
    public void blockCommandCreatesABlockInThePackage() {
        // The module was started in SysMLProject's constructor, which throws if startMdac reports
        // failure.
        assertEquals(IMdac.MdacState.Started, this.project.mdac.getState());
        assertFalse(offered("BlockExplorerCommand", this.plain));

        run("BlockExplorerCommand", this.pkg);
        List<IClass> blocks = new ArrayList<IClass>();
        for (IModelTree t : this.pkg.getOwnedElement()) {
            // The setup block is excluded, so only blocks made by the command are counted; exactly
            // one is expected.
            if (t instanceof IClass && t.isStereotyped("Block") && t != this.block) {
                blocks.add((IClass) t);
            }
        }
        assertEquals(1, blocks.size());
        // Only the prefix of the new block's name is checked, so any suffix the command adds is
        // allowed.
        assertTrue(blocks.get(0).getName().startsWith("Block"));
    }

    @Test
    public void blockPropertiesAreOfferedOnTheirBlocksOnly() {
        assertTrue(offered("PartExplorerCommand", this.block));
        assertFalse(offered("PartExplorerCommand", this.plain));
        assertTrue(offered("ConstraintPropertyExplorerCommand", this.constraintBlock));
        assertFalse(offered("ConstraintPropertyExplorerCommand", this.block));
        // a flow port goes on SysML elements only
        assertTrue(offered("FlowPortExplorerCommand", this.block));
        assertFalse(offered("FlowPortExplorerCommand", this.plain));

        run("PartExplorerCommand", this.block);
        run("FlowPortExplorerCommand", this.block);
        // Each element becomes a "metaclass:stereotyped" string in a sorted set, so the check does
        // not depend on the order of the internal structure.
        TreeSet<String> made = new TreeSet<String>();
        for (IBindableInstance part : this.block.getInternalStructure()) {
            made.add(part.getMetaclassName() + ":" + part.isStereotyped("FlowPort"));
        }
        // The part command adds a plain BindableInstance to the block's internal structure, and
        // the flow port command adds a Port that carries FlowPort.
        assertEquals("[BindableInstance:false, Port:true]", made.toString());
    }

    /**
     * The commands written on the org.modelio API run on that API's session: a project element it
     * does not hold is not offered them.
     */
    @Test
    public void moduleApiCommandsNeedTheirSessionsElements() {
        assertFalse(offered("QuantityKindExplorerCommand", this.pkg));
        assertFalse(offered("ParticipantPropertyExplorerCommand", this.block));
    }

    /**
     * Lists each diagram produced from the origin once per stereotype it carries, as
     * "Metaclass:Stereotype", sorted. A diagram with no stereotype adds nothing, and one with two
     * stereotypes adds two entries.
     */
    private String diagrams(IElement origin) {
        TreeSet<String> res = new TreeSet<String>();
        for (IAbstractDiagram d : ((com.garvato.modelio.api.model.uml.infrastructure.IModelElement) origin).getproduct()) {
            for (IStereotype s : d.getExtension()) {
                res.add(d.getMetaclassName() + ":" + s.getName());
            }
        }
        return res.toString();
    }

    @Test
    public void sysmlDiagramFitsTheElement() {
        // The same action chooses the diagram kind from the element it runs on: an internal block
        // diagram for a Block, a parametric diagram for a ConstraintBlock, and a block diagram for
        // a package. Each diagram is produced from the element the action ran on.
        run("SysMLDiagramExplorer", this.block);
        run("SysMLDiagramExplorer", this.constraintBlock);
        run("SysMLDiagramExplorer", this.pkg);
        assertEquals("[StaticDiagram:InternalBlockDiagram]", diagrams(this.block));
        assertEquals("[StaticDiagram:ParametricDiagram]", diagrams(this.constraintBlock));
        assertEquals("[StaticDiagram:BlockDiagram]", diagrams(this.pkg));
    }

    @Test
    public void actorCommandIsOfferedOnUseCasesAndCreatesTheActorThere() {
        // The use case is created and given the package as owner in a transaction of its own,
        // committed before the action is asked about it.
        ITransaction t = this.project.session.createTransaction("model");
        IUseCase drive = Modelio.getInstance().getModelingSession().getModel().createUseCase();
        drive.setOwner(this.pkg);
        drive.setName("Drive");
        this.project.session.commit(t);
        // The actor action is refused on the package and accepted on the use case.
        assertFalse(offered("ActorExplorerCommand", this.pkg));

        run("ActorExplorerCommand", drive);
        // The actor is owned by the use case the command ran on, not by the use case's package.
        List<IActor> actors = drive.getOwnedElement(IActor.class);
        assertEquals(1, actors.size());
        assertTrue(actors.get(0).getName().startsWith("Actor"));
    }

    @Test
    public void activityCommandMakesAnActivityWithItsSysMLDiagram() {
        run("ActivityExplorerCommand", this.block);
        // The block owns exactly one behavior, an activity. Its activity diagram carries the
        // SysMLActivityDiagram stereotype.
        List<IBehavior> behaviors = this.block.getOwnedBehavior();
        assertEquals(1, behaviors.size());
        assertTrue(behaviors.get(0) instanceof IActivity);
        assertEquals("[ActivityDiagram:SysMLActivityDiagram]", diagrams(behaviors.get(0)));
    }

    @Test
    public void modelComponentsCarryTheSysMLDependencies() {
        TreeSet<String> names = new TreeSet<String>();
        // contribute is called with null. The names of the contribution's dependency stereotypes
        // are collected in a sorted set, so the expected list is alphabetical.
        for (IStereotype s : this.project.mdac.getModelComponentContributor().contribute(null).getDependencyStereotypes()) {
            names.add(s.getName());
        }
        assertEquals("[Allocate, Conform, Copy, Refine, Satisfy, Trace, Verify]", names.toString());
    }
}

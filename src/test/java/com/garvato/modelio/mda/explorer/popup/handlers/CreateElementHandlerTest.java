/*
 * Opens a fresh project per test with one committed profile, "Shop", and drives
 * CreateElementHandler outside any UI. The helper sets the handler's metaclass and dependency
 * fields directly, standing for the command parameters. It then calls create(owner, session)
 * inside a transaction and commits it, as the creation popup would. The test creates a stereotype
 * under the profile, then a tag type under that stereotype, and checks the owner of each result.
 */
package com.garvato.modelio.mda.explorer.popup.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IProfile;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.jni.ITransaction;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MDA explorer's creation handler makes the element its command parameters name under the
 * selected owner, as the creation popup runs it.
 */
public class CreateElementHandlerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ModelingSession session;

    private IProfile profile;

    @BeforeClass
    public static void loadCore() throws Exception {
        LibModelio.start();
    }

    @Before
    public void open() throws Exception {
        // A new folder and project base for each test, so elements created in one test never reach
        // another.
        File dir = this.tmp.newFolder("cre");
        new OfpFile(new File(dir, "cre.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "cre.ofp");
        // The profile is committed before any test runs, so the handler works on a saved owner.
        ITransaction t = this.session.createTransaction("profile");
        this.profile = this.session.getModelFactory().createProfile();
        this.profile.setName("Shop");
        this.session.commit(t);
    }

    @After
    public void close() throws Exception {
        this.session.close();
    }

    private IElement create(IElement owner, String metaclass, String dependency) throws Exception {
        CreateElementHandler handler = new CreateElementHandler();
        // Only these two fields are set. In this test, "Stereotype" is paired with
        // "DefinedStereotype" and "TagType" with "DefinedTagType".
        handler.metaclass = metaclass;
        handler.dependency = dependency;
        ITransaction t = this.session.createTransaction("create");
        // The handler needs an open transaction, which this helper opens and commits around the
        // call.
        IElement created = handler.create(owner, this.session);
        this.session.commit(t);
        return created;
    }

    @Test
    public void createsTheElementUnderTheSelectedOwnerWithADefaultName() throws Exception {
        IElement created = create(this.profile, "Stereotype", "DefinedStereotype");

        assertTrue(created instanceof IStereotype);
        IStereotype stereotype = (IStereotype) created;
        assertEquals(this.profile, stereotype.getOwner());
        // The new stereotype is both owned by the profile and listed among its defined
        // stereotypes.
        assertTrue(this.profile.getDefinedStereotype().contains(stereotype));
        // The handler gave the element some name, since none was passed in.
        assertFalse(stereotype.getName().isEmpty());

        IElement tagType = create(stereotype, "TagType", "DefinedTagType");
        assertTrue(tagType instanceof ITagType);
        // A tag type records its stereotype through getOwnerStereotype rather than getOwner.
        assertEquals(stereotype, ((ITagType) tagType).getOwnerStereotype());
    }
}

package com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.analyst.impl.ui.ModelElementCreationWizard.ModelElementCreationWizardModel.AllowedImplementationType;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.core.jni.ITransaction;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The model behind the element creation wizard (the Analyst module's job behind its licence check,
 * driven directly on a project): which elements it offers to create for a requirement under the
 * chosen parent.
 */
public class ModelElementCreationWizardModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private AnalystProject project;

    @Before
    public void open() throws Exception {
        this.project = new AnalystProject(this.tmp.newFolder("project"));
    }

    @After
    public void close() {
        this.project.close();
    }

    @Test
    public void offersTheTypesAllowedUnderTheChosenParent() {
        ITransaction t = this.project.session.createTransaction("model");
        IRequirement login = this.project.session.getRequirementModel().createRequirement();
        login.setName("Login");
        this.project.session.getRequirementModel().getRootRequirementContainer().addOwned(login);
        IClass account = this.project.session.getModel().createClass("Account", this.project.session.getModel().getRoot());
        this.project.session.commit(t);

        ModelElementCreationWizardModel model = new ModelElementCreationWizardModel(Collections.<IModelElement> singletonList(login));
        // under the root package a requirement is implemented by an activity or a use case
        assertEquals(this.project.session.getModel().getRoot(), model.getParentElement());
        assertEquals(Arrays.asList(AllowedImplementationType.Activity, AllowedImplementationType.UseCase), model.getAvailableTypes());
        assertEquals(AllowedImplementationType.Activity, model.getSelectedType());
        assertEquals("Login", model.getDefaultName());
        assertFalse(model.isCreateMultipleElements());

        // under a class, by an operation too
        assertTrue(model.isAllowedParent(account));
        assertFalse(model.isAllowedParent(login));
        model.setParentElement(account);
        assertEquals(Arrays.asList(AllowedImplementationType.Activity, AllowedImplementationType.Operation, AllowedImplementationType.UseCase),
                model.getAvailableTypes());
        assertEquals(AllowedImplementationType.Activity, model.getSelectedType());
    }
}

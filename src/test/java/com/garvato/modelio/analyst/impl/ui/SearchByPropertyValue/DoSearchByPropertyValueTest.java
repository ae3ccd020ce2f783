/*
 * Builds a small requirement tree in a fresh project, with a root container owning a
 * sub-container. It then runs DoSearchByPropertyValue.execute from the root with different
 * properties and comparators, checking which requirements come back and in which order.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue;

import static org.junit.Assert.assertEquals;

import com.garvato.modelio.analyst.AnalystProject;
import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.BeginsWithComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.ContainsComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IsEmptyComparator;
import com.garvato.modelio.api.model.IAnalystModel;
import com.garvato.modelio.api.model.analyst.IRequirement;
import com.garvato.modelio.api.model.analyst.IRequirementContainer;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.jni.ITransaction;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Search by property value (the Analyst module's job behind its licence check, driven directly on a
 * project): the requirements of a container and of its sub-containers matched on their name or text.
 */
public class DoSearchByPropertyValueTest {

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

    /**
     * Creates a requirement with the given name and text and adds it to owner. It has to be called
     * inside an open transaction, as the test does.
     */
    private IRequirement requirement(IRequirementContainer owner, String name, String text) {
        IRequirement r = this.project.session.getRequirementModel().createRequirement();
        r.setName(name);
        r.setText(text);
        owner.addOwned(r);
        return r;
    }

    @Test
    public void findsTheRequirementsWhoseNameOrTextMatches() {
        IAnalystModel analyst = this.project.session.getRequirementModel();
        ITransaction t = this.project.session.createTransaction("model");
        IRequirementContainer root = analyst.getRootRequirementContainer();
        IRequirementContainer security = analyst.createRequirementContainer();
        security.setName("Security");
        root.addOwned(security);
        IRequirement login = requirement(root, "Login", "Users log in with a password");
        IRequirement logout = requirement(security, "Logout", "");
        // Audit sits in the sub-container, so finding it from the root shows that the search
        // descends into sub-containers.
        IRequirement audit = requirement(security, "Audit log", "Every login is logged");
        this.project.session.commit(t);

        ObList<IElement> searched = new ObList<IElement>(new IElement[] { root });
        // The property to search is named by its localized label, so the test takes the name from
        // Messages rather than a literal.
        SearchableProperty name = new SearchableProperty(Messages.getString("SearchByPropertyValue.NameProperty"));
        SearchableProperty text = new SearchableProperty(Messages.getString("SearchByPropertyValue.TextProperty"));

        // the comparison is case-sensitive: "Audit log" does not contain "Log"
        assertEquals(Arrays.asList(login, logout), DoSearchByPropertyValue.execute(searched, name, new ContainsComparator(), "Log"));
        // Login's text begins with "Users", so only audit's text matches.
        assertEquals(Arrays.asList(audit), DoSearchByPropertyValue.execute(searched, text, new BeginsWithComparator(), "Every"));
        // Logout is the only requirement with empty text. assertEquals on lists also checks the
        // order of the results.
        assertEquals(Arrays.asList(logout), DoSearchByPropertyValue.execute(searched, text, new IsEmptyComparator(), ""));
    }
}

/*
 * Checks the messages of the project name validator against a workspace that holds one project:
 * null for a usable name, otherwise the text shown to the user. The workspace and the project are
 * dynamic proxies; getProjectSpace finds Demo in any letter case, and every other call returns
 * null.
 */
package com.garvato.modelio.internal.app.services.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class ProjectNameValidatorTest {

    /** A workspace that holds one project, "Demo", found case-insensitively as the real one does. */
    private static IWorkspace workspaceWithDemo() {
        final IProjectSpace demo = (IProjectSpace) Proxy.newProxyInstance(IProjectSpace.class.getClassLoader(),
                new Class<?>[] { IProjectSpace.class }, (p, m, a) -> m.getName().equals("getName") ? "Demo" : null);
        return (IWorkspace) Proxy.newProxyInstance(IWorkspace.class.getClassLoader(), new Class<?>[] { IWorkspace.class },
                (p, m, a) -> m.getName().equals("getProjectSpace") && ((String) a[0]).equalsIgnoreCase("Demo") ? demo : null);
    }

    /**
     * Built once per test instance, each test getting a fresh validator over the same one-project
     * workspace.
     */
    private final ProjectNameValidator validator = new ProjectNameValidator(workspaceWithDemo());

    @Test
    public void freeNameIsValid() {
        assertNull(this.validator.isValid("Other project"));
    }

    @Test
    public void nameOfAnExistingProjectIsRefused() {
        // The clash is found regardless of case, and the message quotes the name as typed.
        assertEquals("A project named 'demo' already exists in the workspace.", this.validator.isValid("demo"));
    }

    @Test
    public void emptyNameIsRefused() {
        // A name of only spaces counts as empty.
        assertEquals("Enter a project name.", this.validator.isValid("  "));
    }

    @Test
    public void nameThatIsNoDirectoryNameIsRefused() {
        assertEquals("'a/b' is not a valid project name.", this.validator.isValid("a/b"));
        assertEquals("'.hidden' is not a valid project name.", this.validator.isValid(".hidden"));
        // A slash, a leading dot or a leading space makes the name invalid; the leading space is
        // not trimmed away before the check.
        assertEquals("' Demo2' is not a valid project name.", this.validator.isValid(" Demo2"));
    }
}

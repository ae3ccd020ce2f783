/*
 * Checks that the navigator content provider lists a workspace's project spaces in the order of
 * its sorted set, and a project's files and folders from its directory. The workspace is a dynamic
 * proxy that answers only getProjects and returns null for every other call.
 */
package com.garvato.modelio.internal.app.impl.workspace.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garvato.modelio.internal.app.IProjectSpace;
import com.garvato.modelio.internal.app.IWorkspace;
import com.garvato.modelio.internal.app.impl.workspace.model.ProjectSpace;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NavigatorContentProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final NavigatorContentProvider provider = new NavigatorContentProvider();

    @Test
    public void workspaceShowsItsProjectsAndTheirFiles() throws Exception {
        File b = this.tmp.newFolder("B");
        new File(b, "model").mkdirs();
        new File(b, "notes.txt").createNewFile();
        // B is added first, yet the TreeSet yields A before B, and getElements must keep that
        // order.
        final SortedSet<IProjectSpace> projects = new TreeSet<>();
        IProjectSpace spaceB = new ProjectSpace("B", b);
        IProjectSpace spaceA = new ProjectSpace("A", this.tmp.newFolder("A"));
        projects.add(spaceB);
        projects.add(spaceA);
        IWorkspace ws = (IWorkspace) Proxy.newProxyInstance(IWorkspace.class.getClassLoader(), new Class<?>[] { IWorkspace.class },
                (p, m, a) -> m.getName().equals("getProjects") ? projects : null);

        assertArrayEquals(new Object[] { spaceA, spaceB }, this.provider.getElements(ws));
        // A project's children are the entries of its directory, model before notes.txt; a plain
        // file has none.
        assertArrayEquals(new Object[] { new File(b, "model"), new File(b, "notes.txt") }, this.provider.getChildren(spaceB));
        assertEquals(0, this.provider.getChildren(new File(b, "notes.txt")).length);
    }
}

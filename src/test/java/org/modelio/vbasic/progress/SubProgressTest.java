package org.modelio.vbasic.progress;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The sub progress hands its root monitor all of its share of work, however the ticks are split.
 */
public class SubProgressTest {
    private static class Root extends NullProgress {
        double worked;

        int total;

        int doneCount;

        @Override
        public void beginTask(String name, int totalWork) {
            this.total = totalWork;
        }

        @Override
        public void internalWorked(double work) {
            this.worked += work;
        }

        @Override
        public void done() {
            this.doneCount++;
        }
    }

    @Test
    public void childrenAndRemainingWorkAddUpToTheRootTotal() {
        Root root = new Root();
        SubProgress mon = SubProgress.convert(root, "task", 10);
        mon.worked(2);
        assertEquals(root.total * 0.2, root.worked, 1e-6);
        SubProgress child = mon.newChild(4);
        child.setWorkRemaining(3);
        child.worked(1);
        assertEquals(root.total * (0.2 + 0.4 / 3), root.worked, 1e-6);
        // a new child ends the previous one
        mon.newChild(2);
        assertEquals(root.total * 0.6, root.worked, 1e-6);
        mon.setWorkRemaining(1);
        mon.done();
        assertEquals(root.total, root.worked, 1e-6);
        assertEquals(1, root.doneCount);
    }
}

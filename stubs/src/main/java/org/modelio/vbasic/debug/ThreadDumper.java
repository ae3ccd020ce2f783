/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vbasic.debug;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the host platform's thread dumper (org.modelio.vbasic.debug.ThreadDumper), not in this repo:
 * dumps the JVM threads through {@link ThreadMXBean}.
 */
public class ThreadDumper {
    private static final ThreadDumper INSTANCE = new ThreadDumper();

    /** A set of thread dumps. */
    public static class Result {
        private final List<ThreadInfo> threads;

        Result(List<ThreadInfo> threads) {
            this.threads = threads;
        }

        public boolean isEmpty() {
            return this.threads.isEmpty();
        }

        /**
         * Adds to the given throwable one suppressed exception for each dumped thread, with the thread stack.
         * @param t a throwable
         * @return the same throwable
         */
        public <T extends Throwable> T addAsSupressed(T t) {
            for (ThreadInfo ti : this.threads) {
                Throwable dump = new Throwable(ti.getThreadName() + " (" + ti.getThreadState() + ")"
                        + (ti.getLockName() != null ? " waiting for " + ti.getLockName() : "")
                        + (ti.getLockOwnerName() != null ? " held by " + ti.getLockOwnerName() : ""));
                dump.setStackTrace(ti.getStackTrace());
                t.addSuppressed(dump);
            }
            return t;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (ThreadInfo ti : this.threads) {
                sb.append(ti.toString());
            }
            return sb.toString();
        }
    }

    public static ThreadDumper get() {
        return INSTANCE;
    }

    /**
     * @param withLocks true to dump the monitors and synchronizers held
     * @return the dump of all live threads
     */
    public Result getAllThreads(boolean withLocks) {
        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        ThreadInfo[] infos = bean.dumpAllThreads(withLocks && bean.isObjectMonitorUsageSupported(),
                withLocks && bean.isSynchronizerUsageSupported());
        List<ThreadInfo> l = new ArrayList<>();
        Collections.addAll(l, infos);
        return new Result(l);
    }

    /**
     * @return the dump of the dead locked threads, empty if none
     */
    public Result getDeadLocks() {
        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        long[] ids = bean.findDeadlockedThreads();
        List<ThreadInfo> l = new ArrayList<>();
        if (ids != null) {
            for (ThreadInfo ti : bean.getThreadInfo(ids, true, true)) {
                if (ti != null) {
                    l.add(ti);
                }
            }
        }
        return new Result(l);
    }
}

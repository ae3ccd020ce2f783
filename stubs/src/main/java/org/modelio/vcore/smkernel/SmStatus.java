/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * Status flag helpers.
 */
public final class SmStatus {
    private SmStatus() {
    }

    /**
     * @param flags status flags
     * @return the flags as a list of set bit numbers, for example "[2, 9]"
     */
    public static String flagsToString(long flags) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < 64; i++) {
            if ((flags & (1L << i)) != 0) {
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(i);
            }
        }
        return sb.append(']').toString();
    }
}

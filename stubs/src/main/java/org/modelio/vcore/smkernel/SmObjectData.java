/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.vcore.smkernel;

/**
 * The status flags of a kernel object. Each flag bit is set, cleared or undefined.
 */
public class SmObjectData {
    private long flags;

    private long undefined;

    /**
     * Sets some flags, clears others and makes others undefined.
     * @param on flags to set
     * @param off flags to clear
     * @param undef flags to make undefined
     */
    public synchronized void setRFlags(long on, long off, long undef) {
        this.flags = (this.flags | on) & ~off & ~undef;
        this.undefined = (this.undefined | undef) & ~on & ~off;
    }

    /**
     * @return the set flags
     */
    public synchronized long getStatus() {
        return this.flags;
    }

    /**
     * @param mask flags
     * @return TRUE if one of the flags is set, UNDEFINED if none is set but one is undefined, else FALSE
     */
    public synchronized StatusState hasAnyStatus(long mask) {
        if ((this.flags & mask) != 0) {
            return StatusState.TRUE;
        }
        return (this.undefined & mask) != 0 ? StatusState.UNDEFINED : StatusState.FALSE;
    }

    /**
     * @param mask flags
     * @return TRUE if all the flags are set, FALSE if one is cleared, else UNDEFINED
     */
    public synchronized StatusState hasAllStatus(long mask) {
        long cleared = mask & ~this.flags & ~this.undefined;
        if (cleared != 0) {
            return StatusState.FALSE;
        }
        return (this.flags & mask) == mask ? StatusState.TRUE : StatusState.UNDEFINED;
    }
}

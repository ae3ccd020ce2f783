/*
 * Holds a native transaction id and name, and records the creating thread and a stack trace at
 * construction so the transaction's origin can be reported later.
 */
package com.garvato.modelio.core;

import com.garvato.modelio.core.jni.ITransaction;

public class Transaction implements ITransaction {

    private long id;
    private String name;
    private Throwable caller;
    private Thread callerThread; 

    public Transaction(long id, String name) {
        super();
        this.id = id;
        this.name = name;
        caller = new Throwable("'"+name+"' transaction creation stack trace.");
        callerThread = Thread.currentThread();
    }

    @Override
    public long getId() { return id; }

    @Override
    public String getName() { return name; }

    /**
     * Disposal sets the id to zero, which isDisposed treats as the disposed state, so a
     * transaction built with id 0 reports itself disposed from the start.
     */
    @Override
    public void dispose() { id=0; }

    @Override
    public boolean isDisposed() { return id==0; }

    @Override
    public Throwable getCaller() { return caller; }

    @Override
    public Thread getCallerThread() { return callerThread; }

    @Override
    public String toString() {
        return "Transaction "+id+" '"+name+"'";
    }

}

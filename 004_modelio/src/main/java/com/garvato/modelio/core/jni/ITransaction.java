package com.garvato.modelio.core.jni;

/**
 * Defines a model edition as a transaction. 
 * 
 * A ITransaction groups the model modifications realized between its {@link INativeModelingSession#createTransaction(String)} call and the call of 
 * either {@link INativeModelingSession#commit(ITransaction)} or {@link INativeModelingSession#rollback(ITransaction)} 
 * 
 * Like :
 * 
 *  {@code    
 *  ...
 *  // Edit some model elements without transaction 
 *  ...
 *  {
 *      ITransaction transaction = modelingSession.createTransaction(myTransactionName);
 *      
 *      // Edit some model elements
 *      // [...]
 *      
 *      modelingSession.commit(transaction);
 *      // OR modelingSession.rollback (transaction);
 *      }
 *  }
 *  // [...]
 *  }
 */
public interface ITransaction {
	
	/**
	 * Identifies the native transaction; treat it as invalid after dispose().
	 */
	public long getId();

	public String getName() ;

	/**
	 * Release the native memory allocated by the transaction. <br/>
	 * 
	 * After a call of dispose() the transaction should be considered invalid. <br/>
	 * Like any other method call, <i>dispose()</i> must be called inside a {@code  synchronized(parentSession)  } block. <br/>
	 */
	public void dispose();

	/**
	 * Lets callers test validity before use, since a disposed transaction is invalid; like
	 * dispose(), call it while synchronized on the parent session.
	 */
	public boolean isDisposed();

}

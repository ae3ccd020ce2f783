package com.garvato.modelio.cms.engine;

import com.garvato.modelio.cms.api.ICmsServices;
import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.TransactionStillOpenException;
import com.garvato.modelio.cms.driver.ICmsView;
import com.garvato.modelio.cms.driver.ICmsWork;
import com.garvato.modelio.cms.repository.DeferredCmsWork;
import com.garvato.modelio.gproject.svn.fragment.GSvnFragment;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.modelio.gproject.core.IGModelFragment;
import org.modelio.gproject.core.IGProject;
import org.modelio.vcore.session.api.ICoreSession;

/**
 * CMS engine interface
 */
public interface ICmsEngine extends ICmsServices, IModelChangeKeeperFactory {

    IGProject getProject();

    /**
     * Returns the CMS view of the given fragment; getView(File) does the same for a location on
     * disk.
     */
    ICmsView getView(IGModelFragment fragment);

    ICmsWork openWork(File filesFolder);

    ICmsWork openWork(IGModelFragment fragment);
    
    ICmsView getView(File location);

    /**
     * @return a {@link DeferredCmsWork} built on the provided fragments
     *
     */
    DeferredCmsWork openDeferredWork(Collection<GSvnFragment> fragments);
    
    /**
     * Build a {@link DeferredCmsWork} on all currently loaded CMS fragments
     * @return a new {@link DeferredCmsWork} on all currently loaded CMS fragments
     */
    DeferredCmsWork openDeferredWork();

    /**
     * Loads the PEM contribution order; savePemContributionsOrder writes it back.
     */
    void loadPemContributionsOrder();

    void savePemContributionsOrder();

    /**
     * Meant for try-with-resources: closing the returned ILEnabler re-enables the listeners even
     * when the block throws.
     */
    ILEnabler suspendModelListeners();

    /**
     * Returns the {@link ICoreSession} associated to the session under CMS control.
     *
     * @return the corresponding {@link ICoreSession}.
     */
    ICoreSession getCoreSession();

    /**
     * {@link AutoCloseable} Listener enabler that re-enables the model listeners at the end of a
     * try-with-resource block.
     */
    public interface ILEnabler extends AutoCloseable {

        /**
         * Re-enables the listeners previously suspended with {@link ICmsEngine#suspendModelListeners()}.
         * <p>
         * Note: unlike {@link AutoCloseable#close()}, closing an <tt>ILEnabler</tt> does not throw
         * any checked exception.
         */
        @Override
        void close();
    }
    
    /**
     *  Verify that no problematic transaction is still open.
     * @throws TransactionStillOpenException if needed
     */
    void checkTransactionStack()  throws TransactionStillOpenException;

    /**
     * @return the code reversers.
     */
    ICodeReverser getCodeReversers();

	/**
	 * Unscoped counterpart of suspendModelListeners: nothing re-enables listeners automatically
	 * after disableModelListeners.
	 */
	void enableModelListeners();

	void disableModelListeners();

	/**
	 * Save the current ModelChangeKeeper for later use when opening a modified project.
	 * @throws IOException on IO Exception
	 */
	void saveModelChangeKeeper() throws IOException;


}

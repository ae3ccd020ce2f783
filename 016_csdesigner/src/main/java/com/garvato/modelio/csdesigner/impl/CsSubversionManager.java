/*
 * Registers a C# code reverser with a Subversion peer module and removes it again, but only when
 * the peer supplied to the constructor is an ISubversionPeerMdac. During a reverse session the
 * reverser detaches the module's model change handler (when the module's session class is
 * CsDesignerSession), creates a report and a Reversor, and reads the retrieve-mode parameter. Each
 * reverseCode call on a C# namespace that is not a package runs the Reversor update on the SWT UI
 * thread. endReverseSession reattaches the handler and shows the report. beginReverseSession must
 * come before reverseCode and endReverseSession, since it sets report, reversor and mode.
 */
package com.garvato.modelio.csdesigner.impl;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.change.IModelChangeHandler;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.csdesigner.api.CsDesignerParameters;
import com.garvato.modelio.csdesigner.editor.EditorManager;
import com.garvato.modelio.csdesigner.i18n.Messages;
import com.garvato.modelio.csdesigner.report.ReportManager;
import com.garvato.modelio.csdesigner.report.ReportModel;
import com.garvato.modelio.csdesigner.reverse.ReverseException;
import com.garvato.modelio.csdesigner.reverse.ReverseMode;
import com.garvato.modelio.csdesigner.reverse.Reversor;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.DialogManager;
import com.garvato.subversion.api.ICodeReverser;
import com.garvato.subversion.api.ISubversionPeerMdac;
import com.garvato.subversion.api.ReverseFailedException;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;

public class CsSubversionManager {
    /**
     * Null until addSubversionCodeReverser creates one, and reset to null after a successful
     * removal.
     */
    private CsDesignerCodeReverser reverser = null;
    /**
     * Null when the constructor's argument is not an ISubversionPeerMdac, null included because
     * instanceof is false for null; add and remove then do nothing.
     */
    private ISubversionPeerMdac subversionMdac = null;

    public CsSubversionManager(IPeerMdac subversionMdac) {
        if (subversionMdac instanceof ISubversionPeerMdac) {
            this.subversionMdac = (ISubversionPeerMdac) subversionMdac;
        } else {
            this.subversionMdac = null;
        }
    }

    /**
     * Each call builds a new reverser and overwrites the field, so removeSubversionCodeReverser
     * can only remove the most recent one.
     */
    public void addSubversionCodeReverser(IMdac mdac, IModelChangeHandler modelChangeHandler) {

        if (subversionMdac != null) {
            try {
                reverser = new CsDesignerCodeReverser();
                reverser.setMdac(mdac);
                reverser.setHandler(modelChangeHandler);
                subversionMdac.addCodeReverser(reverser);
            } catch (Exception e) {
                // The failure is only logged; the field keeps the new reverser even if
                // registration threw.
                e.printStackTrace(Modelio.err);
            }
        }

    }

    public void removeSubversionCodeReverser() {
        if (subversionMdac != null && reverser != null) {
            try {
                subversionMdac.removeCodeReverser(reverser);
                // Cleared only after removal succeeds, so a failed removal leaves the reference
                // for a later call.
                reverser = null;
            } catch (Exception e) {
                e.printStackTrace(Modelio.err);
            }
        }
    }

    class CsDesignerCodeReverser implements ICodeReverser {
        private IMdac mdac;
        private IModelChangeHandler csModelChangeHandler;

        /**
         * Both are created in beginReverseSession; mode is then refreshed from
         * reversor.lastReverseMode after each reverseCode, so later elements in the same session
         * use the last applied mode.
         */
        Reversor reversor;
        ReverseMode mode;
        
        // Report
        private ReportModel report;

        @Override
        public void beginReverseSession() {
            // report
            report = ReportManager.getNewReport();
            
            IMdacSession mdacSession = mdac.getSession();
            // Compares class names rather than types; only in this case is the handler detached,
            // and it receives no model change notifications until endReverseSession adds it back.
            if (mdacSession.getClass().getName().equals(CsDesignerSession.class.getName())) {
                try {
                    if (csModelChangeHandler != null) {
                        IModelingSession session = Modelio.getInstance().getModelingSession();
                        session.removeModelHandler(csModelChangeHandler);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace(Modelio.err);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace(Modelio.err);

                }
            }
            
            reversor = new Reversor(mdac, report);
            // A missing value gives Ask, a value equal to RetrieveMode.Retrieve.toString() gives
            // Retrieve, one equal to Keep.toString() gives Keep, and any other string leaves Ask.
            String retrieveDefaultBehavior = mdac.getConfiguration().getParameterValue("RetrieveDefaultBehaviour");
            // default value
            mode = ReverseMode.Ask;
            if (retrieveDefaultBehavior == null) {
                // for installation without parameter value
                mode = ReverseMode.Ask;
            } else {
                if (retrieveDefaultBehavior.contentEquals(CsDesignerParameters.RetrieveMode.Retrieve.toString())) {
                    mode = ReverseMode.Retrieve;
                } else if (retrieveDefaultBehavior.contentEquals(CsDesignerParameters.RetrieveMode.Keep.toString())) {
                    mode = ReverseMode.Keep;
                }
            }

        }

        @Override
        public void endReverseSession() {

            // Reattaches whenever a handler is set, regardless of the session check in
            // beginReverseSession.
            if (csModelChangeHandler != null) {
                IModelingSession session = Modelio.getInstance().getModelingSession();
                session.addModelHandler(csModelChangeHandler);
            }
            
            // report
            ReportManager.showReportModel(report);
            // Cleared so that the next session works on the fresh report obtained in
            // beginReverseSession.
            report = null;
        }
        
        @Override
        public void reverseCode(IElement element) throws ReverseFailedException {
            // Elements that fail any of the three tests return without error and without an
            // update.
            if (element instanceof INameSpace && !(element instanceof IPackage)
                    && CsDesignerUtils.isCsElement(element)) {

                try {

                    // A one-element set, because Reversor.update takes a set of namespaces.
                    Set<INameSpace> updateSet = new HashSet<INameSpace>();
                    updateSet.add((INameSpace) element);
                    
                    // Runs the update on the UI thread and records whether it failed
                    class CsRunnable implements Runnable {
                        boolean hasError;
                        Throwable t;
                        
                        @Override
                        public void run() {
                            // Set before the update so that only a completed update clears it; a
                            // ReverseException leaves it true.
                            hasError = true;
                            try {
                                reversor.update(updateSet, mode, EditorManager.getInstance());
                                hasError = false;
                            } catch (ReverseException e) {
                                openErrorBox(e.getMessage());
                                e.printStackTrace(Modelio.err);
                                // The cause can be null, and it is what the caller's
                                // ReverseFailedException carries.
                                t = e.getCause();
                            }
                        }
                    }
                    CsRunnable runnable = new CsRunnable();

                    // syncExec blocks until run finishes on the UI thread, so hasError and t are
                    // read afterwards; an unchecked exception from run comes back through syncExec
                    // and reaches the generic catch below.
                    Display.getDefault().syncExec(runnable);
                    if(runnable.hasError){
                        throw new ReverseFailedException(runnable.t);
                    }
                    
                    this.mode = reversor.lastReverseMode;
                    
                } catch (ReverseFailedException e) {
                    // Rethrown unchanged so the generic handler below does not wrap it again.
                    throw e;
                } catch (Exception e) {
                    // Any other failure shows an error box, is logged, and is wrapped with its
                    // cause, which may be null.
                    openErrorBox(e.getMessage());
                    e.printStackTrace(Modelio.err);
                    throw new ReverseFailedException(e.getCause());
                }
           }

        }

        public void setMdac(IMdac mdac) {
            this.mdac = mdac;
        }

        void openErrorBox(String message) {
            String errorMessage = message;
            DialogManager.openError(Messages.getString("Gui.Command.Generation.ErrorTitle"), errorMessage);
        }

        /**
         * May be null, in which case both beginReverseSession and endReverseSession skip the
         * handler.
         */
        public void setHandler(IModelChangeHandler csModelChangeHandler) {
            this.csModelChangeHandler = csModelChangeHandler;
        }

        

    }
}

/*
 * Manages the module's lifecycle in the modeler. select writes default configuration parameters
 * that depend on the operating system. start checks licences, publishes the module in a static
 * field, sets a default workspace, initialises the engine and the Jython search path, and
 * registers model, status and optional Subversion handlers. stop releases these again. The licence
 * manager and handler fields are shared state: start fills them and stop releases and clears them.
 * Dialogs and Jython evaluation run through the SWT display.
 */
package com.garvato.modelio.cxxdesigner.impl;

import com.garvato.modelio.api.mdac.DefaultMdacSession;
import com.garvato.modelio.api.mdac.MdacException;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.auth.LicenseChecker;
import com.garvato.modelio.auth.LicenseManager;
import com.garvato.modelio.cxxdesigner.engine.impl.CxxEngine;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.editor.CxxEditionManager;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.script.ScriptEngine;
import javax.script.ScriptException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class CxxDesignerSession extends DefaultMdacSession {

    /**
     * Filled by getLicense and released in releaseLicense; cleared to null when the module feature
     * check fails after the manager was obtained.
     */
    private LicenseManager licManager;

    /**
     * Checks licences in three steps and stops at the first failure, showing an error dialog and
     * returning false. The steps are the general modeler licence, creation of a licence manager,
     * and a feature licence for this module's name with its major and minor version.
     */
    private boolean getLicense() {
        if (!LicenseChecker.isModelioLicenseValid()) {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                                    CxxMessages.getString("Mdac.start.title", this.mdac.getName()),
                                    CxxMessages.getString("Mdac.start.modeler", this.mdac.getName()));
            return false;
        }
        // Modelio built-ins
        try {

            licManager = LicenseManager.getNewInstance();

        } catch (IOException e) {
            // The stack trace goes to the host error stream, while the user sees the exception's
            // localized message in the dialog.
            e.printStackTrace(Modelio.err);
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                                    CxxMessages.getString("Mdac.start.title", this.mdac.getName()),
                                    CxxMessages.getString("Mdac.start.module", e.getLocalizedMessage()));
            return false;
        }

        // Module license
        Version version = mdac.getVersion();
        // Only a return value of 0 counts as granted; any other result is treated as a refusal.
        int featureResult = LicenseChecker.getFeatureLicense(mdac.getName(),
                                                             version.getMajorVersion(),
                                                             version.getMinorVersion(),
                                                             0);
        if (featureResult != 0) {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                                    CxxMessages.getString("Mdac.start.title", this.mdac.getName()),
                                    CxxMessages.getString("Mdac.start.module", this.mdac.getName()));
            // The manager obtained above is released and the field cleared before failure is
            // reported, so a refused start holds no manager.
            LicenseManager.release(licManager);
            licManager = null;
            return false;
        }

        return true;
    }

    /**
     * Frees the module feature licence by name, then releases the manager; called at the start of
     * stop.
     */
    private void releaseLicense() {
        LicenseChecker.freeLicense(this.mdac.getName());
        LicenseManager.release(licManager);
    }

    /**
     * The resource manager is initialised with this module at construction, before select or
     * start, whose Jython setup and cleanup query its directories.
     */
    public CxxDesignerSession(CxxDesignerMdac mdac) {
        super(mdac);

        CxxResourceManager.init(this.mdac);
    }

    /**
     * To install the MDAC.
     * 
     * @throws MdacException
     *  when the MDAC cannot be installed.
     */
    public static boolean install(String objingPath, String mdaplugsPath) throws MdacException {
        // Delegates installation entirely to the base class and returns its result.
        return DefaultMdacSession.install(objingPath, mdaplugsPath);
    }

    /**
     * When the user re-selects the standard variant.
     * 
     * @return false if the selection is denied
     * 
     * @throws MdacException
     *  if something goes wrong.
     */
    @Override
    public boolean select() throws MdacException {

        // Parameters are written in several passes, and each later assignment replaces an earlier
        // one. The values in force when the base select runs are therefore those of the last
        // assignment to each key.
        IMdacConfiguration config = this.mdac.getConfiguration();

        // The OS test is an exact comparison of os.name with Linux. Every other value, including
        // other Unix systems, takes this first branch.
        if (!System.getProperty("os.name").equals("Linux")) {
            config.setParameterValue("WindowsCompiler", "cl.exe");
            config.setParameterValue("WindowsLinker", "link.exe");
            config.setParameterValue("WindowsLib", "lib.exe");
            config.setParameterValue("LinuxCompiler", "g++");
            config.setParameterValue("LinuxLinker", "g++");
            config.setParameterValue("LinuxLib", "ar");
            config.setParameterValue("OCONF", "debug");
            config.setParameterValue("cygwindir", "c:\\cygwin");
            config.setParameterValue("BodyExtension", "cpp cxx");
            config.setParameterValue("DefaultInputFileExtension", "ms-extensions-new.xml");
            config.setParameterValue("AccessorFilter", "true");
            config.setParameterValue("FineReverseOfUses", "true");
            config.setParameterValue("ExportBodyFiles", "false");
            config.setParameterValue("ExportHeaderFiles", "true");
            config.setParameterValue("ParCxxDefaultTypeLibrary", "STL");
            config.setParameterValue("ParCxxDefaultPlatform", "MSVC7.1");
            config.setParameterValue("ParCxxDefaultHeaderExt", "hxx");
            config.setParameterValue("ParCxxDefaultBodyExt", "cxx");
            config.setParameterValue("ActLogLevel", "4");
            config.setParameterValue("UseDescriptionAsDoxygen", "false");
            config.setParameterValue("GenerateCoplienForm", "true");
            config.setParameterValue("GenerateAccessors", "true");
            config.setParameterValue("RetrieveDefaultBehaviour", "Ask");
            config.setParameterValue("ActPersonalDirectory", "");
            config.setParameterValue("returnParametersAsCollection", "false");
            config.setParameterValue("ExtEditorCommandLine", "notepad.exe");
            config.setParameterValue("ParDoxygenExecutable", "C:\\Program Files\\doxygen\\bin\\doxygen.exe");
            config.setParameterValue("ParDocumentationBrowser", "C:\\Program Files\\Internet Explorer\\iexplore.exe");
            config.setParameterValue("ParDefDoxygenParams", "ALPHABETICAL_INDEX = YES EXTRACT_ALL = YES EXTRACT_PRIVATE = YES EXTRACT_STATIC = YES EXTRACT_LOCAL_CLASSES = YES  CASE_SENSE_NAMES = YES GENERATE_TREEVIEW = YES");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\cpp\\doc");
            config.setParameterValue("ParDoxygenHyperlinkFormat", "$type$FullCxxName.html");
            config.setParameterValue("ParDoxygenHyperlinkSeparator", "_1_1");
            config.setParameterValue("ParDoxygenHyperlinkFunction", "");
        } else {

            config.setParameterValue("WindowsCompiler", "cl.exe");
            config.setParameterValue("WindowsLinker", "link.exe");
            config.setParameterValue("WindowsLib", "lib.exe");
            config.setParameterValue("LinuxCompiler", "g++");
            config.setParameterValue("LinuxLinker", "g++");
            config.setParameterValue("LinuxLib", "ar");
            config.setParameterValue("OCONF", "debug");
            config.setParameterValue("cygwindir", "");
            config.setParameterValue("BodyExtension", "cpp cxx");
            config.setParameterValue("DefaultInputFileExtension", "");
            config.setParameterValue("AccessorFilter", "true");
            config.setParameterValue("FineReverseOfUses", "true");
            config.setParameterValue("ExportBodyFiles", "false");
            config.setParameterValue("ExportHeaderFiles", "true");
            config.setParameterValue("ParCxxDefaultTypeLibrary", "STL");
            config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");
            config.setParameterValue("ParCxxDefaultHeaderExt", "hxx");
            config.setParameterValue("ParCxxDefaultBodyExt", "cxx");
            config.setParameterValue("ActLogLevel", "4");
            config.setParameterValue("UseDescriptionAsDoxygen", "false");
            config.setParameterValue("GenerateCoplienForm", "true");
            config.setParameterValue("RetrieveDefaultBehaviour", "Ask");
            config.setParameterValue("ActPersonalDirectory", "");
            config.setParameterValue("returnParametersAsCollection", "false");
            config.setParameterValue("ExtEditorCommandLine", "emacs");
            config.setParameterValue("ParDoxygenExecutable", "doxygen");
            config.setParameterValue("ParDocumentationBrowser", "mozilla");
            config.setParameterValue("ParDefDoxygenParams", "ALPHABETICAL_INDEX = YES EXTRACT_ALL = YES EXTRACT_PRIVATE = YES EXTRACT_STATIC = YES EXTRACT_LOCAL_CLASSES = YES  CASE_SENSE_NAMES = YES GENERATE_TREEVIEW = YES");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)/cpp/doc");
            config.setParameterValue("ParDoxygenHyperlinkFormat", "$type$FullCxxName.html");
            config.setParameterValue("ParDoxygenHyperlinkSeparator", "_1_1");
            config.setParameterValue("ParDoxygenHyperlinkFunction", "");

        }

        // Shared pass applied on every OS. It resets the toolchain names and cygwindir, and sets
        // AccessorFilter, FineReverseOfUses and returnParametersAsCollection to upper-case FALSE.
        // For example, AccessorFilter goes true, then FALSE here, then true again further down,
        // while returnParametersAsCollection keeps FALSE.
        config.setParameterValue("WindowsLinker", "link.exe");
        config.setParameterValue("WindowsCompiler", "cl.exe");
        config.setParameterValue("WindowsLib", "lib.exe");
        config.setParameterValue("LinuxLinker", "g++");
        config.setParameterValue("LinuxCompiler", "g++");
        config.setParameterValue("LinuxLib", "ar");
        config.setParameterValue("OCONF", "debug");
        config.setParameterValue("cygwindir", "");
        config.setParameterValue("BodyExtension", "cpp cxx");
        config.setParameterValue("DefaultInputFileExtension", "ms-extensions-new.xml");
        config.setParameterValue("AccessorFilter", "FALSE");
        config.setParameterValue("FineReverseOfUses", "FALSE");
        config.setParameterValue("returnParametersAsCollection", "FALSE");
        config.setParameterValue("ActLogLevel", "4");

        // Re-applies the OS-specific editor, platform, doc path and input file extension after the
        // shared pass above overwrote DefaultInputFileExtension.
        if (System.getProperty("os.name").equals("Linux")) {
            config.setParameterValue("ExtEditorCommandLine", "emacs");
            config.setParameterValue("DefaultInputFileExtension", "");
            config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)/cpp/doc");
            config.setParameterValue("DefaultInputFileExtension", "");
        } else {
            config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\cpp\\doc");
            config.setParameterValue("ExtEditorCommandLine", "notepad.exe");
            config.setParameterValue("ParCxxDefaultPlatform", "MSVC7.1");
            config.setParameterValue("DefaultInputFileExtension", "ms-extensions-new.xml");
        }

        // Auto find cygwin
        if (config.getParameterValue("cygwindir").isEmpty()) {
            File f = new File("C:\\cygwin");
            if (f.exists()) {
                config.setParameterValue("cygwindir", f.getAbsolutePath());
            }
        }

        // These two flags end as lower-case true whatever the earlier passes wrote.
        config.setParameterValue("AccessorFilter", "true");
        config.setParameterValue("FineReverseOfUses", "true");

        // Final overrides: whatever the OS branches chose, the default platform ends as Standard
        // C++ and the doc output path ends in the backslash form on every OS.
        config.setParameterValue("ParCxxDefaultPlatform", "Standard C++");

        config.setParameterValue("GuessingStrategyParameter", "Guessing on generation");

        config.setParameterValue("ParDefaultDocOutputPath", "$(GenRoot)\\doc");

        config.setParameterValue("ReleaseMode", "false");

        // The base select runs only after every parameter is written, and its result decides
        // whether the selection is accepted.
        return super.select();
    }

    /**
     * Created once in start and added to the modeling session; stop removes and clears it, so the
     * next start registers a fresh one.
     */
    private CxxModelChangeHandler modelChangeHandler;

    private CxxStatusChangeHandler statusChangeHandler;

    /**
     * Stays null unless a peer module named Subversion is found and registering the code reverser
     * succeeds.
     */
    private CxxSubversionManager subversionManager = null;

    /**
     * When the user activates the standard variant.
     * 
     * @return false if the activation is denied
     * 
     * @throws MdacException
     *  if something goes wrong.
     */
    @Override
    public boolean start() throws MdacException {
        // The licence check comes first. On refusal nothing is initialised, the base start is not
        // called, and false is returned.
        Version version = this.mdac.getVersion();

        if (!getLicense()) {
            return false;
        }

        // Publishes the running module in the static INSTANCE field; stop sets it back to null.
        CxxDesignerMdac.INSTANCE = (CxxDesignerMdac) mdac;

        String completeVersion = version.toString();

        int pos = completeVersion.indexOf("." + version.getMetamodelVersion());
        String fullVersion = completeVersion.substring(0, pos);

        Modelio.out.println(CxxMessages.getString("Mdac.start", this.mdac.getLabel(), fullVersion));

        // A missing or empty CxxWorkspace is replaced by a cxx folder under the project space path
        // and written back to the configuration, so later starts find it set.
        String workspace = this.mdac.getConfiguration().getParameterValue("CxxWorkspace");
        if ((workspace == null) || workspace.isEmpty()) {
            workspace = this.mdac.getConfiguration().getProjectSpacePath() + File.separator + "cxx";
            this.mdac.getConfiguration().setParameterValue("CxxWorkspace", workspace);
        }

        // Engine initialisation and the Jython path setup run on every start, unlike the handler
        // registrations below, which are guarded by null checks.
        CxxEngine.getInstance().init(mdac);
        initJyt();

        // The null checks keep a second start without an intervening stop from registering the
        // same kind of handler twice.
        if (this.modelChangeHandler == null) {
            this.modelChangeHandler = new CxxModelChangeHandler(this.mdac);
            this.mdac.getModelingSession().addModelHandler(this.modelChangeHandler);
        }
        if (this.statusChangeHandler == null) {
            this.statusChangeHandler = new CxxStatusChangeHandler();
            this.mdac.getModelingSession().addStatusHandler(this.statusChangeHandler);
        }
        // Searches the peer modules for one named exactly Subversion and uses the first match.
        if (this.subversionManager == null) {
            IPeerMdac subversionMdac = null;

            for (IPeerMdac module : Modelio.getInstance().getModuleService().getAllPeerMdacs()) {
                if (module.getName().equals("Subversion")) {
                    subversionMdac = module;
                    break;
                }
            }

            if (subversionMdac != null) {
                try {
                    this.subversionManager = new CxxSubversionManager(subversionMdac);
                    // Receives the model change handler created above, which is non-null at this
                    // point because of the preceding block.
                    this.subversionManager.addSubversionCodeReverser(this.mdac, this.modelChangeHandler);
                } catch (Exception e) {
                    this.subversionManager = null;
                    Modelio.out.println("Unable to register code reverser");
                }
            }
        }

        return super.start();
    }

    /**
     * When the module is stopped.
     * 
     * @throws MdacException
     *  if something goes wrong.
     */
    @Override
    public void stop() throws MdacException {
        // Teardown order: licence, open editors, model and status handlers, Jython path entries,
        // the Subversion reverser, then the static INSTANCE, and the base stop last.
        releaseLicense();
        CxxEditionManager.getInstance().closeAllEditors();

        this.mdac.getModelingSession().removeModelHandler(this.modelChangeHandler);
        this.mdac.getModelingSession().removeStatusHandler(this.statusChangeHandler);
        // Clearing the handler fields lets the next start create and register new handlers.
        this.modelChangeHandler = null;
        this.statusChangeHandler = null;

        cleanJyt();

        if (this.subversionManager != null) {
            this.subversionManager.removeSubversionCodeReverser();
            // Cleared so that a later start searches for the Subversion module and registers
            // again.
            this.subversionManager = null;
        }

        CxxDesignerMdac.INSTANCE = null;

        super.stop();
    }

    /**
     * When the packaged Model is unselected.
     * 
     * @throws MdacException
     *  if something goes wrong.
     */
    @Override
    public void unselect() throws MdacException {
        super.unselect();
    }

    @Override
    public void upgrade(Version oldVersion, Map<String, String> oldParameters) throws MdacException {
        super.upgrade(oldVersion, oldParameters);

        // The migration notice appears only when oldVersion is older than 2.0.0 built with the
        // current module's metamodel version. The base upgrade has already run by this point.
        if (oldVersion.isOlderThan(new Version(2, 0, 0, mdac.getVersion().getMetamodelVersion()))) {
            Shell shell = Display.getDefault().getActiveShell();
            MessageDialog.openInformation(shell, CxxMessages.getString("Info.Migration.Title"), CxxMessages.getString("Info.Migration.Message"));
        }
    }

    /**
     * Adds the standard ACT directory to the Jython sys.path only if it is not already listed, so
     * repeated starts do not add duplicate entries.
     */
    private void initJyt() {
        final ScriptEngine jyt = mdac.getJythonEngine();
        String actDir = CxxResourceManager.getActDirectory(CxxResourceManager.getStandardDirectory()).getAbsolutePath();
        
            // uggly windows
            actDir = actDir.replace("\\", "/").replace("'", "\\'");
        
        // The replacements above turn backslashes into slashes and escape single quotes so the
        // path fits inside a single-quoted Python literal. For example, C:\x\it's becomes
        // C:/x/it\'s in both the count test and the append.
        final String code = "if (sys.path.count('" + actDir + "')==0): sys.path.append('" + actDir + "')";

        // Evaluation runs synchronously on the display thread. A ScriptException is printed to the
        // error stream and not rethrown, so start continues.
        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                try {
                    jyt.eval(code);
                } catch (ScriptException e) {
                    Modelio.err.println(CxxMessages.getString("Error.Engine.ActInitFailed"));
                }
            }
        });
    }

    /**
     * Removes both the ACT directory and the variant directory from sys.path, each only if
     * present, using the same quoting as initJyt.
     */
    private void cleanJyt() {
        final ScriptEngine jyt = mdac.getJythonEngine();
        String actDir = CxxResourceManager.getActDirectory(CxxResourceManager.getStandardDirectory()).getAbsolutePath();
        
            // uggly windows
            actDir = actDir.replace("\\", "/").replace("'", "\\'");
        String variantDir = CxxResourceManager.getVariantDirectory().getAbsolutePath();
        
            // Uggly
            variantDir = variantDir.replace("\\", "/").replace("'", "\\'");
        // Two Python statements separated by newlines, each guarded by a count check so that
        // removing an absent entry raises nothing.
        final String code = "if (sys.path.count('" + actDir + "')!=0): sys.path.remove('" + actDir + "')" + "\n" + "if (sys.path.count('"
                + variantDir + "')!=0): sys.path.remove('" + variantDir + "')" + "\n";

        Display.getDefault().syncExec(new Runnable() {

            @Override
            public void run() {
                try {
                    jyt.eval(code);
                } catch (ScriptException e) {
                    // Failures reuse initJyt's message key and do not interrupt stop.
                    Modelio.err.println(CxxMessages.getString("Error.Engine.ActInitFailed"));
                }
            }
        });
    }
}

package com.garvato.modelio.api.module.commands.standard;

import com.garvato.modelio.api.plugin.ApiExtCom;
import com.garvato.modelio.platform.module.bridges.ModuleBridgeException;
import com.garvato.modelio.platform.module.bridges.docpublisher.DocumentPublisherModuleBridge;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.desktop.SystemOpener;
import org.modelio.platform.ui.swt.DefaultShellProvider;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.IllegalModelManipulationException;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Utility class helping in implementation of commands calling a document publisher for generating a model document.
 * <p>
 * This class attaches to a document generation request (see
 * {@link DefaultModuleCommandHandler#actionPerformed(List, IModule)}).
 * <p>
 * To work properly, the command must contains some parameter values (see {@link IModuleCommand#getParameters()} and
 * {@link IModuleCommand#getDisplayedParameters()}):
 * <ul>
 * <li>the command parameter &quot;{@value #PARAM_TEMPLATE}&quot; must refer to the file name of a document generation
 * template to use. This file will be searched for in the module resources directory and installed in the Document
 * Publisher template store.</li>
 * <li>the command parameter &quot;{@value #PARAM_TARGETFILE}&quot; provides a default absolute path to the target
 * document file, (possibly) shown in a dialog to set the user approved file.</li>
 * <li>the command parameter &quot;{@value #PARAM_TARGETFORMAT}&quot; provides a file format identifier. If not defined,
 * all known formats are proposed to the user.</li>
 * <li>the command parameter &quot;{@value #PARAM_STYLESHEET}&quot; optionally provides a path to a stylesheet file to
 * use. THe default stylesheet associated with the document generation template will be used if not provided.</li>
 * <li>the command parameter &quot;{@value #PARAM_OPEN_AFTER_GENERATE}&quot; controls whether the generated document
 * must be opened after generation. Only accepts the string &quot;true&quot; as meaning true. All other values mean
 * false. Default value: true</li>
 * </ul>
 */
public class GenDocCommandStandardHandler extends DefaultModuleCommandHandler {
    /**
     * The command parameter used to get the default value of the target file of the output document.
     * 
     * @see #getTargetFile(IModule, Map)
     */
    public static final String PARAM_TARGETFILE = "TARGET";

    /**
     * Optional command parameter used to get the user provided stylesheet file.
     * 
     * @see #getStyleSheetFile(IModule, Map)
     */
    public static final String PARAM_STYLESHEET = "STYLESHEET";
    /**
     * The command parameter used to refer to the doc template.
     * 
     * @see #getDocTemplatePath(IModule, Map)
     */
    public static final String PARAM_TEMPLATE = "TEMPLATE";

    /**
     * Optional command parameter used to refer to the doc output format.
     * <p>
     * values are <i>HTML</i>, <i>ODT</i> or <i>OPENXML</i> for the moment.
     * 
     * @see #getTargetFormat(IModule, Map)
     */
    public static final String PARAM_TARGETFORMAT = "FORMAT";

    /**
     * Optional command parameter used to decide whether the generated doc has to be opened after doc generation.
     * 
     * @see #isOpenAfterGenerate(Map)
     */
    public static final String PARAM_OPEN_AFTER_GENERATE = "open_generated";

    /**
     * FILTER_NAMES, FILTER_EXTS and FILTER_IDS are index-aligned: entry i of each describes the
     * same format. Reorder them together, since askForParameters maps both ways by index.
     */
    private static final String[] FILTER_NAMES = new String[] {"Word (*.docx)", "html (*.html)", "OpenOffice/LibreOffice (*.odt)"};

    private static final String[] FILTER_EXTS = new String[] {"*.docx", "*.html", "*.odt"};

    private static final String[] FILTER_IDS = new String[] {"OPENXML", "HTML", "ODT"};

    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {

        // The whole generation runs on the calling thread with a busy cursor shown. Every failure
        // is reported through reportFailure instead of propagating.
        BusyIndicator.showWhile(Display.getDefault(), () -> {
            try {
                DocumentPublisherModuleBridge bridge = new DocumentPublisherModuleBridge(module.getModuleContext()
                        .getModelioServices().getModuleService());

                // This is a working copy, so preConfigure and the dialog can change values without
                // altering the command's own parameters.
                Map<String, String> execParameters = new HashMap<>(getParameters());
                preConfigure(selectedElements, module, execParameters);

                if (GenDocCommandStandardHandler.this.askForParameters(selectedElements, module, execParameters)) {

                    // These values are read only after askForParameters, so the file and format
                    // the user chose in the dialog are the ones used.
                    Path template = getDocTemplatePath(module, execParameters);
                    // The template id is the file name without a trailing jar extension, e.g.
                    // "report.jar" gives "report".
                    String templateId = template.getFileName().toString().replaceAll(".jar$", "");
                    String file = getTargetFile(module, execParameters);
                    String outputFormat = getTargetFormat(module, execParameters);
                    boolean visualize = isOpenAfterGenerate(execParameters);
                    String stylesheet = getStyleSheetFile(module, execParameters);
                    if (stylesheet == null) {
                        // Without a stylesheet parameter, the publisher's default for the selected
                        // output format is used.
                        stylesheet = bridge.getDefaultStyleSheet(outputFormat);
                    }

                    List<ModelElement> elements = getElementsToGenerate(module, selectedElements, execParameters);

                    // By default this passes every execution parameter, including TARGET and
                    // FORMAT, to the template.
                    Map<String, String> tparameters = getTemplateParameterValues(execParameters);

                    // The template must be installed in the publisher store before it can be
                    // activated by id.
                    bridge.installTemplate(template.toFile());

                    bridge.activateTemplate(templateId, stylesheet, file, elements, outputFormat, tparameters);

                    postConfigure(selectedElements, module, execParameters);

                    if (visualize) {
                        try {
                            // The document is already generated at this point, so an open failure
                            // is reported without undoing it.
                            SystemOpener.open(Paths.get(file));
                        } catch (IOException e) {
                            reportFailure(e, module);
                        }
                    }
                }
            } catch (ModuleBridgeException e) {
                // The bridge exception is reported through its cause, not the wrapper.
                reportFailure(e.getCause(), module);
            } catch (ReflectiveOperationException e) {
                String msg = ApiExtCom.I18N.getMessage("GenDocCommand.ReflectiveOperationException", module.getLabel(),
                        e.toString());
                reportFailure(new Exception(msg, e), module);
            }
        });
    }

    /**
     * Called when actionPerformed has failed.
     * <p>
     * Report the given error to users.
     * 
     * @param error the error to report.
     * @param module the module.
     */
    protected void reportFailure(Throwable error, IModule module) {
        // The error is logged before the dialog is shown, so it is recorded even if the dialog
        // cannot open.
        module.getModuleContext().getLogService().error(error);
        String err;
        if (error instanceof IOException) {
            err = FileUtils.getLocalizedMessage((IOException) error);

        } else if (error instanceof IllegalModelManipulationException) {
            IllegalModelManipulationException ex = (IllegalModelManipulationException) error;
            err = ApiExtCom.I18N.getMessage("GenDocCommand.IllegalModelManipulationException", ex.getErrorCode(), ex.getObject());
        } else if (error instanceof AccessDeniedException) {
            err = error.getLocalizedMessage();
        } else if (error instanceof RuntimeException) {
            err = error.toString();
        } else {
            err = error.getLocalizedMessage();
        }

        Shell s = new DefaultShellProvider().getShell();
        String title = ApiExtCom.I18N.getMessage("GenDocCommand.reportFailure.title", module.getLabel());
        String message = ApiExtCom.I18N.getMessage("GenDocCommand.reportFailure.message", module.getLabel(), err);
        MessageDialog.openError(s, title, message);
    }

    /**
     * Ask the user about output document file name and location.
     * 
     * @param selectedElements the selected elements to generate.
     * @param module the module.
     * @param execParameters the command parameters, that may be modified by the user dialogs.
     * @return false if the user decided to cancel the command, true if he decided to continue.
     */
    protected boolean askForParameters(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {

        String title = ApiExtCom.I18N.getMessage("GenDocCommand.askForParameters.title", module.getLabel());

        Shell s = new DefaultShellProvider().getShell();
        FileDialog f = new FileDialog(s, SWT.SAVE);
        f.setText(title);

        String[] fNames;
        String[] fExts;

        String format = getTargetFormat(module, execParameters);
        // FORMAT may be a comma-separated list of ids, e.g. "HTML,ODT" offers only the html and
        // odt filters, in that order.
        if (format != null) {
            List<String> targetFormat;
            if (format.contains(",")) {
                targetFormat = Arrays.asList(format.split(","));
            } else {
                targetFormat = Collections.singletonList(format);
            }
            List<String> names = new ArrayList<>();
            List<String> exts = new ArrayList<>();
            for (int j = 0; j < targetFormat.size(); j++) {
                String f2 = targetFormat.get(j);
                for (int i = 0; i < FILTER_IDS.length; i++) {
                    if (FILTER_IDS[i].equals(f2)) {
                        names.add(FILTER_NAMES[i]);
                        exts.add(FILTER_EXTS[i]);
                    }
                }
            }
            if (names.isEmpty()) {
                fNames = FILTER_NAMES;
                fExts = FILTER_EXTS;
            } else {
                fNames = names.toArray(new String[0]);
                fExts = exts.toArray(new String[0]);
            }

        } else {
            // Without a format, all three filters are offered in table order.
            fNames = FILTER_NAMES;
            fExts = FILTER_EXTS;
        }

        f.setFilterNames(fNames);
        f.setFilterExtensions(fExts);
        // The TARGET parameter pre-fills the file name field.
        f.setFileName(execParameters.get(PARAM_TARGETFILE));

        String chosenFile = f.open();
        // A cancelled dialog returns null, and nothing is generated.
        if (chosenFile == null) {
            return false;
        }
        execParameters.put(PARAM_TARGETFILE, chosenFile);

        // The chosen filter's name is mapped back to its format id, overriding any FORMAT value
        // set earlier.
        String selectedFormat = f.getFilterNames()[f.getFilterIndex()];
        if (selectedFormat.equals(FILTER_NAMES[0])) {
            execParameters.put(PARAM_TARGETFORMAT, FILTER_IDS[0]);
        } else if (selectedFormat.equals(FILTER_NAMES[1])) {
            execParameters.put(PARAM_TARGETFORMAT, FILTER_IDS[1]);
        } else if (selectedFormat.equals(FILTER_NAMES[2])) {
            execParameters.put(PARAM_TARGETFORMAT, FILTER_IDS[2]);
        }
        return true;
    }

    /**
     * Called after the doc publisher bridge call.
     * 
     * @param selectedElements the selected elements to generate.
     * @param module the module.
     * @param execParameters the command parameters (may be modified by derived classes).
     */
    protected void postConfigure(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        // Nothing here
    }

    /**
     * Called before the doc publisher bridge call.
     * <p>
     * Derived class may use it to modify execution parameters.
     * 
     * @param selectedElements the selected elements to generate.
     * @param module the module.
     * @param execParameters the command parameters (may be modified by derived classes).
     */
    protected void preConfigure(List<MObject> selectedElements, IModule module, Map<String, String> execParameters) {
        // Nothing here
    }

    /**
     * Build the template parameters from the command parameters.
     * <p>
     * default implementation simply returns the execution parameters.
     * 
     * @param execParameters the source execution parameters.
     * @return the template parameters.
     */
    protected Map<String, String> getTemplateParameterValues(Map<String, String> execParameters) {
        return execParameters;
    }

    /**
     * Accessor for the target document format.
     * <p>
     * Default implementation returns the value of the command parameter &quot;{@value #PARAM_TARGETFORMAT}&quot;.
     * 
     * @param module the module.
     * @param execParameters the command parameters.
     * @return the target format.
     */
    protected String getTargetFormat(IModule module, Map<String, String> execParameters) {
        return execParameters.get(PARAM_TARGETFORMAT);
    }

    /**
     * Accessor for the list of elements to generate documentation on.
     * <p>
     * Default implementation returns the selected elements that are instances of {@link ModelElement}.
     * 
     * @param module the module.
     * @param elementList the selected element list.
     * @param execParameters the command parameters.
     * @return the list of elements to generate.
     */
    protected List<ModelElement> getElementsToGenerate(IModule module, List<MObject> elementList,
            Map<String, String> execParameters) {
        List<ModelElement> returned = new ArrayList<>();

        for (MObject element : elementList) {
            // Selected objects that are not ModelElement are silently dropped, so the result may
            // be empty.
            if (element instanceof ModelElement) {
                returned.add((ModelElement) element);
            }
        }
        return returned;
    }

    /**
     * Accessor for the output file.
     * <p>
     * Default implementation returns the value of the command parameter &quot;{@value #PARAM_TARGETFILE}&quot;.
     * 
     * @param module the module.
     * @param execParameters the command parameters
     * @return the output file.
     */
    protected String getTargetFile(IModule module, Map<String, String> execParameters) {
        return execParameters.get(PARAM_TARGETFILE);
    }

    /**
     * Accessor for the stylesheet file.
     * <p>
     * Default implementation returns the value of the command parameter &quot;{@value #PARAM_STYLESHEET}&quot;.
     * 
     * @param module the module.
     * @param execParameters the command parameters
     * @return the stylesheet file
     */
    protected String getStyleSheetFile(IModule module, Map<String, String> execParameters) {
        return execParameters.get(PARAM_STYLESHEET);
    }

    /**
     * Accessor for the document generation template path.
     * <p>
     * Default implementation returns the value of the command parameter &quot;{@value #PARAM_TEMPLATE}&quot;resolved
     * against the module resource path.
     * 
     * @param module the module.
     * @param execParameters the command parameters
     * @return the template path
     */
    protected Path getDocTemplatePath(IModule module, Map<String, String> execParameters) {
        // The TEMPLATE value is resolved against the module resources directory.
        return module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve(execParameters.get(PARAM_TEMPLATE));
    }

    /**
     * Accessor for the doc open flag.
     * <p>
     * Default implementation returns the value of the command parameter &quot;{@value #PARAM_OPEN_AFTER_GENERATE}&quot;.
     * 
     * @param execParameters the command parameters
     * @return true to open the generated doc.
     */
    protected boolean isOpenAfterGenerate(Map<String, String> execParameters) {
        String value = execParameters.get(PARAM_OPEN_AFTER_GENERATE);
        // A missing value means open. Otherwise only "true", ignoring case, opens: "yes" gives
        // false.
        if (value != null && !Boolean.valueOf(value)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isActiveFor(List<MObject> selected, IModule module) {
        try {
            return super.isActiveFor(selected, module)
                    && new DocumentPublisherModuleBridge(module.getModuleContext().getModelioServices().getModuleService()).isAvailable();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

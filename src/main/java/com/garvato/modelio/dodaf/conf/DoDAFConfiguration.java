/*
 * Builds the module's initial DoDAF model by applying a UML pattern template to the first package
 * found under a Project root. One shared configuration object holds the module, and newInstance
 * must run before instance() is used. The pattern is applied later on the SWT display thread, and
 * failures are reported in an error dialog rather than thrown.
 */
package com.garvato.modelio.dodaf.conf;

import com.garvato.modelio.dodaf.impl.DoDAFModule;

import java.io.IOException;
import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DoDAFConfiguration {

    private IModule module;

    private static DoDAFConfiguration instance;

    private IModelContributor modelContribution;

    /**
     * Creates the shared object only on the first call; later calls return it unchanged and ignore
     * their module argument.
     */
    public static DoDAFConfiguration newInstance(IModule module) {
        if (instance == null) {
            instance = new DoDAFConfiguration(module);
        }
        return instance;
    }

    /**
     * Returns null until newInstance has been called.
     */
    public static DoDAFConfiguration instance() {
        return instance;
    }

    private DoDAFConfiguration(IModule module) {
        this.module = module;
        modelContribution = new DoDAFModelContributor();
    }

    public void createInitialModel() {
        IModelingSession session = DoDAFModule.getInstance().getModuleContext().getModelingSession();
        IPatternService svc = DoDAFModule.getInstance().getModuleContext().getModelioServices().getPatternService();
        // The template path is resolved against this module's own resource directory, while the
        // session and pattern service come from the DoDAFModule singleton.
        Path patternPath = module.getModuleContext().getConfiguration().getModuleResourcesPath()
                .resolve("res/generated/patterns/selection.umlt");
        Package rootPackage = getFirstRootPackage(session);
        // With no Project holding a package, nothing is applied and no error is shown.
        if (rootPackage != null) {
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("selection", rootPackage);
            // Runs later on the UI thread, so this method returns before the pattern is applied
            // and its errors cannot reach the caller.
            Display.getDefault().asyncExec(new Runnable() {
                @Override
                public void run() {
                    try {
                        svc.applyPattern(patternPath, parameters);
                    } catch (InvalidParameterException e) {
                        Shell shell = Display.getDefault().getActiveShell();
                        MessageDialog.openError(shell, module.getLabel(), e.getLocalizedMessage());
                    } catch (IOException e) {
                        Shell shell = Display.getDefault().getActiveShell();
                        MessageDialog.openError(shell, module.getLabel(), FileUtils.getLocalizedMessage(e));
                    }
                }

            });
        }
    }

    /**
     * Scans the model roots in order and skips any Project with an empty model, so the result
     * comes from the first Project that has at least one package; null if none does.
     */
    private Package getFirstRootPackage(IModelingSession session) {
        for (MObject root : session.getModel().getModelRoots()) {
            if (root instanceof Project) {
                // On recupere le premier package contenu dans le projet
                Iterator<Package> iterator = ((Project) root).getModel().iterator();
                if (iterator.hasNext()) {
                    Package rootPackage = iterator.next();
                    return rootPackage;
                }
            }
        }
        return null;
    }
}

/*
 * Gives modules one lazily created Modelio object through which they reach the opened modeling
 * session and a set of program services. Each service is an anonymous implementation held in a
 * final instance field and built when the single instance is constructed. Most calls delegate to
 * core classes, and none of them cache the session: they look it up through O.getDefault() on
 * every call, so their results follow whichever project is open at that moment. Because the
 * services are instance fields, their anonymous classes can use getCoreSession and the shared
 * logService of the enclosing object.
 */
package com.garvato.modelio.api.modelio;

import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.diagram.internal.DiagramService;
import com.garvato.modelio.api.editor.IMDATextEditor;
import com.garvato.modelio.api.mc.IModelComponentDescriptor;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.meta.IMetamodelService;
import com.garvato.modelio.api.model.IImageService;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.module.IPeerMdac;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.core.app.StandardImageService;
import com.garvato.modelio.core.app.events.INavigationService;
import com.garvato.modelio.core.log.PluginLogger;
import com.garvato.modelio.core.mdacs.UnknownMdacException;
import com.garvato.modelio.core.model.MetaModelExpert;
import com.garvato.modelio.core.model.ModelServices;
import com.garvato.modelio.edition.texteditors.OEditorInput;
import com.garvato.modelio.ramcs.deployer.RamcDeployer;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.osgi.framework.Bundle;

/**
 * Entry point of the modules into the running program: the opened modeling session and the
 * program services. Everything is read from the core application ({@link O}) at each call, so it
 * follows the project opened at that time.
 */
public class Modelio {

    /**
     * Output stream of the modules.
     */
    public static PrintStream out = System.out;

    /**
     * Error stream of the modules.
     */
    public static PrintStream err = System.err;

    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static Modelio instance = null;

    /**
     * Logger named "org.modelio.core"; the edition service reports PartInitException through it.
     */
    private final PluginLogger logService = new PluginLogger("org.modelio.core");

    private final IDiagramService diagramService = new DiagramService();

    /**
     * The method is synchronized, so concurrent first calls run the null check and the assignment
     * under the class lock and only one instance is created.
     */
    public static synchronized Modelio getInstance() {
        if (instance == null) {
            instance = new Modelio();
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance; the field initializers that build every
     * service run as part of this construction.
     */
    private Modelio() {
    }

    /**
     * @return the opened modeling session, null when no project is opened
     */
    public IModelingSession getModelingSession() {
        // Same lookup as getCoreSession, returned under the API type and fetched again on every
        // call.
        return O.getDefault().getModelingSession();
    }

    /**
     * Core-typed view of the current session that the services use for the project space path, the
     * module registry and the model; callers check it for null.
     */
    private com.garvato.modelio.core.IModelingSession getCoreSession() {
        return O.getDefault().getModelingSession();
    }

    public IModelioContext getContext() {
        return this.context;
    }

    public IModuleService getModuleService() {
        return this.moduleService;
    }

    /**
     * Unlike the other services, this one is not held in a field but fetched from O on every call.
     */
    public INavigationService getNavigationService() {
        return O.getDefault().getNavigateService();
    }

    public IEditionService getEditionService() {
        return this.editionService;
    }

    public IImageService getImageService() {
        return this.imageService;
    }

    public IMetamodelService getMetamodelService() {
        return this.metamodelService;
    }

    public IDiagramService getDiagramService() {
        return this.diagramService;
    }

    public IModelComponentService getModelComponentService() {
        return this.modelComponentService;
    }

    public IModelManipulationService getModelManipulationService() {
        return this.modelManipulationService;
    }

    public PluginLogger getLogService() {
        return this.logService;
    }

    /**
     * Every value is read live on each call; getProjectSpacePath returns null while there is no
     * session.
     */
    private final IModelioContext context = new IModelioContext() {
        @Override
        public File getProjectSpacePath() {
            com.garvato.modelio.core.IModelingSession session = getCoreSession();
            return session != null ? session.getProjectSpacePath() : null;
        }

        @Override
        public File getWorkspacePath() {
            return O.getDefault().getWorkspacePath();
        }

        @Override
        public File getInstallationPath() {
            return O.getDefault().getClientPath();
        }

        @Override
        public String getLanguage() {
            return O.getDefault().getLang();
        }

        @Override
        public Version getVersion() {
            // Taken from the "org.modelio.core" bundle; if that bundle is absent, the version
            // falls back to 0.0.0.
            Bundle bundle = Platform.getBundle("org.modelio.core");
            if (bundle == null) {
                return new Version("0.0.0");
            }
            org.osgi.framework.Version v = bundle.getVersion();
            // Only major, minor and micro are kept and the qualifier is dropped, so a bundle at
            // 2.1.3.x gives Version(2, 1, 3).
            return new Version(v.getMajor(), v.getMinor(), v.getMicro());
        }
    };

    private final IModuleService moduleService = new IModuleService() {
        @Override
        public <T extends IPeerMdac> T getPeerMdac(Class<T> peerInterface) {
            // Linear scan in registry order: the first peer that is an instance of the interface
            // wins, so if several modules implement it, the earliest one is returned.
            for (IPeerMdac peer : getAllPeerMdacs()) {
                if (peerInterface.isInstance(peer)) {
                    return peerInterface.cast(peer);
                }
            }
            // Also reached when no project is open, because getAllPeerMdacs then returns an empty
            // list.
            throw new UnknownMdacException(String.format("The '%s' module is not kwown as a Java module", peerInterface.getName()));
        }

        @Override
        public List<IPeerMdac> getAllPeerMdacs() {
            // Builds a fresh list on each call; the list is empty when there is no session or the
            // registry has no started list.
            List<IPeerMdac> peers = new ArrayList<IPeerMdac>();
            com.garvato.modelio.core.IModelingSession session = getCoreSession();
            if (session != null && session.getMdacRegistry().getStartedMdacs() != null) {
                for (IMdac mdac : session.getMdacRegistry().getStartedMdacs()) {
                    IPeerMdac peer = mdac.getPeerMdac();
                    // Started modules without a peer are skipped.
                    if (peer != null) {
                        peers.add(peer);
                    }
                }
            }
            return peers;
        }
    };

    private final IImageService imageService = new IImageService() {
        @Override
        public Image getMetaclassImage(Class<? extends IElement> metaclass) {
            return StandardImageService.getMetaclassImage(metaclass);
        }

        @Override
        public Image getStereotypedImage(IElement element, IPeerMdac filter, boolean withCmsStatus) {
            // The flag selects the CMS-status variant of the stereotyped image; otherwise the
            // plain one is used.
            if (withCmsStatus) {
                return StandardImageService.getCmsStereotypedImage(element, filter);
            }
            return StandardImageService.getStereotypedImage(element, filter);
        }
    };

    private final IMetamodelService metamodelService = new IMetamodelService() {
        @Override
        public Class<? extends IElement> getMetaclass(String metaclassName) {
            return MetaModelExpert.getMetaclass(metaclassName);
        }
    };

    private final IModelComponentService modelComponentService = new IModelComponentService() {
        @Override
        public void deployModelComponent(File ramcFile, IProgressMonitor monitor) {
            com.garvato.modelio.core.IModelingSession session = getCoreSession();
            // The archive is deployed into the project space path of the session that is current
            // at call time.
            new RamcDeployer().deployRamc(session, ramcFile, session.getProjectSpacePath(), monitor);
        }

        /**
         * The deployed model components are the artifacts stereotyped "ModelComponentArchive" of
         * the root components stereotyped "ModelComponent" and of their "JMDAComponent"
         * components; the version is their "ModelComponentVersion" tag.
         */
        @Override
        public List<IModelComponentDescriptor> getModelComponents() {
            // With no opened project the result is an empty list.
            List<IModelComponentDescriptor> ret = new ArrayList<IModelComponentDescriptor>();
            com.garvato.modelio.core.IModelingSession session = getCoreSession();
            if (session == null) {
                return ret;
            }
            IPackage root = session.getModel().getProject().getModel();
            // Only components directly owned by the root model package are scanned, plus one level
            // of JMDAComponent children. For example, a root component C1 «ModelComponent» owning
            // artifact A and child C2 «JMDAComponent» owning artifact B yields descriptors A, then
            // B.
            for (IComponent component : root.getOwnedElement(IComponent.class)) {
                if (component.isStereotyped("ModelComponent")) {
                    addArchives(component, ret);
                    for (IComponent moduleComponent : component.getOwnedElement(IComponent.class)) {
                        if (moduleComponent.isStereotyped("JMDAComponent")) {
                            addArchives(moduleComponent, ret);
                        }
                    }
                }
            }
            return ret;
        }

        // Appends one descriptor per owned artifact stereotyped "ModelComponentArchive", keeping
        // the order of the owned elements.
        private void addArchives(IComponent component, List<IModelComponentDescriptor> ret) {
            for (final IArtifact artifact : component.getOwnedElement(IArtifact.class)) {
                if (artifact.isStereotyped("ModelComponentArchive")) {
                    // Stays empty when no tag matches. A ModelComponentVersion tag is used only if
                    // it has exactly one parameter, and when several tags match, the last one
                    // wins.
                    String version = "";
                    for (ITaggedValue tag : artifact.getTag()) {
                        if (tag.getDefinition() != null && tag.getDefinition().getName().equals("ModelComponentVersion")
                                && tag.getActual().size() == 1) {
                            version = tag.getActual().get(0).getValue();
                        }
                    }
                    // The version variable is reassigned in the loop, so a final copy is needed
                    // for the anonymous descriptor to capture it.
                    final String ramcVersion = version;
                    ret.add(new IModelComponentDescriptor() {
                        @Override
                        public String getName() {
                            // The name is read from the artifact on every call, whereas the
                            // version is fixed at scan time.
                            return artifact.getName();
                        }

                        @Override
                        public String getVersion() {
                            return ramcVersion;
                        }
                    });
                }
            }
        }
    };

    private final IModelManipulationService modelManipulationService = new IModelManipulationService() {
        @Override
        public List<IElement> copyTo(Collection<? extends IElement> elements, IElement target) {
            return ModelServices.copyTo(elements, target);
        }
    };

    private final IEditionService editionService = new IEditionService() {
        @Override
        public boolean openEditor(IElement element) {
            // Goes through the activation service, as a user activation would, and returns its
            // result.
            return O.getDefault().getActivationService().fireActivate(element);
        }

        @Override
        public IMDATextEditor openEditor(IElement element, File file, String editorId, boolean readOnly) {
            // Works on the active workbench window, which PlatformUI reports as null outside the
            // UI thread.
            IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
            IWorkbenchPage page = window != null ? window.getActivePage() : null;
            // Returns null without trying to open anything when there is no active page or the
            // editor id is not registered.
            if (page == null || PlatformUI.getWorkbench().getEditorRegistry().findEditor(editorId) == null) {
                return null;
            }
            try {
                // The editor input receives the inverse of readOnly as its last argument.
                IEditorPart part = page.openEditor(new OEditorInput(element, file, editorId, !readOnly), editorId);
                // If the opened part is not an IMDATextEditor, it stays open but null is returned.
                if (part instanceof IMDATextEditor) {
                    IMDATextEditor editor = (IMDATextEditor) part;
                    // Read-only mode is applied to the editor after it has been opened.
                    editor.setReadonlyMode(readOnly);
                    return editor;
                }
            } catch (PartInitException e) {
                // The failure is logged and the method falls through to return null.
                Modelio.this.logService.error(e);
            }
            return null;
        }

        @Override
        public void activateEditor(IMDATextEditor editor) {
            // Editors that are not workbench parts are ignored; the same holds in closeEditor.
            if (editor instanceof IEditorPart) {
                IEditorPart part = (IEditorPart) editor;
                part.getSite().getPage().activate(part);
            }
        }

        @Override
        public void closeEditor(IMDATextEditor editor) {
            if (editor instanceof IEditorPart) {
                IEditorPart part = (IEditorPart) editor;
                // Passing false for save closes the editor without saving pending changes.
                part.getSite().getPage().closeEditor(part, false);
            }
        }
    };
}

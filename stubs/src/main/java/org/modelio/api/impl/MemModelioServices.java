/*
 * Modules added here feed both the module service and getStereotypedImage, which finds a
 * stereotype's module by name. Other services are looked up by the exact interface they were
 * registered under, so getService returns null for any interface not registered. The edition,
 * pattern and model manipulation getters build a new object on each call; the diagram service is
 * one shared instance. That instance starts with four drawing tool ids registered, which module
 * palettes can name alongside the tools modules register.
 */
package org.modelio.api.impl;

import com.garvato.modelio.api.modelio.matrix.service.IMatrixDescriptorService;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.diagram.ContributorCategory;
import org.modelio.api.diagram.IDiagramService;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.edition.IEditionService;
import org.modelio.api.modelio.editor.EditorType;
import org.modelio.api.modelio.editor.IMDAEditorListener;
import org.modelio.api.modelio.editor.IMDATextEditor;
import org.modelio.api.modelio.metamodel.IMetamodelService;
import org.modelio.api.modelio.model.IImageService;
import org.modelio.api.modelio.model.IModelManipulationService;
import org.modelio.api.modelio.module.IModuleService;
import org.modelio.api.modelio.navigation.INavigationService;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.api.module.IModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.mem.Extensions;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's services (not in this repo), for a project kept in memory without
 * the host's views: navigation and edition requests go to the listeners registered here, text
 * editors edit their file's text in memory, the module service lists the modules added here, and the
 * other services are registered by their interface.
 */
public class MemModelioServices implements IModelioServices {
    private final ModelStore store;

    private final List<IModule> modules = new CopyOnWriteArrayList<>();

    private final Map<Class<?>, Object> services = new HashMap<>();

    private final List<Consumer<MObject>> navigationListeners = new CopyOnWriteArrayList<>();

    private final ILogService logService = MemLogService.forModule("platform");

    private final MemDiagramService diagramService = new MemDiagramService();

    private final Map<Class<? extends MObject>, Image> icons = new HashMap<>();

    public MemModelioServices(ModelStore store) {
        this.store = store;
        registerService(IMatrixDescriptorService.class, new MemMatrixDescriptorService());
    }

    /**
     * Adds a started module: its peer module is then listed by the module service.
     */
    public void addModule(IModule module) {
        this.modules.add(module);
    }

    public <T> void registerService(Class<T> serviceInterface, T service) {
        this.services.put(serviceInterface, service);
    }

    /**
     * The listener is told of each element that is navigated to.
     */
    public void addNavigationListener(Consumer<MObject> listener) {
        this.navigationListeners.add(listener);
    }

    @Override
    public INavigationService getNavigationService() {
        return target -> {
            for (Consumer<MObject> l : this.navigationListeners) {
                l.accept(target);
            }
        };
    }

    @Override
    public IEditionService getEditionService() {
        return new IEditionService() {
            @Override
            public void openEditor(MObject element) {
                // The host opens the element's editor; this stand-in has no editor of a model element.
            }

            @Override
            public void editElement(MObject element) {
                openEditor(element);
            }

            @Override
            public IMDATextEditor openEditor(ModelElement element, File file, EditorType type, boolean readonly) {
                MemTextEditor editor = new MemTextEditor(element, file, type);
                editor.setReadonlyMode(readonly);
                return editor;
            }

            @Override
            public void activateEditor(IMDATextEditor editor) {
                openEditor(editor.getElement());
            }

            @Override
            public void closeEditor(IMDATextEditor editor) {
                ((MemTextEditor) editor).close();
            }
        };
    }

    @Override
    public IMetamodelService getMetamodelService() {
        return this.store::getMetamodel;
    }

    @Override
    public IModuleService getModuleService() {
        return () -> {
            List<IPeerModule> peers = new ArrayList<>();
            for (IModule m : this.modules) {
                peers.add(m.getPeerModule());
            }
            return peers;
        };
    }

    /**
     * Applies the plain patterns {@link MemPatternService} reads.
     */
    @Override
    public IPatternService getPatternService() {
        return new MemPatternService(this.store);
    }

    /**
     * Icons are blank 16x16 placeholders (one a metaclass); metaclasses have no big image; a stereotyped
     * element's image is the one the started module of its stereotype gives.
     */
    @Override
    public IImageService getImageService() {
        return new IImageService() {
            @Override
            public Image getIcon(Class<? extends MObject> metaclass) {
                return MemModelioServices.this.icons.computeIfAbsent(metaclass, mc -> new Image(Display.getDefault(), 16, 16));
            }

            @Override
            public Image getImage(Class<? extends MObject> metaclass) {
                return null;
            }

            @Override
            public Image getStereotypedImage(MObject element, String moduleName, boolean icon) {
                if (element instanceof ModelElement) {
                    for (Stereotype s : ((ModelElement) element).getExtension()) {
                        ModuleComponent owner = Extensions.moduleOf(s);
                        if (owner == null || (moduleName != null && !moduleName.equals(owner.getName()))) {
                            continue;
                        }
                        for (IModule m : MemModelioServices.this.modules) {
                            if (owner.getName().equals(m.getName())) {
                                Image image = m.getImage(s, icon ? IModule.ImageType.ICON : IModule.ImageType.IMAGE);
                                if (image != null) {
                                    return image;
                                }
                            }
                        }
                    }
                }
                Class<? extends MObject> mc = element.getMClass().getJavaInterface();
                return icon ? getIcon(mc) : getImage(mc);
            }
        };
    }

    @Override
    public IModelManipulationService getModelManipulationService() {
        return new MemModelManipulationService(this.store);
    }

    @Override
    public ILogService getLogService() {
        return this.logService;
    }

    @Override
    public IDiagramService getDiagramService() {
        return this.diagramService;
    }

    @Override
    public <T> T getService(Class<T> serviceInterface) {
        return serviceInterface.cast(this.services.get(serviceInterface));
    }

    /**
     * The palette tools by id (the host's drawing tools from the start), and the diagram wizard's
     * contributors by category.
     */
    public static class MemDiagramService implements IDiagramService {
        private final Map<String, Object> tools = new HashMap<>();

        {
            for (String id : new String[] { "CREATE_DRAWING_RECTANGLE", "CREATE_DRAWING_ELLIPSE", "CREATE_DRAWING_TEXT", "CREATE_DRAWING_LINE" }) {
                registerTool(id, new org.eclipse.gef.palette.ToolEntry(id, null) {
                    // a drawing tool of the host's diagram editor
                });
            }
        }

        private final Map<ContributorCategory, List<IDiagramWizardContributor>> contributors = new LinkedHashMap<>();

        public void registerTool(String id, Object toolEntry) {
            this.tools.put(id, toolEntry);
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T getRegisteredTool(String id) {
            return (T) this.tools.get(id);
        }

        @Override
        public void registerDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor) {
            this.contributors.computeIfAbsent(category, c -> new ArrayList<>()).add(contributor);
        }

        @Override
        public void unregisterDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor) {
            List<IDiagramWizardContributor> l = this.contributors.get(category);
            if (l != null) {
                l.remove(contributor);
                if (l.isEmpty()) {
                    this.contributors.remove(category);
                }
            }
        }

        public List<IDiagramWizardContributor> getDiagramContributors(ContributorCategory category) {
            return new ArrayList<>(this.contributors.getOrDefault(category, new ArrayList<>()));
        }
    }

    /**
     * A text editor on a file, in memory: the text is read from the file, and save writes it back.
     */
    public static class MemTextEditor implements IMDATextEditor {
        private final ModelElement element;

        private final File file;

        private final EditorType type;

        private IMDAEditorListener listener;

        private boolean readonly;

        private String text;

        public MemTextEditor(ModelElement element, File file, EditorType type) {
            this.element = element;
            this.file = file;
            this.type = type;
            reload();
        }

        @Override
        public ModelElement getElement() {
            return this.element;
        }

        @Override
        public File getFile() {
            return this.file;
        }

        @Override
        public EditorType getType() {
            return this.type;
        }

        @Override
        public boolean isDirty() {
            return !this.text.equals(read());
        }

        @Override
        public void reload() {
            this.text = read();
        }

        @Override
        public void setListener(IMDAEditorListener listener) {
            this.listener = listener;
        }

        @Override
        public void setReadonlyMode(boolean readonly) {
            this.readonly = readonly;
        }

        public String getText() {
            return this.text;
        }

        /**
         * @throws IllegalStateException when the editor is read-only.
         */
        public void setText(String text) {
            if (this.readonly) {
                throw new IllegalStateException(this.file + " is open read-only");
            }
            this.text = text;
        }

        /**
         * Writes the text to the file and tells the listener.
         */
        public void save() {
            try {
                Files.write(this.file.toPath(), this.text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            if (this.listener != null) {
                this.listener.documentSaved(this, this.element, this.file);
            }
        }

        void close() {
            if (this.listener != null) {
                this.listener.editorClosed(this);
            }
        }

        private String read() {
            Path p = this.file.toPath();
            try {
                return Files.exists(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : "";
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}

/*
 * Base implementation of a loaded module. It keeps the session, module element and configuration
 * given at construction and collects the actions, diagram tools, diagram customizations and
 * property pages that the module registers. It lazily builds three caches: stereotype images,
 * module properties read from the resources directory, and a python script engine. uninit empties
 * every registry, disposes the cached images and drops the engine. The action map keeps one list
 * per location through uninit, so registering again afterwards still works. The state starts as
 * Loaded and changes only through setState.
 */
package com.garvato.modelio.api.mdac;

import com.garvato.modelio.api.diagram.IDiagramCustomizer;
import com.garvato.modelio.api.diagram.tools.IDiagramCommand;
import com.garvato.modelio.api.mc.IModelComponentContributor;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyPage;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.module.IPeerMdac;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Base class of the Java modules. The module infrastructure creates the main class of a module
 * with the (IModelingSession, IModule, IMdacConfiguration) constructor; the module registers its
 * actions, tools and property pages there or in {@link #init()}.
 */
public abstract class AbstractJavaMdac implements IMdac {

    /**
     * Customized diagram tool, as given to {@link #registerCustomizedTool}.
     */
    public static class CustomizedTool {
        public final String id;
        public final Class<? extends IElement> metaclass;
        public final IStereotype stereotype;
        public final String dependency;
        public final IDiagramCommand handler;

        CustomizedTool(String id, Class<? extends IElement> metaclass, IStereotype stereotype, String dependency, IDiagramCommand handler) {
            this.id = id;
            this.metaclass = metaclass;
            this.stereotype = stereotype;
            this.dependency = dependency;
            this.handler = handler;
        }
    }

    /**
     * Diagram customization, as given to {@link #registerDiagramCustomization}.
     */
    public static class DiagramCustomization {
        public final IStereotype stereotype;
        public final Class<? extends IElement> baseDiagram;
        public final IDiagramCustomizer customizer;

        DiagramCustomization(IStereotype stereotype, Class<? extends IElement> baseDiagram, IDiagramCustomizer customizer) {
            this.stereotype = stereotype;
            this.baseDiagram = baseDiagram;
            this.customizer = customizer;
        }
    }

    protected IModelingSession modelingSession;

    protected IModule model;

    protected IMdacConfiguration configuration;

    /**
     * Property pages of the module, shown in the module property view.
     */
    protected List<IMdacPropertyPage> propertyPages = new ArrayList<IMdacPropertyPage>();

    /**
     * Parameter edition model, built by the module on demand.
     */
    protected IParameterEditionModel parameterEditionModel = null;

    /**
     * Initial state of every module; this class never changes it except through setState.
     */
    private MdacState state = MdacState.Loaded;

    /**
     * Holds one list per ActionLocation, each filled in the constructor, so get never returns null
     * for any location and registerAction needs no null check.
     */
    private final Map<ActionLocation, List<IMdacAction>> actions = new EnumMap<ActionLocation, List<IMdacAction>>(ActionLocation.class);

    /**
     * Keyed by tool id and ordered by first registration; registering an id again replaces its
     * tool but keeps its first position.
     */
    private final Map<String, CustomizedTool> customizedTools = new LinkedHashMap<String, CustomizedTool>();

    private final List<DiagramCustomization> diagramCustomizations = new ArrayList<DiagramCustomization>();

    /**
     * Images created by getImage, keyed by base class name, stereotype name and image type; this
     * module owns them and disposes them in uninit.
     */
    private final Map<String, Image> images = new HashMap<String, Image>();

    /**
     * Null until the first getModuleProperty call, then the merged properties, loaded only once
     * even when empty.
     */
    private Properties moduleProperties = null;

    /**
     * Null until getJythonEngine finds an engine; while none is available it stays null and each
     * call looks the engine up again.
     */
    private ScriptEngine jythonEngine = null;

    public AbstractJavaMdac(IModelingSession modelingSession, IModule model, IMdacConfiguration configuration) {
        this.modelingSession = modelingSession;
        this.model = model;
        this.configuration = configuration;
        for (ActionLocation location : ActionLocation.values()) {
            this.actions.put(location, new ArrayList<IMdacAction>());
        }
    }

    @Override
    public abstract IPeerMdac getPeerMdac();

    @Override
    public abstract IMdacSession getSession();

    @Override
    public String getName() {
        return this.model.getName();
    }

    /**
     * @return the "MdacLabel" of the module.properties file of the module, else its name
     */
    @Override
    public String getLabel() {
        String label = getModuleProperty("MdacLabel");
        // For example, with no MdacLabel key in either properties file, the label is the module
        // element name.
        return label != null ? label : getName();
    }

    /**
     * @return the "MdacDescription" of the module.properties file of the module, else ""
     */
    @Override
    public String getDescription() {
        String description = getModuleProperty("MdacDescription");
        return description != null ? description : "";
    }

    @Override
    public Version getVersion() {
        // A new Version is built from the module element's version string on each call.
        return new Version(this.model.getVersion());
    }

    @Override
    public MdacState getState() {
        return this.state;
    }

    /**
     * Called by the module infrastructure only.
     */
    public void setState(MdacState state) {
        // Any state can be set; no transition is checked here.
        this.state = state;
    }

    @Override
    public IModule getModel() {
        return this.model;
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.configuration;
    }

    @Override
    public IModelingSession getModelingSession() {
        return this.modelingSession;
    }

    @Override
    public void init() {
    }

    @Override
    public void uninit() {
        // Lists are cleared but kept in the map, so later registrations and getMdacActions still
        // find a list for each location.
        for (List<IMdacAction> list : this.actions.values()) {
            list.clear();
        }
        this.customizedTools.clear();
        this.diagramCustomizations.clear();
        this.propertyPages.clear();
        // Disposal frees the native resources of each SWT image; images handed out earlier by
        // getImage must not be used after this.
        for (Image image : this.images.values()) {
            image.dispose();
        }
        this.images.clear();
        this.jythonEngine = null;
    }

    @Override
    public void registerAction(ActionLocation location, IMdacAction action) {
        // Appends, so a location keeps its actions in registration order, and the same action
        // added twice appears twice.
        this.actions.get(location).add(action);
    }

    @Override
    public Collection<IMdacAction> getMdacActions(ActionLocation location) {
        // The live list is returned; changes made through it alter the registry.
        return this.actions.get(location);
    }

    @Override
    public void registerCustomizedTool(String id, Class<? extends IElement> metaclass, IStereotype stereotype, String dependency, IDiagramCommand handler) {
        this.customizedTools.put(id, new CustomizedTool(id, metaclass, stereotype, dependency, handler));
    }

    /**
     * @return the diagram tools registered by the module, by tool id
     */
    public Map<String, CustomizedTool> getCustomizedTools() {
        // Live map, not a copy; iteration follows the first registration order of the ids.
        return this.customizedTools;
    }

    @Override
    public void registerDiagramCustomization(IStereotype stereotype, Class<? extends IElement> baseDiagram, IDiagramCustomizer customizer) {
        this.diagramCustomizations.add(new DiagramCustomization(stereotype, baseDiagram, customizer));
    }

    @Override
    public List<IMdacPropertyPage> getPropertyPages() {
        return this.propertyPages;
    }

    @Override
    public IParameterEditionModel getParametersEditionModel() {
        return this.parameterEditionModel;
    }

    @Override
    public IModelComponentContributor getModelComponentContributor() {
        return null;
    }

    @Override
    public String getMdacImage() {
        return null;
    }

    @Override
    public ImageDescriptor getMdacImageDescriptor() {
        // getMdacImage returns null here, which gives a null descriptor unless a subclass names an
        // image.
        return getResourceImageDescriptor(getMdacImage());
    }

    @Override
    public Image getImage(IStereotype stereotype, ImageType type) {
        // For example, a stereotype named Entity on base class Class gives the key
        // Class.Entity.ICON for ImageType.ICON.
        String key = stereotype.getBaseClassName() + "." + stereotype.getName() + "." + type;
        Image image = this.images.get(key);
        if (image == null) {
            // On a cache miss only a successfully created image is stored, so a stereotype without
            // an image file is looked up again on each call and gets null.
            ImageDescriptor descriptor = getImageDescriptor(stereotype, type);
            if (descriptor != null) {
                // The false argument makes JFace return null rather than a placeholder image when
                // the image cannot be created.
                image = descriptor.createImage(false);
                if (image != null) {
                    this.images.put(key, image);
                }
            }
        }
        return image;
    }

    @Override
    public ImageDescriptor getImageDescriptor(IStereotype stereotype, ImageType type) {
        // The stereotype's icon path is used for every image type.
        return getResourceImageDescriptor(stereotype.getIcon());
    }

    /**
     * The Jython engine of the module: the "python" script engine seen from the module class
     * loader, created on first call. Null when no such engine is available.
     */
    @Override
    public ScriptEngine getJythonEngine() {
        if (this.jythonEngine == null) {
            // Using the module's class loader lets the manager find script engines packaged with
            // the module.
            ScriptEngineManager manager = new ScriptEngineManager(getClass().getClassLoader());
            this.jythonEngine = manager.getEngineByName("python");
            if (this.jythonEngine != null) {
                // Scripts see this module as MDAC and the modeling session as SESSION.
                this.jythonEngine.put("MDAC", this);
                this.jythonEngine.put("SESSION", this.modelingSession);
            }
        }
        return this.jythonEngine;
    }

    /**
     * A path relative to the module resources, or an absolute path.
     */
    private ImageDescriptor getResourceImageDescriptor(String path) {
        // A null or empty path means no image.
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        // A relative path, or an absolute one that is not an existing file, is resolved against
        // the module resources directory; with no configuration or no resources path, File takes
        // the path on its own.
        if (!file.isAbsolute() || !file.isFile()) {
            File resources = this.configuration != null ? this.configuration.getModuleResourcesPath() : null;
            file = new File(resources, path);
        }
        // Neither location holds a file, so there is no descriptor.
        if (!file.isFile()) {
            return null;
        }
        try {
            return ImageDescriptor.createFromURL(file.toURI().toURL());
        } catch (MalformedURLException e) {
            // A file URI that cannot become a URL also gives no descriptor.
            return null;
        }
    }

    /**
     * Reads module.properties (or module_&lt;lang&gt;.properties) of the module resources.
     */
    private String getModuleProperty(String key) {
        // The cache is built on first use only; without a resources directory it stays empty and
        // every lookup returns null.
        if (this.moduleProperties == null) {
            this.moduleProperties = new Properties();
            File resources = this.configuration != null ? this.configuration.getModuleResourcesPath() : null;
            if (resources != null) {
                loadProperties(new File(resources, "module.properties"));
                // Loaded second so its keys override those of module.properties; for example,
                // under a French default locale module_fr.properties replaces a MdacLabel given in
                // module.properties.
                loadProperties(new File(resources, "module_" + Locale.getDefault().getLanguage() + ".properties"));
            }
        }
        return this.moduleProperties.getProperty(key);
    }

    private void loadProperties(File file) {
        // A missing file is skipped quietly, keeping the keys loaded so far.
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                // load adds to the existing entries and replaces keys already present.
                this.moduleProperties.load(in);
            } catch (IOException e) {
                // The module keeps its name and an empty description.
            }
        }
    }
}

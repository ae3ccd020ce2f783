package org.modelio.api.module.contributor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.modelio.api.modelio.model.scope.ElementScope;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.module.contributor.AbstractWizardContributor} (not in this repo): only what the parts call.
 * Base class of a wizard entry that a module declares: the host gives it its module, its parameters
 * (label, information, details, helpUrl, icon and image paths, stereotype...) and its scopes. It
 * accepts an owner that lies in one of its scopes (any, when it has none) and in which
 * {@link #checkCanCreateIn(ModelElement)} allows the creation.
 */
public abstract class AbstractWizardContributor implements IWizardContributor {
    private IModule module;

    private final Map<String, String> parameters = new HashMap<>();

    private final List<ElementScope> scopes = new ArrayList<>();

    private Image icon;

    /**
     * Called by the host once, before the entry is shown.
     */
    public void configure(IModule module, Map<String, String> parameters, List<ElementScope> scopes) {
        this.module = module;
        this.parameters.putAll(parameters);
        this.scopes.addAll(scopes);
    }

    public IModule getModule() {
        return this.module;
    }

    public Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override
    public List<ElementScope> getScopes() {
        return this.scopes;
    }

    @Override
    public boolean accept(MObject owner) {
        if (!(owner instanceof ModelElement)) {
            return false;
        }
        if (!this.scopes.isEmpty()) {
            boolean inScope = false;
            for (ElementScope scope : this.scopes) {
                inScope |= scope.isMatching(owner);
            }
            if (!inScope) {
                return false;
            }
        }
        return checkCanCreateIn((ModelElement) owner);
    }

    /**
     * @return true when the element can be created in that owner.
     */
    protected abstract boolean checkCanCreateIn(ModelElement owner);

    @Override
    public String getLabel() {
        return label("label");
    }

    @Override
    public String getInformation() {
        return label("information");
    }

    @Override
    public String getDetails() {
        return label("details");
    }

    @Override
    public String getHelpUrl() {
        return this.parameters.get("helpUrl");
    }

    /**
     * The image of the "icon" parameter, a path in the module's resources (null without it).
     */
    @Override
    public Image getIcon() {
        String path = this.parameters.get("icon");
        if (this.icon == null && path != null) {
            this.icon = new Image(Display.getDefault(), resource(path).getPath());
        }
        return this.icon;
    }

    /**
     * The image of the "image" parameter, a path in the module's resources (null without it).
     */
    @Override
    public ImageDescriptor getPreviewImage() {
        String path = this.parameters.get("image");
        return path != null ? ImageDescriptor.createFromFile(null, resource(path).getPath()) : null;
    }

    @Override
    public void dispose() {
        if (this.icon != null) {
            this.icon.dispose();
            this.icon = null;
        }
    }

    /**
     * Finds the stereotype of a "Module#Name" specification (a bare name looks in the contributor's
     * module) that applies to the metaclass.
     * @return the stereotype, or null when the specification is null or names none.
     */
    protected Stereotype findStereotypeFromSpec(MClass metaclass, String spec) {
        if (spec == null) {
            return null;
        }
        int sep = spec.indexOf('#');
        String moduleName = sep < 0 ? this.module.getName() : spec.substring(0, sep);
        String name = spec.substring(sep + 1);
        return this.module.getModuleContext().getModelingSession().getMetamodelExtensions().getStereotype(moduleName, name, metaclass);
    }

    private String label(String param) {
        String value = this.parameters.get(param);
        if (value == null || this.module == null) {
            return value;
        }
        String translated = this.module.getLabel(value);
        return translated != null ? translated : value;
    }

    private File resource(String path) {
        return this.module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve(path.startsWith("/") ? path.substring(1) : path).toFile();
    }
}

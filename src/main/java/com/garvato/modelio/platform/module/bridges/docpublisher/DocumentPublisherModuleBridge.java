package com.garvato.modelio.platform.module.bridges.docpublisher;

import com.garvato.modelio.platform.module.bridges.ModuleBridgeException;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.modelio.api.modelio.module.IModuleService;
import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Bridge to the DocumentPublisher module.
 * <p>
 * The module is not a dependency of this plug-in: its peer is found among the started modules by
 * name and its services are called by reflection.
 */
public class DocumentPublisherModuleBridge {
    /**
     * Name of the document publisher module.
     */
    public static final String MODULE_NAME = "DocumentPublisher";

    /**
     * Document format enumeration of the document publisher API.
     */
    private static final String TARGET_CLASS = "com.garvato.documentpublisher.api.template.ITemplate$Target";

    /**
     * The document publisher peer, null when the module is not started.
     */
    private final IPeerModule peer;

    /**
     * The document format enumeration loaded from the module, null when the module is not started.
     */
    private final Class<?> targetClass;

    /**
     * @param moduleService the module service, to find the document publisher among the started modules.
     * @throws ClassNotFoundException if the started document publisher module does not provide its API.
     */
    public DocumentPublisherModuleBridge(IModuleService moduleService) throws ClassNotFoundException {
        IPeerModule found = null;
        for (IPeerModule p : moduleService.getAllPeerModules()) {
            if (p != null && MODULE_NAME.equals(p.getName())) {
                found = p;
                break;
            }
        }
        this.peer = found;
        this.targetClass = found != null ? Class.forName(TARGET_CLASS, false, found.getClass().getClassLoader()) : null;
    }

    /**
     * @return true if the document publisher module is started.
     */
    public boolean isAvailable() {
        return this.peer != null;
    }

    /**
     * Get the style sheet the document publisher uses by default for a format.
     * 
     * @param format the document format (OPENXML, HTML, ...)
     * @return the style sheet path, or null when the format has no default style sheet.
     * @throws ModuleBridgeException if the document publisher module is not started.
     */
    public String getDefaultStyleSheet(String format) throws ModuleBridgeException {
        Path styles = getPeer().getConfiguration().getModuleResourcesPath().resolve("res").resolve("style");
        if ("OPENXML".equals(format)) {
            return styles.resolve("Modern.docx").toString();
        } else if ("HTML".equals(format)) {
            return styles.resolve("Modern.css").toString();
        }
        return null;
    }

    /**
     * Install a template archive in the document publisher template store, replacing one of the same name.
     * 
     * @param template the template archive.
     * @throws ModuleBridgeException if the module is not started or failed.
     * @throws ReflectiveOperationException if the module does not offer the service.
     */
    public void installTemplate(File template) throws ModuleBridgeException, ReflectiveOperationException {
        invoke("installTemplate", template);
    }

    /**
     * Generate a document with an installed template.
     * 
     * @param templateId the template id.
     * @param stylesheet the style sheet file, may be null.
     * @param file the document file to write.
     * @param elements the elements to generate the document on.
     * @param format the document format (OPENXML, HTML, ...)
     * @param parameters the template parameters.
     * @throws ModuleBridgeException if the module is not started, does not know the format or failed.
     * @throws ReflectiveOperationException if the module does not offer the service.
     */
    public void activateTemplate(String templateId, String stylesheet, String file, List<ModelElement> elements, String format, Map<String, String> parameters) throws ModuleBridgeException, ReflectiveOperationException {
        getPeer();
        Object target;
        try {
            target = toTarget(format);
        } catch (IllegalArgumentException e) {
            throw new ModuleBridgeException(e);
        }
        invoke("activateTemplate", templateId, stylesheet, file, new ArrayList<>(elements), target, parameters);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private Object toTarget(String format) {
        return Enum.valueOf((Class<? extends Enum>) this.targetClass, format);
    }

    private IPeerModule getPeer() throws ModuleBridgeException {
        if (this.peer == null) {
            throw new ModuleBridgeException(new IllegalStateException(MODULE_NAME + " module is not started."));
        }
        return this.peer;
    }

    private Object invoke(String name, Object... args) throws ModuleBridgeException, ReflectiveOperationException {
        IPeerModule p = getPeer();
        for (Method m : p.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(p, args);
                } catch (InvocationTargetException e) {
                    throw new ModuleBridgeException(e.getCause());
                }
            }
        }
        throw new NoSuchMethodException(p.getClass().getName() + "." + name);
    }
}

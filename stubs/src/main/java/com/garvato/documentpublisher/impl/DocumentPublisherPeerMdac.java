package com.garvato.documentpublisher.impl;

import com.garvato.documentpublisher.api.IDocumentPublisherPeerMdac;
import com.garvato.documentpublisher.api.template.ITemplate;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the peer of the DocumentPublisher module (not in this repository). A template is
 * installed by copying it into the template folder of its language (the name of the folder it comes
 * from). The document engine is not here: a document is the plain outline of the elements and of
 * what they own, under its Title and Subject properties, written as the later platform's stand-in
 * writes its documents ({@link DocumentPublisherModule}); an HTML document is the page index.html
 * of the folder named after the file.
 */
public class DocumentPublisherPeerMdac implements IDocumentPublisherPeerMdac {
    private final DocumentPublisherMdac mdac;

    public DocumentPublisherPeerMdac(DocumentPublisherMdac mdac) {
        this.mdac = mdac;
    }

    @Override
    public String getName() {
        return this.mdac.getName();
    }

    @Override
    public String getDescription() {
        return this.mdac.getDescription();
    }

    @Override
    public Version getVersion() {
        return this.mdac.getVersion();
    }

    @Override
    public IMdacConfiguration getConfiguration() {
        return this.mdac.getConfiguration();
    }

    @Override
    public void installTemplate(File template) {
        String lang = template.getParentFile().getName();
        File dir = new File(getConfiguration().getModuleResourcesPath(), "res/templates/" + lang);
        try {
            dir.mkdirs();
            Files.copy(template.toPath(), new File(dir, template.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace(Modelio.err);
        }
    }

    @Override
    public void activateTemplate(String name, String style, String file, AbstractList<IModelElement> elements, ITemplate.Target target,
            Map<String, String> properties) {
        List<String> lines = new ArrayList<>(Arrays.asList(properties.getOrDefault("Title", name), properties.getOrDefault("Subject", "")));
        List<Integer> depths = new ArrayList<>(Arrays.asList(0, 0));
        for (IModelElement element : elements) {
            outline(element, 1, lines, depths);
        }
        Path out = Path.of(file);
        try {
            if (target == ITemplate.Target.HTML) {
                out = Files.createDirectories(Path.of(file.endsWith(".html") ? file.substring(0, file.length() - 5) : file)).resolve("index.html");
            }
            DocumentPublisherModule.DocumentPublisherPeerModule.write(out, style, target, lines, depths);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The element's name, then what it owns, one level deeper.
     */
    private static void outline(IModelElement element, int depth, List<String> lines, List<Integer> depths) {
        lines.add(element.getName());
        depths.add(depth);
        if (element instanceof IModelTree) {
            for (IModelTree owned : ((IModelTree) element).getOwnedElement()) {
                outline(owned, depth + 1, lines, depths);
            }
        }
    }
}

package com.garvato.documentpublisher.impl;

import com.garvato.documentpublisher.api.IDocumentPublisherPeerMdac;
import com.garvato.documentpublisher.api.template.ITemplate;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IModelTree;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.api.module.IMdacConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the peer of the DocumentPublisher module (not in this repository). A template is
 * installed by copying it into the template folder of its language (the name of the folder it comes
 * from). The document engine is not here: a document is the plain outline of the elements and of
 * what they own, under its Title and Subject properties, as an HTML page (the folder named after
 * the file, index.html) or a Word document.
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
        if (!Arrays.asList(DocumentPublisherSession.LANGUAGES).contains(lang)) {
            lang = DocumentPublisherSession.LANGUAGES[0];
        }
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
        StringBuilder body = new StringBuilder();
        for (IModelElement element : elements) {
            outline(element, body, target);
        }
        String title = escape(properties.getOrDefault("Title", name));
        String subject = escape(properties.getOrDefault("Subject", ""));
        try {
            if (target == ITemplate.Target.HTML) {
                File dir = new File(file.endsWith(".html") ? file.substring(0, file.length() - 5) : file);
                dir.mkdirs();
                Files.write(new File(dir, "index.html").toPath(), ("<html><head><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><h2>" + subject + "</h2>" + body + "</body></html>\n").getBytes(StandardCharsets.UTF_8));
            } else {
                String w = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                    entry(zip, "[Content_Types].xml", "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                            + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                            + "<Default Extension=\"xml\" ContentType=\"application/xml\"/><Override PartName=\"/word/document.xml\" "
                            + "ContentType=\"application/vnd.openxmlformats-officedocument.wordprocessingml.document.main+xml\"/></Types>");
                    entry(zip, "_rels/.rels", "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                            + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" "
                            + "Target=\"word/document.xml\"/></Relationships>");
                    entry(zip, "word/document.xml", "<w:document xmlns:w=\"" + w + "\"><w:body><w:p><w:r><w:t>" + title
                            + "</w:t></w:r></w:p><w:p><w:r><w:t>" + subject + "</w:t></w:r></w:p>" + body + "</w:body></w:document>");
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * The element's name, then what it owns, one level deeper.
     */
    private static void outline(IModelElement element, StringBuilder s, ITemplate.Target target) {
        String name = escape(element.getName());
        if (target == ITemplate.Target.HTML) {
            s.append("<ul><li>").append(name);
        } else {
            s.append("<w:p><w:r><w:t>").append(name).append("</w:t></w:r></w:p>");
        }
        if (element instanceof IModelTree) {
            for (IModelTree owned : ((IModelTree) element).getOwnedElement()) {
                outline(owned, s, target);
            }
        }
        if (target == ITemplate.Target.HTML) {
            s.append("</li></ul>");
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static void entry(ZipOutputStream zip, String name, String content) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(content.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}

package com.garvato.documentpublisher.impl;

import com.garvato.documentpublisher.api.template.ITemplate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.modelio.api.module.AbstractJavaModule;
import org.modelio.api.module.IPeerModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.configuration.IModuleAPIConfiguration;
import org.modelio.api.module.lifecycle.DefaultModuleLifeCycleHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vbasic.version.Version;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the document publisher module (not here): a module whose peer installs document
 * templates and generates documents with them, the services other modules call through their bridge.
 * A template is an archive holding {@code template.txt}, the lines of the document: "${name}" is
 * replaced by the generation parameter of that name, and a line "${elements}" by one line for each
 * element generated and each named element it composes, indented by depth (name, metaclass and
 * stereotypes).
 * The first line is the title. The document is written as HTML, as a Word document built on the
 * style sheet (its styles kept, its body replaced) or as an OpenDocument text built on the style sheet.
 */
public class DocumentPublisherModule extends AbstractJavaModule {
    private final IModuleLifeCycleHandler lifeCycleHandler = new DefaultModuleLifeCycleHandler(this);

    private final DocumentPublisherPeerModule peerModule = new DocumentPublisherPeerModule(this);

    public DocumentPublisherModule(IModuleContext moduleContext) {
        super(moduleContext);
    }

    @Override
    public IPeerModule getPeerModule() {
        return this.peerModule;
    }

    @Override
    public IModuleLifeCycleHandler getLifeCycleHandler() {
        return this.lifeCycleHandler;
    }

    /**
     * The document publisher's services, as its peer.
     */
    public static class DocumentPublisherPeerModule implements IPeerModule {
        private final DocumentPublisherModule module;

        /**
         * The installed templates, by id (the archive's name without ".jar").
         */
        private final Map<String, File> templates = new HashMap<>();

        DocumentPublisherPeerModule(DocumentPublisherModule module) {
            this.module = module;
        }

        @Override
        public String getName() {
            return this.module.getName();
        }

        @Override
        public String getDescription() {
            return this.module.getDescription();
        }

        @Override
        public Version getVersion() {
            return this.module.getVersion();
        }

        @Override
        public IModuleAPIConfiguration getConfiguration() {
            return this.module.getModuleContext().getPeerConfiguration();
        }

        /**
         * Installs a template archive, replacing the one of the same name.
         */
        public void installTemplate(File template) {
            if (!template.isFile()) {
                throw new UncheckedIOException(new java.nio.file.NoSuchFileException(template.getPath()));
            }
            this.templates.put(template.getName().replaceAll(".jar$", ""), template);
        }

        /**
         * Generates the document of the elements with an installed template.
         */
        public void activateTemplate(String templateId, String stylesheet, String file, List<ModelElement> elements, ITemplate.Target target, Map<String, String> parameters) throws IOException {
            File template = this.templates.get(templateId);
            if (template == null) {
                throw new IllegalArgumentException("No '" + templateId + "' template installed.");
            }
            List<String> lines = new ArrayList<>();
            List<Integer> depths = new ArrayList<>();
            try (ZipFile zip = new ZipFile(template)) {
                ZipEntry entry = zip.getEntry("template.txt");
                if (entry == null) {
                    throw new IOException(template + " holds no template.txt");
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")) {
                        if (line.trim().equals("${elements}")) {
                            for (ModelElement element : elements) {
                                describe(element, 1, lines, depths);
                            }
                        } else {
                            for (Map.Entry<String, String> p : parameters.entrySet()) {
                                line = line.replace("${" + p.getKey() + "}", String.valueOf(p.getValue()));
                            }
                            lines.add(line);
                            depths.add(0);
                        }
                    }
                }
            }
            write(Path.of(file), stylesheet, target, lines, depths);
        }

        /**
         * Writes the document's lines, the first its title, each indented by its depth, in the
         * target's format (also the old-API peer's document, {@link DocumentPublisherPeerMdac}).
         */
        static void write(Path out, String stylesheet, ITemplate.Target target, List<String> lines, List<Integer> depths) throws IOException {
            switch (target) {
            case HTML:
                writeHtml(out, stylesheet, lines, depths);
                break;
            case OPENXML:
                writeDocx(out, stylesheet, lines, depths);
                break;
            default:
                writeOdt(out, stylesheet, lines, depths);
                break;
            }
        }

        private static void describe(MObject element, int depth, List<String> lines, List<Integer> depths) {
            StringBuilder line = new StringBuilder(element.getName()).append(" (").append(element.getMClass().getName());
            if (element instanceof ModelElement) {
                for (Stereotype s : ((ModelElement) element).getExtension()) {
                    line.append(" \u00ab").append(s.getName()).append("\u00bb");
                }
            }
            lines.add(line.append(')').toString());
            depths.add(depth);
            for (MObject child : element.getCompositionChildren()) {
                if (!child.getName().isEmpty()) {
                    describe(child, depth + 1, lines, depths);
                }
            }
        }

        private static void writeHtml(Path out, String stylesheet, List<String> lines, List<Integer> depths) throws IOException {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>").append(escape(lines.get(0))).append("</title>");
            if (stylesheet != null) {
                html.append("<link rel=\"stylesheet\" href=\"").append(escape(new File(stylesheet).toURI().toString())).append("\">");
            }
            html.append("</head><body>\n<h1>").append(escape(lines.get(0))).append("</h1>\n");
            for (int i = 1; i < lines.size(); i++) {
                html.append("<p style=\"margin-left:").append(2 * depths.get(i)).append("em\">").append(escape(lines.get(i))).append("</p>\n");
            }
            Files.writeString(out, html.append("</body></html>\n"), StandardCharsets.UTF_8);
        }

        private static void writeDocx(Path out, String stylesheet, List<String> lines, List<Integer> depths) throws IOException {
            XWPFDocument doc;
            if (stylesheet != null && new File(stylesheet).isFile()) {
                try (InputStream in = Files.newInputStream(Path.of(stylesheet))) {
                    doc = new XWPFDocument(in);
                }
                while (!doc.getBodyElements().isEmpty()) {
                    doc.removeBodyElement(0);
                }
            } else {
                doc = new XWPFDocument();
            }
            for (int i = 0; i < lines.size(); i++) {
                XWPFParagraph p = doc.createParagraph();
                if (i == 0) {
                    p.setStyle("Title");
                } else {
                    p.setIndentationLeft(360 * depths.get(i));
                }
                p.createRun().setText(lines.get(i));
            }
            try (OutputStream os = Files.newOutputStream(out)) {
                doc.write(os);
            }
            doc.close();
        }

        private static void writeOdt(Path out, String stylesheet, List<String> lines, List<Integer> depths) throws IOException {
            StringBuilder content = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<office:document-content"
                    + " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\""
                    + " office:version=\"1.2\"><office:body><office:text>\n");
            content.append("<text:h text:style-name=\"Title\" text:outline-level=\"1\">").append(escape(lines.get(0))).append("</text:h>\n");
            for (int i = 1; i < lines.size(); i++) {
                content.append("<text:p>").append("<text:s text:c=\"").append(2 * depths.get(i) + 1).append("\"/>").append(escape(lines.get(i))).append("</text:p>\n");
            }
            content.append("</office:text></office:body></office:document-content>\n");
            try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(out))) {
                // the style sheet's parts (its styles, manifest and mimetype first), the content replaced
                if (stylesheet != null && new File(stylesheet).isFile()) {
                    try (ZipFile styles = new ZipFile(stylesheet)) {
                        for (ZipEntry e : java.util.Collections.list(styles.entries())) {
                            if (!e.getName().equals("content.xml")) {
                                zos.putNextEntry(new ZipEntry(e.getName()));
                                try (InputStream in = styles.getInputStream(e)) {
                                    in.transferTo(zos);
                                }
                                zos.closeEntry();
                            }
                        }
                    }
                } else {
                    zos.putNextEntry(new ZipEntry("mimetype"));
                    zos.write("application/vnd.oasis.opendocument.text".getBytes(StandardCharsets.US_ASCII));
                    zos.closeEntry();
                }
                zos.putNextEntry(new ZipEntry("content.xml"));
                zos.write(content.toString().getBytes(StandardCharsets.UTF_8));
                zos.closeEntry();
            }
        }

        private static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}

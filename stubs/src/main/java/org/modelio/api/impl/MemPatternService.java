package org.modelio.api.impl;

import java.io.IOException;
import java.nio.file.Path;
import java.security.InvalidParameterException;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.modelio.api.modelio.pattern.IPatternService;
import org.modelio.metamodel.mem.ModelStore;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.w3c.dom.Element;

/**
 * Stand-in for the host platform's pattern service (not in this repo). A pattern is a plain XML file:
 * {@code <pattern>} holds {@code <element metaclass="Package" name="..." owner="selection">} trees;
 * a top element is created in the pattern parameter its {@code owner} names, an inner one in its
 * parent, each with the stereotypes of its {@code <stereotype module="..." name="..."/>} children.
 * Elements are model trees (packages, classes, ...). The pattern is applied at once: a failure leaves
 * the model as it was.
 */
public class MemPatternService implements IPatternService {
    private final ModelStore store;

    public MemPatternService(ModelStore store) {
        this.store = store;
    }

    /**
     * @throws InvalidParameterException when a top element's owner is not a model tree parameter
     * @throws IOException when the file cannot be read, or names an unknown metaclass or stereotype
     */
    @Override
    public void applyPattern(Path patternPath, Map<String, Object> parameters) throws IOException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(patternPath.toFile()).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Cannot read the pattern " + patternPath + ": " + e.getMessage(), e);
        }
        int mark = this.store.savepoint();
        boolean done = false;
        try {
            for (Element elt : MemModuleDeployer.children(root, null)) {
                Object owner = parameters.get(elt.getAttribute("owner"));
                if (!(owner instanceof ModelTree)) {
                    throw new InvalidParameterException("Pattern parameter '" + elt.getAttribute("owner") + "' is not a model element that can own " + elt.getAttribute("name"));
                }
                create(elt, (ModelTree) owner);
            }
            this.store.commit(mark);
            done = true;
        } catch (ExtensionNotFoundException e) {
            throw new IOException(patternPath + ": " + e.getMessage(), e);
        } finally {
            if (!done) {
                this.store.rollback(mark);
            }
        }
    }

    private void create(Element elt, ModelTree owner) throws IOException, ExtensionNotFoundException {
        Object created = this.store.getMetamodel().getMClass(elt.getAttribute("metaclass")) != null ? this.store.create(elt.getAttribute("metaclass")) : null;
        if (!(created instanceof ModelTree)) {
            throw new IOException("Not a model tree metaclass: " + elt.getAttribute("metaclass"));
        }
        ModelTree tree = (ModelTree) created;
        tree.setName(elt.getAttribute("name"));
        tree.setOwner(owner);
        for (Element child : MemModuleDeployer.children(elt, null)) {
            if (child.getTagName().equals("stereotype")) {
                ((ModelElement) tree).addStereotype(child.getAttribute("module"), child.getAttribute("name"));
            } else if (child.getTagName().equals("element")) {
                create(child, tree);
            }
        }
    }
}

package com.garvato.modelio.cms.driver.parse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.modelio.vcore.smkernel.mapi.MRef;

/**
 * Structure of a CMS node as its repository file tells it: the node, its parent node and its
 * component nodes, stored with it (components) or in the local file (local components).
 * <p>
 * The file has one object a line, "metaclass uuid name", the CMS node first. A line starting with
 * "&lt;" (parent), "+" (component) or "*" (local component) followed by "metaclass uuid name"
 * gives a reference to another CMS node. Lines it doesn't know are skipped.
 */
public class CmsNodeStruct {
    private MRef node;

    private MRef parent;

    private final List<MRef> components = new ArrayList<>();

    private final List<MRef> localComponents = new ArrayList<>();

    /**
     * Reads a CMS node file.
     * @param in the file content, closed by the caller.
     * @return this.
     * @throws IOException on read failure or when the file has no node.
     */
    public CmsNodeStruct readFrom(InputStream in) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = r.readLine()) != null) {
            if (line.isBlank()) {
                continue;
            }
            char c = line.charAt(0);
            if (c == '<') {
                this.parent = toRef(line.substring(1));
            } else if (c == '+') {
                this.components.add(toRef(line.substring(1)));
            } else if (c == '*') {
                this.localComponents.add(toRef(line.substring(1)));
            } else if (this.node == null) {
                this.node = toRef(line);
            }
        }
        if (this.node == null) {
            throw new IOException("No CMS node in the file.");
        }
        return this;
    }

    private static MRef toRef(String line) throws IOException {
        String[] parts = line.trim().split(" ", 3);
        if (parts.length < 2) {
            throw new IOException("Invalid object line: '" + line + "'");
        }
        return new MRef(parts[0], parts[1], parts.length > 2 ? parts[2] : null);
    }

    /**
     * @return the CMS node.
     */
    public MRef getNode() {
        return this.node;
    }

    /**
     * @return the parent CMS node, null if the file tells none.
     */
    public MRef getParent() {
        return this.parent;
    }

    /**
     * @return the component CMS nodes.
     */
    public List<MRef> getComponents() {
        return this.components;
    }

    /**
     * @return the component CMS nodes stored in the local file.
     */
    public List<MRef> getLocalComponents() {
        return this.localComponents;
    }
}

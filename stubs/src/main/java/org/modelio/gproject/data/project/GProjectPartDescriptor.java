/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import java.net.URI;

/**
 * Description of a project part, as stored in the project descriptor.
 */
public class GProjectPartDescriptor {
    /** Kinds of part. */
    public enum GProjectPartType {
        EXMLFRAGMENT,
        SVNFRAGMENT,
        HTTPFRAGMENT,
        RAMC,
        MODULE
    }

    private String id;

    private GProjectPartType type;

    private URI location;

    private DefinitionScope definitionScope = DefinitionScope.LOCAL;

    private GProperties properties = new GProperties();

    private GAuthConf authConf;

    public GProjectPartDescriptor() {
    }

    public GProjectPartDescriptor(String id, GProjectPartType type, URI location) {
        this.id = id;
        this.type = type;
        this.location = location;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public GProjectPartType getType() {
        return this.type;
    }

    public void setType(GProjectPartType type) {
        this.type = type;
    }

    public URI getLocation() {
        return this.location;
    }

    public void setLocation(URI location) {
        this.location = location;
    }

    public DefinitionScope getDefinitionScope() {
        return this.definitionScope;
    }

    public void setDefinitionScope(DefinitionScope definitionScope) {
        this.definitionScope = definitionScope;
    }

    public GProperties getProperties() {
        return this.properties;
    }

    public void setProperties(GProperties properties) {
        this.properties = properties;
    }

    public GAuthConf getAuthDescriptor() {
        return this.authConf;
    }

    public void setAuthDescriptor(GAuthConf authConf) {
        this.authConf = authConf;
    }
}

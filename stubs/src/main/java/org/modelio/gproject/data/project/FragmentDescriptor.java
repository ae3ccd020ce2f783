/*
 * Stand-in for the host platform (org.modelio.*), not in this repo: only what the parts call.
 */
package org.modelio.gproject.data.project;

import java.net.URI;

/**
 * Description of a model fragment, as stored in the project descriptor (older form).
 */
public class FragmentDescriptor {
    private String id;

    private FragmentType type;

    private URI uri;

    private DefinitionScope scope = DefinitionScope.LOCAL;

    private GProperties properties = new GProperties();

    private GAuthConf authDescriptor;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FragmentType getType() {
        return this.type;
    }

    public void setType(FragmentType type) {
        this.type = type;
    }

    public URI getUri() {
        return this.uri;
    }

    public DefinitionScope getScope() {
        return this.scope;
    }

    public void setScope(DefinitionScope scope) {
        this.scope = scope;
    }

    public GProperties getProperties() {
        return this.properties;
    }

    public void setProperties(GProperties properties) {
        this.properties = properties;
    }

    public GAuthConf getAuthDescriptor() {
        return this.authDescriptor;
    }

    public void setAuthDescriptor(GAuthConf authDescriptor) {
        this.authDescriptor = authDescriptor;
    }
}

package com.garvato.modelio.mdainfra.mdacs.deployment;

import com.garvato.modelio.api.mc.IModelComponentDescriptor;
import com.garvato.modelio.api.modelio.Version;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Metadata of a model component archive: name, version, description, archive file and the model
 * components it requires.
 */
public class ArchivedRamc {
    public String name;

    public Version version;

    public String description;

    public File path;

    public List<IModelComponentDescriptor> requiredRamcs = new ArrayList<>();
}

package com.garvato.modelio.api.diagram.internal;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.diagram.tools.IDiagramCommand;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.core.app.O;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The diagram service of the program. Styles are kept by name; tools are those the started
 * modules registered. The program has no diagram editor of its own, so no diagram handle can be
 * given.
 */
public class DiagramService implements IDiagramService {

    private final Map<String, File> styles = new LinkedHashMap<String, File>();

    private final Map<String, String> parentStyles = new LinkedHashMap<String, String>();

    @Override
    public IDiagramHandle getDiagramHandle(IAbstractDiagram diagram) {
        throw new UnsupportedOperationException("No diagram editor is available to open '" + diagram.getName() + "'.");
    }

    @Override
    public void registerStyle(String name, String parentStyle, File styleFile) {
        this.styles.put(name, styleFile);
        this.parentStyles.put(name, parentStyle);
    }

    @Override
    public IDiagramCommand getRegisteredTool(String id) {
        if (O.getDefault().getModelingSession() == null) {
            return null;
        }
        for (IMdac mdac : O.getDefault().getModelingSession().getMdacRegistry().getStartedMdacs()) {
            if (mdac instanceof AbstractJavaMdac) {
                AbstractJavaMdac.CustomizedTool tool = ((AbstractJavaMdac) mdac).getCustomizedTools().get(id);
                if (tool != null) {
                    return tool.handler;
                }
            }
        }
        return null;
    }
}

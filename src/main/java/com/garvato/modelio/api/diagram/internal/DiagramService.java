/*
 * Gives modules diagram handles, palette tools and styles. Tools registered through this service
 * are kept in a map by id; getRegisteredTool looks there first, then falls back to the customized
 * tools of each started AbstractJavaMdac of the current modeling session, and wraps the handler it
 * finds in a palette entry. Registering a style has no effect here.
 */
package com.garvato.modelio.api.diagram.internal;

import com.garvato.modelio.api.diagram.IDiagramHandle;
import com.garvato.modelio.api.diagram.IDiagramService;
import com.garvato.modelio.api.diagram.tools.IDiagramCommand;
import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.diagram.editor.DiagramHandle;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.gef.palette.ToolEntry;

/**
 * The diagram service of the program. Tools are those the started modules registered; a diagram
 * handle is the diagram editor's.
 */
public class DiagramService implements IDiagramService {

    /**
     * Insertion-ordered map from tool id to handler; registering the same id again replaces the
     * earlier handler.
     */
    private final Map<String, IDiagramCommand> tools = new LinkedHashMap<String, IDiagramCommand>();

    @Override
    public void registerCustomizedTool(String id, Class<? extends IElement> metaclass, IStereotype stereotype, String dependency, IDiagramCommand handler) {
        // Only the id and handler are kept; the metaclass, stereotype and dependency arguments are
        // dropped.
        this.tools.put(id, handler);
    }

    @Override
    public IDiagramHandle getDiagramHandle(IAbstractDiagram diagram) {
        // Each call builds a new handle, even when the same diagram is asked for twice.
        return new DiagramHandle(diagram);
    }

    @Override
    public void registerStyle(String name, String parentStyle, File styleFile) {
        // styles are drawn by the diagram editor, which draws nothing here
    }

    @Override
    public ToolEntry getRegisteredTool(String id) {
        IDiagramCommand handler = this.tools.get(id);
        // The fallback is skipped when no modeling session is open, and the first started module
        // in the loop whose tools hold the id wins.
        if (handler == null && O.getDefault().getModelingSession() != null) {
            for (IMdac mdac : O.getDefault().getModelingSession().getMdacRegistry().getStartedMdacs()) {
                if (mdac instanceof AbstractJavaMdac) {
                    AbstractJavaMdac.CustomizedTool tool = ((AbstractJavaMdac) mdac).getCustomizedTools().get(id);
                    if (tool != null) {
                        handler = tool.handler;
                        break;
                    }
                }
            }
        }
        // Null for an unknown id; otherwise a new entry on every call, so callers should not
        // compare entries by identity.
        return handler == null ? null : new CommandToolEntry(handler);
    }

    /**
     * The palette entry of a registered tool: it carries the tool's handler.
     */
    public static class CommandToolEntry extends ToolEntry {
        private final IDiagramCommand handler;

        /**
         * getRegisteredTool only passes a non-null handler here, and the handler's label becomes
         * the entry label.
         */
        CommandToolEntry(IDiagramCommand handler) {
            super(handler.getLabel(), null);
            this.handler = handler;
        }

        public IDiagramCommand getHandler() {
            return this.handler;
        }
    }
}

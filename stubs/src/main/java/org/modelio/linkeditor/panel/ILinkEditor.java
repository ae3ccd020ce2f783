// Stand-in for the host platform's link editor core (org.modelio.linkeditor), which is not in the project: only the members the parts call.
package org.modelio.linkeditor.panel;

/**
 * A link editor: a graph of the links around one element.
 */
public interface ILinkEditor {
    ILinkEditorConfigurator getConfigurator();
}

/*
 * Builds the preference node and page for one parameter group of a module. The node label is the
 * group label, or the group name when that label is null or empty, and createPage reuses it as the
 * page title. The page then makes one field editor per parameter, choosing the editor kind from
 * the parameter model type. Each editor uses the key from MdacPreferenceStore.getKey, so it reads
 * and writes the same entry the store filled from the module configuration.
 */
package com.garvato.modelio.internal.app.impl.preferences.modules.modules;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.IParameterGroupModel;
import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.BoolParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.DirectoryParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.EnumParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.FileParameterModel;
import com.garvato.modelio.core.IModelingSession;

import java.util.Map;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.ComboFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Preference node for one parameter group of a module: its page has one field per parameter,
 * kept in the store shared by all the module nodes.
 */
public class GroupPreferenceNode extends PreferenceNode {

    private final IMdac mdac;

    private final IParameterGroupModel group;

    private final MdacPreferenceStore store;

    /**
     * Constructor.
     * @param modelingSession the session of the opened project.
     * @param mdac the module.
     * @param group the parameter group shown by this node.
     * @param store the store of the module parameters.
     */
    public GroupPreferenceNode(IModelingSession modelingSession, IMdac mdac, IParameterGroupModel group, MdacPreferenceStore store) {
        // Module "M" with group "G" gives the node id "M.G".
        super(mdac.getName() + "." + group.getName()); //$NON-NLS-1$
        this.mdac = mdac;
        this.group = group;
        this.store = store;
    }

    @Override
    public String getLabelText() {
        String ret = this.group.getLabel();
        // An empty label counts as missing, so a group whose label is "" is listed under its name.
        if (ret == null || ret.isEmpty()) {
            ret = this.group.getName();
        }
        return ret;
    }

    @Override
    public void createPage() {
        GroupPreferencePage page = new GroupPreferencePage();
        page.setTitle(getLabelText());
        // The store is set before the page builds its fields, because JFace field editors load and
        // store their values through the page's preference store.
        page.setPreferenceStore(this.store);
        setPage(page);
    }

    /**
     * Page with one field editor per parameter of the group.
     */
    private class GroupPreferencePage extends FieldEditorPreferencePage {

        GroupPreferencePage() {
            super(FieldEditorPreferencePage.GRID);
        }

        @Override
        protected void createFieldEditors() {
            Composite parent = getFieldEditorParent();
            for (IParameterModel parameter : GroupPreferenceNode.this.group.getParameters()) {
                // This must match the key the store was built with; any other key would show only
                // an empty or default value and would not be written back by save().
                String key = MdacPreferenceStore.getKey(GroupPreferenceNode.this.mdac, parameter);
                String label = parameter.getLabel();
                FieldEditor editor;
                if (parameter instanceof BoolParameterModel) {
                    editor = new BooleanFieldEditor(key, label, parent);
                } else if (parameter instanceof EnumParameterModel) {
                    // ComboFieldEditor takes {label, value} pairs, so each map value is what the
                    // user sees and the map key is what gets stored; items {"a"="Alpha"} give the
                    // entry {"Alpha", "a"}. Entries follow the map's iteration order.
                    Map<String, String> items = ((EnumParameterModel) parameter).getItems();
                    String[][] entries = new String[items.size()][];
                    int i = 0;
                    for (Map.Entry<String, String> item : items.entrySet()) {
                        entries[i++] = new String[] { item.getValue(), item.getKey() };
                    }
                    editor = new ComboFieldEditor(key, label, entries, parent);
                } else if (parameter instanceof FileParameterModel) {
                    editor = new FileFieldEditor(key, label, parent);
                } else if (parameter instanceof DirectoryParameterModel) {
                    editor = new DirectoryFieldEditor(key, label, parent);
                } else {
                    // Any other parameter kind is edited as free text.
                    editor = new StringFieldEditor(key, label, parent);
                }
                // The parameter description becomes the tooltip of the field label.
                editor.getLabelControl(parent).setToolTipText(parameter.getDescription());
                addField(editor);
            }
        }
    }
}

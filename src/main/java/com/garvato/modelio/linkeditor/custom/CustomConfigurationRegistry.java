/*
 * Keeps the user-defined link editor configurations in a list and converts each one to and from a
 * single comma-separated text line. serialize writes the id, description, left and right depth,
 * orientation and enabled link types as qualified-metaclass/stereotype-uuid pairs. deserialize
 * reads that layout back through the session's metamodel and model, and falls back to a numbered
 * default configuration when the text is empty or has the wrong field count. A new registry starts
 * empty, so callers must fill it with addCustomConfig before setCustomConfig or indexed reads can
 * succeed.
 */
package com.garvato.modelio.linkeditor.custom;

import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.linkeditor.plugin.LinkEditorCom;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.modelio.linkeditor.LinkTypeDescriptor;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.session.api.ICoreSession;
import org.modelio.vcore.smkernel.mapi.MClass;

public class CustomConfigurationRegistry {
    /**
     * Icons for default configurations, created once when the class loads; odd ids get this one
     * and even ids get the next.
     */
    private static final Image CUSTOM1 = AbstractUIPlugin.imageDescriptorFromPlugin("com.garvato.modelio.app.link.editor.ext_com", "icons/customconfig1.png").createImage(true);
    private static final Image CUSTOM2 = AbstractUIPlugin.imageDescriptorFromPlugin("com.garvato.modelio.app.link.editor.ext_com", "icons/customconfig2.png").createImage(true);
    
    private List<SmartConfiguration> customConfigs = new ArrayList<>();
    
    public List<SmartConfiguration> getCustomConfigurations() {
        // Returns the registry's own list, so callers that add or replace entries change the
        // registry itself.
        return customConfigs;
    }
    
    /**
     * Example: id 2, description "My, view", depths 1 and 2, Auto orientation and one
     * unstereotyped Association type give "2,My view,1,2,Auto," followed by
     * "Standard.Association/0;" and the filter's derived AssociationEnd pair.
     */
    public String serialize (int id, SmartConfiguration configuration) {
        StringBuilder sb = new StringBuilder();
        sb.append(Integer.toString(id));
        sb.append(",");
        // Make sure the description doesn't contain illegal character
        String name = configuration.getDescription().replaceAll(",", "");
        sb.append(name);
        sb.append(",");
        sb.append(Integer.toString(configuration.getConfiguration().getLeftDepth()));
        sb.append(",");
        sb.append(Integer.toString(configuration.getConfiguration().getRightDepth()));
        sb.append(",");
        sb.append(configuration.getConfiguration().getLayoutOrientation().toString());
        sb.append(",");
        // The cast requires the filter to be a ConfigurableLinkEditorFilter; any other filter type
        // throws ClassCastException here.
        final ConfigurableLinkEditorFilter filter = (ConfigurableLinkEditorFilter) configuration.getConfiguration().getLinkFilter();
        for (LinkTypeDescriptor d : filter.getTypes()) {
            // "0" marks a type with no stereotype, and deserialize maps it back to null.
            String stId = d.getStereotype() != null ? d.getStereotype().getUuid().toString() : "0";
            sb.append(d.getMClass().getQualifiedName());
            sb.append("/");
            sb.append(stId);
            sb.append(";");
        }
        // With no link types the line would end in a comma, and String.split drops that trailing
        // empty field, leaving five fields that deserialize rejects; the lone ';' keeps the sixth
        // field present.
        if (sb.charAt(sb.length() - 1) != ';')
            sb.append(';');
        return sb.toString();
    }
    
    public SmartConfiguration deserialize(ICoreSession session, int configId, String config) {
        if (config == null || config.isEmpty())
            return createDefaultConfiguration(configId);
        final String[] items = config.split(",");
        if (items.length != 6)
            return createDefaultConfiguration(configId);
        final String id = items[0];
        final String name = items[1];
        // Non-numeric depths or an unknown orientation name throw an exception here instead of
        // falling back to the default.
        final int leftDepth = Integer.parseInt(items[2]);
        final int rightDepth = Integer.parseInt(items[3]);
        final ILinkEditorConfiguration.Orientation orientation = ILinkEditorConfiguration.Orientation.valueOf(items[4]);
        final ConfigurableLinkEditorFilter linkFilter = new ConfigurableLinkEditorFilter();
        // A sixth field of just ";" splits into no tokens, giving a filter with nothing enabled;
        // every other token needs a '/' or reading tokens[1] fails.
        for (String d : items[5].split(";")) {
            final String[] tokens = d.split("/");
            final String mcQualifiedName = tokens[0];
            final String stId = tokens[1];
            MClass mc = session.getMetamodel().getMClass(mcQualifiedName);
            Stereotype st = stId.equals("0") ? null : session.getModel().findById(Stereotype.class, stId);
            if (mc != null) { // unknown metaclasses are skipped
                // setLinkType also adds the derived End metaclass for Association, Connector and
                // Link, so saved End entries found later are skipped as duplicates.
                linkFilter.setLinkType(new LinkTypeDescriptor(mc, st), true);
            }
        }
        LinkEditorConfiguration lec = new LinkEditorConfiguration(leftDepth, rightDepth, orientation, linkFilter);
        // The restored configuration carries no icon, unlike the default built by
        // createDefaultConfiguration.
        return new SmartConfiguration(id, name, null, lec);
    }

    public void reset() {
        customConfigs.clear();
    }
    
    public CustomConfigurationRegistry() {
        reset();
    }

    public void setCustomConfig(int id, SmartConfiguration smartConfig) {
        // Replaces an existing entry, so id must already be a valid index in the list.
        customConfigs.set(id, smartConfig);
    }

    private SmartConfiguration createDefaultConfiguration(int id) {
        assert id != 0;
        // The description is the localized default text followed by the id; id 3, for example,
        // gets that text plus " 3", the first icon, depth 1 on both sides, Auto orientation and an
        // empty filter.
        return new SmartConfiguration(Integer.toString(id), LinkEditorCom.I18N.getString("LinkEditorCom.userconfiguration.dialog.conf.description") + " " + id ,
              (id % 2) == 0 ? CUSTOM2 : CUSTOM1,
              new LinkEditorConfiguration(1, 1, ILinkEditorConfiguration.Orientation.Auto, new ConfigurableLinkEditorFilter()));
    }

    public void addCustomConfig(SmartConfiguration smartConfig) {
        customConfigs.add(smartConfig);
    }
}

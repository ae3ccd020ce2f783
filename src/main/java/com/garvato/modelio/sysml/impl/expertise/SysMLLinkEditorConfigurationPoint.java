/*
 * Builds the link editor presets that the SysML expertise offers, in three fixed groups:
 * inheritance, associations and dependencies. Each preset pairs an id, a localized description and
 * an icon from the Modelio image service with a LinkEditorConfiguration whose filter enables link
 * metaclasses by checking their Java interface with isAssignableFrom. The expertise is stored by
 * initializeProvider and handed back by getProvider, but building the presets does not read it.
 * getConfigurations depends on the SysML module instance and its module context being available
 * when it is called.
 */
package com.garvato.modelio.sysml.impl.expertise;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.sysml.i18n.I18nMessageService;
import com.garvato.modelio.sysml.impl.SysMLModule;

import java.util.Arrays;
import java.util.List;

import org.modelio.api.modelio.IModelioServices;
import org.modelio.linkeditor.panel.ILinkEditorConfiguration;
import org.modelio.linkeditor.panel.ILinkEditorFilter;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.vcore.smkernel.mapi.MClass;

/**
 * Package-private because it is only referenced by class, from SysMLExpertise.
 */
class SysMLLinkEditorConfigurationPoint implements ILinkEditorConfigurationPoint {

    /**
     * Stays null until initializeProvider runs, so getProvider returns null if it is called first.
     */
    private IExpertise provider;

    @Override
    public IExpertise getProvider() {
        return this.provider;
    }

    /**
     * A later call replaces the stored expertise rather than rejecting it.
     */
    @Override
    public void initializeProvider(IExpertise vp) {
        this.provider = vp;
    }

    /**
     * Every call creates new configuration and filter objects, so two calls never return the same
     * instances.
     */
    @Override
    public List<SmartConfiguration> getConfigurations() {
        // Services and images are looked up again on every call rather than cached.
        IModelioServices modelioServices = SysMLModule.getInstance().getModuleContext().getModelioServices();

        // Inheritance is the only preset laid out vertically; the association and dependency
        // presets both use horizontal orientation.
        SmartConfiguration inheritanceConfig = new SmartConfiguration("UMLinheritance",
                I18nMessageService.getString("LinkConfiguration.inheritance.description"),
                modelioServices.getImageService().getImage(Generalization.class), new LinkEditorConfiguration(1, 1,
                        ILinkEditorConfiguration.Orientation.Vertical, new ILinkEditorFilter() {
                            // For example, a metaclass whose Java interface is
                            // InterfaceRealization fails the first test and passes the second, so
                            // it is enabled, while an Association metaclass fails both tests and
                            // stays disabled in this preset.
                            @Override
                            public boolean isLinkTypeEnabled(MClass mc) {
                                // The assignability check also enables any metaclass that is a
                                // subtype of Generalization or InterfaceRealization.
                                return Generalization.class.isAssignableFrom(mc.getJavaInterface())
                                        || InterfaceRealization.class.isAssignableFrom(mc.getJavaInterface());
                            }

                            @Override
                            public boolean accept(MClass enabledLinkType, Stereotype st) {
                                // Returns true for every stereotype, so no enabled link type is
                                // filtered by stereotype in any of the three configurations.
                                return true;
                            }
                        }));

        SmartConfiguration associationConfig = new SmartConfiguration("UMLassociations",
                I18nMessageService.getString("LinkConfiguration.associations.description"),
                modelioServices.getImageService().getImage(Association.class), new LinkEditorConfiguration(1, 1,
                        ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {
                            // Because the test is against AssociationEnd, a metaclass whose Java
                            // interface is Association itself is not enabled by this filter.
                            @Override
                            public boolean isLinkTypeEnabled(MClass mc) {
                                // Associations are matched through their AssociationEnd metaclass,
                                // while the icon is taken from Association.
                                return AssociationEnd.class.isAssignableFrom(mc.getJavaInterface());
                            }

                            @Override
                            public boolean accept(MClass enabledLinkType, Stereotype st) {
                                return true;
                            }
                        }));

        // The three ids, UMLinheritance, UMLassociations and UMLdependencies, are distinct, so
        // each preset can be told apart by its id.
        SmartConfiguration dependencyConfig = new SmartConfiguration("UMLdependencies",
                I18nMessageService.getString("LinkConfiguration.dependencies.description"),
                modelioServices.getImageService().getImage(Dependency.class), new LinkEditorConfiguration(1, 1,
                        ILinkEditorConfiguration.Orientation.Horizontal, new ILinkEditorFilter() {
                            // Any metaclass whose Java interface extends Dependency is enabled
                            // here as well, since the check is by assignability and not by
                            // equality.
                            @Override
                            public boolean isLinkTypeEnabled(MClass mc) {
                                return Dependency.class.isAssignableFrom(mc.getJavaInterface());
                            }

                            @Override
                            public boolean accept(MClass enabledLinkType, Stereotype st) {
                                return true;
                            }
                        }));

        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries. The
        // order is inheritance, then associations, then dependencies.
        return Arrays.asList(inheritanceConfig, associationConfig, dependencyConfig);
    }
}

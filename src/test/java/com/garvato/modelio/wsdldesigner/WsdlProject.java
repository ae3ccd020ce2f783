package com.garvato.modelio.wsdldesigner;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.ActionLocation;
import com.garvato.modelio.api.mdac.commands.IMdacAction;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IComponent;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.core.LibModelio;
import com.garvato.modelio.core.ModelingSession;
import com.garvato.modelio.core.OfpFile;
import com.garvato.modelio.core.app.ProgramContext;
import com.garvato.modelio.core.model.Meta;
import com.garvato.modelio.mdainfra.mdacs.core.MdacManager;
import com.garvato.modelio.mdainfra.mdacs.deployment.MdacDeployer;
import com.garvato.modelio.wsdldesigner.utils.ModelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A project over the model core loaded by LibModelio, made the program's current project, with the
 * WSDLDesigner module and the XSDDesigner module it works with (its schema stereotypes) deployed
 * from the archives that the build makes of their module folders, and started through 030.
 */
public class WsdlProject {

    public final ModelingSession session;

    public final IMdac wsdlDesigner;

    public WsdlProject(File dir) throws Exception {
        LibModelio.start();
        new OfpFile(new File(dir, "project.ofp")).createBase("tester");
        this.session = new ModelingSession();
        this.session.openProject(dir, "project.ofp");
        ProgramContext.setSession(this.session);

        MdacManager manager = new MdacManager(this.session);
        MdacDeployer deployer = new MdacDeployer(this.session, manager);
        deployer.setStartModuleAtInstall(false);
        List<IMdac> deployed = new ArrayList<IMdac>(deployer.deployMdacs(
                Arrays.asList(new File("target/modules/XSDDesigner.jmdac"), new File("target/modules/WSDLDesigner.jmdac")), null));
        IMdac wsdl = null;
        for (IMdac mdac : deployed) {
            if (!manager.startMdac(mdac)) {
                throw new IllegalStateException(mdac.getName() + " not started");
            }
            if (mdac.getName().equals("WSDLDesigner")) {
                wsdl = mdac;
            }
        }
        this.wsdlDesigner = wsdl;
    }

    public static IModelingSession api() {
        return Modelio.getInstance().getModelingSession();
    }

    public IPackage root() {
        return api().getModel().getRoot();
    }

    /** The action of the module registered at this location under this name. */
    public IMdacAction action(ActionLocation location, String name) {
        for (IMdacAction action : this.wsdlDesigner.getMdacActions(location)) {
            if (action.getName().equals(name)) {
                return action;
            }
        }
        throw new AssertionError("no action " + name);
    }

    /** Runs the element creation command of this name on the element, as the explorer menu does. */
    public void create(String name, IElement owner) {
        IMdacAction action = action(ActionLocation.elementcreationpopup, name);
        action.getCommand().actionPerformed(new ObList<IElement>(new IElement[] { owner }), this.wsdlDesigner);
    }

    /**
     * The "XSD Types" model component the XSDDesigner module deploys: its XML Schema namespace
     * class with the derived and primitive type folders, "xs:string" among the primitive ones.
     */
    public IDataType xsdTypes() throws Exception {
        ITransaction t = api().createTransaction("xsd types");
        IComponent component = api().getModel().createComponent();
        component.setName("XSD Types");
        component.setOwner(root());
        IClass namespace = api().getModel().createClass("http://www.w3.org/2001/XMLSchema", component);
        ModelUtils.setStereotype(IClass.class, "XSDTypeNamespace", namespace);
        IClass derived = api().getModel().createClass("Derived", namespace);
        ModelUtils.setStereotype(IClass.class, "XSDSimpleDerivedTypes", derived);
        IClass primitive = api().getModel().createClass("Primitive", namespace);
        ModelUtils.setStereotype(IClass.class, "XSDSimplePrimitiveTypes", primitive);
        IDataType string = api().getModel().createDataType();
        string.setName("xs:string");
        string.setOwner(primitive);
        for (IElement e : Arrays.<IElement>asList(component, namespace, derived, primitive, string)) {
            new Meta(e).setAttributeValue("RamcObject", true);
        }
        api().commit(t);
        return string;
    }

    public void close() throws Exception {
        this.session.close();
        ProgramContext.setSession(null);
    }
}

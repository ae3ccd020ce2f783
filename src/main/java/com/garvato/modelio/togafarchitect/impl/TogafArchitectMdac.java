/*
 * Module entry point that wires up its session and peer at construction, sets the project up in
 * init and builds its parameter editor on demand. Init first creates the shared TogafConfiguration
 * instance, which all of its later calls then use. It then registers four diagram style files,
 * adds the TogafRoot stereotype to the model root when it is missing, and asks the configuration
 * to build the initial model and commands. All of that runs in one transaction. The parameter
 * editor offers a DisplayNote flag and a Mode choice whose items are the MODE names.
 */
package com.garvato.modelio.togafarchitect.impl;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdacSession;
import com.garvato.modelio.api.mdac.IParameterEditionModel;
import com.garvato.modelio.api.mdac.IParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.BoolParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.EnumParameterModel;
import com.garvato.modelio.api.mdac.paramEdition.ParameterGroupModel;
import com.garvato.modelio.api.mdac.paramEdition.ParametersEditionModel;
import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.togafarchitect.conf.TogafConfiguration;
import com.garvato.modelio.togafarchitect.i18n.Messages;

import java.io.File;

/**
 * Module.
 */
public class TogafArchitectMdac extends AbstractJavaMdac {
    /**
     * Created in the constructor; it forwards its name, description, version and configuration
     * calls back to this module.
     */
    private TogafArchitectPeerMdac peerMdac = null;
    private TogafArchitectSession session = null;

    /**
     * Constructor.
     */
    public TogafArchitectMdac(IModelingSession modelingSession, IModule model,
                               IMdacConfiguration configuration) {
        super(modelingSession, model, configuration);
        this.session = new TogafArchitectSession(this);
        this.peerMdac = new TogafArchitectPeerMdac(this);
        this.peerMdac.init();
    }

    @Override
    public TogafArchitectPeerMdac getPeerMdac() {
        return this.peerMdac;
    }

    public IMdacSession getSession() {
        return this.session;
    }

    /**
     * Only the steps after configuration creation are guarded: an exception there prints its trace
     * and rolls back the whole transaction, including any stereotype just added to the root.
     */
    public void init() {
        // init static instance
        TogafConfiguration.newInstance(this);
        ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("Parameter");
        try {
            // Style files resolve under the project space, e.g. a space at /p gives
            // /p/mda/TogafArchitect/res/style/togaf.style.
            final String mdaPath = Modelio.getInstance().getContext().getProjectSpacePath()+"/mda/TogafArchitect";

            Modelio.getInstance().getDiagramService().registerStyle("Togaf", null, new File(mdaPath+"/res/style/togaf.style"));
            // Registered after "Togaf", which it passes as its second argument; the other three
            // styles pass null there.
            Modelio.getInstance().getDiagramService().registerStyle("PlatformDecomposition", "Togaf", new File(mdaPath+"/res/style/plateformdecomposition.style"));
            Modelio.getInstance().getDiagramService().registerStyle("Togaf Use Case", null, new File(mdaPath+"/res/style/usecase.style"));
            Modelio.getInstance().getDiagramService().registerStyle("FunctionnalDecomposition", null, new File(mdaPath+"/res/style/functionnaldecomposition.style"));

            IPackage root = Modelio.getInstance().getModelingSession().getModel().getRoot();
            // Initialize configuration actions only if the root package is not
            // stereotyped
            // with TogafRoot
            if (!root.isStereotyped("TogafRoot")) {
                // A CMS-locked root is left unstereotyped while the configuration is still
                // initialised, so each later init repeats that initialisation.
                if (!root.getElementStatus().isCmsLocked()) {
                    root.addStereotype("TogafRoot");
                }
                TogafConfiguration.instance().initialiseConfiguration();
            }
            // Reached on each init that gets this far, whether or not the root already carried the
            // stereotype.
            TogafConfiguration.instance().createInitialModel();
            TogafConfiguration.instance().createCommands();
            Modelio.getInstance().getModelingSession().commit(tr);
        } catch (Exception e) {
            e.printStackTrace();
            Modelio.getInstance().getModelingSession().rollback(tr);
        }

    }

    /**
     * The parameter model is built on the first successful call only and cached in the inherited
     * parameterEditionModel field. Later calls return the cached model unchanged.
     */
    public IParameterEditionModel getParametersEditionModel() {
        if (this.parameterEditionModel == null) {
            ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction("Parameter");
            try {
                IMdacConfiguration configuration = this.getConfiguration();
                // The field is set before any parameter is added; if a later step throws, the
                // catch resets it to null so the next call rebuilds from scratch.
                ParametersEditionModel parameters = new ParametersEditionModel(this);
                this.parameterEditionModel = parameters;
                ParameterGroupModel group = new ParameterGroupModel("group", Messages.getString("Ui.Parameter.group"));
                parameters.addGroup(group);
                IParameterModel parameter = new BoolParameterModel(configuration,
                        "DisplayNote",
                        Messages.getString("Ui.Parameter.DisplayNote.Label"),
                        Messages.getString("Ui.Parameter.DisplayNote.Description"), "");
                group.addParameter(parameter);

                EnumParameterModel modeParameter =  new EnumParameterModel(configuration,
                        "Mode",
                        Messages.getString("Ui.Parameter.Mode.Label"),
                        Messages.getString("Ui.Parameter.Mode.Description"), MODE.TOGAF.name());
                // The shown value starts as TOGAF, matching MODE.getValue's fallback for unknown
                // text.
                modeParameter.setValue(MODE.TOGAF.name());
                // Item keys and labels are both the enum names, which is the exact text
                // MODE.getValue recognises.
                modeParameter.addItem(MODE.TOGAF.name(), MODE.TOGAF.name());
                modeParameter.addItem(MODE.BPM.name(), MODE.BPM.name());
                modeParameter.addItem(MODE.SOA.name(), MODE.SOA.name());
                group.addParameter(modeParameter);
                Modelio.getInstance().getModelingSession().commit(tr);
            } catch (Exception e) {
                e.printStackTrace();
                this.parameterEditionModel = null;
                Modelio.getInstance().getModelingSession().rollback(tr);

            }
        }
        return (this.parameterEditionModel);
    }

    public String getMdacImage() {
        return "res/bmp/Togaf16.png";
    }

}

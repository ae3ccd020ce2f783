/*
 * Holds one shared configuration that maps each of the modes TOGAF, SOA and BPM to a diagram,
 * model and command contributor and to a message bundle. It dispatches every request to the
 * entries for the current mode. The mode comes from the module's "Mode" parameter, and each read
 * compares it with the cached value; when the value changed, a restart script runs before the new
 * mode is returned. newInstance must run before instance() returns anything but null.
 */
package com.garvato.modelio.togafarchitect.conf;

import com.garvato.modelio.api.mdac.AbstractJavaMdac;
import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.module.IMdacConfiguration;
import com.garvato.modelio.api.ui.diagramcreation.IDiagramWizardContributor;
import com.garvato.modelio.togafarchitect.conf.bpm.BPMCommandContributor;
import com.garvato.modelio.togafarchitect.conf.bpm.BPMDiagramContributor;
import com.garvato.modelio.togafarchitect.conf.bpm.BPMModelContributor;
import com.garvato.modelio.togafarchitect.conf.gui.ModeSelectionGui;
import com.garvato.modelio.togafarchitect.conf.soa.SoaCommandContributor;
import com.garvato.modelio.togafarchitect.conf.soa.SoaDiagramContributor;
import com.garvato.modelio.togafarchitect.conf.soa.SoaModelContributor;
import com.garvato.modelio.togafarchitect.conf.togaf.TogafCommandContributor;
import com.garvato.modelio.togafarchitect.conf.togaf.TogafDiagramContributor;
import com.garvato.modelio.togafarchitect.conf.togaf.TogafModelContributor;
import com.garvato.modelio.togafarchitect.impl.MODE;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.script.ScriptException;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TogafConfiguration {


    /**
     * Created by the first newInstance call; later calls return it and ignore their module
     * argument.
     */
    private static   TogafConfiguration instance;

    private  Map<MODE, IDiagramContributor> diagramContribution;   
    private  Map<MODE, IModelContributor>   modelContribution;
    private  Map<MODE, ICommandContributor> commandContribution;

    private  Messages message;

    /**
     * Last mode seen, kept so that getConfiguration can detect a changed parameter.
     */
    private MODE mode;
    private IMdac mdac;

    public static TogafConfiguration newInstance(IMdac mdac) {
        if (instance == null) {
            instance = new TogafConfiguration(mdac);
        }
        return instance;
    }

    public static TogafConfiguration instance() {
        return instance;
    }

    /**
     * getString looks up bundles by the mode's toString, which has to match the name() keys
     * registered here.
     */
    private TogafConfiguration(IMdac mdac) {
        diagramContribution = new HashMap<MODE, IDiagramContributor>();
        modelContribution   = new HashMap<MODE, IModelContributor>();
        commandContribution = new HashMap<MODE, ICommandContributor>();

        this.mdac = mdac;

        message = new Messages();
        message.addBundle(MODE.TOGAF.name(), "com.garvato.modelio.togafarchitect.conf.togaf.messages");
        message.addBundle(MODE.SOA.name(), "com.garvato.modelio.togafarchitect.conf.soa.messages");
        message.addBundle(MODE.BPM.name(), "com.garvato.modelio.togafarchitect.conf.bpm.messages");

        diagramContribution.put(MODE.TOGAF, new TogafDiagramContributor());
        diagramContribution.put(MODE.SOA, new SoaDiagramContributor());
        diagramContribution.put(MODE.BPM, new BPMDiagramContributor());

        modelContribution.put(MODE.TOGAF, new TogafModelContributor());
        modelContribution.put(MODE.SOA, new SoaModelContributor());
        modelContribution.put(MODE.BPM, new BPMModelContributor());

        commandContribution.put(MODE.TOGAF, new TogafCommandContributor());
        commandContribution.put(MODE.SOA, new SoaCommandContributor());
        commandContribution.put(MODE.BPM, new BPMCommandContributor());
        IMdacConfiguration conf = mdac.getConfiguration();
        // The starting mode is read directly, so construction never runs the restart script.
        mode = MODE.getValue(conf.getParameterValue("Mode"));

    }

    /**
     * The bundle is chosen on each call from the current mode, so a mode switch also switches
     * messages.
     */
    public String getString(String key) {
        return message.getString(key, getConfiguration().toString());
    }

    public String getString(String key, String ... params) {
        return message.getString(key, getConfiguration().toString(), params);
    }


    /**
     * If the cached mode is TOGAF and the parameter now reads SOA, the cache becomes SOA, the
     * restart script runs and SOA is returned. An unchanged value skips the script.
     */
    public MODE getConfiguration() {
        IMdacConfiguration conf = mdac.getConfiguration();
        MODE current = MODE.getValue(conf.getParameterValue("Mode"));
        if (current != mode) {
            mode = current;
            modelChange();
        }
        return mode;
    }

    public List<IDiagramWizardContributor> getDiagramContribution() {
        return diagramContribution.get(getConfiguration()).getDiagramContribution(mdac);
    }
    
    public boolean setShowInvalidDiagram() {
        return diagramContribution.get(getConfiguration()).setShowInvalidDiagram();
    }
    

    /**
     * Evaluates restart.py from the project space's mda/TogafArchitect/res folder with the
     * module's Jython engine. The reader is closed even if evaluation fails. Errors are only
     * printed, so callers carry on.
     */
    public void modelChange() {
        try {
            File file = new File(Modelio.getInstance().getContext().getProjectSpacePath() + "/mda/TogafArchitect/res/restart.py");
            FileReader reader = new FileReader(file);
            try {
                mdac.getJythonEngine().eval(reader);
            } finally {
                reader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ScriptException e) {
            e.printStackTrace();
        }
    }

    /**
     * The module given at creation must be an AbstractJavaMdac for this cast to succeed.
     */
    public void createCommands() {
        commandContribution.get(getConfiguration()).createCommands((AbstractJavaMdac)mdac);
    }

    public void createInitialModel() {
        modelContribution.get(getConfiguration()).createInitialModel();
    }
    /**
     * Opens the mode dialog preset to the stored parameter, parented on the active shell or on a
     * temporary shell that is disposed afterwards. The chosen mode is cached before being written
     * back, so the next getConfiguration sees no change and does not run the restart script.
     */
    public MODE initialiseConfiguration() {

        IMdacConfiguration conf = mdac.getConfiguration();

        Shell rootShell = Display.getDefault().getActiveShell();
        Shell createdShell = null;
        if (rootShell == null) {
            rootShell = createdShell = new Shell();
        }
        ModeSelectionGui gui = new ModeSelectionGui(rootShell, false);
        gui.setMode(MODE.getValue(conf.getParameterValue("Mode")));
        gui.open();
        mode = gui.getMode();
        if (createdShell != null) {
            createdShell.dispose();
        }
        conf.setParameterValue("Mode", mode.name());
        return mode;

    }

  
}

package com.garvato.modelio.cxxdesigner.impl.makefile;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.module.IMdacConfiguration;

/**
 * The module parameters the makefile generator reads, taken from the module configuration when
 * the generator is made.
 */
public class CxxConfig {
    public String WindowsCompiler;

    public String WindowsLinker;

    public String WindowsLib;

    public String LinuxCompiler;

    public String LinuxLinker;

    public String LinuxLib;

    public String OCONF;

    public String CxxWorkspace;

    /** Version of the module writing the makefile. */
    public String CxxVersion;

    /**
     * Whether the makefile shows the command lines it runs. No parameter sets it: command lines
     * are hidden.
     */
    public boolean DISPLAY_CMD_LINE = false;

    public boolean Display_executed_command_line = false;

    public CxxConfig(IMdac mdac) {
        IMdacConfiguration configuration = mdac.getConfiguration();
        this.WindowsCompiler = configuration.getParameterValue("WindowsCompiler");
        this.WindowsLinker = configuration.getParameterValue("WindowsLinker");
        this.WindowsLib = configuration.getParameterValue("WindowsLib");
        this.LinuxCompiler = configuration.getParameterValue("LinuxCompiler");
        this.LinuxLinker = configuration.getParameterValue("LinuxLinker");
        this.LinuxLib = configuration.getParameterValue("LinuxLib");
        this.OCONF = configuration.getParameterValue("OCONF");
        this.CxxWorkspace = configuration.getParameterValue("CxxWorkspace");
        this.CxxVersion = mdac.getVersion().toString();
    }
}

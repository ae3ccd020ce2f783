/*
 * Names the module parameter keys as String constants and declares three enums listing the allowed
 * choices for some of those parameters. The enums carry no values of their own, so a stored
 * setting maps to a choice only through its name. Enum.valueOf needs the exact spelling, including
 * case and underscores, and throws IllegalArgumentException on any other text.
 */
package com.garvato.modelio.cxxdesigner.api;

/**
 * Interface holding constants naming the Module parameters keys.
 */
public interface CxxDesignerParameters {

    /** Describe the "Retrieve" behaviour choices. */
    enum RetrieveMode {
        /**
         * Declaration order fixes ordinal(): Ask is 0, Retrieve is 1 and Keep is 2, so reordering
         * changes anything stored or compared by ordinal.
         */
        Ask,
        Retrieve,
        Keep
    }

    /** Describe the "Compilation Type" choices. */
    enum GrpMakefileGeneration_CompilationType {
        /**
         * The choices are lowercase, so valueOf("debug") succeeds while valueOf("Debug") throws.
         */
        debug,
        release
    }

    /** Describe the "Guessing Strategy" policy. */
    enum GrpCxxCodeGeneration_GuessingStrategy {
        /**
         * Underscores are part of the names, so valueOf("Guessing_on_generation") works but
         * "Guessing on generation" throws.
         */
        Guessing_on_generation,
        Guessing_on_demand
    }

    // @formatter:off
    String WINDOWSCOMPILER = "WindowsCompiler";
    String PARCXXDEFAULTTYPELIBRARY = "ParCxxDefaultTypeLibrary";
    String RETRIEVEDEFAULTBEHAVIOUR = "RetrieveDefaultBehaviour";
    String ACTPERSONALDIRECTORY = "ActPersonalDirectory";
    String PARDEFDOXYGENPARAMS = "ParDefDoxygenParams";
    String GENERATECOPLIENFORM = "GenerateCoplienForm";
    /**
     * This key is all lowercase, unlike its constant name, and must be used exactly as written
     * wherever keys are matched case-sensitively.
     */
    String CYGWINDIR = "cygwindir";
    String AUTORELOADACT = "AutoReloadACT";
    String PARCXXDEFAULTHEADEREXT = "ParCxxDefaultHeaderExt";
    String CXXWORKSPACE = "CxxWorkspace";
    String WINDOWSLIB = "WindowsLib";
    String PARCXXDEFAULTBODYEXT = "ParCxxDefaultBodyExt";
    String PARDEFAULTCOPYRIGHT = "ParDefaultCopyright";
    String ACTLOGLEVEL = "ActLogLevel";
    String PARDEFAULTDOCOUTPUTPATH = "ParDefaultDocOutputPath";
    String PARDOCUMENTATIONBROWSER = "ParDocumentationBrowser";
    String FINEREVERSEOFUSES = "FineReverseOfUses";
    String GUESSINGSTRATEGYPARAMETER = "GuessingStrategyParameter";
    String RELEASEMODE = "ReleaseMode";
    /**
     * This key also begins lowercase, unlike the capitalised keys around it.
     */
    String RETURNPARAMETERSASCOLLECTION = "returnParametersAsCollection";
    String LINUXLINKER = "LinuxLinker";
    String USEDESCRIPTIONASDOXYGEN = "UseDescriptionAsDoxygen";
    String WINDOWSLINKER = "WindowsLinker";
    String PARDOXYGENHYPERLINKFORMAT = "ParDoxygenHyperlinkFormat";
    String OCONF = "OCONF";
    String LINUXLIB = "LinuxLib";
    String PARDOXYGENHYPERLINKFUNCTION = "ParDoxygenHyperlinkFunction";
    String PARDOXYGENHYPERLINKSEPARATOR = "ParDoxygenHyperlinkSeparator";
    String EXTEDITORCOMMANDLINE = "ExtEditorCommandLine";
    String GENERATEACCESSORS = "GenerateAccessors";
    String INDENTCODE = "IndentCode";
    String DEFAULTINPUTFILEEXTENSION = "DefaultInputFileExtension";
    String USEEXTERNALEDITION = "UseExternalEdition";
    String ACCESSORFILTER = "AccessorFilter";
    String BODYEXTENSION = "BodyExtension";
    String LINUXCOMPILER = "LinuxCompiler";
    String PARCXXDEFAULTPLATFORM = "ParCxxDefaultPlatform";
    String EXPORTBODYFILES = "ExportBodyFiles";
    String EXPORTHEADERFILES = "ExportHeaderFiles";
    String USEDVARIANT = "UsedVariant";
    String PARDOXYGENEXECUTABLE = "ParDoxygenExecutable";
    // @formatter:on

}

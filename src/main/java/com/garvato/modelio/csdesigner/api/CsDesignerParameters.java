package com.garvato.modelio.csdesigner.api;

/**
 * The values of the module parameters that take one of a fixed set (the names are the values
 * stored in the configuration).
 */
public class CsDesignerParameters {

    public enum GenerationMode {
        RoundTrip, ModelDriven, Release
    }

    public enum SdkVersion {
        v1_x, v2_x, v3_x, v4_x
    }

    public enum RetrieveMode {
        Ask, Retrieve, Keep;

        /**
         * An unknown or empty value reads as Ask, the default.
         */
        public static RetrieveMode fromString(String value) {
            for (RetrieveMode mode : values()) {
                if (mode.name().equals(value)) {
                    return mode;
                }
            }
            return Ask;
        }
    }

    public enum SynchronizationMode {
        Keep, Delete, Backup
    }

    public enum ReadOnlyBehaviour {
        Keep, Backup
    }

    public enum AccessorsGenerationMode {
        Always, Smart, Never
    }

    public enum DefaultVisibility {
        Public, Protected, Friendly, Private
    }

    public enum InterfaceImplementationMode {
        Ask, Always, Never
    }
}

package com.garvato.modelio.dodaf.profile.structure.model;

/**
 * Enum of all the viewpoints used in the DoDAF framework.
 */
public enum ViewPointModel {
    /**
     * The label is the full viewpoint name, for example SvcV carries "Services Viewpoint".
     * toString() returns that name, not the constant name.
     */
    AV("All Viewpoint"),

    CV("Capability Viewpoint"),

    OV("Operational Viewpoint"),

    SV("Systems Viewpoint"),

    SvcV("Services Viewpoint"),

    DIV("Data and Information Viewpoint"),

    PV("Project Viewpoint"),

    StdV("Standards Viewpoint");

    private String value;

    /**
     * Value constructor
     * @param value
     */
    private ViewPointModel(final String value) {
        this.value = value;
    }

    /**
     * Get the value
     * @return : the String value of the enum
     */
    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Get the enum corresponding to a String
     * @param parameterValue
     * @return : The enum corresponding to the String
     */
    public static ViewPointModel getValue(final String parameterValue) {
        // Null is rejected with IllegalArgumentException. Matching is exact and case-sensitive on
        // the full name, so "SV" or "systems viewpoint" is rejected.
        if (parameterValue == null) {
            throw new IllegalArgumentException();
        }

        if (parameterValue.equals(AV.getValue())) {
            return AV;
        }
        if (parameterValue.equals(CV.getValue())) {
            return CV;
        }
        if (parameterValue.equals(OV.getValue())) {
            return OV;
        }
        if (parameterValue.equals(SV.getValue())) {
            return SV;
        }
        if (parameterValue.equals(SvcV.getValue())) {
            return SvcV;
        }
        if (parameterValue.equals(DIV.getValue())) {
            return DIV;
        }
        if (parameterValue.equals(PV.getValue())) {
            return PV;
        }
        if (parameterValue.equals(StdV.getValue())) {
            return StdV;
        }
        // A constant added to the enum needs a matching check above, or its name is rejected here.
        throw new IllegalArgumentException();
    }

}

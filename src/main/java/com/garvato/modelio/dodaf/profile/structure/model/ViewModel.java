/*
 * Lists the DoDAF views, each paired with its hyphenated display label. getValue() returns that
 * label and toString() returns the same text. The static getValue(String) does the reverse lookup,
 * taking an exact label back to its constant. IViewpoint.addView takes these constants to say
 * which view to create.
 */
package com.garvato.modelio.dodaf.profile.structure.model;

/**
 * The View list of DoDAF
 */
public enum ViewModel {
    /**
     * Each label is the constant name with a hyphen before the number, so AV1 becomes "AV-1".
     */
    AV1("AV-1"),

    AV2("AV-2"),

    CV1("CV-1"),

    CV2("CV-2"),

    CV3("CV-3"),

    CV4("CV-4"),

    CV5("CV-5"),

    CV6("CV-6"),

    CV7("CV-7"),

    OV1("OV-1"),

    OV2("OV-2"),

    OV3("OV-3"),

    OV4("OV-4"),

    /**
     * A letter suffix stays lowercase in the label, so OV5a becomes "OV-5a". Lookup must use that
     * same case.
     */
    OV5a("OV-5a"),

    OV5b("OV-5b"),

    OV6a("OV-6a"),

    OV6b("OV-6b"),

    OV6c("OV-6c"),

    SV1("SV-1"),

    SV2("SV-2"),

    SV3("SV-3"),

    SV4("SV-4"),

    SV5a("SV-5a"),

    SV5b("SV-5b"),

    SV6("SV-6"),

    SV7("SV-7"),

    SV8("SV-8"),

    SV9("SV-9"),

    SV10a("SV-10a"),

    SV10b("SV-10b"),
    
    SV10c("SV-10c"),

    /**
     * The services prefix keeps its mixed case "SvcV" in the label, so SvcV1 becomes "SvcV-1".
     */
    SvcV1("SvcV-1"),
    
    SvcV2("SvcV-2"),

    SvcV3a("SvcV-3a"),

    SvcV3b("SvcV-3b"),
    
    SvcV4("SvcV-4"),

    SvcV5("SvcV-5"),
    
    SvcV6("SvcV-6"),
    
    SvcV7("SvcV-7"),
    
    SvcV8("SvcV-8"),

    SvcV9("SvcV-9"),
    
    SvcV10a("SvcV-10a"),

    SvcV10b("SvcV-10b"),
        
    SvcV10c("SvcV-10c"),
            
    /**
     * Data and information views use the all-capital prefix "DIV".
     */
    DIV1("DIV-1"),

    DIV2("DIV-2"),

    DIV3("DIV-3"),
    
    PV1("PV-1"),

    PV2("PV-2"),

    PV3("PV-3"),
    
    /**
     * The standards prefix "StdV" is mixed case, like "SvcV".
     */
    StdV1("StdV-1"),

    StdV2("StdV-2");

    /**
     * The label is assigned only in the constructor, and no shown code changes it afterwards.
     */
    private String value;

    /**
     * Value constructor
     * @param value
     */
    private ViewModel(final String value) {
        this.value = value;
    }

    /**
     * Get the value of the enum
     * @return the value
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Because toString returns the label, printing SV10b gives "SV-10b". name() still gives
     * "SV10b", so Enum.valueOf fails on the label; use getValue(String) for labels.
     */
    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Get the enum corresponding to a String
     * @param paramValue
     * @return : the enum corresponding to the String
     */
    public static ViewModel getValue(final String paramValue) {
        // A null argument is rejected here with IllegalArgumentException, before any equals call
        // is made.
        if (paramValue == null) {
            throw new IllegalArgumentException();
        }

        // The checks run one at a time in declaration order, and the first label that matches
        // wins. Labels are unique, so the order never changes which constant is returned.
        // String.equals is case-sensitive and does not trim, so "ov-5b" and " OV-5b" both fail to
        // match. For example, "OV-5b" fails the first fourteen checks and matches on the
        // fifteenth.
        if (paramValue.equals(AV1.getValue())) {
            return AV1;
        }
        if (paramValue.equals(AV2.getValue())) {
            return AV2;
        }
        if (paramValue.equals(CV1.getValue())) {
            return CV1;
        }
        if (paramValue.equals(CV2.getValue())) {
            return CV2;
        }
        if (paramValue.equals(CV3.getValue())) {
            return CV3;
        }
        if (paramValue.equals(CV4.getValue())) {
            return CV4;
        }
        if (paramValue.equals(CV5.getValue())) {
            return CV5;
        }
        if (paramValue.equals(CV6.getValue())) {
            return CV6;
        }
        if (paramValue.equals(CV7.getValue())) {
            return CV7;
        }
        if (paramValue.equals(OV1.getValue())) {
            return OV1;
        }
        if (paramValue.equals(OV2.getValue())) {
            return OV2;
        }
        if (paramValue.equals(OV3.getValue())) {
            return OV3;
        }
        if (paramValue.equals(OV4.getValue())) {
            return OV4;
        }
        if (paramValue.equals(OV5a.getValue())) {
            return OV5a;
        }
        if (paramValue.equals(OV5b.getValue())) {
            return OV5b;
        }
        if (paramValue.equals(OV6a.getValue())) {
            return OV6a;
        }
        if (paramValue.equals(OV6b.getValue())) {
            return OV6b;
        }
        if (paramValue.equals(OV6c.getValue())) {
            return OV6c;
        }
        if (paramValue.equals(SV1.getValue())) {
            return SV1;
        }
        if (paramValue.equals(SV2.getValue())) {
            return SV2;
        }
        if (paramValue.equals(SV3.getValue())) {
            return SV3;
        }
        if (paramValue.equals(SV4.getValue())) {
            return SV4;
        }
        if (paramValue.equals(SV5a.getValue())) {
            return SV5a;
        }
        if (paramValue.equals(SV5b.getValue())) {
            return SV5b;
        }
        if (paramValue.equals(SV6.getValue())) {
            return SV6;
        }
        if (paramValue.equals(SV7.getValue())) {
            return SV7;
        }
        if (paramValue.equals(SV8.getValue())) {
            return SV8;
        }
        if (paramValue.equals(SV9.getValue())) {
            return SV9;
        }
        if (paramValue.equals(SV10a.getValue())) {
            return SV10a;
        }
        if (paramValue.equals(SV10b.getValue())) {
            return SV10b;
        }
        if (paramValue.equals(SV10c.getValue())) {
            return SV10c;
        }
        if (paramValue.equals(SvcV1.getValue())) {
            return SvcV1;
        }
        if (paramValue.equals(SvcV2.getValue())) {
            return SvcV2;
        }
        if (paramValue.equals(SvcV3a.getValue())) {
            return SvcV3a;
        }
        if (paramValue.equals(SvcV3b.getValue())) {
            return SvcV3b;
        }
        if (paramValue.equals(SvcV4.getValue())) {
            return SvcV4;
        }
        if (paramValue.equals(SvcV5.getValue())) {
            return SvcV5;
        }
        if (paramValue.equals(SvcV6.getValue())) {
            return SvcV6;
        }
        if (paramValue.equals(SvcV7.getValue())) {
            return SvcV7;
        }
        if (paramValue.equals(SvcV8.getValue())) {
            return SvcV8;
        }
        if (paramValue.equals(SvcV9.getValue())) {
            return SvcV9;
        }
        if (paramValue.equals(SvcV10a.getValue())) {
            return SvcV10a;
        }
        if (paramValue.equals(SvcV10b.getValue())) {
            return SvcV10b;
        }
        if (paramValue.equals(SvcV10c.getValue())) {
            return SvcV10c;
        }
        if (paramValue.equals(DIV1.getValue())) {
            return DIV1;
        }
        if (paramValue.equals(DIV2.getValue())) {
            return DIV2;
        }
        if (paramValue.equals(DIV3.getValue())) {
            return DIV3;
        }
        if (paramValue.equals(PV1.getValue())) {
            return PV1;
        }
        if (paramValue.equals(PV2.getValue())) {
            return PV2;
        }
        if (paramValue.equals(PV3.getValue())) {
            return PV3;
        }
        if (paramValue.equals(StdV1.getValue())) {
            return StdV1;
        }
        if (paramValue.equals(StdV2.getValue())) {
            return StdV2;
        }
        // An unknown label such as "SV-11" ends here. It throws the same message-less exception as
        // null, so a caller cannot tell the two cases apart.
        throw new IllegalArgumentException();
    }

}

/*
 * Enumerates the framework's views, each with a display label such as "OV-6a". toString returns
 * that label, so a constant can be passed directly where a name or stereotype string is expected.
 * getValue(String) maps a label back to its constant by exact, case-sensitive comparison in
 * declaration order.
 */
package com.garvato.modelio.modaf.profile.structure.model;

public enum ViewModel {
	/**
	 * Each label is the constant name with a hyphen inserted after the viewpoint prefix, and every
	 * label is distinct, so a lookup matches at most one constant.
	 */
	AV1("AV-1"), AV2("AV-2"), AV3("AV-3"), AcV1("AcV-1"), AcV2("AcV-2"), OV1("OV-1"), OV1a("OV-1a"), OV1b(
			"OV-1b"), OV1c("OV-1c"), OV2("OV-2"), OV3("OV-3"), OV4("OV-4"), OV5("OV-5"), OV6a("OV-6a"), OV6b(
					"OV-6b"), OV6c("OV-6c"), OV7("OV-7"), SV1("SV-1"), SV2a("SV-2a"), SV2b("SV-2b"), SV2c("SV-2c"), SV3(
							"SV-3"), SV4("SV-4"), SV5("SV-5"), SV6("SV-6"), SV7("SV-7"), SV8("SV-8"), SV9("SV-9"), SV10a(
									"SV-10a"), SV10b("SV-10b"), SV10c("SV-10c"), SV11("SV-11"), StV1("StV-1"), StV2(
											"StV-2"), StV3("StV-3"), StV4("StV-4"), StV5("StV-5"), StV6("StV-6"), TV1(
													"TV-1"), TV2("TV-2"), SOV1("SOV-1"), SOV2("SOV-2"), SOV3(
															"SOV-3"), SOV4a("SOV-4a"), SOV4b("SOV-4b"), SOV4c(
																	"SOV-4c"), SOV5("SOV-5");

	/**
	 * The display label, set once by the constructor and never reassigned afterwards.
	 */
	private String value;

	private ViewModel(final String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Returns the label rather than the constant name, so AcV1 prints as "AcV-1"; Enum.valueOf
	 * still expects the constant name, so parse labels with getValue(String) instead.
	 */
	@Override
	public String toString() {
		return this.getValue();
	}

	/**
	 * Parses a label into its constant; null, or any string matching no label, throws
	 * IllegalArgumentException with no message. For example "SV-10b" is tested against each label
	 * in turn and returns SV10b, while "SV10b" or "sv-10b" fails every test and throws.
	 */
	public static ViewModel getValue(final String paramValue) {
		if (paramValue == null) {
			throw new IllegalArgumentException();
		}
		// This chain must cover every constant: a constant added to the enum but not listed here
		// could never be parsed from its label.
		if (paramValue.equals(AV1.getValue())) {
			return AV1;
		}
		if (paramValue.equals(AV2.getValue())) {
			return AV2;
		}
		if (paramValue.equals(AV3.getValue())) {
			return AV3;
		}
		if (paramValue.equals(AcV1.getValue())) {
			return AcV1;
		}
		if (paramValue.equals(AcV2.getValue())) {
			return AcV2;
		}
		if (paramValue.equals(OV1.getValue())) {
			return OV1;
		}
		if (paramValue.equals(OV1a.getValue())) {
			return OV1a;
		}
		if (paramValue.equals(OV1b.getValue())) {
			return OV1b;
		}
		if (paramValue.equals(OV1c.getValue())) {
			return OV1c;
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
		if (paramValue.equals(OV5.getValue())) {
			return OV5;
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
		if (paramValue.equals(OV7.getValue())) {
			return OV7;
		}
		if (paramValue.equals(SV1.getValue())) {
			return SV1;
		}
		if (paramValue.equals(SV2a.getValue())) {
			return SV2a;
		}
		if (paramValue.equals(SV2b.getValue())) {
			return SV2b;
		}
		if (paramValue.equals(SV2c.getValue())) {
			return SV2c;
		}
		if (paramValue.equals(SV3.getValue())) {
			return SV3;
		}
		if (paramValue.equals(SV4.getValue())) {
			return SV4;
		}
		if (paramValue.equals(SV5.getValue())) {
			return SV5;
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
		if (paramValue.equals(SV11.getValue())) {
			return SV11;
		}
		if (paramValue.equals(StV1.getValue())) {
			return StV1;
		}
		if (paramValue.equals(StV2.getValue())) {
			return StV2;
		}
		if (paramValue.equals(StV3.getValue())) {
			return StV3;
		}
		if (paramValue.equals(StV4.getValue())) {
			return StV4;
		}
		if (paramValue.equals(StV5.getValue())) {
			return StV5;
		}
		if (paramValue.equals(StV6.getValue())) {
			return StV6;
		}
		if (paramValue.equals(TV1.getValue())) {
			return TV1;
		}
		if (paramValue.equals(TV2.getValue())) {
			return TV2;
		}
		if (paramValue.equals(SOV1.getValue())) {
			return SOV1;
		}
		if (paramValue.equals(SOV2.getValue())) {
			return SOV2;
		}
		if (paramValue.equals(SOV3.getValue())) {
			return SOV3;
		}
		if (paramValue.equals(SOV4a.getValue())) {
			return SOV4a;
		}
		if (paramValue.equals(SOV4b.getValue())) {
			return SOV4b;
		}
		if (paramValue.equals(SOV4c.getValue())) {
			return SOV4c;
		}
		if (paramValue.equals(SOV5.getValue())) {
			return SOV5;
		}

		// Reached only when no label equals the input.
		throw new IllegalArgumentException();
	}
}

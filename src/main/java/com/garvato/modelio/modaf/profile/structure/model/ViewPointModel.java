/*
 * Enumerates the seven viewpoints with their display names. toString returns the name, and
 * getValue(String) maps a name back to its constant by exact match; null or an unknown name throws
 * IllegalArgumentException.
 */
package com.garvato.modelio.modaf.profile.structure.model;

public enum ViewPointModel {
	AV("All Views Viewpoint"), AcV("Acquisition Viewpoint"), OV("Operational Viewpoint"), SV("System Viewpoint"), TV(
			"Technical Standards Viewpoint"), StV("Strategic Viewpoint"), SOV("Service Oriented Viewpoint");

	private String value;

	private ViewPointModel(final String value) {
		this.value = value;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return this.getValue();
	}

	/**
	 * Comparison is case-sensitive and uses the full titles, so "System Viewpoint" yields SV,
	 * while "system viewpoint" or "SV" throws.
	 */
	public static ViewPointModel getValue(final String parameterValue) {
		if (parameterValue == null) {
			throw new IllegalArgumentException();
		}
		if (parameterValue.equals(AV.getValue())) {
			return AV;
		}
		if (parameterValue.equals(AcV.getValue())) {
			return AcV;
		}
		if (parameterValue.equals(OV.getValue())) {
			return OV;
		}
		if (parameterValue.equals(SV.getValue())) {
			return SV;
		}
		if (parameterValue.equals(TV.getValue())) {
			return TV;
		}
		if (parameterValue.equals(StV.getValue())) {
			return StV;
		}
		if (parameterValue.equals(SOV.getValue())) {
			return SOV;
		}
		throw new IllegalArgumentException();
	}

}

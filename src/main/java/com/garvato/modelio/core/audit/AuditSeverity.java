package com.garvato.modelio.core.audit;

/**
 * Audit Severity enumeration, this enumeration is used to define
 * the different levels allowed for model audit.
 */
public enum AuditSeverity {
	/**
	 * Success state.
	 */
	AuditSuccess, 
	/**
	 * Information state.
	 */
	AuditInfo,
	/**
	 * Advice state.
	 */
	AuditAdvice, 
	/**
	 * Warning state.
	 */
	AuditWarning, 
	/**
	 * Error state.
	 */
	AuditError, 
	/**
	 * Block state.
	 */
	AuditBlock, 
	/**
	 * Fatal state.
	 */
	AuditFatal
}

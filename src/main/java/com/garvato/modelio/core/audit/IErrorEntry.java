package com.garvato.modelio.core.audit;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;

import java.util.List;

/**
 * One finding inside an ICoreAuditDiagnostic: the rule that fired, its severity, a message and the
 * elements involved. getElement gives the main element, while getLinkedElements lists every
 * element the entry refers to.
 */
public interface IErrorEntry {

	/**
	 * Get the unique identification name of the error entry.
	 * 
	 * @return the unique name that represents the rule for the diagnostic
	 *         entry.
	 */
	public String getRuleId();

	/**
	 * Get the severity of the error entry.
	 * 
	 * @return severity of the entry which indicates the entry is in
	 *         state of errors, or blocks ...
	 */
	public AuditSeverity getSeverity();

	/**
	 * Get the main element concerned by error entry.
	 * 
	 * @return IElement the element modeled which is concerned by the error
	 *         entry.
	 */
	IElement getElement();

	/**
	 * Get a list of all elements referred by this diagnostic entry.
	 * 
	 * @return a list of all elements referred by this diagnostic entry.
	 */
	List<IElement> getLinkedElements();

	/**
	 * Get the message of the error entry.
	 * 
	 * @return the message of the diagnostic entry
	 */
	public String getMessage();

	/**
	 * Get entry id.
	 * 
	 * @return id of the error entry.
	 */
	public String getEntryId();

	/**
	 * Gets the unique plan Identifier.
	 * 
	 * @return the unique plan Identifier.
	 */
	public String getPlanId();

}

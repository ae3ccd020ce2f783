/*
 * Declares a script task with a script language and a script, both kept as plain strings.
 */
package com.garvato.modelio.api.model.bpmn;

import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("BpmnScriptTask")
public interface IBpmnScriptTask extends IBpmnTask {
	String MetaclassName = "BpmnScriptTask";

	public String getScriptLanguage();

	public void setScriptLanguage(String point);

	public String getScript();

	public void setScript(String point);

}

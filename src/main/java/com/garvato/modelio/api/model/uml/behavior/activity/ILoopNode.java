/*
 * Declares a structured activity node with a tested-first flag and with setup and test parts held
 * as plain text strings, each behind a getter and setter.
 */
package com.garvato.modelio.api.model.uml.behavior.activity;

import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * UML Metaclass : LoopNode<br>
 */
@UMLMetaclassName("LoopNode")
public interface ILoopNode extends IStructuredActivityNode {
    public static final String MetaclassName = "LoopNode";

    public boolean isTestedFirst();

    public void setTestedFirst(boolean testedFirst);

    public String getSetup();

    public void setSetup(String setup);

    public String getTest();

    public void setTest(String test);

}

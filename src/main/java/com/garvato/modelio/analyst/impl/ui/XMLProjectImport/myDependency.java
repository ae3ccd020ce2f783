/*
 * Holds parallel stacks: elements, stereotypes and values record XML dependency tags by shared
 * index, while the exist stacks record the source, stereotype name and target identifier of
 * dependencies already in the model.
 */
package com.garvato.modelio.analyst.impl.ui.XMLProjectImport;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;

import java.util.Stack;

class myDependency {
    Stack<IModelElement> elements;
    Stack<IModelElement> existSource;
    Stack<String> stereotypes;
    Stack<String> values;
    Stack<String> existStereotype;
    Stack<String> existDestination;

    public myDependency() {
        this.elements = new Stack<IModelElement>();
        this.stereotypes = new Stack<String>();
        this.values = new Stack<String>();
        this.existSource = new Stack<IModelElement>();
        this.existStereotype = new Stack<String>();
        this.existDestination = new Stack<String>();
    }
}

/*
 * Models one exception raised by an operation as two single references: the throwing IOperation,
 * whose getThrown lists these objects, and the IClassifier that is thrown.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("RaisedException")
public interface IRaisedException extends IModelElement {

    public static final String MetaclassName = "RaisedException";

    public IOperation getThrower();

    public void setThrower(IOperation element);

    public IClassifier getThrownType();

    public void setThrownType(IClassifier element);

}

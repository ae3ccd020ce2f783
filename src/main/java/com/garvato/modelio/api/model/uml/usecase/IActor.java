package com.garvato.modelio.api.model.uml.usecase;

import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Interface for Actor element.
 * 
 * An Actor is a class that is used to represent a role.
 * 
 * <p><b>Hint :</b> UseCase diagrams actually allow displaying Classes instead of Actor within. Nevertheless, such diagram nodes must be represented as IActor instances because they are not supported by Class instances.</p>
 */
@UMLMetaclassName("Actor")
public interface IActor extends IGeneralClass {

    String MetaclassName = "Actor";

}

/*
 * Models a UML template binding. It holds single references to the instantiated template and to
 * the bound element, each offered twice, once typed INameSpace and once typed IOperation, plus a
 * list of ITemplateParameterSubstitution elements. IOperation holds bindings through
 * getInstanciatingBinding and getTemplateInstanciation.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("TemplateBinding")
public interface ITemplateBinding extends IModelElement {

    public static final String MetaclassName = "TemplateBinding";

    public INameSpace getInstanciatedTemplate();

    public void setInstanciatedTemplate(INameSpace element);

    public INameSpace getBoundElement();

    public void setBoundElement(INameSpace element);

    public IOperation getBoundOperation();

    public void setBoundOperation(IOperation element);

    public IOperation getInstanciatedTemplateOperation();

    public void setInstanciatedTemplateOperation(IOperation element);

    /**
     * Parameter substitutions form the only multi-valued association here, with Class overloads on
     * card and get that narrow by subtype.
     */
    public void addParameterSubstitution(ITemplateParameterSubstitution element);

    public int cardParameterSubstitution();

    public int cardParameterSubstitution(Class<? extends ITemplateParameterSubstitution> subtype);

    public ObList<ITemplateParameterSubstitution> getParameterSubstitution();

    public <T extends ITemplateParameterSubstitution> ObList<T> getParameterSubstitution(Class<T> subtype);

    public void removeParameterSubstitution(ITemplateParameterSubstitution element);

}

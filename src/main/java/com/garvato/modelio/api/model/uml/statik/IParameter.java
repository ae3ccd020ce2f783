/*
 * Describes a UML Parameter as an IModelElement. It holds scalar attributes (a passing mode,
 * multiplicity bounds, a type constraint, a default value, four boolean flags and an effect kind),
 * a single IGeneralClass type, two single IOperation references and five multi-valued
 * associations. The multi-valued associations use add, card, get and remove methods, with Class
 * overloads on card and get that narrow to a subtype. These associations reach activity pins,
 * signals, behavior parameters, and BPMN data inputs and outputs.
 */
package com.garvato.modelio.api.model.uml.statik;

import com.garvato.modelio.api.model.bpmn.IBpmnDataInput;
import com.garvato.modelio.api.model.bpmn.IBpmnDataOutput;
import com.garvato.modelio.api.model.uml.behavior.activity.IPin;
import com.garvato.modelio.api.model.uml.behavior.common.IBehaviorParameter;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.common.ObParameterEffectKindEnum;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

@UMLMetaclassName("Parameter")
public interface IParameter extends IModelElement {

    public static final String MetaclassName = "Parameter";

    public ObPassingModeEnum getParameterPassing();

    public void setParameterPassing(ObPassingModeEnum value);

    /**
     * Both multiplicity bounds are typed String, not int, so they pass through this interface as
     * text.
     */
    public String getMultiplicityMin();

    public void setMultiplicityMin(String value);

    public String getMultiplicityMax();

    public void setMultiplicityMax(String value);

    /**
     * The type constraint and the default value are also plain Strings. They are separate from the
     * typed reference that getType returns below.
     */
    public String getTypeConstraint();

    public void setTypeConstraint(String value);

    public String getDefaultValue();

    public void setDefaultValue(String value);

    public boolean isOrdered();

    public void setOrdered(boolean value);

    public boolean isUnique();

    public void setUnique(boolean value);

    public boolean isException();

    public void setException(boolean value);

    public boolean isStream();

    public void setStream(boolean value);

    /**
     * Effect uses ObParameterEffectKindEnum from the behavior common package. The passing mode
     * above uses ObPassingModeEnum from this package instead.
     */
    public ObParameterEffectKindEnum getEffect();

    public void setEffect(ObParameterEffectKindEnum value);

    public void addMatching(IPin element);

    public int cardMatching();

    public int cardMatching(Class<? extends IPin> subtype);

    public ObList<IPin> getMatching();

    public <T extends IPin> ObList<T> getMatching(Class<T> subtype);

    public void removeMatching(IPin element);

    public void addSRepresentation(ISignal element);

    public int cardSRepresentation();

    public int cardSRepresentation(Class<? extends ISignal> subtype);

    public ObList<ISignal> getSRepresentation();

    public <T extends ISignal> ObList<T> getSRepresentation(Class<T> subtype);

    public void removeSRepresentation(ISignal element);

    public IGeneralClass getType();

    public void setType(IGeneralClass element);

    public void addBehaviorParam(IBehaviorParameter element);

    public int cardBehaviorParam();

    public int cardBehaviorParam(Class<? extends IBehaviorParameter> subtype);

    public ObList<IBehaviorParameter> getBehaviorParam();

    public <T extends IBehaviorParameter> ObList<T> getBehaviorParam(Class<T> subtype);

    public void removeBehaviorParam(IBehaviorParameter element);

    /**
     * Composed and Returned are two separate IOperation references. IOperation lists parameters
     * through getIO and holds a single one through getReturn.
     */
    public IOperation getComposed();

    public void setComposed(IOperation element);

    public IOperation getReturned();

    public void setReturned(IOperation element);

    /**
     * BPMN data outputs and data inputs are kept in two separate associations, each with its own
     * add, card, get and remove methods.
     */
    public void addBpmnRepresentingDataOutput(IBpmnDataOutput element);

    public int cardBpmnRepresentingDataOutput();

    public int cardBpmnRepresentingDataOutput(Class<? extends IBpmnDataOutput> subtype);

    public ObList<IBpmnDataOutput> getBpmnRepresentingDataOutput();

    public <T extends IBpmnDataOutput> ObList<T> getBpmnRepresentingDataOutput(Class<T> subtype);

    public void removeBpmnRepresentingDataOutput(IBpmnDataOutput element);

    public void addBpmnRepresentingDataInput(IBpmnDataInput element);

    public int cardBpmnRepresentingDataInput();

    public int cardBpmnRepresentingDataInput(Class<? extends IBpmnDataInput> subtype);

    public ObList<IBpmnDataInput> getBpmnRepresentingDataInput();

    public <T extends IBpmnDataInput> ObList<T> getBpmnRepresentingDataInput(Class<T> subtype);

    public void removeBpmnRepresentingDataInput(IBpmnDataInput element);

}

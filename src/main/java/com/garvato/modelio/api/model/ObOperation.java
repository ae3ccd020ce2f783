/*
 * Java proxy for an operation model element whose data lives on the native side: the object holds
 * only the session id and hid/lid pair inherited from ObFeature, and every getter, setter and
 * association method forwards them, plus getMetaclassId(), to a private native method. Two flags
 * and a passing-mode enum are read and written directly. Single-valued links (Redefines, Return)
 * have a get/set pair in which a null argument is sent as zeros. Each multi-valued link has add,
 * count, type-filtered count, list, type-filtered list and remove. The filtered forms first turn a
 * Class into a metaclass id through ObMetaclassCache, and the add and remove forms reject null
 * before any native call.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnCallActivity;
import com.garvato.modelio.api.model.bpmn.IBpmnOperation;
import com.garvato.modelio.api.model.bpmn.IBpmnReceiveTask;
import com.garvato.modelio.api.model.bpmn.IBpmnSendTask;
import com.garvato.modelio.api.model.bpmn.IBpmnServiceTask;
import com.garvato.modelio.api.model.uml.behavior.activity.IAcceptCallEventAction;
import com.garvato.modelio.api.model.uml.behavior.activity.ICallOperationAction;
import com.garvato.modelio.api.model.uml.behavior.common.IBehavior;
import com.garvato.modelio.api.model.uml.behavior.common.ISignal;
import com.garvato.modelio.api.model.uml.behavior.communication.ICommunicationMessage;
import com.garvato.modelio.api.model.uml.behavior.interaction.IMessage;
import com.garvato.modelio.api.model.uml.behavior.state.IEvent;
import com.garvato.modelio.api.model.uml.behavior.state.ITransition;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.ICollaboration;
import com.garvato.modelio.api.model.uml.statik.ICollaborationUse;
import com.garvato.modelio.api.model.uml.statik.IElementImport;
import com.garvato.modelio.api.model.uml.statik.IOperation;
import com.garvato.modelio.api.model.uml.statik.IPackageImport;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.IRaisedException;
import com.garvato.modelio.api.model.uml.statik.ITemplateBinding;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ObMethodPassingModeEnum;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.UMLMetaclassName;

import java.util.Arrays;

/**
  * ObOperation
  * Model element representing an operation definition.
  */
@UMLMetaclassName("Operation")
public class ObOperation extends com.garvato.modelio.api.model.ObFeature implements IOperation {

  /**
   * Value returned by getMetaclassId. Every native call below sends getMetaclassId() with the
   * element ids, so the native side learns the receiver's metaclass on each request.
   */
  static final int _MetaclassId = 74;

  /**
   * Serialization version. Changing it makes streams written with the current value fail to
   * deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 8863835471696576762L;

  /**
   * Returns the class constant, so all instances report the same id. The native calls go through
   * this method rather than the field, so a subclass that overrides it sends its own id.
   */
  @Override
  public int getMetaclassId() {
     return ObOperation._MetaclassId;
  }

  /**
   * Same text as the UMLMetaclassName annotation on the class. Renaming one without the other lets
   * the annotation and this method disagree.
   */
  @Override
  public String getMetaclassName() {
     return "Operation";
  }

  /**
   * Package-private, so only code in this package creates instances. The three identifiers passed
   * to the superclass are the ones every native call here sends to find this element.
   */
  ObOperation(int sessionId, long hid, long lid) {
     super(sessionId, hid, lid);
  }
  
  /**
   * Double dispatch into the visitor's operation-specific method. Its return value passes through
   * unchanged, so the result type is entirely up to the visitor.
   */
  @Override
  public Object accept(IMetamodelVisitor visitor) {
     return visitor.visitOperation(this);
  }
  
  /**
   * Nothing is cached in this object. Each call asks the native side again, so two reads can
   * differ if the element was changed in between.
   */
  @Override
  public boolean isConcurrency() {
     return _isConcurrency(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  /**
   * Native reader taking the same session, metaclass, hid and lid quadruple that every native
   * method in this class receives first.
   */
  private native boolean _isConcurrency(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Writes straight through to native storage with no Java-side check, since a boolean has no
   * invalid value.
   */
  @Override
  public void setConcurrency(boolean concurrency) {
     _setConcurrency(this._sessionId, this.getMetaclassId(), this._hid, this._lid, concurrency);
  }
  
  private native void _setConcurrency(int sessionId, int metaclassId, long hid, long lid, boolean concurrency);
  
  /**
   * Read through the native side on each call, like isConcurrency.
   */
  @Override
  public boolean isFinal() {
     return _isFinal(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native boolean _isFinal(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Writes through with no local copy. A later isFinal call reads the value back from the native
   * side.
   */
  @Override
  public void setFinal(boolean isFinal) {
     _setFinal(this._sessionId, this.getMetaclassId(), this._hid, this._lid, isFinal);
  }
  
  private native void _setFinal(int sessionId, int metaclassId, long hid, long lid, boolean isFinal);
  
  /**
   * The native side returns an index into the enum's declaration order. An index outside 0 to
   * values().length - 1 throws ArrayIndexOutOfBoundsException here. Example: a stored 1 yields the
   * second declared constant.
   */
  @Override
  public ObMethodPassingModeEnum getPassing() {
     return ObMethodPassingModeEnum.values()[_getPassing(this._sessionId, this.getMetaclassId(), this._hid, this._lid)];
  }
  
  private native int _getPassing(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Stores the constant's ordinal, the inverse of getPassing's lookup. Reordering or inserting
   * enum constants changes which mode an already stored index maps back to. Example: the constant
   * at position 2 is stored as 2 and read back as values()[2].
   */
  @Override
  public void setPassing(ObMethodPassingModeEnum value) {
     // Checked first because value.ordinal() would otherwise throw a NullPointerException without
     // this message.
     if (value == null) {
        throw new NullPointerException("setPassing: The parameter 'value' cannot be null");
     }
     
      _setPassing(this._sessionId, this.getMetaclassId(), this._hid, this._lid, value.ordinal());
  }
  
  /**
   * The last argument carries the enum ordinal computed in setPassing, not an element id.
   */
  private native void _setPassing(int sessionId, int metaclassId, long hid, long lid, int parameterId_);
  
  /**
   * Links a collaboration under Example. Only its metaclass id, hid and lid cross to the native
   * side, so the argument must be a model object that can report its own identifiers.
   */
  @Override
  public void addExample(ICollaboration element) {
     // Without this check element.getMetaclassId() would throw an unlabelled NullPointerException.
     // The message names the method so the failing call is easy to find.
     if (element == null) {
        throw new NullPointerException("addExample: The 'element' parameter cannot be null.");
     }
     _addExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addExample(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Returns the native link count directly, without building the array and list that getExample()
   * creates.
   */
  @Override
  public int cardExample() {
     return _cardExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardExample(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Counts only Example links matching the metaclass that ObMetaclassCache resolves for the class.
   * The matching itself is done by the native filtered count.
   */
  @Override
  public int cardExample(Class<? extends ICollaboration> metaclass) {
     int metaclassId;
     // Any exception from the lookup, checked or unchecked, is rethrown as
     // IllegalArgumentException with the original as cause. Callers of every filtered method see
     // this one type for a class the cache cannot resolve.
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredExample(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * The native array is wrapped by Arrays.asList, a fixed-size view backed by that array, before
   * being handed to ObList. The contents are the links present when the call ran.
   */
  @Override
  public ObList<ICollaboration> getExample() {
     return new ObList<ICollaboration>(Arrays.asList(_getExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ICollaboration[] _getExample(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Resolves the class to an id, then asks the native side for matching elements only. The native
   * array goes to ObList without Arrays.asList, and T is not checked in Java, so the element types
   * depend on the native filter.
   */
  @Override
  public <T extends ICollaboration> ObList<T> getExample(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ICollaboration[] _getFilteredExample(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks by the element's identity triple, not by Java reference. A different proxy object for
   * the same model element identifies the same link.
   */
  @Override
  public void removeExample(ICollaboration element) {
     if (element == null) {
        throw new NullPointerException("removeExample: The parameter 'element' cannot be null");
     }
     
      _removeExample(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeExample(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a parameter under IO, separate from the single Return parameter set through setReturn.
   * Null is rejected before its ids are read.
   */
  @Override
  public void addIO(IParameter element) {
     if (element == null) {
        throw new NullPointerException("addIO: The 'element' parameter cannot be null.");
     }
     _addIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addIO(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of IO parameters, read natively without building a list.
   */
  @Override
  public int cardIO() {
     return _cardIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardIO(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Parameter count restricted to the resolved metaclass. An unresolvable class surfaces as
   * IllegalArgumentException.
   */
  @Override
  public int cardIO(Class<? extends IParameter> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredIO(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * List of IO parameters built from the native array at call time through Arrays.asList and
   * ObList.
   */
  @Override
  public ObList<IParameter> getIO() {
     return new ObList<IParameter>(Arrays.asList(_getIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IParameter[] _getIO(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * IO parameters of the given metaclass only. The cast to T rests on the native filter returning
   * matching elements.
   */
  @Override
  public <T extends IParameter> ObList<T> getIO(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IParameter[] _getFilteredIO(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the IO link identified by the parameter's metaclass id, hid and lid. Null is rejected
   * with a message naming this method.
   */
  @Override
  public void removeIO(IParameter element) {
     if (element == null) {
        throw new NullPointerException("removeIO: The parameter 'element' cannot be null");
     }
     
      _removeIO(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeIO(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a template binding under InstanciatingBinding. This is a different native association
   * from TemplateInstanciation, although both take ITemplateBinding.
   */
  @Override
  public void addInstanciatingBinding(ITemplateBinding element) {
     if (element == null) {
        throw new NullPointerException("addInstanciatingBinding: The 'element' parameter cannot be null.");
     }
     _addInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Count of InstanciatingBinding links, read natively.
   */
  @Override
  public int cardInstanciatingBinding() {
     return _cardInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Count of InstanciatingBinding links whose metaclass matches the resolved class id.
   */
  @Override
  public int cardInstanciatingBinding(Class<? extends ITemplateBinding> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * All InstanciatingBinding links as an ObList over the array returned by the native side.
   */
  @Override
  public ObList<ITemplateBinding> getInstanciatingBinding() {
     return new ObList<ITemplateBinding>(Arrays.asList(_getInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ITemplateBinding[] _getInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * InstanciatingBinding links filtered natively by the resolved metaclass id, returned typed as T
   * without a Java-side check.
   */
  @Override
  public <T extends ITemplateBinding> ObList<T> getInstanciatingBinding(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ITemplateBinding[] _getFilteredInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the binding from InstanciatingBinding only. Its TemplateInstanciation link, if any, is
   * a separate native call.
   */
  @Override
  public void removeInstanciatingBinding(ITemplateBinding element) {
     if (element == null) {
        throw new NullPointerException("removeInstanciatingBinding: The parameter 'element' cannot be null");
     }
     
      _removeInstanciatingBinding(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeInstanciatingBinding(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a transition under Invoker, identified by its three ids. Null is refused before
   * dereferencing.
   */
  @Override
  public void addInvoker(ITransition element) {
     if (element == null) {
        throw new NullPointerException("addInvoker: The 'element' parameter cannot be null.");
     }
     _addInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addInvoker(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Invoker transitions, from a native count.
   */
  @Override
  public int cardInvoker() {
     return _cardInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardInvoker(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Invoker transitions counted only for the resolved metaclass. A lookup failure becomes
   * IllegalArgumentException.
   */
  @Override
  public int cardInvoker(Class<? extends ITransition> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredInvoker(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Invoker transitions as an ObList built from the native array at call time.
   */
  @Override
  public ObList<ITransition> getInvoker() {
     return new ObList<ITransition>(Arrays.asList(_getInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ITransition[] _getInvoker(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Invoker transitions of the requested metaclass, selected natively rather than by filtering
   * getInvoker() in Java.
   */
  @Override
  public <T extends ITransition> ObList<T> getInvoker(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ITransition[] _getFilteredInvoker(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the transition from Invoker by its identity triple.
   */
  @Override
  public void removeInvoker(ITransition element) {
     if (element == null) {
        throw new NullPointerException("removeInvoker: The parameter 'element' cannot be null");
     }
     
      _removeInvoker(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeInvoker(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links an event under Occurence. The spelling of the name is matched by the native method
   * names, so both must change together.
   */
  @Override
  public void addOccurence(IEvent element) {
     if (element == null) {
        throw new NullPointerException("addOccurence: The 'element' parameter cannot be null.");
     }
     _addOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addOccurence(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Occurence events, read natively.
   */
  @Override
  public int cardOccurence() {
     return _cardOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardOccurence(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Occurence events counted for the resolved metaclass only.
   */
  @Override
  public int cardOccurence(Class<? extends IEvent> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Occurence events as an ObList over the native array.
   */
  @Override
  public ObList<IEvent> getOccurence() {
     return new ObList<IEvent>(Arrays.asList(_getOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IEvent[] _getOccurence(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Occurence events of the given metaclass, filtered natively and returned typed as T.
   */
  @Override
  public <T extends IEvent> ObList<T> getOccurence(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IEvent[] _getFilteredOccurence(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the Occurence link for the event's triple. Null throws before any native call.
   */
  @Override
  public void removeOccurence(IEvent element) {
     if (element == null) {
        throw new NullPointerException("removeOccurence: The parameter 'element' cannot be null");
     }
     
      _removeOccurence(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeOccurence(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a behavior under OwnedBehavior. Only identifiers are sent, so the behavior object itself
   * is not retained here.
   */
  @Override
  public void addOwnedBehavior(IBehavior element) {
     if (element == null) {
        throw new NullPointerException("addOwnedBehavior: The 'element' parameter cannot be null.");
     }
     _addOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addOwnedBehavior(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Count of OwnedBehavior entries, taken natively.
   */
  @Override
  public int cardOwnedBehavior() {
     return _cardOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardOwnedBehavior(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedBehavior entries counted for one resolved metaclass, so that subtypes of IBehavior can be
   * counted separately.
   */
  @Override
  public int cardOwnedBehavior(Class<? extends IBehavior> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredOwnedBehavior(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * OwnedBehavior entries as an ObList built from the array returned by the native call.
   */
  @Override
  public ObList<IBehavior> getOwnedBehavior() {
     return new ObList<IBehavior>(Arrays.asList(_getOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBehavior[] _getOwnedBehavior(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedBehavior entries restricted to the metaclass that ObMetaclassCache resolves for the
   * class.
   */
  @Override
  public <T extends IBehavior> ObList<T> getOwnedBehavior(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBehavior[] _getFilteredOwnedBehavior(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the OwnedBehavior link identified by the behavior's metaclass id, hid and lid.
   */
  @Override
  public void removeOwnedBehavior(IBehavior element) {
     if (element == null) {
        throw new NullPointerException("removeOwnedBehavior: The parameter 'element' cannot be null");
     }
     
      _removeOwnedBehavior(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeOwnedBehavior(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a collaboration use under OwnedCollaborationUse. The collaboration itself is linked
   * separately through addExample.
   */
  @Override
  public void addOwnedCollaborationUse(ICollaborationUse element) {
     if (element == null) {
        throw new NullPointerException("addOwnedCollaborationUse: The 'element' parameter cannot be null.");
     }
     _addOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of OwnedCollaborationUse links, counted natively.
   */
  @Override
  public int cardOwnedCollaborationUse() {
     return _cardOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedCollaborationUse links counted for the resolved metaclass. A lookup failure surfaces as
   * IllegalArgumentException.
   */
  @Override
  public int cardOwnedCollaborationUse(Class<? extends ICollaborationUse> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * OwnedCollaborationUse links as an ObList over the native array.
   */
  @Override
  public ObList<ICollaborationUse> getOwnedCollaborationUse() {
     return new ObList<ICollaborationUse>(Arrays.asList(_getOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ICollaborationUse[] _getOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedCollaborationUse links of the requested metaclass, filtered natively.
   */
  @Override
  public <T extends ICollaborationUse> ObList<T> getOwnedCollaborationUse(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ICollaborationUse[] _getFilteredOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the collaboration use by its identity triple. Null is rejected with a method-specific
   * message.
   */
  @Override
  public void removeOwnedCollaborationUse(ICollaborationUse element) {
     if (element == null) {
        throw new NullPointerException("removeOwnedCollaborationUse: The parameter 'element' cannot be null");
     }
     
      _removeOwnedCollaborationUse(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeOwnedCollaborationUse(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links an element import under OwnedImport. Package imports use the separate OwnedPackageImport
   * association.
   */
  @Override
  public void addOwnedImport(IElementImport element) {
     if (element == null) {
        throw new NullPointerException("addOwnedImport: The 'element' parameter cannot be null.");
     }
     _addOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addOwnedImport(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of OwnedImport links, read from the native side.
   */
  @Override
  public int cardOwnedImport() {
     return _cardOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardOwnedImport(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedImport links counted only for the resolved metaclass id.
   */
  @Override
  public int cardOwnedImport(Class<? extends IElementImport> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredOwnedImport(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * OwnedImport links as an ObList built from the native array at call time.
   */
  @Override
  public ObList<IElementImport> getOwnedImport() {
     return new ObList<IElementImport>(Arrays.asList(_getOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IElementImport[] _getOwnedImport(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedImport links of the given metaclass, selected by the native filtered getter.
   */
  @Override
  public <T extends IElementImport> ObList<T> getOwnedImport(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IElementImport[] _getFilteredOwnedImport(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the OwnedImport link for the import's three identifiers.
   */
  @Override
  public void removeOwnedImport(IElementImport element) {
     if (element == null) {
        throw new NullPointerException("removeOwnedImport: The parameter 'element' cannot be null");
     }
     
      _removeOwnedImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeOwnedImport(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a package import under OwnedPackageImport, independent of OwnedImport.
   */
  @Override
  public void addOwnedPackageImport(IPackageImport element) {
     if (element == null) {
        throw new NullPointerException("addOwnedPackageImport: The 'element' parameter cannot be null.");
     }
     _addOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of OwnedPackageImport links, counted natively.
   */
  @Override
  public int cardOwnedPackageImport() {
     return _cardOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedPackageImport links counted for one resolved metaclass.
   */
  @Override
  public int cardOwnedPackageImport(Class<? extends IPackageImport> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * OwnedPackageImport links as an ObList over the returned array.
   */
  @Override
  public ObList<IPackageImport> getOwnedPackageImport() {
     return new ObList<IPackageImport>(Arrays.asList(_getOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IPackageImport[] _getOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * OwnedPackageImport links of the requested metaclass. The result is typed as T by the caller's
   * class argument only.
   */
  @Override
  public <T extends IPackageImport> ObList<T> getOwnedPackageImport(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IPackageImport[] _getFilteredOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the package import by its identity triple. Null is refused before dereferencing.
   */
  @Override
  public void removeOwnedPackageImport(IPackageImport element) {
     if (element == null) {
        throw new NullPointerException("removeOwnedPackageImport: The parameter 'element' cannot be null");
     }
     
      _removeOwnedPackageImport(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeOwnedPackageImport(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Single-valued Redefines link, returned exactly as the native call produces it with no
   * wrapping. The list of operations in the Redefinition association is read through
   * getRedefinition instead.
   */
  @Override
  public IOperation getRedefines() {
     return _getRedefines(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native IOperation _getRedefines(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Unlike the add and remove methods, null is accepted here and is not turned into a
   * NullPointerException.
   */
  @Override
  public void setRedefines(IOperation element) {
     // A null argument is sent as metaclass id 0 with hid and lid 0. Otherwise the operation's own
     // identifiers are forwarded.
     if (element == null)
        _setRedefines(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0l, 0l);
     else
        _setRedefines(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  /**
   * Same shape as the add natives, with the value's identifiers lower-cased in the parameter
   * names.
   */
  private native void _setRedefines(int sessionid, int metaclassId, long hid, long lid, int valueid, long valuehid, long valuelid);
  
  /**
   * Adds an operation to the multi-valued Redefinition association, which is separate from the
   * single Redefines value. Null is rejected here even though setRedefines accepts it.
   */
  @Override
  public void addRedefinition(IOperation element) {
     if (element == null) {
        throw new NullPointerException("addRedefinition: The 'element' parameter cannot be null.");
     }
     _addRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addRedefinition(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of operations in Redefinition, counted natively.
   */
  @Override
  public int cardRedefinition() {
     return _cardRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardRedefinition(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Redefinition operations counted for the resolved metaclass only.
   */
  @Override
  public int cardRedefinition(Class<? extends IOperation> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredRedefinition(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Redefinition operations as an ObList over the native array.
   */
  @Override
  public ObList<IOperation> getRedefinition() {
     return new ObList<IOperation>(Arrays.asList(_getRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IOperation[] _getRedefinition(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Redefinition operations of the given metaclass, filtered natively.
   */
  @Override
  public <T extends IOperation> ObList<T> getRedefinition(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IOperation[] _getFilteredRedefinition(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes one operation from Redefinition by its triple. This does not touch the Redefines
   * value.
   */
  @Override
  public void removeRedefinition(IOperation element) {
     if (element == null) {
        throw new NullPointerException("removeRedefinition: The parameter 'element' cannot be null");
     }
     
      _removeRedefinition(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeRedefinition(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Single Return parameter, passed back directly from the native call. The IO list is read
   * separately through getIO.
   */
  @Override
  public IParameter getReturn() {
     return _getReturn(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native IParameter _getReturn(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * As with setRedefines, null is accepted rather than rejected.
   */
  @Override
  public void setReturn(IParameter element) {
     // A null parameter is forwarded as a zero metaclass id and zero hid and lid. Otherwise its
     // own three identifiers are sent.
     if (element == null)
        _setReturn(this._sessionId, this.getMetaclassId(), this._hid, this._lid, 0, 0l, 0l);
     else
        _setReturn(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _setReturn(int sessionid, int metaclassId, long hid, long lid, int valueid, long valuehid, long valuelid);
  
  /**
   * Links a signal under SRepresentation by its metaclass id, hid and lid. Null throws first.
   */
  @Override
  public void addSRepresentation(ISignal element) {
     if (element == null) {
        throw new NullPointerException("addSRepresentation: The 'element' parameter cannot be null.");
     }
     _addSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addSRepresentation(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of SRepresentation signals, read natively.
   */
  @Override
  public int cardSRepresentation() {
     return _cardSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardSRepresentation(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * SRepresentation signals counted for the resolved metaclass. A failing lookup becomes
   * IllegalArgumentException.
   */
  @Override
  public int cardSRepresentation(Class<? extends ISignal> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredSRepresentation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * SRepresentation signals as an ObList built from the native array.
   */
  @Override
  public ObList<ISignal> getSRepresentation() {
     return new ObList<ISignal>(Arrays.asList(_getSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ISignal[] _getSRepresentation(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * SRepresentation signals of the requested metaclass, selected by the native filter.
   */
  @Override
  public <T extends ISignal> ObList<T> getSRepresentation(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ISignal[] _getFilteredSRepresentation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the signal from SRepresentation by its identity triple.
   */
  @Override
  public void removeSRepresentation(ISignal element) {
     if (element == null) {
        throw new NullPointerException("removeSRepresentation: The parameter 'element' cannot be null");
     }
     
      _removeSRepresentation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeSRepresentation(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a template parameter under Template. Null is rejected with a method-specific message.
   */
  @Override
  public void addTemplate(ITemplateParameter element) {
     if (element == null) {
        throw new NullPointerException("addTemplate: The 'element' parameter cannot be null.");
     }
     _addTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addTemplate(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Template parameters, taken from a native count.
   */
  @Override
  public int cardTemplate() {
     return _cardTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardTemplate(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Template parameters counted only for the resolved metaclass id.
   */
  @Override
  public int cardTemplate(Class<? extends ITemplateParameter> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredTemplate(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Template parameters as an ObList over the array returned at call time.
   */
  @Override
  public ObList<ITemplateParameter> getTemplate() {
     return new ObList<ITemplateParameter>(Arrays.asList(_getTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ITemplateParameter[] _getTemplate(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Template parameters of the given metaclass, filtered natively and typed as T.
   */
  @Override
  public <T extends ITemplateParameter> ObList<T> getTemplate(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ITemplateParameter[] _getFilteredTemplate(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the Template link for the parameter's three identifiers.
   */
  @Override
  public void removeTemplate(ITemplateParameter element) {
     if (element == null) {
        throw new NullPointerException("removeTemplate: The parameter 'element' cannot be null");
     }
     
      _removeTemplate(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeTemplate(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a binding under TemplateInstanciation. This association is distinct from
   * InstanciatingBinding, which takes the same element type.
   */
  @Override
  public void addTemplateInstanciation(ITemplateBinding element) {
     if (element == null) {
        throw new NullPointerException("addTemplateInstanciation: The 'element' parameter cannot be null.");
     }
     _addTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of TemplateInstanciation bindings, read natively.
   */
  @Override
  public int cardTemplateInstanciation() {
     return _cardTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * TemplateInstanciation bindings counted for the resolved metaclass.
   */
  @Override
  public int cardTemplateInstanciation(Class<? extends ITemplateBinding> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * TemplateInstanciation bindings as an ObList built from the native array.
   */
  @Override
  public ObList<ITemplateBinding> getTemplateInstanciation() {
     return new ObList<ITemplateBinding>(Arrays.asList(_getTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ITemplateBinding[] _getTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * TemplateInstanciation bindings of the requested metaclass, selected natively.
   */
  @Override
  public <T extends ITemplateBinding> ObList<T> getTemplateInstanciation(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ITemplateBinding[] _getFilteredTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the binding from TemplateInstanciation only, leaving any InstanciatingBinding link in
   * place.
   */
  @Override
  public void removeTemplateInstanciation(ITemplateBinding element) {
     if (element == null) {
        throw new NullPointerException("removeTemplateInstanciation: The parameter 'element' cannot be null");
     }
     
      _removeTemplateInstanciation(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeTemplateInstanciation(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a raised exception under Thrown by its identifiers. Null throws before any native call.
   */
  @Override
  public void addThrown(IRaisedException element) {
     if (element == null) {
        throw new NullPointerException("addThrown: The 'element' parameter cannot be null.");
     }
     _addThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addThrown(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Thrown entries, counted natively.
   */
  @Override
  public int cardThrown() {
     return _cardThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardThrown(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Thrown entries counted for one resolved metaclass. An unknown class surfaces as
   * IllegalArgumentException.
   */
  @Override
  public int cardThrown(Class<? extends IRaisedException> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredThrown(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Thrown entries as an ObList over the native array.
   */
  @Override
  public ObList<IRaisedException> getThrown() {
     return new ObList<IRaisedException>(Arrays.asList(_getThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IRaisedException[] _getThrown(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Thrown entries of the given metaclass, filtered on the native side.
   */
  @Override
  public <T extends IRaisedException> ObList<T> getThrown(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IRaisedException[] _getFilteredThrown(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the Thrown link identified by the raised exception's triple.
   */
  @Override
  public void removeThrown(IRaisedException element) {
     if (element == null) {
        throw new NullPointerException("removeThrown: The parameter 'element' cannot be null");
     }
     
      _removeThrown(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeThrown(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links an interaction message under Usage. Communication messages go through the separate
   * CommunicationUsage association.
   */
  @Override
  public void addUsage(IMessage element) {
     if (element == null) {
        throw new NullPointerException("addUsage: The 'element' parameter cannot be null.");
     }
     _addUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addUsage(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Usage messages, read natively.
   */
  @Override
  public int cardUsage() {
     return _cardUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardUsage(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Usage messages counted only for the resolved metaclass id.
   */
  @Override
  public int cardUsage(Class<? extends IMessage> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredUsage(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Usage messages as an ObList built from the array returned at call time.
   */
  @Override
  public ObList<IMessage> getUsage() {
     return new ObList<IMessage>(Arrays.asList(_getUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IMessage[] _getUsage(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Usage messages of the requested metaclass, selected by the native filtered getter.
   */
  @Override
  public <T extends IMessage> ObList<T> getUsage(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IMessage[] _getFilteredUsage(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the message from Usage by its identity triple. Null is refused first.
   */
  @Override
  public void removeUsage(IMessage element) {
     if (element == null) {
        throw new NullPointerException("removeUsage: The parameter 'element' cannot be null");
     }
     
      _removeUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeUsage(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links an accept-call-event action under EntryPointAction, sending only its three identifiers.
   */
  @Override
  public void addEntryPointAction(IAcceptCallEventAction element) {
     if (element == null) {
        throw new NullPointerException("addEntryPointAction: The 'element' parameter cannot be null.");
     }
     _addEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addEntryPointAction(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of EntryPointAction links, counted natively.
   */
  @Override
  public int cardEntryPointAction() {
     return _cardEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardEntryPointAction(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * EntryPointAction links counted for the resolved metaclass.
   */
  @Override
  public int cardEntryPointAction(Class<? extends IAcceptCallEventAction> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredEntryPointAction(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * EntryPointAction links as an ObList over the native array.
   */
  @Override
  public ObList<IAcceptCallEventAction> getEntryPointAction() {
     return new ObList<IAcceptCallEventAction>(Arrays.asList(_getEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IAcceptCallEventAction[] _getEntryPointAction(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * EntryPointAction links of the given metaclass, filtered natively and returned typed as T.
   */
  @Override
  public <T extends IAcceptCallEventAction> ObList<T> getEntryPointAction(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IAcceptCallEventAction[] _getFilteredEntryPointAction(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the EntryPointAction link for the action's triple.
   */
  @Override
  public void removeEntryPointAction(IAcceptCallEventAction element) {
     if (element == null) {
        throw new NullPointerException("removeEntryPointAction: The parameter 'element' cannot be null");
     }
     
      _removeEntryPointAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeEntryPointAction(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a communication message under CommunicationUsage, independent of the Usage list of
   * interaction messages.
   */
  @Override
  public void addCommunicationUsage(ICommunicationMessage element) {
     if (element == null) {
        throw new NullPointerException("addCommunicationUsage: The 'element' parameter cannot be null.");
     }
     _addCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCommunicationUsage(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of CommunicationUsage messages, read from the native side.
   */
  @Override
  public int cardCommunicationUsage() {
     return _cardCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCommunicationUsage(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CommunicationUsage messages counted for one resolved metaclass.
   */
  @Override
  public int cardCommunicationUsage(Class<? extends ICommunicationMessage> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCommunicationUsage(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * CommunicationUsage messages as an ObList built from the native array.
   */
  @Override
  public ObList<ICommunicationMessage> getCommunicationUsage() {
     return new ObList<ICommunicationMessage>(Arrays.asList(_getCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ICommunicationMessage[] _getCommunicationUsage(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CommunicationUsage messages of the requested metaclass, selected natively.
   */
  @Override
  public <T extends ICommunicationMessage> ObList<T> getCommunicationUsage(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ICommunicationMessage[] _getFilteredCommunicationUsage(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the communication message by its identity triple.
   */
  @Override
  public void removeCommunicationUsage(ICommunicationMessage element) {
     if (element == null) {
        throw new NullPointerException("removeCommunicationUsage: The parameter 'element' cannot be null");
     }
     
      _removeCommunicationUsage(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCommunicationUsage(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a call-operation action under CallingAction. Null is rejected before its ids are read.
   */
  @Override
  public void addCallingAction(ICallOperationAction element) {
     if (element == null) {
        throw new NullPointerException("addCallingAction: The 'element' parameter cannot be null.");
     }
     _addCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCallingAction(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of CallingAction links, counted natively.
   */
  @Override
  public int cardCallingAction() {
     return _cardCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCallingAction(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallingAction links counted only for the resolved metaclass. A lookup failure becomes
   * IllegalArgumentException.
   */
  @Override
  public int cardCallingAction(Class<? extends ICallOperationAction> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCallingAction(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * CallingAction links as an ObList over the array returned at call time.
   */
  @Override
  public ObList<ICallOperationAction> getCallingAction() {
     return new ObList<ICallOperationAction>(Arrays.asList(_getCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native ICallOperationAction[] _getCallingAction(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallingAction links of the given metaclass, filtered on the native side.
   */
  @Override
  public <T extends ICallOperationAction> ObList<T> getCallingAction(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native ICallOperationAction[] _getFilteredCallingAction(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the CallingAction link for the action's three identifiers.
   */
  @Override
  public void removeCallingAction(ICallOperationAction element) {
     if (element == null) {
        throw new NullPointerException("removeCallingAction: The parameter 'element' cannot be null");
     }
     
      _removeCallingAction(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCallingAction(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a BPMN call activity under Caller. The send, receive and service task callers each have
   * their own association below.
   */
  @Override
  public void addCaller(IBpmnCallActivity element) {
     if (element == null) {
        throw new NullPointerException("addCaller: The 'element' parameter cannot be null.");
     }
     _addCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCaller(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of Caller call activities, read natively. It does not include the task-specific caller
   * lists.
   */
  @Override
  public int cardCaller() {
     return _cardCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCaller(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Caller call activities counted for the resolved metaclass.
   */
  @Override
  public int cardCaller(Class<? extends IBpmnCallActivity> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Caller call activities as an ObList built from the native array.
   */
  @Override
  public ObList<IBpmnCallActivity> getCaller() {
     return new ObList<IBpmnCallActivity>(Arrays.asList(_getCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBpmnCallActivity[] _getCaller(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * Caller call activities of the requested metaclass, selected by the native filter.
   */
  @Override
  public <T extends IBpmnCallActivity> ObList<T> getCaller(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBpmnCallActivity[] _getFilteredCaller(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the call activity from Caller by its identity triple.
   */
  @Override
  public void removeCaller(IBpmnCallActivity element) {
     if (element == null) {
        throw new NullPointerException("removeCaller: The parameter 'element' cannot be null");
     }
     
      _removeCaller(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCaller(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a BPMN operation under BpmnOperationRef by its metaclass id, hid and lid.
   */
  @Override
  public void addBpmnOperationRef(IBpmnOperation element) {
     if (element == null) {
        throw new NullPointerException("addBpmnOperationRef: The 'element' parameter cannot be null.");
     }
     _addBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of BpmnOperationRef links, counted natively.
   */
  @Override
  public int cardBpmnOperationRef() {
     return _cardBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * BpmnOperationRef links counted for one resolved metaclass id.
   */
  @Override
  public int cardBpmnOperationRef(Class<? extends IBpmnOperation> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * BpmnOperationRef links as an ObList over the native array.
   */
  @Override
  public ObList<IBpmnOperation> getBpmnOperationRef() {
     return new ObList<IBpmnOperation>(Arrays.asList(_getBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBpmnOperation[] _getBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * BpmnOperationRef links of the given metaclass, filtered natively and typed as T.
   */
  @Override
  public <T extends IBpmnOperation> ObList<T> getBpmnOperationRef(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBpmnOperation[] _getFilteredBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the BpmnOperationRef link for the BPMN operation's triple. Null throws first.
   */
  @Override
  public void removeBpmnOperationRef(IBpmnOperation element) {
     if (element == null) {
        throw new NullPointerException("removeBpmnOperationRef: The parameter 'element' cannot be null");
     }
     
      _removeBpmnOperationRef(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeBpmnOperationRef(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a BPMN send task under CallerSendTask, separate from Caller and the other task lists.
   */
  @Override
  public void addCallerSendTask(IBpmnSendTask element) {
     if (element == null) {
        throw new NullPointerException("addCallerSendTask: The 'element' parameter cannot be null.");
     }
     _addCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCallerSendTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of CallerSendTask links, read from the native side.
   */
  @Override
  public int cardCallerSendTask() {
     return _cardCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCallerSendTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerSendTask links counted for the resolved metaclass.
   */
  @Override
  public int cardCallerSendTask(Class<? extends IBpmnSendTask> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCallerSendTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * CallerSendTask links as an ObList built from the array returned at call time.
   */
  @Override
  public ObList<IBpmnSendTask> getCallerSendTask() {
     return new ObList<IBpmnSendTask>(Arrays.asList(_getCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBpmnSendTask[] _getCallerSendTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerSendTask links of the requested metaclass, selected natively.
   */
  @Override
  public <T extends IBpmnSendTask> ObList<T> getCallerSendTask(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBpmnSendTask[] _getFilteredCallerSendTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the send task from CallerSendTask by its identity triple.
   */
  @Override
  public void removeCallerSendTask(IBpmnSendTask element) {
     if (element == null) {
        throw new NullPointerException("removeCallerSendTask: The parameter 'element' cannot be null");
     }
     
      _removeCallerSendTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCallerSendTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a BPMN receive task under CallerReceiveTask. Null is rejected with a method-specific
   * message.
   */
  @Override
  public void addCallerReceiveTask(IBpmnReceiveTask element) {
     if (element == null) {
        throw new NullPointerException("addCallerReceiveTask: The 'element' parameter cannot be null.");
     }
     _addCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of CallerReceiveTask links, counted natively.
   */
  @Override
  public int cardCallerReceiveTask() {
     return _cardCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerReceiveTask links counted only for the resolved metaclass. An unknown class becomes
   * IllegalArgumentException.
   */
  @Override
  public int cardCallerReceiveTask(Class<? extends IBpmnReceiveTask> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * CallerReceiveTask links as an ObList over the native array.
   */
  @Override
  public ObList<IBpmnReceiveTask> getCallerReceiveTask() {
     return new ObList<IBpmnReceiveTask>(Arrays.asList(_getCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBpmnReceiveTask[] _getCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerReceiveTask links of the given metaclass, filtered on the native side.
   */
  @Override
  public <T extends IBpmnReceiveTask> ObList<T> getCallerReceiveTask(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBpmnReceiveTask[] _getFilteredCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Removes the CallerReceiveTask link for the receive task's three identifiers.
   */
  @Override
  public void removeCallerReceiveTask(IBpmnReceiveTask element) {
     if (element == null) {
        throw new NullPointerException("removeCallerReceiveTask: The parameter 'element' cannot be null");
     }
     
      _removeCallerReceiveTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCallerReceiveTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Links a BPMN service task under CallerServiceTask, the last of the task-specific caller
   * associations.
   */
  @Override
  public void addCallerServiceTask(IBpmnServiceTask element) {
     if (element == null) {
        throw new NullPointerException("addCallerServiceTask: The 'element' parameter cannot be null.");
     }
     _addCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _addCallerServiceTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);
  
  /**
   * Number of CallerServiceTask links, read natively.
   */
  @Override
  public int cardCallerServiceTask() {
     return _cardCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid);
  }
  
  private native int _cardCallerServiceTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerServiceTask links counted for one resolved metaclass id.
   */
  @Override
  public int cardCallerServiceTask(Class<? extends IBpmnServiceTask> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return _cardFilteredCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId);
  }
  
  private native int _cardFilteredCallerServiceTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * CallerServiceTask links as an ObList built from the native array at call time.
   */
  @Override
  public ObList<IBpmnServiceTask> getCallerServiceTask() {
     return new ObList<IBpmnServiceTask>(Arrays.asList(_getCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid)));
  }
  
  private native IBpmnServiceTask[] _getCallerServiceTask(int sessionId, int metaclassId, long hid, long lid);
  
  /**
   * CallerServiceTask links of the requested metaclass, selected by the native filtered getter and
   * typed as T.
   */
  @Override
  public <T extends IBpmnServiceTask> ObList<T> getCallerServiceTask(Class<T> metaclass) {
     int metaclassId;
     try {
        metaclassId = ObMetaclassCache.getMetaclassId(metaclass);
     } catch (Exception e) {
        throw new IllegalArgumentException(e);
     }
     return new ObList<>(_getFilteredCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, metaclassId));
  }
  
  private native IBpmnServiceTask[] _getFilteredCallerServiceTask(int sessionId, int metaclassId, long hid, long lid, int filterMetaclassId);
  
  /**
   * Unlinks the service task from CallerServiceTask by its identity triple. Null is refused before
   * any native call.
   */
  @Override
  public void removeCallerServiceTask(IBpmnServiceTask element) {
     if (element == null) {
        throw new NullPointerException("removeCallerServiceTask: The parameter 'element' cannot be null");
     }
     
      _removeCallerServiceTask(this._sessionId, this.getMetaclassId(), this._hid, this._lid, element.getMetaclassId(), element.getHid(), element.getLid());
  }
  
  private native void _removeCallerServiceTask(int sessionId, int metaclassId, long hid, long lid, int valueMetaclassId, long valueHid, long valueLid);

}

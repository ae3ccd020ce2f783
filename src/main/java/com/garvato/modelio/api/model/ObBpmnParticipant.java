package com.garvato.modelio.api.model;

import com.garvato.modelio.api.utils.ObList;

/**
 * <b>Modelio object 'BpmnParticipant'</b>.
 * <p>
 * <ul>
 * <li><b>Short description:</b>A BPMN Participant is a reference to the Element
 * that can send or receive Messages. In some cases it might reference
 * the end points of Flow Elements inside another Process, such as an End Event
 * message and a Catch Message Event. However, if in views, it is smart to not
 * cross external Pools boundary and to reference the Element that make use of
 * Message Flows. A Participant might reference email, http/ftp server or any
 * external information system.</li>
 * </ul>
 * </p>
 * <p>
 * </p>
 */
@com.garvato.modelio.api.utils.UMLMetaclassName("BpmnParticipant")
public class ObBpmnParticipant extends com.garvato.modelio.api.model.ObBpmnBaseElement implements com.garvato.modelio.api.model.bpmn.IBpmnParticipant {
    /**
     * This class unique serial UID.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The 'BpmnParticipant' metaclass integer identifier.
     */
    static final int _MetaclassId = 0xCF;

    /**
     * Returns the <var>BpmnParticipant</var> UML metaclass name.
     * @return the <var>BpmnParticipant</var> UML metaclass name.
     */
    @Override
    public String getMetaclassName() {
        // This must match the UMLMetaclassName annotation on the class, because both name the same
        // metaclass.
        return "BpmnParticipant";
    }

    /**
     * Returns the <var>BpmnParticipant</var> UML metaclass unique integer
     * identifier.
     * @return the <var>BpmnParticipant</var> UML metaclass unique integer
     * identifier.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * For internal use. Creates a
     * wrapper around the C++ object represented by the given arguments.
     * @param sessionId the id of the C++ session the given C++ object is
     * related to.
     * @param hid the hid of the C++ object to wrap.
     * @param lid the lid of the C++ object to wrap.
     */
    ObBpmnParticipant(int sessionId, long hid, long lid) {
        // The constructor is package-private, so only code in this package can create wrappers.
        // The hid and lid pair names the native object inside the given session.
        super(sessionId, hid, lid);
    }

    /**
     * @category com.garvato.modelio.api.utils.IMetamodelVisitor
     */
    @Override
    public Object accept(com.garvato.modelio.api.utils.IMetamodelVisitor visitor) {
        // This is double dispatch: the visitor's BpmnParticipant method is bound here, and its
        // return value is passed back unchanged.
        return visitor.visitBpmnParticipant(this);
    }

    /**
     * Returns the value of the <i>Multiplicity Min</i> property.
     * <p>
     * The natural number of minimum instances for this element.
     * </p>
     * 
     * @return the value of <i>Multiplicity Min</i>.
     */
    @Override
    public int getMultiplicityMin() {
        // Every native call passes getMetaclassId() rather than the _MetaclassId constant. Because
        // the method is virtual, a subclass that overrides it sends its own id along with the same
        // hid and lid.
        return _getMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * JNI method that actually returns the value of the Modelio <i>Multiplicity
     * Min</i> property if any.
     * @param sessionId id of C++ current session.
     * @param mcId the metaclass id of the metaclass this JNI call is made for
     * @param hid hid of the C++ base instance
     * @param lid lid of the C++ base instance
     * @return the value of <i>Multiplicity Min</i>
     */
    private native int _getMultiplicityMin(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets a new value to the <i>Multiplicity Min</i> property.
     * <p>
     * The natural number of minimum instances for this element.
     * </p>
     * @param multiplicityMin The new value of the property.
     */
    @Override
    public void setMultiplicityMin(int multiplicityMin) {
        // There is no range check in Java. Any int, including a negative one, is passed to the
        // native setter unchanged.
        _setMultiplicityMin(_sessionId, getMetaclassId(), _hid, _lid, multiplicityMin);
    }

    /**
     * JNI method that actually sets a new value to the Modelio <i>Multiplicity
     * Min</i> property.
     * @param sessionId id of C++ current session.
     * @param mcId the metaclass id of the metaclass this JNI call is made for
     * @param hid hid of the C++ base instance
     * @param lid lid of the C++ base instance
     * @param multiplicityMin the new value for the <i>Multiplicity Min</i> property.
     */
    private native void _setMultiplicityMin(int sessionId, int mcId, long hid, long lid, int multiplicityMin);

    /**
     * Returns the value of the <i>Multiplicity Max</i> property.
     * <p>
     * The natural number of maximum instances for this element.
     * </p>
     * 
     * @return the value of <i>Multiplicity Max</i>.
     */
    @Override
    public int getMultiplicityMax() {
        return _getMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * JNI method that actually returns the value of the Modelio <i>Multiplicity
     * Max</i> property if any.
     * @param sessionId id of C++ current session.
     * @param mcId the metaclass id of the metaclass this JNI call is made for
     * @param hid hid of the C++ base instance
     * @param lid lid of the C++ base instance
     * @return the value of <i>Multiplicity Max</i>
     */
    private native int _getMultiplicityMax(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets a new value to the <i>Multiplicity Max</i> property.
     * <p>
     * The natural number of maximum instances for this element.
     * </p>
     * @param multiplicityMax The new value of the property.
     */
    @Override
    public void setMultiplicityMax(int multiplicityMax) {
        // Min and max are set independently, and this method does not compare the new max with the
        // current min.
        _setMultiplicityMax(_sessionId, getMetaclassId(), _hid, _lid, multiplicityMax);
    }

    /**
     * JNI method that actually sets a new value to the Modelio <i>Multiplicity
     * Max</i> property.
     * @param sessionId id of C++ current session.
     * @param mcId the metaclass id of the metaclass this JNI call is made for
     * @param hid hid of the C++ base instance
     * @param lid lid of the C++ base instance
     * @param multiplicityMax the new value for the <i>Multiplicity Max</i> property.
     */
    private native void _setMultiplicityMax(int sessionId, int mcId, long hid, long lid, int multiplicityMax);

    /**
     * Gets the <i>Type</i> association.
     * @return The associated <i>IClassifier</i>.
     */
    @Override
    public com.garvato.modelio.api.model.uml.statik.IClassifier getType() {
        // The link is read through JNI on every call, and nothing is cached on the Java side.
        return _getType(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the <i>Type</i> association from a <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The associated element.
     */
    private native com.garvato.modelio.api.model.uml.statik.IClassifier _getType(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets the <i>Type</i> association.
     * @param type The linked <i>IClassifier</i>.
     */
    @Override
    public void setType(com.garvato.modelio.api.model.uml.statik.IClassifier type) {
        if (type == null) {
            // A null type is accepted and sent across as zero for the metaclass id, hid and lid
            // instead of raising an error. This differs from setContainer, which refuses null.
            _setType(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A linked element crosses JNI only as its metaclass id, hid and lid; the Java wrapper
            // object itself is never passed to the native side.
            _setType(_sessionId, getMetaclassId(), _hid, _lid, type.getMetaclassId(), type.getHid(), type.getLid());
        }
    }

    /**
     * Sets a new value to the <i>Type</i> association into a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param typeMcId Type metaclass id.
     * @param typeHid Type hid.
     * @param typeLid Type lid.
     */
    private native void _setType(int sessionId, int mcId, long hid, long lid, int typeMcId, long typeHid, long typeLid);

    /**
     * Gets the <i>Package Ref</i> association.
     * @return The associated <i>IPackage</i>.
     */
    @Override
    public com.garvato.modelio.api.model.uml.statik.IPackage getPackageRef() {
        return _getPackageRef(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the <i>Package Ref</i> association from a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The associated element.
     */
    private native com.garvato.modelio.api.model.uml.statik.IPackage _getPackageRef(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets the <i>Package Ref</i> association.
     * @param packageRef The linked <i>IPackage</i>.
     */
    @Override
    public void setPackageRef(com.garvato.modelio.api.model.uml.statik.IPackage packageRef) {
        if (packageRef == null) {
            // Null is sent as zeros for all three identity values, as in setType.
            _setPackageRef(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // The package reference is identified natively by its metaclass id, hid and lid.
            _setPackageRef(_sessionId, getMetaclassId(), _hid, _lid, packageRef.getMetaclassId(), packageRef.getHid(), packageRef.getLid());
        }
    }

    /**
     * Sets a new value to the <i>Package Ref</i> association into a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param packageRefMcId Package Ref metaclass id.
     * @param packageRefHid Package Ref hid.
     * @param packageRefLid Package Ref lid.
     */
    private native void _setPackageRef(int sessionId, int mcId, long hid, long lid, int packageRefMcId, long packageRefHid, long packageRefLid);

    /**
     * Gets the <i>Process</i> association.
     * @return The associated <i>IBpmnProcess</i>.
     */
    @Override
    public com.garvato.modelio.api.model.bpmn.IBpmnProcess getProcess() {
        return _getProcess(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the <i>Process</i> association from a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The associated element.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnProcess _getProcess(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets the <i>Process</i> association.
     * @param process The linked <i>IBpmnProcess</i>.
     */
    @Override
    public void setProcess(com.garvato.modelio.api.model.bpmn.IBpmnProcess process) {
        if (process == null) {
            // A null process is encoded as zeros, the same way as a null type or package
            // reference.
            _setProcess(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            _setProcess(_sessionId, getMetaclassId(), _hid, _lid, process.getMetaclassId(), process.getHid(), process.getLid());
        }
    }

    /**
     * Sets a new value to the <i>Process</i> association into a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param processMcId Process metaclass id.
     * @param processHid Process hid.
     * @param processLid Process lid.
     */
    private native void _setProcess(int sessionId, int mcId, long hid, long lid, int processMcId, long processHid, long processLid);

    /**
     * Adds an element the <i>Interface Refs</i> composition.
     * @param element The element to add to the <i>IBpmnInterface</i>
     * composition.
     * @category An IElement method.
     */
    @Override
    public void addInterfaceRefs(com.garvato.modelio.api.model.bpmn.IBpmnInterface element) {
        if (element == null) {
            // Null is rejected before the native call, so no identity triple is built from a
            // missing element. The message names the method so the failing call can be found.
            throw new java.lang.NullPointerException("addInterfaceRefs: The 'element' parameter cannot be null.");
        }
        _addInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Adds an element into a <i>Interface Refs</i> composition.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param elementRefHid element hid.
     * @param elementRefLid element lid.
     */
    private native void _addInterfaceRefs(int sessionId, int mcId, long hid, long lid, int elementRefMcId, long elementRefHid, long elementRefLid);

    /**
     * Gets the cardinality of the <i>Interface Refs</i> composition.
     * @return The cardinality of the <i>IBpmnInterface</i> composition.
     * @category An IElement method.
     */
    @Override
    public int cardInterfaceRefs() {
        // This counts every element in the role regardless of its metaclass. Use the Class
        // overload to count a single type.
        return _cardInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the cardinality of the <i>Interface Refs</i> association on a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The cardinality of the association.
     */
    private native int _cardInterfaceRefs(int sessionId, int mcId, long hid, long lid);

    /**
     * Counts a specific type of element in the <i>Interface Refs</i>
     * composition.
     * @param cls The <i>IBpmnInterface</i> (or inherited metamodel class) to
     * get.
     * @return the number of elements of the given type in the target roles.
     */
    @Override
    public int cardInterfaceRefs(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnInterface> cls) {
        int i;
        try {
            // Any exception from the metaclass lookup, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as its cause. Callers therefore see a
            // single exception type when the class cannot be resolved.
            i = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The filtering and counting are both done natively from the metaclass id, so no Java
        // wrappers are built just to count.
        return _cardFilteredInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, i);
    }

    /**
     * Counts a specific type of element in the <i>Interface Refs</i>
     * composition.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The count of elements.
     */
    private native int _cardFilteredInterfaceRefs(int sessionId, int mcId, long hid, long lid, int classMetaclassId);

    /**
     * Gets an <i>ObList</i> of <i>IBpmnInterface</i> list on the
     * <i>Interface Refs</i> composition.
     * @return The <i>ObList</i> of <i>IBpmnInterface</i> in the given role.
     * @category An IElement method.
     */
    @Override
    public com.garvato.modelio.api.utils.ObList<com.garvato.modelio.api.model.bpmn.IBpmnInterface> getInterfaceRefs() {
        // Arrays.asList gives a fixed-size list view over the array returned by the native call.
        // The raw List cast lets that view pass to the ObList constructor without a generic check.
        // An empty native array gives an empty list.
        return new ObList((java.util.List) java.util.Arrays.asList(_getInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Returns an array of <i>IBpmnInterface</i> on the
     * <i>Interface Refs</i> composition.
     * @param sessionId The current session id.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The array of roles in the given association on the given base
     * object.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnInterface[] _getInterfaceRefs(int sessionId, int mcId, long hid, long lid);

    /**
     * Gets an <i>ObList</i> of <i>IBpmnInterface</i> on the
     * <i>Interface Refs</i> composition, filtered by a specific type.
     * @param cls The given <i>IBpmnInterface</i> (or inherited metamodel class).
     * @return The <i>ObList</i> of the given <i>IBpmnInterface</i>
     * metamodel class in the given role.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.bpmn.IBpmnInterface> com.garvato.modelio.api.utils.ObList<T> getInterfaceRefs(java.lang.Class<T> cls) {
        int metaclassId;
        try {
            // Same lookup as in cardInterfaceRefs(Class). It has to succeed before any native call
            // is made, so an unresolvable class never reaches JNI.
            metaclassId = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // The native array is cast to IElement[] so that the array-taking ObList constructor is
        // the one chosen. The result then reaches ObList<T> through a raw type, so nothing here
        // checks that each element really is a T. Callers rely on the native filter returning only
        // instances of the metaclass id looked up from cls.
        return new com.garvato.modelio.api.utils.ObList((com.garvato.modelio.api.model.uml.infrastructure.IElement[]) _getFilteredInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    /**
     * Returns a filtered list of <i>com.garvato.modelio.api.model.bpmn.IBpmnInterface</i> on an association role.
     * @param sessionId The current session id.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param metaclassId ObMetaclassCache id of the needed <i>metaclasses</i>.
     * @return The filtered list of roles in the given association on the given
     * base object.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnInterface[] _getFilteredInterfaceRefs(int sessionId, int mcId, long hid, long lid, int metaclassId);

    /**
     * Removes the given element from <i>Interface Refs</i> list.
     * @param element The element to remove from the <i>IBpmnInterface</i>
     * list.
     * @category An IElement method.
     */
    @Override
    public void removeInterfaceRefs(com.garvato.modelio.api.model.bpmn.IBpmnInterface element) {
        if (element == null) {
            // Null is rejected here too, before the native call, with the method name in the
            // message.
            throw new java.lang.NullPointerException("removeInterfaceRefs: The parameter 'element' cannot be null");
        }
        _removeInterfaceRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Removes the given element from <i>Interface Refs</i> list.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param elementRefHid element hid.
     * @param elementRefLid element lid.
     */
    private native void _removeInterfaceRefs(int sessionId, int mcId, long hid, long lid, int elementRefMcId, long elementRefHid, long elementRefLid);

    /**
     * Adds an element the <i>End Point Refs</i> composition.
     * @param element The element to add to the <i>IBpmnEndPoint</i>
     * composition.
     * @category An IElement method.
     */
    @Override
    public void addEndPointRefs(com.garvato.modelio.api.model.bpmn.IBpmnEndPoint element) {
        if (element == null) {
            // Same null guard as addInterfaceRefs: the NullPointerException is thrown before any
            // JNI call.
            throw new java.lang.NullPointerException("addEndPointRefs: The 'element' parameter cannot be null.");
        }
        _addEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Adds an element into a <i>End Point Refs</i> composition.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param elementRefHid element hid.
     * @param elementRefLid element lid.
     */
    private native void _addEndPointRefs(int sessionId, int mcId, long hid, long lid, int elementRefMcId, long elementRefHid, long elementRefLid);

    /**
     * Gets the cardinality of the <i>End Point Refs</i> composition.
     * @return The cardinality of the <i>IBpmnEndPoint</i> composition.
     * @category An IElement method.
     */
    @Override
    public int cardEndPointRefs() {
        // This counts all end points in the role, without any filtering by metaclass.
        return _cardEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the cardinality of the <i>End Point Refs</i> association on a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The cardinality of the association.
     */
    private native int _cardEndPointRefs(int sessionId, int mcId, long hid, long lid);

    /**
     * Counts a specific type of element in the <i>End Point Refs</i>
     * composition.
     * @param cls The <i>IBpmnEndPoint</i> (or inherited metamodel class) to get.
     * @return the number of elements of the given type in the target roles.
     */
    @Override
    public int cardEndPointRefs(Class<? extends com.garvato.modelio.api.model.bpmn.IBpmnEndPoint> cls) {
        int i;
        try {
            // Lookup failures are wrapped in IllegalArgumentException, keeping the original
            // exception as the cause.
            i = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid, i);
    }

    /**
     * Counts a specific type of element in the <i>End Point Refs</i>
     * composition.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The count of elements.
     */
    private native int _cardFilteredEndPointRefs(int sessionId, int mcId, long hid, long lid, int classMetaclassId);

    /**
     * Gets an <i>ObList</i> of <i>IBpmnEndPoint</i> list on the
     * <i>End Point Refs</i> composition.
     * @return The <i>ObList</i> of <i>IBpmnEndPoint</i> in the given role.
     * @category An IElement method.
     */
    @Override
    public com.garvato.modelio.api.utils.ObList<com.garvato.modelio.api.model.bpmn.IBpmnEndPoint> getEndPointRefs() {
        // Wrapped the same way as in getInterfaceRefs: a fixed-size Arrays.asList view over the
        // native array, passed raw to ObList.
        return new ObList((java.util.List) java.util.Arrays.asList(_getEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Returns an array of <i>IBpmnEndPoint</i> on the
     * <i>End Point Refs</i> composition.
     * @param sessionId The current session id.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The array of roles in the given association on the given base
     * object.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnEndPoint[] _getEndPointRefs(int sessionId, int mcId, long hid, long lid);

    /**
     * Gets an <i>ObList</i> of <i>IBpmnEndPoint</i> on the
     * <i>End Point Refs</i> composition, filtered by a specific type.
     * @param cls The given <i>IBpmnEndPoint</i> (or inherited metamodel class).
     * @return The <i>ObList</i> of the given <i>IBpmnEndPoint</i>
     * metamodel class in the given role.
     */
    @Override
    public <T extends com.garvato.modelio.api.model.bpmn.IBpmnEndPoint> com.garvato.modelio.api.utils.ObList<T> getEndPointRefs(java.lang.Class<T> cls) {
        int metaclassId;
        try {
            metaclassId = ObMetaclassCache.getMetaclassId(cls);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Same as the filtered getInterfaceRefs. The unchecked step from the raw ObList to
        // ObList<T> depends on the native filter returning only elements of the requested
        // metaclass.
        return new com.garvato.modelio.api.utils.ObList((com.garvato.modelio.api.model.uml.infrastructure.IElement[]) _getFilteredEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid, metaclassId));
    }

    /**
     * Returns a filtered list of <i>com.garvato.modelio.api.model.bpmn.IBpmnEndPoint</i> on an association role.
     * @param sessionId The current session id.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param metaclassId ObMetaclassCache id of the needed <i>metaclasses</i>.
     * @return The filtered list of roles in the given association on the given
     * base object.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnEndPoint[] _getFilteredEndPointRefs(int sessionId, int mcId, long hid, long lid, int metaclassId);

    /**
     * Removes the given element from <i>End Point Refs</i> list.
     * @param element The element to remove from the <i>IBpmnEndPoint</i>
     * list.
     * @category An IElement method.
     */
    @Override
    public void removeEndPointRefs(com.garvato.modelio.api.model.bpmn.IBpmnEndPoint element) {
        if (element == null) {
            // Null is refused before removal, so the native side always receives a real element's
            // triple.
            throw new java.lang.NullPointerException("removeEndPointRefs: The parameter 'element' cannot be null");
        }
        _removeEndPointRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Removes the given element from <i>End Point Refs</i> list.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param elementRefHid element hid.
     * @param elementRefLid element lid.
     */
    private native void _removeEndPointRefs(int sessionId, int mcId, long hid, long lid, int elementRefMcId, long elementRefHid, long elementRefLid);

    /**
     * Gets the <i>Container</i> association.
     * @return The associated <i>IBpmnCollaboration</i>.
     */
    @Override
    public com.garvato.modelio.api.model.bpmn.IBpmnCollaboration getContainer() {
        // The container is read natively on each call, and it is never cached in this wrapper.
        return _getContainer(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Gets the <i>Container</i> association from a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @return The associated element.
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnCollaboration _getContainer(int sessionId, int mcId, long hid, long lid);

    /**
     * Sets the <i>Container</i> association.
     * @param container The linked <i>IBpmnCollaboration</i>.
     */
    @Override
    public void setContainer(com.garvato.modelio.api.model.bpmn.IBpmnCollaboration container) {
        // The Container role has [1..1] multiplicity, so null is refused here rather than encoded
        // as zeros. The exception is thrown before any native state is touched.
        if (container == null) {
            throw new java.lang.NullPointerException("setContainer: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        _setContainer(_sessionId, getMetaclassId(), _hid, _lid, container.getMetaclassId(), container.getHid(), container.getLid());
    }

    /**
     * Sets a new value to the <i>Container</i> association into a
     * <i>ObBpmnParticipant</i>.
     * @param sessionId Modelio session.
     * @param hid base object hid.
     * @param lid base object lid.
     * @param containerMcId Container metaclass id.
     * @param containerHid Container hid.
     * @param containerLid Container lid.
     */
    private native void _setContainer(int sessionId, int mcId, long hid, long lid, int containerMcId, long containerHid, long containerLid);
}

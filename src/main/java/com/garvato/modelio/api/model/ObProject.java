package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.analyst.IAnalystProject;
import com.garvato.modelio.api.model.diagrams.IDiagramContainer;
import com.garvato.modelio.api.model.extension.IModule;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.api.utils.UMLMetaclassName;

/**
 * Wrapper for a Project element held in the native model. Every method forwards the session id,
 * the metaclass id and the hid/lid pair of this element to a native call, and no model state is
 * kept on the Java side.
 */
@UMLMetaclassName("Project")
public class ObProject extends ObModelElement implements
        com.garvato.modelio.api.model.extension.IProject {

    /**
     * The value returned by getMetaclassId: the id of the Project metaclass.
     */
    static final int _MetaclassId = 8;

    private static final long serialVersionUID = 2773811355589252705L;

    /**
     * Returns the metaclass Id associated to this class.</p>
     * 
     * @return the metaclass Id associated to this class.
     */
    @Override
    public int getMetaclassId() {
        // This value is passed as the metaclassId argument of every native call in this class.
        return _MetaclassId;

    }

    /**
     * Returns the metaclass name associated to this class.</p>
     * 
     * @return the metaclass name associated to this class.
     */
    @Override
    public String getMetaclassName() {
        // Must stay equal to the value of the @UMLMetaclassName annotation on this class.
        return "Project";
    }

    /**
     * Retrieves a Note Type from its name and the UML metaclass where it is
     * supposed to be.
     * </p>
     * Example:
     * <code> INoteType p = f.getNoteType(Package.class, "COMMENT");</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            note type is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @param name
     *            name of the Note Type in this metaclass for the current
     *            context.
     * @throws NoteTypeNotFoundException if no such note type exists
     * @return Note Type related to this Note Type name and metaclass.
     */

    @Override
    public INoteType getNoteType(Class<?> annotatedClass, String name)
            throws NoteTypeNotFoundException {
        INoteType elem = null;
        // A null annotatedClass fails here with a NullPointerException, not with
        // NoteTypeNotFoundException.
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        // A class without the @UMLMetaclassName annotation skips the native lookup and leaves elem
        // null. It therefore ends in the not-found exception below, the same as an unknown name.
        if (ana != null) {
            elem = _getNoteType(_sessionId, getMetaclassId(), _hid, _lid,
                    ana.value(), name);

        }

        // Both a missing annotation and a null native result reach this point, so callers never
        // receive null from this method.
        if (elem == null) {
            throw new NoteTypeNotFoundException("The '" + name
                    + "' note type has not been found for the metaclass "
                    + annotatedClass.getName());

        }
        return elem;
    }

    private native INoteType _getNoteType(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String metaclassName,
            java.lang.String nomNoteType);

    /**
     * Retrieve the list of Note Types related to an UML metaclass.
     * </p>
     * Example:
     * <code>ObList&lt;INoteType&gt; l = f.getNoteTypes(Package.class);</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            note type is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @return list of Note Types related to this metaclass
     */

    public ObList<INoteType> getNoteTypes(Class<?> annotatedClass) {
        // This is the same annotation lookup as getNoteType, but a missing annotation gives an
        // empty list here instead of an exception.
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        if (ana != null) {
            return new ObList<>(_getNoteTypes(_sessionId, getMetaclassId(),
                    _hid, _lid, ana.value()));
        } else {
            // No native call is made; a new empty list is returned each time.
            return new ObList<>();
        }
    }

    private native INoteType[] _getNoteTypes(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String value);

    /**
     * Retrieves a Stereotype from its name and the UML metaclass where it is
     * supposed to be.
     * </p>
     * Example:
     * <code> IStereotype p = f.getStereotype(Interface.class, "Entity");</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            stereotype is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @param name
     *            name of the stereotype in this metaclass for the current
     *            context.
     * @throws StereotypeNotFoundException if no such stereotype exists
     * @return Stereotype related to this stereotype name and metaclass.
     */

    @Override
    public IStereotype getStereotype(Class<?> annotatedClass, String name)
            throws StereotypeNotFoundException {
        IStereotype elem = null;
        // A null annotatedClass fails here with a NullPointerException before any lookup.
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        // An unannotated class leaves elem null and ends in StereotypeNotFoundException, exactly
        // like an unknown stereotype name.
        if (ana != null) {
            elem = _getStereotype(_sessionId, getMetaclassId(), _hid, _lid,
                    ana.value(), name);

        }

        // Callers never get null back; every miss becomes StereotypeNotFoundException.
        if (elem == null) {
            throw new StereotypeNotFoundException("The '" + name
                    + "' stereotype has not been found for the metaclass "
                    + annotatedClass.getName());

        }
        return elem;
    }

    private native IStereotype _getStereotype(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String metaclassName,
            java.lang.String nomStereotype);

    /**
     * Retrieve the list of stereotypes related to an UML metaclass.
     * </p>
     * Example:
     * <code>ObList&lt;IStereotype&gt; l = f.getStereotypes(Package.class);</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            stereotype is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @return list of Stereotypes related to this metaclass
     */

    public ObList<IStereotype> getStereotypes(Class<?> annotatedClass) {
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        // An unannotated class gives an empty list here, whereas getStereotype throws for the same
        // input.
        if (ana != null) {
            return new ObList<>(_getStereotypes(_sessionId, getMetaclassId(), _hid, _lid,
                    ana.value()));
        } else {
            return new ObList<>();
        }
    }

    private native IStereotype[] _getStereotypes(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String value);

    /**
     * Retrieves a Tag Type from its name and the UML metaclass where it is
     * supposed to be.
     * </p>
     * Example:
     * <code> ITagType p = f.getTagType(Interface.class, "licenseType");</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            tag type is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @param name
     *            name of the Tag Type in this metaclass for the current
     *            context.
     * @throws TagTypeNotFoundException if no such tag type exists
     * @return Tag Type related to this Tag Type name and metaclass.
     */

    @Override
    public ITagType getTagType(Class<?> annotatedClass, String name)
            throws TagTypeNotFoundException {
        ITagType elem = null;
        // A null annotatedClass fails here with a NullPointerException before any lookup.
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        // An unannotated class leaves elem null and ends in TagTypeNotFoundException, the same as
        // an unknown tag type name.
        if (ana != null) {
            elem = _getTagType(_sessionId, getMetaclassId(), _hid, _lid,
                    ana.value(), name);

        }

        // Callers never get null back; every miss becomes TagTypeNotFoundException.
        if (elem == null) {
            throw new TagTypeNotFoundException("The " + name
                    + " tag type has not been found for the metaclass "
                    + annotatedClass.getName());

        }
        return elem;
    }

    private native ITagType _getTagType(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String metaclassName,
            java.lang.String nomTagType);

    /**
     * Retrieve the list of Tag Types related to an UML metaclass.
     * </p>
     * Example:
     * <code>ObList&lt;ITagType&gt; l = f.getTagTypes(Package.class);</code>
     * 
     * @param annotatedClass
     *            Modelio UML external Java or IDE API interface for which this
     *            tag type is valid. Should be annotated with
     *            the @UMLMetaclassName annotation.
     * @return list of Tag Types related to this metaclass
     */

    public ObList<ITagType> getTagTypes(Class<?> annotatedClass) {
        UMLMetaclassName ana = annotatedClass
                .getAnnotation(UMLMetaclassName.class);
        // An unannotated class gives an empty list here, whereas getTagType throws for the same
        // input.
        if (ana != null) {
            return new ObList<>(_getTagTypes(_sessionId, getMetaclassId(), _hid, _lid,
                    ana.value()));
        } else {
            return new ObList<>();
        }
    }

    private native ITagType[] _getTagTypes(int sessionId, int metaclassId,
            long hid, long lid, java.lang.String value);

    /**
     * Package-private, so instances are only built inside this package, from a session id and the
     * hid/lid pair that names the element in the native model.
     */
    ObProject(int sessionId, long hid, long lid) {
        super(sessionId, hid, lid);
    }

    /**
     * Returns the result of the call to the eponym visit method of a model element.
     * </p>
     * 
     * @param visitor the visitor to use on the current model element
     * @return the result of the visit
     */
    @Override
    public Object accept(com.garvato.modelio.api.utils.IMetamodelVisitor visitor) {
        return visitor.visitProject(this);
    }

    /**
     * Getter on attribute 'context'. </p>
     * 
     * @return Context of an Eclipse project after the initialization.
     */
    public String getprojectContext() {
        // The native side returns the text as raw bytes. Decoding with CharsetUtils.modelCharset
        // must match the encoding used in setprojectContext so a value reads back as it was
        // written.
        byte[] ret = _getprojectContext(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getprojectContext(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on attribute 'context'. </p>
     * 
     * @param value new value for attribute <i>'context'</i>
     */
    public void setprojectContext(String value) {
        // Null is rejected before encoding, so native code never receives a missing value for this
        // attribute.
        if (value == null) {
            throw new java.lang.NullPointerException("setprojectContext: The parameter 'value' cannot be null");
        }
        // Encoded with the same CharsetUtils.modelCharset that getprojectContext decodes with.
        _setprojectContext(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setprojectContext(int sessionId, int metaclassId,
            long hid, long lid, byte[] value);

    /**
     * Getter on attribute 'projectDescr'. </p>
     */
    public String getprojectDescr() {
        // Decoded with CharsetUtils.modelCharset, matching the encoding used by setprojectDescr.
        byte[] ret = _getprojectDescr(_sessionId, getMetaclassId(), _hid, _lid);
        return new String(ret, CharsetUtils.modelCharset);
    }

    private native byte[] _getprojectDescr(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on attribute 'projectDescr'. </p>
     * 
     * @param value new value for attribute <i>'projectDescr'</i>
     */
    public void setprojectDescr(String value) {
        // Null is rejected before encoding, so native code never receives a missing value.
        if (value == null) {
            throw new java.lang.NullPointerException("setprojectDescr: The parameter 'value' cannot be null");
        }
        _setprojectDescr(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    private native void _setprojectDescr(int sessionId, int metaclassId,
            long hid, long lid, byte[] value);

    /**
     * Getter on association 'model'. <li>Role 'model'. <li>Source role 'project'. <li>Target role
     * 'model'. <li>Multiplicity : 1..1<br> target multiplicity : 0..1<br> source multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * This association links a project to the root package of the structural elements associated to its instance. note The source of this association is derived for UML 2 compatiblity. It will have to become
     * an clientDependency when the derivation mechanism will be available in Modelio.
     * </p>
     * 
     * @return Association target.
     */
    public IPackage getModel() {
        // The result is fetched from native code on every call; nothing is cached here.
        return _getModel(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IPackage _getModel(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Setter on association 'model'. <li>Role 'model'. <li>Source role 'project'. <li>Target role 'model'. <li>Multiplicity : 1..1<br> target multiplicity : 0..1<br> source multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * This association links a project to the root package of the structural elements associated to its instance. note The source of this association is derived for UML 2 compatiblity. It will have to become
     * an clientDependency when the derivation mechanism will be available in Modelio.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setModel(IPackage element) {
        // The association is 1..1, so it cannot be cleared. Null is rejected before any native
        // call is made.
        if (element == null) {
            throw new java.lang.NullPointerException("setModel: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Native code identifies the target by its metaclass id and hid/lid pair, not by the Java
        // object itself.
        _setModel(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setModel(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Getter on association 'rootRequirement'. <li>Role 'rootRequirement'. <li>Source role 'project'. <li>Target role 'rootRequirement'. <li>Multiplicity : 0..1<br> target multiplicity : 0..1<br> source
     * multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * This association links a Modelio project with the optional root of the requirement set associated to its instance.
     * </p>
     * 
     * @return Association target.
     */
    public IAnalystProject getRootRequirement() {
        return _getRootRequirement(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IAnalystProject _getRootRequirement(int sessionId,
            int metaclassId, long hid, long lid);

    /**
     * Setter on association 'rootRequirement'. <li>Role 'rootRequirement'. <li>Source role 'project'. <li>Target role 'rootRequirement'. <li>Multiplicity : 0..1<br> target multiplicity : 0..1<br> source
     * multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * This association links a Modelio project with the optional root of the requirement set associated to its instance.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setRootRequirement(IAnalystProject element) {
        // The association is 0..1, so null is allowed and clears it. A null element is sent as
        // metaclass id 0 with hid 0 and lid 0.
        if (element == null) {
            _setRootRequirement(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null target is passed as its metaclass id and hid/lid pair.
            _setRootRequirement(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
        }
    }

    private native void _setRootRequirement(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Add an association 'installed'. <li>Role 'installed'. <li>Source role 'project'. <li>Target role 'installed'. <li>Multiplicity : 0..*<br> target multiplicity : 1..*<br> source multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * aggregation. control a Modelio project.
     * </p>
     * 
     * @param element added Association target.
     */
    public void addInstalled(IModule element) {
        // Null is rejected here, so native code only ever receives a real target for the 0..*
        // 'installed' association.
        if (element == null) {
            throw new java.lang.NullPointerException("addInstalled: The 'element' parameter cannot be null.");
        }
        _addInstalled(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _addInstalled(int sessionId, int metaclassId, long hid,
            long lid, int elementMetaclassId, long elementHid, long elementLid);

    /**
     * Cardinality of the 'installed' association. </p>
     * 
     * @return integer value giving the number of the installed associated with this project.
     */
    public int cardInstalled() {
        return _cardInstalled(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native int _cardInstalled(int sessionId, int metaclassId, long hid,
            long lid);

    /**
     * Filtered cardinality of the 'installed' association. </p>
     * 
     * @param clazz IModule results filter.
     * @return integer value giving the number of the installed associated with this project.
     */
    public int cardInstalled(Class<? extends IModule> clazz) {
        int filtreId = 0;
        try {
            // Any failure to resolve clazz to a metaclass id, checked or unchecked, is rethrown as
            // IllegalArgumentException with the original as its cause. The initial 0 is therefore
            // never sent to native code.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return _cardFilteredInstalled(_sessionId, getMetaclassId(), _hid, _lid, filtreId);
    }

    private native int _cardFilteredInstalled(int sessionId, int metaclassId,
            long hid, long lid, int metaclassId2);

    /**
     * Iterator on IModule en association 'installed'. </p>
     * 
     * @see java.lang.Iterable
     * @return iterator of IModule.
     */
    public ObList<IModule> getInstalled() {
        // The native array is wrapped with Arrays.asList before it is handed to ObList.
        return new ObList<>(java.util.Arrays.asList(_getInstalled(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    private native IModule[] _getInstalled(int sessionId, int metaclassId,
            long hid, long lid);

    /**
     * Iterator on IModule en association 'installed'. </p>
     * 
     * @param clazz elements filter
     * @see java.lang.Iterable
     * @return iterator of IModule.
     */
    public <T extends IModule> ObList<T> getInstalled(java.lang.Class<T> clazz) {
        int filtreId = 0;
        try {
            // Same rule as cardInstalled(Class): a lookup failure becomes
            // IllegalArgumentException, and no native call is made.
            filtreId = ObMetaclassCache.getMetaclassId(clazz);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return new ObList(_getFilteredInstalled(_sessionId, getMetaclassId(), _hid, _lid, filtreId));
    }

    private native IModule[] _getFilteredInstalled(int sessionId,
            int metaclassId, long hid, long lid, int metaclassId2);

    /**
     * Remove an association 'installed'. <li>Role 'installed'. <li>Source role 'project'. <li>Target role 'installed'. <li>Multiplicity : 0..*<br> target multiplicity : 1..*<br> source multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * aggregation. control a Modelio project.
     * </p>
     * 
     * @param element removed Association target.
     */
    public void removeInstalled(IModule element) {
        // Null is rejected before the native removal call.
        if (element == null) {
            throw new java.lang.NullPointerException("removeInstalled: The parameter 'element' cannot be null");
        }
        _removeInstalled(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _removeInstalled(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

    /**
     * Getter on association 'diagramRoot'. <li>Role 'diagramRoot'. <li>Source role 'project'. <li>Target role 'diagramRoot'. <li>Multiplicity : 1..1<br> target multiplicity : 0..1<br> source
     * multiplicity : 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * association linking a Modelio project to the root of the diagram directory associated to its instance.
     * </p>
     * 
     * @return Association target.
     */
    public IDiagramContainer getDiagramRoot() {
        return _getDiagramRoot(_sessionId, getMetaclassId(), _hid, _lid);
    }

    private native IDiagramContainer _getDiagramRoot(int sessionId,
            int metaclassId, long hid, long lid);

    /**
     * Setter on association 'diagramRoot'. <li>Role 'diagramRoot'. <li>Source role 'project'. <li>Target role 'diagramRoot'. <li>Multiplicity : 1..1<br> target multiplicity : 0..1<br> source multiplicity :
     * 1..1
     * </p>
     * 
     * <p>
     * <i>
     * <b>UML definition :</b>
     * </p>
     * association linking a Modelio project to the root of the diagram directory associated to its instance.
     * </p>
     * 
     * @param element new Association target.
     */
    public void setDiagramRoot(IDiagramContainer element) {
        // The association is 1..1, so it cannot be cleared. Null is rejected before any native
        // call is made.
        if (element == null) {
            throw new java.lang.NullPointerException("setDiagramRoot: Due to the [1..1] association multiplicity, the 'element' parameter cannot be null.");
        }
        // Native code identifies the new root by its metaclass id and hid/lid pair.
        _setDiagramRoot(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    private native void _setDiagramRoot(int sessionId, int metaclassId,
            long hid, long lid, int elementMetaclassId, long elementHid,
            long elementLid);

}

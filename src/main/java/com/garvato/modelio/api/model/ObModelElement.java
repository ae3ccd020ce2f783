/*
 * Implements the model-element layer of a Java wrapper over native model objects. Each instance is
 * addressed by the session id, hid and lid it inherits, and each link accessor hands those values
 * plus getMetaclassId() to a private native method. Link targets travel the same way, as their own
 * metaclass id, hid and lid. Class filters are first turned into a metaclass id through
 * ObMetaclassCache, and any failure there surfaces as IllegalArgumentException. On top of the raw
 * descriptor, extension and tag links sit helpers that find, create or delete notes, tags and
 * stereotypes by type name, using the session's generic factory and project lookups. These helpers
 * keep no state of their own and read the links again on each call.
 */
package com.garvato.modelio.api.model;

import com.garvato.modelio.api.model.bpmn.IBpmnLane;
import com.garvato.modelio.api.model.diagrams.IAbstractDiagram;
import com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition;
import com.garvato.modelio.api.model.uml.information.IInformationFlow;
import com.garvato.modelio.api.model.uml.infrastructure.IConstraint;
import com.garvato.modelio.api.model.uml.infrastructure.IDependency;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IExternDocument;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalNote;
import com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.infrastructure.INote;
import com.garvato.modelio.api.model.uml.infrastructure.INoteType;
import com.garvato.modelio.api.model.uml.infrastructure.IStereotype;
import com.garvato.modelio.api.model.uml.infrastructure.ITagParameter;
import com.garvato.modelio.api.model.uml.infrastructure.ITagType;
import com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue;
import com.garvato.modelio.api.model.uml.statik.IBindableInstance;
import com.garvato.modelio.api.model.uml.statik.IBinding;
import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.api.model.uml.statik.IConnectorEnd;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution;
import com.garvato.modelio.api.utils.CharsetUtils;
import com.garvato.modelio.api.utils.IMetamodelVisitor;
import com.garvato.modelio.api.utils.NoteTypeNotFoundException;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.api.utils.StereotypeNotFoundException;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.api.utils.UMLMetaclassName;
import com.garvato.modelio.core.internal.core.NativeModelingSession;
import com.garvato.modelio.core.jni.IGenericFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Modelio implementation of the Model Element metaclass (class/interface/package/use case/...).
 * <p>
 * This class is the parent of every Modelio model elements.
 * <p>
 * You can manipulate the Model Element through the following interfaces:
 * <ul>
 * <li>Manipulate MDA links from the Model Element (compositions, associations, ...).</li>
 * <li>Manipulate the stereotypes and tagged values that extend the Model Element.</li>
 * <li>Manage the notes and descriptors that are attacher to the Model Element.</li>
 * <li>Manipulate the local properties of the Model Element.</li>
 * </ul>
 * <p>
 * All MDA links can be added, removed and read by these methods:
 * 
 * <pre>
 * public void add&lt;LinkName>(&lt;LinkTarget> target);
 * 
 * public void remove&lt;LinkName>(&lt;LinkTarget> target);
 * 
 * public ObList&lt;&lt;LinkTarget>> get&lt;LinkName>();
 * 
 * public &lt;T extends &lt;LinkTarget>> ObList&lt;T> get&lt;LinkName>(Class&lt;T> filter);
 * 
 * public int card&lt;LinkName>();
 * 
 * public &lt;T extends &lt;LinkTarget>> int card&lt;LinkName>(Class&lt;T> filter);
 * </pre>
 * <p>
 * 
 * <pre>
 * &lt;LinkTarget>: the link target <LinkName>: the link name
 * </pre>
 * 
 * @use <b>.{@link #getDescriptor()}</b> to get all notes or descriptors attached to this element.
 * @use <b>.{@link #getNoteContent(String)}</b> to read a note content value.
 * @use <b>.{@link #putNoteContent(String, String)}</b> to add a note content to this element.
 * @use <b>.{@link #removeNote(String)}</b> to remove a note, if exists, from this element.
 * @use <b>.{@link #getNote(String)}</b> to get the note attached to this element, that refers the note type whose name is <b>noteTypeName</b>.
 * @use <b>.{@link #getExtension()}</b> to get all stereotypes attached to this element.
 * @use <b>.{@link #addStereotype(String)}</b> to add a stereotype attached to this element, if not yet present, from the stereotype definition whose name is
 *      <b>goalId</b>.
 * @use <b>.{@link #isStereotyped(String)}</b> to check if this element has a stereotype attached, refeering to the stereotype definition whose name is
 *      <b>goalId</b>.
 * @use <b>.{@link #removeStereotype(String)}</b> to remove a stereotype, if exists, from this element that refers to the sterotype definition whose name is
 *      <b>goalId</b>.
 * @use <b>.{@link #getTag()}</b> to get all tags attached to this element.
 * @use <b>.{@link #getTag(String)}</b> to get the tag attached to this element, that refers the tag type whose name is <b>tagId</b>.
 * @use <b>.{@link #getTagValue(String)}</b> to read a tag value from the tag attached to this element, that refers the tag type whose name is <b>tagId</b>.
 * @use <b>.{@link #getTagValues(String)} </b> to read tag values (if multi-valued) from the tag attached to this element, that refers the tag type whose name is
 *      <b>tagId</b>.
 * @use <b>.{@link #putTagValue(String, String)}</b> to set a tag value to the tag attached to this element, that refers to the tag type whose name is <b>tagId</b>. If
 *      the tag does not yet exist, it is created. If the tag have several values, only the first one is set.
 * @use <b>.{@link #putTagValues(String, List)}</b> to setall tag value to the tag attached to this element, that refers to the tag type whose name is <b>tagId</b>. If
 *      the tag does not yet exist, it is created. All previous tag values are removed and replaced by the tag values list.
 * @use <b>.{@link #removeTag(String)}</b> to remove the tag, if exists, from this element that refers to the tag type whose name is <b>tagId</b>.
 * @use <b>.{@link #isTagged(String)}</b> to check if this element has a tag attached, referring the tag type whose name is <b>tagId</b>.
 * @use <b>.{@link #getExtension()}</b> to get all stereotypes attached to this element.
 * @use <b>.{@link #addStereotype(String)}</b> to add a stereotype attached to this element, if not yet present, from the stereotype definition whose name is
 *      <b>goalId</b>.
 * @use <b>.{@link #isStereotyped(String)}</b> to check if this element has a stereotype attached, refeering to the stereotype definition whose name is
 *      <b>goalId</b>.
 * @use <b>.{@link #removeStereotype(String)}</b> to remove the stereotype, if exists, from this element that refers to the sterotype definition whose name is
 *      <b>goalId</b>.
 */
@UMLMetaclassName(value = "ModelElement")
public abstract class ObModelElement extends ObElement implements IModelElement {
    /**
     * Returned by getMetaclassId. Each native call below passes getMetaclassId() rather than this
     * field, so a subclass that overrides that method sends its own id instead.
     */
    static final int _MetaclassId = 26;
    /**
     * Fixed serialization version: changing it makes instances serialized earlier unreadable
     * through standard Java serialization.
     */
    private static final long serialVersionUID = -8547394387313882534L;

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addStereotype(java.lang.String)
     */
    @Override
    public void addStereotype(String goalId) throws StereotypeNotFoundException {
        // The session is resolved from the stored id on every call. The stereotype lookup below is
        // keyed by getClass(), the runtime class of this element, not by ObModelElement.
        NativeModelingSession session = NativeModelingSession.GetSessionFromId(_sessionId);
        // Checking first keeps the call idempotent: a second addStereotype with the same name adds
        // no second extension link. isStereotyped throws NullPointerException on a null name
        // before any lookup is made. The lookup, and so StereotypeNotFoundException, only happens
        // when the stereotype is not yet attached.
        if(!isStereotyped(goalId)){
            // If the project lookup throws, the exception reaches the caller and no link is added.
            // If it returned null, addExtension would throw NullPointerException from its own
            // guard.
            addExtension(session.getProject().getStereotype(getClass(), goalId));
        }
    }

    /**
     * Every native call in this class passes this method's result, so overriding it in a subclass
     * changes what the native side is told about the element.
     */
    @Override
    public int getMetaclassId() {
        return _MetaclassId;
    }

    /**
     * The same text as the value of the class's UMLMetaclassName annotation. toString uses it as
     * the last part of its output.
     */
    @Override
    public String getMetaclassName() {
        return "ModelElement";
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getNote(java.lang.String)
     */
    @Override
    public INote getNote(String noteTypeName) {
        // Scans the descriptor links in the order the native array lists them and stops at the
        // first note whose type has the given name. With two notes of one type, only the first is
        // ever seen by getNote, getNoteContent, putNoteContent and removeNote.
        for (INote note : getDescriptor()) {
            // A note with no type is skipped.
            INoteType nt = note.getModel();
            // contentEquals throws NullPointerException on a null name as soon as a typed note is
            // reached. With no typed notes attached, a null name simply ends with a null result.
            if (nt != null && nt.getName().contentEquals(noteTypeName)) {
                return note;
            }
        }
        // Null is the not-found signal that getNoteContent, putNoteContent and removeNote branch
        // on.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getNoteContent(java.lang.String)
     */
    @Override
    public String getNoteContent(String noteTypeName) {
        // Reuses the first-match search, so the content returned is that of the first note of the
        // type.
        INote note = getNote(noteTypeName);
        // No note of the type gives null instead of an exception.
        return note != null ? note.getContent() : null;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTag(java.lang.String)
     */
    @Override
    public ITaggedValue getTag(String tagId) {
        // Same first-match scan as getNote, but over the tag links and their tag types. Tags
        // without a definition are skipped.
        for (ITaggedValue tv : getTag()) {
            ITagType td = tv.getDefinition();
            // equals is used here, not contentEquals, so a null tagId matches nothing and the
            // method returns null rather than throwing.
            if (td != null && td.getName().equals(tagId)) {
                return tv;
            }
        }
        // Null is the not-found signal for getTagValue, getTagValues, isTagged, putTagValue,
        // putTagValues and removeTag.
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTagValue(java.lang.String)
     */
    @Override
    public String getTagValue(String tagId) {
        ITaggedValue tag = getTag(tagId);
        // A missing tag gives null.
        if (tag == null) {
            return null;
        }

        // The actual parameters of the tag hold its values, in the order the list returns them.
        ObList<ITagParameter> values = tag.getActual();

        // Only the first parameter is read. A tag that exists but has no parameter also yields
        // null, the same result as a missing tag. Example: parameters a, b give a.
        return values.isEmpty() ? null : values.get(0).getValue();
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTagValues(java.lang.String)
     */
    @Override
    public List<String> getTagValues(String tagId) {
        ITaggedValue tag = getTag(tagId);
        // Unlike getTagValue, the two cases differ here: no tag gives null, while a tag with no
        // parameters gives an empty list.
        if (tag == null) {
            return null;
        }

        ObList<ITagParameter> values = tag.getActual();
        // Presized to the parameter count, and the order follows getActual. Example: parameters a,
        // b, c give [a, b, c]. The result is a new ArrayList of strings, so changing it does not
        // touch the model.
        List<String> result = new ArrayList<>(values.size());

        for (ITagParameter tp : values) {
            result.add(tp.getValue());
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#isStereotyped(java.lang.String)
     */
    @Override
    public boolean isStereotyped(String goalId) {
        // Null is refused in Java before the native call. addStereotype reaches this check first,
        // so it fails the same way on a null name.
        if (goalId == null) {
            throw new NullPointerException("isStereotype: The parameter 'stereotypeName' cannot be null");
        }
        // The match is done in native code from the element's ids and the name. No Java-side scan
        // of getExtension is made, unlike getNote and getTag.
        return _isStereotype(_sessionId, getMetaclassId(), _hid, _lid, goalId);
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#isTagged(java.lang.String)
     */
    @Override
    public boolean isTagged(String tagId) {
        // True whenever a tag of that type is attached, even one with no parameter. So isTagged
        // can be true while getTagValue returns null.
        return getTag(tagId) != null;
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#putNoteContent(java.lang.String, java.lang.String)
     */
    @Override
    public void putNoteContent(String noteTypeName, String newContent)
            throws NoteTypeNotFoundException {

        // Session and factory are fetched up front, although the factory is only needed when a
        // note must be created.
        NativeModelingSession session = NativeModelingSession.GetSessionFromId(_sessionId);
        IGenericFactory genericFactory = session.getGenericFactory();

        // Reuses the first matching note when one exists, so repeated calls overwrite its content
        // instead of adding notes.
        INote note = getNote(noteTypeName);
        if (note == null) {
            // The note type is looked up before any note is created, so if this lookup throws
            // NoteTypeNotFoundException, nothing new has been made in the model.
            INoteType noteType = session.getProject().getNoteType(getClass(), noteTypeName);
            // The new note is given its type and this element as subject before the content is set
            // below.
            note = (INote) genericFactory.createElement(INote.class);
            note.setModel(noteType);
            note.setSubject(this);
        }
        // Runs on both paths and replaces any earlier content of a reused note. newContent is
        // passed on without a null check.
        note.setContent(newContent);
    }


    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#putTagValue(java.lang.String, java.lang.String)
     */
    @Override
    public void putTagValue(String tagId, String newValue)
            throws TagTypeNotFoundException {

        // Same setup as putNoteContent. The project is used only when the tag has to be created.
        NativeModelingSession session = NativeModelingSession.GetSessionFromId(_sessionId);
        IGenericFactory genericFactory = session.getGenericFactory();

        // The first tag of that type, if any, is the one updated or deleted.
        ITaggedValue tag = getTag(tagId);

        // A null value means removal. An existing tag is deleted through the factory, and a
        // missing one stays missing. No type lookup runs, so TagTypeNotFoundException cannot arise
        // on this path.
        if (newValue == null) {
            if (tag != null) {
                genericFactory.deleteElement(tag);
            }
            return;
        }

        if (tag == null) {
            // The type lookup comes before creation, so a failed lookup leaves no new tag in the
            // model.
            ITagType tagType = session.getProject().getTagType(getClass(), tagId);

            // A freshly created tag gets its definition and is annotated on this element. It has
            // no parameters yet, so the else branch below adds one.
            tag = (ITaggedValue) genericFactory.createElement(ITaggedValue.class);
            tag.setDefinition(tagType);
            tag.setAnnoted(this);
        }

        List<ITagParameter> values = tag.getActual();

        // Only the first parameter is rewritten, and any further parameters keep their old values.
        // Example: parameters [a, b] with newValue x become [x, b].
        if (values.size() > 0) {
            values.get(0).setValue(newValue);
        } else {
            // An empty tag, new or existing, gets one new parameter from the factory, attached
            // with addActual.
            ITagParameter tp = (ITagParameter) genericFactory.createElement(ITagParameter.class);
            tp.setValue(newValue);
            tag.addActual(tp);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#putTagValues(java.lang.String, java.util.List)
     */
    @Override
    public void putTagValues(String tagId, List<String> newValues)
            throws TagTypeNotFoundException {

        NativeModelingSession session = NativeModelingSession.GetSessionFromId(_sessionId);
        IGenericFactory genericFactory = session.getGenericFactory();

        ITaggedValue tag = getTag(tagId);

        // A null or empty list both delete the tag, as putTagValue does with null, so this method
        // never leaves a tag with no parameters behind.
        if (newValues == null || newValues.isEmpty()) {
            if (tag != null) {
                genericFactory.deleteElement(tag);
            }
            return;
        }

        // Creation as in putTagValue: type lookup first, then the tag, its definition and this
        // element as annotated target.
        if (tag == null) {
            ITagType tagType = session.getProject().getTagType(getClass(), tagId);

            tag = (ITaggedValue) genericFactory.createElement(ITaggedValue.class);
            tag.setDefinition(tagType);
            tag.setAnnoted(this);
        }

        // i counts the positions reused in place, and the creation loop below starts from it.
        int newSize = newValues.size();
        int i = 0;
        List<ITagParameter> oldValues = tag.getActual();

        // Walks the old parameters once. Positions below newSize are overwritten in order, and the
        // rest are deleted. Example: old [a, b, c], new [x, y]: a becomes x, b becomes y, c is
        // deleted, i ends at 2 and nothing is created.
        for (int j = 0; j < oldValues.size(); j++) {
            if (j < newSize) {
                ITagParameter param = oldValues.get(j);
                param.setValue(newValues.get(j));
                i++;
            } else {
                // Old parameters beyond the new count are deleted through the factory.
                genericFactory.deleteElement((IElement) oldValues.get(j));
            }
        }

        // Creates a parameter for each new value that had no old slot. Example: old [a], new [x,
        // y, z]: a becomes x, i is 1, then y and z are added as new parameters in that order.
        for (; i < newSize; i++) {
            ITagParameter tp = (ITagParameter) genericFactory.createElement(ITagParameter.class);
            tp.setValue(newValues.get(i));
            tag.addActual(tp);
        }
    }


    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeNote(java.lang.String)
     */
    @Override
    public void removeNote(String noteTypeName) {
        // The factory is fetched even when there turns out to be nothing to delete.
        IGenericFactory genericFactory = NativeModelingSession.GetSessionFromId(_sessionId).getGenericFactory();
        INote note = getNote(noteTypeName);
        // Deletes the whole first note of that type, not just its content. A name with no note
        // does nothing.
        if (note != null) {
            genericFactory.deleteElement(note);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeStereotype(java.lang.String)
     */
    @Override
    public void removeStereotype(String stereotypeName) throws StereotypeNotFoundException {
        // There is no presence check, unlike addStereotype: the definition is looked up on every
        // call, so the lookup can raise StereotypeNotFoundException whether or not the element
        // carries the stereotype.
        NativeModelingSession session = NativeModelingSession.GetSessionFromId(_sessionId);
        // The extension link to the looked-up definition is then handed to removeExtension, which
        // refuses a null definition.
        removeExtension(session.getProject().getStereotype(getClass(), stereotypeName));
    }

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeTag(java.lang.String)
     */
    @Override
    public void removeTag(String tagId) {
        // Deletes the tagged value element itself through the factory. By contrast,
        // removeTag(ITaggedValue) hands the tag to the native _removeTag.
        IGenericFactory genericFactory = NativeModelingSession.GetSessionFromId(_sessionId).getGenericFactory();
        ITaggedValue tag = getTag(tagId);
        // A name with no matching tag does nothing.
        if (tag != null) {
            genericFactory.deleteElement(tag);
        }
    }

    /**
     * This method redefines the {@link Object#toString()} one.
     * 
     * @return A String representation of this element.
     */
    @Override
    public String toString() {
        try {
            // Builds the quoted name, the identifier in braces and the metaclass name, for example
            // 'Order' {<identifier>} ModelElement for an element named Order. A subclass that
            // overrides getMetaclassName changes the last part.
            return "'" + this.getName() + "' {" + this.getIdentifier() + "} " + this.getMetaclassName();
        } catch (Throwable t) {
            // Any failure, including errors from the native calls behind getName or getIdentifier,
            // is printed and not rethrown.
            t.printStackTrace();
            // The fallback uses only the throwable's text and getMetaclassName, not the name or
            // identifier whose reading may have failed.
            return "[" + t.toString() + "] " + this.getMetaclassName();
        }
    }

    /**
     * Check if the Model Element is stereotyped with a particular stereotype identified by its 'real' name.
     * <p>
     * <b>Notes: </b>goalId identifies the stereotype to be found.
     * 
     * @param goalId: the stereotype 'real' name
     * @return {@code true} if this model element has a stereotype attached with name equals to the given stereotype name, {@code false} otherwise.
     */
    private native boolean _isStereotype(int sid, int metaclassID, long hid, long lid, String goalId);

    /**
     * Model Element protected constructor.
     * 
     * @param sessionId the Id of the session that creates the Model Element.
     * @param hid the model element head id.
     * @param lid the model element low id.
     */
    ObModelElement(int sessionId, long hid, long lid) {
        // Package-private. Instances are built within this package with the session id, hid and
        // lid that every native call below passes back.
        super(sessionId, hid, lid);
    }

    @Override
    public Object accept(IMetamodelVisitor visitor) {
        // Double dispatch: the visitor's model-element case is chosen here, and its result is
        // returned unchanged.
        return visitor.visitModelElement(this);
    }

    /**
     * Read the Name of this Model Element.
     * 
     * @return the Model Element name.
     */
    @Override
    public String getName() {
        // The native side hands back raw bytes rather than a Java string.
        byte[] result = _getName(_sessionId, getMetaclassId(), _hid, _lid);
        // Decoded with the same model charset that setName encodes with, so both directions agree
        // on the byte form of names.
        return new String(result, CharsetUtils.modelCharset);
    }

    /**
     * Native method
     */
    private native byte[] _getName(int sid, int metaclassID, long hid, long lid);

    /**
     * Set and Save the Name of this Model Element.
     * 
     * @param value : The new name
     */
    public void setName(String value) {
        // Null is refused before encoding, and the message names the method for the caller.
        if (value == null) {
            throw new NullPointerException("setName: The parameter 'value' cannot be null");
        }
        // The name goes to native code as bytes in the model charset.
        _setName(_sessionId, getMetaclassId(), _hid, _lid, value.getBytes(CharsetUtils.modelCharset));
    }

    /**
     * Native method
     */
    private native void _setName(int sid, int metaclassID, long hid, long lid, byte[] value);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addRepresents(com.garvato.modelio.api.model.uml.statik.IBinding)
     */
    @Override
    public void addRepresents(IBinding element) {
        // Each add method refuses null first, because the target is identified to native code by
        // the metaclass id, hid and lid read from it.
        if (element == null) {
            throw new NullPointerException("addRepresents: The 'element' parameter cannot be null.");
        }
        // The link is written in native code. This element is described by session id,
        // getMetaclassId(), hid and lid, and the target by its own three values.
        _addRepresents(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addRepresents(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresents()
     */
    @Override
    public int cardRepresents() {
        // Counts the links in native code without building the Java list that getRepresents
        // creates.
        return _cardRepresents(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardRepresents(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresents(java.lang.Class)
     */
    @Override
    public int cardRepresents(Class<? extends IBinding> filterClass) {
        int filterClassMetaclassId;
        try {
            // The filter class is mapped to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Any exception from the mapping, checked or not, is rethrown as
            // IllegalArgumentException with the original as cause.
            throw new IllegalArgumentException(_e);
        }

        // Counting by the filter's metaclass id happens in native code, so which targets match is
        // decided there.
        return _cardFilteredRepresents(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredRepresents(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresents()
     */
    @Override
    public ObList<IBinding> getRepresents() {
        // Wraps the array returned by native code in an ObList, in the order native code gives.
        return new ObList<IBinding>(Arrays.asList(_getRepresents(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.IBinding[] _getRepresents(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresents(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBinding> ObList<T> getRepresents(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // The cast to T[] is unchecked and erased at run time. That the elements really are
        // instances of T rests on the native filter by metaclass id.
        return new ObList<T>((T[]) _getFilteredRepresents(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IBinding[] _getFilteredRepresents(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeRepresents(com.garvato.modelio.api.model.uml.statik.IBinding)
     */
    @Override
    public void removeRepresents(IBinding element) {
        // Removal mirrors add: null is refused, then the target's three values go to native code.
        if (element == null) {
            throw new NullPointerException("removeRepresents: The parameter 'element' cannot be null");
        }
        _removeRepresents(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeRepresents(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addConstraintDefinition(com.garvato.modelio.api.model.uml.infrastructure.IConstraint)
     */
    @Override
    public void addConstraintDefinition(IConstraint element) {
        // Same null guard as the other add methods. The message names addConstraintDefinition, so
        // a stack trace shows which link was involved.
        if (element == null) {
            throw new NullPointerException("addConstraintDefinition: The 'element' parameter cannot be null.");
        }
        // The constraint is passed only as its metaclass id, hid and lid, and no Java object
        // reference crosses to native code.
        _addConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addConstraintDefinition(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardConstraintDefinition()
     */
    @Override
    public int cardConstraintDefinition() {
        // Number of constraint-definition links at call time, as reported by native code.
        return _cardConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardConstraintDefinition(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardConstraintDefinition(java.lang.Class)
     */
    @Override
    public int cardConstraintDefinition(Class<? extends IConstraint> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IConstraint subtype to a metaclass id before the native count.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Wrapping keeps the method free of checked exceptions: callers see
            // IllegalArgumentException whatever the cache threw.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredConstraintDefinition(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getConstraintDefinition()
     */
    @Override
    public ObList<IConstraint> getConstraintDefinition() {
        // The native array of constraints becomes an ObList via Arrays.asList.
        return new ObList<IConstraint>(Arrays.asList(_getConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.IConstraint[] _getConstraintDefinition(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getConstraintDefinition(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IConstraint> ObList<T> getConstraintDefinition(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Filtered by metaclass id in native code. The result is typed T through an unchecked
        // cast.
        return new ObList<T>((T[]) _getFilteredConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IConstraint[] _getFilteredConstraintDefinition(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeConstraintDefinition(com.garvato.modelio.api.model.uml.infrastructure.IConstraint)
     */
    @Override
    public void removeConstraintDefinition(IConstraint element) {
        // Null is refused before native removal.
        if (element == null) {
            throw new NullPointerException("removeConstraintDefinition: The parameter 'element' cannot be null");
        }
        _removeConstraintDefinition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeConstraintDefinition(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addDependsOnDependency(com.garvato.modelio.api.model.uml.infrastructure.IDependency)
     */
    @Override
    public void addDependsOnDependency(IDependency element) {
        // A null dependency would fail anyway on getMetaclassId. The explicit check gives a
        // NullPointerException that names addDependsOnDependency.
        if (element == null) {
            throw new NullPointerException("addDependsOnDependency: The 'element' parameter cannot be null.");
        }
        // Handled by _addDependsOnDependency, a different native method from the one behind
        // addImpactedDependency, although both take an IDependency.
        _addDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addDependsOnDependency(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDependsOnDependency()
     */
    @Override
    public int cardDependsOnDependency() {
        // Count of depends-on links, read from native code on each call.
        return _cardDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardDependsOnDependency(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDependsOnDependency(java.lang.Class)
     */
    @Override
    public int cardDependsOnDependency(Class<? extends IDependency> filterClass) {
        int filterClassMetaclassId;
        try {
            // Translates the IDependency subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Any exception from the translation ends as IllegalArgumentException, with the
            // cache's exception kept as the cause.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredDependsOnDependency(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDependsOnDependency()
     */
    @Override
    public ObList<IDependency> getDependsOnDependency() {
        // Lists the depends-on dependencies in the order the native array holds them.
        return new ObList<IDependency>(Arrays.asList(_getDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.IDependency[] _getDependsOnDependency(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDependsOnDependency(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IDependency> ObList<T> getDependsOnDependency(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast as in the other filtered getters. The list is typed T on the strength of
        // the native filter.
        return new ObList<T>((T[]) _getFilteredDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IDependency[] _getFilteredDependsOnDependency(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeDependsOnDependency(com.garvato.modelio.api.model.uml.infrastructure.IDependency)
     */
    @Override
    public void removeDependsOnDependency(IDependency element) {
        // The null check precedes the native removal call.
        if (element == null) {
            throw new NullPointerException("removeDependsOnDependency: The parameter 'element' cannot be null");
        }
        _removeDependsOnDependency(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeDependsOnDependency(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addImpactedDependency(com.garvato.modelio.api.model.uml.infrastructure.IDependency)
     */
    @Override
    public void addImpactedDependency(IDependency element) {
        // Targets are IDependency like the depends-on link, but they go through the separate
        // impacted-dependency native methods.
        if (element == null) {
            throw new NullPointerException("addImpactedDependency: The 'element' parameter cannot be null.");
        }
        // The dependency is identified by its metaclass id, hid and lid, read after the null
        // check.
        _addImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addImpactedDependency(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardImpactedDependency()
     */
    @Override
    public int cardImpactedDependency() {
        // Native count of impacted-dependency links.
        return _cardImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardImpactedDependency(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardImpactedDependency(java.lang.Class)
     */
    @Override
    public int cardImpactedDependency(Class<? extends IDependency> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id for the filter class, taken from ObMetaclassCache.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Failures are rethrown as IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredImpactedDependency(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getImpactedDependency()
     */
    @Override
    public ObList<IDependency> getImpactedDependency() {
        // Wraps the native array of impacted dependencies in an ObList.
        return new ObList<IDependency>(Arrays.asList(_getImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.IDependency[] _getImpactedDependency(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getImpactedDependency(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IDependency> ObList<T> getImpactedDependency(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // The typed list relies on the native side filtering by the metaclass id computed above.
        return new ObList<T>((T[]) _getFilteredImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IDependency[] _getFilteredImpactedDependency(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeImpactedDependency(com.garvato.modelio.api.model.uml.infrastructure.IDependency)
     */
    @Override
    public void removeImpactedDependency(IDependency element) {
        // Refuses null before the native removal.
        if (element == null) {
            throw new NullPointerException("removeImpactedDependency: The parameter 'element' cannot be null");
        }
        _removeImpactedDependency(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeImpactedDependency(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addproduct(com.garvato.modelio.api.model.diagrams.IAbstractDiagram)
     */
    @Override
    public void addproduct(IAbstractDiagram element) {
        // The link and its native methods are named in lowercase (addproduct, _addproduct). The
        // null guard comes first, as in the other add methods.
        if (element == null) {
            throw new NullPointerException("addproduct: The 'element' parameter cannot be null.");
        }
        // Diagram targets are identified like any other element, by metaclass id, hid and lid.
        _addproduct(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addproduct(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardproduct()
     */
    @Override
    public int cardproduct() {
        // Native count of linked diagrams.
        return _cardproduct(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardproduct(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardproduct(java.lang.Class)
     */
    @Override
    public int cardproduct(Class<? extends IAbstractDiagram> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IAbstractDiagram subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // The original exception is kept as the cause of the IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredproduct(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredproduct(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getproduct()
     */
    @Override
    public ObList<IAbstractDiagram> getproduct() {
        // Linked diagrams as an ObList over the native array.
        return new ObList<IAbstractDiagram>(Arrays.asList(_getproduct(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.diagrams.IAbstractDiagram[] _getproduct(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getproduct(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IAbstractDiagram> ObList<T> getproduct(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Filtered diagrams with an unchecked cast to T[].
        return new ObList<T>((T[]) _getFilteredproduct(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IAbstractDiagram[] _getFilteredproduct(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeproduct(com.garvato.modelio.api.model.diagrams.IAbstractDiagram)
     */
    @Override
    public void removeproduct(IAbstractDiagram element) {
        // Null is refused before native removal of the diagram link.
        if (element == null) {
            throw new NullPointerException("removeproduct: The parameter 'element' cannot be null");
        }
        _removeproduct(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeproduct(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addLocalDescriptor(com.garvato.modelio.api.model.uml.infrastructure.ILocalNote)
     */
    @Override
    public void addLocalDescriptor(ILocalNote element) {
        // Links an ILocalNote given by the caller, whose three identifying values are read after
        // the null check.
        if (element == null) {
            throw new NullPointerException("addLocalDescriptor: The 'element' parameter cannot be null.");
        }
        // Written by _addLocalDescriptor. These local descriptors are a separate link from the
        // notes that getDescriptor returns and getNote scans.
        _addLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addLocalDescriptor(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardLocalDescriptor()
     */
    @Override
    public int cardLocalDescriptor() {
        // Native count of local descriptors.
        return _cardLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardLocalDescriptor(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardLocalDescriptor(java.lang.Class)
     */
    @Override
    public int cardLocalDescriptor(Class<? extends ILocalNote> filterClass) {
        int filterClassMetaclassId;
        try {
            // Translates the ILocalNote subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Any translation failure becomes IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredLocalDescriptor(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getLocalDescriptor()
     */
    @Override
    public ObList<ILocalNote> getLocalDescriptor() {
        // Local notes wrapped in an ObList from the native array.
        return new ObList<ILocalNote>(Arrays.asList(_getLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.ILocalNote[] _getLocalDescriptor(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getLocalDescriptor(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ILocalNote> ObList<T> getLocalDescriptor(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast of the natively filtered array to T[].
        return new ObList<T>((T[]) _getFilteredLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ILocalNote[] _getFilteredLocalDescriptor(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeLocalDescriptor(com.garvato.modelio.api.model.uml.infrastructure.ILocalNote)
     */
    @Override
    public void removeLocalDescriptor(ILocalNote element) {
        // Null is refused before native removal.
        if (element == null) {
            throw new NullPointerException("removeLocalDescriptor: The parameter 'element' cannot be null");
        }
        _removeLocalDescriptor(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeLocalDescriptor(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addLocalTag(com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue)
     */
    @Override
    public void addLocalTag(ILocalTaggedValue element) {
        // Local tags are ILocalTaggedValue elements. The name-based helpers getTag(String),
        // putTagValue and removeTag(String) work only on the ITaggedValue link, not on this one.
        if (element == null) {
            throw new NullPointerException("addLocalTag: The 'element' parameter cannot be null.");
        }
        // Passes the local tag's metaclass id, hid and lid to native code.
        _addLocalTag(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addLocalTag(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardLocalTag()
     */
    @Override
    public int cardLocalTag() {
        // Native count of local tags.
        return _cardLocalTag(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardLocalTag(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardLocalTag(java.lang.Class)
     */
    @Override
    public int cardLocalTag(Class<? extends ILocalTaggedValue> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the filter class from the cache.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredLocalTag(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredLocalTag(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getLocalTag()
     */
    @Override
    public ObList<ILocalTaggedValue> getLocalTag() {
        // Local tags wrapped in an ObList.
        return new ObList<ILocalTaggedValue>(Arrays.asList(_getLocalTag(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue[] _getLocalTag(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getLocalTag(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ILocalTaggedValue> ObList<T> getLocalTag(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed by unchecked cast after native filtering.
        return new ObList<T>((T[]) _getFilteredLocalTag(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ILocalTaggedValue[] _getFilteredLocalTag(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeLocalTag(com.garvato.modelio.api.model.uml.infrastructure.ILocalTaggedValue)
     */
    @Override
    public void removeLocalTag(ILocalTaggedValue element) {
        // Null check before the native removal call.
        if (element == null) {
            throw new NullPointerException("removeLocalTag: The parameter 'element' cannot be null");
        }
        _removeLocalTag(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeLocalTag(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addManifesting(com.garvato.modelio.api.model.uml.statik.IManifestation)
     */
    @Override
    public void addManifesting(IManifestation element) {
        // Manifestation targets must be non-null, since their ids are read for the native call.
        if (element == null) {
            throw new NullPointerException("addManifesting: The 'element' parameter cannot be null.");
        }
        // Handled natively by _addManifesting with both sides' identifying values.
        _addManifesting(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addManifesting(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardManifesting()
     */
    @Override
    public int cardManifesting() {
        // Native count of manifestation links.
        return _cardManifesting(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardManifesting(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardManifesting(java.lang.Class)
     */
    @Override
    public int cardManifesting(Class<? extends IManifestation> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IManifestation subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Translation failures become IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredManifesting(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredManifesting(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getManifesting()
     */
    @Override
    public ObList<IManifestation> getManifesting() {
        // Manifestations as an ObList over the native array.
        return new ObList<IManifestation>(Arrays.asList(_getManifesting(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.IManifestation[] _getManifesting(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getManifesting(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IManifestation> ObList<T> getManifesting(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast to T[] of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredManifesting(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IManifestation[] _getFilteredManifesting(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeManifesting(com.garvato.modelio.api.model.uml.statik.IManifestation)
     */
    @Override
    public void removeManifesting(IManifestation element) {
        // Null is refused before native removal.
        if (element == null) {
            throw new NullPointerException("removeManifesting: The parameter 'element' cannot be null");
        }
        _removeManifesting(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeManifesting(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addDefaultParametering(com.garvato.modelio.api.model.uml.statik.ITemplateParameter)
     */
    @Override
    public void addDefaultParametering(ITemplateParameter element) {
        // Template parameters are refused when null, as with every other link target in this
        // class.
        if (element == null) {
            throw new NullPointerException("addDefaultParametering: The 'element' parameter cannot be null.");
        }
        // Adds the link through _addDefaultParametering. The typing-parameter link below takes the
        // same ITemplateParameter type but is a separate native link.
        _addDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addDefaultParametering(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDefaultParametering()
     */
    @Override
    public int cardDefaultParametering() {
        // Native count of default-parametering links.
        return _cardDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardDefaultParametering(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDefaultParametering(java.lang.Class)
     */
    @Override
    public int cardDefaultParametering(Class<? extends ITemplateParameter> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the ITemplateParameter subtype.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Cache failures are rethrown as IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredDefaultParametering(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDefaultParametering()
     */
    @Override
    public ObList<ITemplateParameter> getDefaultParametering() {
        // Wraps the native array of template parameters.
        return new ObList<ITemplateParameter>(Arrays.asList(_getDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.ITemplateParameter[] _getDefaultParametering(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDefaultParametering(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITemplateParameter> ObList<T> getDefaultParametering(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed through an unchecked cast after native filtering.
        return new ObList<T>((T[]) _getFilteredDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ITemplateParameter[] _getFilteredDefaultParametering(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeDefaultParametering(com.garvato.modelio.api.model.uml.statik.ITemplateParameter)
     */
    @Override
    public void removeDefaultParametering(ITemplateParameter element) {
        // Null check before native removal.
        if (element == null) {
            throw new NullPointerException("removeDefaultParametering: The parameter 'element' cannot be null");
        }
        _removeDefaultParametering(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeDefaultParametering(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getOwnerTemplateParameter()
     */
    @Override
    public ITemplateParameter getOwnerTemplateParameter() {
        // Single-valued link: returns whatever _getOwnerTemplateParameter produces, with no
        // Java-side wrapping or check.
        return _getOwnerTemplateParameter(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.ITemplateParameter _getOwnerTemplateParameter(int sid, int metaclassID, long hid, long lid);

    /* (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#setOwnerTemplateParameter(com.garvato.modelio.api.model.uml.statik.ITemplateParameter)
     */
    @Override
    public void setOwnerTemplateParameter(ITemplateParameter value) {
        // Unlike the add and remove methods, null is not refused here: it is passed to native code
        // as zeros in place of the three target values.
        if (value == null) {
            _setOwnerTemplateParameter(_sessionId, getMetaclassId(), _hid, _lid, 0, 0, 0);
        } else {
            // A non-null owner is identified by its metaclass id, hid and lid.
            _setOwnerTemplateParameter(_sessionId, getMetaclassId(), _hid, _lid, value.getMetaclassId(), value.getHid(), value.getLid());
        }
    }

    /**
     * Native method
     */
    private native void _setOwnerTemplateParameter(int sid, int metaclassID, long hid, long lid, int metaclassIDvalue, long hidvalue, long lidvalue);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addDescriptor(com.garvato.modelio.api.model.uml.infrastructure.INote)
     */
    @Override
    public void addDescriptor(INote element) {
        // Links an existing note. putNoteContent instead creates a note through the factory and
        // sets this element as its subject.
        if (element == null) {
            throw new NullPointerException("addDescriptor: The 'element' parameter cannot be null.");
        }
        // Passes the note's identifying values to _addDescriptor.
        _addDescriptor(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addDescriptor(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDescriptor()
     */
    @Override
    public int cardDescriptor() {
        // Native count of descriptor notes.
        return _cardDescriptor(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardDescriptor(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDescriptor(java.lang.Class)
     */
    @Override
    public int cardDescriptor(Class<? extends INote> filterClass) {
        int filterClassMetaclassId;
        try {
            // Filters by note metaclass, which is not the same as getNote, which selects by note
            // type name.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredDescriptor(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredDescriptor(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDescriptor()
     */
    @Override
    public ObList<INote> getDescriptor() {
        // The list getNote iterates. Its order decides which note of a type counts as the first.
        return new ObList<INote>(Arrays.asList(_getDescriptor(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.INote[] _getDescriptor(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDescriptor(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends INote> ObList<T> getDescriptor(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Natively filtered notes, typed T by an unchecked cast.
        return new ObList<T>((T[]) _getFilteredDescriptor(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native INote[] _getFilteredDescriptor(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeDescriptor(com.garvato.modelio.api.model.uml.infrastructure.INote)
     */
    @Override
    public void removeDescriptor(INote element) {
        // Null is refused. Unlike removeNote, which deletes the note through the factory, this
        // hands the note to the native _removeDescriptor.
        if (element == null) {
            throw new NullPointerException("removeDescriptor: The parameter 'element' cannot be null");
        }
        _removeDescriptor(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeDescriptor(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addExtension(com.garvato.modelio.api.model.uml.infrastructure.IStereotype)
     */
    @Override
    public void addExtension(IStereotype element) {
        // addStereotype ends here after its lookup, so a null definition from the project lookup
        // would fail at this guard.
        if (element == null) {
            throw new NullPointerException("addExtension: The 'element' parameter cannot be null.");
        }
        // The stereotype is identified to native code by its metaclass id, hid and lid.
        _addExtension(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addExtension(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardExtension()
     */
    @Override
    public int cardExtension() {
        // Native count of attached stereotypes.
        return _cardExtension(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardExtension(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardExtension(java.lang.Class)
     */
    @Override
    public int cardExtension(Class<? extends IStereotype> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IStereotype subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Failures become IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredExtension(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredExtension(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getExtension()
     */
    @Override
    public ObList<IStereotype> getExtension() {
        // Stereotypes attached to this element, as an ObList over the native array. isStereotyped
        // does not read this list and asks native code directly.
        return new ObList<IStereotype>(Arrays.asList(_getExtension(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.IStereotype[] _getExtension(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getExtension(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IStereotype> ObList<T> getExtension(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast after native filtering by metaclass id.
        return new ObList<T>((T[]) _getFilteredExtension(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IStereotype[] _getFilteredExtension(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeExtension(com.garvato.modelio.api.model.uml.infrastructure.IStereotype)
     */
    @Override
    public void removeExtension(IStereotype element) {
        // removeStereotype reaches this guard with the definition it looked up. Null is refused
        // before native removal.
        if (element == null) {
            throw new NullPointerException("removeExtension: The parameter 'element' cannot be null");
        }
        _removeExtension(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeExtension(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addTag(com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue)
     */
    @Override
    public void addTag(ITaggedValue element) {
        // Links an existing tagged value. putTagValue and putTagValues instead create tags through
        // the factory and set this element as annotated.
        if (element == null) {
            throw new NullPointerException("addTag: The 'element' parameter cannot be null.");
        }
        // Passes the tag's identifying values to _addTag.
        _addTag(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addTag(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTag()
     */
    @Override
    public int cardTag() {
        // Native count of tag links.
        return _cardTag(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardTag(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTag(java.lang.Class)
     */
    @Override
    public int cardTag(Class<? extends ITaggedValue> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the ITaggedValue subtype to a metaclass id. This filter is by metaclass, not by
            // tag type name as in getTag(String).
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredTag(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredTag(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTag()
     */
    @Override
    public ObList<ITaggedValue> getTag() {
        // The list that getTag(String) scans for the first tag of a given type.
        return new ObList<ITaggedValue>(Arrays.asList(_getTag(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue[] _getTag(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTag(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITaggedValue> ObList<T> getTag(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed T by an unchecked cast of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredTag(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ITaggedValue[] _getFilteredTag(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeTag(com.garvato.modelio.api.model.uml.infrastructure.ITaggedValue)
     */
    @Override
    public void removeTag(ITaggedValue element) {
        // Null is refused. This overload goes through the native _removeTag, while
        // removeTag(String) deletes the tag element through the factory.
        if (element == null) {
            throw new NullPointerException("removeTag: The parameter 'element' cannot be null");
        }
        _removeTag(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeTag(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addDocument(com.garvato.modelio.api.model.uml.infrastructure.IExternDocument)
     */
    @Override
    public void addDocument(IExternDocument element) {
        // External documents are refused when null, like other link targets.
        if (element == null) {
            throw new NullPointerException("addDocument: The 'element' parameter cannot be null.");
        }
        // The document is identified by its metaclass id, hid and lid.
        _addDocument(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addDocument(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDocument()
     */
    @Override
    public int cardDocument() {
        // Native count of document links.
        return _cardDocument(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardDocument(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardDocument(java.lang.Class)
     */
    @Override
    public int cardDocument(Class<? extends IExternDocument> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the IExternDocument subtype.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Cache failures end as IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredDocument(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredDocument(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDocument()
     */
    @Override
    public ObList<IExternDocument> getDocument() {
        // Documents wrapped in an ObList from the native array.
        return new ObList<IExternDocument>(Arrays.asList(_getDocument(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.infrastructure.IExternDocument[] _getDocument(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getDocument(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IExternDocument> ObList<T> getDocument(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredDocument(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IExternDocument[] _getFilteredDocument(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeDocument(com.garvato.modelio.api.model.uml.infrastructure.IExternDocument)
     */
    @Override
    public void removeDocument(IExternDocument element) {
        // Null check before native removal.
        if (element == null) {
            throw new NullPointerException("removeDocument: The parameter 'element' cannot be null");
        }
        _removeDocument(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeDocument(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addTemplateSubstitution(com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution)
     */
    @Override
    public void addTemplateSubstitution(ITemplateParameterSubstitution element) {
        // Template parameter substitutions must be non-null, since their ids are read for the
        // native call.
        if (element == null) {
            throw new NullPointerException("addTemplateSubstitution: The 'element' parameter cannot be null.");
        }
        // Added through _addTemplateSubstitution with both sides' identifying values.
        _addTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addTemplateSubstitution(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTemplateSubstitution()
     */
    @Override
    public int cardTemplateSubstitution() {
        // Native count of template substitutions.
        return _cardTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardTemplateSubstitution(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTemplateSubstitution(java.lang.Class)
     */
    @Override
    public int cardTemplateSubstitution(Class<? extends ITemplateParameterSubstitution> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the ITemplateParameterSubstitution subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Translation failures become IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredTemplateSubstitution(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTemplateSubstitution()
     */
    @Override
    public ObList<ITemplateParameterSubstitution> getTemplateSubstitution() {
        // Substitutions as an ObList over the native array.
        return new ObList<ITemplateParameterSubstitution>(Arrays.asList(_getTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution[] _getTemplateSubstitution(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTemplateSubstitution(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITemplateParameterSubstitution> ObList<T> getTemplateSubstitution(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed through an unchecked cast after native filtering.
        return new ObList<T>((T[]) _getFilteredTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ITemplateParameterSubstitution[] _getFilteredTemplateSubstitution(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeTemplateSubstitution(com.garvato.modelio.api.model.uml.statik.ITemplateParameterSubstitution)
     */
    @Override
    public void removeTemplateSubstitution(ITemplateParameterSubstitution element) {
        // Refuses null before the native removal.
        if (element == null) {
            throw new NullPointerException("removeTemplateSubstitution: The parameter 'element' cannot be null");
        }
        _removeTemplateSubstitution(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeTemplateSubstitution(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addTypingParameter(com.garvato.modelio.api.model.uml.statik.ITemplateParameter)
     */
    @Override
    public void addTypingParameter(ITemplateParameter element) {
        // Same ITemplateParameter target type as the default-parametering link, but written by
        // _addTypingParameter.
        if (element == null) {
            throw new NullPointerException("addTypingParameter: The 'element' parameter cannot be null.");
        }
        // The parameter is identified by metaclass id, hid and lid.
        _addTypingParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addTypingParameter(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTypingParameter()
     */
    @Override
    public int cardTypingParameter() {
        // Native count of typing-parameter links.
        return _cardTypingParameter(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardTypingParameter(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardTypingParameter(java.lang.Class)
     */
    @Override
    public int cardTypingParameter(Class<? extends ITemplateParameter> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the filter class from the cache.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredTypingParameter(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredTypingParameter(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTypingParameter()
     */
    @Override
    public ObList<ITemplateParameter> getTypingParameter() {
        // Typing parameters wrapped in an ObList.
        return new ObList<ITemplateParameter>(Arrays.asList(_getTypingParameter(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.ITemplateParameter[] _getTypingParameter(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getTypingParameter(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ITemplateParameter> ObList<T> getTypingParameter(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast to T[] of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredTypingParameter(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native ITemplateParameter[] _getFilteredTypingParameter(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeTypingParameter(com.garvato.modelio.api.model.uml.statik.ITemplateParameter)
     */
    @Override
    public void removeTypingParameter(ITemplateParameter element) {
        // Null check before native removal.
        if (element == null) {
            throw new NullPointerException("removeTypingParameter: The parameter 'element' cannot be null");
        }
        _removeTypingParameter(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeTypingParameter(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addRepresentingInstance(com.garvato.modelio.api.model.uml.statik.IBindableInstance)
     */
    @Override
    public void addRepresentingInstance(IBindableInstance element) {
        // Bindable instances are refused when null before their ids are read.
        if (element == null) {
            throw new NullPointerException("addRepresentingInstance: The 'element' parameter cannot be null.");
        }
        // Written by _addRepresentingInstance.
        _addRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addRepresentingInstance(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingInstance()
     */
    @Override
    public int cardRepresentingInstance() {
        // Native count of representing instances.
        return _cardRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardRepresentingInstance(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingInstance(java.lang.Class)
     */
    @Override
    public int cardRepresentingInstance(Class<? extends IBindableInstance> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IBindableInstance subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Failures become IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredRepresentingInstance(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingInstance()
     */
    @Override
    public ObList<IBindableInstance> getRepresentingInstance() {
        // Representing instances as an ObList over the native array.
        return new ObList<IBindableInstance>(Arrays.asList(_getRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.IBindableInstance[] _getRepresentingInstance(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingInstance(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBindableInstance> ObList<T> getRepresentingInstance(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed T after native filtering, through an unchecked cast.
        return new ObList<T>((T[]) _getFilteredRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IBindableInstance[] _getFilteredRepresentingInstance(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeRepresentingInstance(com.garvato.modelio.api.model.uml.statik.IBindableInstance)
     */
    @Override
    public void removeRepresentingInstance(IBindableInstance element) {
        // Refuses null before native removal.
        if (element == null) {
            throw new NullPointerException("removeRepresentingInstance: The parameter 'element' cannot be null");
        }
        _removeRepresentingInstance(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeRepresentingInstance(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addRepresentingConnector(com.garvato.modelio.api.model.uml.statik.IConnector)
     */
    @Override
    public void addRepresentingConnector(IConnector element) {
        // Connector targets must be non-null, since their identifying values are read next.
        if (element == null) {
            throw new NullPointerException("addRepresentingConnector: The 'element' parameter cannot be null.");
        }
        // Written by _addRepresentingConnector, separate from the connector-end link below.
        _addRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addRepresentingConnector(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingConnector()
     */
    @Override
    public int cardRepresentingConnector() {
        // Native count of representing connectors.
        return _cardRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardRepresentingConnector(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingConnector(java.lang.Class)
     */
    @Override
    public int cardRepresentingConnector(Class<? extends IConnector> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the IConnector subtype.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException with the cause attached.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredRepresentingConnector(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingConnector()
     */
    @Override
    public ObList<IConnector> getRepresentingConnector() {
        // Representing connectors wrapped in an ObList.
        return new ObList<IConnector>(Arrays.asList(_getRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.IConnector[] _getRepresentingConnector(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingConnector(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IConnector> ObList<T> getRepresentingConnector(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IConnector[] _getFilteredRepresentingConnector(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeRepresentingConnector(com.garvato.modelio.api.model.uml.statik.IConnector)
     */
    @Override
    public void removeRepresentingConnector(IConnector element) {
        // Null check before native removal.
        if (element == null) {
            throw new NullPointerException("removeRepresentingConnector: The parameter 'element' cannot be null");
        }
        _removeRepresentingConnector(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeRepresentingConnector(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addRepresentingEnd(com.garvato.modelio.api.model.uml.statik.IConnectorEnd)
     */
    @Override
    public void addRepresentingEnd(IConnectorEnd element) {
        // Connector ends are refused when null.
        if (element == null) {
            throw new NullPointerException("addRepresentingEnd: The 'element' parameter cannot be null.");
        }
        // The end is identified by its metaclass id, hid and lid.
        _addRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addRepresentingEnd(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingEnd()
     */
    @Override
    public int cardRepresentingEnd() {
        // Native count of representing ends.
        return _cardRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardRepresentingEnd(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingEnd(java.lang.Class)
     */
    @Override
    public int cardRepresentingEnd(Class<? extends IConnectorEnd> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IConnectorEnd subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Translation failures become IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredRepresentingEnd(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingEnd()
     */
    @Override
    public ObList<IConnectorEnd> getRepresentingEnd() {
        // Representing ends as an ObList over the native array.
        return new ObList<IConnectorEnd>(Arrays.asList(_getRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.statik.IConnectorEnd[] _getRepresentingEnd(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingEnd(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IConnectorEnd> ObList<T> getRepresentingEnd(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed T by an unchecked cast after native filtering.
        return new ObList<T>((T[]) _getFilteredRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IConnectorEnd[] _getFilteredRepresentingEnd(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeRepresentingEnd(com.garvato.modelio.api.model.uml.statik.IConnectorEnd)
     */
    @Override
    public void removeRepresentingEnd(IConnectorEnd element) {
        // Refuses null before native removal.
        if (element == null) {
            throw new NullPointerException("removeRepresentingEnd: The parameter 'element' cannot be null");
        }
        _removeRepresentingEnd(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeRepresentingEnd(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addRepresentingPartition(com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition)
     */
    @Override
    public void addRepresentingPartition(IActivityPartition element) {
        // Activity partitions are refused when null, as every link target is in this class.
        if (element == null) {
            throw new NullPointerException("addRepresentingPartition: The 'element' parameter cannot be null.");
        }
        // Written by _addRepresentingPartition with both sides' identifying values.
        _addRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addRepresentingPartition(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingPartition()
     */
    @Override
    public int cardRepresentingPartition() {
        // Native count of representing partitions.
        return _cardRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardRepresentingPartition(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardRepresentingPartition(java.lang.Class)
     */
    @Override
    public int cardRepresentingPartition(Class<? extends IActivityPartition> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the IActivityPartition subtype.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Cache failures end as IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredRepresentingPartition(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingPartition()
     */
    @Override
    public ObList<IActivityPartition> getRepresentingPartition() {
        // Representing partitions wrapped in an ObList.
        return new ObList<IActivityPartition>(Arrays.asList(_getRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition[] _getRepresentingPartition(int sid, int metaclassID, long hid,
            long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getRepresentingPartition(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IActivityPartition> ObList<T> getRepresentingPartition(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IActivityPartition[] _getFilteredRepresentingPartition(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeRepresentingPartition(com.garvato.modelio.api.model.uml.behavior.activity.IActivityPartition)
     */
    @Override
    public void removeRepresentingPartition(IActivityPartition element) {
        // Null check before native removal.
        if (element == null) {
            throw new NullPointerException("removeRepresentingPartition: The parameter 'element' cannot be null");
        }
        _removeRepresentingPartition(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeRepresentingPartition(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addReceivedInfo(com.garvato.modelio.api.model.uml.information.IInformationFlow)
     */
    @Override
    public void addReceivedInfo(IInformationFlow element) {
        // Received and sent information flows share the IInformationFlow type but go through
        // separate native methods, so this call touches only the received side.
        if (element == null) {
            throw new NullPointerException("addReceivedInfo: The 'element' parameter cannot be null.");
        }
        // The flow is identified by metaclass id, hid and lid.
        _addReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addReceivedInfo(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardReceivedInfo()
     */
    @Override
    public int cardReceivedInfo() {
        // Native count of received flows.
        return _cardReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardReceivedInfo(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardReceivedInfo(java.lang.Class)
     */
    @Override
    public int cardReceivedInfo(Class<? extends IInformationFlow> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IInformationFlow subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Rethrown as IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredReceivedInfo(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getReceivedInfo()
     */
    @Override
    public ObList<IInformationFlow> getReceivedInfo() {
        // Received flows as an ObList over the native array.
        return new ObList<IInformationFlow>(Arrays.asList(_getReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.information.IInformationFlow[] _getReceivedInfo(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getReceivedInfo(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IInformationFlow> ObList<T> getReceivedInfo(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed through an unchecked cast after native filtering.
        return new ObList<T>((T[]) _getFilteredReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IInformationFlow[] _getFilteredReceivedInfo(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeReceivedInfo(com.garvato.modelio.api.model.uml.information.IInformationFlow)
     */
    @Override
    public void removeReceivedInfo(IInformationFlow element) {
        // Refuses null before native removal of the received flow.
        if (element == null) {
            throw new NullPointerException("removeReceivedInfo: The parameter 'element' cannot be null");
        }
        _removeReceivedInfo(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeReceivedInfo(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addSentInfo(com.garvato.modelio.api.model.uml.information.IInformationFlow)
     */
    @Override
    public void addSentInfo(IInformationFlow element) {
        // Counterpart of addReceivedInfo for the sent side, with its own native method,
        // _addSentInfo.
        if (element == null) {
            throw new NullPointerException("addSentInfo: The 'element' parameter cannot be null.");
        }
        // Passes the flow's identifying values to native code.
        _addSentInfo(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addSentInfo(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardSentInfo()
     */
    @Override
    public int cardSentInfo() {
        // Native count of sent flows.
        return _cardSentInfo(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardSentInfo(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardSentInfo(java.lang.Class)
     */
    @Override
    public int cardSentInfo(Class<? extends IInformationFlow> filterClass) {
        int filterClassMetaclassId;
        try {
            // Metaclass id of the filter class from the cache.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Failures become IllegalArgumentException.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredSentInfo(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredSentInfo(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getSentInfo()
     */
    @Override
    public ObList<IInformationFlow> getSentInfo() {
        // Sent flows wrapped in an ObList.
        return new ObList<IInformationFlow>(Arrays.asList(_getSentInfo(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.uml.information.IInformationFlow[] _getSentInfo(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getSentInfo(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IInformationFlow> ObList<T> getSentInfo(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Unchecked cast of the natively filtered array.
        return new ObList<T>((T[]) _getFilteredSentInfo(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IInformationFlow[] _getFilteredSentInfo(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeSentInfo(com.garvato.modelio.api.model.uml.information.IInformationFlow)
     */
    @Override
    public void removeSentInfo(IInformationFlow element) {
        // Null check before native removal of the sent flow.
        if (element == null) {
            throw new NullPointerException("removeSentInfo: The parameter 'element' cannot be null");
        }
        _removeSentInfo(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeSentInfo(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#addBpmnLaneRefs(com.garvato.modelio.api.model.bpmn.IBpmnLane)
     */
    @Override
    public void addBpmnLaneRefs(IBpmnLane element) {
        // Lane targets are refused when null, before their ids are read.
        if (element == null) {
            throw new NullPointerException("addBpmnLaneRefs: The 'element' parameter cannot be null.");
        }
        // Written by _addBpmnLaneRefs with both sides' identifying values.
        _addBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _addBpmnLaneRefs(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardBpmnLaneRefs()
     */
    @Override
    public int cardBpmnLaneRefs() {
        // Native count of lane references.
        return _cardBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid);
    }

    /**
     * Native method
     */
    private native int _cardBpmnLaneRefs(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#cardBpmnLaneRefs(java.lang.Class)
     */
    @Override
    public int cardBpmnLaneRefs(Class<? extends IBpmnLane> filterClass) {
        int filterClassMetaclassId;
        try {
            // Maps the IBpmnLane subtype to a metaclass id.
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            // Translation failures become IllegalArgumentException with the cause kept.
            throw new IllegalArgumentException(_e);
        }

        return _cardFilteredBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId);
    }

    /**
     * Native method
     */
    private native int _cardFilteredBpmnLaneRefs(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getBpmnLaneRefs()
     */
    @Override
    public ObList<IBpmnLane> getBpmnLaneRefs() {
        // Lane references as an ObList over the native array.
        return new ObList<IBpmnLane>(Arrays.asList(_getBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid)));
    }

    /**
     * Native method
     */
    private native com.garvato.modelio.api.model.bpmn.IBpmnLane[] _getBpmnLaneRefs(int sid, int metaclassID, long hid, long lid);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#getBpmnLaneRefs(java.lang.Class)
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends IBpmnLane> ObList<T> getBpmnLaneRefs(Class<T> filterClass) {
        int filterClassMetaclassId;
        try {
            filterClassMetaclassId = ObMetaclassCache.getMetaclassId(filterClass);
        } catch (Exception _e) {
            throw new IllegalArgumentException(_e);
        }

        // Typed T by an unchecked cast after native filtering by metaclass id.
        return new ObList<T>((T[]) _getFilteredBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid, filterClassMetaclassId));
    }

    /**
     * Native method
     */
    private native IBpmnLane[] _getFilteredBpmnLaneRefs(int sid, int metaclassID, long hid, long lid, int filterClassMetaclassId);

    /*
     * (non-Javadoc)
     * @see com.garvato.modelio.api.model.uml.infrastructure.IModelElement#removeBpmnLaneRefs(com.garvato.modelio.api.model.bpmn.IBpmnLane)
     */
    @Override
    public void removeBpmnLaneRefs(IBpmnLane element) {
        // Last of the remove methods: null is refused, then the lane's three identifying values go
        // to native code.
        if (element == null) {
            throw new NullPointerException("removeBpmnLaneRefs: The parameter 'element' cannot be null");
        }
        _removeBpmnLaneRefs(_sessionId, getMetaclassId(), _hid, _lid, element.getMetaclassId(), element.getHid(), element.getLid());
    }

    /**
     * Native method
     */
    private native void _removeBpmnLaneRefs(int sid, int metaclassID, long hid, long lid, int metaclassIDelement, long hidelement, long lidelement);
}

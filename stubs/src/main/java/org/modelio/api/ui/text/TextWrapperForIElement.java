package org.modelio.api.ui.text;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.text.TextWrapperForIElement} (not in this repo): only what the parts call.
 * A read-only text that shows an element, which the user picks: an element is accepted when it is of
 * one of the allowed metaclasses and passes the filter (null when null is accepted); the text's data is
 * the element shown; listeners are told of each change. A click in the text starts picking: the element
 * the user then picks in a view of the host ({@link #pick(MObject)}) is offered to it.
 */
public class TextWrapperForIElement {
    private static final List<TextWrapperForIElement> PICKING = new CopyOnWriteArrayList<>();

    private final Text text;

    private boolean acceptNullValue;

    private final List<Class<? extends MObject>> allowedMetaclasses;

    private final List<IElementChangeListener> listeners = new ArrayList<>();

    private IElementFilter filter;

    private MObject element;

    public TextWrapperForIElement(Composite parent, Element initialElement, boolean acceptNullValue, List<Class<? extends MObject>> allowedMetaclasses) {
        this.text = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        this.acceptNullValue = acceptNullValue;
        this.allowedMetaclasses = allowedMetaclasses != null ? new ArrayList<>(allowedMetaclasses) : new ArrayList<>();
        this.element = initialElement;
        showElement();
        this.text.addListener(SWT.MouseDown, e -> startPicking());
        this.text.addDisposeListener(e -> pickingAborted());
    }

    /**
     * The host's picking: offers the element the user picked in a view to the fields that pick.
     * @return true when a field took it.
     */
    public static boolean pick(MObject picked) {
        for (TextWrapperForIElement w : PICKING) {
            if (w.setElement(picked)) {
                return true;
            }
        }
        return false;
    }

    public Text getTextField() {
        return this.text;
    }

    public MObject getElement() {
        return this.element;
    }

    /**
     * Shows the element when it is accepted.
     * @return true when it was accepted.
     */
    public boolean setElement(MObject newElement) {
        if (!acceptElement(newElement)) {
            return false;
        }
        MObject old = this.element;
        this.element = newElement;
        PICKING.remove(this);
        showElement();
        if (old != newElement) {
            for (IElementChangeListener l : new ArrayList<>(this.listeners)) {
                l.selectedElementChanged(old, newElement);
            }
        }
        return true;
    }

    /**
     * @return true when the element may be shown.
     */
    public boolean acceptElement(MObject target) {
        if (target == null) {
            return this.acceptNullValue;
        }
        if (this.filter != null && !this.filter.accept(target)) {
            return false;
        }
        for (Class<? extends MObject> mc : this.allowedMetaclasses) {
            if (mc.isInstance(target)) {
                return true;
            }
        }
        return false;
    }

    public List<Class<? extends MObject>> getAllowedMetaclasses() {
        return this.allowedMetaclasses;
    }

    public boolean isAcceptNullValue() {
        return this.acceptNullValue;
    }

    public void setAcceptNullValue(boolean acceptNullValue) {
        this.acceptNullValue = acceptNullValue;
    }

    public void addAllowedMetaclass(Class<? extends MObject> metaclass) {
        this.allowedMetaclasses.add(metaclass);
    }

    public void removeAllowedMetaclasses(List<Class<? extends MObject>> metaclasses) {
        this.allowedMetaclasses.removeAll(new ArrayList<>(metaclasses));
    }

    public void setElementFilter(IElementFilter filter) {
        this.filter = filter;
    }

    public void addListener(IElementChangeListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(IElementChangeListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Starts picking: the next element picked in a view that the field accepts ends it.
     */
    public void startPicking() {
        if (!PICKING.contains(this)) {
            PICKING.add(this);
        }
    }

    /**
     * Ends picking without changing the element.
     */
    public void pickingAborted() {
        PICKING.remove(this);
    }

    /**
     * The text's data is the element, set before its text so that a modify listener reads it.
     */
    private void showElement() {
        this.text.setData(this.element);
        this.text.setText(this.element != null && this.element.getName() != null ? this.element.getName() : "");
    }
}

package org.modelio.api.ui.text;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.text.TextWrapperForIElement} (not in this repo): only what the parts call.
 * A read-only text that shows an element, which the user picks: an element is accepted when it is of
 * one of the allowed metaclasses and passes the filter (null when null is accepted); listeners are
 * told of each change.
 */
public class TextWrapperForIElement {
    private final Text text;

    private boolean acceptNullValue;

    private final List<Class<? extends MObject>> allowedMetaclasses;

    private final List<IElementChangeListener> listeners = new ArrayList<>();

    private IElementFilter filter;

    private MObject element;

    private boolean picking;

    public TextWrapperForIElement(Composite parent, Element initialElement, boolean acceptNullValue, List<Class<? extends MObject>> allowedMetaclasses) {
        this.text = new Text(parent, SWT.BORDER | SWT.READ_ONLY);
        this.acceptNullValue = acceptNullValue;
        this.allowedMetaclasses = allowedMetaclasses != null ? new ArrayList<>(allowedMetaclasses) : new ArrayList<>();
        this.element = initialElement;
        showElement();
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
        this.picking = false;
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
     * Starts picking: the next element offered by {@link #setElement(MObject)} ends it.
     */
    public void startPicking() {
        this.picking = true;
    }

    public boolean isPicking() {
        return this.picking;
    }

    /**
     * Ends picking without changing the element.
     */
    public void pickingAborted() {
        this.picking = false;
    }

    private void showElement() {
        this.text.setText(this.element != null && this.element.getName() != null ? this.element.getName() : "");
    }
}

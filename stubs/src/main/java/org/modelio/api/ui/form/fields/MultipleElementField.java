package org.modelio.api.ui.form.fields;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.ui.form.models.IFormFieldData;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Stand-in for the host platform's {@code org.modelio.api.ui.form.fields.MultipleElementField} (not in this repo): only what the parts call.
 * A field whose value is a list of elements, chosen among the candidates that the model's type
 * enumerates; each change of the selection is written to the model.
 */
public class MultipleElementField extends AbstractField {
    private final IModuleContext context;

    private org.eclipse.swt.widgets.List list;

    /**
     * Filled by refresh(), which the super constructor already calls: no initializer here.
     */
    private List<MObject> candidates;

    public MultipleElementField(IModuleContext context, FormToolkit toolkit, Composite parent, IFormFieldData model) {
        super(toolkit, parent, model);
        this.context = context;
    }

    public IModuleContext getContext() {
        return this.context;
    }

    @Override
    public Control createControl(FormToolkit toolkit, Composite parent) {
        this.list = new org.eclipse.swt.widgets.List(parent, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
        toolkit.adapt(this.list, true, true);
        refresh();
        this.list.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                List<MObject> value = new ArrayList<>();
                for (int i : MultipleElementField.this.list.getSelectionIndices()) {
                    value.add(MultipleElementField.this.candidates.get(i));
                }
                getModel().setValue(value);
            }
        });
        return this.list;
    }

    @Override
    public void refresh() {
        if (this.list == null) {
            return;
        }
        this.list.removeAll();
        this.candidates = new ArrayList<>();
        Object[] choices = getModel().getType().getEnumeratedValues();
        if (choices != null) {
            for (Object o : choices) {
                if (o instanceof MObject) {
                    this.candidates.add((MObject) o);
                }
            }
        }
        Object value = getModel().getValue();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                if (o instanceof MObject && !this.candidates.contains(o)) {
                    this.candidates.add((MObject) o);
                }
            }
        }
        for (MObject c : this.candidates) {
            this.list.add(c.getName() != null ? c.getName() : "");
        }
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                this.list.select(this.candidates.indexOf(o));
            }
        }
    }
}

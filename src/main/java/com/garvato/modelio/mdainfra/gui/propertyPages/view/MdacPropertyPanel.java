/*
 * Shows a property model in a KTable that fills the panel's own composite. Each panel makes one
 * MdacPropertyKTableModel and keeps it: setInput swaps that model's data, and stop reuses setInput
 * with null to empty the panel.
 */
package com.garvato.modelio.mdainfra.gui.propertyPages.view;

import com.garvato.modelio.api.mdac.IMdacPropertyModel;

import de.kupzog.ktable.KTable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

/**
 * Property panel over a KTable.
 */
public class MdacPropertyPanel implements IMdacPropertyPanel {

    private final Composite composite;

    private final KTable table;

    private final MdacPropertyKTableModel tableModel;

    /**
     * @param input the property table shown first, may be null
     */
    public MdacPropertyPanel(Composite parent, IMdacPropertyModel input) {
        this.composite = new Composite(parent, SWT.NONE);
        this.composite.setLayout(new FillLayout());
        this.table = new KTable(this.composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
        this.tableModel = new MdacPropertyKTableModel(this.table);
        if (input != null) {
            setInput(input);
        }
    }

    @Override
    public Composite getComposite() {
        return this.composite;
    }

    @Override
    public void setInput(IMdacPropertyModel propertyModel) {
        this.tableModel.setData(propertyModel);
        // A null input takes the model off the table instead of leaving the table on a model with
        // no data.
        this.table.setModel(propertyModel != null ? this.tableModel : null);
    }

    @Override
    public void refresh() {
        // Only repaints, without setting the model again, so the table shows new values of the
        // same input.
        this.table.redraw();
    }

    @Override
    public void stop() {
        setInput(null);
    }
}

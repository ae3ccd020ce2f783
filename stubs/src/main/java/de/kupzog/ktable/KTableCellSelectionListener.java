// Stands in for the KTable library (de.kupzog.ktable), which no registry serves: a small SWT
// table widget with only the members the program calls.
package de.kupzog.ktable;

/**
 * Told when a cell of a {@link KTable} is selected.
 */
public interface KTableCellSelectionListener {
    void cellSelected(int col, int row, int statemask);

    void fixedCellSelected(int col, int row, int statemask);
}

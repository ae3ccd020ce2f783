/*
 * Dialog for choosing a property, a comparator and a reference value, then searching the model's
 * selected elements and listing the hits. One shared listener keeps the widgets and a
 * SearchByPropertyValueModel in step. Every change first copies the view into the model, then
 * reshapes the view from the model, swapping the value control between a free-text field and a
 * combo of allowed values. init relies on the content area and the button bar already being built,
 * since it fills the choosers and registers listeners on them. The search button passes the
 * model's current state to DoSearchByPropertyValue.execute and shows the results in a table built
 * on first use; selecting a row navigates to that element.
 */
package com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue;

import com.garvato.modelio.analyst.i18n.Messages;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IPropertyValueComparator;
import com.garvato.modelio.analyst.impl.ui.SearchByPropertyValue.propertyvaluecomparators.IsEmptyComparator;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.ui.ModelioDialog;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

public class SearchByPropertyValueBox extends ModelioDialog {

	/**
	 * Holds the criteria the dialog edits; the search button reads only from it, never from the
	 * widgets.
	 */
	SearchByPropertyValueModel model = null;
	private ComboViewer propertyChooser = null;

	private ComboViewer comparatorChooser = null;
	/**
	 * Once the content area is built, exactly one of valueEnumChooser and valueTextField is
	 * non-null. The swap methods dispose the other and set it to null.
	 */
	private ComboViewer valueEnumChooser = null;
	private Text valueTextField = null;
	private Button searchButton = null;
	private Composite composite = null;
	private Group group1 = null;
	/**
	 * Null until the first search; updateResultView uses this to tell whether the result table
	 * exists yet.
	 */
	private Group group2 = null;

	TableViewer resultListViewer;
	
	public SearchByPropertyValueBox(Shell parentShell, SearchByPropertyValueModel model) {
		super(parentShell);
		this.model  = model;
	}

	@Override
	public void addButtonsInButtonBar(Composite parent) {
		// Custom id 10 marks the search button; its clicks are handled by the listener registered
		// in addListeners.
		searchButton = createButton(parent, 10, Messages.getString("SearchByPropertyValueBox.SearchButtonLabel"), true);
		createButton(parent, 1, IDialogConstants.CLOSE_LABEL, false);
	}

	@Override
	public Control createContentArea(Composite parent) {
		composite = new Composite(parent, SWT.NONE);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout gridLayout1 = new GridLayout(1, false);
		composite.setLayout(gridLayout1);

		group1 = new Group(composite, SWT.SHADOW_ETCHED_IN);
		group1.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Two columns pair each label with the control created right after it, so creation order
		// fixes the rows.
		GridLayout gridLayout2 = new GridLayout(2, false);
		group1.setLayout(gridLayout2);

		Label propertyLabel = new Label(group1, SWT.NONE);
		propertyLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		propertyLabel.setText(Messages.getString("SearchByPropertyValueBox.PropertyLabel"));
		createPropertyChooser();

		Label comparatorLabel = new Label(group1, SWT.NONE);
		comparatorLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		comparatorLabel.setText(Messages.getString("SearchByPropertyValueBox.ComparatorLabel"));
		createComparatorChooser();

		Label valueLabel = new Label(group1, SWT.NONE);
		valueLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		valueLabel.setText(Messages.getString("SearchByPropertyValueBox.ValueLabel"));
		// The value control is the last child of group1, so a replacement created later by a swap
		// method lands in the same cell, after the Value label.
		valueTextField = new Text(group1, SWT.BORDER);
		valueTextField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		return composite;
	}

	private void createComparatorChooser() {
		comparatorChooser = new ComboViewer(group1, SWT.READ_ONLY);
		comparatorChooser.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		comparatorChooser.setContentProvider(new IStructuredContentProvider() {

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			public Object[] getElements(Object input) {
				if (input instanceof List) {
					@SuppressWarnings("unchecked")
					List<IPropertyValueComparator> list = (List<IPropertyValueComparator>) input;
					return list.toArray();
				}
				return null;
			}
		});
		
		comparatorChooser.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof IPropertyValueComparator) {
					IPropertyValueComparator comparator = (IPropertyValueComparator) element;
					return comparator.getName();
				}
				return element.toString();
			}
		});
	}

	private void createPropertyChooser() {
		propertyChooser = new ComboViewer(group1, SWT.READ_ONLY);
		propertyChooser.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
		
		propertyChooser.setContentProvider(new IStructuredContentProvider() {

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			}

			public Object[] getElements(Object input) {
				if (input instanceof List) {
					@SuppressWarnings("unchecked")
					List<SearchableProperty> list = (List<SearchableProperty>) input;
					return list.toArray();
				}
				return null;
			}
		});
		
		propertyChooser.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof SearchableProperty) {
					SearchableProperty property = (SearchableProperty) element;
					return property.getName();
				}
				return element.toString();
			}
		});
	}

	/**
	 * Replaces the text field with a combo listing the property's possible values. The Modify
	 * listeners are moved across so edits still reach the model. While a combo already exists, it
	 * is only refilled when the property offers other values.
	 */
	private void createEnumChooser(SearchableProperty property) {
		if (valueEnumChooser == null) {
			// Modify listeners are read before the field is disposed, because they are lost with
			// the widget; they are re-added to the new combo below.
			Listener[] listeners = valueTextField.getListeners(SWT.Modify);
			for (Listener listener : listeners) {
				valueTextField.removeListener(SWT.Modify, listener);
			}
			valueTextField.setVisible(false);
			valueTextField.dispose();
			valueTextField = null;
			valueEnumChooser = new ComboViewer(group1, SWT.READ_ONLY);
			valueEnumChooser.getCombo().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
			valueEnumChooser.getCombo().setVisible(true);
			
			valueEnumChooser.setContentProvider(new IStructuredContentProvider() {

				public void dispose() {
				}

				public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
				}

				public Object[] getElements(Object input) {
					if (input instanceof List) {
						@SuppressWarnings("unchecked")
						List<String> list = (List<String>) input;
						return list.toArray();
					}
					return null;
				}
			});
			
			valueEnumChooser.setLabelProvider(new LabelProvider() {
				@Override
				public String getText(Object element) {
					return element.toString();
				}
			});
			
			for (Listener listener : listeners) {
				valueEnumChooser.getCombo().addListener(SWT.Modify, listener);
			}
			valueEnumChooser.setInput(property.getPossibleValues());
			// get(0) relies on updateViewFromModel calling this only for a property whose
			// possible-value list is not empty.
			valueEnumChooser.setSelection(new StructuredSelection(property.getPossibleValues().get(0)));
			group1.layout();
		} else if (!property.getPossibleValues().equals(valueEnumChooser.getInput())) {
			valueEnumChooser.setInput(property.getPossibleValues());
			valueEnumChooser.setSelection(new StructuredSelection(property.getPossibleValues().get(0)));
			// Writes the first value into the model so it matches the combo's new selection.
			model.setReferenceValue(property.getPossibleValues().get(0));
		}
	}

	private void createValueText() {
		// Nothing happens if the text field is already shown. Otherwise the combo's Modify
		// listeners move to a new, empty field, and the model keeps its previous reference value
		// until the next Modify event.
		if (valueTextField == null) {
			Listener[] listeners = valueEnumChooser.getCombo().getListeners(SWT.Modify);
			for (Listener listener : listeners) {
				valueEnumChooser.getCombo().removeListener(SWT.Modify, listener);
			}
			valueEnumChooser.getCombo().setVisible(false);
			valueEnumChooser.getCombo().dispose();
			valueEnumChooser = null;
			valueTextField = new Text(group1, SWT.BORDER);
			valueTextField.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 1, 1));
			for (Listener listener : listeners) {
				valueTextField.addListener(SWT.Modify, listener);
			}
			group1.layout();
		}
	}

	/**
	 * Called from init before any swap can happen, so valueTextField still exists when it is
	 * cleared.
	 */
	private void initViewFromModel() {
		propertyChooser.setInput(model.getAvailableProperties());
		propertyChooser.setSelection(new StructuredSelection(model.getSelectedProperty()));
		
		comparatorChooser.setInput(model.getAvailableComparators());
		comparatorChooser.setSelection(new StructuredSelection(model.getSelectedComparator()));
		
		valueTextField.setText("");
	}
	
	@Override
	public void init() {
		setTitle(Messages.getString("SearchByPropertyValueBox.Title"));
        setMessage(Messages.getString("SearchByPropertyValueBox.Message"));
        setLogoImage(null);
        initViewFromModel();
        updateViewFromModel();
        // Listeners are attached last so that the programmatic selections made while filling the
        // choosers do not start the model round-trip.
        addListeners();
	}

	private void addListeners() {
		// One listener instance serves both choosers and the value control. The swap methods carry
		// it, with any other Modify listener, over to whichever value control replaces the current
		// one.
		EventListener listener = new EventListener(this);
		propertyChooser.addSelectionChangedListener(listener);
		comparatorChooser.addSelectionChangedListener(listener);
		if (valueTextField != null) {
			valueTextField.addListener(SWT.Modify, listener);
		} else {
			if (valueEnumChooser != null) {
				valueEnumChooser.getCombo().addListener(SWT.Modify, listener);
			}
		}
		
		searchButton.addListener(SWT.Selection, new Listener() {
			
			public void handleEvent(Event event) {
				// Reads from the model rather than the widgets, relying on the shared listener
				// having already copied every edit across.
				List<IModelElement> foundElements = DoSearchByPropertyValue.execute(
						model.getSelectedElements(), 
						model.getSelectedProperty(), 
						model.getSelectedComparator(), 
						model.getReferenceValue());
				updateResultView(foundElements);
			}
		});
	}
	
	protected void updateResultView(List<IModelElement> foundElements) {
		// The result group is created once and then reused; later searches only replace the table
		// input.
		if (group2 == null) {
			createResultView();
		}
		resultListViewer.setInput(foundElements);
	}

	private void createResultView() {
		group2 = new Group(composite, SWT.SHADOW_ETCHED_OUT);
		group2.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		GridLayout gridLayout = new GridLayout(1, false);
		group2.setLayout(gridLayout);

		resultListViewer = new TableViewer(group2, SWT.FULL_SELECTION | SWT.BORDER | SWT.SINGLE);
		resultListViewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		
		// Column 0 has no header and shows the element's icon; column 1 shows its name. The label
		// provider below maps them this way.
		TableColumn tc = new TableColumn(resultListViewer.getTable(), SWT.LEFT);
		tc.setWidth(50);
		
		tc = new TableColumn(resultListViewer.getTable(), SWT.LEFT);
		tc.setText(Messages.getString("SearchByPropertyValueBox.NameColumnText"));
		tc.setWidth(100);
		
		resultListViewer.setContentProvider(new IStructuredContentProvider() {

			public void dispose() {
			}

			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {

			}

			public Object[] getElements(Object input) {
				if (input instanceof List) {
					List<?> list = (List<?>) input;
					return list.toArray();
				}
				return null;
			}
		});

		resultListViewer.setLabelProvider(new ITableLabelProvider() {

			public Image getColumnImage(Object element, int columnIndex) {
				if (columnIndex == 0 && element instanceof IElement) {
					return Modelio.getInstance().getImageService().getStereotypedImage((IElement)element, null, false);
				}
				return null;
			}

			public String getColumnText(Object element, int columnIndex) {
				if (columnIndex == 1) {
					if (element instanceof IModelElement) {
						return ((IModelElement)element).getName();
					} else {
						return element.toString();
					}
				}
				return "";
			}

			public void addListener(ILabelProviderListener listener) { }

			public void dispose() { }

			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			public void removeListener(ILabelProviderListener listener) { }

		});

		// Needed so the group added after the dialog was built gets laid out inside the existing
		// area.
		composite.layout();
		
		resultListViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			public void selectionChanged(SelectionChangedEvent event) {
				ISelection selection = event.getSelection();
				// The table is single-selection. Navigation happens only when exactly one model
				// element is selected and its isValid() returns true.
				if (selection != null && selection instanceof IStructuredSelection) {
					IStructuredSelection structuredSelection = (IStructuredSelection) selection;
					if (structuredSelection.size() == 1) {
						Object obj = structuredSelection.getFirstElement();
						if (obj != null && obj instanceof IModelElement) {
							IModelElement modelElement = (IModelElement) obj;
							if (modelElement.isValid()) {
								Modelio.getInstance().getNavigationService().fireNavigate(modelElement); 
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Copies the widget state into the model. An empty selection leaves the corresponding model
	 * value unchanged.
	 */
	void updateModelFromView() {
		StructuredSelection propertySelection = ((StructuredSelection)propertyChooser.getSelection());
		if (!propertySelection.isEmpty()) {
			SearchableProperty property = (SearchableProperty) propertySelection.getFirstElement();
			model.setSelectedProperty(property);
		}
		
		StructuredSelection comparatorSelection = ((StructuredSelection)comparatorChooser.getSelection());
		if (!comparatorSelection.isEmpty()) {
			IPropertyValueComparator comparator = (IPropertyValueComparator) comparatorSelection.getFirstElement();
			model.setSelectedComparator(comparator);
		}
		
		// A disabled text field does not overwrite the reference value, as happens for a Boolean
		// property or the IsEmpty comparator. When the text field is absent, the combo's selection
		// is used instead.
		if (valueTextField != null && valueTextField.isEnabled()) {
			model.setReferenceValue(valueTextField.getText());
		} else {
			if (valueEnumChooser != null) {
				StructuredSelection enumSelection = ((StructuredSelection)valueEnumChooser.getSelection());
				if (!enumSelection.isEmpty()) {
					String value = (String) enumSelection.getFirstElement();
					model.setReferenceValue(value);
				}
			}
		}
	}

	/**
	 * Reshapes the view from the model: refreshes the comparator list if it differs, then picks
	 * the value control that suits the selected property.
	 */
	void updateViewFromModel() {
		Object input = comparatorChooser.getInput();
		if (input instanceof List) {
			// A changed comparator list resets the choice to its first entry, so the list must not
			// be empty. Once listeners are attached, setting the selection notifies the shared
			// listener. It copies that comparator into the model and re-enters this method, where
			// the lists now compare equal, so the repetition stops.
			if (!((List<?>) input).equals(model.getAvailableComparators())) {
				comparatorChooser.setInput(model.getAvailableComparators());
				comparatorChooser.setSelection(new StructuredSelection(model.getAvailableComparators().get(0)));
			}
		}

		SearchableProperty property = model.getSelectedProperty();
		// Properties with possible values get a combo; all others get a text field.
		if (property.getPossibleValues().size() != 0) {
			createEnumChooser(property);
		} else {
			createValueText();
			// Example: a property of type "Boolean" with no possible values, or any property used
			// with the IsEmpty comparator, leaves the field disabled.
			if (!property.getType().equals("Boolean") && !(model.getSelectedComparator() instanceof IsEmptyComparator)) {
				valueTextField.setEnabled(true);
			} else {
				valueTextField.setEnabled(false);
			}
		}
	}

	/**
	 * Handles SWT Modify events from the value control and JFace selection events from the
	 * choosers with the same two steps. The model is updated first, so the view is rebuilt from
	 * the values this event just stored.
	 */
	private class EventListener implements Listener, ISelectionChangedListener {

		private SearchByPropertyValueBox searchBox;

		public EventListener(SearchByPropertyValueBox box) {
			searchBox = box;
		}

		public void handleEvent(Event event) {
			searchBox.updateModelFromView();
			searchBox.updateViewFromModel();
		}

		public void selectionChanged(SelectionChangedEvent event) {
			searchBox.updateModelFromView();
			searchBox.updateViewFromModel();
		}
	}

}

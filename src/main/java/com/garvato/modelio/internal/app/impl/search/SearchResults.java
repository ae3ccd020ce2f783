/*
 * Shows, in a dialog, the namespaces whose names fully match a case-insensitive regular
 * expression, and lets the user edit that expression and search again. The Searcher holds the
 * expression and does the matching. The dialog keeps the current result list in a field and hands
 * it to a table viewer, whose content and label providers turn it into rows. Pressing Enter in the
 * text field stores the new expression, reruns the search and resets the viewer input, while the
 * field turns red whenever its text does not compile as a pattern. Selecting a row passes that
 * element to the navigation service.
 */
package com.garvato.modelio.internal.app.impl.search;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.ui.ModelioDialog;
import com.garvato.modelio.core.app.O;
import com.garvato.modelio.internal.app.impl.ui.Messages;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Display a list of search results and allow to declare a new search expression.
 */
public class SearchResults extends ModelioDialog
{
    /**
     * Current result list shown by the table; replaced each time a new search is run from the text
     * field.
     */
    protected List<IElement> results;
    protected final Searcher searcher;
    /**
     * Both widgets stay null until createContentArea builds them; the Enter handler reads
     * textfield and writes tree, so it relies on that method having run first.
     */
    protected Text textfield = null;
    protected TableViewer tree = null;

    public SearchResults(Shell parentShell, Searcher searcher, List<IElement> results)
    {
        super(parentShell);
        this.searcher = searcher;
        // A null list means no precomputed results, so the search runs here with the searcher's
        // current expression, before any widget exists.
        this.results = results != null ? results : searcher.search();
    }

    @Override
    public void addButtonsInButtonBar(Composite parent)
    {
        // Only a Cancel-id button labelled Close is added, so the dialog offers no OK action.
        createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CLOSE_LABEL, false);
    }

    public Control createContentArea(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(new FormLayout());
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));
        composite.setFont(parent.getFont());

        // TOP GROUP
        Group searchCriteriaGroup = new Group(composite, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 2;

        searchCriteriaGroup.setLayout(gridLayout);
        FormData fd_searchCriteriaGroup = new FormData();
        // The form layout pins the criteria group to the top, left and right edges with 5-pixel
        // margins; the results group attaches below it.
        fd_searchCriteriaGroup.top = new FormAttachment(0, 5);
        fd_searchCriteriaGroup.right = new FormAttachment(100, -5);
        fd_searchCriteriaGroup.left = new FormAttachment(0, 5);
        searchCriteriaGroup.setLayoutData(fd_searchCriteriaGroup);
        searchCriteriaGroup.setText(Messages.getString("SearchResults_0")); //$NON-NLS-1$

        Label nameLabel = new Label(searchCriteriaGroup, SWT.NONE);
        nameLabel.setText(Messages.getString("SearchResults_1")); //$NON-NLS-1$

        textfield = new Text(searchCriteriaGroup, SWT.SINGLE | SWT.BORDER);
        textfield.setText(searcher.getExpression());
        textfield.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        textfield.addTraverseListener(new TraverseListener()
        {
            public void keyTraversed(TraverseEvent e)
            {
                // Cancelling the Return traversal keeps Enter from activating the dialog's default
                // button; the key stays with the field and raises the default-selection event
                // handled below.
                if (e.detail == SWT.TRAVERSE_RETURN)
                {
                    e.doit = false;
                    e.detail = SWT.TRAVERSE_NONE;
                }
            }
        });
        textfield.addModifyListener(new ModifyListener()
        {
            @Override
            public void modifyText(ModifyEvent e)
            {
                Text text = (Text) e.getSource();

                // This only changes the colour; an invalid pattern is still accepted on Enter,
                // where search catches the syntax error and returns an empty list, emptying the
                // table.
                if (Searcher.isValidExpression(text.getText()))
                {
                    text.setForeground(text.getDisplay().getSystemColor(SWT.COLOR_LIST_FOREGROUND));
                }
                else
                {
                    text.setForeground(text.getDisplay().getSystemColor(SWT.COLOR_RED));
                }
            }

        });
        textfield.addSelectionListener(new SelectionListener()
        {
            public void widgetDefaultSelected(SelectionEvent event)
            {
                // The expression must be stored first because search reads it from the searcher;
                // setInput then makes the content provider switch to the new list.
                SearchResults.this.searcher.setExpression(SearchResults.this.textfield.getText());
                SearchResults.this.results = SearchResults.this.searcher.search();
                SearchResults.this.tree.setInput(SearchResults.this.results);
            }

            public void widgetSelected(SelectionEvent event)
            {
            }
        });

        // BOTTOM GROUP
        Group resultsGroup = new Group(composite, SWT.NONE);
        FormData fd_resultsGroup = new FormData();
        // Attached 5 pixels under the criteria group and stretched to the bottom edge, so this
        // group takes all the remaining height.
        fd_resultsGroup.top = new FormAttachment(searchCriteriaGroup, 5);
        fd_resultsGroup.bottom = new FormAttachment(100, -5);
        fd_resultsGroup.right = new FormAttachment(100, -5);
        fd_resultsGroup.left = new FormAttachment(0, 5);
        resultsGroup.setLayoutData(fd_resultsGroup);
        resultsGroup.setText(Messages.getString("SearchResults_2")); //$NON-NLS-1$

        GridLayout gridLayout2 = new GridLayout();
        gridLayout2.numColumns = 1;
        resultsGroup.setLayout(gridLayout2);

        tree = new TableViewer(resultsGroup, SWT.NONE);
        tree.getControl().setLayoutData(new GridData(GridData.FILL_BOTH));
        tree.setContentProvider(new SearchResultsTreeContentProvider(this.results));
        tree.setLabelProvider(new SearchResultsTreeLabelProvider());
        tree.addSelectionChangedListener(new ISelectionChangedListener()
        {
            @Override
            public void selectionChanged(SelectionChangedEvent event)
            {
                IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                // The first element is null when the selection is empty, so navigation only
                // happens when a row is actually selected.
                IElement element = (IElement) selection.getFirstElement();

                if (element != null)
                {
                    O.getDefault().getNavigateService().fireNavigate(element);
                }
            }

        });
        // Setting the input also reaches the content provider's inputChanged, which overwrites the
        // list passed to its constructor.
        tree.setInput(this.results);
        return composite;
    }

    @Override
    public void init()
    {
        // Title and header message are looked up by key in Messages.
        setTitle(Messages.getString("SearchResults_3")); //$NON-NLS-1$
        setMessage(Messages.getString("SearchResults_4")); //$NON-NLS-1$
    }
}

package com.garvato.modelio.edition.extern.text;

import com.garvato.modelio.edition.extern.plugin.ExternEditors;
import com.garvato.modelio.edition.texteditors.OEditorInput;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.ISources;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.eclipse.ui.services.IEvaluationService;

/**
 * The plain text editor part: the file of its input shown in a text field, written back in UTF-8
 * on save. A file that does not exist yet opens empty and dirty, so that saving creates it.
 */
public class PlainTextEditor extends EditorPart {

    public static final String ID = "com.garvato.modelio.edition.extern.text.PlainTextEditorID"; //$NON-NLS-1$

    private Text text;

    private boolean dirty;

    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        if (!(input instanceof OEditorInput)) {
            throw new PartInitException("Not a file of a model element: " + input.getName()); //$NON-NLS-1$
        }
        setSite(site);
        setInput(input);
        setPartName(input.getName());
    }

    private File getFile() {
        return ((OEditorInput) getEditorInput()).getFile();
    }

    @Override
    public void createPartControl(Composite parent) {
        this.text = new Text(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        File file = getFile();
        try {
            this.text.setText(file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : ""); //$NON-NLS-1$
        } catch (IOException e) {
            this.text.setText(e.toString());
            this.text.setEditable(false);
        }
        this.dirty = !file.exists();
        if (!((OEditorInput) getEditorInput()).isModifiable()) {
            this.text.setEditable(false);
        }
        this.text.addModifyListener(e -> setDirty(true));
    }

    private void setDirty(boolean value) {
        if (this.dirty != value) {
            this.dirty = value;
            firePropertyChange(PROP_DIRTY);
            // The workbench's save handler, loaded only once this editor was active, listens to no dirty change of it.
            getSite().getService(IEvaluationService.class).requestEvaluation(ISources.ACTIVE_PART_NAME);
        }
    }

    @Override
    public void doSave(IProgressMonitor monitor) {
        try {
            Files.write(getFile().toPath(), this.text.getText().getBytes(StandardCharsets.UTF_8));
            setDirty(false);
        } catch (IOException e) {
            ExternEditors.LOG.error(e);
            monitor.setCanceled(true);
        }
    }

    @Override
    public void doSaveAs() {
        // Not allowed: see isSaveAsAllowed.
    }

    @Override
    public boolean isDirty() {
        return this.dirty;
    }

    @Override
    public boolean isSaveAsAllowed() {
        return false;
    }

    @Override
    public void setFocus() {
        this.text.setFocus();
    }
}

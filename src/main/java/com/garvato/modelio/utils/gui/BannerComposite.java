/*
 * Builds a one-column white band on the parent: a title label in the JFace banner font above a
 * wrapping subtitle label, each stretched across the width.
 */
package com.garvato.modelio.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Header of the dialogs: a white band with a bold title over a subtitle.
 */
public class BannerComposite extends Composite {

	public BannerComposite(Composite parent, int style, String titre, String soustitre) {
		super(parent, style);
		setLayout(new GridLayout(1, false));
		setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		Label titreLabel = new Label(this, SWT.NONE);
		// Each label copies the white background, or it would keep its own default background.
		titreLabel.setBackground(getBackground());
		titreLabel.setFont(org.eclipse.jface.resource.JFaceResources.getBannerFont());
		titreLabel.setText(titre);
		titreLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// WRAP together with horizontal FILL and grab lets a long subtitle break over several
		// lines within the band's width.
		Label soustitreLabel = new Label(this, SWT.WRAP);
		soustitreLabel.setBackground(getBackground());
		soustitreLabel.setText(soustitre);
		soustitreLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
	}
}

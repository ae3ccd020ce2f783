/*
 * Builds a one-column white header from two labels, a bold title over a subtitle, each stretched
 * over the full width. Its colours and font come from the SWTResourceManager cache and are shared,
 * so this widget never disposes them.
 */
package com.garvato.modelio.xsddesigner.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Header of the module dialogs: a white band with a bold title over a subtitle.
 */
public class BannerComposite extends Composite {

    public BannerComposite(Composite parent, int style, String title, String subtitle) {
        super(parent, style);
        setLayout(new GridLayout(1, false));
        setBackground(SWTResourceManager.getColor(255, 255, 255));

        Label titleLabel = new Label(this, SWT.NONE);
        // The white is set on each label as well as on the band, so the labels show the band's
        // colour.
        titleLabel.setBackground(SWTResourceManager.getColor(255, 255, 255));
        titleLabel.setFont(SWTResourceManager.getFont("Tahoma", 8, SWT.BOLD));
        titleLabel.setText(title);
        titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // SWT.WRAP lets a long subtitle break over several lines. Grabbing horizontal space gives
        // it a width to wrap at.
        Label subtitleLabel = new Label(this, SWT.WRAP);
        subtitleLabel.setBackground(SWTResourceManager.getColor(255, 255, 255));
        subtitleLabel.setText(subtitle);
        subtitleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
    }
}

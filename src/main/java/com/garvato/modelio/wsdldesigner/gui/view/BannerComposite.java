/*
 * Lays out a white header band as a single-column grid with a bold title label on top and an
 * indented, wrapping subtitle label beneath it. The bold font is built from the title label's
 * default font data and kept in a field until the banner is disposed.
 */
package com.garvato.modelio.wsdldesigner.gui.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Header band of the module dialogs: a bold title over a subtitle, on a white background. The
 * bold font is made from the title label's own font and freed with the banner.
 */
public class BannerComposite extends Composite {

    /**
     * Created by the constructor and owned by this banner, since a widget does not free a font it
     * was given.
     */
    private Font title_font;

    public BannerComposite(Composite parent, int style, String title, String subtitle) {
        super(parent, style);
        setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
        GridLayout layout = new GridLayout(1, false);
        layout.marginWidth = 10;
        setLayout(layout);

        Label title_label = new Label(this, SWT.NONE);
        title_label.setBackground(getBackground());
        title_label.setText(title == null ? "" : title);
        // A font can carry several FontData entries, so each one is made bold.
        FontData[] data = title_label.getFont().getFontData();
        for (FontData fd : data) {
            fd.setStyle(SWT.BOLD);
        }
        this.title_font = new Font(getDisplay(), data);
        title_label.setFont(this.title_font);
        title_label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label subtitle_label = new Label(this, SWT.WRAP);
        subtitle_label.setBackground(getBackground());
        subtitle_label.setText(subtitle == null ? "" : subtitle);
        GridData subtitle_data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        subtitle_data.horizontalIndent = 10;
        subtitle_label.setLayoutData(subtitle_data);

        // Frees the font when the banner is disposed; without this listener its system resource
        // would leak.
        addDisposeListener(e -> this.title_font.dispose());
    }
}

/*
 * Exports a pattern package as a template archive. accept admits exactly one selected package
 * stereotyped as a pattern; actionPerformed asks the dialog for a target file and passes pattern
 * and file to TemplateExporter.
 */
package com.garvato.modelio.patterndesigner.exporter.commands;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.mdac.commands.IMdacContextualCommand;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IPackage;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.ObList;
import com.garvato.modelio.patterndesigner.exporter.TemplateExporter;
import com.garvato.modelio.patterndesigner.exporter.gui.ExportTemplateDialog;

import java.io.File;
import java.io.IOException;

/**
 * Contextual command (declared in module.xml) that exports the selected pattern as a template
 * archive, written where the export dialog says.
 */
public class ExportTemplateCommand implements IMdacContextualCommand {

	@Override
	public boolean accept(ObList<IElement> elements, IMdac mdac) {
		return elements.size() == 1 && elements.get(0) instanceof IPackage
				&& ((IPackage) elements.get(0)).isStereotyped(TemplateExporter.PATTERN_STEREOTYPE);
	}

	@Override
	public boolean isActiveFor(ObList<IElement> elements, IMdac mdac) {
		return true;
	}

	@Override
	public void actionPerformed(ObList<IElement> elements, IMdac mdac) {
		// The cast relies on accept having admitted only a single stereotyped package.
		IPackage pattern = (IPackage) elements.get(0);
		File archive = new ExportTemplateDialog(pattern).open();
		// A null file means the dialog was cancelled, so nothing is written.
		if (archive != null) {
			try {
				new TemplateExporter().export(pattern, archive);
			} catch (IOException e) {
				// An export failure is logged rather than rethrown, so the command returns
				// normally.
				Modelio.getInstance().getLogService().error(e);
			}
		}
	}
}

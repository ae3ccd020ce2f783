package com.garvato.modelio.persistentprofile.validation;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;
import com.garvato.modelio.persistentprofile.validation.ui.ReportEntry;
import com.garvato.modelio.persistentprofile.validation.ui.ReportEntry.Nature;
import com.garvato.modelio.persistentprofile.visiteur.PersistentModelNavigation;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Base of the validations: walks the persistent model, the subclasses adding report entries in
 * their visits. A model is valid when the walk reported no error; warnings do not count.
 */
public abstract class ModelValidation extends PersistentModelNavigation implements IModelValidation {

	protected List<ReportEntry> entrys = new Vector<ReportEntry>();

	@Override
	public boolean validateDataModel(RootDataModel element, boolean generation) {
		return validateDataModel(Collections.singletonList(element), generation);
	}

	@Override
	public boolean validateDataModel(Collection<RootDataModel> elements, boolean generation) {
		this.entrys.clear();
		for (RootDataModel model : elements) {
			model.accept(this);
		}
		return report();
	}

	@Override
	public boolean validateEntitys(Collection<Entity> elements, boolean generation) {
		this.entrys.clear();
		for (Entity entity : elements) {
			entity.accept(this);
		}
		return report();
	}

	/**
	 * The entries of the last validation.
	 */
	public List<ReportEntry> getReportEntry() {
		return this.entrys;
	}

	/**
	 * Prints the entries to the error output.
	 * 
	 * @return true when none of them is an error
	 */
	private boolean report() {
		boolean valid = true;
		for (ReportEntry entry : this.entrys) {
			Modelio.err.println(entry.getNature() + ": " + entry.getMessage() + " (" + entry.getElement().getName() + ")");
			if (entry.getNature() == Nature.Error) {
				valid = false;
			}
		}
		return valid;
	}
}

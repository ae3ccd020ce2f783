/*
 * Holds a workbench's identifier, icon, modifiable flag and an ordered list of selected
 * expertises. Reads hand out copies of the list, so the selection changes only through
 * selectExpertise and deselectExpertise.
 */
package com.garvato.modelio.platform.expertises.core.impl;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbench;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Plain {@link IWorkbench}: a named, modifiable selection of expertises. The
 * {@link WorkbenchService} default workbench is one.
 */
public class Workbench implements IWorkbench {

	private String id;

	/**
	 * Kept in selection order; selectExpertise keeps each expertise in it at most once, compared
	 * with equals.
	 */
	private final List<IExpertise> selectedExpertises = new ArrayList<>();

	/**
	 * New workbenches start modifiable; here the flag is only stored and reported, and selecting
	 * or deselecting does not read it.
	 */
	private boolean modifiable = true;

	private Image icon;

	/**
	 * @param id
	 *            The workbench identifier.
	 */
	public Workbench(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public List<IExpertise> getSelectedExpertises() {
		// Returns a copy, so removing from the result leaves isSelected unchanged for that
		// expertise.
		return new ArrayList<>(this.selectedExpertises);
	}

	@Override
	public boolean isSelected(IExpertise expertise) {
		return this.selectedExpertises.contains(expertise);
	}

	@Override
	public Image getIcon() {
		return this.icon;
	}

	@Override
	public void selectExpertise(IExpertise expertise) {
		// The contains check keeps duplicates out: selecting twice leaves one entry, so a single
		// deselect removes it.
		if (!this.selectedExpertises.contains(expertise)) {
			this.selectedExpertises.add(expertise);
		}
	}

	@Override
	public void deselectExpertise(IExpertise expertise) {
		// Removes the first equal entry; an expertise that is not selected leaves the list as it
		// was.
		this.selectedExpertises.remove(expertise);
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public boolean isModifiable() {
		return this.modifiable;
	}

	@Override
	public void setModifiable(boolean modifiable) {
		this.modifiable = modifiable;
	}

	@Override
	public void setIcon(Image icon) {
		this.icon = icon;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [id=" + getId() + "]";
	}

}

package com.garvato.modelio.platform.expertises.core.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;

import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * A workbench is a selection of {@link IExpertise} objects, identified by an
 * identifier and represented by an icon.
 *
 */
public interface IWorkbench {

	/**
	 * Gets the unique identifier associated to this workbench.
	 *
	 * @return This workbench identifier.
	 */
	String getId();

	/**
	 * Gets a list of every selected {@link IExpertise} objects.
	 *
	 * @return A (possibly empty) list of {@link IExpertise} objects.
	 */
	List<IExpertise> getSelectedExpertises();

	/**
	 * Tells whether a given {@link IExpertise} object is selected or not in this
	 * {@link IWorkbench}.
	 *
	 * @param expertise
	 *            The expertise to search for.
	 * @return {@code true} if the {@code expertise} object is selected in this
	 *         {@link IWorkbench}, {@code false} otherwise.
	 */
	boolean isSelected(IExpertise expertise);

	/**
	 * Gets the {@link Image} object associated to this {@link IWorkbench}, which
	 * can be used to represent this {@link IWorkbench} visually.
	 *
	 * @return This workbench {@link Image} object.
	 */
	Image getIcon();

	/**
	 * Selects a given {@link IExpertise} object. Clients should call
	 * {@link IWorkbenchService#fireWorkbenchReconfiguration(IWorkbench)} after that
	 * to update the workbench:
	 *
	 * <pre>
	 * <code>
	 * IWorkbench myWorkbench = [...];
	 * IExpertise myExpertise = [...];
	 *
	 * // Select expertise
	 * myWorkbench.selectExpertise(myExpertise);
	 *
	 * // Update current workbench description
	 * IWorkbenchService workbenchService = [...]; // Get an IWorkbenchService instance somewhere
	 * workbenchService.fireWorkbenchReconfiguration(myWorkbench);
	 * </code>
	 * </pre>
	 *
	 * @param expertise
	 *            The {@link IExpertise} which will be selected, or kept selected.
	 */
	void selectExpertise(IExpertise expertise);

	/**
	 * Deselects a given {@link IExpertise} object. Clients should call
	 * {@link IWorkbenchService#fireWorkbenchReconfiguration(IWorkbench)} after that
	 * to update the workbench.
	 *
	 * @param expertise
	 *            The {@link IExpertise} which will be deselected, or kept
	 *            deselected.
	 */
	void deselectExpertise(IExpertise expertise);

	/**
	 * Sets the identifier associated to this {@link IWorkbench}.
	 *
	 * @param id
	 *            The new identifier.
	 */
	void setId(String id);

	/**
	 * Tells whether this {@link IWorkbench} object can be modified or not.
	 *
	 * @return {@code true} if this workbench can be modified, {@code false}
	 *         otherwise.
	 */
	boolean isModifiable();

	/**
	 * Sets whether this {@link IWorkbench} object can be modified or not.
	 *
	 * @param modifiable
	 *            {@code true} if this workbench can be modified, {@code false}
	 *            otherwise.
	 */
	void setModifiable(boolean modifiable);

	/**
	 * Sets the {@link Image} object associated to this {@link IWorkbench}, which
	 * can be used to represent this {@link IWorkbench} visually.
	 *
	 * @param icon
	 *            This workbench {@link Image} object.
	 */
	void setIcon(Image icon);

}

/*
 * A contract with one overloaded mappToJava per persistent-profile element kind: RootDataModel,
 * Entity and DataModel. Each overload returns nothing.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping;

import com.garvato.modelio.persistentprofile.model.PersistentProfile.DataModel;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.Entity;
import com.garvato.modelio.persistentprofile.model.PersistentProfile.RootDataModel;

//Translate RootDataModel, DataModel and Entity to Java classes

public interface IJavaMapping {

	void mappToJava(RootDataModel root);
	void mappToJava(Entity entity);
	void mappToJava(DataModel model);
}

/*
 * Resolves the eleven predefined UML data types once, when the object is built, and exposes them
 * as public final fields and matching getters. Each lookup searches the model for data types with
 * a given name and keeps only the one owned by the package named "_S_PredefinedTypes".
 * Construction therefore depends on that package already being present in the model. If a type is
 * not found, its field holds null, and the getters return that null rather than searching again.
 */
package com.garvato.modelio.core.model;

import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IModelTree;

import java.util.List;

public class PredefinedTypes implements IUMLTypes {
	public final IDataType BOOLEAN;
	public final IDataType BYTE;
	public final IDataType CHAR;
	public final IDataType DATE;
	public final IDataType DOUBLE;
	public final IDataType FLOAT;
	public final IDataType INTEGER;
	public final IDataType LONG;
	public final IDataType SHORT;
	public final IDataType STRING;
	public final IDataType UNDEFINED;

	/**
	 * Model that getType searches; it is set once in the constructor.
	 */
	private IModel model;

	public PredefinedTypes(IModel model) {
		// Must be assigned before the lookups below, because each getType call reads this field.
		this.model = model;
		
		BOOLEAN = getType("boolean");
		BYTE = getType("byte");
		CHAR = getType("char");
		DATE = getType("date");
		DOUBLE = getType("double");
		FLOAT = getType("float");
		INTEGER = getType("integer");
		LONG = getType("long");
		SHORT = getType("short");
		STRING = getType("string");
		UNDEFINED = getType("undefined");
		
	}
	
	/**
	 * Returns the first data type named exactly as given whose owner is the predefined types
	 * package, or null when there is none.
	 */
	public IDataType getType(String type) {
		// Several data types can share a name, for example a user-defined "string" in another
		// package, so the owner check below picks among them.
		List<IElement> list = model.findByAtt(IDataType.class, "Name", type);
		if (list.size() > 0) {
			// Only data types owned by the predefined types package are relevant
			for (IElement element : list) {
				// The cast holds because the search above was restricted to IDataType.
				IDataType dataType = (IDataType) element;
				IModelTree owner = dataType.getOwner();
				// An owner of null is skipped rather than dereferenced; the first matching element
				// wins.
				if (owner != null && owner.getName().equals("_S_PredefinedTypes")) {
					return dataType;
				}
			}
			
		}
		return null;
	}

	/**
	 * The getters return values fixed at construction, so types added to the model later are not
	 * seen.
	 */
	@Override
	public IDataType getBOOLEAN() {
		return BOOLEAN;
	}

	@Override
	public IDataType getBYTE() {
		return BYTE;
	}

	@Override
	public IDataType getCHAR() {
		return CHAR;
	}

	@Override
	public IDataType getDATE() {
		return DATE;
	}

	@Override
	public IDataType getDOUBLE() {
		return DOUBLE;
	}

	@Override
	public IDataType getFLOAT() {
		return FLOAT;
	}

	@Override
	public IDataType getINTEGER() {
		return INTEGER;
	}

	@Override
	public IDataType getLONG() {
		return LONG;
	}

	@Override
	public IDataType getSHORT() {
		return SHORT;
	}

	@Override
	public IDataType getSTRING() {
		return STRING;
	}

	@Override
	public IDataType getUNDEFINED() {
		return UNDEFINED;
	}
}

/*
 * Shows four values of a class in a property table and writes one edited value back, both through
 * the wsdl profile wrapper. update fills the table, and changeProperty saves one value inside a
 * transaction.
 */
package com.garvato.modelio.wsdldesigner.property;

import com.garvato.modelio.api.mdac.propertiesPage.IMdacPropertyTable;
import com.garvato.modelio.api.model.ITransaction;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.wsdldesigner.layer.Profilwsdl.wsdl;
import com.garvato.modelio.wsdldesigner.utils.Messages;

public class WsdlProperty implements IPropertyContent {

	public void changeProperty( IModelElement element, int row, String value ) {
		ITransaction tr = Modelio.getInstance().getModelingSession().createTransaction( "TR" );
		try {
			wsdl wsdlLayer = new wsdl( (IClass) element );
			// Rows 1 to 4 map to the same four values, in the same order, that update adds. Any
			// other row changes nothing, and the transaction still commits.
			switch (row) {
			case 1:
				wsdlLayer.setName( value );
				break;

			case 2:
				wsdlLayer.setTargetNameSpace( value );
				break;
			case 3:
				wsdlLayer.setReference( value );
				break;
			case 4:
				wsdlLayer.setschemaLocation( value );
				break;
			}
			Modelio.getInstance().getModelingSession().commit( tr );
		} catch (Exception e) {
			// A failure from the cast or a setter rolls back the whole transaction. The error is
			// printed, not rethrown, so the caller sees no failure.
			Modelio.getInstance().getModelingSession().rollback( tr );
			e.printStackTrace();
		}
	}

	/**
	 * A new wrapper is built on each call and read directly. The labels come from the Messages
	 * bundle, and the reference value is shown under the prefix label.
	 */
	public void update( IModelElement element, IMdacPropertyTable table ) {
		wsdl wsdlLayer = new wsdl( (IClass) element );
		table.addProperty( Messages.getString( "PROPERTY_NAME" ), wsdlLayer.getName() );
		table.addProperty( Messages.getString( "PROPERTY_NAMESPACE" ), wsdlLayer.getTargetNameSpace() );
		table.addProperty( Messages.getString( "PROPERTY_PREFIX" ), wsdlLayer.getReference() );
		table.addProperty( Messages.getString( "PROPERTY_LOCATION" ), wsdlLayer.getSchemaLocation() );

	}

}

package com.garvato.modelio.soamldesigner.profile.SoaML;

import com.garvato.modelio.api.model.uml.statik.IConnector;
import com.garvato.modelio.soamldesigner.profile.uml.Connector;

public class ServiceChannel extends  Connector  {

	/**
	 * Only stereotypes the connector; this constructor sets neither end.
	 */
	protected ServiceChannel()
	{
		setStereotype("ServiceChannel");

		
	}
	
	/**
	* Constructor for the associated class : ServiceChannel
	*/
	public ServiceChannel(String realtype){}
	
	/**
	* Constructor for the associated class : ServiceChannel
	*/
	public ServiceChannel(IConnector p_element){super(p_element);}

}

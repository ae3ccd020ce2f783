/*
 * Unchecked exception carrying a namespace and a location in public fields. It sets no message.
 */
package com.garvato.modelio.wsdldesigner.reverse;

public class MissingFileException extends RuntimeException{
	public String namespace;
	public String localisation;
	public MissingFileException(String namespace, String localisation) {
		super();
		this.namespace = namespace;
		this.localisation = localisation;
	}

}

/*
 * An unchecked exception that carries a target namespace in a public field and has no message.
 */
package com.garvato.modelio.xsddesigner.managers;

public class MissingXSDFileException extends RuntimeException {
	
	public MissingXSDFileException(String namespace){
		target_namespace=namespace;
	}
	
	
	public String target_namespace;
}

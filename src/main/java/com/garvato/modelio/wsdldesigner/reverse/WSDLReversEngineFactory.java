/*
 * Chooses a reverse engine: with links, a file-based engine if the location exists, otherwise a
 * MissingFileException; without links, a GostWSDLReversEngine built from the namespace, location
 * and reference.
 */
package com.garvato.modelio.wsdldesigner.reverse;

import java.io.File;

public class WSDLReversEngineFactory {

	public static IWSDLReversEngine getReversEngine(String namespace, String localisation, String reference, boolean links)
	{
		if (links)
		{
			if (isExistingFile(localisation))
				return new WSDLReversEngine(getFile(localisation), true);
			throw new MissingFileException(namespace, localisation);
		}
		else
			return new GostWSDLReversEngine(namespace, localisation, reference);
	}
	
	/**
	 * Builds a file-based engine directly, without checking that the file exists.
	 */
	public static IWSDLReversEngine getWSDLReversEngine(File file, boolean links)
	{
		return new WSDLReversEngine(file, links);
	}
	
	private static File getFile(String localisation)
	{
		return new File(localisation);
	}
	
	private static boolean isExistingFile(String localisation)
	{
		File f = new File(localisation);
		return f.exists();
	}
}

package com.garvato.modelio.utils.model;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.modelio.Modelio;

import java.io.File;

public class RAMCUtils {
	 /**
     * @param ramc_name
     * 
     *            This Method allows to deploy a .RAMC model in modelio repository . You just need to
     *            fill the ramc file name and put in the module resources (res/ramc)
     */
	public static void deployRAMC(String ramc_name , IMdac mdac) {
		try {
			// The file is looked up under res/ramc in the module resources directory; any failure
			// is printed, not rethrown.
			File ramc = new File(mdac.getConfiguration().getModuleResourcesPath().getAbsolutePath() +"/res/ramc/"+ramc_name);
			Modelio.getInstance().getModelComponentService().deployModelComponent(ramc, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

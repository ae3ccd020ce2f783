/*
 * Operations shared by OfpFile and ExmlRepository on a model base file: its location, lock owner,
 * metamodel version, repair, migration and unlock.
 */
package com.garvato.modelio.core;

import java.io.File;
import java.io.IOException;

public interface IBase {


    public void migrateTo(File file) throws IOException;

    public File getFile() ;

    public String getLockOwner() throws IOException;

    public int getMetamodelVersion() throws IOException ;

    public void repair() throws IOException;

    public void unlock() throws IOException;

}

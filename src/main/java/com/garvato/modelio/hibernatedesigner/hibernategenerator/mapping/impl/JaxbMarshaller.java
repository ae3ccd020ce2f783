/*
 * Writes a JAXB object to an XML file and then rewrites it for Hibernate. marshall builds the
 * marshaller lazily, writes to "<path><name>.tmp", and copies that file line by line to
 * "<path><name><suffix>". During the copy, JAXB's standalone declaration is replaced by a plain
 * declaration plus a Hibernate DOCTYPE: the configuration form for HibernateConfiguration and the
 * mapping form otherwise. It then deletes the temporary file and returns the final path. Path and
 * suffix must be set, through the two-argument constructor or the setters, before marshall is
 * called.
 */
package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.impl;

import com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping.IMarshaller;
import com.softeam.module.hibernate.conf.jaxb.HibernateConfiguration;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class JaxbMarshaller<T> implements IMarshaller<T> {
    private String generationPath;
    private String generationSuffix;
    /**
     * Set after the first marshall call. The marshaller, and so its JAXB context, is built from
     * that first object's class and reused for every later call.
     */
    private boolean init = false;
    private Marshaller marshaller;

    public JaxbMarshaller() throws JAXBException {
    }

    public JaxbMarshaller(String generationPath, String generationSuffix)
            throws JAXBException {
        this();
        this.setGenerationPath(generationPath);
        this.setGenerationSuffix(generationSuffix);
    }


    @SuppressWarnings("rawtypes")
    private void init(Class clazz) throws JAXBException {
        JAXBContext jaxbContext = JAXBContext.newInstance(clazz);
        marshaller = jaxbContext.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(
                true));
    }

    @Override
    public String marshall(T objectToMarshall, String filename)
            throws JAXBException, IOException {
        if (!init) {
			this.init(objectToMarshall.getClass());
			init = true;
		}
        // For path "/out/", name "Person" and suffix ".hbm.xml", the temporary file is
        // "/out/Person.tmp" and the result is "/out/Person.hbm.xml"; a name with subdirectories
        // gets its parent folders created.
        String temp_filepath= this.generationPath+filename+".tmp";
        File temp_file= new File(temp_filepath);
        temp_file.getParentFile().mkdirs();

        OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(temp_file));
        try {
            marshaller.marshal(objectToMarshall, outputStream);
            outputStream.flush();
        } finally {
            // Closing in finally releases the file even when marshal throws.
            outputStream.close();
        }

        String filePath = this.generationPath
                + filename + this.generationSuffix;
        // Copy the temporary file to its final place, replacing the XML header with one carrying the DOCTYPE
        if (objectToMarshall instanceof HibernateConfiguration) {
            this.updateConfiguration(filePath, temp_filepath);
        } else {
            this.updateFile(filePath, temp_filepath);
        }
        // Reached only after the copy succeeded; if the copy throws, the exception propagates and
        // the .tmp file is left on disk.
        temp_file.delete();
        return filePath;
    }

    /**
     * Only a line equal to the exact standalone declaration is replaced. Any other declaration
     * text is copied unchanged and no DOCTYPE is added. Every line, including the last, is written
     * with "\n".
     */
    private void updateFile(String filepath, String temp_filepath) {
        InputStream ips = null;
        OutputStream ops = null;
        try {

            ips=new FileInputStream(temp_filepath);
            // Reading and writing use UTF-8, the encoding JAXB writes by default.
            InputStreamReader ipsr= new InputStreamReader(ips, "UTF-8");
            BufferedReader br =new BufferedReader(ipsr);

            ops=new FileOutputStream(filepath);
            OutputStreamWriter osw= new OutputStreamWriter(ops, "UTF-8");
            BufferedWriter f = new BufferedWriter(osw);
            String ligne;

            while ((ligne=br.readLine())!=null)
            {
                if(ligne.equals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")){
                    f.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                    f.write("<!DOCTYPE hibernate-mapping PUBLIC \"-//Hibernate/Hibernate Mapping DTD//EN\" \"http://hibernate.sourceforge.net/hibernate-mapping-3.0.dtd\">\n");
                }
                else{
                    f.write(ligne+"\n");
                }
            }
            ipsr.close();
            f.flush();
            f.close();
        } catch (Exception e) {
            // All failures, including I/O errors, leave as an unchecked RuntimeException wrapping
            // the cause.
            throw new RuntimeException(e);
        } finally {
            // The raw streams are closed again so they are released when an exception skips the
            // close calls above; a second close of an already closed file stream has no effect.
            closeQuietly(ips);
            closeQuietly(ops);
        }
    }

    /**
     * Accepts null for a stream that was never opened and swallows close errors, so cleanup cannot
     * hide the original exception.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more can be done here
            }
        }
    }

    /**
     * Same copy as updateFile, differing only in the DOCTYPE line, which is the Hibernate
     * configuration DTD.
     */
    private void updateConfiguration(String filepath, String temp_filepath) {
        InputStream ips = null;
        OutputStream ops = null;
        try {

            ips=new FileInputStream(temp_filepath);
            InputStreamReader ipsr= new InputStreamReader(ips, "UTF-8");
            BufferedReader br =new BufferedReader(ipsr);

            ops=new FileOutputStream(filepath);
            OutputStreamWriter osw= new OutputStreamWriter(ops, "UTF-8");
            BufferedWriter f = new BufferedWriter(osw);
            String ligne;

            while ((ligne=br.readLine())!=null)
            {
                if(ligne.equals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>")){
                    f.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
                    f.write("<!DOCTYPE hibernate-configuration PUBLIC \"-//Hibernate/Hibernate Configuration DTD 3.0//EN\" \"http://hibernate.sourceforge.net/hibernate-configuration-3.0.dtd\">\n");
                }
                else{
                    f.write(ligne+"\n");
                }
            }
            ipsr.close();
            f.flush();
            f.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            closeQuietly(ips);
            closeQuietly(ops);
        }
    }

    @Override
    public String getGenerationPath() {
        return generationPath;
    }

    @Override
    public void setGenerationPath(String generationPath) {
        this.generationPath = generationPath;
		// Guarantees a trailing separator so that plain concatenation with a file name works:
		// "out" becomes "out/", while "out/" and "C:\gen\" are kept as given.
		if (!generationPath.endsWith("/") && !generationPath.endsWith("\\")) {
			this.generationPath += '/';
		}
    }

    @Override
    public String getGenerationSuffix() {
        return generationSuffix;
    }

    @Override
    public void setGenerationSuffix(String generationSuffix) {
        this.generationSuffix = generationSuffix;
    }

}

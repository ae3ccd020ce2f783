package com.garvato.modelio.gproject.svn.cmsdriver.impl.admin;

import com.garvato.modelio.cms.driver.CmsDriverException;
import com.garvato.modelio.cms.driver.ICmsRepositoryProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import org.modelio.vbasic.log.Log;

/**
 * Property access for repositories stored in an SVN workspace in fragment files or in a properties file.
 * <p>
 * <li>simple (loaded) properties are located in the
 * <code>&lt;working copy dir>/admin/properties/conf.properties</code> file.
 * <li>long text properties (eg: descriptions) are located in their own <code>text</code> files,
 * The files are in <code>&lt;working copy dir>/admin/properties/...</code>.
 * <p/>
 */
public class SvnRepositoryProperties implements ICmsRepositoryProperties {

    /**
     * Sub directory under the working copy dir where the property files are located.
     */
    private static final String SUBDIR = "admin/properties";
    private static final String PROP_FILE = "conf.properties";
    private File propDir = null;
    private Properties props;

    /**
     * Constructor.
     * 
     * @param workingCopy The repository working directory.
     * @throws IOException On error reading the file.
     */
    public SvnRepositoryProperties(File workingCopy) throws IOException {
        propDir = new File(workingCopy, SUBDIR);
        this.props = new Properties();
        try (FileReader input = new FileReader(new File(this.propDir, PROP_FILE))) {
            this.props.load(input);
        } catch (FileNotFoundException e) {
            // No properties file: keep the properties empty
        }
    }

    @Override
    public String getStringProperty(String propertyName) throws CmsDriverException {
        return this.props.getProperty(propertyName, "");
    }

    @Override
    public String getTextProperty(String propertyKey) throws CmsDriverException {
        File file = new File(this.propDir, propertyKey);

        if (!file.isFile()) {
            // No text property file available for this key, return ""
            return "";
        }
        try (BufferedReader html = new BufferedReader(new FileReader(file))) {
            final StringBuilder buf = new StringBuilder();
            final char[] cbuf = new char[4096];
            int n;
            while ((n = html.read(cbuf)) != -1) {
                buf.append(cbuf, 0, n);
            }
            return buf.toString();

        } catch (final FileNotFoundException e) {
            Log.error(e);
            return "";
        } catch (final IOException e) {
            throw new CmsDriverException(e);
        }
    }

}

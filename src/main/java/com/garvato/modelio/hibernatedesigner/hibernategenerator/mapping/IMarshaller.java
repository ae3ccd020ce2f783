package com.garvato.modelio.hibernatedesigner.hibernategenerator.mapping;

/**
 * JAXB marshaller 
 */

public interface IMarshaller<T> {
	/**
	 * Marshalls a JAXB instance into an XML file with the given name.
	 *
	 * @param instance the JAXB instance 
	 * @param name the name of the mapping resources file without extension
	 * @return the mapping file name (path + generated name + extension)
	 */
	public String marshall(T instance, String name) throws Exception;
	
    /**
     * HibernateGenerator sets path and suffix before marshall; name "hibernate" with suffix
     * ".cfg.xml" gives "hibernate.cfg.xml".
     */
    public void setGenerationPath(String path);
    
    public String getGenerationPath();
    
    public void setGenerationSuffix(String suffix);
    
    public String getGenerationSuffix();
}

package com.garvato.modelio.ramcs.deployer.gui;

import com.garvato.modelio.api.modelio.Version;
import com.garvato.modelio.core.zip.Unzipper;
import com.garvato.modelio.ramcs.ui.Messages;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds the metadata read from a .ramc archive for the deploy dialog. The two lists are created
 * once and only cleared afterwards, so list references handed out by the getters stay current.
 */
public class DeployRamcDataModel {
	// ModelComponent path on disk
	private String modelComponentPath = "";
	
	public String getModelComponentPath() {
		return this.modelComponentPath;
	}

	/**
	 * ModelComponent name
	 */
	private String ramcName = "";	

	/**
	 * ModelComponent description.
	 */
	private String ramcDescription = "";
	
	/**
	 * ModelComponent version.
	 */
	private Version ramcVersion = null;
	
	/**
	 * Metamodel x MDAC contributors. 
	 */
	private List<DeployRamcContributorAdapter> contributors = null ;

	/**
	 * List of ModelComponents on which this one depends.
	 */
	private List<DeployRamcAdapter> parentRamcs = null;
	
	/**
	 * Constructor
	 */
	public DeployRamcDataModel() {
		super();
		this.ramcName = "";
		this.ramcVersion = null;
		this.ramcDescription = "";
		// These list instances are never replaced; resetData() and the update methods work on them
		// in place.
		this.contributors = new ArrayList<DeployRamcContributorAdapter>();
		this.parentRamcs = new ArrayList<DeployRamcAdapter>();
	}
	
	/**
	 * Gets ModelComponent name.
	 * @return ModelComponent name.
	 */
	public String getRamcName() {
		return this.ramcName;
	}
	
	/**
	 * Gets ModelComponent description.
	 * @return ModelComponent description.
	 */
	public String getRamcDescription() {
		return this.ramcDescription;
	}
	
	/**
	 * Sets ModelComponent description.
	 * @param description - Description to set.
	 */
	public void setRamcDescription(String description) {
		this.ramcDescription = description;
	}
	
	/**
	 * Gets ModelComponent version.
	 * @return ModelComponent version.
	 */
	public Version getRamcVersion() {
		return this.ramcVersion;
	}
	
	/**
	 * Sets ModelComponent version.
	 * @param version - Version to set.
	 */
	public void setRamcVersion(Version version) {
		this.ramcVersion = version;
	}
	
	/**
	 * Gets contributors (Metamodel x MDAC)
	 * @return List of contributors.
	 */
	public List<DeployRamcContributorAdapter> getContributors() {
		return this.contributors;
	}
	
	/**
	 * Gets parent ModelComponents, on which this one depends.
	 * @return List of parent ModelComponents.
	 */
	public List<DeployRamcAdapter> getParentRamcs() {
		return this.parentRamcs;
	}
	
	/**
	 * Update data model when selected ModelComponent path changes.
	 * @param ramcPath - Path of selected ModelComponent.
	 * @throws InvalidModelComponentException
	 */
	public void updateModelComponentData(String ramcPath) throws InvalidModelComponentException {
		
		File ramcFile = new File(ramcPath);
		// Reset happens before the file check, so a path that is not a file, or whose metadata
		// cannot be read, leaves an empty name and description, a null version and empty lists.
		// modelComponentPath is not reset and keeps the last successfully loaded path.
		this.resetData();
		
		if(ramcFile.isFile())
		{
			InputStream metadataStream = null; 
			try
			{
				try
				{
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					dbf.setNamespaceAware(true);
					dbf.setXIncludeAware(false);
					dbf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
					// Keep external entities and external DTDs out of the parsed metadata
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
					dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					dbf.setExpandEntityReferences(false);
					DocumentBuilder db = dbf.newDocumentBuilder();
					Unzipper unzipper = new Unzipper();
					String metadataName = "metadatas.xml";
					// The metadata is read from the "metadatas.xml" entry inside the archive.
					metadataStream = unzipper.getEntryStream(new File(ramcPath), metadataName);
					if (metadataStream == null)
						throw new InvalidModelComponentException(ramcFile.getName());
					Document xmlDoc = db.parse(metadataStream);
					
					Node ramcNode = xmlDoc.getDocumentElement();
					Element ramcElement = (Element)ramcNode;
					String manifestVersion = ramcElement.getAttribute("manifest-version");
					// A manifest that is not accepted throws with the root element's name
					// attribute, and all fields stay in their reset state.
					if (this.checkManifestVersion(manifestVersion)) {
						this.ramcName = ramcElement.getAttribute("name");
						int version, release, clevel;
						try {
							version = Integer.valueOf(ramcElement.getAttribute("version"));
							release = Integer.valueOf(ramcElement.getAttribute("release"));
							clevel = Integer.valueOf(ramcElement.getAttribute("clevel"));
						}
						catch (NumberFormatException e) {
							this.ramcName = "";
							throw new InvalidModelComponentException(ramcElement.getAttribute("name"));
						}
						// For example, version="2" release="1" clevel="3" gives Version(2, 1, 3,
						// 0); the fourth component is always 0.
						this.ramcVersion = new Version(version, release, clevel, 0);
						
						NodeList childNodes = xmlDoc.getDocumentElement().getChildNodes();
						// Only direct children of the root are examined, and unknown element names
						// are ignored. A repeated description overwrites the previous one, while
						// repeated dependencies or contributors elements append to the lists.
						for(int i = 0; i < childNodes.getLength() ; i++)
						{
							Node n = childNodes.item(i);
							
							if(n instanceof Element)
							{
								Element el = (Element)n;
								if("description".equals(el.getNodeName())) {
									this.ramcDescription = el.getTextContent().trim();
								}
								else if("dependencies".equals(el.getNodeName()))    {  
									this.updateDependencies(el); }
								else if("contributors".equals(el.getNodeName()))    {  
									this.updateContributors(el); }
							}
						}
						// The path is recorded only once the whole metadata has been read without
						// an exception.
						this.modelComponentPath = ramcPath;
					}
					else {
						String ramcName = ramcElement.getAttribute("name");
						throw new InvalidModelComponentException(ramcName);				
					}
				}
				catch(ParserConfigurationException e) {
					System.out.println(Messages.getMessage("DeployRamcDialog.CannotInitXmlParser", e.getMessage()));
					e.printStackTrace();
				}
				catch(SAXException e) {
					System.out.println(Messages.getMessage("DeployRamcDialog.SaxParsingException", e.getMessage()));
					e.printStackTrace();
					throw new InvalidModelComponentException(ramcFile.getName());
				}
				finally
				{
					// An IOException from close() reaches the outer handler. Parse and read
					// failures are printed and rethrown as InvalidModelComponentException, the only
					// exception callers see.
					if (metadataStream != null)
						metadataStream.close();
				}
			}
			catch(IOException e) {
				System.out.println(Messages.getMessage("DeployRamcDialog.ManifestParsingIOException", e.getMessage()));
				e.printStackTrace();
				throw new InvalidModelComponentException(ramcFile.getName());
			}
		}
	}
	
	/**
	 * Resets data unrelated to currently selected path
	 */
	private void resetData() {
		this.ramcName = "";
		this.ramcVersion = null;
		this.ramcDescription = "";
		this.contributors.clear();
		this.parentRamcs.clear();
	}
	
	/**
	 * Updates list of Metamodel x MDAC contributors
	 * @param contributorsNode - Contributors node of RAMC metadata file.
	 */
	private void updateContributors(Element contributorsNode) {

		// Every child element becomes one contributor in document order, whatever its tag name;
		// text and whitespace nodes are skipped.
		NodeList contributorNodes = contributorsNode.getChildNodes();
		DeployRamcContributorAdapter adapter = null;
		for (int i = 0; i < contributorNodes.getLength(); i++) {
			Node contributorNode = contributorNodes.item(i);
			if(contributorNode instanceof Element)
			{
				Element contributorElement = (Element)contributorNode;
				String mdacName = contributorElement.getAttribute("name");
				Version mdacVersion = new Version(contributorElement.getAttribute("version"));
				adapter = new DeployRamcContributorAdapter(mdacName, mdacVersion);
				this.contributors.add(adapter);
			}
		}
	}
	
	/**
	 * Updates list of parent ModelComponents
	 * @param dependenciesNode - Dependencies node of RAMC metadata file.
	 */
	private void updateDependencies(Element dependenciesNode) {
		// Every child element becomes one parent entry in document order, whatever its tag name;
		// text and whitespace nodes are skipped.
		NodeList dependencyNodes = dependenciesNode.getChildNodes();
		DeployRamcAdapter adapter = null;
		for(int i = 0; i < dependencyNodes.getLength() ; i++)
		{
			Node dependencyNode = dependencyNodes.item(i);
			if(dependencyNode instanceof Element)
			{
				Element dependencyElement = (Element)dependencyNode;
				String dependencyName = dependencyElement.getAttribute("name");
				Version dependencyVersion = new Version(dependencyElement.getAttribute("version"));
				String id = dependencyElement.getAttribute("id");
				adapter = new DeployRamcAdapter(dependencyName, dependencyVersion, id);
				this.parentRamcs.add(adapter);
			}
		}
	}
	
	/**
	 * Returns true only for a non-empty string that parses to a Version equal to 1.0.0.0.
	 */
	private boolean checkManifestVersion(String manifestVersion)
	{
		Version requiredVersion = new Version(1, 0, 0, 0);	
		boolean result = true;
		
		if (manifestVersion == null || manifestVersion.equals("")) {
			result = false;
		}
		else {
			Version version = new Version(manifestVersion);
			if (version == null) {
				result = false;
			}
			else {
				if (!version.equals(requiredVersion)) {
					result = false;
				}
			}
		}
		return result;
	}
}

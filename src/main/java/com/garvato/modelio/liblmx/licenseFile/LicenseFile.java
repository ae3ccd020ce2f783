package com.garvato.modelio.liblmx.licenseFile;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**  
 * Contains a set of features that match the content of the license file.
 */
public class LicenseFile {

	private final Path path;
	private List<LicenseFeature> features;

	/**
	 * LicenseFile instance expose the matching {@link Path} and the match as {@link List} of
	 * {@link LicenseFeature} instances.
	 * 
	 * @param file
	 *            The path of the file.
	 * @throws IOException
	 *             License file read error.
	 */
	public LicenseFile(Path file)
			throws IOException {
		// The file is read at once, so a missing or unreadable file fails construction.
		path = file;
		// create an empty features list
		features = new ArrayList<LicenseFeature>();
		// fill features with features stored in the file
		parseFeatures();
	}

	/**
	 * Returns the featured contained in the {@link LicenseFile}.
	 * 
	 * @return The features.
	 */
	public List<LicenseFeature> getFeatures() {
		return features;
	}
	
	
	/**
	 * Saves the content to a file denoted by LicenseFile's path.
	 * 
	 * @throws IOException
	 *             License file write error.
	 */
	public void save() throws IOException {
		// Overwrites the file with each feature's stored raw content, in list order, not with text
		// rebuilt from its fields.
		try (BufferedWriter out = new BufferedWriter(new FileWriter(path.toFile()))) {
			for (LicenseFeature feature : features) {
				out.write(feature.getContent());
			}
			out.flush();
		}
	}

	/**
	 * Merges the given features list with the current features list. Each feature is added or changed only if ist name is not found or if it
	 * is newer than the existing one.
	 * 
	 * @param newFeatures
	 *            New features list.
	 */
	public void merge(List<LicenseFeature> newFeatures) {
		// Matching runs against a copy so each existing feature pairs with at most one new
		// feature. Removing from the copy right before break keeps the loop valid.
		var oldFeatures = new ArrayList<>(features);
		for (LicenseFeature newFeature : newFeatures) {
			String newFeatureName = newFeature.getName();
			LicenseFeature existingFeature = null;

			for (LicenseFeature oldFeature : oldFeatures) {
				if (newFeatureName.equals(oldFeature.getName())) {
					existingFeature = oldFeature;
					oldFeatures.remove(oldFeature);
					break;
				}
			}

			// An existing feature with no end date is never replaced. A new one without an end
			// date replaces a dated one, and equal dates keep the existing one.
			if ((existingFeature != null)) {
				Date existingEndDate = existingFeature.getEndDate();
				// if the feature has been found but has no expiration date, next case.
				if (existingEndDate != null) {
					Date newEndDate = newFeature.getEndDate();
					// replace it if the new feature has no expiration date or expires later.
					if (newEndDate == null || newEndDate.compareTo(existingEndDate) > 0) {
						features.remove(existingFeature);
						// The replacement goes to the end of the list, not to the old position.
						features.add(newFeature);
					}
				}
			}
			else {
				// new feature is not found in the existing features list, it is added.
				features.add(newFeature);
			}
		}
	}
	
	
	
	
	// privates
	
	/**
	 * Extracts all features from the file.
	 * @throws IOException 
	 * 		License file read error.
	 */
	private void parseFeatures() throws IOException  {
		// Re-parsing always starts from an empty list.
		features = new ArrayList<LicenseFeature>();
		try  (BufferedReader buffer = new BufferedReader(new FileReader(path.toFile()))){
			String featureName = null;
			// Version and key are not reset per feature, so a block without VERSION or KEY
			// inherits the previous block's values.
			int featureMajorVersion = 0;
			int featureMinorVersion = 0;
			String endTag = "}";
			String key = "";
			String tmpFeaturecontent = "";
			// The saved content uses the platform line separator, whatever the source file used.
			String newline = System.getProperty("line.separator");
			String currentLine = buffer.readLine();
			while (currentLine != null ) {
				// Lines outside FEATURE blocks are dropped here, so save() does not write them
				// back.
				tmpFeaturecontent = currentLine+newline;
				if (currentLine.startsWith("FEATURE")) {
					Map<String,String> options = new HashMap<String,String>();
					// Skips the 7-letter keyword and one separator; the rest of the line is the
					// name.
					featureName = currentLine.substring(8);
					currentLine = buffer.readLine();
					tmpFeaturecontent = tmpFeaturecontent + currentLine+newline;
					// The closing "}" line is already appended to the content when this test ends
					// the block.
					while (currentLine != null && !currentLine.startsWith("}")) {
						// if a key is found 
						if (currentLine.startsWith("KEY")) {
							// re init the buffer
							key=currentLine.substring(6);
							// if backslash is found, the key is on more than one line
							while (currentLine.endsWith("\\")) {
								// go to the next line
								currentLine = buffer.readLine();
								// add this content to the current feature content
								tmpFeaturecontent = tmpFeaturecontent + currentLine+newline;
								// also had it to the buffer
								key+=currentLine;
							}
						// if option is found
						}else if (currentLine.contains("=")) {
							// Splits name=value pairs on one line: VERSION=1.2 NAME="a b" gives
							// VERSION="1.2" and NAME="a b"; quoted values may contain spaces.
							int posEqual = currentLine.indexOf("=");
							if (posEqual!=-1) {
								int currentPos = 0;
								String tmpStr = currentLine;
								while (currentPos!=-1 && posEqual!=-1) {
									String optionName = tmpStr.substring(0, posEqual);
									tmpStr=tmpStr.substring(posEqual+1);
									
									String optionValue = "";
									// we can have either a number or a string depending on the presence of a quote
									if (tmpStr.startsWith("\"")) {
										int posClosingQuote = tmpStr.indexOf("\"",1);
										optionValue = tmpStr.substring(1,posClosingQuote);
										currentPos=posClosingQuote+1;
									}else {
										int posSpace = tmpStr.indexOf(" ");
										if (posSpace!=-1) {
											optionValue = tmpStr.substring(0,posSpace);
											currentPos=posSpace+1;
										}else {
											optionValue = tmpStr;
											currentPos = -1;
										}
									}
									if (currentPos!=-1) {
										tmpStr=tmpStr.substring(currentPos);
										posEqual = tmpStr.indexOf("=");
									}
									if(optionName.equals("VERSION")){
										String[] splitedVersion = optionValue.split("\\.");
										// VERSION must be "major.minor" with integer parts, e.g.
										// "3.12" gives 3 and 12.
										featureMajorVersion=Integer.valueOf(splitedVersion[0]);
										featureMinorVersion=Integer.valueOf(splitedVersion[1]);
									}
									// A repeated option name keeps its last value.
									options.put(optionName, optionValue);
								}
							}
						}
						currentLine = buffer.readLine();
						tmpFeaturecontent = tmpFeaturecontent + currentLine+newline;
					}
					//when we reach the ending tag, create a new instance of feature
					LicenseFeature feature = new LicenseFeature(featureName,featureMajorVersion,featureMinorVersion,key);
					feature.setOptions(options);
					// Adds a blank line after each feature so saved blocks stay separated.
					tmpFeaturecontent = tmpFeaturecontent + newline;
					feature.setContent(tmpFeaturecontent);
					// add the feature in the list
					features.add(feature);
				}
				//finally read next line
				currentLine = buffer.readLine();
			}
		}  catch (IOException e) {
			throw e;
		}
	}
}

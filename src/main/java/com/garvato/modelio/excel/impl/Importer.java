/*
 * Imports an Excel workbook into the model under one selected element, inside a single modeling
 * transaction. importFile opens the file and reads the workbook's custom document properties to
 * get a template name. It reads them from the OOXML package for XSSF workbooks and from the OLE2
 * summary stream for HSSF ones, then asks TableTemplateManager for the matching ITableTemplate.
 * Each data row of each sheet is resolved to a model element or created, and each of its cells
 * goes to the template's setValue, with getValue turning POI cells into Java values. After
 * postTreatment and commit, the Report or a no-change notice is shown.
 */
package com.garvato.modelio.excel.impl;

import com.garvato.modelio.excel.api.IExcelProperties;
import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.excel.tables.TableTemplateManager;
import com.garvato.modelio.report.Report;
import com.garvato.modelio.report.ReportDialog;
import com.garvato.modelio.utils.DialogManager;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hpsf.CustomProperties;
import org.apache.poi.hpsf.DocumentSummaryInformation;
import org.apache.poi.hpsf.NoPropertySetStreamException;
import org.apache.poi.hpsf.PropertySet;
import org.apache.poi.hpsf.UnexpectedPropertySetTypeException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperties;
import org.openxmlformats.schemas.officeDocument.x2006.customProperties.CTProperty;

public class Importer {

	private File file;

	/**
	 * Template found from the workbook's template property; assigned by importFile and used for
	 * every row of that import.
	 */
	private ITableTemplate table;

	/**
	 * Element chosen by the user; the template's metaclass must accept it, and it is passed to
	 * table.init together with the report.
	 */
	private MObject element;

	public Importer(MObject element, File filename) {
		this.element = element;
		this.file = filename;
	}

	/**
	 * Reports every failure through an error dialog and the module log instead of throwing, so the
	 * caller gets no result or exception.
	 */
	public void importFile() {
		try {
			InputStream input = new FileInputStream(file.toString());
			Set<MObject> treatedElements = new HashSet<MObject>();
			
			// The workbook is closed by try-with-resources, and any exception raised inside this
			// block, including from the model updates, ends in the generic catch below.
			try (Workbook workbook = WorkbookFactory.create(input)){
				Map<String, String> properties = null;
				// The two workbook kinds keep custom properties in different places, so each has
				// its own reader.
				if(workbook instanceof XSSFWorkbook){
					properties = this.getProperties((XSSFWorkbook)workbook);	
				}else if(workbook instanceof HSSFWorkbook){
					// The HSSF reader opens the file again by path instead of reading from the
					// workbook already loaded.
					properties = this.getProperties(file);
				}
				
					
				if (properties != null) {
					String templateName = properties.get(IExcelProperties.TEMPLATE_PROPERTY);
					// A missing property becomes an empty name, so getTable still receives a
					// non-null key and a null template leads to the "no template" error.
					if(templateName == null){
						templateName = "";
					}
					table = TableTemplateManager.getTable(templateName);
					
					if (table != null) {
						// The template refuses elements that are not instances of its metaclass;
						// nothing is imported and no transaction is opened.
						if(!table.getMetaclass().isInstance(element)){
							DialogManager.openError(I18nMessageService
									.getString("Info.Error"), I18nMessageService.getString(
									"Error.IncompatibleTemplate", table.getMetaclass().getSimpleName()));
						}else{
							Report report = new Report();
							// The template gets the report here; whatever it adds while rows are
							// applied decides which dialog is shown after commit.
							table.init(element,report);
							
							IModelingSession session = ExcelExchangeModule.getInstance()
									.getModuleContext().getModelingSession();
							// One transaction covers all sheets, so commit is reached only if
							// every row was applied without an exception.
							try (ITransaction transaction = session
									.createTransaction(I18nMessageService.getString("Info.Session.Import"))) {
								
								// Parameters are in another sheet 
								int sheetNumbers = workbook.getNumberOfSheets();
								for(int sheetNumber = 0; sheetNumber < sheetNumbers; sheetNumber++){
									Sheet sheet = workbook.getSheetAt(sheetNumber);
									// The sheet named exactly "Parameters" (case-sensitive) holds
									// no rows to import and is skipped.
									if(!sheet.getSheetName().contentEquals("Parameters")){
										// Row 0 of each sheet is the header; its cells name the
										// property each column sets.
										Row headerLine = sheet.getRow(0);
										for(Row row : sheet){
											System.out.println("ERROR"+sheet.getSheetName());
											if(row.getRowNum() != 0){
												
												// Column 0 of a data row identifies an existing
												// element; when it resolves to nothing, the template
												// may create one from the whole row.
												MObject currentElement = ModelUtils.getElement(row.getCell(0));
												
												if(currentElement == null){
													// If creation also returns null, the row is skipped
													// entirely.
													currentElement = table.createElement(row);
												}
												
												if(currentElement != null){
													for(Cell cell : row){
														// The identifying column is also passed to setValue,
														// with its header text as the property.
														if(cell.getColumnIndex() == 0){
															table.setValue(sheet.getSheetName(),
																	currentElement, 
																	getValue(headerLine.getCell(cell.getColumnIndex())), 
																	getValue(cell));
															// A set, so an element met in several rows or sheets
															// appears once in postTreatment.
															treatedElements.add(currentElement);
														}else if(headerLine.getCell(cell.getColumnIndex()) != null){
															//If cell is a reference
															Object currentProperty = ModelUtils.getElement(headerLine.getCell(cell.getColumnIndex()));
															
															// A header that resolves to a model element is
															// passed as that element; otherwise its cell value
															// (usually text) names the property. Cells under an
															// empty header are ignored.
															if(currentProperty == null){
																table.setValue(sheet.getSheetName(),
																		currentElement, 
																		getValue(headerLine.getCell(cell.getColumnIndex())), 
																		getValue(cell));
																treatedElements.add(currentElement);
															}else{
																table.setValue(sheet.getSheetName(),
																		currentElement, 
																		currentProperty, 
																		getValue(cell));
																treatedElements.add(currentElement);
															}
														}
													}
												}		
											}
										}
									}
								}
								
								// Runs once after all sheets, before commit, so its changes are
								// part of the same transaction.
								table.postTreatment(treatedElements);
								transaction.commit();
								if (report.isEmpty()) {
									DialogManager.openInformation(
											I18nMessageService
													.getString("Info.Information"),
											I18nMessageService
													.getString("Info.NoModification"));
								} else {
									ReportDialog.showReport(report);
								}
							}
						}
					} else {
						DialogManager.openError(I18nMessageService
								.getString("Info.Error"), I18nMessageService
								.getString("Error.NoTemplate"));
					}
				} else {
					// Reached only when the workbook is neither XSSF nor HSSF; the two readers
					// always return a map, possibly empty.
					DialogManager.openError(I18nMessageService
							.getString("Info.Error"), I18nMessageService
							.getString("Error.NoTemplate"));
				}
			}catch(Exception exception){
				// Any failure after the stream opened, whether parsing, template or model, is
				// reported as an unreadable file.
				DialogManager.openError(I18nMessageService
						.getString("Info.Error"), I18nMessageService
						.getString("Error.ImpossibleToReadFile",
								file.getAbsolutePath()));
				ExcelExchangeModule
						.getInstance()
						.getModuleContext()
						.getLogService().error(exception);
					
			}	
			input.close();				
		} catch (FileNotFoundException exception) {
			DialogManager.openError(I18nMessageService
					.getString("Info.Error"), I18nMessageService.getString(
							"Error.FileNotFound", file.getAbsolutePath()));
			ExcelExchangeModule
					.getInstance()
					.getModuleContext()
					.getLogService()
					.error(exception);
		} catch (IOException exception) {
			DialogManager.openError(I18nMessageService
					.getString("Info.Error"), I18nMessageService
					.getString("Error.ImpossibleToReadFile", file
					.getAbsolutePath()));
			ExcelExchangeModule
					.getInstance()
					.getModuleContext()
					.getLogService()
					.error(exception);
		}
	}
	
	/**
	 * Converts a cell to a value for setValue; blank, error and other types give an empty string.
	 */
	private Object getValue(Cell cell){
		Object value = "";
		switch (cell.getCellType()) {
			case STRING:
				value = cell
						.getRichStringCellValue().getString();
				break;
			case NUMERIC:
				if (DateUtil.isCellDateFormatted(cell)) {
					value = cell
							.getDateCellValue();
				} else {
					// Uses the cell's own number format, so 3.0 in a General cell becomes the
					// string "3" rather than a Double.
					DataFormatter fmt = new DataFormatter();
					value = fmt.formatCellValue(cell);
				}
				break;
			case BOOLEAN:
				value = cell
						.getBooleanCellValue();
				break;
				
			case FORMULA:
				// Gives the formula text (e.g. "SUM(A1:A3)"), not its computed result.
				value = cell.getCellFormula();
				break;
			default:
				break;
		}
		return value;
	}
	

	/**
	 * Reads the custom properties from the OLE2 document summary stream of a .xls file. On any
	 * read error it shows a dialog, logs, and returns what it has, usually an empty map.
	 */
	private Map<String, String> getProperties(File propertiesFile) {
		Map<String, String> properties = new HashMap<String, String>();
		try (
			InputStream input = new FileInputStream(propertiesFile); 
			final POIFSFileSystem poifs = new POIFSFileSystem(input);
			final DocumentInputStream dis = new DocumentInputStream((DocumentEntry) poifs.getRoot().getEntry(DocumentSummaryInformation.DEFAULT_STREAM_NAME));
		) {
		    // Builds the property set from the summary stream found under its default name at the
		    // root of the file system.
		    final PropertySet ps = new PropertySet(dis);
		    dis.close();
		    final DocumentSummaryInformation dsi = new DocumentSummaryInformation(ps);
		    input.close();
		    final CustomProperties cp = dsi.getCustomProperties();
		    if (cp != null) {
		        for (final String s : cp.nameSet()) {
		            // Each value is stored through toString, whatever its type.
		            properties.put(s, cp.get(s).toString());
		        }
		    }
		} catch (FileNotFoundException exception) {
			DialogManager.openError(I18nMessageService
					.getString("Info.Error"), I18nMessageService.getString(
							"Error.FileNotFound", propertiesFile.getAbsolutePath()));
			ExcelExchangeModule
					.getInstance()
					.getModuleContext()
					.getLogService()
					.error(exception);
		} catch (IOException | NoPropertySetStreamException | UnexpectedPropertySetTypeException exception) {
			DialogManager.openError(I18nMessageService
					.getString("Info.Error"), I18nMessageService
					.getString("Error.ImpossibleToReadFile", propertiesFile
					.getAbsolutePath()));
			ExcelExchangeModule
					.getInstance()
					.getModuleContext()
					.getLogService()
					.error(exception);
		}
	      
	    return properties;
	}
	
	/**
	 * Reads custom properties from the OOXML package of an .xlsx workbook; returns an empty map
	 * when there are none.
	 */
	private Map<String, String> getProperties(XSSFWorkbook workbook) {		
		Map<String, String> properties = new HashMap<String, String>();
		POIXMLProperties xmlProperties = workbook.getProperties();
		if(xmlProperties != null){
			POIXMLProperties.CustomProperties cp = xmlProperties.getCustomProperties();
			CTProperties underlying = cp.getUnderlyingProperties();
			List<CTProperty> propertyList = underlying.getPropertyList();
			for(CTProperty property : propertyList){
				// Only the wide-string variant of each property is read.
				properties.put(property.getName(), property.getLpwstr());
			}
		}
		return properties;
	}
	


}

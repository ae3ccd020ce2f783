/*
 * Builds an .xlsx workbook from one model element using a table template, then writes it to a
 * file. export() drives the run: it creates the shared cell styles and document properties, then a
 * very hidden "Parameters" sheet that holds drop-down value lists, then one visible sheet per
 * template sheet through createSheet. Each data row comes from createRow, which asks the template
 * for a typed TableCell per column, and model identifiers are stored as hidden cell comments.
 * createSheet sets the per-sheet state (drawing, currentSheetName) before calling the row and
 * comment helpers that read it, and all sheets share one validation column counter.
 */
package com.garvato.modelio.excel.impl;

import com.garvato.modelio.excel.api.IExcelProperties;
import com.garvato.modelio.excel.tables.ExcelSheet;
import com.garvato.modelio.excel.tables.ITableTemplate;
import com.garvato.modelio.excel.tables.PossibleValues;
import com.garvato.modelio.excel.tables.TableCell;
import com.garvato.modelio.utils.I18nMessageService;
import com.garvato.modelio.utils.ModelUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.ooxml.POIXMLProperties;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.SheetVisibility;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.AreaReference;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFTable;
import org.apache.poi.xssf.usermodel.XSSFTableStyleInfo;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.openxmlformats.schemas.officeDocument.x2006.extendedProperties.CTProperties;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTTable;

/**
 * Handles the export of a list of ModelElements to an Excel file.
 *
 */
public class Exporter {

    /**
     * Time format for cells.
     */
    private static final String FORMAT_TIME = "hh:mm:ss";
    /**
     * Date format for cells.
     */
    private static final String FORMAT_DATE = "dd/mm/yyyy";
    /**
     * Float format for cells.
     */
    private static final String FORMAT_FLOAT = "0.0";
    /**
     * Integer format for cells.
     */
    private static final String FORMAT_INTEGER = "0";
    /**
     * Text format for cells.
     */
    private static final String FORMAT_TEXT = "text";
    /**
     * Next free column index in the parameter sheet. Each drop-down list takes one column, and the
     * count keeps running across every sheet and column of the export, so lists never overlap.
     */
    private int validationTableNumber = 0;
    private CreationHelper factory;
    /**
     * One anchor object is reused for every comment, so all identifier comments share the same box
     * (columns 2 to 8, rows 1 to 2) when shown.
     */
    private ClientAnchor anchor;
    private List<ModelElement> elements = null;
    private File file;
    private ITableTemplate table;
    private CellStyle multiTextStyle;
    private XSSFWorkbook workbook;
    private CellStyle dateStyle;

    /**
     * Drawing for comments.
     */
    public XSSFDrawing drawing;
    private CellStyle integerStyle;
    private CellStyle timeStyle;
    private CellStyle floatStyle;

    private XSSFSheet parameterSheet;

    /**
     * Name of the template sheet being filled. createSheet sets it before the data rows because
     * createRow passes it to the template when looking up each value.
     */
    private String currentSheetName;

    /**
     * Constructor
     * @param element the main element from which the export is called
     * @param file the file to export in
     * @param table the table template
     */
    public Exporter(ModelElement element, File file, ITableTemplate table) {
        // Only the element given here is exported, and it becomes the container whose identifier
        // goes on each header's first cell.
        this.elements = new ArrayList<>();
        this.elements.add(element);
        this.file = file;
        this.table = table;
        this.workbook = new XSSFWorkbook();
        this.factory = this.workbook.getCreationHelper();
        this.anchor = this.factory.createClientAnchor();
        // Set the anchor Parameters to analyse where to display comments
        this.anchor.setCol1(2);
        this.anchor.setCol2(8);
        this.anchor.setRow1(1);
        this.anchor.setRow2(2);
    }

    /**
     * Execute the export.
     */
    public void export() {
        // Styles must exist before any row is created, because createRow assigns them by
        // reference.
        setStyles();
        this.setProperties();
        // The parameter sheet is created first so that it sits at index 0, which the visibility
        // call relies on. Very hidden means it cannot be unhidden from the Excel interface, yet
        // the validation formulas can still reference it.
        this.parameterSheet = this.workbook.createSheet("Parameters");
        this.parameterSheet.enableLocking();
        this.workbook.setSheetVisibility(0, SheetVisibility.VERY_HIDDEN);
        // Validation lists are written through getRow. Rows past those created here are created
        // when a list needs them.
        for (int i = 0; i < 200; i++) {
            this.parameterSheet.createRow(i);
        }
        // A failure while filling sheets is only logged. The workbook is still written, so the
        // file may hold only the sheets built before the error.
        try {
            for (Element element : this.elements) {
                if (element instanceof ModelElement)
                    this.createSheet((ModelElement) element);
            }
        } catch (Exception exception) {
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(exception);
        }
        // Both write failures show the same error dialog naming the target path and log the
        // exception; nothing is rethrown to the caller.
        try (FileOutputStream out = new FileOutputStream(this.file.getAbsolutePath())) {
            this.workbook.write(out);
            out.close();
        } catch (FileNotFoundException exception) {
            MessageDialog.openError(Display.getCurrent().getActiveShell(), I18nMessageService.getString("Info.Error"),
                    I18nMessageService.getString("Error.ImpossibleToWriteFile", this.file.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(exception);
        } catch (IOException exception) {
            MessageDialog.openError(Display.getCurrent().getActiveShell(), I18nMessageService.getString("Info.Error"),
                    I18nMessageService.getString("Error.ImpossibleToWriteFile", this.file.getAbsolutePath()));
            ExcelExchangeModule.getInstance().getModuleContext().getLogService().error(exception);
        }
    }

    /**
     * Builds one worksheet per template sheet; the container only supplies the identifier put on
     * each header's first cell. Sheet names pass through createSafeSheetName, so names that are
     * too long or contain characters Excel forbids are altered.
     */
    private void createSheet(ModelElement container) {
        List<ExcelSheet> sheetNames = this.table.getSheets();
        for (ExcelSheet excelSheet : sheetNames) {
            String tableName = WorkbookUtil.createSafeSheetName(excelSheet.getName());
            XSSFSheet sheet = workbook.createSheet(tableName);
            byte[] color = excelSheet.getColor();
            if (color != null) {
                sheet.setTabColor(new XSSFColor(color));
            }
            List<Object> columnNames = this.table.getColumns(excelSheet.getName());
            List<Object> rows = this.table.getRows(excelSheet.getName());
            // Kept in a field because addIdentifierInComment attaches comments through it, so it
            // must be this sheet's drawing before any header or row comment is added.
            this.drawing = sheet.createDrawingPatriarch();
            int columnNumber;
            int rowNumber;
            Row row;
            Cell cell;
            // CREATE THE FIRST ROW
            row = sheet.createRow(0);
            columnNumber = 0;
            for (Object column : columnNames) {
                cell = row.createCell(columnNumber, CellType.STRING);
                cell.setCellValue(ModelUtils.getName(column));
                if (column instanceof Element) {
                    this.addIdentifierInComment(column, cell);
                }
                columnNumber++;
            }
            // The container's identifier is added to the first header cell after the column
            // comments have been placed.
            this.addIdentifierInComment(container, row.getCell(0));
            rowNumber = 1;
            this.currentSheetName = excelSheet.getName();
            // CREATE OTHER ROWS
            for (Object element : rows) {
                this.createRow(sheet, rowNumber, element, columnNames);
                rowNumber++;
            }
            int nbCols = columnNames.size();
            // Keeps one data row under the header even when the template gives no rows. Example: 3
            // rows and 5 columns give nbLines 4 and the area A1:E4; 0 rows and 5 columns give
            // A1:E2.
            int nbLines = rows.size() == 0 ? 2 : rows.size() + 1;
            AreaReference reference = workbook.getCreationHelper().createAreaReference(
                    new CellReference(0, 0), new CellReference(nbLines - 1, nbCols - 1));
            XSSFTable excelTable = sheet.createTable(reference);
            // Excel table names cannot contain spaces, so spaces in the sanitized sheet name
            // become underscores; the same text is used as the display name.
            excelTable.setName(tableName.replace(' ', '_'));
            excelTable.setDisplayName(tableName.replace(' ', '_'));
            excelTable.setStyleName("TableStyleMedium2");
            CTTable cttable = excelTable.getCTTable();
            // Adds filter drop-downs on the table's header row.
            cttable.addNewAutoFilter();
            XSSFTableStyleInfo style = (XSSFTableStyleInfo) excelTable.getStyle();
            style.setName("TableStyleMedium2");
            style.setFirstColumn(true);
            style.setShowColumnStripes(false);
            style.setShowRowStripes(true);
            this.autoSizeAllColumns(sheet, nbCols);
            // Validations cover rows 1 to nbLines-1, which are the data rows just created.
            this.addValidations(excelSheet.getName(), sheet, columnNames, nbLines);
            // Freezes the header row and the first column so they stay visible while scrolling.
            sheet.createFreezePane(1, 1, 1, 1);
        }
    }

    /**
     * Writes one data row: the first cell holds the element's toString text, with its identifier
     * comment when it is an Element, then one cell per property in column order, typed and styled
     * from the TableCell the template returns.
     */
    private void createRow(Sheet sheet, int rowNumber, Object element, List<Object> properties) {
        Row row;
        Cell cell;
        int columnNumber;
        Object value;
        TableCell cellTable;
        row = sheet.createRow(rowNumber);
        cell = row.createCell(0, CellType.STRING);
        cell.setCellValue(element.toString());
        // add the element id as a invisible comment
        if (element instanceof Element) {
            this.addIdentifierInComment(element, cell);
        }
        columnNumber = 0;
        for (Object property : properties) {
            // A new ExcelSheet carrying only the current name (no color) identifies the sheet to
            // the template. The result's type is read at once, so getValue must not return null.
            cellTable = this.table.getValue(new ExcelSheet(this.currentSheetName, null), element, property);
            PropertyBaseType type = cellTable.getType();
            cell = row.createCell(columnNumber, this.getCellType(type));
            value = cellTable.getValue();
            // Each branch pairs a style with a cast of the value to the Java type matching the
            // property type; a value of another class makes the cast throw, which export() logs. A
            // null value leaves a styled but empty cell.
            switch (type) {
            case BOOLEAN:
                // Boolean value
                cell.setCellStyle(this.multiTextStyle);
                if (value != null) {
                    Boolean bool = (Boolean) value;
                    cell.setCellValue(bool.toString());
                }
                break;
            case FLOAT:
                // FLOAT value
                cell.setCellStyle(this.floatStyle);
                if (value != null) {
                    cell.setCellValue((Float) value);
                }
                break;
            case UNSIGNED:
            case INTEGER:
                // INTEGER value
                cell.setCellStyle(this.integerStyle);
                if (value != null) {
                    cell.setCellValue((Integer) value);
                }
                break;
            // These types get a cell with no style and no value, so their columns stay blank.
            case ELEMENT:
            case RICHTEXT:
            case MULTIELEMENT:
            case MULTISTRING:
                // these types are not exported
                break;
            case TIME:
                // TIME value
                cell.setCellStyle(this.timeStyle);
                if (value != null) {
                    cell.setCellValue((Time) value);
                }
                break;
            case DATE:
                // DATE value
                cell.setCellStyle(this.dateStyle);
                if (value != null) {
                    cell.setCellValue((Date) value);
                }
                break;
            case STRING:
            default:
                // STRING value
                cell.setCellStyle(this.multiTextStyle);
                if (value != null) {
                    cell.setCellValue((String) value);
                }
                break;
            }
            columnNumber++;
        }
    }

    /**
     * Widths are in 1/256 of a character. After auto-sizing, a column wider than 60 characters
     * (15360 units) is capped at 60, and narrower ones gain 1024 units, four characters of margin.
     * Example: an auto width of 2560 (10 characters) becomes 3584, while 20000 becomes 15360.
     */
    private void autoSizeAllColumns(Sheet sheet, int columnNumber) {
        int taille;
        for (int i = 0; i < columnNumber; ++i) {
            sheet.autoSizeColumn(i);
            taille = sheet.getColumnWidth(i);
            if (taille > 60 * 256)
                sheet.setColumnWidth(i, 60 * 256);
            else
                sheet.setColumnWidth(i, taille + 1024);
        }
    }

    /**
     * Creator and application get the tool name, company gets the author constant, and a custom
     * property records the template.
     */
    private void setProperties() {
        POIXMLProperties properties = this.workbook.getProperties();
        properties.getCoreProperties().setCreator(IExcelProperties.TOOL);
        CTProperties ext = properties.getExtendedProperties().getUnderlyingProperties();
        ext.setCompany(IExcelProperties.AUTHOR);
        ext.setApplication(IExcelProperties.TOOL);
        POIXMLProperties.CustomProperties customProperties = properties.getCustomProperties();
        // The template is recorded by its class's simple name, so renaming a template class
        // changes the value written in new files.
        customProperties.addProperty(IExcelProperties.TEMPLATE_PROPERTY, this.table.getClass().getSimpleName());
    }

    /**
     * Maps a property type to the POI cell type used when creating the cell: BOOLEAN to boolean;
     * FLOAT, INTEGER, TIME and DATE to numeric; every other type, UNSIGNED included, to string.
     */
    private CellType getCellType(PropertyBaseType type) {
        CellType ssType = CellType.STRING;
        switch (type) {
        case BOOLEAN:
            ssType = CellType.BOOLEAN;
            break;
        case FLOAT:
        case INTEGER:
        case TIME:
        case DATE:
            ssType = CellType.NUMERIC;
            break;
        default:
            ssType = CellType.STRING;
            break;
        }
        return ssType;
    }

    /**
     * Creates the five styles used by createRow. All share centered vertical alignment,
     * shrink-to-fit and wrap, and differ only in data format. Each style is created once and
     * shared by every cell that uses it, so changing one affects all of those cells.
     */
    private void setStyles() {
        this.multiTextStyle = workbook.createCellStyle();
        this.multiTextStyle.setDataFormat(workbook.createDataFormat().getFormat(FORMAT_TEXT));
        this.multiTextStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        this.multiTextStyle.setShrinkToFit(true);
        this.multiTextStyle.setWrapText(true);

        this.dateStyle = workbook.createCellStyle();
        this.dateStyle.setDataFormat(workbook.createDataFormat().getFormat(FORMAT_DATE));
        this.dateStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        this.dateStyle.setShrinkToFit(true);
        this.dateStyle.setWrapText(true);

        this.timeStyle = workbook.createCellStyle();
        this.timeStyle.setDataFormat(workbook.createDataFormat().getFormat(FORMAT_TIME));
        this.timeStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        this.timeStyle.setShrinkToFit(true);
        this.timeStyle.setWrapText(true);

        this.integerStyle = workbook.createCellStyle();
        this.integerStyle.setDataFormat(workbook.createDataFormat().getFormat(FORMAT_INTEGER));
        this.integerStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        this.integerStyle.setShrinkToFit(true);
        this.integerStyle.setWrapText(true);

        this.floatStyle = workbook.createCellStyle();
        this.floatStyle.setDataFormat(workbook.createDataFormat().getFormat(FORMAT_FLOAT));
        this.floatStyle.setVerticalAlignment(VerticalAlignment.CENTER);
        this.floatStyle.setShrinkToFit(true);
        this.floatStyle.setWrapText(true);
    }

    /**
     * Stores the element's UUID as a hidden comment authored with the company constant. The
     * argument is cast to Element without a check, so callers pass only Element instances, and
     * this.drawing must belong to the cell's sheet.
     */
    private void addIdentifierInComment(Object element, Cell cell) {
        Comment comment = this.drawing.createCellComment(this.anchor);
        comment.setString(this.factory.createRichTextString(((Element) element).getUuid().toString()));
        comment.setAuthor(IExcelProperties.AUTHOR);
        comment.setVisible(false);
        cell.setCellComment(comment);
    }

    /**
     * For each column with a non-empty possible-value list, copies the values into a new column of
     * the parameter sheet and adds a list validation on that column's data rows. nbCol counts
     * every column, including those without values, so it always matches the column index in the
     * sheet.
     */
    private void addValidations(Object sheetName, XSSFSheet sheet, List<Object> columnNames, int nbLines) {
        int nbCol = 0;
        for (Object property : columnNames) {
            PossibleValues possibleValues = this.table.getPossibleValues(sheetName, property);
            if (possibleValues != null) {
                List<String> values = possibleValues.getValues();
                if (!values.isEmpty()) {
                    WorkbookUtil.createSafeSheetName(possibleValues.getName(), '_');
                    // Values start at row 0 of the parameter sheet. Rows beyond the 200 created in
                    // export() are created here when a list is longer.
                    int rowNumber = 0;
                    for (String value : values) {
                        // add the value in the parameter sheet
                        Row row = this.parameterSheet.getRow(rowNumber);
                        if (row == null)
                            row = this.parameterSheet.createRow(rowNumber);
                        Cell cell = row.createCell(this.validationTableNumber, CellType.STRING);
                        cell.setCellValue(value);
                        rowNumber++;
                    }
                    // Covers only the data rows: header row 0 is left out, and the last row is
                    // nbLines-1.
                    CellRangeAddressList addressList = new CellRangeAddressList(1, nbLines - 1, nbCol, nbCol);
                    DataValidationHelper dataValidationHelper = sheet.getDataValidationHelper();
                    if (dataValidationHelper == null)
                        dataValidationHelper = new XSSFDataValidationHelper(sheet);
                    // Absolute reference to the list just written. Example: with
                    // validationTableNumber 1 and 3 values the formula is Parameters!$B$1:$B$3.
                    String reference = this.parameterSheet.getSheetName() + "!$"
                            + CellReference.convertNumToColString(this.validationTableNumber) + "$1:$"
                            + CellReference.convertNumToColString(this.validationTableNumber) + "$" + rowNumber;
                    // Advanced only after the reference is built, so the next list goes to the
                    // following column.
                    this.validationTableNumber++;
                    DataValidationConstraint constraint = dataValidationHelper.createFormulaListConstraint(reference);
                    DataValidation validation = dataValidationHelper.createValidation(constraint, addressList);
                    // Blank cells are accepted, and any entry outside the list is refused by a
                    // stop error box.
                    validation.setEmptyCellAllowed(true);
                    validation.setShowErrorBox(true);
                    validation.setErrorStyle(DataValidation.ErrorStyle.STOP);
                    sheet.addValidationData(validation);
                }
            }
            nbCol++;
        }
    }

    /**
     * Writes the values into the next free parameter column from row 0 and wraps them in a table
     * named tableName plus that column number. It reads rows with getRow without creating them, so
     * it relies on the 200 rows made in export(); a longer list meets a null row.
     */
    private XSSFTable createParameterTable(String tableName, List<String> possibleValues) {
        int rowNumber = 0;
        for (String value : possibleValues) {
            // add the value in the parameter sheet
            Row row = this.parameterSheet.getRow(rowNumber);
            Cell cell = row.createCell(this.validationTableNumber, CellType.STRING);
            cell.setCellValue(value);
            rowNumber++;
        }
        AreaReference reference = this.workbook.getCreationHelper().createAreaReference(
                new CellReference(this.parameterSheet.getSheetName(), 0, this.validationTableNumber, false, false),
                new CellReference(this.parameterSheet.getSheetName(), rowNumber - 1, this.validationTableNumber, false,
                        false));
        // Example: tableName "List" with validationTableNumber 2 and 4 values spans C1:C4 of the
        // parameter sheet and is named List2.
        XSSFTable table = this.parameterSheet.createTable(reference);
        table.setName(tableName + this.validationTableNumber);
        table.setDisplayName(tableName + this.validationTableNumber);
        this.validationTableNumber++;
        return table;
    }
}

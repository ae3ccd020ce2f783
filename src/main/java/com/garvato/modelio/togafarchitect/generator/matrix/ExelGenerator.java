/*
 * Writes a MatrixModel to an .xls file with Apache POI. generate loads the Matrix.xls template
 * from the project space or falls back to a blank workbook, builds the StyleManager from that
 * workbook, fills the sheet and saves it. The sheet gets the model name as its title at row 4,
 * column 0 (zero-based), and a header row of x element names two rows below. One row per y element
 * follows, whose cells list the link labels joining that pair.
 */
package com.garvato.modelio.togafarchitect.generator.matrix;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.togafarchitect.generator.utils.Messages;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.CellType;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * generate an exel file matrix
 *
 */
public class ExelGenerator {

    /**
     * Zero-based column and row of the title cell; the header row and the data rows are placed
     * relative to them.
     */
    private static int X_INIT=0;
    private static int Y_INIT=4;
    private static String template_path="/mda/TogafArchitect/res/template/Matrix.xls";
    
    /**
     * Rebuilt on each generate call because POI cell styles belong to one workbook.
     */
    private StyleManager style;
    private MatrixModel model;

    public ExelGenerator(MatrixModel model) {
        this.model=model;
    }

    
    public void generate(File file) {
        HSSFWorkbook workbook = loadTemplate();
        if (workbook == null) {
            workbook = new HSSFWorkbook();
        }
        style=new StyleManager(workbook);
        createMatrix(workbook);
        fileProduction(file,workbook);
    }


    private void createMatrix(HSSFWorkbook workbook) {
        int rowcount=Y_INIT;
        int cellcount=X_INIT;
        
        // A template sheet named Matrix is reused; without it a new sheet named after the model is
        // created.
        HSSFSheet sheet=workbook.getSheet("Matrix");
        if(sheet==null) {
            sheet=workbook.createSheet(model.getName());
        }
        HSSFRow title_row = sheet.getRow(Y_INIT);
        if (title_row == null) {
            title_row = sheet.createRow(Y_INIT);
        }
        HSSFCell title_cell=title_row.getCell(X_INIT);
        if(title_cell==null) {
            title_cell=title_row.createCell(X_INIT, CellType.STRING);
        }
        title_cell.setCellValue(model.getName());
        
        HSSFRow x_row=sheet.createRow(Y_INIT+2);
        HSSFCell corner_cell=x_row.createCell(X_INIT);
        corner_cell.setCellStyle(style.Corner);
        // Column 0 of the header row holds the corner cell, so x names start at column 1: with x
        // elements A and B they fill columns 1 and 2 of row 6.
        cellcount++;
        for(String xElement : model.getxElements()) {
            HSSFCell cell=x_row.createCell(cellcount, CellType.STRING);
            cell.setCellValue(xElement);
            cell.setCellStyle(style.COLUMNStyle);
            cellcount++;
        } 
        rowcount=Y_INIT+3;
        for(String    yElement :  model.getyElements()) {
            cellcount=X_INIT;
            HSSFRow row=sheet.createRow(rowcount);
            HSSFCell cell_y=row.createCell(cellcount, CellType.STRING);
            cell_y.setCellValue(yElement);
            cell_y.setCellStyle(style.getNextRowStyle());
            // Passing the whole list of labels selects the List overload, which writes every
            // matching label.
            createMatrixContent(row,cellcount+1,yElement,model.getLinkElements());
            rowcount++;
        }
    }


    /**
     * Marks one link type only: the cell holds X when linkElement links the pair, and an empty
     * string otherwise.
     */
    private void createMatrixContent(HSSFRow row, int cellcount, String yElement,String linkElement) {
        for(String    xElement :  model.getxElements()) {
            HSSFCell content_cell=row.createCell(cellcount, CellType.STRING);
            content_cell.setCellStyle(style.getRowStyle());
            if(model.hasLink(xElement,yElement,linkElement)) {
                content_cell.setCellValue("X");
            } else {
                content_cell.setCellValue("");
            }
            cellcount++;
        }
    }



    private HSSFWorkbook loadTemplate() {
        try {
            // The template path is appended as text to the project space path; any failure, such
            // as a missing file, is printed and yields null.
            FileInputStream in = new FileInputStream(new File(Modelio.getInstance().getContext().getProjectSpacePath()+ template_path));
            return new HSSFWorkbook(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    
    private void fileProduction(File file, HSSFWorkbook workbook) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            workbook.write(out);
        } catch (FileNotFoundException exception) {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    Messages.getString("Ui.ErrorTitle"),
                    Messages.getString("Info.FilenameCannotBeWritten"));
        } catch (IOException exception) {
            MessageDialog.openError(Display.getDefault().getActiveShell(),
                    Messages.getString("Ui.ErrorTitle"),
                    Messages.getString("Info.FilenameCannotBeWritten"));
        }
    }
    
    
    private void createMatrixContent(HSSFRow row, int cellcount, String yElement,List<String> linkElements) {
        for(String    xElement :  model.getxElements()) {
            HSSFCell content_cell=row.createCell(cellcount, CellType.STRING);
            content_cell.setCellStyle(style.getRowStyle());
            // Collects every label linking the pair, in linkElements order and comma separated:
            // with uses and calls both present the cell reads uses,calls, and with none it stays
            // empty.
            String value="";
            for(String link : linkElements) {
                if(model.hasLink(xElement,yElement,link)) {
                    if(value.equals("")) {
                        value=link;
                    } else {
                        value+=","+link;
                    }
                }
            }
            content_cell.setCellValue(value);
            cellcount++;
        }        
    }

   
    
}

/*
 * Builds the four cell styles of a matrix sheet in one HSSF workbook and hands out the two row
 * styles in turn, so successive data rows alternate. The styles are created by the workbook passed
 * to the constructor. The alternation state lives in the instance, so a new StyleManager starts
 * again from ROWStylePrim.
 */
package com.garvato.modelio.togafarchitect.generator.matrix;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

/**
 * Cell styles for the matrix: corner, column header, and two alternating row styles.
 */
public class StyleManager {

    /**
     * These public fields are set once by the constructor, and callers read them directly for the
     * corner and header cells.
     */
    public HSSFCellStyle Corner;
    public HSSFCellStyle COLUMNStyle;
    public HSSFCellStyle ROWStylePrim;
    public HSSFCellStyle ROWStyleSecond;
    private HSSFCellStyle curent_row;
    /**
     * Returns the style last chosen by getNextRowStyle without advancing.
     */
    public HSSFCellStyle getRowStyle() {
        return curent_row;
    }
    
    /**
     * Toggles between the two row styles on each call, so consecutive rows alternate.
     */
    public HSSFCellStyle getNextRowStyle() {
        // The styles are compared by reference, so any value other than ROWStylePrim, including
        // the initial ROWStyleSecond, yields ROWStylePrim. Three calls return Prim, Second, Prim.
        if(curent_row==ROWStylePrim) {
            curent_row=ROWStyleSecond;
        } else {
            curent_row=ROWStylePrim;
        }
        return curent_row;
    }
    
    /**
     * One font is shared by all four styles.
     */
    public StyleManager(HSSFWorkbook workbook) {
        // The font is created from the same workbook as the styles that use it.
        HSSFFont font=workbook.createFont();
        font.setBold(false);
        
        Corner=workbook.createCellStyle();
        Corner.setAlignment(HorizontalAlignment.CENTER);
        Corner.setFillBackgroundColor((short)8);
        
        Corner.setBorderTop(BorderStyle.MEDIUM);
        Corner.setBorderBottom(BorderStyle.MEDIUM);
        Corner.setBorderLeft(BorderStyle.MEDIUM);
        Corner.setBorderRight(BorderStyle.MEDIUM);
        Corner.setFont(font);

        COLUMNStyle=workbook.createCellStyle();
        COLUMNStyle.setAlignment(HorizontalAlignment.CENTER);
        COLUMNStyle.setFillBackgroundColor((short)55);

        COLUMNStyle.setBorderTop(BorderStyle.MEDIUM);
        COLUMNStyle.setBorderBottom(BorderStyle.MEDIUM);
        COLUMNStyle.setBorderLeft(BorderStyle.MEDIUM);
        COLUMNStyle.setBorderRight(BorderStyle.MEDIUM);
        COLUMNStyle.setFont(font);

        ROWStylePrim=workbook.createCellStyle();
        ROWStylePrim.setAlignment(HorizontalAlignment.CENTER);
        // Row styles set only left and right borders, so stacked rows show vertical separators but
        // no lines between rows.
        ROWStylePrim.setBorderLeft(BorderStyle.MEDIUM);
        ROWStylePrim.setBorderRight(BorderStyle.MEDIUM);
        ROWStylePrim.setFillBackgroundColor((short)54);
        ROWStylePrim.setFillForegroundColor((short)54);
        // SOLID_FOREGROUND paints the cell with the foreground color, which is why each row style
        // sets its foreground to the same index as its background.
        ROWStylePrim.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        ROWStylePrim.setFont(font);
        
        ROWStyleSecond=workbook.createCellStyle();
        ROWStyleSecond.setAlignment(HorizontalAlignment.CENTER);
        ROWStyleSecond.setFillBackgroundColor((short)22);
        ROWStyleSecond.setFillForegroundColor((short)22);
        ROWStyleSecond.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        ROWStyleSecond.setBorderLeft(BorderStyle.MEDIUM);
        ROWStyleSecond.setBorderRight(BorderStyle.MEDIUM);
        ROWStyleSecond.setFont(font);
        
        // Starting at ROWStyleSecond makes the first data row get ROWStylePrim.
        curent_row=ROWStyleSecond;
    }
}

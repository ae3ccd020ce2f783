package com.garvato.modelio.togafarchitect.generator.matrix;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Cell styles for the matrix: corner, column header, and two alternating row styles.
 */
public class StyleManager {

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
        HSSFFont font=workbook.createFont();
        font.setBoldweight((short)10);
        
        Corner=workbook.createCellStyle();
        Corner.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        Corner.setFillBackgroundColor((short)8);
        
        Corner.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);
        Corner.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
        Corner.setBorderLeft(HSSFCellStyle.BORDER_MEDIUM);
        Corner.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
        Corner.setFont(font);

        COLUMNStyle=workbook.createCellStyle();
        COLUMNStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        COLUMNStyle.setFillBackgroundColor((short)55);

        COLUMNStyle.setBorderTop(HSSFCellStyle.BORDER_MEDIUM);
        COLUMNStyle.setBorderBottom(HSSFCellStyle.BORDER_MEDIUM);
        COLUMNStyle.setBorderLeft(HSSFCellStyle.BORDER_MEDIUM);
        COLUMNStyle.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
        COLUMNStyle.setFont(font);

        ROWStylePrim=workbook.createCellStyle();
        ROWStylePrim.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        ROWStylePrim.setBorderLeft(HSSFCellStyle.BORDER_MEDIUM);
        ROWStylePrim.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
        ROWStylePrim.setFillBackgroundColor((short)54);
        ROWStylePrim.setFillForegroundColor((short)54);
        ROWStylePrim.setFont(font);
        
        ROWStyleSecond=workbook.createCellStyle();
        ROWStyleSecond.setAlignment(HSSFCellStyle.ALIGN_CENTER);
        ROWStyleSecond.setFillBackgroundColor((short)22);
        ROWStyleSecond.setBorderLeft(HSSFCellStyle.BORDER_MEDIUM);
        ROWStyleSecond.setBorderRight(HSSFCellStyle.BORDER_MEDIUM);
        ROWStyleSecond.setFont(font);
        
        // Starting at ROWStyleSecond makes the first data row get ROWStylePrim.
        curent_row=ROWStyleSecond;
    }
}

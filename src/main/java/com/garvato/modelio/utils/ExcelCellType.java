/*
 * Enumerates four cell content kinds named Boolean, Multitext, Text and RichText.
 */
package com.garvato.modelio.utils;

public enum ExcelCellType {
    Boolean, Multitext, Text, RichText;
}

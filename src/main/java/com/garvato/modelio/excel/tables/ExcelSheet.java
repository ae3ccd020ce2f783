/*
 * Pairs a sheet name with its colour bytes, kept as given; the colour may be null.
 */
package com.garvato.modelio.excel.tables;

public class ExcelSheet {
	private String sheetName;
	private byte[] color;

	public ExcelSheet(String sheetName, byte[] color) {
		this.sheetName = sheetName;
		this.color = color;
	}

	public String getName() {
		return sheetName;
	}

	public byte[] getColor() {
		return color;
	}

}

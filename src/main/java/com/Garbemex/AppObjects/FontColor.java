package com.Garbemex.AppObjects;

/**
 * A colour offered by ColorDialog: its name and its #RRGGBB code.
 */
public class FontColor {
	private String colorName,colorCode;
	public FontColor(String colorName,String colorCode) {
		this.colorName = colorName;
		this.colorCode = colorCode;
	}
	public String getColorName() {
		return colorName;
	}
	public String getColorCode() {
		return colorCode;
	}
}

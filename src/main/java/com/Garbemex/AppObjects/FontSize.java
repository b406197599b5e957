/*
 * Pairs a font size with a sample text; neither value is checked.
 */
package com.Garbemex.AppObjects;

public class FontSize {
	private int fontsize;
	private String fontsample;
	public int getFontsize() {
		return fontsize;
	}
	public void setFontsize(int fontsize) {
		this.fontsize = fontsize;
	}
	public String getFontsample() {
		return fontsample;
	}
	public void setFontsample(String fontsample) {
		this.fontsample = fontsample;
	}
}

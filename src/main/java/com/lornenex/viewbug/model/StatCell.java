/*
 * Holds one statistic cell as a title and value string pair, read back through getters.
 */
package com.lornenex.viewbug.model;

public class StatCell {
	public String cell_tittle;
	public String cell_value;

	/**
	 * Uses empty strings rather than null, so a default cell always returns text.
	 */
	public StatCell(){
		this.cell_tittle = "";
		this.cell_value = "";
	}

	public StatCell(String cell_tittle, String cell_value){
		this.cell_tittle = cell_tittle;
		this.cell_value = cell_value;
	}

	public String getCell_tittle() {
		return cell_tittle;
	}

	public String getCell_value() {
		return cell_value;
	}
}

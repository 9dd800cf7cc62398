/*
 * Holds one hadis's Arabic text, Persian text and reference as immutable strings. The constructor
 * accepts a masoomId but keeps no copy of it, so the three getters return only what was passed in.
 */
package com.galbevio.chehelhadis;

// One row of tblHadis, in the column order HadisDatabase reads. Nothing reads Masoom_Id back.
public class HadisItem {
	private final String arabicText;
	private final String persianText;
	private final String reference;

	public HadisItem(String arabicText, String persianText, String reference, int masoomId) {
		this.arabicText = arabicText;
		this.persianText = persianText;
		this.reference = reference;
	}

	public String getArabicText() {
		return arabicText;
	}

	public String getPersianText() {
		return persianText;
	}

	public String getReference() {
		return reference;
	}
}

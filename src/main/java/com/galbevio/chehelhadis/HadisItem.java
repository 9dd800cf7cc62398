package com.galbevio.chehelhadis;

// One row of tblHadis, in the column order HadisDatabase reads
public class HadisItem {
	private final String arabicText;
	private final String persianText;
	private final String reference;
	private final int masoomId;

	public HadisItem(String arabicText, String persianText, String reference, int masoomId) {
		this.arabicText = arabicText;
		this.persianText = persianText;
		this.reference = reference;
		this.masoomId = masoomId;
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

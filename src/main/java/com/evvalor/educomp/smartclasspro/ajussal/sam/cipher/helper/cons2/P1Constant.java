/*
 * Supplies the P1 byte, zero, which HeaderProvider places third in each header.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons2;

public class P1Constant {

	/**
	 * P1 constant.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "unused", "SpellCheckingInspection", "RedundantSuppression"})
	private byte p1 = 0x00;

	public byte getP1() {
		return this.p1;
	}

}

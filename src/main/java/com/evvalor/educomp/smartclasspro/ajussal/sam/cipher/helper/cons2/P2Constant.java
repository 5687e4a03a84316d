/*
 * Supplies the P2 byte, zero, which HeaderProvider places fourth and last in each header.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons2;

public class P2Constant {
	/**
	 * P2 constant.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "unused", "SpellCheckingInspection", "RedundantSuppression"})
	private byte p2 = 0x00;

	public byte getP2() {
		return this.p2;
	}
}

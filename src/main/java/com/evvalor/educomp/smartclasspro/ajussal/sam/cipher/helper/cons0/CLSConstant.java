/*
 * Holds the class byte that HeaderProvider writes as the first byte of every four-byte command
 * header.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons0;

public class CLSConstant {

	/**
	 * apdu command class.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "unused", "RedundantSuppression"})
	private byte cls = (byte) 0x90;

	public byte getCLS() {
		return this.cls;
	}

}

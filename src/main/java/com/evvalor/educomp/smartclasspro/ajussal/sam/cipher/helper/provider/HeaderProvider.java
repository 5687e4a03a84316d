/*
 * Builds four-byte command headers in APDU layout: class byte, command index byte, P1 and P2. Each
 * static method allocates a new array and fills it the same way from CLSConstant, IndexContants,
 * P1Constant and P2Constant, so only the second byte differs between methods. For example,
 * getUnlockHeader yields 0x90 0x02 0x00 0x00. Every call returns a fresh array and nothing is kept
 * between calls, so a caller may modify its result without affecting later calls.
 */
package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.provider;

import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons0.CLSConstant;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons1.IndexContants;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons2.P1Constant;
import com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons2.P2Constant;

/**
 * All members are static and the class is final, so it cannot be subclassed.
 */
public final class HeaderProvider {


	/**
	 *
	 * @return install header bytes
	 */
	public static byte[] getInstallHeader() {
		// The array position defines the field: 0 is the class, 1 the command index, 2 P1 and 3
		// P2.
		final byte[] header = new byte[4];
		// The holder objects are created anew on every call, but their values come from fixed
		// field initializers, so every call returns the same bytes.
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		// The install index is 0x00, giving 0x90 0x00 0x00 0x00.
		header[1] = indCons.getInstallIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}

	/**
	 *
	 * @return Challenge encryption header bytes
	 */
	public static byte[] getChalEncryptHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		// Encryption uses index 0x30; the decryption header below differs only in this byte, which
		// is 0x31 there.
		header[1] = indCons.getChalEncIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}

	/**
	 *
	 * @return Challenge decryption header bytes
	 */
	public static byte[] getChalDecryptHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		header[1] = indCons.getChalDecIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}

	/**
	 *
	 * @return initMigration header bytes
	 */
	public static byte[] getInitMigrationHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();


		header[0] = clsCons.getCLS();
		// The three migration headers use the consecutive indexes 0x40, 0x41 and 0x42.
		header[1] = indCons.getInitMigrationIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}
	/**
	 *
	 * @return migration header bytes
	 */
	public static byte[] getMigrationHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		header[1] = indCons.getMigrationIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}
	/**
	 *
	 * @return purgeMigration header bytes
	 */
	public static byte[] getPurgeMigrationHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		header[1] = indCons.getPurgeMigrationIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}
	/**
	 *
	 * @return content header bytes
	 */
	public static byte[] getContentHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		// The content key index is 0x11, giving 0x90 0x11 0x00 0x00.
		header[1] = indCons.getContentIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}
	/**
	 *
	 * @return unlock header bytes
	 */
	public static byte[] getUnlockHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		header[1] = indCons.getUnlockIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}
	/**
	 *
	 * @return server date header bytes
	 */
	public static byte[] getServerDateHeader() {
		final byte[] header = new byte[4];
		final CLSConstant clsCons = new CLSConstant();
		final IndexContants indCons = new IndexContants();
		final P1Constant p1 = new P1Constant();
		final P2Constant p2 = new P2Constant();

		header[0] = clsCons.getCLS();
		// The server date index is 0x60, giving 0x90 0x60 0x00 0x00.
		header[1] = indCons.getServerDateIndex();
		header[2] = p1.getP1();
		header[3] = p2.getP2();

		return header;
	}

}

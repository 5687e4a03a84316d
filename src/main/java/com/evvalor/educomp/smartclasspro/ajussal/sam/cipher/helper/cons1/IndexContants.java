package com.evvalor.educomp.smartclasspro.ajussal.sam.cipher.helper.cons1;

public class IndexContants {

	/**
	 * Intstall Applet Index.
	 */
	@SuppressWarnings({"unused", "FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte installInd = 0x00;
	/**
	 * Unlock Key Index.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression", "StringOperationCanBeSimplified"})
	private byte unlockInd = 0x02;
	/**
	 * Challenge Index for Encryption.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte chalEncrypt = 0x30;
	/**
	 * Challenge Index for Decryption.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte chalDecrypt = 0x31;
	/**
	 * Initialize Migration Index.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte initMigration = 0x40;
	/**
	 * Migration Index.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte migration = 0x41;
	/**
	 * Purge Migration Index.
	 */
	@SuppressWarnings({"FieldCanBeLocal", "SpellCheckingInspection", "RedundantSuppression"})
	private byte purgeMigration = 0x42;
	/**
	 * Content Key Index.
	 */
	@SuppressWarnings({"SpellCheckingInspection", "FieldCanBeLocal"})
	private byte content = 0x11;
	/**
	 * Server Date Index.
	 */
	@SuppressWarnings("SpellCheckingInspection")
	private byte serverDate = 0x60;

	/**
	 * 
	 * @return install index
	 */
	public byte getInstallIndex() {
		return this.installInd;
	}
	
	/**
	 * 
	 * @return chaleneg Encrypt index
	 */
	public byte getChalEncIndex() {
		return this.chalEncrypt;
	}
	/**
	 * 
	 * @return chalenge Decrypt index
	 */
	public byte getChalDecIndex() {
		return this.chalDecrypt;
	}
	/**
	 * 
	 * @return initMigration Index
	 */
	public byte getInitMigrationIndex() {
		return this.initMigration;
	}
	/**
	 * 
	 * @return migration Index
	 */
	public byte getMigrationIndex() {
		return this.migration;
	}
	/**
	 * 
	 * @return purgeMigration Index
	 */
	public byte getPurgeMigrationIndex() {
		return this.purgeMigration;
	}
	/**
	 * 
	 * @return content Key Index
	 */
	public byte getContentIndex() {
		return this.content;
	}
	/**
	 * 
	 * @return unlock Index
	 */
	public byte getUnlockIndex() {
		return this.unlockInd;
	}
	/**
	 * 
	 * @return serverDate Index
	 */
	public byte getServerDateIndex() {
		return this.serverDate;
	}

}

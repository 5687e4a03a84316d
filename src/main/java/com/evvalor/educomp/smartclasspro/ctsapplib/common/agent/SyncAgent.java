package com.evvalor.educomp.smartclasspro.ctsapplib.common.agent;

/**
 * Holds one flag. It reads false until setValid is called.
 */
public class SyncAgent {
	
	private boolean mValid;

	/**
	 * @return the valid
	 */
	public boolean isValid() {
		return mValid;
	}

	/**
	 * @param valid the valid to set
	 */
	public void setValid(boolean valid) {
		this.mValid = valid;
	}


}

package com.evvalor.educomp.util;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Context for the app-signature hash that the SMS Retriever matches against the OTP message; the
 * OTP dialog only creates it.
 */
public class AppSignatureHashHelper extends ContextWrapper {

    public AppSignatureHashHelper(Context context) {
        super(context);
    }
}

// Stand-in for the PayU billing SDK, which is not served: it only keeps the context it is given.
package com.payu.india.Payu;

import android.content.Context;

public class Payu {

    private static Payu instance;
    private final Context context;

    private Payu(Context context) {
        this.context = context;
    }

    public static Payu setInstance(Context context) {
        instance = new Payu(context);
        return instance;
    }
}

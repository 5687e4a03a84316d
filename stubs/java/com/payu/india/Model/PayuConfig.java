// Stand-in for the PayU billing SDK's config, which is not served: it keeps the environment.
package com.payu.india.Model;

import java.io.Serializable;

public class PayuConfig implements Serializable {

    private int environment;

    public void setEnvironment(int environment) {
        this.environment = environment;
    }
}

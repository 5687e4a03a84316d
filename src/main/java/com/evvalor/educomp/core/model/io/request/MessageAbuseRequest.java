/*
 * Sends one MessageAbuse record under msgAbuse, and extends the empty BaseRequest.
 */
package com.evvalor.educomp.core.model.io.request;

import com.evvalor.educomp.core.model.MessageAbuse;

public class MessageAbuseRequest extends BaseRequest {

    public MessageAbuse msgAbuse;
}

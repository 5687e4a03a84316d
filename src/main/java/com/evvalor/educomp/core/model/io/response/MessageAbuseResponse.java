/*
 * Returns the MessageAbuse record under msgAbuse, the same type that MessageAbuseRequest sends.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.MessageAbuse;

public class MessageAbuseResponse extends BaseResponse {

    public MessageAbuse msgAbuse;
}

/*
 * Returns one MessageDetails under message, the same shape as MessageCreateResponse.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.io.MessageDetails;

public class MessageDetailsResponse extends BaseResponse {
    public MessageDetails message;
}

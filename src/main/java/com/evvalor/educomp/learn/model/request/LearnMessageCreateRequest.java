/*
 * Wraps one LearnMessageCreate in the field named message.
 */
package com.evvalor.educomp.learn.model.request;

import com.evvalor.educomp.learn.model.LearnMessageCreate;

public class LearnMessageCreateRequest {

    public LearnMessageCreate message;
}

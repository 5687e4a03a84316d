/*
 * Common parent of the response types here; Error is the imported model class, not
 * java.lang.Error.
 */
package com.evvalor.educomp.core.model.io.response;

import com.evvalor.educomp.core.model.Error;

public class BaseResponse
{
    public Error error;
    public Warning warning ;

}

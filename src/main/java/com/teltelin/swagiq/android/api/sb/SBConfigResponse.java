package com.teltelin.swagiq.android.api.sb;

import com.teltelin.swagiq.android.models.SBConfig;

import m5.a_2;
import m5.c_2;

/**
 * This has no status field, unlike SBApiResponse, so its outcome comes from code, which may be
 * null; message holds an SBConfig.
 */
public class SBConfigResponse {

    public static int CONFIG_CODE_SUCCESS;

    @a_2 @c_2("code") private Integer code;

    @a_2 @c_2("message") private SBConfig message;

    public Integer getCode() {
        return code;
    }

    public SBConfig getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(SBConfig message) {
        this.message = message;
    }
}

package com.teltelin.swagiq.android.api;

import j$.time.LocalDateTime;
import j$.time.ZonedDateTime;

import java.lang.reflect.Type;

import l5.g_2;
import l5.h_2;
import l5.i_2;
import l5.n_2;

public final class LocalDateTimeDeserializer implements h_2 {
    public static final int $stable = 0;

    @Override
    public j$.time.LocalDateTime deserialize(i_2 json, Type typeOfT, g_2 context) {
        try {
            n_2 primitive = json != null ? json.p() : null;
            String text = primitive != null ? primitive.I() : null;
            // The text needs a zone or offset such as Z. The offset is dropped, keeping the
            // wall-clock time. Missing or unparsable input yields null.
            return ZonedDateTime.parse(text).toLocalDateTime();
        } catch (Exception e) {
            return null;
        }
    }
}

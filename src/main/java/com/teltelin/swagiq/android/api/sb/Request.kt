package com.teltelin.swagiq.android.api.sb

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

interface Request {
    // Serializes this request to JSON and reads it back as a flat map of form fields.
    val mapFormUrlEncodedRequest: Map<String, String> get() {
        val gson = Gson()
        // Keys are the property names. Gson skips null properties, so unset optional fields never
        // reach the map.
        return gson.fromJson(gson.toJson(this),
            object : TypeToken<Map<String, String>>() {}.type) as Map<String, String>
    }
}

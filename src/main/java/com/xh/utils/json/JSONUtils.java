/*
 * Wraps one shared Jackson ObjectMapper that turns JSON text or bytes into an instance of a given
 * class and writes objects back to JSON text; fields in the input that the target class lacks are
 * ignored rather than failing the read.
 */
package com.xh.utils.json;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * json工具类
 */
public class JSONUtils {

    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * Malformed JSON or a value that does not fit the target type throws IOException to the
     * caller.
     */
    public static <T> T readValue(String content, Class<T> clazz) throws IOException {
        return OBJECT_MAPPER.readValue(content, clazz);
    }

    public static <T> T readValue(byte[] content, Class<T> clazz) throws IOException {
        return OBJECT_MAPPER.readValue(content, clazz);
    }

    public static String writeToString(Object object) throws JsonProcessingException {
        return OBJECT_MAPPER.writeValueAsString(object);
    }

}

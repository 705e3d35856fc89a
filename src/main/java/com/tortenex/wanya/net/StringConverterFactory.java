/*
 * Lets Retrofit return a response body as a plain String, and leaves every other type to the
 * converters registered after it.
 */
package com.tortenex.wanya.net;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

final class StringConverterFactory extends Converter.Factory {

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    private StringConverterFactory() {
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        if (type == String.class) {
            return new Converter<ResponseBody, String>() {
                @Override
                public String convert(ResponseBody value) throws IOException {
                    return readString(value);
                }
            };
        }

        // Returning null tells Retrofit to try the next converter factory.
        return null;
    }

    String readString(ResponseBody value) throws IOException {
        // The finally block closes the body even when reading it throws.
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}

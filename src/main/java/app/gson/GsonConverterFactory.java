package app.gson;

import b6.f_2;
import b6.u_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import w0.e_2;
import w0.y_2;

import y3.f0_2;
import y3.h0_2;

import b1.a_2;

/**
 * Builds the request and response converters; both share the one gson field, while each call gets
 * its own adapter for the requested type.
 */
public final class GsonConverterFactory extends f_2.a_2 {
    public final e_2 gson;

    public static GsonConverterFactory createDefault() {
        return create(new e_2());
    }

    public static GsonConverterFactory create(e_2 gson) {
        // Fails fast on null here; the public constructor performs no such check.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(e_2 gson) {
        this.gson = gson;
    }

    @Override
    public f_2<?, f0_2> c(Type type, Annotation[] annotations, Annotation[] methodAnnotations, u_2 retrofit) {
        y_2<?> adapter = gson.p(a_2.c(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public f_2<h0_2, ?> d(Type type, Annotation[] annotations, u_2 retrofit) {
        y_2<?> adapter = gson.p(a_2.c(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}

/*
 * Plugs Gson into Retrofit. For each request or response body type, it asks the shared Gson for a
 * TypeAdapter and wraps it in the matching converter from this package, so the converters follow
 * that Gson's settings.
 */
package app.gson;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.reflect.TypeToken;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        // The null check happens only in this factory method; calling the public constructor
        // directly skips it.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Parameter and method annotations are not consulted, so the adapter depends only on the
        // declared type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // A generic body type such as List<Foo> yields an adapter for that full type, not just for
        // the raw class.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}

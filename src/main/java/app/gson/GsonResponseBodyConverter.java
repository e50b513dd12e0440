package app.gson;

import b6.f_2;

import java.io.IOException;

import c1.a_2;
import c1.c_2;

import w0.e_2;
import w0.l_2;
import w0.y_2;

import y3.h0_2;

public final class GsonResponseBodyConverter<T> implements f_2<h0_2, T> {
    public final e_2 gson;
    public final y_2<T> adapter;

    public GsonResponseBodyConverter(e_2 gson, y_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T a(h0_2 value) throws IOException {
        a_2 jsonReader = gson.v(value.y());
        try {
            T result = adapter.e(jsonReader);
            // Anything left after the first value makes this throw instead of returning a partly
            // read body.
            if (jsonReader.H0() != c_2.END_DOCUMENT) {
                throw new l_2("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on every path, including parse failures.
            value.close();
        }
    }
}

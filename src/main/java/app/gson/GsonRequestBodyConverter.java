package app.gson;

import b6.f_2;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import c1.d_2;

import p4.m_2;

import w0.e_2;

import y3.f0_2;
import y3.y_2;

public final class GsonRequestBodyConverter<T> implements f_2<T, f0_2> {
    public static final y_2 MEDIA_TYPE = y_2.h("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final e_2 gson;
    public final w0.y_2<T> adapter;

    public GsonRequestBodyConverter(e_2 gson, w0.y_2<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public f0_2 a(T value) throws IOException {
        m_2 buffer = new m_2();
        // Encodes as UTF-8 to match the charset declared in MEDIA_TYPE; changing one without the
        // other mislabels the body.
        OutputStreamWriter writer = new OutputStreamWriter(buffer.z0(), UTF8);
        d_2 jsonWriter = gson.w(writer);
        adapter.i(jsonWriter, value);
        // Must run before buffer is read, so any characters still held by the writers reach
        // buffer.
        jsonWriter.close();
        return f0_2.h(MEDIA_TYPE, buffer.j());
    }
}

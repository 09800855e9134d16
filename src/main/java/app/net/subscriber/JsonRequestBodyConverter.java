package app.net.subscriber;

import e.n.b.k_2;
import e.n.b.y;

import g.b0;
import g.v;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import retrofit2.Converter;

/**
 * Encodes request bodies as UTF-8 JSON.
 */
public class JsonRequestBodyConverter<T> implements Converter<T, b0>
{

    /**
     * Declared charset matches the UTF8 writer used in convert.
     */
    public static final v JSON_MEDIA_TYPE =
            v.b("application/json; charset=UTF-8");
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final k_2 gson;
    public final y<T> adapter;

    public JsonRequestBodyConverter(k_2 gson, y<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    /**
     * The body bytes are taken from the buffer only after jsonWriter is closed, so all written
     * output is included.
     */
    @Override public b0 convert(T value) throws IOException {
        h.d_2 buffer = new h.d_2();
        Writer writer = new OutputStreamWriter(new h.c_2(buffer), UTF8);
        e.n.b.d0.c_2 jsonWriter = gson.f(writer);
        adapter.b(jsonWriter, value);
        jsonWriter.close();
        return b0.create(JSON_MEDIA_TYPE, buffer.m());
    }
}

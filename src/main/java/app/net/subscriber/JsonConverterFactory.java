package app.net.subscriber;

import e.n.b.k_2;
import e.n.b.y;

import g.b0;
import g.d0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds request and response converters around one shared gson instance.
 */
public class JsonConverterFactory extends Converter.Factory
{
    public final k_2 gson;

    public JsonConverterFactory(k_2 gson) {
        // Fails at construction, so every converter later gets a non-null gson.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, b0> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // If construction throws, null is returned, and Retrofit treats that as this factory not
        // handling the type.
        y<Object> adapter = gson.c(new e.n.b.c0.a(type));
        JsonRequestBodyConverter<Object> converter = null;
        try {
          converter = new JsonRequestBodyConverter<>(gson, adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return converter;
    }

    @Override
    public Converter<d0, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        y<Object> adapter = gson.c(new e.n.b.c0.a(type));
        JsonResponseBodyConverter<Object> converter = null;
        try {
          converter = new JsonResponseBodyConverter<>(gson, adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return converter;
    }
}

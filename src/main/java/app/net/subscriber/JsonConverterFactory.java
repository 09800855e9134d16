/*
 * Retrofit converter factory that moves request and response bodies to and from JSON with a single
 * Gson: for each declared type it gets a Gson TypeAdapter and wraps it in JsonRequestBodyConverter
 * or JsonResponseBodyConverter.
 */
package app.net.subscriber;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Objects;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory
{
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        // A null Gson fails here, when the factory is built, instead of on the first request.
        Objects.requireNonNull(gson, "gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up per declared type, so the Integer, Long and Double adapters
        // registered on this Gson also apply to fields nested inside bodies.
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        JsonRequestBodyConverter<Object> converter = null;
        try {
          converter = new JsonRequestBodyConverter<>(gson, adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return converter;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        JsonResponseBodyConverter<Object> converter = null;
        try {
          converter = new JsonResponseBodyConverter<>(gson, adapter);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return converter;
    }
}

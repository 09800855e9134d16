/*
 * Reads the whole response body as text, then parses it with the Gson TypeAdapter. When parsing
 * fails, it falls back to a ResultList built from the raw JSON's code and data fields, cast to the
 * requested type. If that also fails, convert returns null. The body is closed on every path by
 * the finally block.
 */
package app.net.subscriber;

import com.jaldafen.bean.ResultList;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import okhttp3.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.json.JSONObject;

import retrofit2.Converter;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }



    @Override
    public T convert(ResponseBody responseBody) {
        // json stays "" when reading fails; the fallback's JSONObject("") then throws, and the
        // result stays null.
        String json="";
        T result=null;

        try
            {
                json = readText(responseBody.charStream());
                StringReader reader = new StringReader(json);
                JsonReader jsonReader = gson.newJsonReader(reader);
                result = adapter.read(jsonReader);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // fall back to a ResultList carrying only the raw code and data
                int code=0;
                String msg="";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if(jsonObject.has("code")){
                        // For example, {"code":500,"data":"x"} with a shape the adapter rejects
                        // gives a ResultList with code 500 and data "x"; a missing field keeps 0
                        // or "", and getString turns non-string data into its text.
                        code=jsonObject.getInt("code");
                    }
                    if(jsonObject.has("data")) {
                        msg = jsonObject.getString("data");
                    }

                    ResultList result3 = new ResultList();
                    result3.code=code;
                    result3.data=msg;
                    result= (T) result3;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }
            finally
            {
                responseBody.close();
            }

        return result;
    }

    /**
     * Joins lines with CRLF, so the text always ends with a line break; on IOException it returns
     * "" instead of the partial text.
     */
    public static String readText(Reader reader) {
        try
        {
            BufferedReader br = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null)
            {
                sb.append(line);
                sb.append("\r\n");
            }
            return sb.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return "";
    }

}

package com.evrovan.commonlib.kits;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

public class JsonUtil {

    /**
     * 把JsonObject的第一层转成Map: 字符串、数字、布尔值取其值, 其余(对象、数组)保留JsonElement, null值为null
     */
    public static HashMap<String, Object> parserJsonObject(JsonObject jsonObject) {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            JsonElement value = entry.getValue();
            Object result = value;
            if (value.isJsonNull()) {
                result = null;
            } else if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    result = primitive.getAsBoolean();
                } else if (primitive.isNumber()) {
                    result = primitive.getAsNumber();
                } else {
                    result = primitive.getAsString();
                }
            }
            map.put(entry.getKey(), result);
        }
        return map;
    }
}

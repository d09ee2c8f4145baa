/*
 * Parses a JSON string into O, either with Gson or with a subclass's own code. With defaultParse
 * true, parse reads the concrete O from the subclass's generic superclass and passes it to Gson.
 * With false, parse returns whatever customParse returns, which is null unless a subclass
 * overrides it.
 */
package com.evrovan.commonlib.parser;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * JSON解析
 */
public abstract class JsonParser<O> implements Parser<O> {
    /**
     * Set only by setEntityClass and stays null if the subclass does not fix O as a type argument.
     */
    Class<O> entityClass;
    boolean defaultParse = true;

    public JsonParser(boolean defaultParse) {
        this.defaultParse = defaultParse;
    }

    public JsonParser() {
        this(true);
    }

    @SuppressWarnings("unchecked")
    private void setEntityClass() {
        // Works only through a subclass that names O, e.g. class UserParser extends
        // JsonParser<User> gives User.class; a direct instance has no parameterized superclass, so
        // entityClass keeps its previous value.
        Type mySuperClass = getClass().getGenericSuperclass();
        if (mySuperClass instanceof ParameterizedType) {
            entityClass = (Class<O>) ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
        }
    }

    @Override
    public O parse(String data) {
        O o = null;
        if (defaultParse) {
            // Recomputed on each parse call rather than cached once in the constructor.
            setEntityClass();
            // Any exception thrown while parsing is printed and swallowed, so a malformed input
            // makes parse return null.
            try {
                Gson gson = new Gson();
                o = gson.fromJson(data, entityClass);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            o = customParse(data);
        }
        return o;
    }

    /**
     * Default returns null; override it when constructing with defaultParse false.
     */
    public O customParse(String data) {
        return null;
    }
}

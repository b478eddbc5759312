/*
 * greenDAO property converter that stores a CollectionItem array as one JSON string with Gson and
 * parses it back. A new Gson instance is built on each call.
 */
package com.evvitra.game.klondike.game.collection.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CollectionItemConverter implements PropertyConverter<CollectionItem[], String> {

    @Override
    public CollectionItem[] convertToEntityProperty(String databaseValue) {
        Gson gson = new GsonBuilder().create();
        // JSON null entries in the array come back as null elements, which callers such as
        // getItemCountByLevel and bindView skip.
        return gson.fromJson(databaseValue, CollectionItem[].class);
    }

    @Override
    public String convertToDatabaseValue(CollectionItem[] entityProperty) {
        Gson gson = new GsonBuilder().create();
        return gson.toJson(entityProperty);
    }
}

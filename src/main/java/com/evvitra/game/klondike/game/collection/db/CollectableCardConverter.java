/*
 * Stores a card-to-item map as a single JSON text column for greenDAO. Each card becomes a numeric
 * key, suit * 13 + rank, whose value is an object holding the item's eventName and level. Reading
 * reverses the key arithmetic and rebuilds each item from those two fields alone. Nothing else on
 * a CollectionItem is stored.
 */
package com.evvitra.game.klondike.game.collection.db;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evvitra.game.klondike.model.SS_Card;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CollectableCardConverter implements PropertyConverter<Map<SS_Card, CollectionItem>, String> {
    @Override
    public String convertToDatabaseValue(Map<SS_Card, CollectionItem> entityProperty) {
        JsonObject jsonObject = new JsonObject();

        Set<Map.Entry<SS_Card, CollectionItem>> entrySet = entityProperty.entrySet();
        for (Map.Entry<SS_Card,CollectionItem> entry : entrySet) {
            SS_Card card = entry.getKey();
            CollectionItem collectionItem = entry.getValue();


            JsonObject tmp = new JsonObject();
            tmp.addProperty("eventName", collectionItem.getEventName());
            tmp.addProperty("level", collectionItem.getLevel());

            // Suit 2, rank 13 gives key 39; the decode below recovers it only while rank is 1
            // through 13.
            String key = String.valueOf(card.SS_getSuit()* 13 + card.SS_getRank());
            jsonObject.add(key, tmp);
        }

        Gson gson = new GsonBuilder().create();
        return gson.toJson(jsonObject);
    }

    @Override
    public Map<SS_Card, CollectionItem> convertToEntityProperty(String databaseValue) {
        Gson gson = new GsonBuilder().create();
        JsonObject jsonObject = gson.fromJson(databaseValue, JsonObject.class);

        Map<SS_Card,CollectionItem> entityProperty = new HashMap<>();

        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String,JsonElement> entry : entrySet) {
            int key = Integer.parseInt(entry.getKey());
            // Subtracting 1 before dividing keeps rank 13 in its own suit: key 39 gives (38) / 13
            // = 2, then rank 39 - 26 = 13.
            int suit = (key - 1) / 13;
            int rank = key - suit * 13;
            SS_Card card = new SS_Card(rank, suit);

            JsonObject jo = entry.getValue().getAsJsonObject();
            String eventName = jo.get("eventName").getAsString();
            int level = jo.get("level").getAsInt();

            // A fresh item is built from level alone, then given its stored event name.
            CollectionItem collectionItem = new CollectionItem(level);
            collectionItem.setEventName(eventName);
            entityProperty.put(card, collectionItem);
        }
        return entityProperty;
    }
}

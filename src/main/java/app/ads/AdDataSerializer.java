/*
 * Converts SelfAdData to and from JSON by reflection over its public fields, so a field added to
 * SelfAdData is covered in both directions. Both self.json entries and the push intent's
 * selfAdData extra are rebuilt through deserialize.
 */
package app.ads;

import com.velriza.lib.model.SelfAdData;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * SelfAdData to and from JSON, one key per public field.
 */
public class AdDataSerializer {

    public static String serialize(SelfAdData ad) {
        JSONObject json = new JSONObject();
        try {
            for (Field field : SelfAdData.class.getFields()) {
                // putOpt skips null values, so a field left null is absent from the JSON and is
                // not written as null.
                json.putOpt(field.getName(), field.get(ad));
            }
        } catch (IllegalAccessException | JSONException e) {
            AdLogger.log("serialize error", e);
        }
        return json.toString();
    }

    public static SelfAdData deserialize(String text) throws JSONException {
        JSONObject json = new JSONObject(text);
        SelfAdData ad = new SelfAdData();
        try {
            for (Field field : SelfAdData.class.getFields()) {
                if (field.getType() == int.class) {
                    // An absent key gives 0, and a numeric string such as "5" is read as 5.
                    field.setInt(ad, json.optInt(field.getName()));
                } else {
                    // Every non-int field is set as a String: an absent key stays null, and a
                    // number in the JSON becomes its text.
                    field.set(ad, json.optString(field.getName(), null));
                }
            }
        } catch (IllegalAccessException e) {
            AdLogger.log("deserialize error", e);
        }
        return ad;
    }
}

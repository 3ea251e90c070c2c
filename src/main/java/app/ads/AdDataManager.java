/*
 * Reads the self-run ads of self.json into SelfAdData lists and filters the offer list by task
 * type and by recorded follows. Every call rereads and reparses the file, so a new self.json takes
 * effect on the next call with no load step. Follows are kept in the SDK's SharedPreferences under
 * follow_ plus the social id, written by recordFollow and read by getOffers. prefs() needs hn.a
 * set before use.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.velriza.lib.model.SelfAdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import m.z.hn;

/**
 * 自运营广告数据，读取服务器下发的 self.json
 */
public class AdDataManager {

    /**
     * The lists of self.json, by number: 0 offer, 1 more, 2 push.
     */
    private static final List<String> LISTS = Arrays.asList(AdResources.offerPlacement, AdResources.morePlacement, AdResources.pushType);

    private static final AdDataManager instance = new AdDataManager();

    public static AdDataManager getInstance() {
        return instance;
    }

    /**
     * The ads of list 0 offer, 1 more or 2 push; empty when self.json is absent.
     */
    public List getAdList(int type) {
        List<SelfAdData> list = new ArrayList<>();
        try {
            if (new File(AdResources.selfFilePath).exists()) {
                // type picks the key through LISTS, so 1 reads the "more" array. An index outside
                // 0 to 2 throws here and ends in the catch, which leaves the list empty.
                JSONArray array = new JSONObject(AdResources.readFile(AdResources.selfFilePath)).optJSONArray(LISTS.get(type));
                for (int i = 0; array != null && i < array.length(); i++) {
                    // Each entry goes through toString and back so the serializer maps its keys
                    // onto SelfAdData fields. A non-object entry throws and stops the loop, and
                    // the entries added before it are kept.
                    list.add(AdDataSerializer.deserialize(array.getJSONObject(i).toString()));
                }
            }
        } catch (Exception e) {
            AdLogger.log("getAdList error", e);
        }
        return list;
    }

    /**
     * The offers of task type 0 all, 1 install or 2 follow, less those whose follow is recorded.
     */
    public List getOffers(int taskType) {
        List offers = new ArrayList();
        SharedPreferences prefs = prefs();
        for (Object obj : getAdList(0)) {
            SelfAdData ad = (SelfAdData) obj;
            // taskType 1 keeps only install ads, 2 only follow ads, and 0 keeps both. For every
            // type, an ad with a socialid whose follow_ flag is true is dropped, so an account
            // already followed is not offered again.
            if ((taskType == 1 && !"install".equals(ad.tasktype)) || (taskType == 2 && !"follow".equals(ad.tasktype))
                    || (ad.socialid != null && prefs.getBoolean("follow_" + ad.socialid, false))) {
                continue;
            }
            offers.add(ad);
        }
        return offers;
    }

    public List getMoreOffers() {
        return getAdList(1);
    }

    /**
     * The first ad of the type's list, or null.
     */
    public SelfAdData getSelfAdData(String type, String placement) {
        // selfType and offerPlacement are both "offer" and reach list 0. A type not in LISTS gives
        // index -1, which yields an empty list and so null.
        List list = getAdList(LISTS.indexOf(type));
        return list.isEmpty() ? null : (SelfAdData) list.get(0);
    }

    public void recordFollow(SelfAdData ad) {
        // apply makes the flag visible at once and writes it to disk later.
        prefs().edit().putBoolean("follow_" + ad.socialid, true).apply();
    }

    private SharedPreferences prefs() {
        return hn.a.getSharedPreferences(AdResources.prefsName, Context.MODE_PRIVATE);
    }
}

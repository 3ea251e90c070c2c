/*
 * Builds and starts VIEW intents that send the user to an ad's target: the market page of an
 * install ad or the social page of a follow ad. Every start goes through start, which skips a null
 * intent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velriza.lib.model.SelfAdData;

/**
 * 打开广告目标：应用市场页或关注页
 */
public class PushIntentFactory {

    /**
     * A follow ad opens feature + socialid, any other its market page; null when that id is empty.
     */
    public static Intent buildIntent(Context context, SelfAdData ad, String placement) {
        if ("follow".equals(ad.tasktype)) {
            return viewIntent(ad.socialid, ad.feature + ad.socialid);
        }
        return viewIntent(ad.pkgname, "market://details?id=" + ad.pkgname);
    }

    public static void openMarket(Context context, SelfAdData ad, String placement) {
        start(context, buildIntent(context, ad, placement));
    }

    public static void openFollow(Context context, String feature, String socialid, int coins) {
        start(context, viewIntent(socialid, feature + socialid));
    }

    private static Intent viewIntent(String id, String uri) {
        // A null or empty id gives null, so an ad with no package or social id opens nothing.
        return TextUtils.isEmpty(id) ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static void start(Context context, Intent intent) {
        if (intent != null) {
            // Android requires a new task when an activity is started from a context that is not
            // an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}

/*
 * Finds resource ids by name in the host app's package through hn.a.
 */
package app.ads;

import m.z.hn;

/**
 * Looks resources up by name in the host application's package.
 */
public class ResourceUtils {

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getString(String name) {
        return getIdentifier(name, "string");
    }

    private static int getIdentifier(String name, String kind) {
        // getIdentifier returns 0 when no resource has that name and kind, so callers get 0 and no
        // exception. hn.a must be set first.
        return hn.a.getResources().getIdentifier(name, kind, hn.a.getPackageName());
    }
}

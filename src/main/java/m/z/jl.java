/*
 * Passes an exception to AdLogger, which logs it as an error under the SDK tag.
 */
package m.z;

import app.ads.AdLogger;

public class jl {

    public static void a(Exception e) {
        AdLogger.log(e);
    }
}

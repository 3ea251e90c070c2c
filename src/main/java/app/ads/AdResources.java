/*
 * Holds the SDK's type and placement names and the file paths that hn.a() fills at start, along
 * with file helpers built on them. Icons are cached as files named by the MD5 of the last URL
 * segment, so isCached and loadBitmap only look that file up and nothing here downloads. readFile
 * returns a whole file as UTF-8 text for the two JSON readers.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 广告类型、位置名与 SDK 文件路径
 */
public class AdResources {

    public static final String pushType = "push";
    public static final String videoType = "video";
    /**
     * The self ad is the offer wall.
     */
    public static final String selfType = "offer";
    /**
     * Same text as selfType, so getSelfAdData reaches list 0 with either one.
     */
    public static final String offerPlacement = "offer";
    public static final String morePlacement = "more";
    /**
     * The pages ship in the assets folder velriza/.
     */
    public static final String webRoot = "android_asset/velriza";
    /**
     * Set by the host: the name of its coins.
     */
    public static String coinName = "coins";
    /**
     * Set at start, under the files folder; iconDir ends with a separator.
     */
    public static String iconDir;
    /**
     * Null until hn.a() runs, and both readers then fail inside their try and fall back to empty
     * data.
     */
    public static String selfFilePath;
    public static String configFilePath;
    /**
     * The SDK's SharedPreferences.
     */
    static final String prefsName = "velriza";

    private static final AdResources instance = new AdResources();

    public static AdResources getInstance() {
        return instance;
    }

    /**
     * True when the icon of this URL is in the icon folder, named by the hash of its last path
     * segment.
     */
    public boolean isCached(String url) {
        // A null URL never counts as cached, so loadBitmap returns null for it.
        return url != null && new File(iconFile(url)).exists();
    }

    public Bitmap loadBitmap(String url) {
        // BitmapFactory also gives null when the file does not decode as an image.
        return isCached(url) ? BitmapFactory.decodeFile(iconFile(url)) : null;
    }

    private String iconFile(String url) {
        // "a/b/logo.png" gives iconDir plus the MD5 of "logo.png". A URL with no slash hashes the
        // whole string, because lastIndexOf gives -1 and substring starts at 0.
        return iconDir + HashUtils.hash(url.substring(url.lastIndexOf("/") + 1));
    }

    static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads in 8 KB chunks until read returns -1 at end of file. try-with-resources closes
            // the stream even when reading throws.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // Decoding happens once at the end, so a multi-byte character split across two chunks
            // is still read correctly.
            return out.toString("UTF-8");
        }
    }
}

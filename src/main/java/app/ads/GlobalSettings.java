package app.ads;

/**
 * 全局设置
 */
public class GlobalSettings {
    /**
     * Set when the SDK has been set up at start.
     */
    public static boolean enabled;
    /**
     * Set by the host: the offer wall shows coin rewards.
     */
    public static boolean coinMode = false;
    /**
     * Set by the host: the exchange rate the offer wall sends with the coins.
     */
    public static int coinExchange;
}

/*
 * Holds the push rule number, which AdConfigManager.load copies from config's push_rule and which
 * is 0 when absent.
 */
package app.ads;

/**
 * 推送规则：0 声音与振动，1 仅声音，2 都没有，3 仅振动
 */
public class PushRuleConfig {

    private static final PushRuleConfig instance = new PushRuleConfig();

    public int ruleType;

    public static PushRuleConfig getInstance() {
        return instance;
    }
}

/*
 * Stand-in for the TrialPay balance service, which can't be had here. It keeps what each player
 * (sid, vendor code) has earned: nothing unless a test's own call credits it, and pays it out once.
 */
package com.trialpay;

import java.util.HashMap;
import java.util.Map;

public class Balance {
    /**
     * Balances live in memory only, keyed "vic/sid", not with the TrialPay service.
     */
    private static final Map<String, Integer> earned = new HashMap<>();

    /** For tests only: the player earns amount. */
    public static synchronized void credit(String sid, String vic, int amount) {
        earned.merge(vic + "/" + sid, amount, Integer::sum);
    }

    /** @return What the player has earned since the last withdrawal. */
    public static synchronized int withdraw(String sid, String vic) {
        Integer amount = earned.remove(vic + "/" + sid);
        return amount == null ? 0 : amount;
    }
}

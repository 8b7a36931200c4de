/* Stand-in for the mailing-list service, which can't be had here: it keeps the addresses signed up to each list. */
package com.mailchimp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MailingList {
    private static final Map<String, Set<String>> lists = new HashMap<>();

    public static synchronized void subscribe(String listId, String email) {
        // Kept in memory only and sent to no service; a repeated address is kept once.
        lists.computeIfAbsent(listId, k -> new TreeSet<>()).add(email);
    }

    public static synchronized Set<String> members(String listId) {
        return new TreeSet<>(lists.getOrDefault(listId, Set.of()));
    }
}

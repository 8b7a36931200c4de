package com.evletor.pearls1;

/**
 * <p>Central settings for the game's purchase service integration.</p>
 * GAME_NAME - The name of the game.<br />
 * ITEM_GRANTER - The java class used when granting items to a user.<br />
 * USE_SIGNATURES - Enables or disables signatures for server calls.<br />
 * PUBLIC_SIGNATURE_KEY - The public key used for signatures.
 */
public class GameSettings {
    /** The name of the game. */
    public static final String GAME_NAME= "atlantispearlsofthedeepandroid";

    /** The partner name. */
    public static final String PARTNER_NAME = "legacygames";

    /** The java class used when granting items to a user. */
    public static final Class<?> ITEM_GRANTER=ItemGranter.class;

    /** Enables or disables signatures for server calls. */
    public static final boolean USE_SIGNATURES = false;

    /** The public key used for signatures. */
    public static final String PUBLIC_SIGNATURE_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCkbPY4D4xAfO6kR+HlBQq+3U35u7/I9TtVjONpI3iw4cLQTej6GdFQ2LwKJnd2Yp0mvH6CZ5DGXo2hAB50mAMOfTS1muNDrp5OAeIMsoEWrPGbcF5E/rMad/0HdAwDFkc4TqudT6YU8zTQW3P3bv0WWyZN5KxNAQBGyO7W53+qwQIDAQAB";

    /** The site name. */
    public static final String SITE_NAME = "atlantispotdandroid_v1";
}

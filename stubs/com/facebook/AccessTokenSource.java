/*
 * Has only two constants; the SDK's enum has more, such as TEST_USER.
 */
package com.facebook;

/**
 * Stand-in for the social SDK's token source enum (the SDK is served only as AARs): where a token came from.
 */
public enum AccessTokenSource {
    NONE,
    WEB_VIEW
}

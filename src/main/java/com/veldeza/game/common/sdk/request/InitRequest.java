package com.veldeza.game.common.sdk.request;

/**
 * Asks the server for the game's config; the package name that every request sends names the game.
 */
public class InitRequest extends BaseRequest {
    public InitRequest() {
        // With no setters called, the body holds only package_name.
        super("init");
    }
}

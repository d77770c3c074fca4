package com.misaza.strategy.granny.towerdefense.model;

/**
 * The decoded game config answer, as JSON text with "result", "expired" and "config".
 */
public class ConfigResult {

    private final String content;

    public ConfigResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

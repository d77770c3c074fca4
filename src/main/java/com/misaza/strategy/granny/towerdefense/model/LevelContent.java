package com.misaza.strategy.granny.towerdefense.model;

/**
 * The content of one level, the server's "data" object as JSON text. Kept in the level cache.
 */
public class LevelContent {

    private String content;

    public void setData(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

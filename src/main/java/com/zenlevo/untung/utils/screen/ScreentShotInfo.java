package com.zenlevo.untung.utils.screen;

/**
 * 截图信息: the screenshot's file and when it was taken (seconds).
 */
public class ScreentShotInfo {
    private final String path;
    private final long dateAdded;

    public ScreentShotInfo(String path, long dateAdded) {
        this.path = path;
        this.dateAdded = dateAdded;
    }

    public String getPath() {
        return path;
    }

    public long getDateAdded() {
        return dateAdded;
    }
}

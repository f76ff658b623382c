/*
 * Carries either a rating-display flag or an index, depending on which constructor is used. It is
 * immutable once built.
 */
package com.zenlevo.untung.http.bean;

public class KsShowRatingEntity {
    private boolean isShowRating = false;
    private int index = 0;

    /**
     * Only the index is set here, so isShowRating stays false.
     */
    public KsShowRatingEntity(int index) {
        this.index = index;
    }

    /**
     * Only the flag is set here, so the index stays 0.
     */
    public KsShowRatingEntity(boolean isShowRating) {
        this.isShowRating = isShowRating;
    }

    public boolean isShowRating() {
        return isShowRating;
    }

    public int getIndex() {
        return index;
    }
}

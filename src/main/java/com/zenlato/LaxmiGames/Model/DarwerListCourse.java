/*
 * Carries one drawer group's data, fixed at construction: a title and four sub-rows, each made of
 * a label, an icon and a screen code with the same number. Callers read a sub-row by pairing getS,
 * getImg and getId of one number, and use the interpolator to animate the group's opening.
 */
package com.zenlato.LaxmiGames.Model;

import android.animation.TimeInterpolator;

/**
 * An expandable drawer group: its name and four sub-rows (label, icon, screen code), two colours
 * and the interpolator of its opening.
 */
public class DarwerListCourse {

    private final String name, s1, id1, s2, id2, s3, id3, s4, id4;
    private final int img1, img2, img3, img4, colorId1, colorId2;
    private final TimeInterpolator interpolator;

    /**
     * Arguments come in per-row triples of label, icon and code, e.g. s2, img2, id2 for the second
     * row, then the two colours and the interpolator; two strings swapped still compile, so order
     * must be kept by hand.
     */
    public DarwerListCourse(String name, String s1, int img1, String id1, String s2, int img2, String id2, String s3, int img3, String id3, String s4, int img4, String id4, int colorId1, int colorId2, TimeInterpolator interpolator) {
        this.name = name;
        this.s1 = s1;
        this.img1 = img1;
        this.id1 = id1;
        this.s2 = s2;
        this.img2 = img2;
        this.id2 = id2;
        this.s3 = s3;
        this.img3 = img3;
        this.id3 = id3;
        this.s4 = s4;
        this.img4 = img4;
        this.id4 = id4;
        this.colorId1 = colorId1;
        this.colorId2 = colorId2;
        this.interpolator = interpolator;
    }

    public String getName() {
        return name;
    }

    public String getS1() {
        return s1;
    }

    public String getS2() {
        return s2;
    }

    public String getS3() {
        return s3;
    }

    public String getS4() {
        return s4;
    }

    public int getImg1() {
        return img1;
    }

    public int getImg2() {
        return img2;
    }

    public int getImg3() {
        return img3;
    }

    public int getImg4() {
        return img4;
    }

    public String getId1() {
        return id1;
    }

    public String getId2() {
        return id2;
    }

    public String getId3() {
        return id3;
    }

    public String getId4() {
        return id4;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }
}

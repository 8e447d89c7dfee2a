/*
 * Plain mutable holder for an image URL, title, height and width, with no parsing of its own.
 */
package com.vivo.ad.model;

public class AdImageInfo {

    public String imageUrl;
    public String title;
    public int height;
    public int width;
}

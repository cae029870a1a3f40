/*
 * One banner slide: the image URL BannerImageAdapter loads into the slide, and a link string held
 * beside it.
 */
package com.CyriNix.main.bean;

public class BannerBean {

    private String image;
    private String link;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}

/*
 * Holds a width and height pair that the constructor sets; they can be read through the getters or
 * changed through the public fields.
 */
package app.cache.page.core.util;

public class SurveyProductCallback {

    public int width;
    public int height;

    public SurveyProductCallback(
            int width,
            int height){
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}

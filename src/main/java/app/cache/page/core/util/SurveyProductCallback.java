package app.cache.page.core.util;

public class SurveyProductCallback {

    public int first;
    public int second;

    public SurveyProductCallback(
            int first,
            int second){
        this.first = first;
        this.second = second;
    }

    public int getFirst() {
        return first;
    }

    public int getSecond() {
        return second;
    }

}

package app.ad.video.holder;

/** The views of a native ad template that are bound to the ad's data. */
public class ViewData {
}

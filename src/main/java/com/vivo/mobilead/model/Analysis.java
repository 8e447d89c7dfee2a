/*
 * Mutable record of one ad interaction, filled through chained setters that each return this.
 * defaultInit seeds the touch coordinates, the button flag and the gesture. Other fields keep
 * Java's defaults of zero, false or null unless set; the exception is triggerAction, which starts
 * as CLICK. Some setters have two forms and convert their input: an int ad type is stored as its
 * decimal string, and a boolean click response as 1 or 0. setNative fills the store flag and the
 * area from NativeManager for a given view.
 */
package com.vivo.mobilead.model;

/** Click / exposure details of one ad interaction, carried into the reports. */
public class Analysis {
    public int x;
    public int y;
    public int rawX;
    public int rawY;
    public int area;
    public int scene;
    public int dfrom;
    public String adType;
    public int clickResponse;
    public int interfaceVersion;
    public boolean isBtnClick;
    public boolean autoDownload;
    public String sourceAppend;
    public int btnClickArea;
    public int renderType;
    public int position;
    public double speed;
    public double angle;
    public int direction;
    public double distance;
    public boolean storeParam;
    public BackUrlInfo backUrlInfo;
    /**
     * Starts as CLICK, so an Analysis built without naming a gesture still carries CLICK.
     */
    public Constants.TriggerAction triggerAction = Constants.TriggerAction.CLICK;

    /**
     * Mind the argument order, raw coordinates first and then x and y; swapping them records the
     * wrong values without any error.
     */
    public static Analysis defaultInit(int rawX, int rawY, int x, int y, boolean isBtnClick, Constants.TriggerAction triggerAction) {
        return new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y).setBtnClick(isBtnClick).setTriggerAction(triggerAction);
    }

    public Analysis setStoreParam(boolean storeParam) { this.storeParam = storeParam; return this; }
    public Analysis setX(int x) { this.x = x; return this; }
    public Analysis setY(int y) { this.y = y; return this; }
    public Analysis setRawX(int rawX) { this.rawX = rawX; return this; }
    public Analysis setRawY(int rawY) { this.rawY = rawY; return this; }
    public Analysis setArea(int area) { this.area = area; return this; }
    public Analysis setScene(int scene) { this.scene = scene; return this; }
    public Analysis setDfrom(int dfrom) { this.dfrom = dfrom; return this; }
    public Analysis setAdType(String adType) { this.adType = adType; return this; }
    /**
     * Stores 5 as "5", in the same String field the String overload writes.
     */
    public Analysis setAdType(int adType) { this.adType = String.valueOf(adType); return this; }
    public Analysis setClickResponse(int clickResponse) { this.clickResponse = clickResponse; return this; }
    /**
     * true becomes 1 and false becomes 0, in the same field the int overload writes.
     */
    public Analysis setClickResponse(boolean clickResponse) { this.clickResponse = clickResponse ? 1 : 0; return this; }
    public Analysis setInterfaceVersion(int interfaceVersion) { this.interfaceVersion = interfaceVersion; return this; }
    public Analysis setBtnClick(boolean btnClick) { this.isBtnClick = btnClick; return this; }
    public Analysis setAutoDownload(boolean autoDownload) { this.autoDownload = autoDownload; return this; }
    public Analysis setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }
    public Analysis setBtnClickArea(int btnClickArea) { this.btnClickArea = btnClickArea; return this; }
    public Analysis setRenderType(int renderType) { this.renderType = renderType; return this; }
    public Analysis setPosition(int position) { this.position = position; return this; }
    public Analysis setSpeed(double speed) { this.speed = speed; return this; }
    public Analysis setAngle(double angle) { this.angle = angle; return this; }
    public Analysis setDirection(int direction) { this.direction = direction; return this; }
    public Analysis setDistance(double distance) { this.distance = distance; return this; }
    public Analysis setBackUrlInfo(BackUrlInfo backUrlInfo) { this.backUrlInfo = backUrlInfo; return this; }
    public Analysis setTriggerAction(Constants.TriggerAction triggerAction) { this.triggerAction = triggerAction; return this; }
    /**
     * Both values come from NativeManager for the same view: handlerJump sets storeParam and
     * getArea sets area, and the chain continues with the returned object.
     */
    public Analysis setNative(android.view.View view) {
        com.vivo.mobilead.nnative.NativeManager manager = com.vivo.mobilead.nnative.NativeManager.from();
        return setStoreParam(manager.handlerJump(view)).setArea(manager.getArea(view));
    }
}

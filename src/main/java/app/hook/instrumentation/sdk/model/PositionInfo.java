/*
 * Mutable holder for three position strings, application, attach and ad, filled through public
 * fields or setters.
 */
package app.hook.instrumentation.sdk.model;

import app.common.base.util.bridge.sdk.callback.DataModel;
import app.common.base.util.text.StringDecoder;
import app.common.base.util.text.StringDecoder2;

public class PositionInfo implements DataModel {

    public String application;
    public String attach;
    public String ad;
    @Override
    public String toString() {
        // Joins decoded labels with the fields in the order ad, application, attach, each followed
        // by a quote, then a closing brace; null fields print as null.
        return StringDecoder.decode(new byte[]{}, 243) + ad + '\'' +
                StringDecoder.decode(new byte[]{}, 63) + application + '\'' +
                StringDecoder2.decode(new byte[]{}, 52) + attach + '\'' +
                '}';
    }

    public void setApplication(String position) {
        this.application = position;
    }

    public void setAd(String position) {
        this.ad = position;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}

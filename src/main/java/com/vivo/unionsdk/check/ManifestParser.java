/*
 * Parses an XML stream with an XmlPullParser and gathers the start tags it recognises into a
 * ManifestData of components, intent filters, extras and disabled entries. Two local cursors link
 * nested tags: componentInfo holds the latest component-like element and intentFilter the latest
 * filter, so filter tags must come after their component and action, category and data tags after
 * their filter. Several elements are recorded in a disabled list only when their flag attribute
 * parses false. Any exception is logged and ends the walk, and the stream is closed in a finally
 * block.
 */
package com.vivo.unionsdk.check;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import stringcodec.runtime.support.internal.impl.StringDecoder;
import stringcodec.runtime.support.internal.impl.StringDecoder2;

public class ManifestParser {

    /**
     * Returns null only for a null stream; otherwise returns a non-null ManifestData, which may
     * hold only the tags read before an exception stopped parsing.
     */
    public static ManifestData parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ManifestData manifestData = new ManifestData();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 184));
            int eventType = newPullParser.getEventType();
            // These cursors start null, so a filter tag before any component, or a data tag before
            // any filter, throws and is caught below, ending the parse.
            ComponentInfo componentInfo = null;
            IntentFilter intentFilter = null;
            // Event type 1 is XmlPullParser.END_DOCUMENT, so the loop visits every event until the
            // document ends.
            while (eventType != 1) {
                String name = newPullParser.getName();
                switch (eventType) {
                    // Event type 2 is XmlPullParser.START_TAG; end tags, text and other events
                    // fall through to default and are skipped.
                    case 2:
                        if (StringDecoder2.decode(new byte[]{}, 213).equals(name)) {
                            String attributeValue = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 200));
                            if (!TextUtils.isEmpty(attributeValue)) {
                                // Every occurrence of a fixed token in the value is replaced with
                                // the host package name, so the stored name matches the running
                                // app.
                                attributeValue = attributeValue.replace(StringDecoder2.decode(new byte[]{}, 75), context.getPackageName());
                            }
                            ComponentIntentInfo componentIntentInfo = new ComponentIntentInfo(attributeValue);
                            componentInfo = componentIntentInfo;
                            // When the flag parses false the component is recorded only as
                            // disabled and gets no theme lookup; otherwise it joins the normal
                            // list and its theme is resolved.
                            if (!AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 242)), true)) {
                                manifestData.addDisabledComponent(componentIntentInfo);
                            } else {
                                manifestData.addComponent(componentIntentInfo);
                                String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 250));
                                String resourceName;
                                // Only the part after the last separator is looked up as a resource name
                                int identifier = (!TextUtils.isEmpty(attributeValue3)
                                        && !TextUtils.isEmpty(resourceName = attributeValue3.substring(attributeValue3.lastIndexOf(StringDecoder2.decode(new byte[]{}, 18)) + 1, attributeValue3.length())))
                                        ? context.getResources().getIdentifier(resourceName, StringDecoder2.decode(new byte[]{}, 41), StringDecoder2.decode(new byte[]{}, 214))
                                        : 0;
                                // The identifier stays 0 when the attribute is empty or ends with
                                // the separator. If the separator is absent, lastIndexOf gives -1,
                                // so the substring starts at 0 and the whole value is used.
                                // getIdentifier also returns 0 when no resource matches.
                                componentIntentInfo.setTheme(identifier);
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 36).equals(name)) {
                            // This element becomes the cursor whether or not it is disabled, so
                            // filters nested under it still attach to it. It is never added to the
                            // normal component list.
                            ComponentIntentInfo componentIntentInfo = new ComponentIntentInfo(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 13)));
                            if (!AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 194)), true)) {
                                manifestData.addDisabledTarget(componentIntentInfo);
                            }
                            componentInfo = componentIntentInfo;
                        } else if (StringDecoder.decode(new byte[]{}, 115).equals(name)) {
                            // A plain ComponentInfo becomes the cursor here. A filter tag that
                            // follows it fails the ComponentIntentInfo cast, and the catch block
                            // ends the parse.
                            ComponentInfo componentInfo2 = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 167)));
                            if (!AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 142)), true)) {
                                manifestData.addDisabledInfo(componentInfo2);
                            }
                            componentInfo = componentInfo2;
                        } else if (StringDecoder.decode(new byte[]{}, 57).equals(name)) {
                            // The new filter is attached to the current component before becoming
                            // the cursor, so the action, category and data tags that follow fill a
                            // filter the component already holds.
                            IntentFilter intentFilter2 = new IntentFilter();
                            ((ComponentIntentInfo) componentInfo).addFilter(intentFilter2);
                            intentFilter = intentFilter2;
                        } else if (StringDecoder.decode(new byte[]{}, 93).equals(name)) {
                            intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 47)));
                        } else if (StringDecoder.decode(new byte[]{}, 174).equals(name)) {
                            intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 67)));
                        } else if (StringDecoder.decode(new byte[]{}, 148).equals(name)) {
                            // Each of the three data attributes is optional and added only when
                            // non-empty. Only the scheme gets the package-name substitution.
                            String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 20));
                            if (!TextUtils.isEmpty(attributeValue4)) {
                                intentFilter.addDataScheme(attributeValue4.replace(StringDecoder2.decode(new byte[]{}, 108), context.getPackageName()));
                            }
                            String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 246));
                            if (!TextUtils.isEmpty(attributeValue3)) {
                                // A null port registers the authority for a host only.
                                intentFilter.addDataAuthority(attributeValue3, null);
                            }
                            attributeValue4 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 128));
                            if (!TextUtils.isEmpty(attributeValue4)) {
                                // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                                // exactly.
                                intentFilter.addDataPath(attributeValue4, 0);
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 2).equals(name)) {
                            // This component is added unconditionally, with no flag check, and
                            // becomes the cursor.
                            ComponentInfo componentInfo2 = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 30)));
                            manifestData.addComponentInfo(componentInfo2);
                            componentInfo = componentInfo2;
                        } else if (StringDecoder.decode(new byte[]{}, 100).equals(name)) {
                            String attributeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 175));
                            String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 139));
                            // For one specific name the stored value is replaced by a fixed
                            // string, whatever the attribute held.
                            if (StringDecoder.decode(new byte[]{}, 12).equals(attributeValue)) {
                                attributeValue2 = StringDecoder.decode(new byte[]{}, 72);
                            }
                            ExtraItem extraItem = new ExtraItem(attributeValue, attributeValue2);
                            manifestData.addExtra(extraItem);
                        } else if (StringDecoder.decode(new byte[]{}, 4).equals(name)) {
                            // Tags of this kind, and the two kinds below, add only a name string,
                            // and only when the flag parses false; enabled ones leave no record.
                            if (!AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 133)), true)) {
                                manifestData.addDisabledName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 237)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 95).equals(name)) {
                            if (!AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 56)), true)) {
                                manifestData.addDisabledValue(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 84)));
                            }
                        } else if (StringDecoder2.decode(new byte[]{}, 53).equals(name)
                                && !AppInfoUtils2.parseBoolean(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 230)), true)) {
                            manifestData.addDisabledEntry(newPullParser.getAttributeValue(null, StringDecoder2.decode(new byte[]{}, 95)));
                        }
                        break;
                    default:
                        break;
                }
                // next() advances to the following event. The loop re-reads the tag name at its
                // top because getName() depends on the current event.
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // The error is logged and control falls through to return the partly filled
            // ManifestData rather than null.
            LogUtils.error(StringDecoder2.decode(new byte[]{}, 213), StringDecoder2.decode(new byte[]{}, 183), e);
        } finally {
            if (inputStream != null) {
                try {
                    // A failure while closing is ignored so that it cannot replace the parse
                    // result.
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
        }
        return manifestData;
    }
}

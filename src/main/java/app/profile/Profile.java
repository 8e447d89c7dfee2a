/*
 * Parses one JSON object into a Profile holding two integers, optional header and footer Slot
 * objects, an optional SectionList, and a list of Item entries that is also indexed by id. Every
 * key is produced by a StringCodec or KeyCodec decode call. All parsing happens once in the
 * constructor, which builds the inner classes; the getters only return what it stored.
 */
package app.profile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ad.agent.video.log.AppLogger;
import app.common.util.text.codec.KeyCodec;
import app.common.util.text.codec.StringCodec;

public class Profile {
    public String simpleName;
    public Slot header;
    public Slot footer;
    public int rank;
    public SectionList sectionList;
    public int limit;
    public List<Item> items;
    public HashMap<String,Item> itemsById;
    /**
     * A null argument is logged and the constructor returns early, so rank and limit stay 0 and
     * header, footer, sectionList, items and itemsById stay null.
     */
    public Profile(JSONObject json){
        simpleName= Profile.class.getSimpleName();
        if(json==null){
            AppLogger.error(simpleName, StringCodec.decode(new byte[]{},20));
            return;
        }
        // Any exception in this block is printed and swallowed, leaving the profile partly filled:
        // fields set before the failure keep their values and later ones keep their defaults.
        try{
            rank=json.optInt(StringCodec.decode(new byte[]{59,87,62,93,54,105,4,101,29},88));
            limit=json.optInt(StringCodec.decode(new byte[]{},222));
            // read but not kept
            json.optInt(StringCodec.decode(new byte[]{},159));
            json.optInt(KeyCodec.decode(new byte[]{},114));
            // Each optional part stays null unless its presence check finds a value of the right
            // JSON type.
            if(json.optJSONObject(KeyCodec.decode(new byte[]{},159))!=null){
                header=new Slot(json.optJSONObject(KeyCodec.decode(new byte[]{},228)));
            }
            if(json.optJSONObject(StringCodec.decode(new byte[]{},215))!=null){
                footer=new Slot(json.optJSONObject(KeyCodec.decode(new byte[]{},217)));
            }
            if(json.optJSONArray(KeyCodec.decode(new byte[]{},218))!=null){
                sectionList=new SectionList(json.optJSONArray(StringCodec.decode(new byte[]{},19)));
            }
            JSONArray array=json.optJSONArray(KeyCodec.decode(new byte[]{},114));
            // Both collections are created even when the array is missing or empty, so after a
            // clean parse they are non-null but may be empty.
            items=new ArrayList<>();
            itemsById=new HashMap<>();
            if(array!=null && array.length()>0){
                for(int i=0;i<array.length();i++){
                    // getJSONObject throws on a non-object element, ending the loop through the
                    // outer catch with only earlier items kept.
                    JSONObject item=array.getJSONObject(i);
                    Item ah=new Item(item);
                    // A repeated id replaces the earlier map entry while both stay in items, so
                    // items can outnumber itemsById entries.
                    itemsById.put(Item.getId(ah),ah);
                    items.add(ah);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public Slot getHeader() {
        return header;
    }

    public Slot getFooter() {
        return footer;
    }

    public int getRank() {
        return rank;
    }

    public SectionList getSectionList() {
        return sectionList;
    }

    public int getLimit() {
        return limit;
    }

    public class Item {

        public int listener;
        public int addResultListener;
        public String id;
        public int application;
        public int attach;
        public int cachedBitmap;
        public int dismiss;
        public int configLoader;
        public int animator;
        public int childViews;
        public int onBitmapReady;
        public int addOverlayView;

        public int isReady2;

        /**
         * Most fields fall back to -1, so an absent key differs from an explicit 0; application,
         * addOverlayView and isReady2 fall back to optInt's 0.
         */
        public Item(JSONObject object) {
            id=object.optString(StringCodec.decode(new byte[]{},129));
            application =object.optInt(StringCodec.decode(new byte[]{},233));
            attach =object.optInt(StringCodec.decode(new byte[]{},124),-1);
            addResultListener =object.optInt(KeyCodec.decode(new byte[]{},91),-1);
            cachedBitmap =object.optInt(KeyCodec.decode(new byte[]{},103),-1);
            listener =object.optInt(StringCodec.decode(new byte[]{},11),-1);
            dismiss =object.optInt(KeyCodec.decode(new byte[]{},145),-1);
            childViews =object.optInt(KeyCodec.decode(new byte[]{},10),-1);
            onBitmapReady =object.optInt(StringCodec.decode(new byte[]{},153),-1);
            animator =object.optInt(StringCodec.decode(new byte[]{},34),-1);
            configLoader =object.optInt(KeyCodec.decode(new byte[]{},35),-1);
            addOverlayView =object.optInt(KeyCodec.decode(new byte[]{},220));
            isReady2 =object.optInt(KeyCodec.decode(new byte[]{},218));
        }

        public static String getId(Item holder){
            return holder.id;
        }
    }

    public  class SectionList {
        public List<Section> sections;
        public HashMap<String,Section> sectionsByName;
        /**
         * The array must be non-null, which the Profile constructor checks first. A non-object
         * element stops the loop but keeps the sections read so far, and sections sharing a name
         * overwrite each other only in sectionsByName.
         */
        public SectionList(JSONArray array){
            sections=new ArrayList<>();
            sectionsByName=new HashMap<>();
            try{
                for(int i=0;i<array.length();i++){
                    JSONObject item=array.getJSONObject(i);
                    Section section=new Section(item);
                sections.add(section);
                sectionsByName.put(section.name,section);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public class Slot {

        public int ad;
        public int application;
        public int addResultListener;
        public int cachedBitmap;
        public int dismiss;
        public int attach;
        public int listener;

        /**
         * A null json makes the first read throw, and the Profile-level catch then abandons the
         * rest of parsing.
         */
        public Slot(JSONObject json){
            ad=json.optInt(KeyCodec.decode(new byte[]{},29));
            application=json.optInt(StringCodec.decode(new byte[]{},160),-1);
            attach=json.optInt(StringCodec.decode(new byte[]{},144),-1);
            addResultListener=json.optInt(KeyCodec.decode(new byte[]{},128),-1);
            cachedBitmap=json.optInt(KeyCodec.decode(new byte[]{},65),-1);
            listener=json.optInt(StringCodec.decode(new byte[]{},52));
            dismiss=json.optInt(KeyCodec.decode(new byte[]{},25));


        }


    }
    public class Section {
            public String name;
            public Item holder;
            /**
             * One JSON object supplies both the name and every Item field, so each section embeds
             * an Item parsed like the top-level ones.
             */
            public Section(JSONObject object){
                name =object.optString(KeyCodec.decode(new byte[]{},145));
                holder=new Item(object);
            }
    }

}

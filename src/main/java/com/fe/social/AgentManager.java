/*
 * Keeps one shared registry of SocialAgent plugins and routes Activity lifecycle events and social
 * calls (login, share, invite, user info and others) to them by integer type. On the first init,
 * agent class names are pulled out of XML strings obtained through ConfigStore and NativeAdHolder,
 * and each class is loaded by reflection. An agent joins the list only when its own init callback
 * runs, and a default type is then read from an XML asset. Many action calls are posted through
 * AdHandler.runOnMainThread and find their agent with getAgent, and several report results as
 * SceneEvent posts on the default EventBus. A separate queue holds ResultCallbacks until
 * setWxAppid supplies the id they receive.
 */
package com.fe.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.invjns.ConfigStore;
import com.plugin.agent.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import app.lib.core.text.codec.StringDecoder;
import app.lib.core.text.codec.StringDecoder2;
import sdk.platform.base.app.context.AppContextProvider;
import app.core.lib.support.log.AdHandler;
import app.ad.agent.video.log.AppLogger;
import app.sdk.base.util.tools.NativeAdHolder;
import callback.ResultCallback;
import app.sdk.callback.Settings;
import app.sdk.callback.SettingsListener;
import app.pay.bridge.SceneEvent;

public class AgentManager {

    /**
     * Class names gathered by loadAgentConfig and consumed by init; static, so the list is shared
     * by every instance of this class.
     */
    private static final List<String> configEntries = new ArrayList<String>(){
        };
    /**
     * Created on first use by getInstance.
     */
    private static AgentManager instance = null;
    /**
     * Volatile so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another; while it is null or empty, callbacks are queued instead of answered.
     */
    private volatile String wxAppid;
    /**
     * Agents are appended only from their own init callbacks, so this list can still be empty, or
     * partly filled, when lifecycle or action calls arrive.
     */
    private List<SocialAgent> agents = new ArrayList<SocialAgent>();
    /**
     * Guards init so the loading work runs at most once per instance.
     */
    private boolean initialized = false;
    /**
     * Type returned by getDefaultAgent; 0 until init runs, then 1 unless the asset names one of
     * types 2 to 4.
     */
    private int defaultType = 0;
    /**
     * Callbacks waiting for wxAppid; created lazily by registerWxConfigCallback and drained by
     * flushWxCallbacks.
     */
    private CopyOnWriteArrayList<ResultCallback> wxConfigCallbacks;

    /**
     * Returns the live list rather than a copy, which lets the init callback in loadAgentClass add
     * to it.
     */
    public static List getAgents(AgentManager manager) {
        return manager.agents;
    }

    /**
     * Hands the current wxAppid to each queued callback and removes it, so each callback is
     * answered once; it locks on the class object and only logs when nothing is queued.
     */
    private void flushWxCallbacks(){
        synchronized (AgentManager.class) {
            if(wxConfigCallbacks==null || wxConfigCallbacks.size()==0){
                AppLogger.warn(StringDecoder.decode(new byte[]{}, 209), StringDecoder2.decode(new byte[]{}, 252));
                return;
            }
            // A CopyOnWriteArrayList iterates over a snapshot, so removing the current callback
            // inside this loop does not throw ConcurrentModificationException.
            for(ResultCallback cb : this.wxConfigCallbacks){
                cb.onResult(wxAppid);
                this.wxConfigCallbacks.remove(cb);
            }
        }
    }

    /**
     * Fills configEntries: it reads one value from ConfigStore, turns it into a list of XML
     * strings with NativeAdHolder, and keeps the text of the first element with a given tag from
     * each document.
     */
    private void loadAgentConfig(Context context) {

        AppLogger.log(StringDecoder2.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 94));
        // A null context returns before the clear below, so entries from an earlier call are left
        // in place.
        if (context==null) return;
        // Clearing first keeps repeated calls from piling up duplicate class names.
        configEntries.clear();
        try {
            String sysKvs = ConfigStore.getValue(StringDecoder.decode(new byte[]{}, 24));
            AppLogger.log(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 91) + sysKvs);
            List<String> names = NativeAdHolder.parseAgentDescriptions(context, sysKvs);
            AppLogger.log(StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 61) + names);
            // A null or empty list leaves configEntries empty, so init then loads no agent at all.
            if(names==null || names.size()==0) {
                AppLogger.log(StringDecoder.decode(new byte[]{}, 249), StringDecoder2.decode(new byte[]{}, 98));
                return;
            }
            for(String fact : names) {
                // Each string must be a complete XML document; its bytes come from the platform
                // default charset, and a parse failure leaves the loop, so later strings are not
                // read.
                Element docEle = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(fact.getBytes())).getDocumentElement();
                if(docEle==null) continue;
                AppLogger.log(StringDecoder.decode(new byte[]{}, 37), StringDecoder2.decode(new byte[]{}, 232));
                // Only the first matching element is used; item(0) gives null when the tag is
                // absent, and that document is skipped.
                Element factionEle = (Element) docEle.getElementsByTagName(StringDecoder.decode(new byte[]{}, 189)).item(0);
                if(factionEle!=null)
                {
                    configEntries.add(factionEle.getTextContent());

                    AppLogger.log(StringDecoder2.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 223) + factionEle.getTextContent());
                }
            }
        }catch(IOException ioe){
            // The checked parse and IO failures are printed and swallowed, so init goes on with
            // whatever entries were collected before the failure.
            ioe.printStackTrace();
        }catch(ParserConfigurationException pce){
            pce.printStackTrace();
        }catch(SAXException se){
            se.printStackTrace();
        }catch(Throwable t){
            // Any other throwable is logged and rethrown out of init; initialized is already true
            // by then, so a later init call does not retry.
            AppLogger.log(StringDecoder.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 208));
            throw t;
        }
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 250));
    }

    // Instantiates the named agent class and registers it once its init callback runs
    private void loadAgentClass(final String className) {
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 236),
                StringDecoder2.decode(new byte[]{}, 213) + className);
        // A null name is logged and then ignored.
        if(className==null) return;
        ClassLoader classLoader = (getClass()).getClassLoader();
        Class<SocialAgent> socialAgentClass = SocialAgent.class;
        try{
            // Resolves the name with this class's own loader; a missing class throws and is
            // swallowed by the empty catch below.
            Class<?> agentClass = classLoader.loadClass(className);
            // Classes that do not implement SocialAgent are skipped without a log.
            if (socialAgentClass.isAssignableFrom(agentClass)) {
                // newInstance needs an accessible no-argument constructor; otherwise the exception
                // is swallowed and nothing is registered.
                final SocialAgent agent = (SocialAgent) agentClass.newInstance();

                AppLogger.log(StringDecoder.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 156));
                // Registration waits for the agent to run this Runnable: an agent that never calls
                // it is never found by getAgent or sent lifecycle events.
                agent.init(AppContextProvider.getInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {

                        AppLogger.log(StringDecoder2.decode(new byte[]{}, 100),
                                StringDecoder.decode(new byte[]{}, 253) + className);
                        getAgents(AgentManager.this).add(agent);
                    }

                });

            }
        }catch (Exception e){
        }
    }



    /**
     * Lazy singleton without a lock; the first caller creates the instance.
     */
    public static AgentManager getInstance() {
        if (instance==null) {
            instance = new AgentManager();
        }
        return instance;
    }


    /**
     * This and the following lifecycle methods forward the event to every registered agent in the
     * order they were added; before any agent is added, they do nothing.
     */
    public void activityOnActivityResult (Activity activity, int requestCode, int resultCode, Intent data){
        for(SocialAgent agent:agents){
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig){
        for(SocialAgent agent:agents){
            agent.onConfigurationChanged(activity, newConfig);
        }
    }
    /**
     * init is called first, so the first onCreate triggers loading; only agents whose init
     * callback has already run receive this onCreate.
     */
    public void activityOnCreate(Activity activity){
        init();
        for(SocialAgent agent:agents){
            agent.onCreate(activity);
        }
    }
    public void activityOnDestroy(Activity activity){
        for(SocialAgent agent:agents){
            agent.onDestroy(activity);
        }
    }
    public void activityOnNewIntent(Activity activity, Intent intent){
        for(SocialAgent agent:agents){
            agent.onNewIntent(activity, intent);
        }
    }
    public void activityOnPause(Activity activity){
        for(SocialAgent agent:agents){
            agent.onPause(activity);
        }
    }
    public void activityOnRestart(Activity activity){
        for(SocialAgent agent:agents){
            agent.onRestart(activity);
        }
    }
    public void activityOnResume(Activity activity){
        for(SocialAgent agent:agents){
            agent.onResume(activity);
        }
    }
    public void activityOnSaveInstanceState(Activity activity, Bundle outState){
        for(SocialAgent agent:agents){
            agent.onSaveInstanceState(activity, outState);
        }
    }
    public void activityOnStop(Activity activity){
        for(SocialAgent agent:agents){
            agent.onStop(activity);
        }
    }
    public void activityonStart(Activity activity){
        for(SocialAgent agent:agents){
            agent.onStart(activity);
        }
    }



    /**
     * The listener passed to the agent ignores its result; nothing happens when no agent has this
     * type.
     */
    public void askPeopleForSomething(int requestCode, String[] items, String title, String content, int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent!=null){
            agent.askPeople(requestCode, items, title, content, new SettingsListener(){
                @Override
                public void onSettings(Settings setting) {
                }
            });
        }
    }

    /**
     * Linear search; the first agent with a matching type wins, so a later agent of the same type
     * is never returned, and null means none.
     */
    public SocialAgent getAgent(int agentType) {
        for (SocialAgent agent: agents) {
            if(agent.getType()==agentType) return agent;
        }
        return null;
    }

    /**
     * Before init has run, defaultType is 0, so this asks for an agent of type 0.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultType);
    }

    /**
     * Copies the agent's entries into a new map; null when the agent is missing or reports no
     * result.
     */
    public HashMap<String, String> getLoginResult(int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent!=null){
            Settings s = agent.getLoginResult();
            if(s!=null){
                HashMap<String, String> result = new HashMap<String, String>();
                s.loadEntries(result);
                return result;
            }
        }

        return null;
    }

    /**
     * Same lookup and copy as getLoginResult, applied to the agent's user info.
     */
    public HashMap<String, String> getUserInfo(int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent!=null){
            Settings s = agent.getUserInfo();
            if(s!=null){
                HashMap<String, String> result = new HashMap<String, String>();
                s.loadEntries(result);
                return result;
            }
        }
        return null;
    }

    /**
     * Locks the instance and sets the flag before any work, so concurrent or repeated calls never
     * load twice, even when loading fails.
     */
    public void init() {
        synchronized (this) {
            if(initialized==false){
                initialized =true;
                loadAgentConfig(AppContextProvider.getInstance().getContext());
                // Agents are loaded in config order, but each joins the list in the order its own
                // callback fires.
                for(String className : configEntries) {
                    loadAgentClass(className);
                }

                // Fallback of 1 stays when the asset is missing or unreadable, the tag is absent,
                // or its text matches none of the four values.
                defaultType= 1;
                try{
                    // Any failure while opening or parsing the asset is caught by the empty catch
                    // below and keeps defaultType at 1.
                    InputStream inputStream= AppContextProvider.getInstance().getContext().getAssets().open( StringDecoder.decode(new byte[]{}, 34));
                    Element docEle = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream).getDocumentElement();
                    if(docEle!=null) {
                        Element factionEle = (Element) docEle.getElementsByTagName(StringDecoder2.decode(new byte[]{}, 42)).item(0);
                        if(factionEle!=null)
                        {
                            String text = factionEle.getTextContent();
                            // Case-insensitive comparisons map four texts to types 1 to 4; for
                            // example, text equal to the third value gives defaultType 3.
                            if(text.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 194))){
                                defaultType =1;
                            }else if(text.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 61))){
                                defaultType = 2;
                            }else if(text.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 148))){
                                defaultType = 3;
                            }else if(text.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 156))){
                                defaultType = 4;
                            }
                        }
                    }
                }catch(Exception e){
                }
            }
        }
    }

    /**
     * Validation and dispatch both run on the main thread; a non-numeric type entry makes
     * Integer.parseInt throw NumberFormatException, which nothing here catches, and the agent's
     * result is ignored.
     */
    public void invite(final HashMap<String, String> params) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(params==null || params.get(StringDecoder.decode(new byte[]{}, 104))==null){
                    return; //not valid invite
                }

                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder2.decode(new byte[]{}, 12))));
                if(agent!=null){
                    agent.invite(params, new SettingsListener(){
                        @Override
                        public void onSettings(Settings setting) {
                        }
                    });
                }
            }
        });

    }

    /**
     * Runs on the caller's thread; false for null params, a missing entry or an unknown agent
     * type, otherwise the agent's own answer.
     */
    public Boolean inviteEnable(final HashMap<String, String> params) {
        if(params==null || params.get(StringDecoder2.decode(new byte[]{}, 138))==null){
            return false; //not valid invite
        }

        SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 134))));
        if(agent!=null){
            return agent.isInviteEnable();
        }
        return false; //not valid invite
    }

    /**
     * False when no agent of this type is registered yet.
     */
    public boolean isInited(int agentType) {
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent!=null){
            return agent.isInited();
        }
        return false;
    }

    /**
     * Same rule: false when the type has no agent.
     */
    public boolean isLogined(int agentType) {
        boolean ret = false;
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent !=null) {
            ret =  agent.isLogined();
        }
        return ret;
    }

    /**
     * False when the type has no registered agent.
     */
    public boolean isSupportSocialAgent(int agentType) {
        boolean ret = false;
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent !=null) {
            ret =  agent.isSupportSocialAgent();
        }
        return ret;
    }

    /**
     * Runs synchronously on the caller's thread and does nothing for an unknown type.
     */
    public void launchMiniProgram(int agentType, String appkey, String page){
        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent !=null) {
             agent.launchMiniProgram(appkey,page);
        }
    }

    /**
     * Only sdktype 3 does anything: getPackageInfo throws when the package is not installed, and
     * then, as with any failure of the first startActivity, a second Intent built from url is
     * started instead; every other sdktype returns at once.
     */
    public void launchPage(int sdktype, String appid, String url){
        switch(sdktype){
            case 3:
                try {
                    AppContextProvider.getInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 99), 0);
                    AppContextProvider.getInstance().getContext().startActivity(new Intent(StringDecoder2.decode(new byte[]{}, 39), Uri.parse(StringDecoder2.decode(new byte[]{}, 196) + appid)));
                    break;
                } catch (Exception e) {
                    AppContextProvider.getInstance().getContext().startActivity(new Intent(StringDecoder2.decode(new byte[]{}, 52), Uri.parse(StringDecoder.decode(new byte[]{}, 156) + url)));
                }
                default:

                    break;
        }
    }


    /**
     * Success is posted as SceneEvent(0, true) only when the agent's result adds at least one
     * entry; a null setting gives an empty map and therefore false.
     */
    public void login(int agentType) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if(agent!=null){
                    agent.login(new SettingsListener(){
                        @Override
                        public void onSettings(Settings setting) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            if (setting != null) setting.loadEntries(result);
                            EventBus.getDefault().post(new SceneEvent(0, !result.isEmpty()));
                        }
                    });
                }
            }
        });
    }

    /**
     * Same as login(int) except that loginType is passed on through loginWithType.
     */
    public void login(int agentType, final int loginType) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if(agent!=null){
                    agent.loginWithType(loginType, new SettingsListener() {
                        @Override
                        public void onSettings(Settings setting) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            if (setting != null) setting.loadEntries(result);
                            EventBus.getDefault().post(new SceneEvent(0, !result.isEmpty()));
                        }
                    });
                }
            }
        });
    }

    //自己处理登录结果
    public void login(int agentType, final SettingsListener callback) {
        // The caller's callback gets the agent's own result, or null when no agent of this type
        // exists; callback must be non-null for that fallback.
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if(agent!=null){
                    agent.login(callback);
                }else{
                    callback.onSettings(null);
                }
            }
        });
    }

    /**
     * Posted to the main thread; an unknown type is ignored.
     */
    public void logout(int agentType) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if(agent!=null){
                    agent.logout();
                }
            }
        });
    }

    /**
     * Posted to the main thread; no agent means no action.
     */
    public void openApplication(int agentType) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if(agent!=null){
                    agent.open();
                }
            }
        });
    }

    /**
     * A null callback is ignored; when wxAppid is already known, the callback runs at once on the
     * caller's thread and is not queued, otherwise it waits for setWxAppid.
     */
    public void registerWxConfigCallback(ResultCallback callback){
        if (wxConfigCallbacks ==null) wxConfigCallbacks = new CopyOnWriteArrayList<ResultCallback>();
        if(callback==null) return;
        if(!TextUtils.isEmpty(wxAppid)) { //if wx is initialized!
            callback.onResult(wxAppid);
            return;
        }
        wxConfigCallbacks.add(callback);
    }

    /**
     * Always routes to the agent of type 1; with no such agent, callback receives null.
     */
    public void openWxCustomer(final String wxid, final String target, final SettingsListener callback){
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = AgentManager.getInstance().getAgent(1);
                if(agent !=null) {
                    agent.openWxCustomer(wxid,target,callback);
                }else{
                    callback.onSettings(null);
                }
            }
        });
    }

    /**
     * Synchronous; ignored when the type has no agent.
     */
    public void setUserInfo(int agentType, HashMap<String, String> info) {

        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent !=null) {
            agent.setUserInfo(info);
        }
    }

    /**
     * Stores the id first so flushWxCallbacks hands every queued callback this value, which can
     * also be null or empty.
     */
    public void setWxAppid(String wxAppid) {

        this.wxAppid = wxAppid;
        flushWxCallbacks();
    }

    /**
     * The share result's title is read and then discarded, so no event is posted for a share.
     */
    public void share(final HashMap<String, String> params) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(params==null || params.get(StringDecoder.decode(new byte[]{}, 1))==null){
                    return; //not valid params
                }

                SocialAgent agent = AgentManager.getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 192))));
                if(agent!=null){
                    agent.share(params, new SettingsListener(){
                        @Override
                        public void onSettings(Settings setting) {
                            if(null!=setting)
                            {
                                setting.getTitle();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * callback receives null when no agent of this type exists, so it must be non-null in that
     * case.
     */
    public void updateUserInfo(final int agentType, final SettingsListener callback) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
                if (agent != null) {
                    agent.updateUserInfo(callback);
                } else {
                    callback.onSettings(null);
                }
            }
        });
    }

    /**
     * type 0 uses updateUserInfo and any other value is passed to updateUserInfoOfType; both post
     * SceneEvent(1, ...) with the result entries as a JSON object, for example entries {a=b} give
     * success true and the text {"a":"b"}.
     */
    public void updateUserInfo(final int agentType, final int type) {
        AdHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {

        SocialAgent agent = AgentManager.getInstance().getAgent(agentType);
        if(agent!=null) {
                if(type==0) {
                    agent.updateUserInfo(new SettingsListener() {
                        @Override
                        public void onSettings(Settings settings) {
                            HashMap<String, String> result = new HashMap<String, String>();
                            if (settings != null) settings.loadEntries(result);
                            EventBus.getDefault().post(new SceneEvent(1, !result.isEmpty(), new JSONObject(result).toString()));
                        }
                    });
                }
                else {
                    agent.updateUserInfoOfType(new SettingsListener() {
                                                   @Override
                                                   public void onSettings(Settings settings) {
                                                       HashMap<String, String> result = new HashMap<String, String>();
                                                       if (settings != null) settings.loadEntries(result);
                                                       EventBus.getDefault().post(new SceneEvent(1, !result.isEmpty(), new JSONObject(result).toString()));
                                                   }
                                               }
                            , type);
                }
        }
            }
        });
    }
}

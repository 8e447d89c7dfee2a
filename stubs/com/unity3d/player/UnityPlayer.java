// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): keeps and prints what the app sends to the game.
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Every message sent to the game, in order, as "object.method(message)". */
    public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

    /** Every input event handed to the game, in order. */
    public static final List<InputEvent> events = Collections.synchronizedList(new ArrayList<InputEvent>());

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Only recorded here; Unity delivers it to the named GameObject's method.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        String line = object + "." + method + "(" + message + ")";
        messages.add(line);
        System.out.println("UnitySendMessage " + line);
    }

    public boolean injectEvent(InputEvent event) {
        events.add(event);
        System.out.println("UnityPlayer input " + event);
        return true;
    }

    /** Whether the app ended the player. */
    public boolean destroyed;

    public void destroy() {
        destroyed = true;
        System.out.println("UnityPlayer destroy");
    }
}

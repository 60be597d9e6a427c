package org.cocos2dx.javascript.localPush;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One scheduled notification; it travels inside the alarm's intent as text (see to and from). */
public class NotifyObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Also the notification id, so a newer notification of a type replaces the shown one. */
    public int type;
    public String title;
    public String content;
    public String subText;
    /** Put on the tap intent as the "param" extra when not blank. */
    public String param;
    /** Alarm times in ms; when empty, firstTime is used. */
    public List<Long> times = new ArrayList<>();
    public long firstTime;
    /** The activity a tap on the notification opens. */
    public Class<? extends Activity> activityClass;

    public static String to(NotifyObject object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static NotifyObject from(String text) throws IOException, ClassNotFoundException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)))) {
            return (NotifyObject) in.readObject();
        }
    }
}

/*
 * Keeps the application context in a static field when the app starts, then offers storage in one
 * private SharedPreferences file, a server-time clock and paths for processed images. saveObject
 * and getObject turn any Serializable value into Java-serialized bytes stored as one Base64 line,
 * and read them back. currentServiceDate reads a Long offset that other code stores with
 * saveObject under the time-difference key. Every instance method and the image-path helpers use
 * the static context, so onCreate (or App(context)) must run before them; new App() creates no
 * context of its own.
 */
package com.example.pengtao.tuiguangplatform.App;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The application. It also stores values in SharedPreferences through a static context, so that
 * new App() and new App(context) can be used anywhere after onCreate.
 */
public class App extends Application {
    /**
     * Every value lives in this one preferences file, so renaming it leaves all earlier saved
     * values unreachable.
     */
    private static final String preferencesName = "PTAppData";
    private static final String dealImageDirName = "dealImages";
    private static final String timeDifferKey = "timeDiffer";

    /**
     * Shared by all App instances; until onCreate or App(context) sets it, getPreferences and
     * getDealImageDir throw a NullPointerException.
     */
    private static Context mContext;
    /**
     * Not saved, so numbering restarts at 1 on each launch and a new path can name a file left
     * from an earlier run.
     */
    private static int dealImageCount = 0;

    public App() {
        super();
    }

    public App(Context context) {
        super();
        if (context != null) {
            // The application context is kept instead of the one passed in, so a short-lived
            // activity is not held by the static field; a null argument leaves the current value
            // in place.
            mContext = context.getApplicationContext();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the calls below so they, and any later new App(), already find a context.
        mContext = this;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        UserInfor.setContext(this);
    }

    private SharedPreferences getPreferences() {
        return mContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /*
    保存可序列化的对象(Long, HashMap...)
     */
    public void saveObject(String key, Object value) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // A value that is not Serializable throws here; the catch prints it and nothing is
            // stored.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(value);
            oos.close();
            String str = Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
            getPreferences().edit().putString(key, str).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    取出保存的对象, 没有时返回null
     */
    public Object getObject(String key) {
        String str = getPreferences().getString(key, null);
        if (str == null) {
            return null;
        }
        try {
            // Fails for a key written by saveString, since plain text is not serialized data; the
            // catch then falls through to null.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.NO_WRAP)));
            Object result = ois.readObject();
            ois.close();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveString(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /*
    没有时返回null
     */
    public String getString(String key) {
        return getPreferences().getString(key, null);
    }

    public void removeValueForKey(String key) {
        getPreferences().edit().remove(key).commit();
    }

    /*
    服务器当前时间: 本地时间加上启动时保存的时间差, 格式 yyyy-MM-dd HH:mm:ss
     */
    public static String currentServiceDate() {
        // Example: a local time of 10:00:00 with a stored offset of 30000 ms gives 10:00:30; with
        // no stored offset, local time is used as is.
        Long timeDiffer = (Long) new App().getObject(timeDifferKey);
        long time = System.currentTimeMillis();
        if (timeDiffer != null) {
            time += timeDiffer;
        }
        // Built on each call because SimpleDateFormat is not thread-safe; it formats in the
        // device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(time));
    }

    private static File getDealImageDir() {
        File dir = new File(mContext.getCacheDir(), dealImageDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /*
    压缩后图片的保存路径. 同一秒内多次调用也得到不同的文件
     */
    public static String getDealImagePath(String name) {
        int num;
        // Locking on the class gives concurrent callers distinct numbers.
        synchronized (App.class) {
            num = ++dealImageCount;
        }
        // Example: name "a b.png" with counter 3 gives "abpng_3.jpg", because the dot is stripped
        // too; an empty name gives "_1.jpg".
        String fileName = name.replaceAll("[^0-9A-Za-z]", "") + "_" + num + ".jpg";
        return new File(getDealImageDir(), fileName).getPath();
    }

    /*
    删除压缩后的图片
     */
    public static void deleteDealImages() {
        File[] files = getDealImageDir().listFiles();
        if (files != null) {
            for (File file : files) {
                // Removes only entries directly in the folder; a subfolder is deleted only if it
                // is empty.
                file.delete();
            }
        }
    }
}

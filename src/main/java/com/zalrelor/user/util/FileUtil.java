package com.zalrelor.user.util;

import android.content.Context;

import com.obleLor.wangyao_data_interface.member.MemberFormBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps objects by name as serialized files in the app's files directory, e.g. the logged-in
 * member under "memberFormBean".
 */
public class FileUtil {

    private static final String MEMBER = "memberFormBean";

    /**
     * Writes obj under name, replacing what was there. A null obj deletes the entry, so a later
     * getFile returns null. obj must be Serializable.
     */
    public static synchronized boolean saveFile(Context context, String name, Object obj) {
        if (obj == null) {
            context.deleteFile(name);
            return true;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            context.deleteFile(name);
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Reads what was saved under name, or null when nothing is saved or it cannot be read.
     */
    public static synchronized Object getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = context.openFileInput(name);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            } else if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Like getFile, but with no member saved "memberFormBean" reads as a tourist (游客) member
     * whose mem_id is ConstantValue.touristID, so requests can be made before login.
     */
    public static Object getFileTourist(Context context, String name) {
        Object obj = getFile(context, name);
        if (obj == null && MEMBER.equals(name)) {
            MemberFormBean tourist = new MemberFormBean();
            tourist.setMem_id(ConstantValue.touristID);
            tourist.setArea_code(ConstantValue.area_code);
            return tourist;
        }
        return obj;
    }

    /**
     * Used before any screen has run (push registration); reads as getFileTourist does.
     */
    public static Object getFileWelcome(Context context, String name) {
        return getFileTourist(context, name);
    }
}

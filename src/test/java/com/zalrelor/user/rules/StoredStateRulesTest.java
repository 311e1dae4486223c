/*
 * Checks what the app keeps on the device between screens, using Robolectric's application context
 * so every store reads and writes real local files and preferences. FileUtil is exercised as a
 * store of objects kept by name, with a guest fallback. SharedPreferencesUtil is exercised as a
 * store of single values with a caller-supplied default. DataCleanManager is exercised as a
 * reporter and clearer of the cache directory, with its size text checked against byte counts the
 * test writes itself.
 */
package com.zalrelor.user.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obleLor.wangyao_data_interface.member.MemberFormBean;
import com.zalrelor.user.util.ConstantValue;
import com.zalrelor.user.util.DataCleanManager;
import com.zalrelor.user.util.FileUtil;
import com.zalrelor.user.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** What the app keeps on the phone: the logged-in member by name, single settings, and the cache size. */
@RunWith(RobolectricTestRunner.class)
public class StoredStateRulesTest {
    /**
     * Replaced before each test, so no test reuses another test's context reference.
     */
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /** Login saves the member under "memberFormBean", every screen reads it back, logout saves null. */
    @Test
    public void savedMemberIsReadBackByNameUntilLogoutSavesNull() {
        // Only holds while nothing has been saved under this name, so the check depends on each
        // test starting with fresh app storage.
        assertNull(FileUtil.getFile(context, "memberFormBean"));

        MemberFormBean member = new MemberFormBean();
        member.setMem_id("1");
        member.setMem_account("13800138000");
        member.setArea_code("2101");
        FileUtil.saveFile(context, "memberFormBean", member);
        // A second name saved next to the member shows that later saves and reads under one name
        // leave the other name untouched.
        FileUtil.saveFile(context, "hasUpdate", "0");

        MemberFormBean read = (MemberFormBean) FileUtil.getFile(context, "memberFormBean");
        assertEquals("1", read.getMem_id());
        assertEquals("13800138000", read.getMem_account());
        assertEquals("2101", read.getArea_code());
        assertEquals("0", FileUtil.getFile(context, "hasUpdate"));

        // Saving null under a name must make later reads of that name return null, while
        // "hasUpdate" keeps its "0".
        FileUtil.saveFile(context, "memberFormBean", null);
        assertNull(FileUtil.getFile(context, "memberFormBean"));
        assertEquals("0", FileUtil.getFile(context, "hasUpdate"));
    }

    /** Screens open before login read a guest member, so their requests carry the guest id. */
    @Test
    public void withNoMemberSavedScreensReadAGuest() {
        // With nothing stored, getFileTourist returns a member built from ConstantValue's guest id
        // and area code rather than null.
        MemberFormBean guest = (MemberFormBean) FileUtil.getFileTourist(context, "memberFormBean");
        assertEquals(ConstantValue.touristID, guest.getMem_id());
        assertEquals(ConstantValue.area_code, guest.getArea_code());

        MemberFormBean member = new MemberFormBean();
        member.setMem_id("1");
        FileUtil.saveFile(context, "memberFormBean", member);
        // Once a real member is saved, the same call returns it instead of the guest.
        assertEquals("1", ((MemberFormBean) FileUtil.getFileTourist(context, "memberFormBean")).getMem_id());
    }

    /** The push binding MainActivity stores is what the quick-register screen reads; unset reads as the default. */
    @Test
    public void storedSettingIsReadBackOrTheDefault() {
        // An unset key returns the default passed in; here that is "".
        assertEquals("", SharedPreferencesUtil.getParam(context, "bindData", ""));
        SharedPreferencesUtil.setParam(context, "bindData", "cid-42");
        assertEquals("cid-42", SharedPreferencesUtil.getParam(context, "bindData", ""));
    }

    /** The settings screen shows the cache size and clears it. */
    @Test
    public void cacheSizeTextFollowsWhatTheCacheHoldsAndClearingEmptiesIt() throws Exception {
        // An empty cache reports the bare "0K" text instead of a formatted number.
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));

        File dir = new File(context.getCacheDir(), "img");
        dir.mkdirs();
        write(new File(dir, "a.png"), 1024);
        write(new File(context.getCacheDir(), "b.json"), 512);
        // 1024 bytes in the subfolder plus 512 at the top level gives 1536 bytes, and 1536 / 1024
        // = 1.5, shown with two decimals as "1.50KB"; this proves files in nested folders are
        // counted.
        assertEquals("1.50KB", DataCleanManager.getTotalCacheSize(context));

        write(new File(dir, "c.png"), 1310720 - 1536);
        // This adds 1310720 - 1536 bytes, so the cache now holds 1310720 bytes, and 1310720 /
        // 1048576 = 1.25 switches the unit to "1.25MB".
        assertEquals("1.25MB", DataCleanManager.getTotalCacheSize(context));

        DataCleanManager.clearAllCache(context);
        assertEquals("0K", DataCleanManager.getTotalCacheSize(context));
    }

    /**
     * Writes the given number of zero bytes. Only the file length matters to the size checks.
     */
    private static void write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}

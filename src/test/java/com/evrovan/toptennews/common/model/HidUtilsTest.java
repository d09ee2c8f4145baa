package com.evrovan.toptennews.common.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evrovan.toptennews.encrypt.EncryptUtils;
import com.evrovan.toptennews.main.TestSeNewsApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSeNewsApplication.class)
public class HidUtilsTest {
    private Context context;
    private File hidFile;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        hidFile = new File(context.getFilesDir(), "hid");
        restartProcess();
    }

    /** forgets the id held in memory, as a new process would */
    private static void restartProcess() {
        ReflectionHelpers.setStaticField(HidUtils.class, "sID", null);
    }

    private void writeHidFile(String id) throws Exception {
        try (FileOutputStream out = new FileOutputStream(hidFile)) {
            out.write(EncryptUtils.encryptByAES("shida_hid" + id).getBytes());
        }
    }

    @Test
    public void idIsKeptEncryptedAndReadBackAfterARestart() throws Exception {
        String hid = HidUtils.getHid(context);
        String stored = new String(Files.readAllBytes(hidFile.toPath()));
        assertFalse(stored.contains(hid));
        assertEquals("shida_hid" + hid, EncryptUtils.decryptByAES(stored));

        long written = hidFile.lastModified();
        writeHidFile("kept-id");
        hidFile.setLastModified(written);
        restartProcess();
        assertEquals("kept-id", HidUtils.getHid(context));
        assertEquals("kept-id", HidUtils.getHid(context));
    }

    @Test
    public void fileChangedSinceItWasWrittenIsReplaced() throws Exception {
        String hid = HidUtils.getHid(context);
        writeHidFile("forged-id");
        hidFile.setLastModified(hidFile.lastModified() - 60_000);
        restartProcess();
        assertEquals(hid, HidUtils.getHid(context));
        assertEquals("shida_hid" + hid, EncryptUtils.decryptByAES(new String(Files.readAllBytes(hidFile.toPath()))));
    }

    @Test
    public void idIsMadeWithoutThePhoneStatePermission() {
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        String hid = HidUtils.getHid(context);
        assertEquals(36, hid.length());
        assertTrue(hidFile.exists());
    }
}

package com.evrovan.toptennews.base.pingback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.SparseArray;

import com.evrovan.toptennews.common.model.HidUtils;
import com.evrovan.toptennews.common.model.InstallationID;
import com.evrovan.toptennews.common.model.pingback.argvalue.PingbackArg;
import com.evrovan.toptennews.common.model.pingback.argvalue.PingbackArgValue;
import com.evrovan.toptennews.main.TestSeNewsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSeNewsApplication.class)
public class PingbackRawItemTest {
    private final PingbackRawItem item = new PingbackRawItem(PingbackIndex.NEWS_CLICK,
            new PingbackArg("newsid"), new PingbackArg("from"));

    @Test
    public void recordHoldsTheEventArgumentsAndTheSharedParameters() {
        SparseArray<PingbackArgValue> extra = new SparseArray<>();
        extra.put(0, new PingbackArgValue(new PingbackArg("pos"), 3));
        extra.put(1, new PingbackArgValue(new PingbackArg("channel"), ""));
        assertEquals("newsid=a+b%26c&from=&pos=3", item.makeArgsString(new Object[]{"a b&c", null}, extra));

        Context context = RuntimeEnvironment.getApplication();
        String shared = item.getCommonParamsString();
        assertTrue(shared, shared.startsWith("hid=" + HidUtils.getHid(context) + "&nhid=" + InstallationID.id(context) + "&"));
        assertTrue(shared, shared.contains("&src=sdk&"));
        assertTrue(shared, shared.contains("&pf=android&"));
        assertTrue(shared, shared.contains("&appid=" + context.getPackageName() + "&"));
        assertTrue(shared, shared.endsWith("&umid=null&xmid=null&oppoid=null&hwid=null&flymeid=null"));
    }

    @Test(expected = RuntimeException.class)
    public void valuesMustMatchTheArgumentsOneForOne() {
        item.makeArgsString(new Object[]{"only one"}, null);
    }
}

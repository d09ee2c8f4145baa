/*
 * Subclasses the Umeng Meizu push receiver, adding only an empty constructor.
 */
package com.evrovan.reader.doggy.push;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuPushReceiver extends UmengMeizuPushReceiver {

    public MeizuPushReceiver() {
    }
}

/*
 * Request hook that rewrites every outgoing URL with shared client parameters: app version code,
 * channel, user id, sgid, the device IMEI (sent twice, as uid and cuuid), the OS release and the
 * stored gender. The response side passes through unchanged.
 */
package com.evrovan.reader.doggy.net;

import android.os.Build;

import com.evrovan.commonlib.kits.AppUtil;
import com.evrovan.commonlib.kits.Empty;
import com.evrovan.commonlib.kits.MobileUtil;
import com.evrovan.commonlib.net.RequestHandler;
import com.evrovan.reader.doggy.SampleApplication;
import com.evrovan.reader.doggy.config.sp.SpUser;
import com.evrovan.reader.doggy.manager.UserManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseParamsConfig implements RequestHandler {

    @Override
    public Request onBeforeRequest(Request request, Interceptor.Chain chain) {
        String url = request.url().toString();
        if (!Empty.check(url)) {//不为空,添加公共参数
            // addQueryParameter appends rather than replaces, so a URL that already has one of
            // these names ends up with both values.
            HttpUrl.Builder httpUrlBuilder = request
                    .url()
                    .newBuilder();

            httpUrlBuilder.addQueryParameter("versioncode", AppUtil.getVersionCode(SampleApplication.getInstance()));
            httpUrlBuilder.addQueryParameter("eid", AppUtil.getChannelId(SampleApplication.getInstance()));
            httpUrlBuilder.addQueryParameter("ppid", UserManager.getInstance().getUserId());
            httpUrlBuilder.addQueryParameter("sgid", UserManager.getInstance().getSgid());
            httpUrlBuilder.addQueryParameter("uid", MobileUtil.getImei());
            httpUrlBuilder.addQueryParameter("cuuid", MobileUtil.getImei());
            httpUrlBuilder.addQueryParameter("sdkandroid", Build.VERSION.RELEASE);
            // Appending an empty string turns the stored gender into its text form before it is
            // added.
            httpUrlBuilder.addQueryParameter("gender", SpUser.getGender()+"");



            // OkHttp requests are immutable, so a new request is built around the new URL and
            // returned in place of the original.
            Request.Builder requestBuilder = request
                    .newBuilder();
            requestBuilder.url(httpUrlBuilder.build());
            request = requestBuilder.build();

        }
        return request;
    }

    @Override
    public Response onAfterRequest(Response response, Interceptor.Chain chain) {
        return response;
    }
}
